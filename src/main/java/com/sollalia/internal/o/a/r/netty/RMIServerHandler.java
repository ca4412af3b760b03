package com.sollalia.internal.o.a.r.netty;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.util.AttributeKey;
import com.sollalia.internal.o.a.r.Modules;
import com.sollalia.internal.o.a.r.server.ObjectID;

import java.util.Collection;
import java.util.UUID;

/**
 * RMI handler of the exporting side. Each channel is registered as a client of the object
 * repository; what was exported for it is unexported when the channel closes.
 */
public class RMIServerHandler extends RMIHandler {

    private static final AttributeKey<UUID> REMOTE_CLIENT_ATTR = AttributeKey.valueOf("rmiRemoteClient");

    private final Modules modules;

    public RMIServerHandler(Modules modules) {
        super(modules);
        this.modules = modules;
    }

    @Override
    protected UUID contextClientId(Channel channel, Modules m) {
        // A repository client is registered lazily on the first call. If two calls race, the loser
        // unregisters its own id and uses the winner's.
        UUID id = channel.attr(REMOTE_CLIENT_ATTR).get();
        if (id == null) {
            id = m.getObjectRepository().registerClient();
            if (!channel.attr(REMOTE_CLIENT_ATTR).compareAndSet(null, id)) {
                m.getObjectRepository().unRegisterClient(id);
                id = channel.attr(REMOTE_CLIENT_ATTR).get();
            }
        }
        return id;
    }

    /**
     * A call served while or after the channel closed may have exported objects after
     * channelInactive released its client, so they are released here.
     */
    @Override
    protected void served(Channel channel, UUID id, Modules m) {
        // Only once the channel is inactive. A null id means no client was registered.
        if (id != null && !channel.isActive()) {
            m.getObjectRepository().unRegisterClient(id);
            Collection<ObjectID> released = m.getObjectRepository().releaseClientObjects(id);
            if (released != null) {
                for (ObjectID objectID : released) {
                    m.getExporter().unexport(objectID);
                }
            }
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // getAndSet(null) makes this release run once. A call served afterwards registers a new
        // client, which served() then releases.
        UUID id = ctx.channel().attr(REMOTE_CLIENT_ATTR).getAndSet(null);
        if (id != null) {
            modules.getObjectRepository().unRegisterClient(id);
            Collection<ObjectID> released = modules.getObjectRepository().releaseClientObjects(id);
            if (released != null) {
                for (ObjectID objectID : released) {
                    modules.getExporter().unexport(objectID);
                }
            }
        }
        super.channelInactive(ctx);
    }
}
