package unnamed;

/**
 * 服务器接口列表
 */
public class ServerUrls {

    // 基本url
    public static String baseUrl = "server.example/abox/index.php/";

    // 图片url
    public static String imageBaseUrl = "server.example/abox/index.php/business/tools/image/";

    // Address the update checks ping before fetching the version file; runs and tests set it.
    public static final String pingAddress = System.getProperty("abox.ping.address", "203.0.113.10");

    // 全路径url
    public static String fullImageUrl = RequestParams.getScheme() + "://"
            + imageBaseUrl;

    /**
     * 获取系统图片的url
     */
    public static String getFullImageUrl() {
        // Built on each call, so it follows the current scheme and image base; fullImageUrl is
        // fixed when the class loads.
        return RequestParams.getScheme() + "://" + imageBaseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url + "/abox/index.php/";
        imageBaseUrl = url + "/abox/index.php/business/tools/image/";

    }

    /**
     * Sets only baseUrl; imageBaseUrl keeps its earlier value.
     */
    public static void setLegacyBaseUrl(String url) {
        baseUrl = url + "/index.php/";
    }
}
