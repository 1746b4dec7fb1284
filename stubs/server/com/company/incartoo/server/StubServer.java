// A small in-memory stand-in for the app's backend: every /api/ endpoint the app calls, with users, tokens,
// carts, favourites, addresses, orders, preferences and reviews kept per instance, seeded from /data.json.
// Used by the tests (start(0) on a free port) and by the start command (main, default port 8080).
package com.company.incartoo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final class User {
        long id; String pw, fb, gid; JsonObject j, ship, other;
        final Map<Long, Integer> cart = new LinkedHashMap<>();
        final Set<Long> fav = new LinkedHashSet<>();
        final Set<String> push = new LinkedHashSet<>();
        String coupon = "";
        Long shipId, payId;
        boolean news, notify;
    }

    static final class Order { long id; User u; JsonObject json; }

    /** One request: parameters from the query and the JSON body (keys lower-cased), and the token's user. */
    final class Req {
        final Map<String, String> p = new HashMap<>();
        String token; User u;

        String get(String k) { return p.get(k); }
        String need(String k, String label) {
            String v = p.get(k);
            if (v == null || v.isBlank()) throw new Fail(400, label + " is required");
            return v;
        }
        long num(String k, String label) {
            try { return Math.round(Double.parseDouble(need(k, label).trim())); }
            catch (NumberFormatException e) { throw new Fail(400, label + " must be a number"); }
        }
        User user() {
            if (u == null) throw new Fail(401, "Please log in");
            return u;
        }
        Set<Long> fav() { return u == null ? Set.of() : u.fav; }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Catalog cat = new Catalog();
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Set<String> loosePush = new LinkedHashSet<>();
    final List<Order> orders = new ArrayList<>();
    long nextUser = 1, nextOrder = 100001;

    private StubServer(int port) throws IOException {
        for (JsonElement e : cat.seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            User u = newUser(s.get("email").getAsString(), str(s, "password"), str(s, "firstName"), str(s, "lastName"));
            put(u.j, "mobilePhone", s.get("mobilePhone"), "countryCode", s.get("countryCode"), "gender", s.get("gender"));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StubServer start(int port) {
        try { return new StubServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] a) {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Backend stand-in listening at " + s.baseUrl());
    }

    static String str(JsonObject o, String k) { return Catalog.str(o, k); }

    private void serve(HttpExchange x) throws IOException {
        int code = 200;
        JsonObject out;
        try {
            Req r = new Req();
            String q = x.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.p.put(dec(kv.substring(0, i)).toLowerCase(Locale.ROOT), dec(kv.substring(i + 1)));
            }
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!body.isEmpty()) {
                JsonElement b;
                try { b = JsonParser.parseString(body); } catch (RuntimeException e) { throw new Fail(400, "The request body is not valid JSON"); }
                if (!b.isJsonObject()) throw new Fail(400, "The request body must be a JSON object");
                b.getAsJsonObject().entrySet().forEach(en -> r.p.put(en.getKey().toLowerCase(Locale.ROOT),
                        en.getValue().isJsonNull() ? null : en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString()));
            }
            String t = x.getRequestHeaders().getFirst("Authorization");
            if (t == null || t.isBlank()) t = x.getRequestHeaders().getFirst("Token");
            if (t != null) {
                t = t.trim();
                if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
                r.token = t;
            }
            String path = x.getRequestURI().getPath().replaceAll("/+", "/").toLowerCase(Locale.ROOT);
            if (!path.startsWith("/api/")) throw new Fail(404, "Unknown endpoint");
            path = path.substring(5).replaceAll("/$", "");
            synchronized (this) {
                r.u = r.token == null ? null : tokens.get(r.token);
                out = route(path, r);
            }
        } catch (Fail f) {
            code = f.code;
            out = obj("status", 0, "message", f.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            out = obj("status", 0, "message", "Bad request: " + e.getMessage());
        }
        byte[] b = out.toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(code, b.length);
        try (OutputStream os = x.getResponseBody()) { os.write(b); }
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static JsonObject obj(Object... kv) { return Catalog.obj(kv); }

    static void put(JsonObject t, Object... kv) { obj(kv).entrySet().forEach(e -> t.add(e.getKey(), e.getValue())); }

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = obj("status", 1, "message", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private JsonObject route(String path, Req r) {
        switch (path) {
            case "authentication/login": return login(r);
            case "authentication/register": return register(r);
            case "authentication/forgotpassword": {
                String e = r.need("email", "Email").trim();
                if (byEmail(e) == null) throw new Fail(404, "No account found for this email");
                return ok("Password reset instructions have been sent to " + e, null);
            }
            case "authentication/changepassword": {
                User u = r.user();
                if (r.get("userid") != null && r.num("userid", "User id") != u.id) throw new Fail(403, "You can only change your own password");
                String np = r.need("newpassword", "New password");
                if (u.pw == null || !u.pw.equals(r.get("oldpassword"))) throw new Fail(400, "Your current password is incorrect");
                u.pw = np;
                return ok("Password changed successfully", null);
            }
            case "authentication/logout":
                if (r.token != null) tokens.remove(r.token);
                return ok("You have been logged out", null);
            case "authentication/checkstatus": {
                // A token this server doesn't know (ended, or from before a restart) asks the app to log out.
                boolean ended = r.token != null && r.u == null;
                return ok("", obj("forceLogout", ended ? 1 : 0, "forceLogoutRequired", 0, "logoutMessage",
                        ended ? "Your session has ended, please log in again" : "", "updateRequired", 0,
                        "forceUpdateRequired", 0, "updateRequiredMessage", ""));
            }
            case "customer": return profile(r);
            case "home/updatefirebasetoken": {
                String t = r.need("firebasetoken", "FirebaseToken");
                if (r.u != null) r.u.push.add(t); else loosePush.add(t);
                return ok("", null);
            }
            case "home/index": return ok("", cat.home(r.fav()));
            case "home/search": return ok("", cat.search(r.get("search"), r.fav()));
            case "getproduct": {
                User u = r.u;
                if (u == null && Catalog.notBlank(r.get("userid"))) u = users.stream().filter(x -> x.id == r.num("userid", "UserId")).findFirst().orElse(null);
                return ok("", cat.detail(cat.product(r.num("productid", "productid")), u == null ? Set.of() : u.fav));
            }
            case "product", "venderproducts", "flashsaleproducts":
                return ok("", obj("products", cat.list(r.p, path.equals("flashsaleproducts"), r.fav())));
            case "productfilter": return ok("", cat.filter(r.get("categoryid")));
            case "product/addreview": return review(r);
            case "product/getcart": return ok("", cart(r.u));
            case "product/addtocart": {
                User u = r.user();
                long id = cat.product(r.num("productid", "productId")).id;
                u.cart.merge(id, 1, Integer::sum);
                return ok("", cart(u));
            }
            case "product/removeitemfromcart", "product/removefromcart": {
                User u = r.user();
                long id = r.num("productid", "productID");
                Integer n = u.cart.get(id);
                if (n == null) throw new Fail(404, "This product is not in your cart");
                if (n > 1 && path.endsWith("removeitemfromcart")) u.cart.put(id, n - 1); else u.cart.remove(id);
                return ok("", cart(u));
            }
            case "product/favourites": return ok("", favs(r.user()));
            case "product/addfavourite":
                r.user().fav.add(cat.product(r.num("productid", "productID")).id);
                return ok("Added to your saved items", favs(r.u));
            case "product/removefavourite":
                if (!r.user().fav.remove(r.num("productid", "productID"))) throw new Fail(404, "This product is not in your saved items");
                return ok("Removed from your saved items", favs(r.u));
            case "checkout/applycouponcode": {
                User u = r.user();
                String code = r.need("couponcode", "Coupon code").trim();
                if (coupon(code) == null) throw new Fail(404, "Invalid coupon code");
                if (u.cart.isEmpty()) throw new Fail(400, "Your cart is empty");
                u.coupon = coupon(code).get("code").getAsString();
                return ok("Coupon applied", cart(u));
            }
            case "checkout/getaddresses": return addresses(r.user(), "");
            case "checkout/addshippingaddress", "checkout/editshippingaddress": {
                User u = r.user();
                boolean other = path.endsWith("editshippingaddress") && r.get("type") != null && r.num("type", "type") == 1;
                setAddr(u, other, cat.address(other ? 2 : 1, r.need("address1", "Address"), r.get("cityid"), r.get("stateid"),
                        r.need("countryid", "Country"), r.get("zip")));
                return addresses(u, "Address Saved!");
            }
            case "checkout/getshippingmethods": {
                User u = r.user();
                return ok("", obj("shippmentMethods", methods("shippingMethods", "shippingMethodID", u.shipId), "cart", lines(u)));
            }
            case "checkout/addshippingmethod": {
                User u = r.user();
                u.shipId = method("shippingMethods", "shippingMethodID", r.num("shippingmethodid", "ShippingMethodID"), "Shipping method").get("shippingMethodID").getAsLong();
                return ok("", chosen("shippingMethods", "shippingMethodID", u.shipId));
            }
            case "checkout/getpaymentmethods": return ok("", obj("paymentMethods", methods("paymentMethods", "paymentID", r.user().payId)));
            case "checkout/addpaymentmethod": {
                User u = r.user();
                u.payId = method("paymentMethods", "paymentID", r.num("paymentid", "PaymentID"), "Payment method").get("paymentID").getAsLong();
                return ok("", chosen("paymentMethods", "paymentID", u.payId));
            }
            case "checkout/ordersummary": return ok("", summary(r.user()));
            case "checkout/processcheckout": return checkout(r.user());
            case "checkout/addauthtoken", "checkout/confirmorder": {
                Order o = order(r.user(), r.num("orderid", "OrderID"));
                o.json.getAsJsonArray("payments").add(obj("token", r.get("paymenttoken"), "amount", r.get("amount"),
                        "gateway", r.get("paymentgateway"), "date", LocalDateTime.now().format(TS)));
                if (path.endsWith("addauthtoken")) return ok("", null);
                o.json.addProperty("strOrderStatus", "Confirmed");
                return ok("Your order has been confirmed", null);
            }
            case "myorders": {
                User u = r.user();
                List<Order> mine = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) if (orders.get(i).u == u) mine.add(orders.get(i));
                int from = (int) Math.max(0, r.get("index") == null ? 0 : r.num("index", "Index"));
                int size = (int) Math.max(1, r.get("pagesize") == null ? 30 : r.num("pagesize", "PageSize"));
                JsonArray a = new JsonArray();
                for (Order o : mine.subList(Math.min(from, mine.size()), Math.min(mine.size(), from + size)))
                    a.add(obj("orderID", o.id, "orderStatus", o.json.get("strOrderStatus"), "orderDate", o.json.get("orderDate"),
                            "total", o.json.get("total").getAsString(), "currencySymbol", cat.currency, "trackingID", o.json.get("trackingNumber")));
                return ok("", obj("totalRecords", mine.size(), "orders", a));
            }
            case "myorderdetails": return ok("", obj("orderDetails", order(r.user(), r.num("orderid", "orderID")).json.deepCopy()));
            case "customer/getpreferences": return prefs(r.u);
            case "customer/updatepreferences": {
                User u = r.user();
                String v = r.need("isenabled", "IsEnabled").trim();
                boolean on = v.equals("1") || v.equalsIgnoreCase("true");
                switch (r.need("key", "Key").trim().toLowerCase(Locale.ROOT)) {
                    case "pushnotifications" -> u.notify = on;
                    case "newsletter" -> u.news = on;
                    default -> throw new Fail(400, "Unknown preference");
                }
                return prefs(u);
            }
            case "country": {
                JsonArray a = new JsonArray();
                cat.countries.values().forEach(c -> a.add(obj("countryId", c.get("countryId"), "countryName", c.get("countryName"))));
                return ok("", obj("countries", a));
            }
            case "states": {
                JsonArray a = new JsonArray();
                JsonObject c = cat.countries.get((int) r.num("countryid", "countryId"));
                if (c != null) c.getAsJsonArray("states").forEach(s -> a.add(obj("stateID", s.getAsJsonObject().get("stateID"), "stateName", s.getAsJsonObject().get("stateName"))));
                return ok("", obj("states", a));
            }
            case "cities": {
                JsonArray a = new JsonArray();
                JsonObject s = cat.states.get((int) r.num("stateid", "stateId"));
                if (s != null) s.getAsJsonArray("cities").forEach(c -> a.add(c.deepCopy()));
                return ok("", obj("cities", a));
            }
            default: throw new Fail(404, "Unknown endpoint: " + path);
        }
    }


    // ---- accounts

    /** The push tokens stored for the account with this email. */
    public synchronized Set<String> pushTokens(String email) {
        return new LinkedHashSet<>(byEmail(email).push);
    }

    User byEmail(String e) {
        return users.stream().filter(u -> str(u.j, "email").equalsIgnoreCase(e.trim())).findFirst().orElse(null);
    }

    User newUser(String email, String pw, String first, String last) {
        User u = new User();
        u.id = nextUser++;
        u.pw = pw;
        String f = first == null ? "" : first.trim(), l = last == null ? "" : last.trim();
        u.j = obj("customerID", u.id, "email", email.trim(), "userName", email.trim(), "firstName", f, "lastName", l, "fullName", (f + " " + l).trim(),
                "mobilePhone", "", "countryCode", "", "gender", "", "birthDate", "", "fbID", "", "gid", "", "createdDate", LocalDateTime.now().format(TS),
                "roleName", "Customer", "isCustomer", true, "isActive", true, "canLogin", true, "customerTypeID", 1, "customerStatusID", 1, "languageID", 1);
        users.add(u);
        return u;
    }

    JsonObject session(User u, String token, String msg) {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, u);
        }
        JsonObject j = u.j.deepCopy();
        j.addProperty("token", token);
        return ok(msg, j);
    }

    void link(User u, String fb, String gid) {
        if (Catalog.notBlank(fb)) u.j.addProperty("fbID", u.fb = fb.trim());
        if (Catalog.notBlank(gid)) u.j.addProperty("gid", u.gid = gid.trim());
    }

    User bySocial(String fb, String gid) {
        return users.stream().filter(u -> Catalog.notBlank(fb) && fb.trim().equals(u.fb) || Catalog.notBlank(gid) && gid.trim().equals(u.gid)).findFirst().orElse(null);
    }

    JsonObject login(Req r) {
        String email = r.get("email"), fb = r.get("fbid"), gid = r.get("gid");
        User u;
        if (Catalog.notBlank(email)) {
            u = byEmail(email);
            if (u == null) throw new Fail(404, "No account found for this email");
            if (u.pw == null || !u.pw.equals(r.get("password"))) throw new Fail(401, "Incorrect password");
            link(u, fb, gid);
        } else if (Catalog.notBlank(fb) || Catalog.notBlank(gid)) {
            u = bySocial(fb, gid);
            if (u == null) throw new Fail(404, "No account is linked to this " + (Catalog.notBlank(fb) ? "Facebook" : "Google") + " login, please sign up");
        } else throw new Fail(400, "Email and password are required");
        return session(u, null, "Logged in successfully");
    }

    JsonObject register(Req r) {
        String email = r.need("email", "Email").trim(), fb = r.get("fbid"), gid = r.get("gid"), pw = r.get("password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Please enter a valid email");
        if (byEmail(email) != null) throw new Fail(409, "This email is already registered");
        if ((Catalog.notBlank(fb) || Catalog.notBlank(gid)) && bySocial(fb, gid) != null) throw new Fail(409, "This social account is already registered");
        if (!Catalog.notBlank(fb) && !Catalog.notBlank(gid) && (pw == null || pw.isEmpty())) throw new Fail(400, "Password is required");
        User u = newUser(email, pw == null || pw.isEmpty() ? null : pw, r.get("firstname"), r.get("lastname"));
        for (String k : new String[]{"mobilePhone", "countryCode"}) if (r.get(k.toLowerCase(Locale.ROOT)) != null) u.j.addProperty(k, r.get(k.toLowerCase(Locale.ROOT)).trim());
        link(u, fb, gid);
        return session(u, null, "Your account has been created");
    }

    JsonObject profile(Req r) {
        User u = r.user();
        String[][] map = {{"firstname", "firstName"}, {"lastname", "lastName"}, {"mobilephone", "mobilePhone"}, {"countrycode", "countryCode"},
                {"birthdate", "birthDate"}, {"gender", "gender"}};
        if (r.get("othercountryid") != null || r.get("otheraddress") != null || r.get("otherzipcode") != null) {
            JsonObject current = u.other;
            String country = r.get("othercountryid") != null ? r.get("othercountryid") : current == null ? null : str(current, "countryId");
            if (Catalog.notBlank(country) && !country.trim().equals("0")) {
                boolean ids = r.get("othercountryid") != null;
                setAddr(u, true, cat.address(2, pref(r, "otheraddress", current, "address1"),
                        ids ? r.get("othercityid") : str(current, "cityId"), ids ? r.get("otherstateid") : str(current, "stateId"),
                        country, pref(r, "otherzipcode", current, "zip")));
            } else {
                if (r.get("otheraddress") != null) u.j.addProperty("otherAddress", r.get("otheraddress").trim());
                if (r.get("otherzipcode") != null) u.j.addProperty("otherZipCode", r.get("otherzipcode").trim());
            }
        }
        for (String[] m : map) if (r.get(m[0]) != null) u.j.addProperty(m[1], r.get(m[0]).trim());
        u.j.addProperty("fullName", (str(u.j, "firstName") + " " + str(u.j, "lastName")).trim());
        return session(u, r.token, "Profile updated successfully");
    }

    static String pref(Req r, String k, JsonObject current, String ck) {
        return r.get(k) != null ? r.get(k) : current == null ? "" : str(current, ck);
    }

    JsonObject prefs(User u) {
        JsonObject p = cat.seed.getAsJsonObject("preferences").deepCopy();
        p.addProperty("isNewsLetterSubscribed", u != null && u.news);
        p.addProperty("isPushNotificationSubscribed", u != null && u.notify);
        return ok("", obj("preferences", p));
    }

    // ---- addresses

    static JsonObject emptyAddress() {
        return obj("id", 0, "address1", "", "cityId", "", "cityName", "", "stateId", 0, "stateName", "", "countryId", 0, "countryName", "", "zip", "");
    }

    void setAddr(User u, boolean other, JsonObject a) {
        if (other) put(u.j, "otherAddress", a.get("address1"), "otherCityId", a.get("cityId"), "otherCity", a.get("cityName"),
                "otherStateID", str(a, "stateId"), "otherStateName", a.get("stateName"), "otherCountryID", str(a, "countryId"),
                "otherCountryName", a.get("countryName"), "otherZipCode", a.get("zip"));
        else put(u.j, "mainAddress", a.get("address1"), "mainCity", a.get("cityName"), "mainStateID", a.get("stateId"),
                "mainStateName", a.get("stateName"), "mainCountryID", a.get("countryId"), "mainCountryName", a.get("countryName"), "mainZipCode", a.get("zip"));
        if (other) u.other = a; else u.ship = a;
    }

    JsonObject addresses(User u, String msg) {
        return ok(msg, obj("shippingAddress", u.ship == null ? emptyAddress() : u.ship, "otherAddress", u.other == null ? emptyAddress() : u.other));
    }

    // ---- cart, coupons, favourites

    JsonObject coupon(String code) {
        for (JsonElement e : cat.seed.getAsJsonArray("coupons"))
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        return null;
    }

    /** {subTotal (sale prices), totalDiscount, totalPrice (regular prices), couponDiscount, items} of the user's cart. */
    long[] totals(User u) {
        long regular = 0, sale = 0, items = 0, off = 0;
        if (u != null) for (Map.Entry<Long, Integer> e : u.cart.entrySet()) {
            Catalog.Product p = cat.products.get(e.getKey());
            regular += p.reg * e.getValue();
            sale += p.sale * e.getValue();
            items += e.getValue();
        }
        JsonObject c = u == null || u.coupon.isEmpty() ? null : coupon(u.coupon);
        if (c != null && sale > 0)
            off = Math.min(sale, c.has("percent") ? Math.round(sale * c.get("percent").getAsDouble() / 100) : c.get("amount").getAsLong());
        return new long[]{sale, regular - sale, regular, off, items};
    }

    JsonArray lines(User u) {
        JsonArray a = new JsonArray();
        if (u != null) u.cart.forEach((id, n) -> {
            JsonObject o = cat.productJson(cat.products.get(id), u.fav);
            o.addProperty("quantity", n);
            a.add(o);
        });
        return a;
    }

    JsonObject cart(User u) {
        long[] t = totals(u);
        return obj("subTotal", "" + t[0], "totalDiscount", "" + t[1], "totalPrice", "" + t[2], "couponDiscount", "" + t[3],
                "couponCode", u == null || t[3] == 0 ? "" : u.coupon, "totalPayable", "" + (t[0] - t[3] + fee(u)), "items", t[4],
                "currencySymbol", cat.currency, "products", lines(u));
    }

    /** The fee of the shipping method the user chose in the checkout: part of what the cart and the checkout show as payable. */
    long fee(User u) {
        return u == null || u.shipId == null ? 0 : method("shippingMethods", "shippingMethodID", u.shipId, "Shipping method").get("amount").getAsLong();
    }

    JsonObject favs(User u) {
        List<Catalog.Product> ps = new ArrayList<>();
        u.fav.forEach(id -> ps.add(0, cat.products.get(id)));
        return obj("products", cat.productsJson(ps, u.fav), "items", ps.size(), "currencySymbol", cat.currency);
    }

    // ---- shipping, payment, orders

    JsonObject method(String key, String idKey, long id, String label) {
        for (JsonElement e : cat.seed.getAsJsonArray(key)) if (e.getAsJsonObject().get(idKey).getAsLong() == id) return e.getAsJsonObject();
        throw new Fail(404, label + " not found");
    }

    JsonArray methods(String key, String idKey, Long chosen) {
        JsonArray a = new JsonArray();
        for (JsonElement e : cat.seed.getAsJsonArray(key)) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if (chosen != null) m.addProperty("isDefault", m.get(idKey).getAsLong() == chosen);
            a.add(m);
        }
        return a;
    }

    JsonObject chosen(String key, String idKey, Long chosen) {
        for (JsonElement e : methods(key, idKey, chosen)) if (e.getAsJsonObject().get("isDefault").getAsBoolean()) return e.getAsJsonObject();
        return methods(key, idKey, chosen).get(0).getAsJsonObject();
    }

    JsonObject summary(User u) {
        if (u.cart.isEmpty()) throw new Fail(400, "Your cart is empty");
        JsonObject o = cart(u), ship = chosen("shippingMethods", "shippingMethodID", u.shipId);
        long[] t = totals(u);
        o.addProperty("totalPayable", Long.toString(t[0] - t[3] + ship.get("amount").getAsLong()));
        o.add("shippingAddress", u.ship == null ? emptyAddress() : u.ship.deepCopy());
        o.add("paymentMethod", chosen("paymentMethods", "paymentID", u.payId));
        o.add("shippingMethod", ship);
        o.addProperty("shippingAmount", ship.get("amount").getAsString());
        o.addProperty("paymentSaleAmount", "0");
        return o;
    }

    JsonObject checkout(User u) {
        JsonObject s = summary(u), a = s.getAsJsonObject("shippingAddress");
        if (a.get("countryId").getAsInt() == 0) throw new Fail(400, "Please add a shipping address");
        String pay = str(s.getAsJsonObject("paymentMethod"), "title").toLowerCase(Locale.ROOT);
        boolean wallet = pay.contains("easypaisa") || pay.contains("jazz cash");
        Order o = new Order();
        o.id = nextOrder++;
        o.u = u;
        o.json = obj("orderID", o.id, "orderDate", LocalDateTime.now().format(TS), "strOrderStatus", wallet ? "Pending Payment" : "Pending",
                "shippmentMethod", s.getAsJsonObject("shippingMethod").get("title"), "paymentMethod", s.getAsJsonObject("paymentMethod").get("title"),
                "shippingAddress", a.get("address1"), "shippingCity", a.get("cityName"), "shippingState", a.get("stateName"),
                "shippingCountry", a.get("countryName"), "shippingZipCode", a.get("zip"), "subTotal", s.get("subTotal").getAsLong(),
                "couponCode", s.get("couponCode"), "couponAmount", s.get("couponDiscount").getAsLong(), "shippingPrice", s.get("shippingAmount").getAsLong(),
                "total", s.get("totalPayable").getAsLong(), "currencySymbol", cat.currency, "trackingNumber", "", "orderProducts", s.get("products"),
                "payments", new JsonArray());
        orders.add(o);
        u.cart.clear();
        u.shipId = null;
        u.coupon = "";
        return ok("Your order has been placed", obj("orderID", "" + o.id));
    }

    Order order(User u, long id) {
        return orders.stream().filter(o -> o.u == u && o.id == id).findFirst().orElseThrow(() -> new Fail(404, "Order not found"));
    }

    // ---- reviews

    JsonObject review(Req r) {
        User u = r.user();
        Catalog.Product p = cat.product(r.num("productid", "ProductId"));
        long rating = r.num("rating", "Rating");
        if (rating < 1 || rating > 5) throw new Fail(400, "Rating must be between 1 and 5");
        String name = str(u.j, "fullName");
        JsonObject v = obj("rating", (int) rating, "createdDate", LocalDateTime.now().format(TS), "userName", name.isEmpty() ? str(u.j, "email") : name,
                "descriptionMessage", r.need("descriptionmessage", "Review").trim());
        p.reviews.add(v);
        return ok("Thank you for your review", v.deepCopy());
    }
}
