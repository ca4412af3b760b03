/*
 * Stand-in for the query server (the real one is a whole host program that is not rebuilt here):
 * publishes its manager through the project's own remote-call layer, on the host and port of the
 * settings, with TLS when the settings give a key store (tls.keyStore, tls.keyStorePassword).
 */
package standin.server;

import com.sollalia.internal.o.a.r.Modules;
import com.sollalia.internal.o.a.r.config.Configuration;
import com.sollalia.internal.o.a.r.config.TLSConfiguration;

import java.nio.file.Paths;

final class Listener {

    private final Modules modules;

    Listener(StandInServer server) throws Exception {
        Settings s = server.settings;
        modules = Modules.getNewInstance(false);
        Configuration c = modules.getConfiguration();
        c.setServerHostName(s.get("host"));
        c.setConfigurePort(s.port());
        String keyStore = s.get("tls.keyStore");
        if (keyStore != null) {
            c.setTlsConfiguration(new TLSConfiguration().setActive(true).setKeyStoreUri(Paths.get(keyStore).toUri())
                .setKeyStorePassword(s.get("tls.keyStorePassword", "")));
        }
        modules.getTransport().listen();
        modules.getExporter().exportDefault(new VDBManager(server));
    }

    int port() {
        return modules.getConfiguration().getActualPort();
    }

    void stop() {
        modules.getExporter().unexport();
        modules.getTransport().close();
    }
}
