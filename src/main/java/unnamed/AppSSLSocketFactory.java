/*
 * Supplies HttpClient's https sockets from its own TLS context, whose only trust manager is a
 * SystemTrustManager that defers to the platform trust store. The superclass still receives the
 * given truststore, but the two overridden createSocket methods both take their sockets from
 * sslContext.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class AppSSLSocketFactory extends SSLSocketFactory {

    /**
     * Instance initializers run after super(truststore) returns and before the constructor body,
     * so the context exists when init is called on it; getInstance's NoSuchAlgorithmException is
     * why the constructor declares it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public AppSSLSocketFactory(KeyStore truststore)
            throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException {
        super(truststore);
        TrustManager tm = new SystemTrustManager(this);
        // Null key managers mean no client certificate is offered; a null SecureRandom selects the
        // default source of randomness.
        sslContext.init(null, new TrustManager[]{tm}, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
    }

}
