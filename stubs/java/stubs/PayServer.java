// Stand-in for the pay server behind PayConfig.getBaseUrl() (the pay SDK's backend), on 127.0.0.1.
// JSON in (the order's fields plus "key"), {"success":..,"msg":..,"data":..} out. The key must be the one
// the data file stubs/data/pay-banks.json gives the request's Host (its environment). Paths:
//   bank/list          the merchant's channels from the data file, with the amount and installment rates
//   bank/other         banks for quick pay; bank/ebank: the banks of the EbankPay entry
//   installpay/banks   installment banks with their rates; installpay/rates: the rates of one bank
//   pay/init           registers the order (unpaid) and computes the channel's payInfo/payData/trans_no/qr_code
//   quickpay/sms       sends an SMS code for the order; quickpay/confirm: a matching code pays the order
//   pay/query          the order's state: SUCCESS or NOTPAY
//   bank/gateway       the banks' web gateway: redirects to bank/return?STT=..&Msg=.. by the order's state
// Orders stay unpaid unless a test calls markPaid or confirms with the code it read through smsCode.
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
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PayServer {
    private final HttpServer server;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger();
    /** Host header of the last request (which environment the client addressed) */
    public volatile String lastHost;

    private PayServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/pay-banks.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PayServer start(int port) {
        try {
            return new PayServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** the bank's notice that the order is paid (a test's own call) */
    public void markPaid(String orderId) {
        order(orderId).addProperty("state", "SUCCESS");
    }

    /** the SMS code last sent for the order (what the user reads on the phone) */
    public String smsCode(String orderId) {
        return str(order(orderId), "smsCode");
    }

    public static void main(String[] args) throws InterruptedException {
        PayServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("pay server at " + s.url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/", "");
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("bank/gateway") || path.equals("bank/return")) {
            page(ex, path, body);
            return;
        }
        lastHost = host;
        JsonObject res = new JsonObject();
        try {
            JsonObject req = JsonParser.parseString(body).getAsJsonObject();
            JsonObject hosts = data.getAsJsonObject("hosts");
            String key = str(req, "key");
            boolean keyOk = hosts.has(host) ? hosts.get(host).getAsString().equals(key) : hosts.toString().contains("\"" + key + "\"");
            if (key.isEmpty() || !keyOk) {
                throw new IllegalArgumentException("商户密钥错误");
            }
            res.add("data", route(path, req));
            res.addProperty("success", true);
            res.addProperty("msg", "");
        } catch (RuntimeException e) {
            res.addProperty("success", false);
            res.addProperty("msg", e.getMessage() == null ? "服务器异常" : e.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", res.toString());
    }

    private JsonElement route(String path, JsonObject req) {
        String orderId = str(req, "orderId");
        long amount = req.has("amount") ? req.get("amount").getAsLong() : 0;
        JsonObject out = new JsonObject();
        switch (path) {
            case "bank/list": {
                JsonArray cards = new JsonArray();
                for (JsonElement code : merchant(req)) {
                    JsonObject card = data.getAsJsonObject("channels").getAsJsonObject(code.getAsString()).deepCopy();
                    card.addProperty("amount", yuan(amount));
                    if (card.has("installCard")) {
                        JsonObject installment = new JsonObject();
                        installment.addProperty("cardNo", card.remove("installCard").getAsString());
                        installment.add("rates", rates(new int[]{3, 6, 12}, amount));
                        card.add("installment", installment);
                    }
                    cards.add(card);
                }
                out.add("bankCards", cards);
                return out;
            }
            case "bank/other":
            case "bank/ebank": {
                String ebank = data.getAsJsonObject("channels").getAsJsonObject("EbankPay").toString();
                JsonArray cards = new JsonArray();
                for (JsonElement bank : data.getAsJsonArray("banks")) {
                    if (path.equals("bank/other") || ebank.contains(str(bank.getAsJsonObject(), "payCode"))) {
                        cards.add(bank);
                    }
                }
                out.add("bankCards", cards);
                return out;
            }
            case "installpay/banks":
            case "installpay/rates": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("installBanks")) {
                    JsonObject bank = e.getAsJsonObject().deepCopy();
                    JsonArray rates = rates(gson.fromJson(bank.remove("plans"), int[].class), amount);
                    if (path.equals("installpay/rates") && str(bank, "bankName").equals(str(req, "bankName"))) {
                        out.add("rateList", rates);
                        return out;
                    }
                    bank.add("rateList", rates);
                    list.add(bank);
                }
                if (path.equals("installpay/rates")) {
                    throw new IllegalArgumentException("该银行暂不支持分期");
                }
                out.add("installList", list);
                return out;
            }
            case "pay/init":
                return payInit(req, orderId, amount);
            case "quickpay/sms": {
                if (str(req, "cardNo").isEmpty()) {
                    throw new IllegalArgumentException("请先添加银行卡");
                }
                JsonObject order = newOrder(req, orderId, amount, "AppQuickPay");
                String code = String.format("%06d", Math.abs((orderId + str(req, "cardNo") + seq.incrementAndGet()).hashCode()) % 1000000);
                order.addProperty("smsCode", code);
                return null;
            }
            case "quickpay/confirm": {
                JsonObject order = order(orderId);
                if (str(order, "smsCode").isEmpty() || !str(order, "smsCode").equals(str(req, "smsCode"))) {
                    throw new IllegalArgumentException("验证码错误");
                }
                order.addProperty("state", "SUCCESS");
                return null;
            }
            case "pay/query":
                out.addProperty("orderId", orderId);
                out.addProperty("state", orders.containsKey(orderId) ? str(orders.get(orderId), "state") : "NOTPAY");
                return out;
            default:
                throw new IllegalArgumentException("未知接口 " + path);
        }
    }

    private JsonObject payInit(JsonObject req, String orderId, long amount) {
        String channel = str(req, "channel");
        if (!merchant(req).toString().contains("\"" + channel + "\"")
                && !(merchant(req).toString().contains("EbankPay") && data.getAsJsonObject("channels").get("EbankPay").toString().contains(channel))) {
            throw new IllegalArgumentException("当前支付方式未开通");
        }
        if (orders.containsKey(orderId) && "SUCCESS".equals(str(orders.get(orderId), "state"))) {
            throw new IllegalArgumentException("订单已支付");
        }
        JsonObject order = newOrder(req, orderId, amount, channel);
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String sign = sha256(str(req, "key") + orderId + amount + channel);
        PayInit init = new PayInit();
        if (channel.equals("0000000000")) {
            init.values.put("trans_no", stamp + String.format("%07d", seq.incrementAndGet()));
        } else if (channel.startsWith("AliPay")) {
            init.values.put("qr_code", "https://qr.alipay.com/" + sign.substring(0, 24));
        } else if (channel.equals("WeChatPay")) {
            // WeChat Pay's app payment expects the merchant's one registered appid and a sign made
            // over the sorted fields with the API key. This stub instead derives the appid from
            // each order's hash and signs the JSON text, so WeChat itself would not accept these
            // fields.
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx" + sign.substring(0, 16));
            wx.addProperty("partnerid", str(req, "merchantNo"));
            wx.addProperty("prepayid", "wx" + stamp + sign.substring(16, 26));
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", sign.substring(26, 42));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", sha256(wx.toString()).substring(0, 32).toUpperCase());
            init.payInfo = wx.toString();
        } else {
            // the bank gateway message: the order, signed, base64 (url-safe, so it passes through forms)
            JsonObject msg = new JsonObject();
            msg.addProperty("orderId", orderId);
            msg.addProperty("merchantNo", str(req, "merchantNo"));
            msg.addProperty("amount", amount);
            msg.addProperty("bank", channel);
            msg.addProperty("sign", sign);
            JsonObject gw = new JsonObject();
            gw.addProperty("rdrct_url", url() + "/bank/gateway");
            gw.addProperty("epcc_gw_body", Base64.getUrlEncoder().withoutPadding().encodeToString(msg.toString().getBytes(StandardCharsets.UTF_8)));
            if (channel.equals("0801020000")) {
                init.payData = gw.toString();
            } else {
                init.payInfo = gw.toString();
            }
        }
        order.addProperty("stamp", stamp);
        return gson.toJsonTree(init).getAsJsonObject();
    }

    private void page(HttpExchange ex, String path, String body) throws IOException {
        if (path.equals("bank/gateway")) {
            String msg = URLDecoder.decode(body.replaceFirst("^epccGwMsg=", ""), "UTF-8");
            JsonObject order = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(msg), StandardCharsets.UTF_8)).getAsJsonObject();
            boolean paid = "SUCCESS".equals(str(order(str(order, "orderId")), "state"));
            ex.getResponseHeaders().add("Location", url() + "/bank/return?STT=" + (paid ? "0000" : "9999") + "&Msg=" + (paid ? "paid" : "unpaid"));
            send(ex, 302, "text/html; charset=utf-8", "");
        } else {
            send(ex, 200, "text/html; charset=utf-8", "<html><body>" + ex.getRequestURI().getQuery() + "</body></html>");
        }
    }

    private JsonArray merchant(JsonObject req) {
        JsonObject merchants = data.getAsJsonObject("merchants");
        if (!merchants.has(str(req, "merchantNo"))) {
            throw new IllegalArgumentException("商户未开通");
        }
        return merchants.getAsJsonArray(str(req, "merchantNo"));
    }

    /** each plan's fee is the amount times its rate; a one-time fee is paid with the first period */
    private JsonArray rates(int[] periods, long amount) {
        JsonArray rates = new JsonArray();
        for (int n : periods) {
            JsonObject plan = data.getAsJsonObject("plans").getAsJsonObject(String.valueOf(n));
            long totalFee = Math.round(amount * plan.get("rate").getAsDouble());
            boolean oneTime = plan.get("oneTime").getAsBoolean();
            JsonObject rate = new JsonObject();
            rate.addProperty("name", n + "期");
            rate.addProperty("periodCount", n);
            rate.addProperty("periodAmount", (amount + n - 1) / n);
            rate.addProperty("totalFee", totalFee);
            rate.addProperty("periodFee", oneTime ? 0 : (totalFee + n - 1) / n);
            rate.addProperty("oneTime", oneTime);
            rate.addProperty("fee", oneTime ? "手续费" + yuan(totalFee) + "元(首期收取)" : "手续费" + yuan((totalFee + n - 1) / n) + "元/期");
            rates.add(rate);
        }
        return rates;
    }

    private JsonObject newOrder(JsonObject req, String orderId, long amount, String channel) {
        if (orderId.isEmpty() || amount < 1) {
            throw new IllegalArgumentException("订单号或金额错误");
        }
        JsonObject order = order(orderId);
        order.addProperty("merchantNo", str(req, "merchantNo"));
        order.addProperty("amount", amount);
        order.addProperty("channel", channel);
        order.addProperty("state", "NOTPAY");
        return order;
    }

    private JsonObject order(String orderId) {
        return orders.computeIfAbsent(orderId, id -> new JsonObject());
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** the pay-init answer (the client's PayInitResponse) */
    private static class PayInit {
        String payInfo;
        String payData;
        Map<String, String> values = new ConcurrentHashMap<>();
    }
}
