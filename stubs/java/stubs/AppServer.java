// Stand-in for the app server behind the Retrofit interfaces of com.dalretec.modellib.net.api
// (UserApi, PayApi, SettingApi, SystemApi, NearbyApi): it answers, on 127.0.0.1, the endpoints the
// app calls, in the envelope {"code":0,"msg":"...","data":...}, routed by URL path (the client
// keeps the paths of every host). State is kept in memory and loaded fresh from
// stubs/data/app-seed.json at each start. Paths:
//   user/viewinfo.php, verifycode.php, user_business_card/save_card.php, update.php, banner.php, mygrowth.php,
//   nearby/report/upload.php (multipart; served back under files/),
//   nearby/report.php, nearby/blogs.php, pay/myaccount.php, pay/shop.php, pay/order.php (orders stay unpaid),
//   setting/get.php, set.php, videofeerate.php, audiofeerate.php, setvideofee.php, setaudiofee.php, sys/init.php
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AppServer {
    private static final String SEED = "stubs/data/app-seed.json";

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private JsonObject state;
    /** The last verify code issued for each mobile. */
    private final Map<String, String> codes = new HashMap<>();
    /** Uploaded (and seeded) files by name, served under /files/. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private int seq;

    /** A failed call: answered as code 1 with this message. */
    private static class Failure extends RuntimeException {
        Failure(String msg) {
            super(msg);
        }
    }

    private AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        String seed = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
        state = JsonParser.parseString(seed.replace("${server}", url())).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
            fileTypes.put(e.getKey(), "image/png");
        }
    }

    /** Starts a server on the port (0 = any free one) with fresh state from the seed file. */
    public static AppServer start(int port) {
        try {
            AppServer s = new AppServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("app server: " + e, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last verify code issued for the mobile (what the SMS would have carried), or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("app server stand-in listening on " + s.url());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.startsWith("/files/")) {
            byte[] bytes = files.get(path.substring(7));
            ex.getResponseHeaders().set("Content-Type", bytes == null ? "text/plain" : fileTypes.get(path.substring(7)));
            send(ex, bytes == null ? 404 : 200, bytes == null ? "no such file".getBytes(StandardCharsets.UTF_8) : bytes);
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> in = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), in);
            JsonElement data;
            if (path.equals("/nearby/report/upload.php")) {
                if (type == null || !type.startsWith("multipart/form-data")) throw new Failure("not a multipart upload");
                data = upload(body, type);
            } else {
                form(new String(body, StandardCharsets.UTF_8), in);
                data = route(path, in);
            }
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            answer.add("data", data);
        } catch (Failure f) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", f.getMessage());
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement route(String path, Map<String, String> in) {
        JsonObject me = user(state.get("signedIn").getAsString());
        switch (path) {
            case "/user/viewinfo.php": {
                String id = in.get("userid");
                return empty(id) ? me : user(id);
            }
            case "/user/verifycode.php": {
                String mobile = need(in, "mobile");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                return new JsonObject();
            }
            case "/user/user_business_card/save_card.php": {
                String mobile = need(in, "mobile"), code = need(in, "code");
                if (!code.equals(codes.get(mobile))) throw new Failure("wrong verify code");
                JsonObject card = me.has("businessCard") ? me.getAsJsonObject("businessCard") : new JsonObject();
                String id = in.get("id");
                if (!empty(id) && !id.equals(str(card, "id"))) throw new Failure("no such card: " + id);
                if (empty(id)) card.addProperty("id", "c" + (++seq));
                card.addProperty("state", "2");
                card.addProperty("phone", mobile);
                card.addProperty("weixin", in.getOrDefault("wx_number", ""));
                card.addProperty("qq", in.getOrDefault("qq_number", ""));
                me.add("businessCard", card);
                codes.remove(mobile);
                return card;
            }
            case "/user/update.php": {
                // the app sends the birthday as its format string makes it, which may be empty
                if (!in.containsKey("birthday")) throw new Failure("missing field birthday");
                JsonObject changed = new JsonObject();
                changed.addProperty("birthday", in.get("birthday"));
                changed.addProperty("birthdayState", 0);
                for (Map.Entry<String, JsonElement> e : changed.entrySet()) me.add(e.getKey(), e.getValue());
                return changed;
            }
            case "/user/banner.php": {
                int pos = number(in, "pos");
                JsonArray banners = new JsonArray();
                for (JsonElement b : state.getAsJsonArray("banners")) {
                    if (b.getAsJsonObject().get("pos").getAsInt() == pos) banners.add(b);
                }
                JsonObject info = new JsonObject();
                info.add("banners", banners);
                return info;
            }
            case "/user/mygrowth.php": {
                JsonObject growth = state.getAsJsonObject("growth");
                growth.getAsJsonObject("dynamic").addProperty("count", String.valueOf(blogsOf(str(me, "userId")).size()));
                return growth;
            }
            case "/pay/myaccount.php":
                return state.get("account");
            case "/setting/get.php":
                return state.get("settings");
            case "/setting/set.php": {
                JsonObject settings = state.getAsJsonObject("settings");
                int given = 0;
                for (String k : new String[]{"msgaccept", "callaccept", "msgcharge"}) {
                    if (in.containsKey(k)) {
                        settings.addProperty(k, number(in, k));
                        given++;
                    }
                }
                if (given == 0) throw new Failure("nothing to set");
                // the do-not-disturb switch is what the message-accept setting says
                if (in.containsKey("msgaccept")) settings.add("dndMode", settings.get("msgaccept"));
                return new JsonObject();
            }
            case "/setting/videofeerate.php":
                return state.getAsJsonObject("feeRates").get("video");
            case "/setting/audiofeerate.php":
                return state.getAsJsonObject("feeRates").get("audio");
            case "/setting/setvideofee.php":
            case "/setting/setaudiofee.php": {
                String cid = need(in, "cid");
                JsonArray rates = state.getAsJsonObject("feeRates").getAsJsonArray(path.contains("video") ? "video" : "audio");
                JsonObject chosen = null;
                for (JsonElement r : rates) {
                    if (cid.equals(str(r.getAsJsonObject(), "cid"))) chosen = r.getAsJsonObject();
                }
                if (chosen == null) throw new Failure("no such fee rate: " + cid);
                for (JsonElement r : rates) r.getAsJsonObject().addProperty("selected", r == chosen ? 1 : 0);
                return new JsonObject();
            }
            case "/sys/init.php":
                return state.get("init");
            case "/nearby/report.php": {
                JsonObject report = new JsonObject();
                report.addProperty("id", "r" + (++seq));
                report.addProperty("userId", str(user(need(in, "userid")), "userId"));
                report.addProperty("type", need(in, "type"));
                report.addProperty("content", in.get("content"));
                report.addProperty("pictures", in.get("pictures"));
                report.addProperty("state", "1");
                list("reports").add(report);
                return report;
            }
            case "/pay/shop.php": {
                JsonObject shop = new JsonObject();
                shop.add("items", page(state.getAsJsonArray("shop"), in));
                return shop;
            }
            case "/pay/order.php": {
                String productId = need(in, "productid");
                JsonObject item = null;
                for (JsonElement i : state.getAsJsonArray("shop")) {
                    if (productId.equals(str(i.getAsJsonObject(), "productId"))) item = i.getAsJsonObject();
                }
                if (item == null) throw new Failure("no such product: " + productId);
                int quantity = number(in, "quantity");
                if (quantity < 1) throw new Failure("quantity must be at least 1");
                // the pay gateway's fields of the order (merchant, token, dates), for the pay SDK's startPay
                JsonObject order = state.getAsJsonObject("payMerchant").deepCopy();
                Date now = new Date();
                String start = new SimpleDateFormat("yyyyMMddHHmmss").format(now);
                order.addProperty("orderId", "O" + start + (++seq));
                order.addProperty("orderDate", start.substring(0, 8));
                order.addProperty("orderStartTime", start);
                order.addProperty("orderEndTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now.getTime() + 30 * 60000)));
                order.addProperty("token", Integer.toHexString((str(order, "merchantNo") + str(order, "orderId")).hashCode()));
                order.addProperty("backNotifyUrl", url() + "/pay/notify.php");
                order.addProperty("productId", productId);
                order.addProperty("goodsName", str(item, "name"));
                order.addProperty("goodsDetail", quantity + " x " + str(item, "name"));
                order.addProperty("quantity", quantity);
                order.addProperty("amount", item.get("price").getAsLong() * quantity);
                order.addProperty("gold", item.get("gold").getAsLong() * quantity);
                order.addProperty("paymode", in.get("paymode"));
                order.addProperty("state", "unpaid");
                list("orders").add(order);
                return order;
            }
            case "/nearby/blogs.php": {
                JsonObject feed = new JsonObject();
                feed.add("blogs", page(blogsOf(need(in, "userid")), in));
                return feed;
            }
            default:
                throw new Failure("no such endpoint: " + path);
        }
    }

    /** A multipart upload: keeps the bytes of the part with a file name and answers their URL. */
    private JsonObject upload(byte[] body, String type) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char a byte
        String delimiter = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : text.split("\r\n" + java.util.regex.Pattern.quote(delimiter))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = new String(part.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            String name = "u" + (++seq) + "-" + m.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
            java.util.regex.Matcher t = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            files.put(name, part.substring(end + 4).getBytes(StandardCharsets.ISO_8859_1));
            fileTypes.put(name, t.find() ? t.group(1) : "application/octet-stream");
            JsonObject answer = new JsonObject();
            answer.addProperty("url", url() + "/files/" + name);
            return answer;
        }
        throw new Failure("no file in the upload");
    }

    private JsonObject user(String id) {
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (id.equals(str(u.getAsJsonObject(), "userId"))) return u.getAsJsonObject();
        }
        throw new Failure("no such user: " + id);
    }

    private JsonArray blogsOf(String userId) {
        JsonArray blogs = new JsonArray();
        for (JsonElement b : state.getAsJsonArray("blogs")) {
            if (userId.equals(str(b.getAsJsonObject(), "userId"))) blogs.add(b);
        }
        return blogs;
    }

    /** The slice of the list that the offset and limit fields ask for. */
    private JsonArray page(JsonArray all, Map<String, String> in) {
        int offset = number(in, "offset"), limit = number(in, "limit");
        JsonArray slice = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) slice.add(all.get(i));
        return slice;
    }

    private JsonArray list(String name) {
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    private static void form(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static String need(Map<String, String> in, String field) {
        String value = in.get(field);
        if (empty(value)) throw new Failure("missing field " + field);
        return value;
    }

    private static int number(Map<String, String> in, String field) {
        try {
            return Integer.parseInt(need(in, field));
        } catch (NumberFormatException e) {
            throw new Failure("not a number: " + field);
        }
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
