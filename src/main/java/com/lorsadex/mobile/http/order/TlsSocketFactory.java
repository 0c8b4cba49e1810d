/*
 * Wraps another SSLSocketFactory and applies a fixed protocol list to every socket it creates.
 * Each createSocket overload delegates to the wrapped factory and then passes the result through
 * enableTls. Cipher suite queries are forwarded unchanged. HttpConnection installs a new instance
 * as the default HTTPS factory before each request.
 */
package com.lorsadex.mobile.http.order;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * setEnabledProtocols throws if the platform does not support a listed protocol, and that
     * exception propagates out of createSocket.
     */
    private final static String[] enabledProtocols = {"TLSv1.1", "TLSv1.2"};
    final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    // Restricts SSL sockets to TLS 1.1 and 1.2
    private Socket enableTls(Socket socket) {
        // Sockets that are not SSLSocket are returned untouched.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over an existing socket, such as a proxy tunnel; autoClose
        // decides whether closing the TLS socket also closes s.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Only protocols are restricted; cipher selection stays with the wrapped factory.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddr, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localAddr, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddr, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddr, localPort));
    }
}
