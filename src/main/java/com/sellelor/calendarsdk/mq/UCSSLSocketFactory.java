/*
 * Every createSocket overload asks the wrapped factory for a socket and passes it through
 * enableProtocols before returning it. All sockets therefore get the same protocol and cipher
 * settings, whatever overload a client such as an HTTP stack calls. The cipher-suite queries are
 * passed straight to the wrapped factory. Sockets that are not SSLSocket come back unchanged.
 */
package com.sellelor.calendarsdk.mq;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps the factory of the SDK's trust store and turns on every TLS version of 1.0 to 1.2 that
 * the platform supports on each socket, with the platform's default cipher suites, since a "TLSv1"
 * context enables only TLS 1.0 and its suites by default.
 */
public class UCSSLSocketFactory extends SSLSocketFactory {
    /**
     * The order sets the order of the enabled list; a version the socket does not support is
     * dropped, so it never reaches setEnabledProtocols.
     */
    private static final String[] PROTOCOLS = {"TLSv1", "TLSv1.1", "TLSv1.2"};

    private final SSLSocketFactory delegate;

    public UCSSLSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // An unconnected socket is configured before it connects, so the settings are in place for
        // its first handshake.
        return enableProtocols(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the existing socket s; autoClose decides whether closing the TLS socket
        // also closes s.
        return enableProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }

    private static String[] defaultCipherSuites() {
        try {
            // The suites come from the platform's default context rather than from the wrapped
            // factory; a missing default context is rethrown unchecked, so socket creation fails
            // loudly instead of returning a half-configured socket.
            return SSLContext.getDefault().getSocketFactory().getDefaultCipherSuites();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Socket enableProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            // Example: a socket that supports TLSv1 and TLSv1.2 but not TLSv1.1 ends up with
            // exactly TLSv1 and TLSv1.2 enabled, in that order.
            List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            List<String> enabled = new ArrayList<>();
            for (String protocol : PROTOCOLS) {
                if (supported.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
            // Protocols are set before suites, and both are set before the socket is handed back,
            // so no handshake can start with the delegate's settings.
            sslSocket.setEnabledCipherSuites(defaultCipherSuites());
        }
        // The same socket object is returned, already configured, so callers see no wrapper type.
        return socket;
    }
}
