package com.sollalia.util.management;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;

public class ServerResourceUtil {

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(ServerResourceUtil.class.getName());

    /**
     * Tries to get the CPU load for the VDP process. If the JMX bean that
     * gathers the information fails, it will return -1.
     *
     * @return processCpuLoad
     */
    public static Double getVdpServerCpuLoad() {
        Double errorValue = -1.0;
        Double processCpuLoad = null;
        try {
            processCpuLoad = ManagementFactory
                    .getPlatformMXBean(OperatingSystemMXBean.class).getProcessCpuLoad();
        } catch (IllegalArgumentException | NoClassDefFoundError e) {
            log.error("Error getting process cpu load", e);
            return errorValue;
        } catch (SecurityException e) {
            return errorValue;
        }
        // The negated comparison also rejects NaN as well as negative readings, so any unusable
        // value from the bean becomes -1.0 like the exception paths.
        if (processCpuLoad == null || !(processCpuLoad >= 0)) {
            return errorValue;
        }
        return processCpuLoad;
    }

}
