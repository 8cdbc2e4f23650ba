package standin;

import static standin.Json.list;
import static standin.Json.obj;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import standin.BoxState.FileNode;
import standin.BoxStandIn.Reply;

/**
 * Part of the box stand-in (stands in for the box's API under /abox/index.php/): answers each
 * business/... path that the app's task classes send, reading the positional data[] values they
 * post and replying in the shapes their parsers read. Calls change {@link BoxState}; a call on
 * something that does not exist answers an error text.
 */
final class BoxApi {

    private static final int PAGE = 10;
    private static final long LOCK_MILLIS = 30 * 60_000L;

    private final BoxState s;
    private final Random random = new Random();
    private final Map<String, Long> lockedAt = new LinkedHashMap<>();

    BoxApi(BoxState state) {
        this.s = state;
    }

    /** route: the path after /abox/index.php/; sid: the caller's session. */
    Reply handle(String route, Request r, String sid) {
        if (route.startsWith("business/tools/image/")) return image(route.substring("business/tools/image/".length()));
        switch (route) {
            case "business/abox/sn": return ok(s.sn);
            case "business/abox/firmware/currentVersion": return ok(s.firmwareVersion);
            case "business/abox/hostname": return ok(s.hostname);
            case "business/abox/user/authWithUserName": return authenticate(r.arg(0), r.arg(1), true);
            case "business/abox/user/logon": return authenticate(r.arg(0), r.arg(1), false);
            case "business/abox/user/loginList": return loginList();
            case "business/abox/user/logoff": return logoff(r.arg(0), sid);
            case "business/abox/allInfo": return allInfo();
            case "business/tools/hostUsage": return ok(obj("cpu", s.cpuPercent, "memory", s.memoryPercent,
                    "disk", diskPercent() + "%"));
            case "business/tools/switchStatus": return switchStatus();
            case "business/tools/allIfClients": return allIfClients();
            case "business/tools/statistics": return statistics();
            case "business/user/PhoneGPS/setGPS": return setGps(r);
            case "business/abox/halt": s.halted = true; return ok(true);
            case "business/abox/reboot": return reboot();
            case "business/abox/message/newMessageCount": return newMessageCount(r.arg(0), r.arg(1));
            case "business/abox/message/messagesByUser": return messages(r.arg(0), r.arg(1), false);
            case "business/abox/message/newMessagesByUser": return messages(r.arg(0), r.arg(1), true);
            case "business/abox/message/uploadFiles": return uploadedFiles(r.arg(0));
            case "business/abox/network/Zigbee/all": return zigbeeAll();
            case "business/abox/network/zigbee/deviceTypes": return idNames(s.zigbeeTypes, 0, 1);
            case "business/abox/process/getZigbeeAllProperties": return refreshProperties(r.arg(0), r.arg(1));
            case "business/abox/network/zigbee/properties": return properties(r.arg(0));
            case "business/abox/process/getMethods": return methods(r.arg(0));
            case "business/abox/process/callMethod": return callMethod(r);
            case "business/abox/network/zigbee/update": return renameZigbee(r);
            case "business/abox/network/zigbee/resetZigbee": return resetZigbee();
            case "business/abox/network/zigbee/turnGateway": return turn(r.arg(0), true);
            case "business/abox/process/turnEngine": return turn(r.arg(0), false);
            case "business/abox/process/loadProcessStatus": return sceneList();
            case "business/abox/process/toggleState": return toggleScene(r.arg(0), r.arg(1));
            case "business/abox/process/getProcessInfo": return sceneInfo(r.arg(0));
            case "business/abox/process/deleteProcess": return deleteScene(r.arg(0));
            case "business/abox/infrared/remotes": return remotes(r.arg(0));
            case "business/abox/infrared/allButton": return buttons(r.arg(0), r.arg(1));
            case "business/abox/infrared/addRemote": return addRemote(r.arg(0), Request.decode(r.arg(1)));
            case "business/abox/infrared/delRemote": return deleteRemote(r.arg(0), r.arg(1));
            case "business/abox/infrared/setRemoteName": return renameRemote(r.arg(0), r.arg(1), Request.decode(r.arg(2)));
            case "business/abox/infrared/setButtonName":
                return renameButton(r.arg(0), r.arg(1), r.arg(2), Request.decode(r.arg(3)));
            case "business/abox/network/wifi/allInfoOf": return wifiClients(r.arg(0));
            case "business/abox/network/wifi/deviceTypes": return idNames(s.wifiTypes, 0, 1);
            case "business/abox/network/wifi/addOrUpdate": return updateWifiClient(r);
            case "business/abox/network/Qos/disconnect": return disconnect(Request.decode(r.arg(0)));
            case "business/abox/storage/usb/all": return usbAll();
            case "business/abox/storage/usb/deviceTypes": return idNames(s.usbTypes, 0, 1);
            case "business/abox/storage/usb/addOrUpdate": return updateUsbDisk(r);
            case "business/abox/storage/usb/switchPort": return switchPort(s.usbPorts, r.arg(0), r.arg(1));
            case "business/abox/storage/hdd/switchPort": return switchPort(s.hddPorts, r.arg(0), r.arg(1));
            case "business/abox/storage/hdd/all": return ok(obj());
            case "business/tools/lanWanAllInfo": return ok(obj("lan", networkSide(s.lan, "lan"), "wan", wanSide()));
            case "business/abox/network/wan/allInfo": return ok(obj("device", s.wan, "model", model("wan")));
            case "business/abox/network/lan/allInfo": return ok(obj("device", s.lan, "model", model("lan")));
            case "business/abox/network/wifi/deviceInfos": return wifiSettings();
            case "business/abox/network/wan/setPPPOEDeviceInfo": return setPppoe(r.arg(0), r.arg(1), r.arg(2));
            case "business/abox/network/wan/setDynamicDeviceInfo": return setDhcp();
            case "business/abox/network/wan/setStaticDeviceInfo": return setStaticWan(r);
            case "business/abox/network/lan/setDeviceInfo": return setLan(r.arg(0), r.arg(1));
            case "business/abox/network/wifi/turn": return turnWifi(r.arg(0), r.arg(1));
            case "business/abox/network/wifi/setDeviceInfos": return setWifi(r);
            case "business/abox/download/tasks": return downloadTasks();
            case "business/abox/download/add": return addDownloads(Request.texts(r.fields.get("data")));
            case "business/abox/download/start": return changeDownloads(r, "start");
            case "business/abox/download/pause": return changeDownloads(r, "pause");
            case "business/abox/download/remove": return changeDownloads(r, "remove");
            case "business/abox/download/globalStatus": return ok(obj("downloadSpeed", speed(activeSpeed())));
            case "business/abox/download/checkDiskUsed": return downloadDisk();
            case "business/abox/storage/disk/all": return diskAll(r.arg(0));
            case "business/abox/storage/dir/ls": return listDir(path(r.arg(0)));
            case "business/abox/storage/dir/makeFolder": return makeFolder(Request.decode(r.arg(0)), path(r.arg(1)));
            case "business/abox/storage/dir/containsSharedDir": return sharedDirs(paths(r.node(0)));
            case "business/abox/storage/remove": return remove(paths(r.node(0)));
            case "business/abox/storage/rename": return rename(path(r.arg(0)), Request.decode(r.arg(1)));
            case "business/abox/storage/checkExisted": return checkExisted(target(r), sources(r));
            case "business/abox/storage/move": return transfer(target(r), sources(r), overwrite(r), true);
            case "business/abox/storage/copy": return transfer(target(r), sources(r), overwrite(r), false);
            case "business/abox/storage/filesSize": return filesSize(path(r.arg(0)), paths(r.node(1)));
            case "business/abox/storage/checkDownloadSpace": return checkDownload(path(r.arg(0)), paths(r.node(1)));
            case "business/abox/storage/download": return downloadFiles(path(r.arg(0)), paths(r.node(1)));
            case "business/abox/storage/upload": return upload(r);
            case "business/abox/storage/media/photo/upload": return uploadPhoto(r);
            case "business/abox/synchronous/addMessages": return backup(s.smsBackup, r);
            case "business/abox/synchronous/messages": return restore(s.smsBackup, r.arg(0));
            case "business/abox/synchronous/addCallRecords": return backup(s.callBackup, r);
            case "business/abox/synchronous/callRecords": return restore(s.callBackup, r.arg(0));
            case "business/abox/synchronous/backupContacts": return backupContacts(r);
            case "business/abox/synchronous/recoverContacts": return recoverContacts(Request.texts(r.fields.get("data")));
            default: return Reply.notFound("no such path: " + route);
        }
    }

    static Reply ok(Object data) {
        return Reply.json(obj("error", "", "data", data));
    }

    static Reply error(String text) {
        return Reply.json(obj("error", text));
    }

    // ---- users

    private Reply authenticate(String name, String password, boolean countWrong) {
        Map<String, Object> user = null;
        for (Map<String, Object> u : s.users) if (u.get("name").equals(name)) user = u;
        if (user == null) return error("用户名不存在");
        String id = (String) user.get("id");
        int wrong = s.wrongCounts.getOrDefault(id, 0);
        if (wrong >= 10) {
            if (System.currentTimeMillis() - lockedAt.getOrDefault(id, 0L) < LOCK_MILLIS) {
                return error("密码错误次数过多，账号已锁定，请30分钟后再试");
            }
            wrong = 0;
        }
        if (!decodeAll(password).equals(s.passwords.get(id))) {
            if (!countWrong) return error("用户名或密码错误");
            s.wrongCounts.put(id, ++wrong);
            if (wrong >= 10) lockedAt.put(id, System.currentTimeMillis());
            return ok(obj("result", "false", "wrongCount", String.valueOf(wrong)));
        }
        s.wrongCounts.put(id, 0);
        String newSession = BoxStandIn.newSessionId();
        s.sessions.put(newSession, id);
        Map<String, Object> info = obj("id", id, "name", user.get("name"), "role", user.get("role"),
                "photo_path", user.get("photo_path"));
        return ok(countWrong ? obj("result", "true", "userInfo", info) : true).withSession(newSession);
    }

    /** Undoes the encoding the app applies to passwords (URL-encoding, up to twice). */
    static String decodeAll(String text) {
        String current = text;
        for (int i = 0; i < 4; i++) {
            String next = Request.decode(current);
            if (next.equals(current)) break;
            current = next;
        }
        return current;
    }

    private Reply loginList() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> user : s.users) out.add(new LinkedHashMap<>(user));
        return ok(out);
    }

    private Reply logoff(String who, String sid) {
        String current = s.sessions.get(sid);
        if (current != null && !current.isEmpty()) {
            s.sessions.put(sid, "");
            return ok(true);
        }
        boolean found = false;
        for (Map.Entry<String, String> session : s.sessions.entrySet()) {
            if (!session.getValue().isEmpty() && (session.getKey().equals(who) || session.getValue().equals(who))) {
                session.setValue("");
                found = true;
            }
        }
        return found ? ok(true) : error("用户未登录");
    }

    // ---- system

    private long uptimeSeconds() {
        return (System.currentTimeMillis() - s.bootTime) / 1000;
    }

    private Reply allInfo() {
        long up = uptimeSeconds();
        Map<String, Object> uptime = obj("day", String.valueOf(up / 86400), "hour", String.valueOf(up / 3600 % 24),
                "minute", String.valueOf(up / 60 % 60), "second", String.valueOf(up % 60));
        return ok(obj("cpu", s.cpu, "memory", obj("total", "1024", "unit", "MB"), "mac", s.mac, "uptime", uptime,
                "temperature", obj("celsius", "46", "cpuUsage", String.valueOf(s.cpuPercent)),
                "cpuUsage", String.valueOf(s.cpuPercent)));
    }

    private int diskPercent() {
        long capacity = 0, used = 0;
        for (Map<String, Object> disk : poweredDisks()) {
            capacity += (Long) disk.get("capacity");
            FileNode mount = s.resolve((String) disk.get("mountPath"));
            used += (Long) disk.get("baseUsed") + (mount == null ? 0 : mount.size());
        }
        return capacity == 0 ? 0 : (int) Math.round(used * 100.0 / capacity);
    }

    private Reply switchStatus() {
        return ok(obj("home", "0".equals(s.homeWifi.get("disabled")), "guest", "0".equals(s.guestWifi.get("disabled")),
                "engine", s.engineOn, "gateway", s.gatewayOn, "usb", s.usbPorts, "hdd", s.hddPorts));
    }

    private int clientCount(String network) {
        Map<String, Object> wifi = network.equals("home") ? s.homeWifi : s.guestWifi;
        return "1".equals(wifi.get("disabled")) ? 0 : s.wifiClients.get(network).size();
    }

    private Reply allIfClients() {
        long up = uptimeSeconds();
        String[] wanIn = sizeParts(up * 5200), wanOut = sizeParts(up * 1300);
        String[] lanIn = sizeParts(up * 9100), lanOut = sizeParts(up * 6400);
        Map<String, Object> wanInfo = obj("internet", "true".equals(s.wan.get("connected")), "ip", s.wan.get("ipaddr"),
                "receive", wanIn[0], "receiveUnit", wanIn[1], "send", wanOut[0], "sendUnit", wanOut[1],
                "proto", s.wan.get("proto"));
        Map<String, Object> lanInfo = obj("clientCount", String.valueOf(s.wiredClients + clientCount("home")
                + clientCount("guest")), "receive", lanIn[0], "receiveUnit", lanIn[1], "send", lanOut[0],
                "sendUnit", lanOut[1]);
        return ok(obj("wan", wanInfo, "lan", lanInfo, "usb", obj("clientCount", String.valueOf(poweredDisks().size())),
                "zigbee", obj("clientCount", String.valueOf(s.zigbeeDevices.size())),
                "wifi", obj("homeClientCount", String.valueOf(clientCount("home")),
                        "guestClientCount", String.valueOf(clientCount("guest")))));
    }

    private static String[] sizeParts(long bytes) {
        String text = BoxState.size(bytes);
        int unit = 0;
        while (unit < text.length() && (Character.isDigit(text.charAt(unit)) || text.charAt(unit) == '.')) unit++;
        return new String[]{text.substring(0, unit), text.substring(unit)};
    }

    private Reply statistics() {
        long up = uptimeSeconds();
        double energy = 0, power = 0;
        List<Object> doors = new ArrayList<>(), temperatures = new ArrayList<>(), humidities = new ArrayList<>(),
                co = new ArrayList<>();
        for (Map<String, Object> device : s.zigbeeDevices) {
            String id = (String) device.get("id");
            Map<String, Object> past = s.history.getOrDefault(id, obj());
            Object name = device.get("display_name");
            switch ((String) device.get("terminal_define_id")) {
                case "4":
                    power += number(s.property(id, "2").get("value"));
                    energy += number(s.property(id, "3").get("value"));
                    break;
                case "2":
                    doors.add(obj("display_name", name, "open_close_times", String.valueOf(past.get("openCloseTimes"))));
                    break;
                case "1":
                    temperatures.add(extremes(name, (String[]) past.get("temperature")));
                    humidities.add(extremes(name, (String[]) past.get("humidity")));
                    break;
                case "3":
                    co.add(extremes(name, (String[]) past.get("co")));
                    break;
                default:
            }
        }
        int[] counts = new int[3];
        long[] recent = new long[1];
        countMedia(s.root, counts, recent, System.currentTimeMillis() - 7 * BoxState.DAY);
        String[] wan = sizeParts(5200), wifi = sizeParts(3100);
        return ok(obj("energy", String.format(Locale.US, "%.1f", energy), "totalPower", String.format(Locale.US, "%.1f", power),
                "lanSpeed", "1000", "lanSpeedUnit", "Mbps", "wanSpeed", wan[0], "wanSpeedUnit", wan[1] + "/s",
                "wifiSpeed", wifi[0], "wifiSpeedUnit", wifi[1] + "/s", "musicCount", String.valueOf(counts[1]),
                "photoCount", String.valueOf(counts[0]), "videoCount", String.valueOf(counts[2]),
                "runDays", String.valueOf(up / 86400), "runHours", String.valueOf(up / 3600 % 24),
                "runMinutes", String.valueOf(up / 60 % 60), "runSeconds", String.valueOf(up % 60),
                "storageIncrement", BoxState.size(recent[0]), "doorList", doors, "temperatureList", temperatures,
                "humidityList", humidities, "coList", co));
    }

    private static Map<String, Object> extremes(Object name, String[] maxThenMin) {
        return obj("display_name", name, "maxValue", maxThenMin[0], "maxTime", maxThenMin[1], "minValue", maxThenMin[2],
                "minTime", maxThenMin[3]);
    }

    private static double number(Object text) {
        try {
            return Double.parseDouble(String.valueOf(text).replaceAll("[^0-9.\\-]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** counts[0] photos, [1] music, [2] videos; recent[0] bytes of files newer than since */
    private static void countMedia(FileNode node, int[] counts, long[] recent, long since) {
        for (FileNode child : node.children.values()) {
            if (child.dir) {
                countMedia(child, counts, recent, since);
                continue;
            }
            String type = fileType(child)[0];
            if (type.equals("image")) counts[0]++;
            if (type.equals("audio")) counts[1]++;
            if (type.equals("video")) counts[2]++;
            if (child.time >= since) recent[0] += child.bytes.length;
        }
    }

    private Reply setGps(Request r) {
        if (r.argCount() < 3 || Double.isNaN(parseOrNaN(r.arg(1))) || Double.isNaN(parseOrNaN(r.arg(2)))) {
            return error("位置参数错误");
        }
        s.lastGps = r.arg(0) + "," + r.arg(1) + "," + r.arg(2);
        return ok(true);
    }

    private static double parseOrNaN(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private Reply reboot() {
        s.bootTime = System.currentTimeMillis();
        s.sessions.clear();
        s.postMessage("system", "system", "系统重启", "AmazingBOX 已重新启动");
        return ok(true);
    }

    // ---- messages

    private List<Map<String, Object>> visibleMessages(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : s.messages) {
            if (m.get("target").equals("0") || m.get("target").equals(userId)) out.add(0, m);
        }
        return out;
    }

    private static long id(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private Reply newMessageCount(String userId, String lastId) {
        if (s.user(userId) == null) return error("用户不存在");
        long last = Math.max(0, id(lastId));
        int count = 0;
        for (Map<String, Object> m : visibleMessages(userId)) if (id((String) m.get("id")) > last) count++;
        return ok(String.valueOf(count));
    }

    /** Newest first: a page of older ones below lastId, or all newer ones above it. */
    private Reply messages(String userId, String lastId, boolean newer) {
        if (s.user(userId) == null) return error("用户不存在");
        long last = id(lastId);
        long now = System.currentTimeMillis();
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> m : visibleMessages(userId)) {
            long mid = id((String) m.get("id"));
            boolean wanted = last < 0 ? page.size() < PAGE : newer ? mid > last : mid < last && page.size() < PAGE;
            if (!wanted) continue;
            Map<String, Object> copy = new LinkedHashMap<>(m);
            long created = (Long) copy.remove("createdAt");
            copy.put("time_diff", String.valueOf((now - created) / 1000));
            page.add(copy);
        }
        return ok(obj("now", BoxState.time(now), "messages", page));
    }

    private Reply uploadedFiles(String count) {
        long n = id(count);
        if (n <= 0) return error("文件数量错误");
        s.postMessage("system", "cloud", "文件上传", "从手机上传了 " + n + " 个文件");
        return ok(true);
    }

    // ---- Zigbee devices

    private Reply zigbeeAll() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> device : s.zigbeeDevices) {
            Map<String, Object> copy = new LinkedHashMap<>(device);
            if (!s.gatewayOn) copy.put("out_of_date", true);
            out.add(copy);
        }
        return ok(out);
    }

    private static Reply idNames(String[][] table, int idColumn, int nameColumn) {
        List<Object> out = new ArrayList<>();
        for (String[] row : table) out.add(obj("id", row[idColumn], "name", row[nameColumn]));
        return ok(out);
    }

    private boolean offline(Map<String, Object> device) {
        return !s.gatewayOn || Boolean.TRUE.equals(device.get("out_of_date"));
    }

    /** The box asks the device to report all its properties again. */
    private Reply refreshProperties(String id, String ieee) {
        Map<String, Object> device = s.zigbeeDevice(id);
        if (device == null) device = s.zigbeeDevice(ieee);
        if (device == null) return error("设备不存在");
        if (offline(device)) return error("设备离线");
        String now = BoxState.time(System.currentTimeMillis());
        for (Map<String, Object> p : s.properties.get((String) device.get("id"))) p.put("update_datetime", now);
        device.put("update_datetime", now);
        return ok(true);
    }

    private Reply properties(String key) {
        Map<String, Object> device = s.zigbeeDevice(key);
        for (Map<String, Object> d : s.zigbeeDevices) if (device == null && d.get("display_name").equals(key)) device = d;
        if (device == null) return error("设备不存在");
        List<Object> out = new ArrayList<>();
        String latest = "";
        for (Map<String, Object> p : s.properties.get((String) device.get("id"))) {
            out.add(new LinkedHashMap<>(p));
            if (((String) p.get("update_datetime")).compareTo(latest) > 0) latest = (String) p.get("update_datetime");
        }
        return ok(obj("properties", out, "max_update", latest));
    }

    private static Map<String, Object> param(String order, String name, String type, Object values) {
        return obj("order", order, "pname", name, "ptype", type, "pvalue", values);
    }

    /** The methods of a terminal type: mid, mname, mtype and params (order, pname, ptype, pvalue). */
    static List<Object> acts(String type) {
        Map<String, Object> onOff = obj("1", "开启", "0", "关闭");
        switch (type) {
            case "1": return list(
                    obj("mid", "1", "mname", "设置温度报警范围", "mtype", "1", "params",
                            list(param("1", "最低温度", "1", ""), param("2", "最高温度", "1", ""))),
                    obj("mid", "2", "mname", "设置湿度报警范围", "mtype", "1", "params",
                            list(param("1", "最低湿度", "1", ""), param("2", "最高湿度", "1", ""))));
            case "2": return list(
                    obj("mid", "1", "mname", "报警开关", "mtype", "1", "params", list(param("1", "报警", "1", onOff))),
                    obj("mid", "2", "mname", "设置报警时间", "mtype", "1", "params",
                            list(param("1", "开门后延时(秒)", "1", ""), param("2", "报警时长(秒)", "1", ""))));
            case "3": return list(
                    obj("mid", "1", "mname", "设置报警阈值", "mtype", "1", "params", list(param("1", "阈值(ppm)", "3", ""))),
                    obj("mid", "4", "mname", "设置报警时长", "mtype", "1", "params", list(param("1", "时长(秒)", "1", ""))));
            case "4": return list(
                    obj("mid", "1", "mname", "开关", "mtype", "1", "params", list(param("1", "状态", "1", onOff))));
            case "5": return list(
                    obj("mid", "1", "mname", "学习按键", "mtype", "2", "params",
                            list(param("1", "遥控器", "1", ""), param("2", "按键", "1", ""))),
                    obj("mid", "2", "mname", "发送按键", "mtype", "1", "params",
                            list(param("1", "遥控器", "1", ""), param("2", "按键", "1", ""))));
            default: return null;
        }
    }

    private Reply methods(String type) {
        List<Object> acts = acts(type);
        if (acts == null) return error("设备类型不存在");
        String name = "";
        for (String[] t : s.zigbeeTypes) if (t[0].equals(type)) name = t[1];
        return ok(obj("deviceType", name, "acts", acts));
    }

    /** data: [async flag, ieee, mid, [{order, ptype, pvalue}...], type id] */
    @SuppressWarnings("unchecked")
    private Reply callMethod(Request r) {
        Map<String, Object> device = s.zigbeeDevice(r.arg(1));
        if (device == null) return error("设备不存在");
        if (offline(device)) return error("设备离线");
        String type = (String) device.get("terminal_define_id");
        Map<String, Object> act = null;
        for (Object a : acts(type)) if (((Map<String, Object>) a).get("mid").equals(r.arg(2))) act = (Map<String, Object>) a;
        if (act == null) return error("方法不存在");
        List<Object> defs = (List<Object>) act.get("params");
        String[] values = new String[defs.size()];
        for (Object given : Request.values(r.node(3))) {
            if (!(given instanceof Map)) continue;
            int order = (int) id(Request.text((Map<?, ?>) given, "order"));
            if (order >= 1 && order <= values.length) values[order - 1] = Request.text((Map<?, ?>) given, "pvalue").trim();
        }
        for (int i = 0; i < values.length; i++) {
            Map<String, Object> def = (Map<String, Object>) defs.get(i);
            String value = values[i];
            boolean valid = value != null && (def.get("pvalue") instanceof Map
                    ? ((Map<String, Object>) def.get("pvalue")).containsKey(value)
                    : def.get("ptype").equals("3") ? !Double.isNaN(parseOrNaN(value)) : value.matches("-?\\d+"));
            if (!valid) return error("参数「" + def.get("pname") + "」无效");
        }
        return apply(device, type, (String) act.get("mid"), values);
    }

    private Reply apply(Map<String, Object> device, String type, String mid, String[] v) {
        String name = (String) device.get("display_name");
        switch (type + "/" + mid) {
            case "1/1":
            case "1/2":
                if (Integer.parseInt(v[0]) > Integer.parseInt(v[1])) return error("最小值不能大于最大值");
                String low = mid.equals("1") ? "3" : "5";
                s.setProperty(device, low, v[0]);
                s.setProperty(device, String.valueOf(Integer.parseInt(low) + 1), v[1]);
                return ok(true);
            case "2/1":
                s.setProperty(device, "2", v[0].equals("1") ? "报警开启" : "报警关闭");
                s.postMessage("alarm", "zigbee", "门磁设置", name + (v[0].equals("1") ? " 已开启报警" : " 已关闭报警"));
                return ok(true);
            case "2/2":
                if (Integer.parseInt(v[0]) < 0 || Integer.parseInt(v[1]) < 0) return error("时间不能为负数");
                s.setProperty(device, "3", v[0]);
                s.setProperty(device, "4", v[1]);
                return ok(true);
            case "3/1":
                if (parseOrNaN(v[0]) <= 0) return error("阈值必须大于0");
                s.setProperty(device, "2", v[0]);
                return ok(true);
            case "3/4":
                if (Integer.parseInt(v[0]) < 0) return error("时间不能为负数");
                s.setProperty(device, "3", v[0]);
                return ok(true);
            case "4/1":
                boolean on = v[0].equals("1");
                s.setProperty(device, "1", on ? "开启" : "关闭");
                s.setProperty(device, "2", on ? "35.2W" : "0W");
                s.postMessage("device", "zigbee", "插座开关", name + (on ? " 已打开" : " 已关闭"));
                return ok(true);
            case "5/1":
            case "5/2":
                return infrared(device, mid.equals("1"), v[0], v[1]);
            default:
                return error("方法不存在");
        }
    }

    /** Learning stores the button in the remote; sending needs a learned button. */
    @SuppressWarnings("unchecked")
    private Reply infrared(Map<String, Object> device, boolean learn, String remoteId, String buttonId) {
        Map<String, Object> remote = remote((String) device.get("ieee_addr"), remoteId);
        if (remote == null) return error("遥控器不存在");
        int slot = (int) id(buttonId);
        if (slot < 0 || slot > 14) return error("按键不存在");
        Map<String, Object> buttons = (Map<String, Object>) remote.get("buttons");
        if (learn) {
            if (!buttons.containsKey(String.valueOf(slot))) buttons.put(String.valueOf(slot), "按键" + (slot + 1));
            return ok(true);
        }
        if (!buttons.containsKey(String.valueOf(slot))) return error("按键未学习");
        s.setProperty(device, "1", remote.get("name") + " " + buttons.get(String.valueOf(slot)));
        return ok(true);
    }

    /** data: [id or ieee, URL-encoded name, image marker: {IGNORE} keeps, {NULL} resets, file sets] */
    private Reply renameZigbee(Request r) {
        Map<String, Object> device = s.zigbeeDevice(r.arg(0));
        if (device == null) return error("设备不存在");
        String name = Request.decode(r.arg(1)).trim();
        if (name.isEmpty()) return error("名称不能为空");
        device.put("display_name", name);
        String image = uploadedImage(r, "upload/images/zigbee/custom" + device.get("id") + ".png");
        if ("".equals(image)) image = BoxState.zigbeeImage((String) device.get("terminal_define_id"));
        if (image != null) {
            device.put("image_path", image);
            device.put("image_url", image);
        }
        return ok(true);
    }

    private Reply resetZigbee() {
        s.gatewayOn = true;
        String now = BoxState.time(System.currentTimeMillis());
        for (Map<String, Object> device : s.zigbeeDevices) device.put("update_datetime", now);
        s.postMessage("system", "zigbee", "Zigbee重置", "Zigbee 网关已重置，设备重新入网");
        return ok(true);
    }

    static Boolean onOff(String text) {
        switch (text.trim().toLowerCase(Locale.US)) {
            case "1": case "on": case "true": case "open": case "start": return true;
            case "0": case "off": case "false": case "close": case "stop": return false;
            default: return null;
        }
    }

    private Reply turn(String state, boolean gateway) {
        Boolean on = onOff(state);
        if (on == null) return error("参数错误");
        if (gateway) s.gatewayOn = on;
        else s.engineOn = on;
        return ok(true);
    }

    // ---- scenes

    private Reply sceneList() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> scene : s.scenes) {
            out.add(obj("processId", scene.get("processId"), "status", scene.get("status"), "error", scene.get("error"),
                    "title", scene.get("title"), "mode", scene.get("mode")));
        }
        return ok(out);
    }

    /** state: the status the app shows now; it flips to the other one. */
    private Reply toggleScene(String id, String state) {
        Map<String, Object> scene = s.scene(id);
        if (scene == null) return error("场景不存在");
        if (!scene.get("status").equals(state)) return error("场景状态已变化，请刷新后再试");
        boolean start = state.equals("stop");
        if (start && !s.engineOn) return error("场景引擎已关闭");
        scene.put("status", start ? "running" : "stop");
        s.postMessage("system", "scene", "场景" + (start ? "启动" : "停止"),
                "场景「" + scene.get("title") + "」" + (start ? "已启动" : "已停止"));
        return ok(true);
    }

    private Reply sceneInfo(String id) {
        Map<String, Object> scene = s.scene(id);
        return scene == null ? error("场景不存在") : ok(new LinkedHashMap<>(scene));
    }

    private Reply deleteScene(String id) {
        Map<String, Object> scene = s.scene(id);
        if (scene == null) return error("场景不存在");
        s.scenes.remove(scene);
        return ok(true);
    }

    // ---- infrared remotes (the device is the blaster's ieee)

    private Map<String, Object> remote(String ieee, String remoteId) {
        List<Map<String, Object>> list = s.remotes.get(ieee.toUpperCase(Locale.US));
        if (list != null) for (Map<String, Object> remote : list) if (remote.get("id").equals(remoteId)) return remote;
        return null;
    }

    private List<Map<String, Object>> remoteList(String ieee) {
        Map<String, Object> device = s.zigbeeDevice(ieee);
        if (device == null || !"5".equals(device.get("terminal_define_id"))) return null;
        return s.remotes.computeIfAbsent(((String) device.get("ieee_addr")).toUpperCase(Locale.US), k -> new ArrayList<>());
    }

    private Reply remotes(String ieee) {
        List<Map<String, Object>> list = remoteList(ieee);
        if (list == null) return error("红外设备不存在");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> remote : list) out.add(obj("id", remote.get("id"), "name", remote.get("name")));
        return ok(out);
    }

    @SuppressWarnings("unchecked")
    private Reply buttons(String ieee, String remoteId) {
        Map<String, Object> remote = remote(ieee, remoteId);
        if (remote == null) return error("遥控器不存在");
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Object> b : ((Map<String, Object>) remote.get("buttons")).entrySet()) {
            out.add(obj("id", Integer.parseInt(b.getKey()), "name", b.getValue()));
        }
        return ok(out);
    }

    private Reply addRemote(String ieee, String name) {
        List<Map<String, Object>> list = remoteList(ieee);
        if (list == null) return error("红外设备不存在");
        if (name.trim().isEmpty()) return error("名称不能为空");
        String id = String.valueOf(s.nextRemoteId++);
        list.add(obj("id", id, "name", name.trim(), "buttons", new LinkedHashMap<String, Object>()));
        return ok(obj("id", id));
    }

    private Reply deleteRemote(String ieee, String remoteId) {
        Map<String, Object> remote = remote(ieee, remoteId);
        if (remote == null) return error("遥控器不存在");
        remoteList(ieee).remove(remote);
        return ok(true);
    }

    private Reply renameRemote(String ieee, String remoteId, String name) {
        Map<String, Object> remote = remote(ieee, remoteId);
        if (remote == null) return error("遥控器不存在");
        if (name.trim().isEmpty()) return error("名称不能为空");
        remote.put("name", name.trim());
        return ok(true);
    }

    @SuppressWarnings("unchecked")
    private Reply renameButton(String ieee, String remoteId, String buttonId, String name) {
        Map<String, Object> remote = remote(ieee, remoteId);
        if (remote == null) return error("遥控器不存在");
        Map<String, Object> buttons = (Map<String, Object>) remote.get("buttons");
        if (!buttons.containsKey(String.valueOf(id(buttonId)))) return error("按键未学习");
        if (name.trim().isEmpty()) return error("名称不能为空");
        buttons.put(String.valueOf(id(buttonId)), name.trim());
        return ok(true);
    }

    // ---- Wi-Fi clients

    private Reply wifiClients(String network) {
        if (!s.wifiClients.containsKey(network)) return error("网络不存在");
        List<Object> out = new ArrayList<>();
        if (clientCount(network) > 0) for (Map<String, Object> c : s.wifiClients.get(network)) out.add(c);
        return ok(obj("clients", out));
    }

    /** multipart data: [URL-encoded mac, URL-encoded name, type id, image marker] */
    @SuppressWarnings("unchecked")
    private Reply updateWifiClient(Request r) {
        Map<String, Object> client = s.clientByMac(Request.decode(r.arg(0)));
        if (client == null) return error("设备不存在");
        String name = Request.decode(r.arg(1)).trim();
        if (name.isEmpty()) return error("名称不能为空");
        String[] type = s.wifiType(r.arg(2));
        if (type == null) return error("设备类型不存在");
        Map<String, Object> model = (Map<String, Object>) ((List<Object>) client.get("model")).get(0);
        model.put("display_name", name);
        model.put("device_type_id", type[0]);
        model.put("device_type_name", type[1]);
        String image = uploadedImage(r, "upload/images/wifi/custom_" + ((String) client.get("mac")).replace(":", "") + ".png");
        if (image != null && !image.isEmpty()) {
            model.put("image_path", image);
            model.put("image_url", image);
        } else if ("".equals(image) || !((String) model.get("image_path")).contains("custom_")) {
            s.setClientImage(model);
        }
        return ok(true);
    }

    private Reply disconnect(String mac) {
        for (List<Map<String, Object>> clients : s.wifiClients.values()) {
            for (Iterator<Map<String, Object>> it = clients.iterator(); it.hasNext(); ) {
                if (((String) it.next().get("mac")).equalsIgnoreCase(mac)) {
                    it.remove();
                    return ok("true");
                }
            }
        }
        return error("设备不存在或已断开");
    }

    // ---- USB disks

    private List<Map<String, Object>> poweredDisks() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : s.usbDisks.entrySet()) {
            if ("1".equals(s.usbPorts.get(e.getKey()))) out.add(e.getValue());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> diskView(Map<String, Object> disk) {
        Map<String, Object> copy = new LinkedHashMap<>(disk);
        copy.remove("mountPath");
        copy.remove("capacity");
        copy.remove("baseUsed");
        Map<String, Object> space = s.space(disk);
        copy.put("space", space);
        List<Object> parts = new ArrayList<>();
        for (Object part : (List<Object>) disk.get("parts")) {
            Map<String, Object> p = new LinkedHashMap<>((Map<String, Object>) part);
            p.put("space", space);
            parts.add(p);
        }
        copy.put("parts", parts);
        return copy;
    }

    private Reply usbAll() {
        Map<String, Object> out = obj();
        for (Map.Entry<String, Map<String, Object>> e : s.usbDisks.entrySet()) {
            if ("1".equals(s.usbPorts.get(e.getKey()))) out.put(e.getKey(), obj("disks", list(diskView(e.getValue()))));
        }
        return ok(out);
    }

    /** multipart data: [URL-encoded serial, URL-encoded name, type id, image markers] */
    private Reply updateUsbDisk(Request r) {
        String key = Request.decode(r.arg(0));
        Map<String, Object> disk = null;
        for (Map<String, Object> d : poweredDisks()) {
            if (d.get("serial").equals(key) || d.get("serial_short").equals(key) || d.get("dev_name").equals(key)) disk = d;
        }
        if (disk == null) return error("设备不存在");
        String name = Request.decode(r.arg(1)).trim();
        if (name.isEmpty()) return error("名称不能为空");
        String typeName = s.usbTypeName(r.arg(2));
        if (typeName == null) return error("设备类型不存在");
        disk.put("display_name", name);
        disk.put("device_type_id", r.arg(2));
        disk.put("device_type_name", typeName);
        String image = uploadedImage(r, "upload/images/usb/custom_" + disk.get("serial_short") + ".png");
        if ("".equals(image) || image == null && !((String) disk.get("image_path")).contains("custom_")) {
            image = "upload/images/usb/" + r.arg(2) + ".png";
        }
        if (image != null) {
            disk.put("image_path", image);
            disk.put("image_url", image);
        }
        return ok(true);
    }

    private static Reply switchPort(Map<String, String> ports, String port, String value) {
        if (!ports.containsKey(port)) return error("端口不存在");
        Boolean on = onOff(value);
        if (on == null) return error("参数错误");
        ports.put(port, on ? "1" : "0");
        return ok(true);
    }

    // ---- network settings

    private static List<Object> model(String side) {
        return list(obj("id", side, "display_name", side.equals("wan") ? "外网" : "局域网",
                "image_path", "upload/images/network/" + side + ".png", "image_url", "upload/images/network/" + side + ".png",
                "old_path", ""));
    }

    private static Map<String, Object> networkSide(Map<String, Object> device, String side) {
        return obj("connected", device.get("connected"), "device", device, "model", model(side));
    }

    private Map<String, Object> wanSide() {
        Map<String, Object> side = networkSide(s.wan, "wan");
        side.put("internet", s.wan.get("connected"));
        return side;
    }

    private Reply wifiSettings() {
        List<Object> channels = list("auto");
        for (int c = 1; c <= 13; c++) channels.add(String.valueOf(c));
        return ok(obj("cardCount", "1", "isWds", "0", "home", s.homeWifi, "guest", s.guestWifi, "setting", s.radio,
                "modeList", list(obj("11ng", "802.11b/g/n"), obj("11na", "802.11a/n")), "channelList0", channels));
    }

    private Reply setPppoe(String account, String password, String service) {
        if (account.trim().isEmpty()) return error("宽带账号不能为空");
        if (password.isEmpty()) return error("宽带密码不能为空");
        s.wan.putAll(obj("proto", "pppoe", "ifname", "pppoe-wan", "username", account.trim(), "password", password,
                "service", service, "ipaddr", "100.64.23.17", "gateway", "100.64.0.1", "netmask", "255.255.255.255",
                "dns", "202.96.128.86", "spareDns", "202.96.134.133", "connected", "true"));
        return ok(true);
    }

    private Reply setDhcp() {
        s.wan.putAll(obj("proto", "dhcp", "ifname", "eth1", "username", "", "password", "", "ipaddr", "10.0.0.23",
                "gateway", "10.0.0.1", "netmask", "255.255.255.0", "dns", "10.0.0.1", "spareDns", "114.114.114.114",
                "connected", "true"));
        s.wan.remove("service");
        return ok(true);
    }

    static boolean isIp(String text) {
        String[] parts = text.trim().split("\\.", -1);
        if (parts.length != 4) return false;
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) return false;
        }
        return true;
    }

    static boolean isNetmask(String text) {
        if (!isIp(text)) return false;
        long bits = 0;
        for (String part : text.trim().split("\\.")) bits = bits << 8 | Integer.parseInt(part);
        long inverted = ~bits & 0xffffffffL;
        return bits != 0 && (inverted & (inverted + 1)) == 0;
    }

    private static long network(String ip, String mask) {
        long a = 0, m = 0;
        String[] ipParts = ip.trim().split("\\."), maskParts = mask.trim().split("\\.");
        for (int i = 0; i < 4; i++) {
            a = a << 8 | Integer.parseInt(ipParts[i]);
            m = m << 8 | Integer.parseInt(maskParts[i]);
        }
        return a & m;
    }

    private Reply setStaticWan(Request r) {
        String ip = r.arg(0).trim(), mask = r.arg(1).trim(), gateway = r.arg(2).trim();
        if (!isIp(ip)) return error("IP地址格式不正确");
        if (!isNetmask(mask)) return error("子网掩码格式不正确");
        for (int i = 2; i <= 4; i++) if (!r.arg(i).trim().isEmpty() && !isIp(r.arg(i))) return error("网关或DNS格式不正确");
        if (network(ip, mask) == network((String) s.lan.get("ipaddr"), (String) s.lan.get("netmask"))) {
            return error("外网地址与局域网地址在同一网段");
        }
        s.wan.putAll(obj("proto", "static", "ifname", "eth1", "ipaddr", ip, "netmask", mask, "gateway", gateway,
                "dns", r.arg(3).trim(), "spareDns", r.arg(4).trim(), "username", "", "password", "", "connected", "true"));
        s.wan.remove("service");
        return ok(true);
    }

    private Reply setLan(String ip, String mask) {
        if (!isIp(ip)) return error("IP地址格式不正确");
        if (!isNetmask(mask)) return error("子网掩码格式不正确");
        if (network(ip, mask) == network((String) s.wan.get("ipaddr"), mask)) return error("局域网地址与外网地址在同一网段");
        s.lan.put("ipaddr", ip.trim());
        s.lan.put("netmask", mask.trim());
        s.lan.put("dns", ip.trim());
        return ok(true);
    }

    private Reply turnWifi(String network, String state) {
        Map<String, Object> wifi = network.equals("home") ? s.homeWifi : network.equals("guest") ? s.guestWifi : null;
        Boolean on = onOff(state);
        if (wifi == null || on == null) return error("参数错误");
        wifi.put("disabled", on ? "0" : "1");
        return ok(true);
    }

    /** data[0] home and data[1] guest: ssid, key, disabled, hidden, encryption */
    private Reply setWifi(Request r) {
        List<Map<?, ?>> settings = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Object node = r.node(i);
            if (!(node instanceof Map)) return error("参数错误");
            Map<?, ?> m = (Map<?, ?>) node;
            String ssid = Request.text(m, "ssid"), key = Request.text(m, "key"), enc = Request.text(m, "encryption");
            int ssidBytes = ssid.getBytes(StandardCharsets.UTF_8).length;
            if (ssidBytes < 1 || ssidBytes > 32) return error("SSID长度应为1-32个字节");
            if (!enc.matches("none|psk|psk2|psk-mixed")) return error("加密方式不支持");
            if (!enc.equals("none") && (key.length() < 8 || key.length() > 63)) return error("密码长度应为8-63位");
            if (!Request.text(m, "disabled").matches("[01]") || !Request.text(m, "hidden").matches("[01]")) {
                return error("参数错误");
            }
            settings.add(m);
        }
        Map<?, ?>[] targets = {s.homeWifi, s.guestWifi};
        for (int i = 0; i < 2; i++) {
            Map<?, ?> m = settings.get(i);
            @SuppressWarnings("unchecked") Map<String, Object> wifi = (Map<String, Object>) targets[i];
            wifi.put("ssid", Request.text(m, "ssid"));
            wifi.put("encryption", Request.text(m, "encryption"));
            wifi.put("key", Request.text(m, "encryption").equals("none") ? "" : Request.text(m, "key"));
            wifi.put("disabled", Request.text(m, "disabled"));
            wifi.put("hidden", Request.text(m, "hidden"));
        }
        return ok(true);
    }

    // ---- the download manager

    private static String speed(long bytesPerSecond) {
        return BoxState.size(bytesPerSecond) + "/s";
    }

    private long activeSpeed() {
        long total = 0;
        for (Map<String, Object> task : s.downloads) if (task.get("status").equals("active")) total += (Long) task.get("downloadSpeed");
        return total;
    }

    private Reply downloadTasks() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> task : s.downloads) {
            long total = (Long) task.get("totalLength"), done = (Long) task.get("completedLength");
            long rate = (Long) task.get("downloadSpeed");
            boolean active = task.get("status").equals("active");
            String eta = "";
            if (active && rate > 0 && total > done) {
                long left = (total - done) / rate;
                eta = String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
            }
            out.add(obj("gid", task.get("gid"), "status", task.get("status"), "size", BoxState.size(total),
                    "speed", speed(active ? rate : 0), "progress",
                    total == 0 ? "0" : String.format(Locale.US, "%.1f", done * 100.0 / total), "eta", eta,
                    "name", task.get("name"), "path", task.get("path"), "type", task.get("type")));
        }
        return ok(out);
    }

    private Reply addDownloads(List<String> urls) {
        if (urls.isEmpty()) return error("下载地址不能为空");
        for (String url : urls) {
            if (!url.trim().matches("(?i)(https?|ftp)://[^\\s/]+.*|magnet:\\?xt=\\S+")) return error("无效的下载地址");
        }
        for (String raw : urls) {
            String url = raw.trim();
            String name;
            if (url.startsWith("magnet:")) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("[?&]dn=([^&]+)").matcher(url);
                name = m.find() ? Request.decode(m.group(1)) : "magnet-" + Integer.toHexString(url.hashCode());
            } else {
                String path = url.replaceFirst("(?i)^[a-z]+://[^/]+", "").replaceFirst("[?#].*$", "");
                name = Request.decode(path.substring(path.lastIndexOf('/') + 1));
                if (name.isEmpty()) name = "index.html";
            }
            String gid = String.format("%016x", random.nextLong());
            long size = 1_048_576L * (1 + Math.abs(url.hashCode() % 200));
            s.downloads.add(s.download(gid, "active", name, size, 0L, 262_144L, url.startsWith("magnet:") ? "bt" : "http"));
            s.postMessage("download", "download", "新增下载", "已添加下载任务 " + name);
        }
        return ok(true);
    }

    private Reply changeDownloads(Request r, String action) {
        List<String> gids = Request.texts(r.fields.get("data"));
        if (gids.isEmpty()) return error("任务不存在");
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (String gid : gids) {
            Map<String, Object> task = s.download(gid);
            if (task == null) return error("任务不存在");
            String status = (String) task.get("status");
            if (action.equals("pause") && !status.equals("active") && !status.equals("waiting")) return error("任务未在下载，无法暂停");
            if (action.equals("start") && !status.equals("paused") && !status.equals("active")) return error("任务无法开始");
            tasks.add(task);
        }
        for (Map<String, Object> task : tasks) {
            if (action.equals("remove")) {
                s.downloads.remove(task);
            } else {
                boolean start = action.equals("start");
                task.put("status", start ? "active" : "paused");
                task.put("downloadSpeed", start ? 262_144L : 0L);
            }
        }
        return ok(true);
    }

    private Reply downloadDisk() {
        Map<String, Object> disk = s.diskOf(s.downloadDir);
        if (disk == null || !poweredDisks().contains(disk)) return ok(obj());
        Map<String, Object> space = s.space(disk);
        return ok(obj("total", space.get("total"), "free", space.get("free"), "used", space.get("used"),
                "percentUsed", space.get("percentUsed"), "path", s.downloadDir));
    }

    // ---- files on the disks ("My Cloud")

    private static String path(String raw) {
        String path = Request.decode(raw).trim();
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private static List<String> paths(Object node) {
        List<String> out = new ArrayList<>();
        for (String text : Request.texts(node)) out.add(path(text));
        return out;
    }

    /** A node on a powered disk, or null. */
    private FileNode onDisk(String path) {
        Map<String, Object> disk = s.diskOf(path);
        return disk == null || !poweredDisks().contains(disk) ? null : s.resolve(path);
    }

    private static String parentOf(String path) {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    private static String nameOf(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static boolean validName(String name) {
        return !name.trim().isEmpty() && !name.contains("/") && !name.equals(".") && !name.equals("..")
                && !name.matches(".*[\\\\:*?\"<>|].*");
    }

    /** type for the app (dir, image, audio, video, doc, other) and its Chinese label */
    static String[] fileType(FileNode node) {
        if (node.dir) return new String[]{"dir", "文件夹"};
        String ext = node.name.contains(".") ? node.name.substring(node.name.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "";
        if (ext.matches("png|jpe?g|gif|bmp")) return new String[]{"image", "图片"};
        if (ext.matches("mp3|wav|flac|aac|ogg")) return new String[]{"audio", "音乐"};
        if (ext.matches("mp4|avi|mkv|mov|rmvb|3gp")) return new String[]{"video", "视频"};
        if (ext.matches("txt|docx?|xlsx?|pptx?|pdf")) return new String[]{"doc", "文档"};
        return new String[]{"other", "其他"};
    }

    private Map<String, Object> fileInfo(String path, FileNode node) {
        String[] type = fileType(node);
        return obj("name", node.name, "path", path, "time", String.valueOf(node.time / 1000), "type", type[0],
                "size", node.dir ? "" : String.valueOf(node.bytes.length),
                "date", BoxState.time(node.time).substring(0, 16), "type_cn", type[1],
                "shared", node.shared ? "1" : "0",
                "url", node.dir ? "" : java.net.URLEncoder.encode(path, StandardCharsets.UTF_8));
    }

    /** All disks, or the one whose partition id or mount is given. */
    private Reply diskAll(String only) {
        List<Object> disks = new ArrayList<>();
        for (Map<String, Object> disk : poweredDisks()) {
            @SuppressWarnings("unchecked") Map<String, Object> part = (Map<String, Object>) ((List<Object>) disk.get("parts")).get(0);
            if (!only.isEmpty() && !only.equals(part.get("dev_name")) && !path(only).equals(part.get("mount"))) continue;
            disks.add(obj("parts", list(obj("label", part.get("label"), "mount", part.get("mount"),
                    "part_id", part.get("dev_name"), "bus", "usb", "space", s.space(disk)))));
        }
        if (!only.isEmpty() && disks.isEmpty()) return error("磁盘不存在");
        return ok(obj("disks", disks));
    }

    private Reply listDir(String path) {
        FileNode dir = onDisk(path);
        if (dir == null || !dir.dir) return error("目录不存在");
        List<Object> out = new ArrayList<>();
        for (FileNode child : dir.children.values()) out.add(fileInfo(path + "/" + child.name, child));
        return ok(out);
    }

    private Reply makeFolder(String name, String parentPath) {
        FileNode parent = onDisk(parentPath);
        if (parent == null || !parent.dir) return error("目录不存在");
        if (!validName(name)) return error("文件夹名称不合法");
        if (parent.children.containsKey(name.trim())) return error("文件夹已存在");
        FileNode folder = BoxState.child(parent, name.trim(), null, System.currentTimeMillis());
        return ok(fileInfo(parentPath + "/" + folder.name, folder));
    }

    private static void sharedUnder(String path, FileNode node, List<Object> out) {
        if (node.shared) out.add(path);
        for (FileNode child : node.children.values()) if (child.dir) sharedUnder(path + "/" + child.name, child, out);
    }

    private Reply sharedDirs(List<String> paths) {
        List<Object> out = new ArrayList<>();
        for (String path : paths) {
            FileNode node = onDisk(path);
            if (node == null) return error("文件不存在");
            sharedUnder(path, node, out);
        }
        return ok(out);
    }

    private Reply remove(List<String> paths) {
        if (paths.isEmpty()) return error("文件不存在");
        for (String path : paths) {
            FileNode node = onDisk(path);
            if (node == null) return error("文件不存在: " + nameOf(path));
            if (s.diskOf(path).get("mountPath").equals(path)) return error("不能删除磁盘根目录");
            List<Object> shared = new ArrayList<>();
            sharedUnder(path, node, shared);
            if (!shared.isEmpty()) return error("不能删除共享目录");
        }
        for (String path : paths) s.resolve(parentOf(path)).children.remove(nameOf(path));
        return ok(true);
    }

    private Reply rename(String oldPath, String newName) {
        FileNode node = onDisk(oldPath);
        if (node == null || s.diskOf(oldPath).get("mountPath").equals(oldPath)) return error("文件不存在");
        String target = newName.contains("/") ? path(newName) : parentOf(oldPath) + "/" + newName.trim();
        if (!validName(nameOf(target)) || !parentOf(target).equals(parentOf(oldPath))) return error("文件名不合法");
        FileNode parent = s.resolve(parentOf(oldPath));
        if (parent.children.containsKey(nameOf(target))) return error("文件已存在");
        Map<String, FileNode> reordered = new LinkedHashMap<>();
        for (Map.Entry<String, FileNode> e : parent.children.entrySet()) {
            if (e.getValue() == node) {
                FileNode renamed = new FileNode(nameOf(target), node.dir, node.bytes, node.time);
                renamed.shared = node.shared;
                renamed.children.putAll(node.children);
                reordered.put(renamed.name, renamed);
            } else {
                reordered.put(e.getKey(), e.getValue());
            }
        }
        parent.children.clear();
        parent.children.putAll(reordered);
        return ok(true);
    }

    /** The sources of a move or check: the data[] value that is a list. */
    private static List<String> sources(Request r) {
        for (int i = 0; i < r.argCount(); i++) if (r.node(i) instanceof Map) return paths(r.node(i));
        return new ArrayList<>();
    }

    /** The target folder of a move or check: the plain data[] value that is a path. */
    private static String target(Request r) {
        for (int i = 0; i < r.argCount(); i++) if (path(r.arg(i)).startsWith("/")) return path(r.arg(i));
        return "";
    }

    /** "1" when names already in the target are to be replaced. */
    private static String overwrite(Request r) {
        for (int i = 0; i < r.argCount(); i++) if (r.arg(i).equals("1")) return "1";
        return "0";
    }

    /** data: [[source paths or names], target folder]; lists the names already in the target. */
    private Reply checkExisted(String dest, List<String> sources) {
        FileNode target = onDisk(dest);
        if (target == null || !target.dir) return error("目录不存在");
        s.uploadDir = dest;
        List<Object> out = new ArrayList<>();
        for (String source : sources) {
            FileNode existing = target.children.get(nameOf(source));
            if (existing == null) continue;
            FileNode src = source.startsWith("/") ? onDisk(source) : null;
            out.add(obj("file", nameOf(source), "srcType", src != null && src.dir ? "dir" : "file",
                    "destType", existing.dir ? "dir" : "file"));
        }
        return ok(out);
    }

    private static FileNode copyOf(FileNode node, String name) {
        FileNode copy = new FileNode(name, node.dir, node.bytes == null ? null : node.bytes.clone(), node.time);
        for (FileNode child : node.children.values()) copy.children.put(child.name, copyOf(child, child.name));
        return copy;
    }

    /** data: [[source paths], target folder, "1" to overwrite or "0" to skip names already there] */
    private Reply transfer(String dest, List<String> sources, String overwrite, boolean move) {
        FileNode target = onDisk(dest);
        if (target == null || !target.dir) return error("目录不存在");
        if (sources.isEmpty()) return error("文件不存在");
        for (String source : sources) {
            if (onDisk(source) == null) return error("文件不存在: " + nameOf(source));
            if (dest.equals(source) || dest.startsWith(source + "/")) return error("不能移动到自身或其子目录");
        }
        for (String source : sources) {
            String name = nameOf(source);
            if (parentOf(source).equals(dest)) continue;
            if (target.children.containsKey(name) && !"1".equals(overwrite)) continue;
            FileNode node = s.resolve(source);
            target.children.put(name, move ? node : copyOf(node, name));
            if (move) s.resolve(parentOf(source)).children.remove(name);
        }
        return ok(true);
    }

    private Reply filesSize(String dir, List<String> names) {
        long total = 0;
        for (String name : names) {
            FileNode node = onDisk(name.startsWith("/") ? name : dir + "/" + name);
            if (node == null) return error("文件不存在: " + nameOf(name));
            total += node.size();
        }
        return ok(String.valueOf(total));
    }

    /** data: [folder, [names]]: whether they can be fetched (they exist; files, not empty folders). */
    private Reply checkDownload(String dir, List<String> names) {
        if (names.isEmpty()) return error("文件不存在");
        long total = 0;
        for (String name : names) {
            FileNode node = onDisk(name.startsWith("/") ? name : dir + "/" + name);
            if (node == null) return error("文件不存在: " + nameOf(name));
            total += node.size();
        }
        return ok(obj("size", String.valueOf(total)));
    }

    private Reply downloadFiles(String dir, List<String> names) {
        List<FileNode> nodes = new ArrayList<>();
        for (String name : names) {
            FileNode node = onDisk(name.startsWith("/") ? name : dir + "/" + name);
            if (node == null) return Reply.notFound("文件不存在");
            nodes.add(node);
        }
        if (nodes.size() == 1 && !nodes.get(0).dir) return Reply.bytes("application/octet-stream", nodes.get(0).bytes);
        if (nodes.isEmpty()) return Reply.notFound("文件不存在");
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (FileNode node : nodes) addToZip(zip, "", node);
            }
            return Reply.bytes("application/zip", out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addToZip(ZipOutputStream zip, String prefix, FileNode node) throws IOException {
        if (node.dir) {
            zip.putNextEntry(new ZipEntry(prefix + node.name + "/"));
            zip.closeEntry();
            for (FileNode child : node.children.values()) addToZip(zip, prefix + node.name + "/", child);
        } else {
            zip.putNextEntry(new ZipEntry(prefix + node.name));
            zip.write(node.bytes);
            zip.closeEntry();
        }
    }

    /** The folder an upload goes to: the one sent, else the folder of the last checkExisted. */
    private FileNode uploadTarget(String given) {
        String dest = !given.isEmpty() ? given : s.uploadDir;
        FileNode target = dest.isEmpty() ? null : onDisk(dest);
        if (target == null && !poweredDisks().isEmpty()) target = s.resolve((String) poweredDisks().get(0).get("mountPath"));
        return target != null && target.dir ? target : null;
    }

    /**
     * multipart data: [box folder, "file"] (or [name, "file", folder]) and the part "file". A
     * phone upload packed as upload&lt;digits&gt;.zip is unpacked into the folder; any other file
     * is stored under its name.
     */
    private Reply upload(Request r) {
        Request.Upload file = r.files.get("file");
        if (file == null) return error("没有上传文件");
        String folder = "", name = file.fileName;
        for (String text : Request.texts(r.fields.get("data"))) {
            String value = path(text);
            if (value.startsWith("/")) folder = value;
            else if (!value.equals("file") && !value.isEmpty()) name = value;
        }
        if (!validName(name)) return error("文件名不合法");
        FileNode target = uploadTarget(folder);
        if (target == null) return error("没有可用的磁盘");
        long now = System.currentTimeMillis();
        if (name.matches("upload\\d+\\.zip")) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file.bytes), StandardCharsets.UTF_8)) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    String[] parts = entry.getName().split("/");
                    FileNode dir = target;
                    for (int i = 0; i < parts.length - 1; i++) {
                        if (!validName(parts[i])) continue;
                        FileNode next = dir.children.get(parts[i]);
                        dir = next != null && next.dir ? next : BoxState.child(dir, parts[i], null, now);
                    }
                    String last = parts[parts.length - 1];
                    if (!entry.isDirectory() && validName(last)) BoxState.child(dir, last, Request.readAll(zip), now);
                }
            } catch (IOException e) {
                return error("压缩包已损坏");
            }
        } else {
            BoxState.child(target, name, file.bytes, now);
        }
        return ok(true);
    }

    /** multipart: a folder (data[] starting with "/", default the first disk's photo folder) and the part "file". */
    private Reply uploadPhoto(Request r) {
        Request.Upload file = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (file == null) return error("没有上传文件");
        String folder = "";
        String name = file.fileName;
        for (String text : Request.texts(r.fields.get("data"))) {
            String value = path(text);
            if (value.startsWith("/")) folder = value;
            else if (validName(value) && value.contains(".")) name = value;
        }
        if (folder.isEmpty() && !poweredDisks().isEmpty()) folder = poweredDisks().get(0).get("mountPath") + "/photo";
        Map<String, Object> disk = s.diskOf(folder);
        if (disk == null || !poweredDisks().contains(disk)) return error("目录不存在");
        if (!validName(name)) return error("文件名不合法");
        BoxState.child(s.mkdirs(folder, System.currentTimeMillis()), name, file.bytes, System.currentTimeMillis());
        return ok(true);
    }

    // ---- phone backups

    /** data: [server time, phone id, [records as maps, each with its "id"]]; the last plain value names the phone. */
    private Reply backup(Map<String, List<Map<String, Object>>> store, Request r) {
        String device = "phone";
        List<Map<String, Object>> records = new ArrayList<>();
        collectRecords(r.fields.get("data"), records);
        for (Object value : Request.values(r.fields.get("data"))) {
            if (value instanceof String && !((String) value).isEmpty()) device = (String) value;
        }
        if (records.isEmpty()) return error("没有要备份的记录");
        List<Map<String, Object>> saved = store.computeIfAbsent(device, k -> new ArrayList<>());
        for (Map<String, Object> record : records) {
            saved.removeIf(old -> !"".equals(record.get("id")) && record.get("id") != null && record.get("id").equals(old.get("id")));
            record.put("isBackuped", "true");
            saved.add(record);
        }
        return ok(String.valueOf(records.size()));
    }

    @SuppressWarnings("unchecked")
    private static void collectRecords(Object node, List<Map<String, Object>> out) {
        for (Object value : Request.values(node)) {
            if (!(value instanceof Map)) continue;
            Map<String, Object> map = (Map<String, Object>) value;
            boolean record = !map.isEmpty();
            for (Object v : map.values()) record &= v instanceof String;
            if (record && !map.keySet().iterator().next().matches("\\d+")) out.add(new LinkedHashMap<>(map));
            else collectRecords(map, out);
        }
    }

    private Reply restore(Map<String, List<Map<String, Object>>> store, String device) {
        List<Object> out = new ArrayList<>();
        if (store.containsKey(device)) {
            out.addAll(store.get(device));
        } else {
            for (List<Map<String, Object>> records : store.values()) out.addAll(records);
        }
        return ok(out);
    }

    /** A vCard file part (or a data[] text holding BEGIN:VCARD), stored under the user id or file name. */
    private Reply backupContacts(Request r) {
        byte[] card = null;
        String key = "";
        for (Request.Upload file : r.files.values()) {
            card = file.bytes;
            key = file.fileName;
        }
        for (String text : Request.texts(r.fields.get("data"))) {
            if (text.contains("BEGIN:VCARD")) card = text.getBytes(StandardCharsets.UTF_8);
            else if (key.isEmpty() || s.user(text) != null) key = text;
        }
        if (card == null || !new String(card, StandardCharsets.UTF_8).contains("BEGIN:VCARD")) return error("通讯录文件无效");
        key = nameOf(key).replaceFirst("(?i)\\.vcf$", "");
        if (key.isEmpty()) return error("参数错误");
        s.contactBackup.put(key, card);
        return ok(true);
    }

    /** data: [server time, "<user id>.vcf"]: the vCard file backed up under that name. */
    private Reply recoverContacts(List<String> texts) {
        for (String text : texts) {
            byte[] card = s.contactBackup.get(nameOf(path(text)).replaceFirst("(?i)\\.vcf$", ""));
            if (card != null) return Reply.bytes("text/x-vcard; charset=utf-8", card);
        }
        return Reply.notFound("没有通讯录备份");
    }

    // ---- pictures

    /**
     * The image marker of a multipart update (the first of data[2..] that is one): "file" stores
     * the part "file" under customPath and gives that path, "{NULL}" gives "" (back to the default
     * picture), "{IGNORE}" or none gives null (keep the picture).
     */
    private String uploadedImage(Request r, String customPath) {
        for (int i = 2; i < r.argCount(); i++) {
            switch (r.arg(i)) {
                case "file":
                    Request.Upload file = r.files.get("file");
                    if (file == null) return null;
                    s.images.put(customPath, file.bytes);
                    return customPath;
                case "{NULL}": return "";
                case "{IGNORE}": return null;
                default:
            }
        }
        return null;
    }

    private Reply image(String path) {
        byte[] png = s.images.get(path);
        if (png != null) return Reply.bytes("image/png", png);
        FileNode node = onDisk(Request.decode(path));
        if (node != null && !node.dir) return Reply.bytes(fileType(node)[0].equals("image") ? "image/png" : "application/octet-stream", node.bytes);
        return Reply.notFound("no such image");
    }
}
