/*
 * Stand-in for the app's real backend, which can't be had: a small HTTP server on the loopback
 * address that answers the endpoints of recon/api.md from in-memory data seeded from seed.json
 * (where ${server} stands for the server's own address, so that H5 links and images point back at it).
 * This class does the routing, reads the parameters (query string and form body), writes the
 * {"code","message","data"} envelope (always HTTP 200) and finds the account of my-u-token.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {

    /** A failure answer: the code goes into the envelope, its message comes from the error-code table. */
    static final class Fail extends RuntimeException {
        final String code;
        /** The envelope's data of this failure ("" when none), for codes that carry details. */
        final Object data;

        Fail(String code) {
            this(code, "");
        }

        Fail(String code, Object data) {
            super(code);
            this.code = code;
            this.data = data;
        }
    }

    /** One request as a route sees it. */
    final class Call {
        private final HttpExchange exchange;
        private final Map<String, List<String>> params;
        String message = "";
        /** The raw request body (a multipart upload is read from it); type: the content type of a byte[] answer. */
        byte[] body;
        String type = "image/png";

        Call(HttpExchange exchange, Map<String, List<String>> params) {
            this.exchange = exchange;
            this.params = params;
        }

        /** The first value of a parameter, null when it was not sent. */
        String param(String name) {
            List<String> values = params.get(name);
            return values == null ? null : values.get(0);
        }

        /** Every value of a repeated parameter (img_url[]=a&img_url[]=b), none when it was not sent. */
        List<String> params(String name) {
            return params.getOrDefault(name, new ArrayList<>());
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The account of my-u-token for pages a visitor may see too: null without the header, 9999 for an unknown token. */
        Accounts.Account visitor() {
            String token = header("my-u-token");
            return token == null || token.isEmpty() ? null : account();
        }

        /** The logged-in account named by the my-u-token header; 9999 (token invalid) when there is none. */
        Accounts.Account account() {
            Accounts.Account account = accounts.byToken(header("my-u-token"));
            if (account == null) {
                throw new Fail("9999");
            }
            return account;
        }
    }

    /** Answers a call with the envelope's data (any object Gson can write), or with a byte[] file (a PNG unless call.type says). */
    interface Route {
        Object answer(Call call);
    }

    static final String COMMON = "/common/api/v1/";
    static final String FOREGROUND = "/foreground/api/v1/";
    static final String JOB_SEEKER = "/jobseeker/api/v1/";

    static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    JsonObject seed;
    Accounts accounts;
    Catalog catalog;
    private PushEndpoints push;
    private WeChat weChat;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private StandInServer() throws IOException {
        // bound first: the seed names the server's own address
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        load();
    }

    /** Back to the seed data, so that every test starts from the same backend. */
    public synchronized void reset() {
        routes.clear();
        try {
            load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void load() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/seed.json")) {
            seed = JsonParser.parseString(new String(in.readAllBytes(), UTF_8).replace("${server}", url())).getAsJsonObject();
        }
        accounts = new Accounts(this);
        catalog = new Catalog(seed);
        new StartEndpoints(this);
        new HomeEndpoints(this);
        new ChannelEndpoints(this);
        new JobEndpoints(this);
        new CompanyEndpoints(this);
        new CompanyDetailEndpoints(this);
        new ShieldEndpoints(this);
        new UserEndpoints(this);
        new ApplyManageEndpoints(this);
        push = new PushEndpoints(this);
        new JobDetailEndpoints(this);
        new MeEndpoints(this);
        new SettingEndpoints(this);
        new FeedbackEndpoints(this);
        new ResumeEndpoints(this);
        new ImEndpoints(this);
        new WxLoginEndpoints(this);
        new ShopEndpoints(this);
        new FairEndpoints(this);
        weChat = new WeChat(this);
    }

    /** Starts a server with fresh seed data on a free port. */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:<port>", no trailing slash. */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code the server generated for this phone (no SMS can be sent), null if none. */
    public synchronized String lastSmsCode(String phone) {
        return accounts.lastSmsCode(phone);
    }

    /** How often a tap on the push push_id was reported (apppush/click). */
    public synchronized int pushClicks(String pushId) {
        return push.clicks(pushId);
    }

    /** The text of the captcha image issued under this dt, null if none is pending. */
    public synchronized String captchaText(String dt) {
        return accounts.captchaText(dt);
    }

    /** Plays the WeChat app: the WeChat user of this nickname (made on first use) signs in; the code it hands the app. */
    public synchronized String wxAuthCode(String nickname) {
        return weChat.authorize(nickname);
    }

    /** The entries of a list of the account of this phone (see Accounts.Account.records), as JSON texts. */
    public synchronized List<String> records(String phone, String name) {
        List<String> texts = new ArrayList<>();
        for (Accounts.Account account : accounts.all()) {
            if (account.phone.equals(phone)) {
                account.records(name).forEach(record -> texts.add(record.toString()));
            }
        }
        return texts;
    }

    /** The image as PNG bytes, for the routes that draw one. */
    static byte[] png(BufferedImage image) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    /** Random bytes as lower-case hex, for tokens and device hashes. */
    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Route route;
            synchronized (this) {
                route = routes.get(exchange.getRequestURI().getPath());
            }
            if (route == null) {
                // OkGo reports 404 as a network error, like the real server's unknown path
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Map<String, List<String>> params = new HashMap<>();
            readForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                readForm(new String(body, UTF_8), params);
            }
            Call call = new Call(exchange, params);
            call.body = body;
            JsonObject envelope = new JsonObject();
            try {
                Object data;
                synchronized (this) {
                    data = route.answer(call);
                }
                if (data instanceof byte[]) {
                    send(exchange, call.type, (byte[]) data);
                    return;
                }
                envelope.addProperty("code", "0");
                envelope.addProperty("message", call.message);
                envelope.add("data", GSON.toJsonTree(data));
            } catch (Fail fail) {
                envelope.addProperty("code", fail.code);
                envelope.addProperty("message", seed.getAsJsonObject("error_codes").get(fail.code).getAsString());
                envelope.add("data", GSON.toJsonTree(fail.data));
            } catch (RuntimeException e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
                return;
            }
            send(exchange, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    /** a=1&b=2&img_url[]=x&img_url[]=y: a repeated key keeps every value in order. */
    private static void readForm(String form, Map<String, List<String>> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8);
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }
}
