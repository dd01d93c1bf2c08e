/*
 * Stand-in for the app's server (every http://www.*.example/app/... URL), which cannot be had:
 * a small HTTP server that the app reaches through the standard JVM proxy setting
 * (http.proxyHost / http.proxyPort pointing at it). It keeps its data in memory, seeded from
 * data.json beside it, and computes each answer from that data and the request, with the
 * status codes the app reads: 330 success, 203 not logged in, anything else with a "msg".
 * Start it with: java ... appserver.AppServer <port>
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class AppServer {

    private final HttpServer server;
    private final JsonObject data;

    private AppServer(int port) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(Integer.parseInt(args[0]));
        System.out.println("app server stand-in on 127.0.0.1:" + server.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The live data, for tests that set the scene (who is logged in, say). */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        path = path.substring(path.indexOf("/app/") + 5);
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        JsonObject reply;
        synchronized (this) {
            reply = route(path, form(body + "&" + nullToEmpty(exchange.getRequestURI().getRawQuery())));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(String path, Map<String, String> p) {
        switch (path) {
            case "news/user_detail":
                return userDetail();
            case "distribution/withdrawals":
                return withdrawals(p);
            case "pensonal/refund":
                return refund(p);
            case "distribution/distribute_list":
            case "distribution/member_detail":
                return distributionOrders(p, path.endsWith("member_detail"));
            case "distribution/commissions_detail":
                return commissionsDetail(p);
            default:
                return msg(404, "unknown path " + path);
        }
    }

    // ---- news

    private JsonObject userDetail() {
        JsonObject user = loginUser();
        if (user == null) {
            return status(203);
        }
        JsonObject reply = status(330);
        reply.add("list", user);
        return reply;
    }

    // ---- distribution

    /** The logged-in user's distribution account (password, commission, deposit, orders, withdrawals), or null. */
    private JsonObject account() {
        JsonObject user = loginUser();
        return user == null ? null : data.getAsJsonObject("distribution").getAsJsonObject(user.get("user_id").getAsString());
    }

    private JsonObject noAccount() {
        return loginUser() == null ? msg(203, "请先登录") : msg(340, "您还不是分销商");
    }

    private static boolean wrongPassword(JsonObject account, Map<String, String> p) {
        String password = account.get("password").getAsString();
        return password.isEmpty() || !password.equals(p.get("password"));
    }

    private JsonObject withdrawals(Map<String, String> p) {
        JsonObject a = account();
        if (a == null) {
            return noAccount();
        }
        if (wrongPassword(a, p)) {
            return msg(351, "提现密码错误");
        }
        BigDecimal balance = a.get("commission").getAsBigDecimal(), cash;
        try {
            cash = new BigDecimal(p.get("cash_money"));
        } catch (RuntimeException e) {
            return msg(340, "提现金额有误");
        }
        if (cash.signum() <= 0 || cash.compareTo(balance) > 0) {
            return msg(340, "可提现佣金不足");
        }
        a.addProperty("commission", balance.subtract(cash).toPlainString());
        JsonObject w = new JsonObject();
        w.addProperty("cash_money", cash.toPlainString());
        w.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        w.addProperty("cash_account", p.get("cash_account"));
        w.addProperty("name", p.get("name"));
        a.getAsJsonArray("withdrawals").add(w);
        return msg(330, "提现申请已提交");
    }

    private JsonObject refund(Map<String, String> p) {
        JsonObject a = account();
        if (a == null) {
            return noAccount();
        }
        if (wrongPassword(a, p)) {
            return msg(351, "提现密码错误");
        }
        if (a.get("deposit").getAsBigDecimal().signum() <= 0) {
            return msg(340, "没有可退的押金");
        }
        a.addProperty("deposit", "0.00");
        return msg(330, "押金退还申请已提交");
    }

    /** The account's orders whose number holds order_sn, or (member) those of the member user_id. */
    private JsonObject distributionOrders(Map<String, String> p, boolean member) {
        JsonObject a = account();
        if (a == null) {
            return noAccount();
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (member ? o.get("user_id").getAsString().equals(p.get("user_id"))
                    : o.get("order_sn").getAsString().contains(nullToEmpty(p.get("order_sn")))) {
                o.remove("user_id");
                o.remove("settle_time");
                rows.add(o);
            }
        }
        return page(rows, p);
    }

    /** act=income: the settled orders, credited at create_time; act=pay: the withdrawals. */
    private JsonObject commissionsDetail(Map<String, String> p) {
        JsonObject a = account();
        if (a == null) {
            return noAccount();
        }
        JsonArray rows = new JsonArray();
        if ("pay".equals(p.get("act"))) {
            rows = a.getAsJsonArray("withdrawals");
        } else if ("income".equals(p.get("act"))) {
            for (JsonElement e : a.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (o.has("settle_time")) {
                    o.add("create_time", o.remove("settle_time"));
                    o.remove("user_id");
                    rows.add(o);
                }
            }
        } else {
            return msg(340, "act 有误");
        }
        return page(rows, p);
    }

    /** One page (page, limit; all rows when not given) of rows; no "info" when the page is empty. */
    private static JsonObject page(JsonArray rows, Map<String, String> p) {
        int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
        int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : rows.size();
        JsonArray info = new JsonArray();
        for (int i = Math.max(0, (page - 1) * limit); i < rows.size() && info.size() < limit; i++) {
            info.add(rows.get(i));
        }
        JsonObject reply = status(330);
        if (info.size() > 0) {
            reply.add("info", info);
        }
        return reply;
    }

    // ---- helpers

    /** The logged-in user named by "login", or null when none is. */
    JsonObject loginUser() {
        JsonElement login = data.get("login");
        if (login == null || login.isJsonNull()) {
            return null;
        }
        JsonElement user = data.getAsJsonObject("users").get(login.getAsString());
        return user == null ? null : user.getAsJsonObject();
    }

    static JsonObject status(int status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        return reply;
    }

    static JsonObject msg(int status, String msg) {
        JsonObject reply = status(status);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> params = new HashMap<>();
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }
}
