package standin;

import static standin.Json.list;
import static standin.Json.obj;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the box stand-in (stands in for the home box, its cloud account server and its update
 * server): everything they hold, in memory, seeded with a small home. The calls in {@link BoxApi}
 * and {@link AccountApi} read and change it, so the next read shows the change.
 */
final class BoxState {

    /** A file or folder on one of the USB disks. */
    static final class FileNode {
        final String name;
        final boolean dir;
        byte[] bytes;
        long time;
        boolean shared;
        final Map<String, FileNode> children = new LinkedHashMap<>();

        FileNode(String name, boolean dir, byte[] bytes, long time) {
            this.name = name;
            this.dir = dir;
            this.bytes = bytes;
            this.time = time;
        }

        long size() {
            if (!dir) return bytes.length;
            long total = 0;
            for (FileNode child : children.values()) total += child.size();
            return total;
        }
    }

    static final long DAY = 24L * 3600 * 1000;

    final long seededAt = System.currentTimeMillis();

    // ---- the box
    String sn = "AB130512A0008862";
    String hostname = "我家的AmazingBOX";
    String firmwareVersion = "0.8.8a";
    long bootTime = seededAt - (3 * DAY + 4 * 3600_000L + 12 * 60_000L);
    boolean halted;
    boolean engineOn = true;
    boolean gatewayOn = true;
    final Map<String, String> usbPorts = new LinkedHashMap<>();
    final Map<String, String> hddPorts = new LinkedHashMap<>();
    final Map<String, Object> cpu = obj("processor", "ARMv7 Processor rev 10 (v7l)", "serial", "5a2c1d8e9f003b71",
            "hardware", "Freescale i.MX6 Quad");
    final Map<String, Object> mac = obj("wan", "00:1A:2B:3C:4D:5E", "lan", "00:1A:2B:3C:4D:5F",
            "home", "00:1A:2B:3C:4D:60", "guest", "02:1A:2B:3C:4D:60");
    int cpuPercent = 12;
    int memoryPercent = 43;
    String lastGps = "";

    // ---- box users and their sessions (session id -> user id, "" before login)
    final List<Map<String, Object>> users = new ArrayList<>();
    final Map<String, String> passwords = new LinkedHashMap<>();
    final Map<String, Integer> wrongCounts = new LinkedHashMap<>();
    final Map<String, String> sessions = new LinkedHashMap<>();

    // ---- cloud accounts
    final List<Map<String, Object>> accounts = new ArrayList<>();
    final Map<String, String> accountPasswords = new LinkedHashMap<>();
    final List<Map<String, Object>> bindings = new ArrayList<>();
    String loggedInAccountId = "";
    /** captcha id -> the word on its picture */
    final Map<String, String> captchas = new LinkedHashMap<>();
    final Map<String, Long> captchaTimes = new LinkedHashMap<>();

    // ---- update server
    int phoneVersion = 1;
    String phoneForce = "0";
    String phoneDescription = "1. 修复若干问题\n2. 优化下载管理";

    // ---- network
    final Map<String, Object> wan = obj("ifname", "eth1", "proto", "dhcp", "ipaddr", "10.0.0.23",
            "gateway", "10.0.0.1", "dns", "10.0.0.1", "netmask", "255.255.255.0", "spareDns", "114.114.114.114",
            "connected", "true", "_orig_ifname", "eth1", "_orig_bridge", "false", "username", "", "password", "");
    final Map<String, Object> lan = obj("ifname", "br-lan", "type", "bridge", "proto", "static",
            "ipaddr", "192.168.10.1", "netmask", "255.255.255.0", "dns", "192.168.10.1", "connected", "true",
            "_orig_ifname", "eth0 wlan0", "_orig_bridge", "true", "mac", "00:1A:2B:3C:4D:5F");
    final Map<String, Object> homeWifi = obj("device", "radio0", "mode", "ap", "encryption", "psk-mixed",
            "key", "homewifi2014", "network", "lan", "ssid", "AmazingBOX-Home", "disabled", "0", "hidden", "0");
    final Map<String, Object> guestWifi = obj("device", "radio0", "mode", "ap", "encryption", "psk-mixed",
            "key", "guest8888", "network", "guest", "ssid", "AmazingBOX-Guest", "disabled", "0", "hidden", "0");
    final Map<String, Object> radio = obj("type", "mac80211", "channel", "6", "country", "CN", "txpower", "20",
            "hwmode", "11ng", "macaddr", "00:1A:2B:3C:4D:60", "htmode", "HT20", "ht_capab", "SHORT-GI-40");
    /** "home" and "guest" -> the clients on that network */
    final Map<String, List<Map<String, Object>>> wifiClients = new LinkedHashMap<>();
    int wiredClients = 1;
    /** Wi-Fi client types: id, key the app maps to an icon, label */
    final String[][] wifiTypes = {{"1", "unknown", "未知设备"}, {"2", "notebook", "笔记本电脑"}, {"3", "pc", "台式电脑"},
            {"4", "phone", "手机"}, {"5", "pad", "平板电脑"}};

    // ---- storage
    final String[][] usbTypes = {{"usb", "U盘"}, {"disk", "移动硬盘"}};
    /** USB port -> disk; each disk also carries "mountPath", "capacity" and "baseUsed" */
    final Map<String, Map<String, Object>> usbDisks = new LinkedHashMap<>();
    final FileNode root = new FileNode("", true, null, seededAt);
    String downloadDir = "/mnt/usb2_1/download";
    /** Folder named by the last checkExisted call, where an upload without a folder goes. */
    String uploadDir = "";

    // ---- downloads (speed and size in bytes)
    final List<Map<String, Object>> downloads = new ArrayList<>();

    // ---- messages
    final List<Map<String, Object>> messages = new ArrayList<>();
    int nextMessageId = 10001;

    // ---- Zigbee devices, their properties and methods, infrared remotes
    final List<Map<String, Object>> zigbeeDevices = new ArrayList<>();
    /** device id -> properties */
    final Map<String, List<Map<String, Object>>> properties = new LinkedHashMap<>();
    final String[][] zigbeeTypes = {{"1", "温湿度传感器"}, {"2", "门磁传感器"}, {"3", "烟雾报警器"}, {"4", "智能插座"},
            {"5", "红外转发器"}};
    /** ieee of an infrared blaster -> its remotes: id, name, buttons (slot -> name) */
    final Map<String, List<Map<String, Object>>> remotes = new LinkedHashMap<>();
    int nextRemoteId = 102;
    /** statistics history per device id: open/close counts, max/min readings */
    final Map<String, Map<String, Object>> history = new LinkedHashMap<>();

    // ---- scenes
    final List<Map<String, Object>> scenes = new ArrayList<>();

    // ---- phone backups: device id -> records; user id -> vCard text
    final Map<String, List<Map<String, Object>>> smsBackup = new LinkedHashMap<>();
    final Map<String, List<Map<String, Object>>> callBackup = new LinkedHashMap<>();
    final Map<String, byte[]> contactBackup = new LinkedHashMap<>();

    /** image path under business/tools/image/ -> PNG bytes */
    final Map<String, byte[]> images = new LinkedHashMap<>();

    BoxState() {
        seedUsers();
        seedNetwork();
        seedStorage();
        seedDownloads();
        seedZigbee();
        seedScenes();
        seedMessages();
    }

    private void seedUsers() {
        users.add(obj("id", "1", "name", "admin", "photo_path", "upload/avatar/admin.png",
                "photo_url", "upload/avatar/admin.png", "role", "A", "cloud_account", "family@mail.example"));
        users.add(obj("id", "2", "name", "xiaoming", "photo_path", "upload/avatar/xiaoming.png",
                "photo_url", "upload/avatar/xiaoming.png", "role", "U", "cloud_account", ""));
        passwords.put("1", "admin1234");
        passwords.put("2", "xiaoming88");
        images.put("upload/avatar/admin.png", Pictures.png(48, 48, 0x3aabe3));
        images.put("upload/avatar/xiaoming.png", Pictures.png(48, 48, 0xf37b10));

        accounts.add(obj("id", "10086", "mail", "family@mail.example", "name", "zhangwei", "nick", "张伟",
                "phone", "13800138000"));
        accountPasswords.put("10086", "cloud1234");
        bindings.add(obj("id", "1", "account_id", "10086", "sn", sn, "local_user_id", "1",
                "create_time", "2014-03-08 10:20:00", "ip", "127.0.0.1", "status", "0", "nataddress", "server.example",
                "activity", "1", "hasCloudStorage", "1", "hostname", hostname));
    }

    private void seedNetwork() {
        List<Map<String, Object>> home = new ArrayList<>();
        home.add(client("192.168.10.101", "A4:5E:60:11:22:01", -48, "android-9f3a2c", "4", "张伟的手机"));
        home.add(client("192.168.10.102", "5C:F9:38:AA:BB:02", -62, "zhangwei-mbp", "2", "书房笔记本"));
        home.add(client("192.168.10.103", "D0:23:DB:33:44:03", -71, "iPad", "5", "客厅iPad"));
        List<Map<String, Object>> guest = new ArrayList<>();
        guest.add(client("192.168.20.101", "8C:BE:BE:55:66:04", -66, "android-guest1", "4", "访客手机"));
        wifiClients.put("home", home);
        wifiClients.put("guest", guest);
        for (String[] type : wifiTypes) images.put("upload/images/wifi/" + type[1] + ".png", Pictures.png(48, 48, 0x72b25c));
        images.put("upload/images/network/lan.png", Pictures.png(48, 48, 0x34c8ca));
        images.put("upload/images/network/wan.png", Pictures.png(48, 48, 0x9c68a5));
        usbPorts.put("1", "1");
        usbPorts.put("2", "1");
        usbPorts.put("3", "0");
        usbPorts.put("4", "0");
        hddPorts.put("1", "0");
        hddPorts.put("2", "0");
    }

    Map<String, Object> client(String ip, String mac, int signal, String hostName, String typeId, String name) {
        Map<String, Object> model = obj("device_type_id", typeId, "device_type_name", wifiType(typeId)[1],
                "display_name", name, "image_path", "", "image_url", "", "old_path", "");
        setClientImage(model);
        return obj("ip", ip, "mac", mac, "signal", signal, "hostName", hostName, "model", list(model));
    }

    void setClientImage(Map<String, Object> model) {
        String path = "upload/images/wifi/" + model.get("device_type_name") + ".png";
        model.put("image_path", path);
        model.put("image_url", path);
    }

    String[] wifiType(String idOrKey) {
        for (String[] type : wifiTypes) {
            if (type[0].equals(idOrKey) || type[1].equals(idOrKey) || type[2].equals(idOrKey)) return type;
        }
        return null;
    }

    private void seedStorage() {
        usbDisks.put("1", disk("sdb", "001CC0EC34A1F0B1", "Kingston", "DataTraveler 3.0", "Kingston U盘", "usb",
                "vfat", "/mnt/usb1_1", "KINGSTON", "5A2C-1D8E", 15_502_147_584L, 2_254_857_830L));
        usbDisks.put("2", disk("sdc", "WD-WXD1A1234567", "WD", "My Passport 0748", "移动硬盘", "disk",
                "ntfs", "/mnt/usb2_1", "My Passport", "7C3E55A83E5560B2", 500_107_862_016L, 210_775_580_672L));
        images.put("upload/images/usb/usb.png", Pictures.png(48, 48, 0xc46659));
        images.put("upload/images/usb/disk.png", Pictures.png(48, 48, 0x3aabe3));

        long t = seededAt;
        FileNode usb1 = mkdirs("/mnt/usb1_1", t - 60 * DAY);
        FileNode photo = child(usb1, "photo", null, t - 40 * DAY);
        child(photo, "IMG_20140301_101500.png", Pictures.png(64, 48, 0x3aabe3), t - 30 * DAY);
        child(photo, "IMG_20140302_183000.png", Pictures.png(64, 48, 0xf37b10), t - 2 * DAY);
        FileNode music = child(usb1, "music", null, t - 40 * DAY);
        child(music, "晴天.mp3", filler("ID3", 2048), t - 20 * DAY);
        FileNode documents = child(usb1, "documents", null, t - 40 * DAY);
        child(documents, "购物清单.txt", "牛奶\n鸡蛋\n面包\n苹果\n".getBytes(StandardCharsets.UTF_8), t - 3 * DAY);
        child(documents, "readme.txt", "AmazingBOX 使用说明\n".getBytes(StandardCharsets.UTF_8), t - 30 * DAY);

        FileNode usb2 = mkdirs("/mnt/usb2_1", t - 90 * DAY);
        FileNode download = child(usb2, "download", null, t - 90 * DAY);
        child(download, "wallpaper-pack.zip", zip("wallpaper.png", Pictures.png(32, 32, 0x72b25c)), t - 5 * 3600_000L);
        FileNode share = child(usb2, "share", null, t - 80 * DAY);
        share.shared = true;
        child(share, "家庭视频.mp4", filler("ftypmp42", 4096), t - 10 * DAY);
        child(usb2, "backup", null, t - 80 * DAY);
    }

    private Map<String, Object> disk(String dev, String serial, String vendor, String model, String name, String type,
                                     String fs, String mount, String label, String uuid, long capacity, long baseUsed) {
        Map<String, Object> part = obj("dev_name", dev + "1", "fs_type", fs, "mount", mount, "label", label, "uuid", uuid);
        return obj("dev_name", dev, "serial", serial, "serial_short", serial.substring(serial.length() - 8),
                "image_url", "upload/images/usb/" + type + ".png", "model", model, "vendor", vendor, "partCount", "1",
                "display_name", name, "image_path", "upload/images/usb/" + type + ".png", "old_path", "",
                "device_type_name", usbTypeName(type), "device_type_id", type, "parts", list(part),
                "mountPath", mount, "capacity", capacity, "baseUsed", baseUsed);
    }

    String usbTypeName(String id) {
        for (String[] type : usbTypes) if (type[0].equals(id)) return type[1];
        return null;
    }

    private void seedDownloads() {
        downloads.add(download("2089b05ecca3d829", "active", "ubuntu-14.04-desktop-amd64.iso", 1_010_827_264L,
                460_937_216L, 524_288L, "http"));
        downloads.add(download("d2c0f2a1b3e4f5a6", "paused", "big_buck_bunny_480p.mp4", 220_514_438L,
                70_564_620L, 0L, "http"));
        downloads.add(download("7f3e9a0c11b2d4e5", "complete", "wallpaper-pack.zip",
                resolve(downloadDir + "/wallpaper-pack.zip").size(), -1L, 0L, "http"));
        downloads.add(download("a1b2c3d4e5f60718", "error", "driver-setup.exe", 0L, 0L, 0L, "http"));
    }

    Map<String, Object> download(String gid, String status, String name, long size, long done, long speed, String type) {
        return obj("gid", gid, "status", status, "name", name, "path", downloadDir, "type", type,
                "totalLength", size, "completedLength", done < 0 ? size : done, "downloadSpeed", speed);
    }

    private void seedZigbee() {
        zigbeeDevices.add(zigbee("11", "客厅温湿度", "1", "00124B0001A2B3C1", -58, "85", "温湿度传感器"));
        zigbeeDevices.add(zigbee("12", "大门门磁", "2", "00124B0001A2B3C2", -67, "62", "门磁传感器"));
        zigbeeDevices.add(zigbee("13", "厨房烟雾报警器", "3", "00124B0001A2B3C3", -72, "100", "烟雾报警器"));
        zigbeeDevices.add(zigbee("14", "卧室智能插座", "4", "00124B0001A2B3C4", -55, "255", "智能插座"));
        zigbeeDevices.add(zigbee("15", "客厅红外转发器", "5", "00124B0001A2B3C5", -61, "255", "红外转发器"));
        for (int type = 1; type <= 5; type++) images.put(zigbeeImage(String.valueOf(type)), Pictures.png(48, 48, 0x9c68a5));

        properties.put("11", list(prop("1", "当前温度", "24.5"), prop("2", "当前湿度", "45"), prop("3", "温度下限", "10"),
                prop("4", "温度上限", "35"), prop("5", "湿度下限", "30"), prop("6", "湿度上限", "70")));
        properties.put("12", list(prop("1", "门状态", "关闭"), prop("2", "报警状态", "报警开启"),
                prop("3", "开门后延时(秒)", "30"), prop("4", "报警时长(秒)", "60")));
        properties.put("13", list(prop("1", "当前浓度(ppm)", "12"), prop("2", "报警阈值(ppm)", "300"),
                prop("3", "报警时长(秒)", "30")));
        properties.put("14", list(prop("1", "开关状态", "开启"), prop("2", "当前功率", "35.2W"),
                prop("3", "累计电量(kWh)", "12.6")));
        properties.put("15", list(prop("1", "最近发送", "无")));
        for (Map<String, Object> device : zigbeeDevices) showMainProperty(device);

        Map<String, Object> buttons = new LinkedHashMap<>();
        String[] labels = {"电源", "音量+", "音量-", "频道+", "频道-"};
        for (int i = 0; i < labels.length; i++) buttons.put(String.valueOf(i), labels[i]);
        remotes.put("00124B0001A2B3C5", list(obj("id", "101", "name", "客厅电视", "buttons", buttons)));

        history.put("11", obj("temperature", new String[]{"28.5", time(seededAt - 2 * DAY), "18.0", time(seededAt - 5 * DAY)},
                "humidity", new String[]{"68", time(seededAt - 4 * DAY), "31", time(seededAt - DAY)}));
        history.put("12", obj("openCloseTimes", 14));
        history.put("13", obj("co", new String[]{"35", time(seededAt - 3 * DAY), "5", time(seededAt - 6 * DAY)}));
    }

    static String zigbeeImage(String type) {
        return "upload/images/zigbee/" + new String[]{"temphum", "door", "smoke", "socket", "infrared"}
                [Integer.parseInt(type) - 1] + ".png";
    }

    private Map<String, Object> zigbee(String id, String name, String type, String ieee, int rssi, String battery,
                                       String description) {
        String image = zigbeeImage(type);
        return obj("id", id, "parent_id", "0", "display_name", name, "terminal_define_id", type, "rssi", rssi,
                "out_of_date", false, "low_battery", false, "battery", battery, "image_path", image, "image_url", image,
                "old_path", "", "ieee_addr", ieee, "description", description, "babies", "0",
                "sons", "0", "update_datetime", time(seededAt - 10 * 60_000L), "prop_value", "", "prop_name", "");
    }

    Map<String, Object> prop(String id, String name, String value) {
        return obj("id", id, "name", name, "value", value, "display_index", Integer.parseInt(id),
                "update_datetime", time(seededAt - 10 * 60_000L));
    }

    /** The list row of a device shows its first property. */
    void showMainProperty(Map<String, Object> device) {
        List<Map<String, Object>> props = properties.get((String) device.get("id"));
        if (props != null && !props.isEmpty()) {
            device.put("prop_name", props.get(0).get("name"));
            device.put("prop_value", props.get(0).get("value"));
        }
    }

    private void seedScenes() {
        scenes.add(scene("1001", "起床模式", "running", "循环模式 每天 07:00", "2014-02-20 09:12:00", "1.0.2", "12KB"));
        scenes.add(scene("1002", "回家开灯", "running", "触发模式", "2014-02-22 20:30:00", "1.1.0", "9KB"));
        scenes.add(scene("1003", "离家模式", "stop", "手动模式", "2014-02-25 08:05:00", "1.0.0", "8KB"));
        scenes.add(scene("1004", "夜间安防", "stop", "循环模式 每天 23:00", "2014-03-01 22:40:00", "1.0.1", "15KB"));
        scenes.add(scene("1005", "烟雾报警联动", "running", "触发模式", "2014-03-02 11:00:00", "1.0.0", "10KB"));
    }

    private Map<String, Object> scene(String id, String title, String status, String mode, String time, String version,
                                      String size) {
        return obj("processId", id, "status", status, "error", "", "title", title, "mode", mode, "time", time,
                "version", version, "size", size, "author", "AmazingBOX", "compatibility", "AmazingBOX 0.8.x");
    }

    private void seedMessages() {
        long t = seededAt;
        postMessage("system", "system", "固件升级", "AmazingBOX 固件已升级到 0.8.8a", "1", "0", t - 9 * DAY);
        postMessage("device", "network", "新设备接入", "书房笔记本 接入家庭网络", "1", "0", t - 8 * DAY);
        postMessage("alarm", "zigbee", "门磁报警", "大门门磁在布防期间被打开", "3", "0", t - 7 * DAY);
        postMessage("download", "download", "下载完成", "jdk-7u51-linux-x64.tar.gz 下载完成", "1", "0", t - 6 * DAY);
        postMessage("system", "system", "欢迎", "欢迎使用 AmazingBOX，小明", "1", "2", t - 6 * DAY);
        postMessage("device", "usb", "存储设备接入", "移动硬盘 已接入 USB 2 号口", "1", "0", t - 5 * DAY);
        postMessage("alarm", "zigbee", "温度报警", "客厅温湿度 温度高于上限 28.5℃", "2", "0", t - 2 * DAY);
        postMessage("device", "network", "新设备接入", "客厅iPad 接入家庭网络", "1", "0", t - 2 * DAY + 3600_000L);
        postMessage("alarm", "zigbee", "门磁报警", "大门门磁被打开", "3", "0", t - DAY);
        postMessage("download", "download", "下载完成", "wallpaper-pack.zip 下载完成", "1", "0", t - 5 * 3600_000L);
        postMessage("device", "network", "新设备接入", "访客手机 接入来宾网络", "1", "0", t - 2 * 3600_000L);
        postMessage("alarm", "zigbee", "烟雾检测", "厨房烟雾报警器 检测正常，浓度 12ppm", "1", "0", t - 40 * 60_000L);
        postMessage("system", "system", "场景运行", "场景「起床模式」已运行", "1", "0", t - 10 * 60_000L);
    }

    /** Adds a message for the given user ("0": every user). */
    void postMessage(String type, String src, String title, String text, String level, String target, long when) {
        messages.add(obj("id", String.valueOf(nextMessageId++), "src", src, "type", type, "target", target,
                "message", text, "create_datetime", time(when), "delete_datetime", "", "title", title,
                "level", level, "createdAt", when));
    }

    void postMessage(String type, String src, String title, String text) {
        postMessage(type, src, title, text, "1", "0", System.currentTimeMillis());
    }

    // ---- lookups

    Map<String, Object> user(String idOrName) {
        for (Map<String, Object> user : users) {
            if (user.get("id").equals(idOrName) || user.get("name").equals(idOrName)) return user;
        }
        return null;
    }

    Map<String, Object> account(String key) {
        for (Map<String, Object> account : accounts) {
            if (key.equals(account.get("id")) || key.equals(account.get("mail")) || key.equals(account.get("name"))
                    || key.equals(account.get("phone"))) return account;
        }
        return null;
    }

    Map<String, Object> zigbeeDevice(String idOrIeee) {
        for (Map<String, Object> device : zigbeeDevices) {
            if (device.get("id").equals(idOrIeee) || ((String) device.get("ieee_addr")).equalsIgnoreCase(idOrIeee)) {
                return device;
            }
        }
        return null;
    }

    Map<String, Object> property(String deviceId, String propertyId) {
        for (Map<String, Object> p : properties.get(deviceId)) if (p.get("id").equals(propertyId)) return p;
        return null;
    }

    void setProperty(Map<String, Object> device, String propertyId, String value) {
        long now = System.currentTimeMillis();
        property((String) device.get("id"), propertyId).put("value", value);
        property((String) device.get("id"), propertyId).put("update_datetime", time(now));
        device.put("update_datetime", time(now));
        showMainProperty(device);
    }

    Map<String, Object> download(String gid) {
        for (Map<String, Object> task : downloads) if (task.get("gid").equals(gid)) return task;
        return null;
    }

    Map<String, Object> scene(String id) {
        for (Map<String, Object> scene : scenes) if (scene.get("processId").equals(id)) return scene;
        return null;
    }

    Map<String, Object> clientByMac(String mac) {
        for (List<Map<String, Object>> clients : wifiClients.values()) {
            for (Map<String, Object> c : clients) if (((String) c.get("mac")).equalsIgnoreCase(mac)) return c;
        }
        return null;
    }

    // ---- the file tree

    FileNode resolve(String path) {
        FileNode node = root;
        for (String part : path.split("/")) {
            if (part.isEmpty() || part.equals(".")) continue;
            if (part.equals("..") || !node.dir) return null;
            node = node.children.get(part);
            if (node == null) return null;
        }
        return node;
    }

    FileNode mkdirs(String path, long time) {
        FileNode node = root;
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            FileNode next = node.children.get(part);
            if (next == null) next = child(node, part, null, time);
            node = next;
        }
        return node;
    }

    static FileNode child(FileNode parent, String name, byte[] bytes, long time) {
        FileNode node = new FileNode(name, bytes == null, bytes, time);
        parent.children.put(name, node);
        return node;
    }

    /** The disk whose mount holds the path, or null. */
    Map<String, Object> diskOf(String path) {
        for (Map<String, Object> disk : usbDisks.values()) {
            String mount = (String) disk.get("mountPath");
            if (path.equals(mount) || path.startsWith(mount + "/")) return disk;
        }
        return null;
    }

    /** total, used, free and percentages of a disk; its files count towards the used space */
    Map<String, Object> space(Map<String, Object> disk) {
        long capacity = (Long) disk.get("capacity");
        FileNode mount = resolve((String) disk.get("mountPath"));
        long used = (Long) disk.get("baseUsed") + (mount == null ? 0 : mount.size());
        long percentUsed = Math.round(used * 100.0 / capacity);
        return obj("total", size(capacity), "used", size(used), "free", size(capacity - used),
                "percentUsed", String.valueOf(percentUsed), "percentFree", String.valueOf(100 - percentUsed));
    }

    // ---- formats

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static String size(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + "B" : String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    static byte[] filler(String header, int length) {
        byte[] bytes = new byte[length];
        byte[] head = header.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(head, 0, bytes, 0, head.length);
        for (int i = head.length; i < length; i++) bytes[i] = (byte) (i * 31);
        return bytes;
    }

    static byte[] zip(String entryName, byte[] content) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry(entryName));
                zip.write(content);
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
