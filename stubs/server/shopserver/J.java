// Stands in for the shop's server: JSON helpers for its replies and its in-memory records.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class J {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An object from key, value pairs; null values are left out of the reply. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    static JsonObject ok(String msg, Object result) {
        return o("status", 1, "msg", msg, "result", result);
    }

    static JsonObject fail(String msg) {
        return o("status", 0, "msg", msg);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        return num(s(o, k));
    }

    static long l(JsonObject o, String k) {
        return (long) num(s(o, k));
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean isNum(String v) {
        return v != null && v.trim().matches("\\d+(\\.\\d+)?");
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** A copy of the given keys (as strings) of src. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(src, k));
        return o;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    /** Page p (1-based) of size n. */
    static <T> List<T> page(List<T> l, int p, int n) {
        int from = Math.max(0, (p - 1) * n);
        return from >= l.size() ? new ArrayList<T>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + n)));
    }

    static JsonArray arr(List<?> l) {
        JsonArray a = new JsonArray();
        for (Object x : l) a.add(tree(x));
        return a;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
