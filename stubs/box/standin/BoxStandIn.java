package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the home box (router, storage and smart-home gateway) with its cloud account
 * server and its update server, none of which can be had. One small HTTP (port 80) and HTTPS
 * (port 443) server on 127.0.0.1 answers, under every host name the app names (see
 * stubs/box/map-hosts.sh):
 * <ul>
 * <li>/abox/index.php/business/... the box API ({@link BoxApi}); every reply without a session
 * cookie sets one, abox_session, whose value is a URL-encoded PHP-serialized array holding
 * abox_session_id (32 characters), the form AccountBindActivity reads;</li>
 * <li>/index.php/{clogin,cRegister,cAccount,cMenu}/... the account API ({@link AccountApi});</li>
 * <li>/dl/a/phone_version.xml, the update file, in this form:
 * {@code <update><version>1</version><force>0</force><description>...</description></update>}
 * (version: an integer compared with the app's versionCode; force: "0" for an optional update,
 * anything else forces it; description: the change log);</li>
 * <li>/dl/a/Phone.apk and /dl/a/app_pad.apk, the update packages.</li>
 * </ul>
 * Its state is in memory ({@link BoxState}) and every change shows in the next read. At start a
 * key pair for the host names is made with keytool, and a trust store holding the JDK's CAs and
 * that certificate is written to {@link #trustStorePath()} and set as javax.net.ssl.trustStore
 * of this JVM; another JVM is given it with -Djavax.net.ssl.trustStore=... (password changeit,
 * type PKCS12).
 * <p>
 * Tests: {@link #start()} once (idempotent), {@link #reset()} before each test to seed the state
 * again. Alone: {@code java -cp target/test-classes standin.BoxStandIn}.
 */
public final class BoxStandIn {

    static final String[] HOSTS = {"server.example", "portal.example", "service.example", "accounts.portal.example",
            "accounts.service.example", "accounts.device-cloud.example", "www.updates.example",
            "www.downloads.example", "downloads.example"};
    private static final String PASSWORD = "changeit";
    private static final String COOKIE = "abox_session";
    private static final String SESSION_KEY = "abox_session_id%22%3Bs%3A32%3A%22";
    private static final Object LOCAL = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static BoxStandIn running;
    private static File trustStore;

    private BoxState state = new BoxState();
    private BoxApi box = new BoxApi(state);
    private AccountApi account = new AccountApi(state);

    /** One reply: status, content type, body, and a session to set as cookie. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        String session;

        private Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(String type, byte[] body) {
            return new Reply(200, type, body);
        }

        static Reply notFound(String message) {
            Reply reply = json(Json.obj("error", message));
            return new Reply(404, reply.type, reply.body);
        }

        Reply withSession(String sessionId) {
            session = sessionId;
            return this;
        }
    }

    private BoxStandIn() {
    }

    /** Starts the servers once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (delegate("start") != LOCAL || running != null) return;
        try {
            BoxStandIn standIn = new BoxStandIn();
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            ExecutorService threads = Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "box-stand-in");
                thread.setDaemon(true);
                return thread;
            });
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
            // the key and trust store are made once both ports are ours, so a second stand-in
            // fails before it replaces the files of a running one
            https.setHttpsConfigurator(new HttpsConfigurator(makeTls()));
            // started from a daemon thread, so their dispatcher threads are daemons too and a test
            // JVM can end
            Thread starter = new Thread(() -> {
                for (HttpServer server : new HttpServer[]{http, https}) {
                    server.createContext("/", standIn::serve);
                    server.setExecutor(threads);
                    server.start();
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            running = standIn;
        } catch (Exception e) {
            throw new IllegalStateException("box stand-in could not start on 127.0.0.1:80/443", e);
        }
    }

    /** Seeds the state again, as after start. */
    public static synchronized void reset() {
        if (delegate("reset") != LOCAL) return;
        start();
        synchronized (running) {
            running.state = new BoxState();
            running.box = new BoxApi(running.state);
            running.account = new AccountApi(running.state);
        }
    }

    /** The firmware version business/abox/firmware/currentVersion reports (seeded "0.8.8a"). */
    public static void setFirmwareVersion(String version) {
        if (delegate("setFirmwareVersion", version) != LOCAL) return;
        start();
        synchronized (running) {
            running.state.firmwareVersion = version;
        }
    }

    /** What phone_version.xml announces (seeded: version 1, optional). */
    public static void setPhoneVersion(int version, boolean force, String description) {
        if (delegate("setPhoneVersion", version, force, description) != LOCAL) return;
        start();
        synchronized (running) {
            running.state.phoneVersion = version;
            running.state.phoneForce = force ? "1" : "0";
            running.state.phoneDescription = description;
        }
    }

    /** Takes every device off the Zigbee network, as if none had joined. */
    public static void clearZigbeeDevices() {
        if (delegate("clearZigbeeDevices") != LOCAL) return;
        start();
        synchronized (running) {
            running.state.zigbeeDevices.clear();
        }
    }

    /** The word on the newest captcha picture, as a user would read it. */
    public static String lastCaptchaWord() {
        Object delegated = delegate("lastCaptchaWord");
        if (delegated != LOCAL) return (String) delegated;
        start();
        synchronized (running) {
            String word = "";
            for (String w : running.state.captchas.values()) word = w;
            return word;
        }
    }

    /** What the box keeps of the newest PhoneGPS/setGPS: "user,longitude,latitude" ("" before any). */
    public static String lastGps() {
        Object delegated = delegate("lastGps");
        if (delegated != LOCAL) return (String) delegated;
        start();
        synchronized (running) {
            return running.state.lastGps;
        }
    }

    /** How many sessions are logged in to the box. */
    public static int loggedInSessions() {
        Object delegated = delegate("loggedInSessions");
        if (delegated != LOCAL) return (Integer) delegated;
        start();
        synchronized (running) {
            int count = 0;
            for (String user : running.state.sessions.values()) if (!user.isEmpty()) count++;
            return count;
        }
    }

    /** Whether the box was halted (it then answers nothing). */
    public static boolean halted() {
        Object delegated = delegate("halted");
        if (delegated != LOCAL) return (Boolean) delegated;
        start();
        synchronized (running) {
            return running.state.halted;
        }
    }

    /** Posts that many new messages to every user, as the box's events would. */
    public static void postMessages(int count) {
        if (delegate("postMessages", count) != LOCAL) return;
        start();
        synchronized (running) {
            for (int i = 0; i < count; i++) running.state.postMessage("device", "network", "新设备接入", "设备 " + i + " 接入家庭网络");
        }
    }

    /** The trust store (PKCS12, password changeit) that trusts the stand-in's certificate. */
    public static String trustStorePath() {
        Object delegated = delegate("trustStorePath");
        if (delegated != LOCAL) return (String) delegated;
        start();
        return trustStore.getPath();
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("box stand-in listening on http://127.0.0.1:80 and https://127.0.0.1:443");
        System.out.println("trust store: " + trustStorePath() + " (password " + PASSWORD + ", type PKCS12)");
        System.out.println("host names (stubs/box/map-hosts.sh maps them to 127.0.0.1): " + String.join(" ", HOSTS));
        Thread.currentThread().join();
    }

    /**
     * Tests may load this class in several class loaders (one per Robolectric sandbox); the
     * servers and their state live in the copy the system class loader holds, and the other
     * copies call it. Returns LOCAL when this copy is that one.
     */
    private static Object delegate(String method, Object... args) {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (BoxStandIn.class.getClassLoader() == system) return LOCAL;
        Class<?> owner;
        try {
            owner = Class.forName(BoxStandIn.class.getName(), true, system);
        } catch (ClassNotFoundException e) {
            return LOCAL;
        }
        for (java.lang.reflect.Method m : owner.getMethods()) {
            if (!m.getName().equals(method) || m.getParameterCount() != args.length) continue;
            try {
                return m.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                        : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no method " + method);
    }

    /** A key pair for the host names made with keytool, and a trust store set for this JVM. */
    private static SSLContext makeTls() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "abox-standin");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
        File keyFile = new File(dir, "box-key.p12");
        if (keyFile.exists() && !keyFile.delete()) throw new IOException("cannot replace " + keyFile);
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String host : HOSTS) san.append(",dns:").append(host);
        String keytool = new File(new File(System.getProperty("java.home"), "bin"), "keytool").getPath();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "box", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=server.example, O=AmazingBOX stand-in",
                "-ext", san.toString(), "-keystore", keyFile.getPath(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) throw new IOException("keytool failed: " + output);

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (cacerts.isFile()) {
            KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(cacerts)) {
                jdk.load(in, PASSWORD.toCharArray());
                for (String alias : java.util.Collections.list(jdk.aliases())) {
                    if (jdk.isCertificateEntry(alias)) trust.setCertificateEntry(alias, jdk.getCertificate(alias));
                }
            } catch (IOException e) {
                // an unreadable JDK store leaves only the stand-in's certificate
            }
        }
        trust.setCertificateEntry("abox-standin", keys.getCertificate("box"));
        trustStore = new File(dir, "truststore.p12");
        try (OutputStream out = new FileOutputStream(trustStore)) {
            trust.store(out, PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    static String newSessionId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 32; i++) id.append(Integer.toHexString(RANDOM.nextInt(16)));
        return id.toString();
    }

    /** The cookie value: PHP's urlencode(serialize(session array)), as a CodeIgniter box sends it. */
    private static String cookieValue(String sessionId) {
        String serialized = "a:4:{s:15:\"abox_session_id\";s:32:\"" + sessionId + "\";s:10:\"ip_address\";s:9:\"127.0.0.1\";"
                + "s:10:\"user_agent\";s:11:\"Android-BOX\";s:13:\"last_activity\";i:"
                + System.currentTimeMillis() / 1000 + ";}";
        return URLEncoder.encode(serialized, StandardCharsets.UTF_8);
    }

    private static String sessionOf(Request request) {
        String cookie = request.cookies.get(COOKIE);
        if (cookie != null) {
            int at = cookie.indexOf(SESSION_KEY);
            if (at >= 0 && cookie.length() >= at + SESSION_KEY.length() + 32) {
                return cookie.substring(at + SESSION_KEY.length(), at + SESSION_KEY.length() + 32);
            }
        }
        return request.query.getOrDefault("aboxsid", "");
    }

    private void serve(HttpExchange exchange) {
        Reply reply;
        try {
            byte[] body = Request.readAll(exchange.getRequestBody());
            synchronized (this) {
                reply = route(exchange, body);
            }
        } catch (Exception e) {
            reply = Reply.json(Json.obj("error", "stand-in failure: " + e));
            reply = new Reply(500, reply.type, reply.body);
        }
        try {
            if (reply.session != null) {
                exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + cookieValue(reply.session) + "; path=/");
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (IOException e) {
            // the app aborts some requests once it has what it needs
        } finally {
            exchange.close();
        }
    }

    private Reply route(HttpExchange exchange, byte[] body) {
        String rawPath = exchange.getRequestURI().getRawPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        Request request;
        if (rawPath.startsWith("/abox/index.php/")) {
            request = request(exchange, rawPath.substring("/abox/index.php/".length()), body);
            if (state.halted) return new Reply(503, "text/plain", "halted".getBytes(StandardCharsets.UTF_8));
            String session = sessionOf(request);
            boolean fresh = !state.sessions.containsKey(session);
            if (fresh) {
                session = newSessionId();
                state.sessions.put(session, "");
            }
            Reply reply = box.handle(String.join("/", request.segments), request, session);
            if (fresh && reply.session == null) reply.session = session;
            return reply;
        }
        if (rawPath.startsWith("/index.php/")) {
            request = request(exchange, rawPath.substring("/index.php/".length()), body);
            String scheme = exchange instanceof HttpsExchange ? "https" : "http";
            return account.handle(request.segments, request, scheme + "://" + request.host + "/index.php/");
        }
        switch (rawPath) {
            case "/dl/a/phone_version.xml":
                return Reply.bytes("text/xml; charset=utf-8", versionXml().getBytes(StandardCharsets.UTF_8));
            case "/dl/a/Phone.apk":
            case "/dl/a/app_pad.apk":
                return Reply.bytes("application/vnd.android.package-archive", BoxState.zip("META-INF/MANIFEST.MF",
                        ("Manifest-Version: 1.0\nCreated-By: AmazingBOX update server stand-in\nVersion-Code: "
                                + state.phoneVersion + "\nFile: " + rawPath.substring("/dl/a/".length()) + "\n")
                                .getBytes(StandardCharsets.UTF_8)));
            default:
                return Reply.notFound("no such path: " + rawPath + " on " + host);
        }
    }

    private static Request request(HttpExchange exchange, String rawRest, byte[] body) {
        List<String> segments = new ArrayList<>();
        for (String part : rawRest.split("/")) if (!part.isEmpty()) segments.add(Request.decode(part.replace("+", "%2B")));
        com.sun.net.httpserver.Headers headers = exchange.getRequestHeaders();
        return new Request(segments, headers.getFirst("Host"), exchange.getRequestURI().getRawQuery(),
                headers.getFirst("Content-Type"), String.join("; ", headers.getOrDefault("Cookie", new ArrayList<>())), body);
    }

    private String versionXml() {
        String description = state.phoneDescription.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n  <version>" + state.phoneVersion
                + "</version>\n  <force>" + state.phoneForce + "</force>\n  <description>" + description
                + "</description>\n</update>\n";
    }
}
