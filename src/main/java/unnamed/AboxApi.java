/*
 * Static entry points that each build one task object from their arguments and hand it to the
 * inherited execute. They are all void, so any outcome has to come back through the listener they
 * pass along. The argument order is often shuffled for the task's constructor, so check each
 * constructor call; addWifiEntry, for example, passes mode as the task's fourth argument. Several
 * wrapper names also differ from the task they start: fetchStorageInfo builds a SwitchStatusTask
 * and removeFiles a CallMethodTask, so go by the constructor and not the name. parseDiskMap is the
 * one package-private helper here that does real work, turning a disk JSON object into a map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboxApi extends AsyncTaskBase {

    /**
     * The arguments map onto WifiAddOrUpdateTask as follows: name stays name, keyMgmt becomes the
     * key, and imageName becomes the raw third part. mode becomes the type, where 0 sends
     * "{NULL}", 1 uploads filename as a PNG and 2 sends "{IGNORE}". filename becomes the file
     * path.
     */
    public static void addWifiEntry(int mode, String name, String keyMgmt, String imageName, String filename, ResponseCallback listener) {
        execute(new WifiAddOrUpdateTask(name, keyMgmt, imageName, mode, filename, listener));
    }

    public static void updateWifiEntry(int mode, String name, String imageName, String filename, ResponseCallback listener) {
        execute(new ZigbeeUpdateUploader(imageName, filename, mode, name, listener));
    }

    public static void queueStringPair(String mac, String name, ResponseCallback listener) {
        execute(new UsbSwitchPortTask(mac, name, listener));
    }

    public static void queueSingleString(String mac, ResponseCallback listener) {
        execute(new TurnEngineTask(mac, listener));
    }

    public static void removeFiles(ArrayList files, ResponseCallback listener) {
        execute(new CallMethodTask(files, listener));
    }

    public static void requestHostInfo(ResponseCallback listener) {
        execute(new HostUsageTask(listener));
    }

    /**
     * The mac value travels as the task's name and is posted as the single data[] parameter. The
     * listener comes first here but last in the constructor.
     */
    public static void fetchWifiAllInfoOf(ResponseCallback listener, String mac) {
        execute(new WifiAllInfoOfTask(mac, listener));
    }

    public static void queueThreeStrings(ResponseCallback listener, String name, String imageName, String terminalDefineName) {
        execute(new ZigbeeAllPropertiesTask(name, imageName, terminalDefineName, listener));
    }

    /**
     * Returns null when mountPoint does not name a JSON object; otherwise it returns a map whose
     * "disks" entry lists DeviceInfo objects. With a "disks" array, each element becomes one
     * DeviceInfo. Without one, the mount-point object itself is parsed as a single device, marked
     * selected, and given "usb_default.png" when its icon name is empty. Any exception is printed
     * and swallowed. Because the map exists before parsing and "disks" is put only at the end, a
     * failure midway returns an empty map, not null. For example, {"usb":{"disks":[a,b]}} with
     * mountPoint "usb" yields disks=[A,B].
     */
    static Map parseDiskMap(String mountPoint, JSONObject diskObject, ResponseCallback responseListener) {
        Map map = null;
        try {
            JSONObject storageDiskObject = diskObject.optJSONObject(mountPoint);
            if (storageDiskObject != null) {
                map = new HashMap();
                DeviceInfo storageDeviceInfo;
                JSONArray disks = storageDiskObject.optJSONArray("disks");
                ArrayList list = new ArrayList();
                if (disks != null) {
                    for (int j = 0; j < disks.length(); j++) {
                        storageDeviceInfo = new DeviceInfo();
                        storageDeviceInfo.parse(disks.getJSONObject(j));
                        list.add(storageDeviceInfo);
                    }
                    map.put("disks", list);
                } else {
                    storageDeviceInfo = new DeviceInfo();
                    storageDeviceInfo.setSelected(true);
                    storageDeviceInfo.parse(storageDiskObject);
                    if (storageDeviceInfo.getIconName().equals(""))
                        storageDeviceInfo.setIconName("usb_default.png");
                    list.add(storageDeviceInfo);
                    map.put("disks",list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same argument shuffle as addWifiEntry, but into UsbAddOrUpdateTask: keyMgmt is sent as the
     * task's path_en and imageName as its alias. Mode 2 there posts both "{IGNORE}" and "{NULL}".
     */
    public static void updateDevice(int mode, String name, String keyMgmt, String imageName, String filename, ResponseCallback listener) {
        execute(new UsbAddOrUpdateTask(name, keyMgmt, imageName, mode, filename, listener));
    }

    public static void queueStringPairB(String mac, String name, ResponseCallback listener) {
        execute(new HddSwitchPortTask(mac, name, listener));
    }

    public static void queueStringB(String mac, ResponseCallback listener) {
        execute(new TurnGatewayTask(mac, listener));
    }

    public static void requestWifiStatus(ResponseCallback listener) {
        execute(new NetworkStatusTask(listener));
    }

    public static void fetchByName(ResponseCallback listener, String mac) {
        execute(new ZigbeePropertiesTask(mac, listener));
    }

    public static void fetchStorageInfo(ResponseCallback listener) {
        execute(new SwitchStatusTask(listener));
    }

    public static void fetchByNameC(ResponseCallback listener, String mac) {
        execute(new GetMethodsTask(mac, listener));
    }

    public static void fetchStorageD(ResponseCallback listener) {
        execute(new UsbStorageTask(listener));
    }

    public static void fetchByNameD(ResponseCallback listener, String mac) {
        execute(new DisconnectQosTask(mac, listener));
    }

    public static void fetchStorageE(ResponseCallback listener) {
        execute(new HddStorageTask(listener));
    }

    public static void fetchAllInfo(ResponseCallback listener) {
        execute(new AllInfoTask(listener));
    }

    public static void fetchDeviceTypes(ResponseCallback listener) {
        execute(new DeviceTypesTask(listener));
    }

    public static void fetchUsbDeviceTypes(ResponseCallback listener) {
        execute(new UsbDeviceTypesTask(listener));
    }

    public static void fetchZigbeeAll(ResponseCallback listener) {
        execute(new ZigbeeAllTask(listener));
    }

    public static void fetchStorageJ(ResponseCallback listener) {
        execute(new ResetZigbeeTask(listener));
    }

    public static void fetchZigbeeTypes(ResponseCallback listener) {
        execute(new ZigbeeDeviceTypesTask(listener));
    }

    public static void fetchStorageL(ResponseCallback listener) {
        execute(new HostnameTask(listener));
    }
}
