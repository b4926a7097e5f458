// Stand-in for the app's server and ad server (not available): answers the paths of BaseService and F.ADVERT_URL
// from a JSON data file, computing each answer from that data and the request. GET /img/* etc. gives a small PNG.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

public class AppServer implements HttpHandler {
    private static final int PAGE_SIZE = 10;
    private static final String[] HOT_FIELDS = {"userId", "nick", "birth", "hips", "showPic", "sex", "height",
            "starLevel", "auth", "ratePrice", "state"};
    private static final String[] ATTEN_FIELDS = {"userId", "nick", "showPic", "state", "ratePrice"};

    private final JsonObject data;
    private HttpServer server;
    private int roomNum = 1000;

    private AppServer(JsonObject data) {
        this.data = data;
    }

    public static AppServer start(int port, InputStream in) throws IOException {
        AppServer app = new AppServer(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        in.close();
        app.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        app.server.createContext("/", app);
        app.server.start();
        return app;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        InputStream in = args.length > 1 ? new FileInputStream(args[1]) : AppServer.class.getResourceAsStream("/server/sample-data.json");
        System.out.println("server on 127.0.0.1:" + start(port, in).port());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod()) && path.matches("/(img|media|download)/.*")) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(new Color(path.hashCode() & 0xFFFFFF));
            g.fillRect(0, 0, 48, 48);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, "image/png", png.toByteArray());
            return;
        }
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        parse(body.hasNext() ? body.next() : null, p);
        JsonObject answer = answer(path.substring(1), p);
        send(ex, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "user/login":
                JsonObject byPhone = find("users", "phone", p.get("phone"));
                return byPhone == null ? result(500, "该手机号未注册", null) : ok(byPhone);
            case "main/hotList":
                return ok(hotList(p));
            case "sys/config":
                return ok(data.get("config"));
            case "sys/update":
                JsonObject version = data.getAsJsonObject("version");
                return ok(version.get("versionCode").getAsInt() > num(p.get("versionCode")) ? version : null);
            case "advert/list":
                return ok(data.get("ads"));
            case "advert/count":
            case "advert/expose":
                return record(path, p);
            default:
                break;
        }
        JsonObject user = find("users", "userId", p.get("userId"));
        if (user == null || !user.get("token").getAsString().equals(p.get("token"))) {
            return result(401, "请重新登录", null);
        }
        switch (path) {
            case "user/autoLogin":
                return ok(user);
            case "user/authCheck":
                user.addProperty("auth", 10);
                JsonObject auth = new JsonObject();
                auth.add("auth", user.get("auth"));
                return ok(auth);
            case "user/needBindPhone":
                return ok(new JsonPrimitive(!user.has("phone") || user.get("phone").getAsString().isEmpty()));
            case "main/attenList":
                JsonArray follows = new JsonArray();
                for (JsonElement pair : data.getAsJsonArray("follows")) {
                    if (pair.getAsJsonArray().get(0).getAsLong() == user.get("userId").getAsLong()) {
                        follows.add(copy(find("users", "userId", pair.getAsJsonArray().get(1).getAsString()), ATTEN_FIELDS));
                    }
                }
                return ok(page(follows, num(p.get("pageNo"))));
            case "video/call":
                if (find("users", "userId", p.get("tUserId")) == null) {
                    return result(500, "对方不存在", null);
                }
                JsonObject room = new JsonObject();
                room.addProperty("roomNum", ++roomNum);
                return ok(room);
            case "advert/coupon":
                for (JsonElement coupon : data.getAsJsonArray("coupons")) {
                    if (p.getOrDefault("text", "").contains(coupon.getAsJsonObject().get("code").getAsString())) {
                        return ok(coupon);
                    }
                }
                return result(500, "优惠券不存在", null);
            case "user/heartBeat":
            case "user/startWaiting":
            case "user/sendMedia":
            case "video/actionRecord":
            case "video/begin":
                return record(path, p);
            default:
                return result(404, "未知接口: " + path, null);
        }
    }

    private JsonObject hotList(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (String.valueOf(user.get("sex").getAsInt()).equals(p.get("sex"))) {
                JsonObject item = copy(user, HOT_FIELDS);
                JsonArray media = user.getAsJsonArray("mediaUrls");
                if (media != null && media.size() > 0) {
                    item.add("mediaUrl", media.get(0));
                }
                list.add(item);
            }
        }
        int pageNo = num(p.get("pageNo"));
        JsonObject result = new JsonObject();
        result.add("banners", pageNo <= 1 ? data.get("banners") : new JsonArray());
        result.add("list", page(list, pageNo));
        return result;
    }

    private static JsonArray page(JsonArray all, int pageNo) {
        JsonArray page = new JsonArray();
        for (int i = (Math.max(1, pageNo) - 1) * PAGE_SIZE; i < all.size() && page.size() < PAGE_SIZE; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JsonObject copy(JsonObject from, String[] fields) {
        JsonObject to = new JsonObject();
        for (String field : fields) {
            if (from.has(field)) {
                to.add(field, from.get(field));
            }
        }
        return to;
    }

    private JsonObject find(String array, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && value != null && !value.isEmpty() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject record(String path, Map<String, String> p) {
        System.out.println("[server] " + path + " " + p);
        return ok(null);
    }

    private static JsonObject ok(JsonElement d) {
        return result(200, "成功", d);
    }

    private static JsonObject result(int code, String msg, JsonElement d) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", d);
        return r;
    }

    private static int num(String s) {
        return s == null || !s.matches("\\d+") ? 0 : Integer.parseInt(s);
    }

    private static void parse(String form, Map<String, String> p) {
        for (String pair : form == null ? new String[0] : form.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
