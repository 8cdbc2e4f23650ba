/*
 * An X509TrustManager that hands every check, and the list of accepted issuers, to the platform's
 * default trust manager, so a certificate chain passes here only when that manager accepts it.
 */
package unnamed;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemTrustManager implements X509TrustManager {

    private final X509TrustManager systemManager;

    SystemTrustManager(AppSSLSocketFactory socketFactory)
            throws NoSuchAlgorithmException, KeyStoreException {
        // certificate checks go to the platform's default trust store
        TrustManagerFactory managerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        managerFactory.init((KeyStore) null);
        // Only the first manager is used, and the cast throws ClassCastException if it is not an
        // X509TrustManager.
        systemManager = (X509TrustManager) managerFactory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemManager.getAcceptedIssuers();
    }
}
