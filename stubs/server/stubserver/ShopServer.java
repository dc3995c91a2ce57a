// Stand-in replacing the shop's web server, for local runs and tests. It answers the app's
// *.php requests from the catalogue file and keeps users and orders in memory per instance.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopServer {
    private static final String PREFIX = "/gardavex/";

    private record User(String id, String email, String password, String firstname,
                        String address, String type, String mobile) {
    }

    private final HttpServer http;
    private final JSONObject catalogue;
    private final byte[] placeholder;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> history = new HashMap<>();
    private int lastOrderNo = 0;

    private ShopServer(int port) throws IOException {
        Path cataloguePath = Path.of(System.getProperty("stubserver.catalogue", "stubs/server/catalogue.json"));
        Path imagePath = Path.of(System.getProperty("stubserver.placeholder", "stubs/server/placeholder.png"));
        try {
            catalogue = new JSONObject(Files.readString(cataloguePath));
        } catch (JSONException e) {
            throw new IOException("Bad catalogue " + cataloguePath + ": " + e.getMessage(), e);
        }
        placeholder = Files.readAllBytes(imagePath);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a fresh server on 127.0.0.1; port 0 picks any free port. */
    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(port);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public String imageUrl() {
        return baseUrl() + "images/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer server = start(port);
        System.out.println("Shop stub server running at " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
            if (name.startsWith("images/") && name.length() > "images/".length()) {
                send(ex, 200, "image/png", placeholder);
                return;
            }
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            JSONObject answer = switch (name) {
                case "login.php" -> login(q);
                case "signup.php" -> signup(q);
                case "getCitys.php" -> response("status", "data",
                        pick("cities", Map.of(), "id", "id", "city_name", "name"));
                case "getArea.php" -> response("status", "data",
                        pick("areas", Map.of("city_id", q.getOrDefault("cityid", "")), "id", "id", "area_name", "name"));
                case "getcat.php" -> response("status ", "data", pick("categories", Map.of(),
                        "id", "id", "category_name", "name", "tagline", "tagline", "imagepath", "image"));
                case "getvendors.php" -> response("status ", "data", pick("vendors",
                        Map.of("category_id", q.getOrDefault("sid", ""), "city_id", q.getOrDefault("cityid", ""),
                                "area_id", q.getOrDefault("areaid", "")),
                        "user_id", "id", "user_firstname", "name", "user_address", "address", "img", "image"));
                case "getproductlist.php" -> response("status ", "data", pick("products",
                        Map.of("category_id", q.getOrDefault("catid", ""), "vendor_id", q.getOrDefault("vid", "")),
                        "item_id", "id", "item_name", "name", "item_price", "price", "item_image", "image",
                        "description", "description", "dis_per", "dis_per", "saleprice", "saleprice"));
                case "getjsonData.php" -> new JSONObject().put("orderno", placeOrder(q));
                case "orderHistory.php" -> response("status", "data", orderHistory(q.getOrDefault("uid", "")));
                default -> null;
            };
            if (answer == null) {
                sendJson(ex, 404, new JSONObject().put("error", "not found: " + path));
            } else {
                sendJson(ex, 200, answer);
            }
        } catch (IllegalArgumentException e) {
            sendJson(ex, 400, "{\"error\":\"bad request\"}");
        } catch (Exception e) {
            sendJson(ex, 500, "{\"error\":\"server error\"}");
        } finally {
            ex.close();
        }
    }

    private synchronized JSONObject login(Map<String, String> q) throws JSONException {
        String email = q.getOrDefault("email", "");
        String password = q.getOrDefault("password", "");
        for (User user : users.values()) {
            if (user.email().equalsIgnoreCase(email) && user.password().equals(password) && !password.isEmpty()) {
                return userAnswer(user);
            }
        }
        return failure();
    }

    private synchronized JSONObject signup(Map<String, String> q) throws JSONException {
        String email = q.getOrDefault("user_email", "");
        String password = q.getOrDefault("user_password", "");
        if (email.isEmpty() || password.isEmpty()) {
            return failure();
        }
        for (User user : users.values()) {
            if (user.email().equalsIgnoreCase(email)) {
                return failure();
            }
        }
        String id = String.valueOf(users.size() + 1);
        User user = new User(id, email, password, q.getOrDefault("user_firstname", ""),
                q.getOrDefault("user_address", ""), q.getOrDefault("type", ""), q.getOrDefault("mobi", ""));
        users.put(id, user);
        return userAnswer(user);
    }

    /** Stores every row of the order under its user; answers the new order number, or "0" if refused. */
    private synchronized String placeOrder(Map<String, String> q) throws JSONException {
        JSONArray data;
        try {
            data = new JSONObject(q.getOrDefault("time_test", "")).getJSONArray("Data");
        } catch (JSONException e) {
            return "0";
        }
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject row = data.optJSONObject(i);
            if (row == null || !users.containsKey(row.optString("uId"))) {
                return "0";
            }
            rows.add(row);
        }
        if (rows.isEmpty()) {
            return "0";
        }
        String orderNo = String.valueOf(++lastOrderNo);
        for (JSONObject row : rows) {
            JSONObject entry = new JSONObject()
                    .put("id", orderNo)
                    .put("proname", row.optString("name"))
                    .put("prodes", row.optString("descripations"))
                    .put("pricecake", row.optString("price"))
                    .put("qty", row.optString("Qty"))
                    .put("deliveryaddress", row.optString("deliveryaddress"))
                    .put("proimg", row.optString("img"))
                    .put("dttime", row.optString("deliveryTm"));
            history.computeIfAbsent(row.optString("uId"), k -> new ArrayList<>()).add(entry);
        }
        return orderNo;
    }

    private synchronized JSONArray orderHistory(String userId) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject entry : history.getOrDefault(userId, List.of())) {
            data.put(new JSONObject(entry.toString()));
        }
        return data;
    }

    /**
     * Entries of a catalogue section whose fields equal every value in match, each copied as a new
     * object; mapping lists pairs of (answer key, catalogue key).
     */
    private JSONArray pick(String section, Map<String, String> match, String... mapping) throws JSONException {
        JSONArray entries = catalogue.getJSONArray(section);
        JSONArray out = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            boolean wanted = true;
            for (Map.Entry<String, String> m : match.entrySet()) {
                wanted &= entry.optString(m.getKey()).equals(m.getValue());
            }
            if (wanted) {
                JSONObject item = new JSONObject();
                for (int k = 0; k < mapping.length; k += 2) {
                    item.put(mapping[k], entry.optString(mapping[k + 1]));
                }
                out.put(item);
            }
        }
        return out;
    }

    private static JSONObject response(String statusKey, String listKey, JSONArray list) throws JSONException {
        return new JSONObject().put("response", new JSONObject().put(statusKey, "1").put(listKey, list));
    }

    private static JSONObject userAnswer(User user) throws JSONException {
        JSONObject result = new JSONObject()
                .put("user_id", user.id())
                .put("user_firstname", user.firstname())
                .put("user_email", user.email());
        return response("status", "result", new JSONArray().put(result));
    }

    private static JSONObject failure() throws JSONException {
        return new JSONObject().put("response", new JSONObject().put("status", "0"));
    }

    /** Decodes a form-url-encoded string (query or POST body); later keys win. */
    private static Map<String, String> form(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static void sendJson(HttpExchange ex, int code, Object json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
