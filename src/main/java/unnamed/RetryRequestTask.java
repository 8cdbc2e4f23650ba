/*
 * Runnable that sends one request through HttpConnection, resending until a 200 arrives or the
 * attempts run out, then reports to its callback, if set, with what 65280 and no text.
 */
package unnamed;

/**
 * 请求类
 *
 */
public class RetryRequestTask implements Runnable {


    private ResponseCallback callback = null;//请求返回值接口
    private RequestParams request = null;//请求参数
    /**
     * Number of resends after the first try: 3 allows up to 4 sends.
     */
    private int maxRetries = 3; //最大重复请求次数
    private long retryDelay = 0L; //请求重复请求时间间隔 单位：毫秒
    private boolean shouldRetry = true; //是否继续重试

    public RetryRequestTask(ResponseCallback callback,
                            RequestParams request, int maxRetries) {
        this.callback = callback;
        this.request = request;
        this.maxRetries = maxRetries;
    }

    /**
     * 请求方法
     *
     * @param request 请求参数
     * @return 接口返回值
     */
    private ServerResponse sendWithRetry(RequestParams request) {
        ServerResponse next = null;
        // i runs from 0 to maxRetries, so the request is sent at most maxRetries + 1 times; with 0
        // it is sent once.
        for (int i = 0; i <= maxRetries; i++) {
            next = HttpConnection.send(request);
            if (next != null) {
                int statusCode = next.getStatusCode();
                if (200 == statusCode) {
                    next.setRequest(request);
                    break;
                }
            }

            // With retryDelay 0 attempts follow back to back; an interrupt during the sleep is
            // ignored and the loop goes on.
            if (shouldRetry) {
                try {
                    Thread.sleep(retryDelay);
                } catch (InterruptedException e) {
                }
            } else {
                break;
            }

        }
        // After the last failure this is the final non-200 response, with no request set on it.
        return next;
    }

    @Override
    public void run() {
        if (request == null) {
            return;
        }
        ServerResponse response = sendWithRetry(request);
        if (callback != null) {
            callback
                    .onResponse(response, 65280, null);
        }
    }
}
