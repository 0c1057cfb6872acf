// Stand-in for the app's backend server, which can't be had.
// A small HTTP server on 127.0.0.1 that the app reaches through the JVM's http.proxyHost/http.proxyPort, so
// the app's own host URL (http://api.service.example/Service) stays unchanged. Each request is one JSON POST:
// header fields (cmd, uuid, reqtime, token, sign, ...) plus "data" = DES-encrypted JSON (see Des). The server
// checks the sign, decrypts the data, dispatches on cmd to the handlers registered by the *Commands classes
// and answers {retcode, message, token, data} computed from its in-memory State (loaded from
// backend-seed.json). A GET answers a download it made (State.files) or, under /static/, the placeholder picture
// that stands for every image the replies name. SMS codes are not sent anywhere: they are printed to stdout and kept for lastSmsCode.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** A command handler: computes the reply for one call. */
    interface Command {
        JsonObject run(Call call) throws Exception;
    }

    private static final class Route {
        final boolean needsLogin;
        final Command command;

        Route(boolean needsLogin, Command command) {
            this.needsLogin = needsLogin;
            this.command = command;
        }
    }

    private static BackendServer instance;

    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private State state;

    private BackendServer() throws IOException {
        new AppCommands(this);
        new AccountCommands(this);
        new HealthDataCommands(this);
        new MainCommands(this);
        new SettingCommands(this);
        new PlanCommands(this);
        new CourseCommands(this);
        new HealthToolCommands(this);
        new ConsultCommands(this);
        new DictCommands(this);
        new ReportCommands(this);
        new DeviceCommands(this);
        new SignDeviceCommands(this);
        new MedicalCommands(this);
        new HealthCardCommands(this);
        new PufaCommands(this);
        new SpecialManageCommands(this);
        new WebCommands(this);
        new PushCommands(this);
        new LegacyFamilyCommands(this);
        new FamilyCommands(this);
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::exchange);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server once (later calls return the running one) and points the JVM's HTTP proxy at it. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(instance.port()));
            log("listening on 127.0.0.1:" + instance.port() + " (set as http.proxyHost/http.proxyPort)");
        }
        return instance;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Forgets all state and reloads the seed. */
    public synchronized void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-seed.json")) {
            if (in == null) {
                throw new IllegalStateException("backend-seed.json is not on the class path");
            }
            state = new State(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last verification code "sent" to phone and not used yet, or null. */
    public synchronized String lastSmsCode(String phone) {
        return state.smsCodes.get(phone);
    }

    public void stop() {
        synchronized (BackendServer.class) {
            http.stop(0);
            executor.shutdownNow();
            if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
            }
            if (instance == this) {
                instance = null;
            }
        }
    }

    void on(String cmd, boolean needsLogin, Command command) {
        routes.put(cmd, new Route(needsLogin, command));
    }

    /** The command registered for cmd, or null (for a handler that takes over part of another's command). */
    Command command(String cmd) {
        Route route = routes.get(cmd);
        return route == null ? null : route.command;
    }

    State state() {
        return state;
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json;charset=utf-8";
        try {
            // Proxy-style requests carry the absolute URI; getPath() is the same for both forms.
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod())) {
                byte[] raw = readAll(ex.getRequestBody());
                // An upload (HttpUtil.upload) sends the request as the form's "data" part and the picture as a file part.
                Multipart form = Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), raw);
                String text = form != null ? form.texts.get("data") : new String(raw, StandardCharsets.UTF_8);
                body = handle(text, "http://" + ex.getRequestHeaders().getFirst("Host"), form).toString()
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                synchronized (this) {
                    body = state.files.get(path);
                }
                type = "application/zip";
                if (body == null && path.startsWith("/static/") && path.matches(".*\\.(png|jpe?g)")) {
                    // the pictures the replies name (logos, banners, heads) are all one placeholder
                    body = placeholderImage();
                    type = "image/png";
                }
                if (body == null) {
                    status = 404;
                    body = new byte[0];
                }
                log(ex.getRequestMethod() + " " + path + " -> " + status);
            }
        } catch (Exception e) {
            log("request failed: " + e);
            status = 500;
            body = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] placeholder;

    /** A plain grey 64x64 PNG, made once. */
    private static synchronized byte[] placeholderImage() throws IOException {
        if (placeholder == null) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new java.awt.Color(0xCCCCCC));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }

    /** Decodes one request body and computes the reply envelope. */
    synchronized JsonObject handle(String text, String baseUrl, Multipart form) throws Exception {
        JsonObject header = new JsonParser().parse(text).getAsJsonObject();
        String cmd = header.has("cmd") ? header.get("cmd").getAsString() : "";
        String token = header.has("token") ? header.get("token").getAsString() : "";
        String encrypted = header.has("data") ? header.get("data").getAsString() : null;
        Call call = new Call(cmd, header, JsonNull.INSTANCE, baseUrl, state.usersByToken.get(token));
        String reqtime = header.has("reqtime") ? header.get("reqtime").getAsString() : "";
        // sign = MD5 of the data as sent ("" without data) + reqtime, lowercase hex.
        if (!md5((encrypted == null ? "" : encrypted) + reqtime).equalsIgnoreCase(
                header.has("sign") ? header.get("sign").getAsString() : "")) {
            log(cmd + ": bad sign");
            return call.fail("签名错误");
        }
        JsonElement data = JsonNull.INSTANCE;
        if (encrypted != null && !encrypted.isEmpty()) {
            String uuid = header.has("uuid") ? header.get("uuid").getAsString() : "null";
            data = new JsonParser().parse(Des.decrypt(Des.keyFor(uuid), encrypted));
        }
        call = new Call(cmd, header, data, baseUrl, call.user);
        call.form = form;
        Route route = routes.get(cmd);
        JsonObject reply;
        if (route == null) {
            reply = call.fail("未知的命令: " + cmd);
        } else if (route.needsLogin && call.user == null) {
            reply = call.fail(Call.RELOGIN, "登录已失效，请重新登录");
        } else {
            reply = route.command.run(call);
        }
        JsonElement shown = data;
        if (data.isJsonObject() && data.getAsJsonObject().has("password")) {
            shown = data.deepCopy();
            shown.getAsJsonObject().addProperty("password", "***");
        }
        log(cmd + " " + shown + " user=" + (call.user == null ? "-" : call.user.mobile)
                + " -> retcode " + reply.get("retcode") + " " + reply.get("message"));
        return reply;
    }

    private static String md5(String s) throws Exception {
        return Des.toHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
