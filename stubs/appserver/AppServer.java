/*
 * Stand-in for the app's server (every http(s)://www.*.example/app/... URL), which cannot be had:
 * a small HTTP server that the app reaches through the standard JVM proxy setting
 * (http.proxyHost / http.proxyPort pointing at it; https.proxyHost / https.proxyPort too for https,
 * whose CONNECT tunnel it serves with its own self-signed certificate for the app's hosts, made
 * once by keytool into target/appserver.p12: a client trusts it with javax.net.ssl.trustStore set
 * to that file and javax.net.ssl.trustStorePassword=appserver). It keeps its data in memory,
 * seeded from data.json beside it, and computes each answer from that data and the request, with the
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
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppServer {

    /** The password of {@link #keyStore()}, for javax.net.ssl.trustStorePassword. */
    public static final String STORE_PASSWORD = "appserver";

    private interface Job {
        void run() throws IOException;
    }

    private final ServerSocket front;
    private final HttpServer plain;
    private final HttpsServer tls;
    private final JsonObject data;
    private boolean lastSecure;

    private AppServer(int port) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : Arrays.asList(plain, tls)) {
            server.createContext("/", this::handle);
            server.start();
        }
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (true) {
                Socket client = front.accept();
                daemon(() -> forward(client));
            }
        });
    }

    /** The self-signed certificate (and its key) for the app's hosts, made with the JDK's keytool if absent. */
    public static File keyStore() throws IOException {
        File file = new File("target", "appserver.p12");
        if (!file.exists()) {
            File made = new File(file.getPath() + "." + System.nanoTime());
            file.getParentFile().mkdirs();
            try {
                int exit = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-keystore", made.getPath(), "-storepass", STORE_PASSWORD, "-alias", "appserver",
                        "-keyalg", "EC", "-validity", "3650", "-dname", "CN=appserver stand-in", "-ext",
                        "san=dns:www.hotel-app.example,dns:www.travel-app.example,dns:www.app-host.example,dns:www.travel-service.example")
                        .inheritIO().start().waitFor();
                if (exit != 0) {
                    throw new IOException("keytool exited with " + exit);
                }
                Files.move(made.toPath(), file.toPath());
            } catch (InterruptedException e) {
                throw new IOException(e);
            } catch (FileAlreadyExistsException e) {
                Files.delete(made.toPath());
            }
        }
        return file;
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(keyStore())) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, STORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * One connection to the public port: a CONNECT (an https request through the proxy) is answered and
     * tunnelled to the TLS server; anything else goes, with the head already read, to the plain one.
     */
    private void forward(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                client.close();
                return;
            }
            head.write(b);
        }
        boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
        Socket server = new Socket("127.0.0.1", (connect ? tls : plain).getAddress().getPort());
        if (connect) {
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        } else {
            server.getOutputStream().write(head.toByteArray());
        }
        daemon(() -> pipe(server, client));
        pipe(client, server);
    }

    /** Copies what one socket reads to the other until it ends, then closes both. */
    private static void pipe(Socket from, Socket to) throws IOException {
        try (Socket a = from; Socket b = to) {
            byte[] buffer = new byte[8192];
            for (int n; (n = a.getInputStream().read(buffer)) >= 0; ) {
                b.getOutputStream().write(buffer, 0, n);
            }
        }
    }

    private static void daemon(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (IOException e) {
                // the connection or the server was closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(Integer.parseInt(args[0]));
        System.out.println("app server stand-in on 127.0.0.1:" + server.port());
    }

    public int port() {
        return front.getLocalPort();
    }

    /** Whether the last request came through the TLS side (https). */
    public synchronized boolean lastSecure() {
        return lastSecure;
    }

    /** The live data, for tests that set the scene (who is logged in, say). */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        plain.stop(0);
        tls.stop(0);
        try {
            front.close();
        } catch (IOException e) {
            // closed all the same
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        path = path.substring(path.indexOf("/app/") + 5);
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        JsonObject reply;
        synchronized (this) {
            lastSecure = exchange instanceof HttpsExchange;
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
            case "news/message_list":
                return messageList(p);
            case "news/message_detail":
                return messageDetail(p);
            case "hotel/clicking":
                return hotelClicking(p.get("room_id"), p.get("price_id"));
            case "favorites/index":
                return favorites(p);
            case "favorites/del":
                return favoritesDel(p);
            case "Beauty/hot_city":
                return hotCity();
            case "beauty/all_comment":
                return allComment(p);
            case "beauty/comment":
                return comment(p);
            case "order/detail":
                return orderDetail(p);
            case "order/cancel_order":
                return cancelOrder(p);
            case "order/delete_order":
                return deleteOrder(p);
            case "order/online_out":
                return onlineOut(p);
            case "hotel/room_detail":
                return roomDetail(p);
            case "Alipay/pay":
                return payOrder(p);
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

    /** The logged-in user's messages; has_read 0 marks one not read yet (the app shows its dot). */
    private JsonArray messages() {
        JsonElement list = data.getAsJsonObject("messages").get(loginUser().get("user_id").getAsString());
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    private JsonObject messageList(Map<String, String> p) {
        return loginUser() == null ? status(203) : page(messages(), p);
    }

    /** One message of the logged-in user, by message_id; reading it marks it read. */
    private JsonObject messageDetail(Map<String, String> p) {
        if (loginUser() == null) {
            return status(203);
        }
        for (JsonElement m : messages()) {
            if (m.getAsJsonObject().get("messages_id").getAsString().equals(p.get("message_id"))) {
                m.getAsJsonObject().addProperty("has_read", 1);
                JsonObject reply = status(330);
                reply.add("info", m);
                return reply;
            }
        }
        return msg(404, "消息不存在");
    }

    // ---- hotel

    /** Reveals a room's auction price to the logged-in user (remembered in its "revealed" list). */
    private JsonObject hotelClicking(String roomId, String priceId) {
        JsonObject user = loginUser();
        if (user == null) {
            return status(203);
        }
        JsonElement price = priceId == null ? null : data.getAsJsonObject("room_prices").get(priceId);
        if (price == null || !price.getAsJsonObject().get("room_id").getAsString().equals(roomId)) {
            return msg(404, "该房价不存在");
        }
        JsonArray revealed = price.getAsJsonObject().getAsJsonArray("revealed");
        if (!revealed.contains(user.get("user_id"))) {
            revealed.add(user.get("user_id"));
        }
        JsonObject reply = status(330);
        reply.add("price", price.getAsJsonObject().get("price"));
        return reply;
    }

    // ---- favorites

    /** The logged-in user's favourites of one kind ("act": hotel, article), made empty when none. */
    private JsonArray favoriteList(String act) {
        JsonObject favorites = data.getAsJsonObject("favorites");
        String userId = loginUser().get("user_id").getAsString();
        if (!favorites.has(userId)) {
            favorites.add(userId, new JsonObject());
        }
        if (!favorites.getAsJsonObject(userId).has(act)) {
            favorites.getAsJsonObject(userId).add(act, new JsonArray());
        }
        return favorites.getAsJsonObject(userId).getAsJsonArray(act);
    }

    /** One page of favourites; "list" is left out when the page holds none. */
    private JsonObject favorites(Map<String, String> p) {
        if (loginUser() == null) {
            return msg(203, "请先登录");
        }
        JsonArray list = slice(favoriteList(p.get("act")), p);
        JsonObject info = new JsonObject();
        if (list.size() > 0) {
            info.add("list", list);
        }
        JsonObject reply = status(330);
        reply.add("info", info);
        return reply;
    }

    /** Removes the favourites whose "<act>_id" is one of the comma-separated "id". */
    private JsonObject favoritesDel(Map<String, String> p) {
        if (loginUser() == null) {
            return msg(203, "请先登录");
        }
        String act = p.get("act");
        List<String> ids = Arrays.asList(p.get("id").split(","));
        JsonArray all = favoriteList(act);
        int before = all.size();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (ids.contains(all.get(i).getAsJsonObject().get(act + "_id").getAsString())) {
                all.remove(i);
            }
        }
        return before == all.size() ? msg(400, "收藏不存在") : msg(330, "删除成功");
    }

    // ---- found

    private JsonObject hotCity() {
        JsonObject reply = status(330);
        reply.add("info", data.get("hot_city"));
        return reply;
    }

    /** The comments of the post named by post_id and/or holding the comment reply_id, or null. */
    private JsonArray comments(Map<String, String> p) {
        for (Map.Entry<String, JsonElement> post : data.getAsJsonObject("posts").entrySet()) {
            JsonArray comments = post.getValue().getAsJsonObject().getAsJsonArray("comments");
            boolean holdsReply = !p.containsKey("reply_id");
            for (JsonElement c : comments) {
                holdsReply |= c.getAsJsonObject().get("id").getAsString().equals(p.get("reply_id"));
            }
            if (holdsReply && (!p.containsKey("post_id") || post.getKey().equals(p.get("post_id")))) {
                return comments;
            }
        }
        return null;
    }

    private JsonObject allComment(Map<String, String> p) {
        if (loginUser() == null) {
            return status(203);
        }
        JsonArray comments = comments(p);
        if (comments == null) {
            return msg(404, "帖子不存在");
        }
        JsonObject reply = status(330);
        reply.add("info", slice(comments, p));
        return reply;
    }

    private JsonObject comment(Map<String, String> p) {
        JsonObject user = loginUser();
        if (user == null) {
            return status(203);
        }
        String contents = p.containsKey("contents") ? p.get("contents").trim() : "";
        if (contents.isEmpty()) {
            return msg(400, "评论内容不能为空");
        }
        JsonArray comments = comments(p);
        if (comments == null) {
            return msg(404, "帖子或评论不存在");
        }
        long maxId = 0;
        for (Map.Entry<String, JsonElement> post : data.getAsJsonObject("posts").entrySet()) {
            for (JsonElement c : post.getValue().getAsJsonObject().getAsJsonArray("comments")) {
                maxId = Math.max(maxId, c.getAsJsonObject().get("id").getAsLong());
            }
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(maxId + 1));
        comment.add("nickname", user.get("nickname"));
        comment.addProperty("contents", contents);
        if (p.containsKey("reply_id")) {
            comment.addProperty("reply_id", p.get("reply_id"));
        }
        comments.add(comment);
        return status(330);
    }

    // ---- order

    /** The logged-in user's order named by order_id: its own fields over "order_base"; or null. */
    private JsonObject order(Map<String, String> p) {
        JsonObject user = loginUser();
        JsonElement own = data.getAsJsonObject("orders").get(String.valueOf(p.get("order_id")));
        if (user == null || own == null) {
            return null;
        }
        JsonObject order = data.getAsJsonObject("order_base").deepCopy();
        for (Map.Entry<String, JsonElement> e : own.getAsJsonObject().entrySet()) {
            order.add(e.getKey(), e.getValue());
        }
        order.addProperty("order_id", p.get("order_id"));
        return order.get("user_id").equals(user.get("user_id")) ? order : null;
    }

    private JsonObject noOrder() {
        return loginUser() == null ? status(203) : msg(404, "订单不存在");
    }

    private void change(Map<String, String> p, String field, String value) {
        data.getAsJsonObject("orders").getAsJsonObject(p.get("order_id")).addProperty(field, value);
    }

    private static boolean is(JsonObject order, String field, String value) {
        return order.get(field).getAsString().equals(value);
    }

    private JsonObject orderDetail(Map<String, String> p) {
        JsonObject order = order(p);
        if (order == null) {
            return noOrder();
        }
        JsonObject reply = status(330);
        reply.add("info", order);
        return reply;
    }

    private JsonObject cancelOrder(Map<String, String> p) {
        JsonObject order = order(p);
        if (order == null) {
            return noOrder();
        }
        if (!is(order, "order_status", "0")) {
            return msg(400, "该订单不能取消");
        }
        change(p, "order_status", "-1");
        return msg(330, "订单已取消");
    }

    private JsonObject deleteOrder(Map<String, String> p) {
        JsonObject order = order(p);
        if (order == null) {
            return noOrder();
        }
        if (!is(order, "order_status", "-1")) {
            return msg(400, "只能删除已取消的订单");
        }
        data.getAsJsonObject("orders").remove(p.get("order_id"));
        return msg(330, "订单已删除");
    }

    private JsonObject onlineOut(Map<String, String> p) {
        JsonObject order = order(p);
        if (order == null) {
            return noOrder();
        }
        if (!is(order, "order_status", "2") || !is(order, "online_out", "0")) {
            return msg(400, "该订单不能退房");
        }
        change(p, "online_out", "2");
        return msg(330, "退房申请已提交，等待审核");
    }

    private JsonObject roomDetail(Map<String, String> p) {
        JsonElement room = data.getAsJsonObject("rooms").get(String.valueOf(p.get("room_id")));
        if (room == null) {
            return msg(404, "房间不存在");
        }
        JsonObject reply = status(330);
        reply.add("info", room);
        return reply;
    }

    /** The payment order that the payment SDK takes, for an unpaid order of the logged-in user. */
    private JsonObject payOrder(Map<String, String> p) {
        JsonObject order = order(p);
        if (order == null) {
            return noOrder();
        }
        String type = p.get("pay_type");
        if (!is(order, "order_status", "0")) {
            return msg(400, "该订单无需支付");
        }
        if (!"alipay".equals(type) && !"wx_pay".equals(type)) {
            return msg(400, "不支持的支付方式");
        }
        JsonObject reply = status(330);
        reply.addProperty("info", "out_trade_no=" + order.get("order_sn").getAsString()
                + "&total_amount=" + order.get("amount").getAsString()
                + "&subject=" + order.get("hotel_name").getAsString() + "&pay_type=" + type);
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

    /** One page of rows as "info"; no "info" when the page is empty. */
    private static JsonObject page(JsonArray rows, Map<String, String> p) {
        JsonArray info = slice(rows, p);
        JsonObject reply = status(330);
        if (info.size() > 0) {
            reply.add("info", info);
        }
        return reply;
    }

    // ---- helpers

    /** The rows of one page (page, limit; all rows when not given). */
    private static JsonArray slice(JsonArray rows, Map<String, String> p) {
        int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
        int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : rows.size();
        JsonArray slice = new JsonArray();
        for (int i = Math.max(0, (page - 1) * limit); i < rows.size() && slice.size() < limit; i++) {
            slice.add(rows.get(i));
        }
        return slice;
    }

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
