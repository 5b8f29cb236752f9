/*
 * Stand-in for the grocery API server that cannot be had, written from the app's callers
 * (rest/WebRequestHelper, the response models). It serves the same paths under
 * /grocery_app/api/v1/ over a small seed data set held in memory: form POSTs in, JSON
 * {"error", "message", "data"} out, every reply computed from the request and the current state.
 * Product images are small solid-colour PNGs made on the fly under /grocery_app/images/ (milk has
 * no picture).
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class ApiServer {

    private static final String API = "/grocery_app/api/v1/";
    private static final String IMAGES = "/grocery_app/images/";
    private static final String SLOT_1 = "09:00 - 12:00";
    private static final String SLOT_2 = "15:00 - 18:00";
    private static final String STORE_LINK = "market://details?id=com.solrolin";
    private static final Map<String, String> STATUS = new LinkedHashMap<>();

    static {
        String[] s = {"N", "New", "CF", "Confirmed", "C", "Canceled", "O", "Collected", "S", "On the way",
                "A", "At door", "D", "Delivered", "R", "Returned", "UP", "Updated"};
        for (int i = 0; i < s.length; i += 2) STATUS.put(s[i], s[i + 1]);
    }

    static class Driver {
        String id, fullName, email, password, phoneCode, phone, status, lat, lng, deviceToken, language;
        List<String> assignments = new ArrayList<>();
    }

    static class Product {
        final String id, name, unit, offer;
        final int price, discounted, rgb; // prices in cents; rgb -1: no picture

        Product(String id, String name, String unit, int price, int discounted, String offer, int rgb) {
            this.id = id;
            this.name = name;
            this.unit = unit;
            this.price = price;
            this.discounted = discounted;
            this.offer = offer;
            this.rgb = rgb;
        }
    }

    static class Order {
        String id, driverId, slot, status, shopper, customer, mobile, addressName, address, lat, lng, payment;
        LocalDate date;
        int promo, delivery;
        List<Product> products = new ArrayList<>();
        List<Integer> qty = new ArrayList<>();
    }

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Driver> drivers = new LinkedHashMap<>();
    private final Map<String, Product> catalog = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int driverVersion;
    private String mandatory;

    private ApiServer(int port, int driverVersion, String mandatory) throws IOException {
        this.driverVersion = driverVersion;
        this.mandatory = mandatory;
        seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> handle(ex));
        http.start();
    }

    public static ApiServer start(int port) throws IOException {
        return start(port, 1, "0");
    }

    public static ApiServer start(int port, int driverVersion, String mandatory) throws IOException {
        return new ApiServer(port, driverVersion, mandatory);
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 1,
                args.length > 2 ? args[2] : "0");
        System.out.println("Listening on http://127.0.0.1:" + s.getPort() + "/");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Changes what app-version reports for the driver app. */
    public synchronized void setAppVersion(int driverVersion, String mandatory) {
        this.driverVersion = driverVersion;
        this.mandatory = mandatory;
    }

    /** {lat, lng} last sent by update-location for the user, or null. */
    public synchronized String[] getDriverLocation(String userId) {
        Driver d = drivers.get(userId);
        return d == null || d.lat == null ? null : new String[]{d.lat, d.lng};
    }

    public synchronized String getDeviceToken(String userId) {
        Driver d = drivers.get(userId);
        return d == null ? null : d.deviceToken;
    }

    public synchronized String getLanguage(String userId) {
        Driver d = drivers.get(userId);
        return d == null ? null : d.language;
    }

    /** The order's status code (e.g. "S"), or null for an unknown order. */
    public synchronized String getOrderStatus(String orderId) {
        Order o = orders.get(orderId);
        return o == null ? null : o.status;
    }

    /** Sets the order's status code, as the store's own changes do (e.g. "UP" after an edit). */
    public synchronized void setOrderStatus(String orderId, String status) {
        orders.get(orderId).status = status;
    }

    /** {name, address, lat, lng} of the order's delivery address, or null. */
    public synchronized String[] getOrderAddress(String orderId) {
        Order o = orders.get(orderId);
        return o == null ? null : new String[]{o.addressName, o.address, o.lat, o.lng};
    }

    // ---- seed ----

    private void seed() {
        driver("1", "Arjun Mehta", "arjun.driver@example.com", "driver123", "9876543210", "1",
                "Zone North deliveries", "Morning pickup at the central store");
        driver("2", "Neha Rao", "neha.driver@example.com", "driver456", "9123456780", "0",
                "Zone South deliveries");
        catalog.put("1", new Product("1", "Tomato", "1 kg", 4000, 4000, "", 0xE53935));
        catalog.put("2", new Product("2", "Milk", "1 L", 6000, 6000, "", -1));
        catalog.put("3", new Product("3", "Basmati Rice", "5 kg", 35000, 31500, "10% off", 0xFFF59D));
        catalog.put("4", new Product("4", "Apples", "1 kg", 18000, 18000, "", 0xC62828));
        catalog.put("5", new Product("5", "Bread", "400 g", 4500, 4500, "", 0xD7A86E));
        catalog.put("6", new Product("6", "Eggs", "12 pcs", 9000, 8000, "Flat 10 off", 0xFFE0B2));
        LocalDate t = LocalDate.now();
        order("101", "1", t.minusDays(1), SLOT_1, "D", "Priya Shah", "9811100001", "Home",
                "12 Lake View Road, Sector 4", "22.7196", "75.8577", 0, 2000, "COD", "1:2", "3:1");
        order("102", "1", t, SLOT_1, "N", "Rahul Verma", "9811100002", "Office",
                "5th Floor, 88 Ring Road", "22.7243", "75.8839", 1000, 2000, "Online", "2:2", "5:1", "6:1");
        order("103", "1", t, SLOT_1, "S", "Anita Desai", "9811100003", "Home",
                "7 Garden Lane, Old Town", "22.7110", "75.8650", 0, 0, "COD", "4:1", "3:2");
        order("104", "1", t, SLOT_2, "O", "Vikram Singh", "9811100004", "Home",
                "34 Hill Street, Block B", "22.7301", "75.8702", 0, 2000, "COD", "1:1", "2:1");
        order("105", "1", t, SLOT_2, "A", "Meera Nair", "9811100005", "Work",
                "Unit 3, 15 Market Square", "22.7155", "75.8511", 500, 2000, "Online", "6:2", "5:2");
        order("106", "1", t.plusDays(1), SLOT_1, "CF", "Karan Joshi", "9811100006", "Home",
                "21 River Road, Sector 9", "22.7222", "75.8590", 0, 2000, "COD", "3:1", "2:3");
        order("107", "1", t.plusDays(1), SLOT_2, "N", "Sara Khan", "9811100007", "Home",
                "3 Station Road, Flat 12", "22.7270", "75.8620", 0, 0, "Online", "4:2", "1:1", "5:1");
        order("108", "1", t.plusDays(2), SLOT_1, "CF", "Dev Patel", "9811100008", "Office",
                "101 Tech Park, Tower A", "22.7180", "75.8755", 0, 2000, "COD", "6:1", "2:2");
        order("201", "2", t, SLOT_1, "N", "Isha Gupta", "9811100009", "Home",
                "9 Temple Street", "22.7005", "75.8601", 0, 2000, "COD", "1:1", "3:1");
        order("202", "2", t.plusDays(1), SLOT_2, "CF", "Omar Ali", "9811100010", "Home",
                "44 Park Avenue", "22.7052", "75.8699", 0, 2000, "Online", "2:1", "4:1");
    }

    private void driver(String id, String name, String email, String password, String phone, String status,
                        String... assignments) {
        Driver d = new Driver();
        d.id = id;
        d.fullName = name;
        d.email = email;
        d.password = password;
        d.phoneCode = "91";
        d.phone = phone;
        d.status = status;
        d.assignments.addAll(Arrays.asList(assignments));
        drivers.put(id, d);
    }

    private void order(String id, String driverId, LocalDate date, String slot, String status, String customer,
                       String mobile, String addressName, String address, String lat, String lng, int promo,
                       int delivery, String payment, String... items) {
        Order o = new Order();
        o.id = id;
        o.driverId = driverId;
        o.date = date;
        o.slot = slot;
        o.status = status;
        o.shopper = orders.size() % 2 == 0 ? "Ravi Kumar" : "Sunita Das";
        o.customer = customer;
        o.mobile = mobile;
        o.addressName = addressName;
        o.address = address;
        o.lat = lat;
        o.lng = lng;
        o.promo = promo;
        o.delivery = delivery;
        o.payment = payment;
        for (String item : items) {
            String[] pq = item.split(":");
            o.products.add(catalog.get(pq[0]));
            o.qty.add(Integer.parseInt(pq[1]));
        }
        orders.put(id, o);
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(IMAGES) && path.endsWith(".png")) {
                image(ex, path.substring(IMAGES.length(), path.length() - 4));
                return;
            }
            String name = path.startsWith(API) ? path.substring(API.length()) : "";
            Map<String, String> p = params(ex);
            if (!name.equals("user/driverLogin") && !name.equals("app-version") && authorized(ex) == null) {
                send(ex, 401, result(true, "Unauthorized", null));
                return;
            }
            Map<String, Object> out;
            switch (name) {
                case "user/driverLogin": out = login(p); break;
                case "user/driverOrderList": out = orderList(p); break;
                case "user/driverOrderDetail": out = orderDetail(p, host(ex)); break;
                case "user/orderStatusChange": out = statusChange(p); break;
                case "user/locationTracker": out = track(p); break;
                case "user/driverUpdateUserLocation": out = updateAddress(p); break;
                case "user/update-location": out = updateLocation(p); break;
                case "user/tokenUpdate": out = tokenUpdate(p); break;
                case "user/change_language_driver": out = language(p); break;
                case "user/driverAssignment": out = assignments(p); break;
                case "user/driverProfile": out = profile(p); break;
                case "app-version": out = appVersion(); break;
                default:
                    send(ex, 404, result(true, "Unknown endpoint " + path, null));
                    return;
            }
            send(ex, 200, out);
        } catch (Exception e) {
            send(ex, 500, result(true, "Server error: " + e, null));
        }
    }

    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private Driver authorized(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.startsWith("Basic ")) return null;
        String cred;
        try {
            cred = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int i = cred.indexOf(':');
        if (i < 0) return null;
        for (Driver d : drivers.values()) {
            if (d.email.equals(cred.substring(0, i)) && d.password.equals(cred.substring(i + 1))) return d;
        }
        return null;
    }

    private String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h != null ? h : "127.0.0.1:" + getPort();
    }

    private void send(HttpExchange ex, int code, Map<String, Object> out) throws IOException {
        byte[] b = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private void image(HttpExchange ex, String productId) throws IOException {
        Product p = catalog.get(productId);
        if (p == null || p.rgb < 0) {
            send(ex, 404, result(true, "No image " + productId, null));
            return;
        }
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 32 * 32; i++) img.setRGB(i % 32, i / 32, p.rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) {
            png.writeTo(os);
        }
    }

    // ---- JSON helpers ----

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> result(boolean error, String message, Object data) {
        return map("error", error, "message", message, "data", data);
    }

    private static Map<String, Object> ok(String message, Object data) {
        return result(false, message, data);
    }

    private static Map<String, Object> fail(String message) {
        return result(true, message, null);
    }

    private static String money(int cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private Map<String, Object> user(Driver d) {
        return map("id", d.id, "full_name", d.fullName, "email", d.email, "phone_number", d.phone,
                "status", d.status, "password", d.password);
    }

    private static int[] amounts(Order o) {
        int sub = 0, disc = 0;
        for (int i = 0; i < o.products.size(); i++) {
            Product p = o.products.get(i);
            sub += p.price * o.qty.get(i);
            disc += (p.price - p.discounted) * o.qty.get(i);
        }
        return new int[]{sub, disc, sub - disc - o.promo + o.delivery};
    }

    private Map<String, Object> orderRow(Order o) {
        return map("id", o.id, "order_id", "ORD" + o.id, "items", o.products.size(), "status",
                STATUS.get(o.status), "shoper_name", o.shopper, "price", money(amounts(o)[2]));
    }

    // ---- endpoints ----

    private Map<String, Object> login(Map<String, String> p) {
        for (Driver d : drivers.values()) {
            if (d.phoneCode.equals(p.get("phone_code")) && d.phone.equals(p.get("phone_number"))
                    && d.password.equals(p.get("password"))) {
                if (p.containsKey("device_token")) d.deviceToken = p.get("device_token");
                return ok("Login successfully", user(d));
            }
        }
        return fail("Invalid phone number or password");
    }

    private Map<String, Object> orderList(Map<String, String> p) {
        Driver d = drivers.get(p.get("user_id"));
        String type = p.get("type");
        if (d == null) return fail("Unknown user");
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) return fail("Unknown list type");
        LocalDate today = LocalDate.now();
        TreeMap<LocalDate, TreeMap<String, List<Map<String, Object>>>> byDate = new TreeMap<>();
        for (Order o : orders.values()) {
            boolean in = type.equals("1") ? o.date.isAfter(today) : type.equals("2") ? o.date.equals(today) : true;
            if (!in || !o.driverId.equals(d.id)) continue;
            byDate.computeIfAbsent(o.date, k -> new TreeMap<>()).computeIfAbsent(o.slot, k -> new ArrayList<>())
                    .add(orderRow(o));
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<LocalDate, TreeMap<String, List<Map<String, Object>>>> e : byDate.entrySet()) {
            List<Object> inner = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> slot : e.getValue().entrySet()) {
                if (type.equals("2")) inner.addAll(slot.getValue());
                else inner.add(map("time_name", slot.getKey(), "time_array", slot.getValue()));
            }
            data.add(map("date", e.getKey().toString(), "dilevery_date", inner));
        }
        return ok(data.isEmpty() ? "No orders found" : "Order list", data);
    }

    private Map<String, Object> orderDetail(Map<String, String> p, String host) {
        Order o = orders.get(p.get("order_id"));
        if (o == null) return fail("Order not found");
        List<Object> data = new ArrayList<>();
        switch (String.valueOf(p.get("type"))) {
            case "1":
                data.add(map("name", o.addressName, "address", o.address));
                return ok("Delivery address", data);
            case "2":
                for (int i = 0; i < o.products.size(); i++) {
                    Product pr = o.products.get(i);
                    data.add(map("name", pr.name, "image", pr.rgb < 0 ? "" : "http://" + host + IMAGES + pr.id + ".png",
                            "qty", o.qty.get(i), "unit", pr.unit, "price", money(pr.price),
                            "discounted_price", money(pr.discounted), "offer_type", pr.offer));
                }
                return ok("Product list", data);
            case "3":
                int[] a = amounts(o);
                data.add(map("order_code", "ORD" + o.id, "status", STATUS.get(o.status), "shopper", o.shopper,
                        "driver", drivers.get(o.driverId).fullName, "coustomer", o.customer,
                        "phone_number", "+91" + o.mobile, "delivery_date", o.date.toString(),
                        "delivery_time", o.slot, "zone", o.driverId.equals("1") ? "North" : "South",
                        "vendor", "Corner Grocer",
                        "number_of_items", String.valueOf(o.products.size()), "sub_total", money(a[0]),
                        "delivery_charge", money(o.delivery), "promo_code_disc", money(o.promo),
                        "product_discount", money(a[1]), "total_amount", money(a[2]), "payment_mode", o.payment));
                return ok("Order details", data);
            default:
                return fail("Unknown detail type");
        }
    }

    private Map<String, Object> statusChange(Map<String, String> p) {
        Order o = orders.get(p.get("order_id"));
        String code = p.get("order_status");
        if (o == null) return fail("Order not found");
        if (code == null || !STATUS.containsKey(code)) return fail("Unknown order status");
        o.status = code;
        return ok("Order status changed to " + STATUS.get(code), null);
    }

    private Map<String, Object> track(Map<String, String> p) {
        Order o = orders.get(p.get("order_id"));
        if (o == null) return fail("Order not found");
        return ok("Tracking details", map("order_status", o.status, "user", map("fullMobile", "+91" + o.mobile),
                "shipping_location", map("lat", o.lat, "lng", o.lng)));
    }

    private Map<String, Object> updateAddress(Map<String, String> p) {
        Order o = orders.get(p.get("order_id"));
        if (o == null) return fail("Order not found");
        if (empty(p.get("address")) || empty(p.get("lat")) || empty(p.get("lng"))) {
            return fail("address, lat and lng are required");
        }
        o.address = p.get("address");
        o.addressName = empty(p.get("name")) ? o.addressName : p.get("name");
        o.lat = p.get("lat");
        o.lng = p.get("lng");
        return ok("Customer address updated", null);
    }

    private Map<String, Object> updateLocation(Map<String, String> p) {
        Driver d = drivers.get(p.get("user_id"));
        if (d == null) return fail("Unknown user");
        if (empty(p.get("current_lat")) || empty(p.get("current_lng"))) {
            return fail("current_lat and current_lng are required");
        }
        d.lat = p.get("current_lat");
        d.lng = p.get("current_lng");
        return ok("Location updated", null);
    }

    private Map<String, Object> tokenUpdate(Map<String, String> p) {
        Driver d = drivers.get(p.get("user_id"));
        if (d == null) return fail("Unknown user");
        d.deviceToken = p.get("device_token");
        return ok("Device token updated", null);
    }

    private Map<String, Object> language(Map<String, String> p) {
        Driver d = drivers.get(p.get("user_id"));
        if (d == null) return fail("Unknown user");
        d.language = p.get("language");
        return ok("Language changed", null);
    }

    private Map<String, Object> assignments(Map<String, String> p) {
        Driver d = drivers.get(p.get("driver_id"));
        if (d == null) return fail("Unknown driver");
        List<Object> data = new ArrayList<>();
        for (String a : d.assignments) data.add(map("name", a));
        return ok(data.isEmpty() ? "No assignments" : "Assignment list", data);
    }

    private Map<String, Object> profile(Map<String, String> p) {
        Driver d = drivers.get(p.get("user_id"));
        return d == null ? fail("Unknown user") : ok("Profile", user(d));
    }

    private Map<String, Object> appVersion() {
        return ok("App version", map("driver", map("android_current_version", driverVersion,
                "android_mandatory_update", mandatory, "android_main_tenance_mode", "0"),
                "android_play_store_driver", STORE_LINK));
    }
}
