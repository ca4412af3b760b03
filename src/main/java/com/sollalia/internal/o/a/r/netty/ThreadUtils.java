/*
 * Tags the current thread's name with the remote peer's host and later removes that tag again.
 * Only threads whose name is the DNI thread type's name followed by a number in parentheses are
 * touched. threadName appends "-host" taken from the channel's remote address. resetThreadName
 * cuts the name back to the type name and number. Both catch any exception and log it as a
 * warning, so renaming never breaks the caller.
 */
package com.sollalia.internal.o.a.r.netty;

import io.netty.channel.ChannelHandlerContext;
import com.sollalia.internal.o.a.r.pool.SollaliaThreadFactory;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ThreadUtils {
    private final static SollaliaLog log = SollaliaLogger.getSollaliaLogger(ThreadUtils.class);

    /**
     * Group 1 captures the thread number. The trailing ".*" lets an already-suffixed name match,
     * so a thread can be re-tagged or reset.
     */
    final private static String rmiThreadPattern = SollaliaThreadFactory.Type.DNI.getName() + "\\((\\d+)\\).*";
    final private static Pattern pattern = Pattern.compile(rmiThreadPattern);
    
    public static void threadName(final ChannelHandlerContext ctx) {
        try {
            final String thName = Thread.currentThread().getName();
            final Matcher m = pattern.matcher(thName);
            if(m.matches()) {
                final String ip = getIp(ctx.channel().remoteAddress());
                if(ip != null) {
                    // Any earlier suffix is replaced, not stacked, because the name is rebuilt
                    // from the captured number.
                    Thread.currentThread().setName(SollaliaThreadFactory.Type.DNI.getName() + "(" + m.group(1) + ")-" + ip);
                }    
             }
        }
        catch(Exception e) {
            if (log.isWarnEnabled()) {
                log.warn("Error customizing thread name", e);
            }
        }
    }
    
    public static void resetThreadName() {
        try {
            final String thName = Thread.currentThread().getName();
            final Matcher m = pattern.matcher(thName);
            if(m.matches()) {
                Thread.currentThread().setName(SollaliaThreadFactory.Type.DNI.getName() + "(" + m.group(1) + ")");
            }
        }
        catch(Exception e) {
            if (log.isWarnEnabled()) {
                log.warn("Error reseting thread name", e);
            }
        }    
    }
    
    /**
     * A null or non-inet address yields null, which leaves the thread name unchanged.
     */
    private static String getIp(SocketAddress socketAddress) {
        if(socketAddress instanceof InetSocketAddress) {
            return ((InetSocketAddress)socketAddress).getHostString();
        }
        return null;
    }
}
