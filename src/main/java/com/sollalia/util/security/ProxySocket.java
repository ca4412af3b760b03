/*
 * Wraps another Socket and forwards each overridden Socket method to it, so connecting, streams,
 * options, state queries and closing all act on the wrapped socket. That socket is either passed
 * in or opened by the second constructor, which connects straight away. isReusable is the only
 * method that does not forward: it always answers false, which is how the wrapper tells RMI,
 * through RMISocketInfo, not to reuse the connection. The timeout and buffer-size accessors and
 * close are synchronized, so they lock the wrapper itself and not the wrapped socket.
 */
package com.sollalia.util.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

import sun.rmi.transport.proxy.RMISocketInfo;

/**
 * Socket that delegates every call to a wrapped socket and reports itself
 * to RMI as not reusable.
 *
 */
public class ProxySocket extends Socket implements RMISocketInfo{

    /**
     * The delegate behind every forwarding method; it is set only by a constructor, so a wrapper
     * built around null throws NullPointerException on any forwarded call.
     */
    private Socket proxy = null;

    public ProxySocket(final Socket s) {
        this.proxy = s;
    }

    /**
     * Socket(host, port) resolves the host and connects at once, so this constructor throws
     * IOException if the host is unknown or the connection fails, and the wrapped socket is
     * already connected when it returns.
     */
    public ProxySocket(final String host, final int port) throws IOException {
        this.proxy = new Socket(host, port);
    }

    /**
     * Gives direct access to the wrapped socket, so anything done through it skips the wrapper and
     * the wrapper will not know about it.
     */
    public Socket getProxy() {
        return this.proxy;
    }

    public void connect(final SocketAddress endpoint) throws IOException {
        proxy.connect(endpoint);
    }

    public void connect(final SocketAddress endpoint, final int timeout) throws IOException {
        proxy.connect(endpoint, timeout);
    }

    public void bind(final SocketAddress bindpoint) throws IOException {
        proxy.bind(bindpoint);
    }

    public InetAddress getInetAddress() {
        return proxy.getInetAddress();
    }

    public InetAddress getLocalAddress() {
        return proxy.getLocalAddress();
    }

    public int getPort() {
        return proxy.getPort();
    }

    public int getLocalPort() {
        return proxy.getLocalPort();
    }

    public SocketAddress getRemoteSocketAddress() {
        return proxy.getRemoteSocketAddress();
    }

    public SocketAddress getLocalSocketAddress() {
        return proxy.getLocalSocketAddress();
    }

    public SocketChannel getChannel() {
        return proxy.getChannel();
    }

    /**
     * Reads and writes go straight to the wrapped socket's stream, and closing that stream closes
     * the wrapped socket, as it does for any Socket.
     */
    public InputStream getInputStream() throws IOException {
        return proxy.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return proxy.getOutputStream();
    }

    public void setTcpNoDelay(final boolean on) throws SocketException {
        proxy.setTcpNoDelay(on);
    }

    public boolean getTcpNoDelay() throws SocketException {
        return proxy.getTcpNoDelay();
    }

    public void setSoLinger(final boolean on, final int linger) throws SocketException {
        proxy.setSoLinger(on, linger);
    }

    public int getSoLinger() throws SocketException {
        return proxy.getSoLinger();
    }

    public void sendUrgentData(final int data) throws IOException {
        proxy.sendUrgentData(data);
    }

    public void setOOBInline(final boolean on) throws SocketException {
        proxy.setOOBInline(on);
    }

    public boolean getOOBInline() throws SocketException {
        return proxy.getOOBInline();
    }

    /**
     * The lock is taken on the wrapper, so two threads calling the wrapped socket directly are not
     * kept apart by it.
     */
    public synchronized void setSoTimeout(final int timeout) throws SocketException {
        proxy.setSoTimeout(timeout);
    }

    public synchronized int getSoTimeout() throws SocketException {
        return proxy.getSoTimeout();
    }

    public synchronized void setSendBufferSize(final int size) throws SocketException {
        proxy.setSendBufferSize(size);
    }

    public synchronized int getSendBufferSize() throws SocketException {
        return proxy.getSendBufferSize();
    }

    public synchronized void setReceiveBufferSize(final int size) throws SocketException {
        proxy.setReceiveBufferSize(size);
    }

    public synchronized int getReceiveBufferSize() throws SocketException {
        return proxy.getReceiveBufferSize();
    }

    public void setKeepAlive(final boolean on) throws SocketException {
        proxy.setKeepAlive(on);
    }

    public boolean getKeepAlive() throws SocketException {
        return proxy.getKeepAlive();
    }

    public void setTrafficClass(final int tc) throws SocketException {
        proxy.setTrafficClass(tc);
    }

    public int getTrafficClass() throws SocketException {
        return proxy.getTrafficClass();
    }

    public void setReuseAddress(final boolean on) throws SocketException {
        proxy.setReuseAddress(on);
    }

    public boolean getReuseAddress() throws SocketException {
        return proxy.getReuseAddress();
    }

    /**
     * Only the wrapped socket is closed, and isClosed, isConnected and the other state checks then
     * report that socket's state.
     */
    public synchronized void close() throws IOException {
        proxy.close();
    }

    public void shutdownInput() throws IOException {
        proxy.shutdownInput();
    }

    public void shutdownOutput() throws IOException {
        proxy.shutdownOutput();
    }

    /**
     * Prints the wrapped socket's description, so log lines show its addresses and ports.
     */
    public String toString() {
        return proxy.toString();
    }

    public boolean isConnected() {
        return proxy.isConnected();
    }

    public boolean isBound() {
        return proxy.isBound();
    }

    public boolean isClosed() {
        return proxy.isClosed();
    }

    public boolean isInputShutdown() {
        return proxy.isInputShutdown();
    }

    public boolean isOutputShutdown() {
        return proxy.isOutputShutdown();
    }

    public void setPerformancePreferences(final int connectionTime,
            final int latency,
            final int bandwidth) {
        proxy.setPerformancePreferences(connectionTime, latency, bandwidth);
    }

    /**
     * The hash code is the wrapped socket's own, so the wrapper and its delegate share one hash
     * code.
     */
    public int hashCode() {
        return proxy.hashCode();
    }

    public boolean equals(final Object obj) {
        return proxy.equals(obj);
    }

    /* (non-Javadoc)
     * @see sun.rmi.transport.proxy.RMISocketInfo#isReusable()
     */
    public boolean isReusable() {
        // Always false, whatever the wrapped socket's state, so each connection made through this
        // wrapper is reported to RMI as not reusable.
        return false;
    }


}
