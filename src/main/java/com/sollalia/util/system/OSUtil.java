package com.sollalia.util.system;

import com.sollalia.util.file.FileUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.awt.Desktop;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URI;

/**
 * Every IS_* flag is computed once, when the class loads, from the "os.name" system property.
 */
public final class OSUtil {
    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger("com.sollalia.util.system.OSUtil");

    /**
     * May be null if the property is unset; startsWithIgnoreCase then returns false, so every flag
     * except IS_UNIX is false.
     */
    public static final String OS_NAME = System.getProperty("os.name");
    public static final boolean IS_WINDOWS = startsWithIgnoreCase(OS_NAME, "Windows")
            || startsWithIgnoreCase(OS_NAME, "WinNT");
    public static final boolean IS_LINUX = startsWithIgnoreCase(OS_NAME, "Linux");
    public static final boolean IS_OS2 = startsWithIgnoreCase(OS_NAME, "OS/2");
    public static final boolean IS_MAC = startsWithIgnoreCase(OS_NAME, "Mac");
    public static final boolean IS_OPENBSD = startsWithIgnoreCase(OS_NAME, "OpenBSD");
    public static final boolean IS_SUNOS = startsWithIgnoreCase(OS_NAME, "SunOS")
            || startsWithIgnoreCase(OS_NAME, "Solaris");
    /**
     * Defined by exclusion: Mac, SunOS, OpenBSD, Linux, any unrecognised name and a null os.name
     * all count as Unix.
     */
    public static final boolean IS_UNIX = !IS_OS2 && !IS_WINDOWS;

    /**
     * Null-safe on both arguments; a null string or prefix gives false instead of throwing.
     */
    private static boolean startsWithIgnoreCase(final String str, final String prefix) {
        return str != null && prefix != null && str.toUpperCase().startsWith(prefix.toUpperCase());
    }

    /**
     * Opens the given URL with the browser available on the current operating system.
     */
    public static void openLink(String url) throws IOException {

        // Platform checks run in this order, so a name matching several prefixes takes the first
        // matching branch.
        if (OSUtil.IS_WINDOWS) {
            try {
                // Desktop.browse needs a desktop environment; any failure, including a bad URI
                // syntax, drops to the rundll32 fallback.
                Desktop.getDesktop().browse(new URI(url));
            } catch (Exception e) {
                log.debug("Error launching default browser", e);
                // The single-string form of exec splits the command on whitespace, so a URL
                // containing spaces reaches the handler as several arguments.
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
            }
        } else if (OSUtil.IS_LINUX) {
            //Tries kfmclient first, then gnome-open, and finally firefox
            try {
                log.debug("try kfmclient exec \"" + url + "\"");
                // The array form passes the URL as one argument. exec only throws when the program
                // cannot be started, so a launcher that starts and then fails does not trigger the
                // next fallback.
                String[] aux = new String[]{"kfmclient", "exec", url};
                Runtime.getRuntime().exec(aux);
                log.debug("kfmclient exec \"" + url + "\"executed");
            } catch (Exception ex) {
                try {
                    log.debug("try gnome-open \"" + url + "\"");
                    String[] aux = new String[]{"gnome-open", url};
                    Runtime.getRuntime().exec(aux);
                    log.debug("gnome-open \"" + url + "\"executed");
                } catch (Exception ey) {
                    log.debug("try firefox \"" + url + "\"");
                    String[] aux = new String[]{"firefox", url};
                    // Last resort on Linux; an IOException here propagates to the caller.
                    Runtime.getRuntime().exec(aux);
                    log.debug("firefox \"" + url + "\"executed");
                }
            }
        } else if (OSUtil.IS_SUNOS || OSUtil.IS_MAC) {
            try {
                log.debug("open \"" + url + "\"");
                String[] aux = new String[]{"open", url};
                Runtime.getRuntime().exec(aux);
                log.debug("open \"" + url + "\" executed");
            } catch (Exception ey) {
                log.debug("firefox \"" + url + "\"");
                // An IOException from this fallback propagates to the caller.
                String[] aux = new String[]{"firefox", url};
                Runtime.getRuntime().exec(aux);
                log.debug("firefox \"" + url + "\" executed");
            }
        } else if (OSUtil.IS_OPENBSD) {
            log.debug("firefox \"" + url + "\"");
            String[] aux = new String[]{"firefox", url};
            Runtime.getRuntime().exec(aux);
            log.debug("firefox \"" + url + "\" executed");
        } else {
            // An unchecked exception, not the declared IOException, so callers catching only
            // IOException will not see it.
            throw new IllegalArgumentException("Unsupported OS");
        }
    }

    /**
     * Reads a registry key value from the Windows registry. Returns null if
     * not found.
     *
     * @param location the path in the registry
     * @param key      the registry key
     * @return the registry key value or null if not found
     */
    public static String readRegistry(String location, String key) {
        // Any failure returns null: a missing reg command (every non-Windows system), an interrupt
        // or a parse error.
        try {
            // Run reg query, then read output with StreamReader (internal class)
            Process process = Runtime.getRuntime().exec("reg query \""
                    + location
                    + "\" /v "
                    + key
                    + "");

            // Standard output is drained on its own thread so that the child cannot block on a
            // full pipe while this thread waits for it.
            StreamReader reader = new StreamReader(process.getInputStream());

            reader.start();
            process.waitFor();
            // Joining after waitFor makes sure the whole output has been read before it is parsed.
            reader.join();

            // Parse out the value
            String output = reader.getResult();
            // reg query separates the value name, type and data with runs of four spaces; without
            // them there is no value line.
            if (! output.contains("    ")) {
                return null;
            } else {
                String[] parsed = output.split("    ");
                // The data is taken as the text after the last four-space run, trimmed of the
                // trailing line break.
                return parsed[parsed.length - 1].trim();
            }

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Collects a stream into a string on a separate thread; getResult is complete only after the
     * thread has been joined.
     */
    private static class StreamReader extends Thread {
        private InputStream is;
        private StringWriter sw = new StringWriter();

        public StreamReader(InputStream is) {
            this.is = is;
        }

        @Override
        public void run() {
            try {
                int c;
                while ((c = is.read()) != -1) {
                    // Each byte read becomes one char, so only single-byte output is reproduced as
                    // is.
                    sw.write(c);
                }
            } catch (IOException e) { }
        }

        public String getResult() {
            return sw.toString();
        }
    }

    /**
     * Returns if the UAC is activated
     * @return true if the UAC is activated, false otherwise
     */
    public static boolean isUACActivated() {
        // Stays false when the value cannot be read, e.g. on non-Windows systems or when the value
        // is absent.
        boolean isUACActivated = false;

        String uacValue = readRegistry("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Policies\\System", "EnableLUA");
        if (uacValue != null) {
            // Any EnableLUA value other than 0x0 means UAC is enabled
            if (!"0x0".equals(uacValue)) {
                isUACActivated = true;
            }
        }
        return isUACActivated;

    }

    /**
     * Checks if the current user is able to write C:/Program Files and subdirs
     * @return true if the current user can create files in C:/Program Files and subdirs, false otherwise
     *
     * @see FileUtils#checkWritePrivilegesOnDir
     */
    public static boolean checkWritePrivilegesOnProgramFiles() {
        // On any non-Windows system this is always true, with no check made.
        boolean toReturn = true;
        if (IS_WINDOWS) {
            // Uses the ProgramFiles environment variable, not a fixed path.
            toReturn = FileUtils.checkWritePrivilegesOnDir(System.getenv("ProgramFiles"));
        }
        return toReturn;
    }

}
