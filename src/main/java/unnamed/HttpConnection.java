/*
 * Builds one process-wide HttpClient in a static initializer, with plain http on port 80 and https
 * on 443 through AppSSLSocketFactory, and sends requests through it. send picks a form POST or a
 * GET from RequestParams; failures while sending come back as a ServerResponse carrying the
 * exception message and status 0. sendPost sends a ready HttpPost and reads its reply as JSON.
 */
package unnamed;

import android.util.Log;

import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 接口请求类
 *
 */
public class HttpConnection {


    /**
     * Parent context for every request; the per-request contexts read attributes set here through
     * it.
     */
    private static final HttpContext context;
    private static HttpClient client = null;

    static {
        // Any exception in this block is only logged with its message; the steps after the failing
        // one do not run, so client stays null if the failure comes before it is built.
        context = new BasicHttpContext();
        try {
            Scheme httpScheme = new Scheme("http",
                    PlainSocketFactory.getSocketFactory(), 80);
            ApiRegistry.indexEntries();
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // Loading with a null stream and password yields an empty keystore, which is handed
            // only to AppSSLSocketFactory's superclass.
            trustStore.load(null, null);

            SSLSocketFactory sf = new AppSSLSocketFactory(trustStore);
            // The browser-compatible verifier lets a wildcard certificate name match a host at any
            // subdomain depth.
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(httpScheme);
            schemeRegistry
                    .register(new Scheme("https", sf, 443));
            HttpParams httpParams = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
            HttpProtocolParams.setUserAgent(httpParams, "Android-BOX");
            if (client == null) {
                // The thread-safe connection manager lets several threads use this one client at
                // the same time.
                client = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParams, schemeRegistry), httpParams);
            }
            client.getParams().setParameter(
                    ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
            // Turning off Expect: 100-continue makes POST bodies go out at once instead of waiting
            // for an interim reply from the server.
            context.setAttribute(CoreProtocolPNames.USE_EXPECT_CONTINUE,
                    false);
        } catch (Exception e) {
            Log.e("Connection static initializer error initializing httpcontext",
                    e.getMessage());
        }
    }

    /**
     * 请求发送接口
     *
     * @param params 请求参数
     * @return 请求返回数据
     */
    public static ServerResponse send(RequestParams params) {
        // A path registered in ApiRegistry is recorded as an event before sending. Each request
        // gets its own context over the shared one: requests run on several threads at once, and
        // a context shared between them hands one request the other's connection.
        recordRequestEvent(params.getPath());
        ServerResponse response;
        try {
            //是否是post请求
            if (params.isEnabled()) {
                // A BasicHttpContext built with a parent falls back to the shared context for
                // attributes it does not hold, such as the Expect setting above.
                response = HttpExecutor.executeFormPost(client, new BasicHttpContext(context), params);
            } else {
                response = HttpExecutor.executeGet(client, new BasicHttpContext(context), params);
            }
        } catch (Exception e) {
            Log.e("Connection connect() connection failed",
                    "HttpConnect->Error:" + e.getMessage());
            // The status code stays 0 on this path, so a retry loop checking for 200 treats it as
            // a failed attempt.
            response = new ServerResponse();
            response.setError(e.getMessage());

        }
        return response;
    }

    /**
     * Skips RequestParams and the event recording; the reply is always read as JSON text.
     */
    public static ServerResponse sendPost(HttpPost request) {
        ServerResponse response;
        try {
            response = HttpExecutor.executePost(client, new BasicHttpContext(context), request);

        } catch (Exception e) {
            Log.e("Connection connect() connection failed",
                    "HttpConnect->Error:" + e.getMessage());
            response = new ServerResponse();
            response.setError(e.getMessage());

        }
        return response;
    }

    public static HttpClient getClient() {
        return client;
    }

    /**
     * 按注册的请求路径记录事件
     *
     * @param url 请求的路径
     */
    private static void recordRequestEvent(String url) {
        // Each registered entry is a String array read at indexes 1 and 2, so it must hold at
        // least three elements.
        if (ApiRegistry.entriesByPath.containsKey(url)) {
            String[] descAndScreenId = (String[]) ApiRegistry.entriesByPath.get(url);
            AnalyticsUtils
                    .recordEvent(descAndScreenId[1], descAndScreenId[2]);
        }
    }
}
