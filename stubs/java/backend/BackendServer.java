/*
 * start() creates a single server on a free port and points the JVM's HTTP and HTTPS proxy
 * properties at it. handle() records each request, then sends /files/ a generated hot-update zip
 * and /notice/ a file from the backend folder, both through the Range-aware sendFile. Any other
 * path gets a "body.<path>" value verbatim when one is set. Otherwise it gets a JSON reply whose
 * code comes from "code.<path>", with content() adding per-path content only when that code is 0.
 * data() prefers set() overrides until clear() and rereads the properties file on each other call;
 * any exception becomes a 500 reply.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the SDKs' backend, a game server that is not rebuilt: a plain HTTP server on
 * 127.0.0.1 that answers, by path, what the union, ads and share SDKs read. The app reaches it
 * through http.proxyHost/http.proxyPort, so the hosts in the code stay. Its data is
 * stubs/backend.properties (-Dbackend.data=FILE for another file; images from -Dbackend.dir's
 * backend/ folder); every request is logged as "Backend <- path body".
 */
public class BackendServer {
    private static BackendServer running;
    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> overrides = new HashMap<String, String>();
    private final Set<String> openIds = Collections.synchronizedSet(new HashSet<String>());
    private final AtomicInteger orders = new AtomicInteger();

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once and points the JVM's HTTP and HTTPS proxies at it, so no request leaves the machine. */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(running.server.getAddress().getPort()));
        return running;
    }

    /** Requests so far, each "path body". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** A value used instead of the data file's, until clear(). */
    public void set(String key, String value) {
        synchronized (overrides) {
            overrides.put(key, value);
        }
    }

    public void clear() {
        synchronized (overrides) {
            overrides.clear();
        }
        requests.clear();
    }

    private static File dir() {
        return new File(System.getProperty("backend.dir", "stubs"));
    }

    private String data(String key) throws IOException {
        synchronized (overrides) {
            if (overrides.containsKey(key)) {
                return overrides.get(key);
            }
        }
        Properties p = new Properties();
        String file = System.getProperty("backend.data", new File(dir(), "backend.properties").getPath());
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            p.load(in);
        }
        return p.getProperty(key, "");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String line = "Backend <- " + path + " " + body;
        requests.add(line);
        System.out.println(line);
        try {
            if (path.startsWith("/files/") || path.startsWith("/notice/")) {
                sendFile(ex, path.startsWith("/files/") ? hotZip() : Files.readAllBytes(new File(dir(), "backend/" + path.substring(8)).toPath()));
                return;
            }
            String raw = data("body." + path);
            if (!raw.isEmpty()) {
                send(ex, 200, raw.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String code = data("code." + path);
            JSONObject answer = new JSONObject().put("code", code.isEmpty() ? 0 : Integer.parseInt(code));
            answer.put("message", code.isEmpty() || code.equals("0") ? "ok" : "error from backend");
            if (answer.getInt("code") == 0) {
                answer.put("content", content(path, body.isEmpty() ? new JSONObject() : new JSONObject(body)).toString());
            }
            send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, ("{\"code\":500,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject content(String path, JSONObject in) throws Exception {
        JSONObject out = new JSONObject();
        switch (path) {
            case "/api/game/init":
                JSONArray goods = new JSONArray();
                for (String pair : data("goods").split(",")) {
                    String[] ids = pair.split(":");
                    goods.put(new JSONObject().put("cp_goods_id", ids[0]).put("channel_goods_id", ids[1]));
                }
                String md5 = data("hot_md5");
                out.put("app_params", new JSONObject().put("event_params", new JSONObject(data("event_params"))).toString());
                out.put("system_params", new JSONObject().put("url", data("url")).put("version", data("version"))
                        .put("hot_url", "http://sdk.example/files/hot.zip").put("hot_version", data("hot_version"))
                        .put("file_md5", md5.isEmpty() ? md5(hotZip()) : md5).toString());
                out.put("channel_goods", goods);
                break;
            case "/api/user/check":
            case "/api/user/login":
                String openId = in.optString("open_id");
                out.put("user_id", "u" + Integer.toHexString(openId.hashCode()));
                out.put("token", md5(("token:" + openId).getBytes(StandardCharsets.UTF_8)));
                out.put("is_register", openIds.add(openId) ? 1 : 0);
                out.put("age", 20).put("adult", 1);
                break;
            case "/api/order/create":
                out.put("order_no", "ORD" + System.currentTimeMillis() + "_" + orders.incrementAndGet());
                break;
            case "/api/ad/show":
                out.put("channel", data("ad.channel")).put("adid", data("ad.adid"));
                break;
            case "/api/share/params":
                out.put("parameter", data("share.parameter"));
                break;
            case "/api/notice/info":
                out.put("title", data("notice.title")).put("title_color", data("notice.title_color"))
                        .put("content", data("notice.content"));
                for (String image : new String[]{"back_img", "no_hint_default", "no_hint_selected", "ok_default", "ok_selected"}) {
                    out.put(image, "http://api.notice-service.example/notice/" + image + ".png");
                }
                break;
            default:
                break;
        }
        return out;
    }

    /** The hot-update zip: "<hot_version>.dex", and "DexVersion.txt" holding hot_txt when that is set. */
    private byte[] hotZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (!data("hot_txt").isEmpty()) {
                ZipEntry txt = new ZipEntry("DexVersion.txt");
                txt.setTime(0);
                zip.putNextEntry(txt);
                zip.write(data("hot_txt").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            ZipEntry entry = new ZipEntry(data("hot_version") + ".dex");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(("dex\n035\0 hot update " + data("hot_version")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** A file with Content-Length, or the asked part of it for a Range request. */
    private static void sendFile(HttpExchange ex, byte[] file) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, file);
            return;
        }
        String[] bounds = range.substring(6).split("-", -1);
        int start = Integer.parseInt(bounds[0]);
        int end = bounds[1].isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(bounds[1]), file.length - 1);
        byte[] part = start > end ? new byte[0] : java.util.Arrays.copyOfRange(file, start, end + 1);
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
        send(ex, 206, part);
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
