package com.velbetor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's web API (its server can't be had): a small working server on the JDK's
 * HttpServer. It answers ".../API/api.php?rquest=ACTION" with the form fields of a POST, computes
 * every answer from the data it loads from api-data.json and from the request, and keeps what
 * requests store (users, reviews, orders, added companies) for its life. Paths under /images/
 * answer a placeholder image; "{base}" in the data stands for this server's own address.
 */
public class ApiServer {
    private final HttpServer server;
    private final JSONObject data;
    private final byte[] placeholder;
    private final String base;

    public ApiServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(read("/api-data.json"), StandardCharsets.UTF_8));
        placeholder = read("/placeholder.png");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to put in the system property api.base, e.g. "http://127.0.0.1:8765". */
    public String getBase() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream(resource)) {
            return in.readAllBytes();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            body = placeholder;
            type = "image/png";
        } else {
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> params = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String action = query == null ? "" : parse(query).getOrDefault("rquest", "");
            String answer;
            try {
                answer = answer(action, params).toString().replace("{base}", base);
            } catch (JSONException e) {
                answer = "{\"status\":\"Error\",\"msg\":\"" + e.getMessage().replace("\"", "'") + "\"}";
            }
            body = answer.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private synchronized JSONObject answer(String action, Map<String, String> p) throws JSONException {
        switch (action) {
            case "Register":
                return register(p, "UD_mobileNumber", p.get("UD_mobileNumber"));
            case "socialRegister":
                return p.containsKey("UD_facebookID") ? register(p, "UD_facebookID", p.get("UD_facebookID"))
                        : register(p, "UD_gmailID", p.get("UD_gmailID"));
            case "getCategoryList":
                return success("Category", data.getJSONArray("categories"));
            case "getSubCategoryList":
                return getSubCategoryList(p);
            case "getCompanyDetails":
                return listings("Company", "SubCat_ID", require(p, "SubCat_ID"));
            case "getShopList":
                return listings("Company", "CD_onlineSell", require(p, "CD_onlineSell"));
            case "getCompanyInfo":
                return getCompanyInfo(p);
            case "submitReviewRating":
                return submitReviewRating(p);
            case "searchCompany":
                return search(require(p, "searchCompany"), false);
            case "searchShop":
                return search(require(p, "searchShop"), true);
            case "getProducts":
                return getProducts(p);
            case "confimMobileNumber":
                String number = require(p, "mobileNumber");
                return number.matches("\\d{10}") ? message("Success", "Mobile number confirmed.")
                        : message("Error", "Please enter a valid mobile number.");
            case "confirmOrder":
                return confirmOrder(p);
            case "getMyOrders":
                return getMyOrders(p);
            case "getAllOffers":
                return getAllOffers();
            case "getAllEvents":
                return success("Events", data.getJSONArray("events"));
            case "insertCompany":
                return insertCompany(p);
            default:
                return message("Error", "Unknown request " + action + ".");
        }
    }

    private static String require(Map<String, String> p, String key) throws JSONException {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new JSONException(key + " is required.");
        }
        return value.trim();
    }

    private static JSONObject message(String status, String msg) throws JSONException {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    private static JSONObject success(String key, Object value) throws JSONException {
        return new JSONObject().put("status", "Success").put(key, value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private JSONObject find(String table, String key, String value) throws JSONException {
        for (JSONObject row : list(data.getJSONArray(table))) {
            if (row.optString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** A user is known by the given key; a new one gets the next userID. */
    private JSONObject register(Map<String, String> p, String key, String value) throws JSONException {
        String name = require(p, "UD_name");
        if (value == null || value.trim().isEmpty()) {
            return message("Error", "Please enter name and contact number.");
        }
        if (key.equals("UD_mobileNumber") && !value.matches("\\d{10}")) {
            return message("Error", "Please enter a valid contact number.");
        }
        JSONObject user = find("users", key, value);
        if (user == null) {
            JSONArray users = data.getJSONArray("users");
            user = new JSONObject().put("userID", String.valueOf(users.length() + 1)).put(key, value);
            users.put(user);
        }
        user.put("UD_name", name);
        return new JSONObject().put("status", "Success").put("userID", user.getString("userID"))
                .put("msg", "Registered successfully.");
    }

    private String categoryName(String id) throws JSONException {
        JSONObject row = find("categories", "Cat_ID", id);
        return row == null ? "" : row.getString("Cat_name");
    }

    private String subCategoryName(String id) throws JSONException {
        JSONObject row = find("subcategories", "Cat_ID", id);
        return row == null ? "" : row.getString("Cat_name");
    }

    /** Sum, count and average of a company's ratings, computed from its comments. */
    private static void putRatings(JSONObject company, JSONObject out) throws JSONException {
        JSONArray comments = company.getJSONArray("Comment");
        double total = 0;
        for (JSONObject comment : list(comments)) {
            total += Double.parseDouble(comment.getString("Comment_rating"));
        }
        out.put("CD_totalRating", comments.length() == 0 ? "0" : String.format(Locale.US, "%.1f", total));
        out.put("CD_totalRatingCount", String.valueOf(comments.length()));
        out.put("CD_avgRating", comments.length() == 0 ? "0" : String.format(Locale.US, "%.1f", total / comments.length()));
    }

    /** The fields a list of companies shows; CD_TC only for shops. */
    private JSONObject listing(JSONObject c) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"CD_ID", "CD_name", "CD_address", "CD_primaryNumber", "CD_isFeatured",
                "CD_priority", "CD_logo", "CD_onlineSell", "CD_lat", "CD_long"}) {
            out.put(key, c.getString(key));
        }
        if (c.has("CD_TC")) {
            out.put("CD_TC", c.getString("CD_TC"));
        }
        JSONArray owner = c.getJSONArray("owner");
        out.put("Owner_mobileNumber", owner.length() > 0 ? owner.getJSONObject(0).getString("Owner_mobileNumber") : "");
        out.put("CategoryName", categoryName(c.getString("Cat_ID")));
        out.put("SubCategoryName", subCategoryName(c.getString("SubCat_ID")));
        putRatings(c, out);
        return out;
    }

    private JSONArray companies(String key, String value) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : list(data.getJSONArray("companies"))) {
            if (c.getString(key).equals(value)) {
                found.add(listing(c));
            }
        }
        found.sort((a, b) -> a.optString("CD_name").compareToIgnoreCase(b.optString("CD_name")));
        return new JSONArray(found);
    }

    private JSONObject listings(String name, String key, String value) throws JSONException {
        return success(name, companies(key, value));
    }

    private JSONObject getSubCategoryList(Map<String, String> p) throws JSONException {
        String catId = require(p, "Cat_ID");
        JSONArray subs = new JSONArray();
        for (JSONObject sub : list(data.getJSONArray("subcategories"))) {
            if (sub.getString("Parent_ID").equals(catId)) {
                subs.put(sub);
            }
        }
        return success("SubCategory", subs).put("Company", companies("Cat_ID", catId));
    }

    private JSONObject company(Map<String, String> p, String key) throws JSONException {
        JSONObject c = find("companies", "CD_ID", require(p, key));
        if (c == null) {
            throw new JSONException("No company " + p.get(key) + ".");
        }
        return c;
    }

    private JSONObject getCompanyInfo(Map<String, String> p) throws JSONException {
        JSONObject c = company(p, "CD_ID");
        JSONObject out = listing(c);
        for (String key : new String[]{"CD_secondaryNumber", "CD_description", "CD_services", "CD_websiteLink"}) {
            out.put(key, c.getString(key));
        }
        if (c.getJSONArray("owner").length() > 0) {
            out.put("owner", c.getJSONArray("owner"));
        }
        if (c.getJSONArray("Comment").length() > 0) {
            out.put("Comment", c.getJSONArray("Comment"));
        }
        if (c.getJSONArray("Photographs").length() > 0) {
            out.put("Photographs", c.getJSONArray("Photographs"));
        }
        return success("Company", new JSONArray().put(out));
    }

    private JSONObject submitReviewRating(Map<String, String> p) throws JSONException {
        JSONObject c = company(p, "Comment_CD_ID");
        String text = require(p, "Comment");
        String rating = require(p, "Comment_rating");
        if (Double.parseDouble(rating) <= 0 || Double.parseDouble(rating) > 5) {
            return message("Error", "Rating must be from 1 to 5.");
        }
        JSONObject user = find("users", "userID", p.getOrDefault("Comment_UD_ID", ""));
        JSONArray comments = c.getJSONArray("Comment");
        comments.put(new JSONObject().put("Comment_ID", c.getString("CD_ID") + "-" + (comments.length() + 1))
                .put("UD_name", user == null ? "Guest" : user.getString("UD_name")).put("Comment", text)
                .put("Comment_rating", rating).put("Comment_addedDate", now()));
        return message("Success", "Thank you for your review.");
    }

    private JSONObject search(String text, boolean shops) throws JSONException {
        JSONArray found = new JSONArray();
        for (JSONObject c : list(data.getJSONArray("companies"))) {
            if (c.getString("CD_onlineSell").equals("0") != shops
                    && c.getString("CD_name").toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                found.put(listing(c));
            }
        }
        JSONObject out = success("companyList", found);
        return found.length() == 0 ? out.put("msg", "No Data found.") : out;
    }

    private JSONObject getProducts(Map<String, String> p) throws JSONException {
        JSONObject c = company(p, "companyId");
        Map<String, JSONArray> byCategory = new LinkedHashMap<>();
        for (JSONObject product : list(c.getJSONArray("Products"))) {
            JSONObject out = new JSONObject(product.toString()).put("PD_CD_ID", c.getString("CD_ID"));
            byCategory.computeIfAbsent(product.getString("PD_category_name"), k -> new JSONArray()).put(out);
        }
        if (byCategory.isEmpty()) {
            return message("Error", "No products found.");
        }
        JSONArray categories = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byCategory.entrySet()) {
            categories.put(new JSONObject().put("PD_category_name", e.getKey()).put("CategoryList", e.getValue()));
        }
        return success("Category", categories);
    }

    private JSONObject confirmOrder(Map<String, String> p) throws JSONException {
        String userId = require(p, "userId");
        JSONArray cart = new JSONArray(require(p, "cart"));
        if (cart.length() == 0) {
            return message("Error", "Your cart is empty.");
        }
        JSONArray orders = data.getJSONArray("orders");
        String orderId = String.valueOf(1000 + orders.length() + 1);
        orders.put(new JSONObject().put("Order_ID", orderId).put("userId", userId).put("cart", cart)
                .put("mobileNumber", require(p, "mobileNumber")).put("location", require(p, "location"))
                .put("orderAmount", require(p, "orderAmount")).put("Order_CreatedDate", now()));
        return message("Success", "Order placed successfully.").put("Order_ID", orderId);
    }

    /** One row per ordered item, newest order first. */
    private JSONObject getMyOrders(Map<String, String> p) throws JSONException {
        String userId = require(p, "userId");
        List<JSONObject> orders = list(data.getJSONArray("orders"));
        JSONArray rows = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject order = orders.get(i);
            if (!order.getString("userId").equals(userId)) {
                continue;
            }
            for (JSONObject item : list(order.getJSONArray("cart"))) {
                int count = Integer.parseInt(item.getString("count"));
                int price = Integer.parseInt(item.getString("PD_price"));
                rows.put(new JSONObject().put("Order_ID", order.getString("Order_ID"))
                        .put("Item_ID", item.getString("PD_ID")).put("Item_amount", String.valueOf(price))
                        .put("Item_quantity", String.valueOf(count)).put("Item_totalAmount", String.valueOf(price * count))
                        .put("Item_createdDate", order.getString("Order_CreatedDate")));
            }
        }
        return rows.length() == 0 ? message("Error", "No orders yet.") : success("Orders", rows);
    }

    private JSONObject getAllOffers() throws JSONException {
        JSONArray offers = new JSONArray();
        for (JSONObject offer : list(data.getJSONArray("offers"))) {
            JSONObject out = new JSONObject(offer.toString());
            JSONArray companies = new JSONArray();
            for (int i = 0; i < offer.getJSONArray("companies").length(); i++) {
                companies.put(listing(find("companies", "CD_ID", offer.getJSONArray("companies").getString(i))));
            }
            out.remove("companies");
            out.put("Company", companies);
            out.put("CategoryName", companies.getJSONObject(0).getString("CategoryName"));
            out.put("SubCategoryName", companies.getJSONObject(0).getString("SubCategoryName"));
            offers.put(out);
        }
        return success("Offers", offers);
    }

    private JSONObject insertCompany(Map<String, String> p) throws JSONException {
        String name = p.getOrDefault("CD_name", "").trim();
        String address = p.getOrDefault("CD_address", "").trim();
        String number = p.getOrDefault("CD_primaryNumber", "").trim();
        if (name.isEmpty() || address.isEmpty() || number.isEmpty()) {
            return message("Error", "Company name, address and contact number are required.");
        }
        JSONArray companies = data.getJSONArray("companies");
        companies.put(new JSONObject().put("CD_ID", String.valueOf(900 + companies.length())).put("CD_name", name)
                .put("CD_address", address).put("CD_primaryNumber", number).put("CD_secondaryNumber", "")
                .put("CD_isFeatured", "0").put("CD_priority", "0").put("CD_logo", "").put("CD_lat", "0")
                .put("CD_long", "0").put("CD_description", "").put("CD_services", "").put("CD_websiteLink", "")
                .put("CD_onlineSell", "0").put("Cat_ID", "0").put("SubCat_ID", "0").put("owner", new JSONArray())
                .put("Comment", new JSONArray()).put("Photographs", new JSONArray()).put("Products", new JSONArray()));
        return message("Success", "Company added successfully. It will be listed after review.");
    }
}
