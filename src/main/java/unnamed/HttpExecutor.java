/*
 * Runs requests on the shared HttpClient and turns replies into ServerResponse objects. executeGet
 * builds a query URI and executeFormPost a form-encoded POST; both write timeouts into the
 * client's own params and then pass the request to executeRequest, which reads the body by
 * response type only on status 200. executePost sends a caller-built HttpPost without touching
 * timeouts and reads JSON.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerPNames;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpExecutor {

    /**
     * 封装GET请求的Uri
     *
     * @param params 请求参数
     * @return 请求Uri
     */
    private static URI buildUri(RequestParams params) throws URISyntaxException {
        // Encodes the parameter list as key=value pairs joined by &, in the request's charset, for
        // example a[0]=1&b=x.
        String queryStr = URLEncodedUtils.format(params.getParams(),
                params.getCharset());
        // The scheme is the one static value shared by all RequestParams; the fragment is always
        // null.
        return URIUtils.createURI(RequestParams.getScheme(), params.getHost(),
                params.getPort(), params.getPath(), queryStr, null);
    }

    /**
     * http get request
     *
     * @param client  http client
     * @param params  请求参数
     * @return response
     */
    public static ServerResponse executeGet(HttpClient client,
                                            HttpContext context, RequestParams params)
            throws URISyntaxException, IOException {
        HttpParams httpParams = client.getParams();
        // Timeouts go into the client's own params, which every later request shares, so they stay
        // as set here until the next call overwrites them.
        configureParams(httpParams, params);
        HttpGet request = new HttpGet(buildUri(params));
        return executeRequest(client, context, request, params
                .getResponseType());

    }

    /**
     * 封装HttpPost请求
     */
    public static ServerResponse executePost(HttpClient client,
                                             HttpContext context, HttpPost request) throws IOException {
        return executeRequest(client, context, request,
                RequestParams.RESPONSE_TYPE_JSON);
    }

    /**
     * executes a request using the given http client
     *
     * @param client  http Client
     * @param request request
     * @param type    响应类型
     */
    private static ServerResponse executeRequest(HttpClient client,
                                                 HttpContext context, HttpUriRequest request, int type)
            throws IOException {
        ServerResponse response = new ServerResponse();
        HttpResponse httpResponse = null;
        try {
            // On a ClientProtocolException the same request is sent once more; any other
            // IOException, and a second protocol error, propagate to the caller.
            httpResponse = client.execute(request, context);
        } catch (ClientProtocolException e) {
            //解决Android 遇到ClientProtocolException问题
            httpResponse = client.execute(request, context);
        }

        // Without a status line the status code stays 0, which then fails the 200 check below.
        StatusLine status = httpResponse.getStatusLine();
        if (status != null) {

            response.setStatusCode(status.getStatusCode());
        }

        // Any status other than exactly 200, other 2xx codes included, aborts the request and
        // returns a response with only the status code set.
        if (200 == response.getStatusCode()) {
            HttpEntity entity = httpResponse.getEntity();
            if (entity != null) {

                // Image replies are read fully into a byte array, which ServerResponse copies.
                if (type == RequestParams.RESPONSE_TYPE_IMAGE) {
                    response.setBody(EntityUtils.toByteArray(entity));
                    response.setImageData(true);

                } else if (type == RequestParams.RESPONSE_TYPE_STREAM) {

                    // A non-streaming entity under the stream type leaves the stream unset.
                    if (entity.isStreaming()) {
                        InputStream instream = entity.getContent();
                        response.setStream(instream);
                        response.setImageData(false);
                    }
                } else {
                    // Text replies are always decoded as UTF-8 whatever charset the request used,
                    // and setResult also tries to parse them as JSON.
                    String str = EntityUtils.toString(entity, "UTF-8");
                    response.setResult(str);
                    response.setImageData(false);

                }
                // Consume the entity, then abort the request
                entity.consumeContent();
                request.abort();
            }
        } else {
            request.abort();
        }
        return response;
    }

    /**
     * Configures httpClient httpParams
     *
     * @param httpParams httpParams
     * @param params     请求参数
     */
    private static void configureParams(HttpParams httpParams,
                                        RequestParams params) {

        //默认超时时间15秒
        if (params.getTimeout() == 0) {
            // With timeout 0 the connect and read timeouts are 15000 ms and the wait for a pooled
            // connection is 60000 * 15 = 900000 ms; a custom timeout such as 5000 sets all three
            // to 5000.
            httpParams.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
            httpParams.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
            httpParams.setLongParameter(ConnManagerPNames.TIMEOUT, 60000 * 15);
        } else {
            httpParams.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, params.getTimeout());
            httpParams.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, params.getTimeout());
            httpParams.setLongParameter(ConnManagerPNames.TIMEOUT, params.getTimeout());

        }

        // 4 * 1024 gives a 4096-byte socket buffer; TCP_NODELAY false keeps Nagle's algorithm on.
        httpParams.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE,
                4 * 1024);
        httpParams.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, false);

    }

    /**
     * builds request url
     *
     * @param params 请求参数
     * @return url
     */
    private static String buildPostUrl(RequestParams params) {
        StringBuffer request = new StringBuffer();
        request.append(RequestParams.getScheme());
        request.append("://");
        request.append(params.getHost());
        if (-1 != params.getPort()) {
            request.append(":");
            request.append(params.getPort());
        }
        request.append(params.getPath());
        Log.v("Connection", "PostRequest: " + request.toString());
        return request.toString();
    }

    /**
     * 发送普通POST请求
     *
     * @param client  http client
     * @param params  请求参数
     */
    public static ServerResponse executeFormPost(HttpClient client,
                                                 HttpContext context, RequestParams params) throws IOException {
        HttpPost request = new HttpPost(buildPostUrl(params));
        // Form fields are encoded in the request's charset, from the same list a GET would use as
        // its query.
        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
                params.getParams(), params.getCharset());
        request.setEntity(entity);
        // Every form post carries the box id header: the serial of the box opened from the account.
        request.setHeader("aboxid", AppState.networkDevice.getSn());
        // Stream-type posts are kept in AppState.downloadPost, replacing any earlier one.
        if (params.getResponseType() == RequestParams.RESPONSE_TYPE_STREAM) {
            AppState.downloadPost = request;
        }
        // Timeouts are written after the request is built but before it runs, so this request
        // already uses them.
        configureParams(client.getParams(), params);

        return executeRequest(client, context, request,
                params.getResponseType());
    }

}
