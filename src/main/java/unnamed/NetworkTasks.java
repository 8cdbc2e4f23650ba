/*
 * Static entry points for network settings and reads: each method builds one task from its
 * arguments and hands it to the inherited execute. The tasks report back through the given
 * callback. downloadImage is also called by the LAN/WAN loader to fetch client pictures.
 */
package unnamed;

import java.util.ArrayList;

public class NetworkTasks extends AsyncTaskBase {
    public static void setStaticWanInfo(String ip, String subnet, String gateway, String dns1, String dns2, ResponseCallback callback) {
        execute(new StaticWanSetTask(ip, subnet, gateway, dns1, dns2, callback));
    }

    /**
     * The dns argument becomes the PPPoE task's third "data[]" value.
     */
    public static void setPppoeWanInfo(String account, String password, String dns, ResponseCallback callback) {
        execute(new PppoeWanSetTask(account, password, dns, callback));
    }

    public static void setWifiTurn(String key, String value, ResponseCallback callback) {
        execute(new WifiTurnTask(key, value, callback));
    }

    /**
     * The raw list is passed to the task as given and ends up in the request's list data.
     */
    public static void setWifiDeviceInfos(ArrayList arrayList, ResponseCallback callback) {
        execute(new WifiDeviceInfosSetTask(arrayList, callback));
    }

    /**
     * code is what the callback receives once the picture is saved under fileName.
     */
    public static void downloadImage(String imageUrl, String fileName, int code, ResponseCallback callback) {
        execute(new ClientImageTask(imageUrl, fileName, code, callback));
    }

    public static void loadLanWanInfo(ResponseCallback callback) {
        execute(new LanWanInfoTask(callback));
    }

    public static void setLanDeviceInfo(String key, String value, ResponseCallback callback) {
        execute(new LanDeviceInfoSetTask(key,value,callback));
    }

    public static void loadWanInfo(ResponseCallback callback) {
        execute(new WanInfoTask(callback));
    }

    public static void loadLanInfo(ResponseCallback callback) {
        execute(new LanInfoTask(callback));
    }

    public static void loadWifiDeviceInfos(ResponseCallback callback) {
        execute(new WifiDeviceInfosTask(callback));
    }

    /**
     * Takes no settings; the dynamic WAN request is sent with no parameters.
     */
    public static void setDynamicWanInfo(ResponseCallback callback) {
        execute(new DynamicWanSetTask(callback));
    }
}
