package com.sollalia.util.denodoplatform;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.denodoplatform.dao.XMLInstallationDAO;
import com.sollalia.util.denodoplatform.vo.InstallVO;
import com.sollalia.util.denodoplatform.vo.InstalledModuleVO;
import com.sollalia.util.denodoplatform.vo.ProductVO;
import com.sollalia.util.denodoplatform.vo.UpdateVO;
import com.sollalia.util.denodoplatform.vo.UpdateVersionUtil;
import com.sollalia.util.file.FileUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.util.system.OSUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.client.utils.URIBuilder;

public final class SollaliaPlatformUtil {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(SollaliaPlatformUtil.class.getName());

    public static final String SOLLALIA_JRE_HOME_VARIABLE = "SOLLALIA_JRE_HOME";
    
    private static final String SOLLALIA_HOME_PROPERTY_VDP = "com.sollalia.vdb.install";
    private static final String SOLLALIA_HOME_PROPERTY_ARNSCHED = "user.dir";
    
    /**
     * This is only the initial capacity of the StringBuilder and does not limit the length of the
     * name.
     */
    private static final int SERVER_UPDATE_NAME_SIZE = 32;

    /**
     * Enum class to manage the update names format
     * 
     */
    public enum VersionFormat {

        /*** versionname as "9,0,0" */
        VERSION(true, false, false, false),
        /*** versionname_update as "9,0,0_9,0,6" */
        VERSION_UPDATE(true, true, false, false),
        /*** versionname_update_patch as "9,0,0_9,0,6_32" */
        VERSION_UPDATE_PATCH(true, true, true, false),
        /*** versionname_update_patch_hotfix as "9,0,0_9,0,6_32_105" */
        VERSION_UPDATE_PATCH_HOTFIX(true, true, true, true);

        private final boolean major, minor, patch, hotfix;

        VersionFormat(boolean version, boolean update, boolean patch, boolean hotfix) {

            this.major = version;
            this.minor = update;
            this.patch = patch;
            this.hotfix = hotfix;

        }

        public boolean includesMajor() {

            return this.major;
        }

        public boolean includesMinor() {

            return this.minor;
        }

        public boolean includesPatch() {

            return this.patch;
        }

        public boolean includesHotfix() {

            return this.hotfix;
        }

    }
    
    /**
     * Possible values for the 'tool' parameter of the community URLs.
     */
    public enum SuccessResourcesTool {
        
        DATA_CATALOG("data_catalog"),
        DESIGN_STUDIO("design_studio"),
        DIAGNOSTIC_MONITORING_TOOL("diagnostic_monitoring_tool"),
        SCHEDULER("scheduler"),
        SOLUTION_MANAGER("solution_manager"),
        VDP_ADMIN_TOOL("vdp_admin_tool");
        
        private String toolName;

        SuccessResourcesTool(String toolName) {
          this.toolName = toolName;
        }

        public String getToolName() {
          return toolName;
        }

    }

    /**
     * Enumeration of the environment/system variables where SOLLALIA_HOME could be found.
     */
    public enum SollaliaHomeVariable {

        /**
         * The SOLLALIA_HOME variable.
         */
        SOLLALIA_HOME("SOLLALIA_HOME"),
        /**
         * The home directory variable of Unix-like systems.
         */
        HOME("HOME");

        SollaliaHomeVariable(final String varName) {

            this.varName = varName;
        }

        private String varName = null;

        public String getVarName() {

            return varName;
        }
    }

    /**
     * The order is by installation date when both updates have one. An update without a date
     * sorts before one with a date, and two updates without dates are ordered by id. The
     * dependsO1/dependsO2 values are null-normalised but take no part in the result. The ids are
     * compared as plain strings, and a null id sorts first.
     */
    public static final Comparator<UpdateVO> updatesComparator = new Comparator<UpdateVO>() {

        @Override
        public int compare(UpdateVO o1, UpdateVO o2) {

            String installationDateO1 = o1.getInstallationDate();
            String installationDateO2 = o2.getInstallationDate();
            if (installationDateO1 != null && installationDateO2 != null) {

                // The dates are compared as strings, so this order is only chronological if the
                // stored format sorts lexically.
                return installationDateO1.compareTo(installationDateO2);
            }
            if (installationDateO1 != null || installationDateO2 != null) {

                return installationDateO1 == null ? -1 : 1;
            }

            String idO1 = o1.getId();
            String idO2 = o2.getId();

            String dependsO1 = o1.getDepends();
            if (dependsO1 == null) {

                dependsO1 = "";
            }

            String dependsO2 = o2.getDepends();
            if (dependsO2 == null) {

                dependsO2 = "";
            }

            if (idO1 == null || idO2 == null) {

                return idO1 == idO2 ? 0 : (idO1 == null ? -1 : 1);
            }
            return idO1.compareTo(idO2);
        }

    };

    public static final String PATCHES_FOLDER = "patches";

    private static final String COMMON_NAME = "common";
    private static InstallVO installationData = null;
    private static UpdateVO[] updates = null;
    private static UpdateVO lastUpdate = null;

    public static UpdateVO[] getUpdates(String installPath) {

        // The result is cached in a static field after the first successful scan, and installPath
        // is ignored on later calls. Asking for a different install returns the first one's
        // updates.
        if (SollaliaPlatformUtil.updates == null) {

            String sep = File.separator;
            File patchFolder = new File(installPath + sep + PATCHES_FOLDER + sep);
            if (!patchFolder.exists() || !patchFolder.isDirectory()) {

                // When the folder is missing, an empty array is returned without caching, so every
                // call rescans.
                return new UpdateVO[0];
            }
            File[] files = patchFolder.listFiles(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String name) {

                    return name.startsWith("sollalia-update-") && name.endsWith(".xml");
                }
            });

            if (files != null) {

                UpdateVO out[] = new UpdateVO[files.length];
                for (int i = 0; i < files.length; i++) {

                    FileInputStream fis = null;
                    try {

                        fis = new FileInputStream(files[i]);
                        out[i] = (UpdateVO) XMLInstallationDAO.readInstallFile(fis, "update", UpdateVO.class);

                    } catch (final IOException ioe) {

                        logger.error("Error reading update file '" + files[i].getAbsolutePath() + "'", ioe);
                        // An unreadable update file still takes its slot as an empty UpdateVO. The
                        // array length always equals the number of matching files, and a later
                        // getId() on that slot may be null.
                        out[i] = new UpdateVO();

                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (final IOException e) {

                                logger.warn("Input stream could not be closed", e);
                            }
                        }

                    }
                }
                // listFiles returns null on an I/O error. In that case nothing is cached and the
                // method returns the current static value, which may still be null.
                SollaliaPlatformUtil.updates = out;
            }
        }

        return SollaliaPlatformUtil.updates;
    }

    public static UpdateVO[] getUpdates() {

        return getUpdates(getSollaliaHome());
    }

    public static UpdateVO getLastUpdate(String installPath) {

        // Like getUpdates, the last update is cached once and installPath is ignored after that.
        // An empty update list is not cached.
        if (SollaliaPlatformUtil.lastUpdate == null) {

            UpdateVO[] updateVOs = getUpdates(installPath);
            // Arrays.asList is backed by the cached array, so this sort also reorders the array
            // that getUpdates returns.
            List<UpdateVO> vos = Arrays.asList(updateVOs);
            if (vos.isEmpty()) {

                return null;
            }
            Collections.sort(vos, updatesComparator);
            SollaliaPlatformUtil.lastUpdate = vos.get(vos.size() - 1);
        }

        return SollaliaPlatformUtil.lastUpdate;
    }

    public static UpdateVO getLastUpdate() {

        String sollaliaHome = getSollaliaHome();

        return getLastUpdate(sollaliaHome);
    }

    public static String getServerUpdateName() {

        return getServerUpdateName(null);
    }

    public static String getServerUpdateName(String installPath) {

        return getServerUpdateName(installPath, true);
    }

    /**
     * The name comes from the last update's id when updates exist. Otherwise it is the platform
     * version plus ".0", or "" when no version is known.
     */
    public static String getServerUpdateName(String installPath, boolean includeHotfix) {

        StringBuilder serverUpdateName = new StringBuilder(SERVER_UPDATE_NAME_SIZE);
        // Try with last update
        UpdateVO lastUpdate = getLastUpdate(installPath != null ? installPath : getSollaliaHome());

        if (lastUpdate == null) {
         
            String version = getPlatformVersion(installPath);
            if (StringUtils.isNotBlank(version)) {
                // There is no patch, we only show version + update
                serverUpdateName.append(version.trim() + "." + 0);
            }

            return serverUpdateName.toString();
        }
        String result = lastUpdate.getId();

        // If the hotfix parameter is false, then if the Update Id has hotfix data as ":<HOTFIX_ID>", we remove it
        // from the final result of the method
        if (!includeHotfix && result != null && result.contains(":")) {
            result = result.split(":")[0];
        }

        return result;
    }

    public static ProductVO getProduct(String name, List<ProductVO> products) {

        for (int i = 0; i < products.size(); i++) {

            ProductVO p = products.get(i);
            if (p.getName().equals(name)) {

                return p;
            }
        }

        return null;
    }

    public static String getPlatformVersion() {
        return getPlatformVersion(null);
    }
    
    /**
     * This returns "" when install.xml cannot be read or has no "common" product. The display name
     * is preferred, and the version's toString() is the fallback.
     */
    public static String getPlatformVersion(String installPath) {

        String version = "";
        // A null path uses the cached default installation data. An explicit path re-reads
        // install.xml on every call.
        InstallVO installData = installPath == null ? getInstallationData() : getInstallationData(installPath);
        if (installData != null) {

            ProductVO p = getProduct(COMMON_NAME, installData.getProducts());
            if (p != null) {

                version = p.getVersion().getDisplayName();
                if (version == null) {

                    version = p.getVersion().toString();
                }
            }
        }

        return version;
    }

    public static InstallVO getInstallationData(String sollaliaHome) {

        String rootDir;
        File inputFile = null;

        if (sollaliaHome == null) {
            // With no home given, the configuration parameter is tried first and then the
            // platform-dependent lookup. If both fail, rootDir is null, new File(null, ...)
            // resolves against the working directory, and the read fails into the catch below.
            rootDir = ConfigurationParametersManager.getParameter(SOLLALIA_HOME_PROPERTY_VDP, null);

            if (rootDir == null) {
                // Try to read the environment variable (multiplatform)
                rootDir = getSollaliaHomeFromEnvironmentMultiplatform(SollaliaHomeVariable.SOLLALIA_HOME);
            }

            inputFile = new File(rootDir, "install.xml"); //$NON-NLS-1$
        } else {
            inputFile = new File(sollaliaHome, "install.xml");
        }
        try (InputStream instStream = new FileInputStream(inputFile)){

            return (InstallVO) XMLInstallationDAO.readInstallFile(instStream, "install", InstallVO.class);

        } catch (final Throwable e) {

            logger.warn("Installation data could not be obtained", e);
            return null;
        }
    }

    public static InstallVO getInstallationData() {

        // A null result is not remembered, so a failed read is retried on every call.
        if (installationData == null) {

            installationData = getInstallationData(null);
        }

        return installationData;
    }

    public static void installUpdate(String sollaliaHome, String jvmPath, String updateJarPath, boolean showGui, boolean platformInstallation, boolean noBackup)
            throws Exception {

        installUpdate(sollaliaHome, jvmPath, updateJarPath, showGui, platformInstallation, noBackup, true);
    }

    public static void installUpdate(String sollaliaHome, String jvmPath, String updateJarPath, boolean showGui, boolean platformInstallation, boolean noBackup,
            boolean interactive) throws Exception {

        Process process = null;
        String updatesInstalerExePath = new File(sollaliaHome, "bin/update.exe").getAbsolutePath();
        // update.exe is used only in interactive mode on Windows when it exists. In every other
        // case the jar is launched through java.
        boolean useExe = interactive && new File(updatesInstalerExePath).exists();
        // The JVM launch passes each argument separately, so paths with spaces need no quoting
        // here.
        if (OSUtil.IS_LINUX || OSUtil.IS_MAC || (OSUtil.IS_WINDOWS && !useExe)) {

            final List<String> args = new ArrayList<>(6);

            // Updates launching
            args.add("-jar");
            args.add(updateJarPath);
            args.add(sollaliaHome);
            if (!showGui) {
                args.add("-c");
            }
            if (platformInstallation) {
                args.add("-platforminstallation");
            }

            if (!interactive) {

                args.add("-unattended");
            }

            if (noBackup) {
                args.add("-nobackup");
            }
                    
            // Launch updates
            process = executeProcess(getJvmExecutable(jvmPath), args.toArray(new String[0]), null, null, false);
        } else if (OSUtil.IS_WINDOWS) {
            // The whole command is passed to cmd.exe as a single quoted argument
            StringBuilder quotedArgSb = new StringBuilder();

            quotedArgSb.append("\"");
            quotedArgSb.append("\""+ updatesInstalerExePath + "\"");
            quotedArgSb.append(" --lib");
            quotedArgSb.append(" \""+updateJarPath+"\"");

            if (!showGui) {

                quotedArgSb.append(" --arg");
                quotedArgSb.append(" -c");
            }
            if (platformInstallation) {

                quotedArgSb.append(" --arg");
                quotedArgSb.append(" -platforminstallation");
            }

            if (noBackup) {

                quotedArgSb.append(" --arg");
                quotedArgSb.append(" -nobackup");
            }

            quotedArgSb.append("\"");
            List<String> args = new ArrayList<>(10);
            args.add("/S");
            args.add("/C");
            args.add(quotedArgSb.toString());
            process = executeProcess("cmd.exe", args.toArray(new String[0]), null, null, false);
        }

        if (process != null) {

            // This blocks until the updater exits. The exit code is not checked.
            process.waitFor();
        }
    }

    /**
     * On Windows and Linux, jre/bin is tried before bin. If neither exists, or on other systems,
     * or when jvmPath is null, the plain "java" from PATH is used.
     */
    public static String getJvmExecutable(String jvmPath) {

        if (jvmPath != null) {

            String normalizedJvmPath = jvmPath;
            if (!jvmPath.endsWith(File.separator)) {

                normalizedJvmPath += File.separator;
            }
            String command = "java";
            if (OSUtil.IS_WINDOWS) {

                String javaBin = normalizedJvmPath + "jre" + File.separator + "bin" + File.separator + "java.exe"; //$NON-NLS-1$ //$NON-NLS-2$
                File f = new File(javaBin);
                if (f.exists()) {

                    command = javaBin;

                } else {

                    javaBin = normalizedJvmPath + "bin" + File.separator + "java.exe";
                    f = new File(javaBin);
                    if (f.exists()) {

                        command = javaBin;
                    }
                }

                // Only the Windows result is quoted. Because ProcessBuilder passes arguments
                // without a shell, these quotes become part of the command name.
                command = protectSpaces(command);

            } else if (OSUtil.IS_LINUX) {

                String javaBin = normalizedJvmPath + "jre" + File.separator + "bin" + File.separator + "java"; //$NON-NLS-1$ //$NON-NLS-2$
                File f = new File(javaBin);
                if (f.exists()) {

                    command = f.getAbsolutePath();

                } else {

                    javaBin = normalizedJvmPath + "bin" + File.separator + "java";
                    f = new File(javaBin);
                    if (f.exists()) {

                        command = f.getAbsolutePath();
                    }
                }
            } else if (OSUtil.IS_SUNOS) {

            } else if (OSUtil.IS_MAC) {

            } else if (OSUtil.IS_OPENBSD) {

            }

            return command;
        }

        return "java";
    }

    /**
     * For example, C:\Program Files\x becomes "C:\Program Files\x", and a path without spaces is
     * returned unchanged.
     */
    public static String protectSpaces(String path) {

        // jvm path may contains spaces; ensure java commands will work by anticipating it into quotes
        return path.contains(" ") ? "\"" + path + "\"" : path;
    }

    public static Process executeProcess(String process, String[] args, String root, String[] env) throws Exception {

        return executeProcess(process, args, root, env, true);
    }

    /**
     * When setCurrentDir is true, "./" is prefixed so the command resolves relative to the working
     * directory (root, if given) instead of PATH.
     */
    public static Process executeProcess(String process, String[] args, String root, String[] env, boolean setCurrentDir)
            throws Exception {

        String processString = process;

        // In linux... "./" for the command launcher
        if (setCurrentDir) {

            processString = "./" + process;
        }

        if (logger.isDebugEnabled()) {

            String argsString = ""; //$NON-NLS-1$
            if (args != null) {

                for (int i = 0; i < args.length; i++) {

                    argsString = argsString + args[i] + " "; //$NON-NLS-1$
                }
            } else {

                argsString = "<noargs>";
            }

            String envString = ""; //$NON-NLS-1$
            if (env != null) {

                for (int i = 0; i < env.length; i++) {

                    envString = envString + env[i] + " "; //$NON-NLS-1$
                }
            } else {

                envString = "<noenv>";
            }
            logger.debug("Executing command: \nRoot:" + root + "\nCommand:" + process + "\nArgs: " + argsString //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    + "\nEnvironment: " + envString); //$NON-NLS-1$ //$NON-NLS-2$
        }

        final ProcessBuilder pb = new ProcessBuilder();
        // The child shares this process's stdin, stdout and stderr, so its output is not captured
        // and the caller cannot read it from the Process.
        pb.inheritIO();

        if (env != null) {

            for (int i = 0; i < env.length; i++) {

                // Entries are split at the first '='. For example, "A=b=c" sets A to "b=c". An
                // entry with no '=' is skipped with a warning. The variables are added on top of
                // the inherited environment rather than replacing it.
                int index = env[i].indexOf('=');
                if (index >= 0) {

                    String vName = env[i].substring(0, index);
                    String vValue = env[i].substring(index + 1);
                    if (logger.isDebugEnabled()) {

                        logger.debug("Added environment variable: " + vName + "=" + vValue); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    pb.environment().put(vName, vValue);

                } else {

                    logger.warn("Malformed environment variable, ignoring it: " + env[i]); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }

        if (root != null) {

            pb.directory(new File(root));
        }

        final List<String> command = new ArrayList<>();
        command.add(processString);
        if (args != null) {
            for (final String arg : args) {
                command.add(arg);
            }
        }

        pb.command(command);

        return pb.start();
    }

    /**
     * Gets the sollalia home from the configuration property com.sollalia.vdb.install, or from user.dir if the
     * former is blank.
     */
    public static String getSollaliaHome() {

        String home = getSollaliaHomeFromVar(SOLLALIA_HOME_PROPERTY_VDP);

        // A blank parameter as well as a missing one falls back to user.dir.
        if (StringUtils.isBlank(home)) {
            // try alternative variable
            home = getSollaliaHomeFromVar(SOLLALIA_HOME_PROPERTY_ARNSCHED);
        }

        return home;
    }

    public static String getSollaliaHomeFromVar(String varName) {

        return ConfigurationParametersManager.getParameter(varName, null);
    }

    /**
     * Returns a path, as a String, with SOLLALIA_HOME inferred using the value of the system property or environment
     * variable denoted with the var parameter. If this variable could not be found, null is returned.
     * 
     * @param var
     * @return A String with the SOLLALIA_HOME or null if the variable is not found.
     */
    public static String getSollaliaHomeFromEnvironment(final SollaliaHomeVariable var) {

        return getSollaliaHomeFromEnvironment(var.getVarName());
    }

    /**
     * A system property wins over an environment variable, but an empty property falls through to
     * the environment. One surrounding quote at each end is removed, and a trailing separator is
     * always added. For example, "\"C:\\d\"" becomes "C:\\d\\".
     */
    public static String getSollaliaHomeFromEnvironment(final String var) {

        String sollaliaHome = System.getProperty(var);

        if (StringUtils.isEmpty(sollaliaHome)) {

            sollaliaHome = System.getenv(var);
            if (sollaliaHome == null) {
                logger.warn(var + " could not be found in the environment or as a system property.");
                return null;
            }
        }

        // Remove initial '"' if any
        if (sollaliaHome.startsWith("\"")) {

            sollaliaHome = sollaliaHome.substring(1);
        }

        // strip final '"' if any
        if (sollaliaHome.endsWith("\"")) {
            sollaliaHome = sollaliaHome.substring(0, sollaliaHome.length() - 1);
        }
        // append a trailing File.separator if missing
        if (!sollaliaHome.endsWith(File.separator)) {

            sollaliaHome = sollaliaHome + File.separator;
        }
        return sollaliaHome;
    }

    public static Path getSollaliaHomePathFromCatalina() {

        // try from CATALINA_HOME
        String catalinaHome = System.getProperty("CATALINA_HOME");
        if (StringUtils.isEmpty(catalinaHome)) {
            catalinaHome = System.getenv("CATALINA_HOME");
        }

        if (StringUtils.isNotEmpty(catalinaHome)) {
            final Path catalinaHomePath = Paths.get(catalinaHome);
            logger.debug("CATALINA_HOME found {}", catalinaHomePath);
            // When CATALINA_HOME ends in apache-tomcat, the home is taken two levels up from it.
            // If the path has fewer parent levels, getParent() returns null and this can fail.
            if (catalinaHomePath.endsWith("apache-tomcat")) {
                final Path resources = catalinaHomePath.getParent();
                return resources.getParent();
            }
        }

        // fallback

        final String sollaliaHome = getSollaliaHomeFromEnvironment(SollaliaHomeVariable.SOLLALIA_HOME);

        if (sollaliaHome == null || sollaliaHome.isEmpty()) {
            logger.warn("SOLLALIA_HOME not found!");
            return null;
        }

        logger.debug("SOLLALIA_HOME found {}", sollaliaHome);
        return Paths.get(sollaliaHome);

    }

    /**
     * @param sollaliaHomeVar
     * @return On Windows, the sollalia home path from the environment variable. If it is not set, or on other
     *         systems, it calculates the sollalia home from the path of this jar when it is placed in a
     *         `lib/contrib` folder. If both strategies fail, it returns null.
     */
    public static String getSollaliaHomeFromEnvironmentMultiplatform(final SollaliaHomeVariable sollaliaHomeVar) {

        // Try to read the environment variable
        String sollaliaHome = null;

        // The environment variable is used only on Windows. Other systems always derive the home
        // from where this class was loaded.
        if (OSUtil.IS_WINDOWS) {

            sollaliaHome = getSollaliaHomeFromEnvironment(sollaliaHomeVar);
        }

        if (sollaliaHome != null) {
            return sollaliaHome;
        }

        // We try to calculate the sollalia Home from the jar path
        try {
            final URI uriJar = SollaliaPlatformUtil.class.getProtectionDomain().getCodeSource()
                    .getLocation().toURI();

            if (uriJar != null) {

                final File jarFile = new File(uriJar);
                
                if (logger.isTraceEnabled()) {
                    
                    logger.trace(String.format("jar absolute path is '%s'", jarFile.getAbsolutePath()));
                }

                // The home is found only when the code sits in <home>/lib/contrib/. Any other
                // layout leaves sollaliaHome null.
                if (jarFile.exists()) { // It can be a folder in case of use the .classes

                    final File jarParentFile1 = jarFile.getParentFile();
                    if (jarParentFile1 != null && "contrib".equals(jarParentFile1.getName())) {

                        final File jarParentFile2 = jarParentFile1.getParentFile();
                        if (jarParentFile2 != null && "lib".equals(jarParentFile2.getName())) {

                            File jarParentFile3 = jarParentFile2.getParentFile();
                            if (jarParentFile3 != null) {

                                sollaliaHome = jarParentFile3.getPath();
                            }
                        }
                    }
                }
            }

            if (logger.isDebugEnabled()) {

                logger.debug("Sollalia home : " + (sollaliaHome == null ? "not calculated" : sollaliaHome));

            }

        } catch (final NullPointerException | URISyntaxException e) {

            if (logger.isDebugEnabled()) {

                logger.debug("Error obtaining the installer's directory : " + e.getMessage());
            }
        }

        return sollaliaHome;

    }

    /**
     * Checks the write privileges on Sollalia Platform home directory.
     * 
     * @param programName
     *            - The name of the installations programs that is installing the Sollalia Platform and is going to call
     *            this method.
     * @param sollaliaHomeVar A enumeration ({@link SollaliaHomeVariable}) with the environment variable where the sollalia home
     *            will be obtained
     * @param writeMessageToStandardError
     *            - If a message must be written on standard error if the user can't write anything to Sollalia Platform
     *            installation directory.
     * @return Whether can write or not to the directory.
     */
    public static boolean checkWritePrivilegesOnSollaliaHome(final String programName, final SollaliaHomeVariable sollaliaHomeVar,
            final boolean writeMessageToStandardError) {

        final String sollaliaHome = getSollaliaHomeFromEnvironmentMultiplatform(sollaliaHomeVar);

        // sollaliaHome may be null here. The result then depends on how FileUtils handles a null
        // directory.
        final boolean canWrite = FileUtils.checkWritePrivilegesOnDir(sollaliaHome);

        if (!canWrite) {

            final String writePrivilegesError = "You do not have enough privileges on the Sollalia Platform home directory ('" + sollaliaHome
                    + "'). " + programName + " will not start.";

            logger.error(writePrivilegesError);
            if (writeMessageToStandardError) {

                System.err.println(writePrivilegesError);
            }
        }

        return canWrite;

    }

    public static boolean checkWritePrivilegesOnSollaliaHome() {

        final String sollaliaHome = getSollaliaHome();

        return FileUtils.checkWritePrivilegesOnDir(sollaliaHome);
    }

    /**
     * Finds an specific {@link InstalledModuleVO} in a list of them.
     * 
     * @param name
     * @param modules
     * @return The module with the given name, or null if there is none.
     */
    public static InstalledModuleVO getInstalledModule(String name, List<InstalledModuleVO> modules) {

        for (int i = 0; i < modules.size(); i++) {

            InstalledModuleVO m = modules.get(i);
            if (m.getName().equals(name)) {

                return m;
            }
        }

        return null;

    }

    /**
     * A null home uses the cached default installation data. Unreadable data counts as not
     * installed.
     */
    public static boolean isProgramInstalled(String productName, String programName, String sollaliaHome) {

        boolean isInstalled = false;

        InstallVO install = sollaliaHome == null ? getInstallationData() : SollaliaPlatformUtil.getInstallationData(sollaliaHome);

        if (install != null) {

            ProductVO p = SollaliaPlatformUtil.getProduct(productName, install.getProducts());
            if (p != null) {

                InstalledModuleVO m = getInstalledModule(programName, p.getModules());
                isInstalled = m != null;
            }
        }

        return isInstalled;
    }

    public static boolean isSolutionManagerInstallation(String sollaliaHome) {

        return isProgramInstalled("solutionmanager", "solutionmanagerserver", sollaliaHome);
    }
    
    /**
     * Builds the Community URL with the help of the installed version/update. If cannot be determined, will start with
     * the value 'https://community.sollalia.com/docs/html/browse/9/', to which the given
     * 'optionalPath' will be appended.
     * 
     * @param optionalPath
     * @return The Community URL
     */
    public static String getCommunityDocumentationUrl(String optionalPath) {
        
        return getCommunityDocumentationUrl(null, optionalPath);
    }

    /**
     * Builds the Community URL with the help of the passed version and update. If version or update cannot be determined,
     * will start with the value 'https://community.sollalia.com/docs/html/browse/9/', to which the given
     * 'optionalPath' will be appended.
     * 
     * @param versionUpdate String like like "9,0,0_9,0,6". If it is null it will be obtained from getServerUpdateName()
     * parameter.
     * @param optionalPath the relative path to be appended to the generic value of
     *            "https://community.sollalia.com/docs/html/browse/9/". It can be null.
     * @return The Community URL
     */
    public static String getCommunityDocumentationUrl(String versionUpdate, String optionalPath) {

        // If something goes wrong, return something
        String documentationUrlResult = "https://community.sollalia.com/docs/html/browse/9/"
                + (optionalPath != null ? optionalPath : "");

        // If anything in the try block throws a URISyntaxException, the generic "browse/9/" URL
        // built above is returned.
        try {
            String versionUpdateValue = versionUpdate;
            if (versionUpdateValue == null) {

                versionUpdateValue = getServerUpdateName();
            }
            String formattedVersionUpdate = UpdateVersionUtil.formatUpdateName(versionUpdateValue, VersionFormat.VERSION_UPDATE);

            String optPath = "";
            
            if (StringUtils.isNotBlank(optionalPath)) {
                optPath = optionalPath;
                // One leading '/' is removed so the path does not contain "//" after the version
                // segment.
                if (optionalPath.startsWith("/")) {
                    optPath = optionalPath.substring(1);
                }
            }

            String path = "/docs/html/browse/" + formattedVersionUpdate + "/" + optPath;

            // The multi-argument URI constructor percent-encodes characters that are illegal in a
            // path, such as spaces.
            URI documentationUri = new URI("https", "community.sollalia.com", path, null);
            documentationUrlResult = documentationUri.toString();

        } catch (URISyntaxException e) {

            logger.error("Error building community documentation URI", e);
        }

        return documentationUrlResult;
    }

    /**
     * Builds the SuccessResources URL with the help of the installed version/update. If the URL cannot be built,
     * 'https://community.sollalia.com/successresources' is returned.
     * 
     * @param subscriptionBundleType The subscription type, to set "subscription_type" param.
     * @param tool
     * @param licensee
     * @return The SuccessResources URL
     */
    public static String getSuccessResourcesUrl(String subscriptionBundleType, SuccessResourcesTool tool, String licensee) {
        
        return getSuccessResourcesUrl(null, null, subscriptionBundleType, tool, licensee);
    }

    /**
     * Builds the SuccessResources URL with the help of the passed version and update. If the URL cannot be built,
     * 'https://community.sollalia.com/successresources' is returned.
     * 
     * @param version String like like "9,0,0". If it is null it will be obtained from getPlatformVersion().
     * @param update String like like "9,0,6". If it is null it will be obtained from getServerUpdateName().
     * @param subscriptionBundleType The subscription type, to set "subscription_type" param.
     * @param tool
     * @param licensee
     * @return The SuccessResources URL
     */
    public static String getSuccessResourcesUrl(String version, String update, String subscriptionBundleType, SuccessResourcesTool tool, String licensee) {

        return buildCommunityUrl("https://community.sollalia.com/successresources", version, update, subscriptionBundleType, tool, licensee);
    }

    /**
     * Builds the CommunityResources URL with the help of the installed version/update. If the URL cannot be built,
     * 'https://community.sollalia.com/api/relevant-docs' is returned.
     * 
     * @param subscriptionBundleType The subscription type, to set "subscription_type" param.
     * @param tool
     * @param licensee
     * @return The CommunityResources URL
     */
    public static String getCommunityResourcesUrl(String subscriptionBundleType, SuccessResourcesTool tool, String licensee) {
        
        return getCommunityResourcesUrl(null, null, subscriptionBundleType, tool, licensee);
    }

    public static String getCommunityResourcesUrl(String version, String update, String subscriptionBundleType, SuccessResourcesTool tool, String licensee) {
        
        return buildCommunityUrl("https://community.sollalia.com/api/relevant-docs", version, update, subscriptionBundleType, tool, licensee);
    }

    public static String buildCommunityUrl(String baseUri, String version, String update, String subscriptionBundleType, SuccessResourcesTool tool, String licensee) {

        try {
            
            URIBuilder uriBuilder = new URIBuilder(baseUri);
            
            String versionValue = version;
            if (versionValue == null) {
                
                String platformVersion = getPlatformVersion();

                // getPlatformVersion never returns null (it falls back to ""), so this check
                // always passes and a blank version goes on to formatUpdateName.
                if (platformVersion != null) {
                    
                    versionValue = UpdateVersionUtil.formatUpdateName(platformVersion, VersionFormat.VERSION);
                }
            }
            
            uriBuilder.addParameter("version", versionValue);

            String updateValue = update; 
            if (updateValue == null) {

                // The hotfix suffix is dropped here, so "update" holds only the part before ':' of
                // the last update id.
                updateValue = getServerUpdateName(null, false);
            }
            
            // An update name that is null or empty is sent as an empty "update" parameter rather
            // than being left out, so the query always carries the same set of keys.
            updateValue = StringUtils.isNotEmpty(updateValue) ? updateValue : "";
            uriBuilder.addParameter("update", updateValue);
           
            String formatedSubscriptionBundleType = StringUtils.isNotEmpty(subscriptionBundleType) ? subscriptionBundleType.toLowerCase().replace(" ", "_") : "";
            uriBuilder.addParameter("subscription_type", formatedSubscriptionBundleType);
            
            uriBuilder.addParameter("tool", tool != null ? tool.getToolName() : "");
            
            // The license code is the text after the last ';' of the licensee. The "code" param is the text between
            // its second and third '-', and the "type" param the text after its last '-'.
            
            String licenseCode = "";
            // The licensee is split in three steps: take the text after its last ';', then "code"
            // is the text between the second and third '-' of that part, and "type" is the text
            // after its last '-'. For example, "Acme;AA-BB-CC-DD" gives license code
            // "AA-BB-CC-DD", code "CC" and type "DD". With no ';' the license code stays empty, so
            // both "code" and "type" are sent as empty strings.
            int licenseeLastSemicolonIndex = StringUtils.lastOrdinalIndexOf(licensee, ";", 1);
            if (licenseeLastSemicolonIndex >= 0) {
                
                licenseCode = StringUtils.substring(licensee, licenseeLastSemicolonIndex + 1);
            }

            int licenseeSecondHyphenIndex = StringUtils.ordinalIndexOf(licenseCode, "-", 2);
            int licenseeThirdHyphenIndex = StringUtils.ordinalIndexOf(licenseCode, "-", 3);
            String code = ""; 
            // The second and third '-' must both be present. With only two hyphens "code" is
            // empty, although "type" is still taken after the last one.
            if (licenseeSecondHyphenIndex >= 0 && licenseeThirdHyphenIndex >= 0) {
                
                code = StringUtils.substring(licenseCode, licenseeSecondHyphenIndex + 1, licenseeThirdHyphenIndex);
            }

            uriBuilder.addParameter("code", code);
            
            String type = "";
            int licenseeLastHyphenIndex = StringUtils.lastOrdinalIndexOf(licenseCode, "-", 1);
            if (licenseeLastHyphenIndex >= 0) {
                
                type = StringUtils.substring(licenseCode, licenseeLastHyphenIndex + 1);
            }
            
            uriBuilder.addParameter("type", type);

            // Every parameter is added even when its value is empty. Only a URISyntaxException
            // from the base URI or from build() makes the method fall back to the bare base URI.
            return uriBuilder.build().toString();

        } catch (URISyntaxException e) {

            logger.error(String.format("Error building URI '%s'", baseUri), e);
            return baseUri;
        }
    }

    
}
