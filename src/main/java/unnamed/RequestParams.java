/*
 * Collects what one HttpExecutor request needs: name/value pairs, host, path, charset, timeout,
 * response type and whether to POST. Nested lists and maps are flattened into bracketed keys, and
 * each pair goes both into an ordered list, which is what gets sent, and into a map keyed by name.
 * The host is read from ServerUrls.baseUrl at construction, so a later base URL change affects
 * only objects built after it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
    // ATTRIBUTES **************************************************************
    public static final int RESPONSE_TYPE_JSON = 1;
    public static final int RESPONSE_TYPE_IMAGE = 0;
    public static final int RESPONSE_TYPE_STREAM = 2;
    // ATTRIBUTES **************************************************************
    private static String scheme = "http";
    /**
     * Holds every pair in insertion order, duplicates included; paramMap keeps only the last pair
     * for each key.
     */
    private List params = null;//请求参数
    private HashMap paramMap;
    private String charset = "UTF-8";//编码
    /**
     * -1 means no explicit port, and buildPostUrl then leaves it out.
     */
    private int port = -1;
    private boolean enabled = true;//是否为POST请求
    private String host = null;
    private String path = null;
    /**
     * 0 means HttpExecutor's default of 15000 ms.
     */
    private int timeout = 0; //超时时长
    private int responseType = 1; //响应类型

    // CONSTRUCTOR *************************************************************
    public RequestParams(int responseType) {
        this.params = new ArrayList();
        this.paramMap = new HashMap();
        this.host = ServerUrls.baseUrl;
        this.path = "";
        this.responseType = responseType;
    }

    public static void setScheme(String prefix) {
        scheme = prefix;
    }

    // METHODS *****************************************************************
    private void appendParam(final String key, final String value) {
        addParam(key, value);
    }

    public static String getScheme() {
        return scheme;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * 请求参数解析
     *
     * @param obj        请求参数
     * @param parent_key param的key
     * @param key        子param的key
     */
    public void flattenParams(Object obj, String parent_key, String key) {
        ArrayList arrayList = null;
        Map map = null;
        // Builds parent[key]: a list ["a","b"] under "data" and "0" yields data[0][0]=a and
        // data[0][1]=b.
        String finalKey = String.format("%s[%s]", parent_key, key);
        // Only ArrayList and Map recurse; another List type, or null, falls to the last branch and
        // is sent as its string form, so null becomes "null".
        if (obj instanceof ArrayList) {
            arrayList = (ArrayList) obj;
            // An empty list or map still sends its key, with an empty value.
            if (arrayList == null || arrayList.size() == 0) {
                appendParam(finalKey, "");
            } else {
                for (int i = 0; i < arrayList.size(); i++) {
                    Object itemObj = arrayList.get(i);
                    flattenParams(itemObj, finalKey, i + "");
                }
            }
        } else if (obj instanceof Map) {
            map = (Map) obj;
            Set keySet = null;
            Object itemObj = null;
            if (map == null || map.size() == 0) {
                appendParam(finalKey, "");
            } else {
                // Entries follow the map's own iteration order, which for a HashMap is not
                // insertion order.
                keySet = map.keySet();
                for (Object item : keySet) {
                    itemObj = map.get(item);
                    flattenParams(itemObj, finalKey, item + "");
                }
            }
        } else {
            appendParam(finalKey, obj + "");
        }
    }

    public void addParam(String key, String value) {
        BasicNameValuePair bnvp = new BasicNameValuePair(key, value);
        this.params.add(bnvp);
        // A repeated key adds a second pair to the list but replaces the map entry.
        this.paramMap.put(key, bnvp);
    }

    public void addListData(ArrayList data) {
        for (int i = 0; i < data.size(); i++) {
            Object obj = data.get(i);
            // Element i goes under data[i], so a plain value 5 at index 0 becomes data[0]=5.
            flattenParams(obj, "data", "" + i);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // GET / SET ***************************************************************
    public List getParams() {
        return params;
    }

    public void setHost(String host) {
        if (null == host) {
            host = "";
        }
        this.host = host;
    }

    public String getCharset() {
        return charset;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    public int getResponseType() {
        return responseType;
    }

    public int getTimeout() {
        return timeout;
    }

}
