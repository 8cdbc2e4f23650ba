package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the box stand-in (stands in for the box's PHP back end): one request as PHP would see
 * it. Form and multipart fields named like data[], data[0][1] or data[0][ssid] are put into
 * nested maps, the way PHP fills $_POST; file parts go to {@link #files}; cookies are split out.
 */
final class Request {

    /** A file part of a multipart request. */
    static final class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** Path segments after the script prefix, each percent-decoded. */
    final List<String> segments;
    final Map<String, Object> fields = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();
    final Map<String, String> cookies = new LinkedHashMap<>();
    final Map<String, String> query = new LinkedHashMap<>();
    final String host;

    Request(List<String> segments, String host, String rawQuery, String contentType, String cookieHeader,
            byte[] body) {
        this.segments = segments;
        this.host = host == null ? "" : host.replaceAll(":\\d+$", "");
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        if (cookieHeader != null) {
            for (String pair : cookieHeader.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(contentType, body);
        } else if (body.length > 0) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One URL-decoding (a "+" is a space); text that is not valid percent-encoding stays as it is. */
    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The value of data[i] as text, or "" when it is absent or not a plain value. */
    String arg(int i) {
        Object value = node(i);
        return value instanceof String ? (String) value : "";
    }

    /** The value of data[i]: a String, a nested map, or null. */
    Object node(int i) {
        Object data = fields.get("data");
        return data instanceof Map ? ((Map<?, ?>) data).get(String.valueOf(i)) : null;
    }

    int argCount() {
        Object data = fields.get("data");
        return data instanceof Map ? ((Map<?, ?>) data).size() : 0;
    }

    /** The values under a node in order: a map's values, one non-empty text, or nothing. */
    static List<Object> values(Object node) {
        if (node instanceof Map) return new ArrayList<>(((Map<?, ?>) node).values());
        if (node instanceof String && !((String) node).isEmpty()) return Collections.singletonList(node);
        return new ArrayList<>();
    }

    /** All plain texts under a node, depth first. */
    static List<String> texts(Object node) {
        List<String> out = new ArrayList<>();
        for (Object value : values(node)) {
            if (value instanceof Map) out.addAll(texts(value));
            else out.add((String) value);
        }
        return out;
    }

    static String text(Map<?, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof String ? (String) value : "";
    }

    @SuppressWarnings("unchecked")
    private void put(String key, Object value) {
        int bracket = key.indexOf('[');
        if (bracket <= 0 || !key.endsWith("]")) {
            fields.put(key, value);
            return;
        }
        List<String> path = new ArrayList<>();
        path.add(key.substring(0, bracket));
        for (String part : key.substring(bracket + 1, key.length() - 1).split("\\]\\[", -1)) {
            path.add(part);
        }
        Map<String, Object> current = fields;
        for (int i = 0; i < path.size(); i++) {
            String name = path.get(i).isEmpty() ? String.valueOf(nextIndex(current)) : path.get(i);
            if (i == path.size() - 1) {
                current.put(name, value);
            } else {
                Object next = current.get(name);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    current.put(name, next);
                }
                current = (Map<String, Object>) next;
            }
        }
    }

    private static int nextIndex(Map<String, Object> map) {
        int next = 0;
        for (String key : map.keySet()) {
            try {
                next = Math.max(next, Integer.parseInt(key) + 1);
            } catch (NumberFormatException e) {
                // PHP counts only integer keys
            }
        }
        return next;
    }

    private void parseMultipart(String contentType, byte[] body) {
        int at = contentType.toLowerCase().indexOf("boundary=");
        if (at < 0) return;
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length;
            if (headerStart + 1 < body.length && body[headerStart] == '-' && body[headerStart + 1] == '-') break;
            headerStart += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int contentEnd = next - 2;
            byte[] content = new byte[Math.max(0, contentEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (name != null) {
                if (fileName != null) files.put(name, new Upload(fileName, content));
                else put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerParam(String headers, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("[;\\s]" + param + "=\"([^\"]*)\"", java.util.regex.Pattern.CASE_INSENSITIVE)
                .matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
