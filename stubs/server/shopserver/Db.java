// Stands in for the shop's server: its state, kept in memory and seeded from seed.json.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Db {
    static final Set<String> TIMES = new HashSet<>(Arrays.asList("add_time", "pay_time", "reg_time", "time",
            "ctime", "send_time", "use_end_time", "used_time", "change_time", "addtime", "end_time"));
    final JsonObject seed;
    /** region id -> {name, parent id} */
    final Map<String, String[]> regions = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** mobile -> {code, expiry} and mobile -> verified-until, for check_sms and changePassword */
    final Map<String, String[]> sms = new HashMap<>();
    final Map<String, Long> verified = new HashMap<>();
    final Path uploads;

    Db(String seedPath) throws IOException {
        File f = new File(seedPath);
        try (Reader r = new InputStreamReader(new java.io.FileInputStream(f), StandardCharsets.UTF_8)) {
            seed = J.GSON.fromJson(r, JsonObject.class);
        }
        long now = J.now();
        for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
            if (!t.getValue().isJsonArray()) continue;
            for (JsonElement e : t.getValue().getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject o = e.getAsJsonObject();
                for (String k : TIMES) {
                    long v = J.l(o, k);
                    if (o.has(k) && v != 0 && v < 1000000000L) o.addProperty(k, now - v);
                }
            }
        }
        File rf = new File(f.getAbsoluteFile().getParentFile(), J.s(seed, "regions_file"));
        try (Reader r = new InputStreamReader(new java.io.FileInputStream(rf), StandardCharsets.UTF_8)) {
            for (JsonElement p : J.GSON.fromJson(r, JsonArray.class)) region(p.getAsJsonObject(), "", "cityList");
        }
        for (JsonObject st : J.list(t("stores"))) {
            for (Map.Entry<String, JsonElement> d : seed.getAsJsonObject("store_defaults").entrySet())
                if (!st.has(d.getKey())) st.add(d.getKey(), d.getValue());
            for (String k : new String[]{"logo", "banner"})
                if (!st.has("store_" + k)) st.addProperty("store_" + k, "Public/upload/store/" + k + J.s(st, "store_id") + ".jpg");
        }
        for (JsonObject o : J.list(t("orders"))) Orders.fillOrder(this, o);
        uploads = Files.createTempDirectory("shop-uploads");
    }

    private void region(JsonObject r, String parent, String children) {
        regions.put(J.s(r, "id"), new String[]{J.s(r, "name"), parent});
        if (r.has(children) && r.get(children).isJsonArray())
            for (JsonElement c : r.getAsJsonArray(children)) region(c.getAsJsonObject(), J.s(r, "id"), "area");
    }

    String regionName(String id) {
        String[] r = regions.get(id);
        return r == null ? "" : r[0];
    }

    boolean regionUnder(String id, String parent) {
        String[] r = regions.get(id);
        return r != null && r[1].equals(parent);
    }

    JsonArray t(String table) {
        if (!seed.has(table)) seed.add(table, new JsonArray());
        return seed.getAsJsonArray(table);
    }

    JsonObject find(String table, String key, String val) {
        for (JsonElement e : t(table)) if (J.s(e.getAsJsonObject(), key).equals(val)) return e.getAsJsonObject();
        return null;
    }

    /** The rows of table whose key equals val, in seed order. */
    List<JsonObject> where(String table, String key, String val) {
        List<JsonObject> l = J.list(t(table));
        l.removeIf(o -> !J.s(o, key).equals(val));
        return l;
    }

    /** The rows of a user, newest (by timeKey, then the latest added) first. */
    List<JsonObject> mine(String table, JsonObject user, String timeKey) {
        List<JsonObject> l = where(table, "user_id", J.s(user, "user_id"));
        Collections.reverse(l);
        l.sort((a, b) -> Double.compare(J.d(b, timeKey), J.d(a, timeKey)));
        return l;
    }

    String nid(String table, String key) {
        long max = 0;
        for (JsonObject o : J.list(t(table))) max = Math.max(max, J.l(o, key));
        return String.valueOf(max + 1);
    }

    JsonObject add(String table, JsonObject row) {
        t(table).add(row);
        return row;
    }

    JsonObject goods(String id) {
        return find("goods", "goods_id", id);
    }

    JsonObject store(String id) {
        return find("stores", "store_id", id);
    }

    String img(JsonObject g) {
        return g.has("original_img") ? J.s(g, "original_img") : "Public/upload/goods/" + J.s(g, "goods_id") + ".jpg";
    }

    String price(JsonObject g, String key) {
        JsonArray v = variant(g, key);
        return v == null ? J.s(g, "shop_price") : v.get(0).getAsString();
    }

    /** {price, stock} of a goods for a spec key, or null when the key does not fit its specs. */
    JsonArray variant(JsonObject g, String key) {
        if (!g.has("spec")) return key.isEmpty() ? J.arr(Arrays.asList(J.s(g, "shop_price"), J.l(g, "stock"))) : null;
        JsonObject prices = g.getAsJsonObject("spec_price");
        return prices.has(key) ? prices.getAsJsonArray(key) : null;
    }

    void addStock(JsonObject g, String key, long n) {
        if (g.has("spec")) {
            JsonArray v = variant(g, key);
            if (v != null) v.set(1, J.tree(v.get(1).getAsLong() + n));
        } else g.addProperty("stock", J.l(g, "stock") + n);
        g.addProperty("sales_sum", J.l(g, "sales_sum") - n);
    }

    /** "颜色:黑色 内存:128G" for spec key "1_4". */
    String specName(JsonObject g, String key) {
        StringBuilder b = new StringBuilder();
        if (g.has("spec") && !key.isEmpty())
            for (String id : key.split("_"))
                for (JsonElement s : g.getAsJsonArray("spec")) {
                    JsonObject items = s.getAsJsonObject().getAsJsonObject("items");
                    if (items.has(id)) b.append(b.length() > 0 ? " " : "").append(J.s(s.getAsJsonObject(), "name")).append(':').append(J.s(items, id));
                }
        return b.toString();
    }

    JsonObject user(String id) {
        return find("users", "user_id", id);
    }

    JsonObject userByMobile(String mobile) {
        return mobile.isEmpty() ? null : find("users", "mobile", mobile);
    }

    /** A points ledger row; kind is the integral_type the record screens ask for. */
    void ledger(JsonObject u, String kind, String field, long delta) {
        u.addProperty(field, String.valueOf(J.l(u, field) + delta));
        add("ledger", J.o("user_id", J.s(u, "user_id"), "type", kind, "points", (delta >= 0 ? "+" : "") + delta, "time", J.now()));
    }

    /** Changes the balance and writes an account-log row. */
    void money(JsonObject u, String desc, double delta) {
        u.addProperty("user_money", J.money(J.d(u, "user_money") + delta));
        add("money_log", J.o("user_id", J.s(u, "user_id"), "desc", desc, "user_money", (delta >= 0 ? "+" : "") + J.money(delta), "change_time", J.now()));
    }

    /** Stores an upload under area and returns its path relative to the server root. */
    String save(Req.Upload f, String area) throws IOException {
        String ext = f.filename.matches(".*\\.[A-Za-z0-9]{1,5}$") ? f.filename.substring(f.filename.lastIndexOf('.')) : ".jpg";
        Path dir = Files.createDirectories(uploads.resolve(area));
        String name = System.nanoTime() + ext;
        Files.write(dir.resolve(name), f.data);
        return "Public/upload/" + area + "/" + name;
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
