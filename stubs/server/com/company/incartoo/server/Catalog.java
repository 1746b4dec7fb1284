package com.company.incartoo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** The seeded catalogue (categories, brands, vendors, products, sales, geography) and the product views built from it. */
final class Catalog {
    static final class Product {
        long id; int cat, brand, vendor, sold; long sale, reg; boolean featured;
        String name, family; JsonObject json;
        final Map<String, String> attrs = new LinkedHashMap<>();
        final List<JsonObject> reviews = new ArrayList<>();
    }

    final JsonObject seed;
    final String currency;
    final Map<Integer, JsonObject> cats = new LinkedHashMap<>(), brands = new HashMap<>(), vendors = new HashMap<>(),
            sales = new HashMap<>(), countries = new LinkedHashMap<>(), states = new HashMap<>();
    final Map<String, JsonObject> cities = new HashMap<>();
    final Map<Integer, Integer> parent = new HashMap<>(), stateCountry = new HashMap<>();
    final Map<String, Integer> cityState = new HashMap<>();
    final Map<Integer, String> fields = new LinkedHashMap<>();
    final Map<Long, Product> products = new LinkedHashMap<>();
    final Map<String, List<String>> famKeys = new HashMap<>();

    Catalog() {
        try (InputStream in = Catalog.class.getResourceAsStream("/data.json")) {
            if (in == null) throw new IllegalStateException("data.json is not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        currency = seed.get("currencySymbol").getAsString();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            cats.put(id(c), c);
            if (c.has("children")) for (JsonElement k : c.getAsJsonArray("children")) {
                cats.put(id(k.getAsJsonObject()), k.getAsJsonObject());
                parent.put(id(k.getAsJsonObject()), id(c));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("brands")) brands.put(id(e.getAsJsonObject()), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("vendors")) vendors.put(id(e.getAsJsonObject()), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("fields"))
            fields.put(id(e.getAsJsonObject()), e.getAsJsonObject().get("name").getAsString());
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Product p = new Product();
            p.json = o;
            p.id = o.get("id").getAsLong();
            p.name = o.get("name").getAsString();
            p.cat = o.get("categoryID").getAsInt();
            p.brand = o.get("brandID").getAsInt();
            p.vendor = o.get("vendorID").getAsInt();
            p.sale = Math.round(o.get("salePrice").getAsDouble());
            p.reg = Math.round(o.get("regularPrice").getAsDouble());
            p.sold = o.has("sold") ? o.get("sold").getAsInt() : 0;
            p.featured = o.has("featured") && o.get("featured").getAsBoolean();
            p.family = o.has("family") ? o.get("family").getAsString() : null;
            if (o.has("attrs")) o.getAsJsonObject("attrs").entrySet().forEach(a -> p.attrs.put(a.getKey(), a.getValue().getAsString()));
            if (o.has("reviews")) o.getAsJsonArray("reviews").forEach(r -> p.reviews.add(r.getAsJsonObject()));
            products.put(p.id, p);
        }
        for (Product p : products.values()) if (p.family != null && !famKeys.containsKey(p.family)) {
            List<Product> fam = family(p);
            famKeys.put(p.family, p.attrs.keySet().stream()
                    .filter(k -> fam.stream().map(q -> q.attrs.get(k)).distinct().count() > 1).collect(Collectors.toList()));
        }
        for (String k : new String[]{"flashSale", "dealOfTheMonth"}) {
            JsonObject s = seed.getAsJsonObject(k);
            s.addProperty("saleEndDate", LocalDateTime.now().plusDays(s.get("endsInDays").getAsLong()).format(StubServer.TS));
            sales.put(s.get("saleID").getAsInt(), s);
        }
        for (JsonElement e : seed.getAsJsonArray("countries")) {
            JsonObject c = e.getAsJsonObject();
            countries.put(c.get("countryId").getAsInt(), c);
            for (JsonElement se : c.getAsJsonArray("states")) {
                JsonObject s = se.getAsJsonObject();
                int sid = s.get("stateID").getAsInt();
                states.put(sid, s);
                stateCountry.put(sid, c.get("countryId").getAsInt());
                for (JsonElement ce : s.getAsJsonArray("cities")) {
                    cities.put(ce.getAsJsonObject().get("id").getAsString(), ce.getAsJsonObject());
                    cityState.put(ce.getAsJsonObject().get("id").getAsString(), sid);
                }
            }
        }
    }

    /** A JSON object from alternating keys and values (String, Number, Boolean or JsonElement). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? ((JsonElement) v).deepCopy() : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v == null ? "" : v.toString()));
        }
        return o;
    }

    static int id(JsonObject o) { return o.get("id").getAsInt(); }

    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    String catName(int c) { return cats.containsKey(c) ? str(cats.get(c), "name") : ""; }

    List<Product> family(Product p) {
        if (p.family == null) return List.of(p);
        return products.values().stream().filter(q -> p.family.equals(q.family)).collect(Collectors.toList());
    }

    Product product(long id) {
        Product p = products.get(id);
        if (p == null) throw new StubServer.Fail(404, "Product not found");
        return p;
    }

    double avg(Product p) {
        return p.reviews.isEmpty() ? 0.0
                : Math.round(p.reviews.stream().mapToInt(r -> r.get("rating").getAsInt()).average().orElse(0) * 10) / 10.0;
    }

    static String pct(Product p) { return p.reg > p.sale && p.sale > 0 ? Math.round((p.reg - p.sale) * 100.0 / p.reg) + "%" : ""; }

    JsonObject productJson(Product p, Set<Long> fav) {
        return obj("productID", p.id, "brandID", p.brand, "categoryID", p.cat, "vendorID", p.vendor, "name", p.name,
                "brandName", str(brands.get(p.brand), "name"), "venderName", str(vendors.get(p.vendor), "name"),
                "categoryName", catName(p.cat), "salePrice", "" + p.sale, "regularPrice", "" + p.reg,
                "url", "https://www.incartoo.example/product/" + p.id, "averageRating", avg(p), "currencySymbol", currency,
                "discountPercentage", pct(p), "ratingCount", p.reviews.size(), "isFavourite", fav.contains(p.id),
                "productDefaultImage", p.json.getAsJsonArray("images").get(0), "stringVariations", p.family == null ? ""
                        : famKeys.get(p.family).stream().map(k -> k + ": " + p.attrs.get(k)).collect(Collectors.joining(", ")),
                "price", "" + p.sale, "quantity", 0);
    }

    JsonArray productsJson(Collection<Product> ps, Set<Long> fav) {
        JsonArray a = new JsonArray();
        ps.forEach(p -> a.add(productJson(p, fav)));
        return a;
    }

    JsonArray ids(JsonObject o, String k, Set<Long> fav) {
        List<Product> ps = new ArrayList<>();
        o.getAsJsonArray(k).forEach(e -> ps.add(products.get(e.getAsLong())));
        return productsJson(ps, fav);
    }

    /** One entry per variant family: the first member that passed the filters stands for it. */
    static List<Product> dedup(Stream<Product> s) {
        Set<String> seen = new HashSet<>();
        return s.filter(p -> p.family == null || seen.add(p.family)).collect(Collectors.toList());
    }

    Set<Integer> expand(Collection<Integer> ids) {
        Set<Integer> out = new HashSet<>(ids);
        parent.forEach((k, v) -> { if (ids.contains(v)) out.add(k); });
        return out;
    }

    static List<Integer> intList(String s) {
        List<Integer> l = new ArrayList<>();
        for (String t : s.split(",")) if (!t.isBlank()) l.add((int) Double.parseDouble(t.trim()));
        return l;
    }

    boolean matches(Product p, String q) {
        String hay = (p.name + " " + str(brands.get(p.brand), "name") + " " + catName(p.cat) + " "
                + catName(parent.getOrDefault(p.cat, 0))).toLowerCase(Locale.ROOT);
        return Arrays.stream(q.toLowerCase(Locale.ROOT).trim().split("\\s+")).allMatch(hay::contains);
    }

    /** The listing endpoints: product, venderProducts, flashsaleproducts. */
    JsonArray list(Map<String, String> q, boolean flash, Set<Long> fav) {
        Stream<Product> s = products.values().stream();
        String v = q.get("categoryid");
        if (v != null && !v.isBlank() && !v.trim().equals("0")) {
            Set<Integer> c = expand(intList(v));
            s = s.filter(p -> c.contains(p.cat));
        }
        if (notBlank(v = q.get("brands"))) { List<Integer> b = intList(v); s = s.filter(p -> b.contains(p.brand)); }
        if (notBlank(v = q.get("brandid"))) { int b = intList(v).get(0); s = s.filter(p -> p.brand == b); }
        if (notBlank(v = q.get("vendorid"))) { int b = intList(v).get(0); s = s.filter(p -> p.vendor == b); }
        if (notBlank(v = q.get("minprice"))) { double m = Double.parseDouble(v.trim()); s = s.filter(p -> p.sale >= m); }
        if (notBlank(v = q.get("maxprice"))) { double m = Double.parseDouble(v.trim()); s = s.filter(p -> p.sale <= m); }
        if (notBlank(q.get("fields")) && notBlank(q.get("values"))) {
            String[] f = q.get("fields").split(","), val = q.get("values").split(",");
            Map<String, Set<String>> want = new HashMap<>();
            for (int i = 0; i < Math.min(f.length, val.length); i++)
                want.computeIfAbsent(fields.getOrDefault(intList(f[i]).get(0), "?"), k -> new HashSet<>()).add(val[i].trim().toLowerCase(Locale.ROOT));
            s = s.filter(p -> want.entrySet().stream().allMatch(w -> w.getValue().contains(p.attrs.getOrDefault(w.getKey(), "").toLowerCase(Locale.ROOT))));
        }
        if (notBlank(v = q.get("search"))) { String t = v; s = s.filter(p -> matches(p, t)); }
        if (flash || notBlank(q.get("saleid"))) {
            JsonObject sale = notBlank(q.get("saleid")) ? sales.get(intList(q.get("saleid")).get(0)) : seed.getAsJsonObject("flashSale");
            Set<Long> in = new HashSet<>();
            if (sale != null) sale.getAsJsonArray("products").forEach(e -> in.add(e.getAsLong()));
            s = s.filter(p -> in.contains(p.id));
        }
        Comparator<Product> by = switch (q.getOrDefault("type", "").trim().toLowerCase(Locale.ROOT)) {
            case "feature" -> Comparator.comparing((Product p) -> !p.featured);
            case "rated" -> Comparator.comparingDouble((Product p) -> -avg(p)).thenComparingInt(p -> -p.reviews.size());
            case "topselling" -> Comparator.comparingInt((Product p) -> -p.sold);
            case "bestvendor" -> Comparator.comparingDouble((Product p) -> -vendors.get(p.vendor).get("rating").getAsDouble());
            default -> null;
        };
        if (by != null) s = s.sorted(by);
        List<Product> all = dedup(s);
        int from = notBlank(q.get("index")) ? Math.max(0, intList(q.get("index")).get(0)) : 0;
        int size = notBlank(q.get("pagesize")) ? Math.max(1, intList(q.get("pagesize")).get(0)) : 30;
        return productsJson(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size)), fav);
    }

    static boolean notBlank(String s) { return s != null && !s.isBlank(); }

    JsonObject filter(String cid) {
        int id = notBlank(cid) ? intList(cid).get(0) : 0;
        if (id != 0 && !cats.containsKey(id)) throw new StubServer.Fail(404, "Category not found");
        List<Integer> top = new ArrayList<>();
        if (id == 0) cats.keySet().stream().filter(c -> !parent.containsKey(c)).forEach(top::add);
        else { top.add(id); parent.forEach((k, v) -> { if (v == id) top.add(k); }); }
        Set<Integer> scope = expand(top);
        List<Product> all = products.values().stream().filter(p -> scope.contains(p.cat)).collect(Collectors.toList());
        List<Product> shown = dedup(all.stream());
        JsonArray cs = new JsonArray(), bs = new JsonArray(), fs = new JsonArray();
        for (int c : top) {
            Set<Integer> e = expand(List.of(c));
            cs.add(obj("categoryID", c, "categoryName", catName(c), "totalRecords", shown.stream().filter(p -> e.contains(p.cat)).count()));
        }
        shown.stream().collect(Collectors.groupingBy(p -> p.brand, TreeMap::new, Collectors.counting()))
                .forEach((b, n) -> bs.add(obj("brandID", b, "brandName", str(brands.get(b), "name"), "totalRecords", n)));
        fields.forEach((fid, name) -> {
            Set<String> vals = all.stream().map(p -> p.attrs.get(name)).filter(Objects::nonNull).collect(Collectors.toCollection(TreeSet::new));
            if (vals.isEmpty()) return;
            JsonArray a = new JsonArray();
            vals.forEach(a::add);
            fs.add(obj("fieldID", fid, "fieldName", name, "filtersValues", a));
        });
        return obj("categories", cs, "brands", bs, "categoryFilters", fs);
    }

    JsonObject search(String q, Set<Long> fav) {
        List<Product> ps = notBlank(q) ? dedup(products.values().stream().filter(p -> matches(p, q))) : List.of();
        JsonArray cs = new JsonArray();
        ps.stream().collect(Collectors.groupingBy(p -> p.cat, LinkedHashMap::new, Collectors.counting()))
                .forEach((c, n) -> cs.add(obj("categoryID", c, "categoryName", catName(c), "count", n)));
        return obj("categories", cs, "products", productsJson(ps, fav));
    }

    JsonObject detail(Product p, Set<Long> fav) {
        JsonObject o = productJson(p, fav), vd = vendors.get(p.vendor);
        o.addProperty("totalRecords", p.reviews.size());
        JsonArray vars = new JsonArray();
        List<Product> fam = family(p);
        if (p.family != null) for (String k : famKeys.get(p.family)) {
            Map<String, List<String>> vals = new LinkedHashMap<>();
            vals.put(p.attrs.get(k), new ArrayList<>());
            fam.forEach(m -> vals.computeIfAbsent(m.attrs.get(k), x -> new ArrayList<>()).add(Long.toString(m.id)));
            JsonArray va = new JsonArray();
            vals.forEach((slug, pid) -> va.add(obj("slug", slug, "pid", String.join(",", pid), "selected", false)));
            vars.add(obj("key", k, "value", va));
        }
        o.add("productVariations", vars);
        String w = p.json.has("warranty") ? str(p.json, "warranty") : str(vd, "warranty");
        o.addProperty("warentyType", p.json.has("warranty") ? 1 : 0);
        o.addProperty("warentyTypeDescription", w);
        o.addProperty("returnPolicy", 1);
        o.addProperty("returnPolicyDescription", "7 days easy return");
        for (String k : new String[]{"detail", "shortDetail", "specification"}) o.addProperty(k, str(p.json, k));
        o.add("vendor", obj("venderID", p.vendor, "venderName", vd.get("name"), "venderShopName", vd.get("shop"),
                "vendorAverageRating", vd.get("rating"), "date", vd.get("date"), "warranty", w));
        o.add("images", p.json.getAsJsonArray("images").deepCopy());
        JsonArray units = new JsonArray(), stars = new JsonArray();
        for (int r = 1; r <= 5; r++) {
            int rr = r;
            units.add(obj("rating", r, "count", p.reviews.stream().filter(x -> x.get("rating").getAsInt() == rr).count()));
        }
        o.add("ratingUnit", units);
        for (int i = p.reviews.size() - 1; i >= 0; i--) stars.add(p.reviews.get(i).deepCopy());
        o.add("starRating", stars);
        o.add("relatedProducts", productsJson(dedup(products.values().stream()
                .filter(q -> q.cat == p.cat && q.id != p.id && (p.family == null || !p.family.equals(q.family)))).stream().limit(10).collect(Collectors.toList()), fav));
        JsonArray pl = new JsonArray();
        for (Product m : fam) pl.add(obj("productID", m.id, "regularPrice", "" + m.reg, "salePrice", "" + m.sale, "sku", "INC-" + m.id,
                "discountPercentage", pct(m), "isFavourite", fav.contains(m.id)));
        o.add("productlist", pl);
        return o;
    }

    JsonObject group(int c) {
        JsonObject k = cats.get(c);
        return obj("categoryID", c, "categoryName", k.get("name"), "tinyImage", k.get("image"), "isGroup", k.has("children"));
    }

    JsonArray groups(String key) {
        JsonArray a = new JsonArray();
        seed.getAsJsonArray(key).forEach(e -> a.add(group(e.getAsInt())));
        return a;
    }

    JsonObject sale(String key, Set<Long> fav) {
        JsonObject s = seed.getAsJsonObject(key);
        return obj("saleID", s.get("saleID"), "saleEndDate", s.get("saleEndDate"), "products", ids(s, "products", fav));
    }

    JsonObject home(Set<Long> fav) {
        JsonObject o = new JsonObject();
        o.add("bannerSlider", seed.get("bannerSlider").deepCopy());
        o.add("flashSale", sale("flashSale", fav));
        o.add("justForYouProducts", ids(seed, "justForYou", fav));
        o.add("dealOfTheMonth", sale("dealOfTheMonth", fav));
        JsonArray bg = new JsonArray(), menu = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("brandGroups")) {
            JsonArray bl = new JsonArray();
            e.getAsJsonObject().getAsJsonArray("brands").forEach(b -> {
                JsonObject src = brands.get(b.getAsInt());
                bl.add(obj("brandID", b, "brandName", src.get("name"), "brandLogoImage", src.get("logo")));
            });
            bg.add(obj("title", e.getAsJsonObject().get("title"), "isSelected", bg.size() == 0, "brands", bl));
        }
        o.add("brands", bg);
        JsonArray pop = groups("popularCategories");
        pop.forEach(e -> e.getAsJsonObject().remove("isGroup"));
        o.add("popularCategories", pop);
        o.add("promotionBanner", seed.get("promotionBanner").deepCopy());
        o.add("categoryGroups", groups("categoryGroups"));
        cats.keySet().stream().filter(c -> !parent.containsKey(c)).forEach(c -> {
            JsonObject m = group(c);
            m.remove("isGroup");
            JsonArray ch = new JsonArray();
            parent.forEach((k, v) -> { if (v.equals(c)) { JsonObject x = group(k); x.remove("isGroup"); ch.add(x); } });
            m.add("childCategories", ch);
            menu.add(m);
        });
        o.add("sideMenuCategories", menu);
        o.add("topPopularCategories", groups("topPopularCategories"));
        o.add("couponBanner", seed.get("couponBanner").deepCopy());
        return o;
    }

    /** An AddressModel from geography ids, checked against the seeded countries, states and cities. */
    JsonObject address(int id, String a1, String city, String state, String country, String zip) {
        int cid = notBlank(country) ? intList(country).get(0) : 0;
        JsonObject c = countries.get(cid);
        if (c == null) throw new StubServer.Fail(400, "Please select a valid country");
        int sid = notBlank(state) ? intList(state).get(0) : 0;
        if (sid != 0 && !Integer.valueOf(cid).equals(stateCountry.get(sid))) throw new StubServer.Fail(400, "Please select a valid state");
        String ct = city == null ? "" : city.trim();
        if (!ct.isEmpty() && (!cityState.containsKey(ct) || sid != 0 && cityState.get(ct) != sid))
            throw new StubServer.Fail(400, "Please select a valid city");
        return obj("id", id, "address1", a1 == null ? "" : a1.trim(), "cityId", ct, "cityName", ct.isEmpty() ? "" : str(cities.get(ct), "name"),
                "stateId", sid, "stateName", sid == 0 ? "" : str(states.get(sid), "stateName"), "countryId", cid,
                "countryName", str(c, "countryName"), "zip", zip == null ? "" : zip.trim());
    }
}
