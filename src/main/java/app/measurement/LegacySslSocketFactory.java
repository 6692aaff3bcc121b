/*
 * Wraps the platform's default SSL socket factory and changes only the protocols enabled on the
 * sockets it makes. Every createSocket overload delegates, then passes the result through
 * enableProtocols. Cipher suites are reported exactly as the default factory reports them.
 */
package app.measurement;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The default factory, with the modern TLS versions the socket supports enabled (older platforms leave
 * the newer TLS versions off).
 */
final class LegacySslSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

    private Socket enableProtocols(Socket socket) {
        // Plain sockets are returned untouched.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> modern = new ArrayList<String>();
            // Only protocols that the socket already supports are kept, e.g. supported [TLSv1,
            // TLSv1.1, TLSv1.2] leaves only TLSv1.2 enabled.
            for (String protocol : sslSocket.getSupportedProtocols()) {
                if ("TLSv1.2".equals(protocol) || "TLSv1.3".equals(protocol)) {
                    modern.add(protocol);
                }
            }
            // If neither TLSv1.2 nor TLSv1.3 is supported, the socket keeps its own defaults
            // rather than being left with no protocol at all.
            if (!modern.isEmpty()) {
                sslSocket.setEnabledProtocols(modern.toArray(new String[0]));
            }
        }
        return socket;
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
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return enableProtocols(delegate.createSocket(socket, host, port, autoClose));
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
}
