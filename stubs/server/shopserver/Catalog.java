// Stands in for the shop's server: home page, categories, goods lists, search, goods detail,
// flash sales, the points mall, the store street and store pages, collecting goods and stores.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Catalog {
    static JsonObject item(Db db, JsonObject g) {
        JsonObject o = J.pick(g, "goods_id", "goods_name", "shop_price", "sales_sum", "exchange_integral");
        o.addProperty("original_img", db.img(g));
        if (!g.has("exchange_integral")) o.remove("exchange_integral");
        return o;
    }

    static List<JsonObject> goods(Db db, Predicate<JsonObject> p) {
        return J.list(db.t("goods")).stream().filter(p).collect(Collectors.toList());
    }

    static boolean tag(JsonObject g, String t) {
        return (" " + J.s(g, "tags") + " ").contains(" " + t + " ");
    }

    static JsonArray items(Db db, List<JsonObject> l) {
        return J.arr(l.stream().map(g -> item(db, g)).collect(Collectors.toList()));
    }

    /** Sorts by is_new, sales_sum, sort or shop_price, descending; shop_price ascending when sort_asc is "asc". */
    static List<JsonObject> sorted(List<JsonObject> l, Req r) {
        String by = r.s("sort");
        Comparator<JsonObject> c = Comparator.comparingDouble(g -> by.equals("is_new") ? (tag(g, "new") ? 1e6 : 0) + J.d(g, "goods_id")
                : by.equals("sales_sum") || by.equals("shop_price") || by.equals("sort") ? J.d(g, by) : J.d(g, "goods_id"));
        l.sort(by.equals("shop_price") && r.s("sort_asc").equals("asc") ? c : c.reversed());
        return l;
    }

    /** Third-level category ids at or below id. */
    static List<String> catIds(JsonArray level, String id, boolean under) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : level) {
            JsonObject c = e.getAsJsonObject();
            boolean hit = under || J.s(c, "id").equals(id);
            JsonArray sub = c.has("list") ? c.getAsJsonArray("list") : c.getAsJsonArray("children");
            if (sub != null) ids.addAll(catIds(sub, id, hit));
            else if (hit) ids.add(J.s(c, "id"));
        }
        return ids;
    }

    static JsonObject comment(Db db, JsonObject c) {
        JsonObject u = db.user(J.s(c, "user_id"));
        boolean anon = J.s(c, "is_anonymous").equals("1") || u == null;
        return J.o("head_pic", anon ? "" : J.s(u, "head_pic"), "nickname", anon ? "匿名用户" : J.s(u, "nickname"),
                "content", J.s(c, "content"), "add_time", J.s(c, "add_time"), "img", c.get("img"));
    }

    /** Running flash sales, with the sale price under priceKey. */
    static List<JsonObject> proms(Db db, String priceKey) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : J.list(db.t("proms"))) {
            JsonObject g = db.goods(J.s(p, "goods_id")), i = item(db, g);
            if (J.l(p, "end_time") <= J.now()) continue;
            i.addProperty(priceKey, J.s(p, "price"));
            i.addProperty("market_price", J.s(g, "market_price"));
            i.addProperty("end_time", J.s(p, "end_time"));
            i.addProperty("per", Math.round(J.d(p, "sold") * 100 / Math.max(1, J.d(p, "total"))));
            l.add(i);
        }
        return l;
    }

    static void routes(ShopServer s) {
        Db db = s.db;
        s.on("index.php/Api/Index/homePage", r -> {
            List<JsonObject> cates = new ArrayList<>();
            for (JsonObject c : J.list(db.t("store_class"))) cates.add(J.o("id", J.s(c, "sc_id"), "name", J.s(c, "sc_name"), "image", J.s(c, "image")));
            List<JsonObject> hq = sorted(goods(db, g -> tag(g, "hq")), r);
            return J.o("status", 1, "msg", "获取成功", "message", J.o("advert", db.t("advert"), "ad", db.t("ad"),
                    "promotion_goods", proms(db, "shop_price"), "new_goods", items(db, goods(db, g -> tag(g, "new"))),
                    "hot_goods", items(db, goods(db, g -> tag(g, "hot"))), "goodsCates", cates,
                    "high_quality_goods", items(db, J.page(hq, r.page(), 10)),
                    "verson", J.s(db.seed, "version"), "url", J.s(db.seed, "apk_url")));
        });
        ShopServer.Handler tree = r -> J.o("status", 1, "msg", "获取成功", "message", db.t("cats"));
        s.on("index.php/Api/Goods/goodsSecAndThirdCategoryList", tree);
        s.on("json/shop.php", tree);
        s.on("index.php/Api/Goods/goodsList", r -> {
            String id = r.s("id");
            List<String> cats = catIds(db.t("cats"), id, id.isEmpty() || id.equals("-1"));
            List<JsonObject> l = sorted(goods(db, g -> cats.contains(J.s(g, "cat_id"))), r);
            return J.o("status", 1, "msg", "获取成功", "message", J.o("goods_list", items(db, J.page(l, r.page(), 10))));
        });
        s.on("index.php/Api/Goods/search", r -> {
            String q = r.s("q");
            List<JsonObject> l = sorted(goods(db, g -> J.s(g, "goods_name").contains(q)), r);
            return J.ok("获取成功", J.o("goods_list", items(db, J.page(l, r.page(), 10))));
        });
        s.on("index.php/Api/Goods/goodsInfo", r -> {
            JsonObject g = db.goods(r.s("goods_id"));
            if (g == null) return J.fail("商品不存在");
            String id = J.s(g, "goods_id");
            List<JsonObject> comments = db.where("comments", "goods_id", id);
            JsonObject info = item(db, g);
            info.addProperty("market_price", J.s(g, "market_price"));
            info.addProperty("discount", String.format("%.1f", J.d(g, "shop_price") * 10 / Math.max(0.01, J.d(g, "market_price"))));
            info.addProperty("sale_num", J.s(g, "sales_sum"));
            info.addProperty("comment_count", String.valueOf(comments.size()));
            info.addProperty("goods_info", g.has("goods_info") ? J.s(g, "goods_info") : "<p>" + J.s(g, "goods_name") + "</p>");
            if (g.has("spec")) {
                JsonArray specs = new JsonArray();
                for (JsonElement e : g.getAsJsonArray("spec")) {
                    JsonObject items = e.getAsJsonObject().getAsJsonObject("items");
                    specs.add(J.o("spec_name", J.s(e.getAsJsonObject(), "name"), "item_id", items.keySet(),
                            "item", items.keySet().stream().map(k -> J.s(items, k)).collect(Collectors.toList())));
                }
                info.add("goods_spec_list", specs);
            }
            JsonObject st = db.store(J.s(g, "store_id"));
            List<JsonObject> gallery = new ArrayList<>();
            gallery.add(J.o("image_url", db.img(g)));
            gallery.add(J.o("image_url", "Public/upload/goods/" + id + "_2.jpg"));
            return J.o("status", 1, "msg", "获取成功", "message", J.o("goods", info, "gallery", gallery,
                    "store", J.pick(st, "store_id", "store_name", "store_logo", "sg_name"),
                    "comment", comments.stream().map(c -> comment(db, c)).collect(Collectors.toList())));
        });
        s.on("index.php/Api/Goods/prom_list", r -> J.ok("获取成功", J.page(proms(db, "price"), r.page(), 10)));
        s.list("index.php/Api/Goods/integralMall", r -> J.ok("获取成功",
                items(db, J.page(goods(db, g -> J.l(g, "exchange_integral") > 0), r.page(), 10))));
        s.on("index.php/Api/Index/storeStreet", r -> {
            String sc = r.s("sc_id");
            boolean any = db.find("store_class", "sc_id", sc) == null;
            List<JsonObject> stores = J.list(db.t("stores"));
            stores.removeIf(st -> !J.s(st, "store_state").equals("1") || !any && !J.s(st, "sc_id").equals(sc));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject st : J.page(stores, r.page(), 5)) {
                List<JsonObject> g = goods(db, x -> J.s(x, "store_id").equals(J.s(st, "store_id")));
                JsonObject o = J.pick(st, "store_id", "store_name", "city_name", "store_logo");
                o.addProperty("store_count", String.valueOf(g.size()));
                o.add("cartList", items(db, J.page(g, 1, 4)));
                l.add(o);
            }
            List<JsonObject> classes = new ArrayList<>();
            for (JsonObject c : J.list(db.t("store_class"))) classes.add(J.pick(c, "sc_id", "sc_name"));
            return J.o("status", 1, "msg", "获取成功", "message", J.o("store_class", classes, "store_list", l));
        });
        s.on("index.php/Api/Store/about", r -> {
            JsonObject st = db.store(r.s("store_id"));
            if (st == null) return J.fail("店铺不存在");
            String id = J.s(st, "store_id");
            List<JsonObject> g = goods(db, x -> J.s(x, "store_id").equals(id));
            JsonObject m = J.pick(st, "store_id", "store_name", "store_state", "store_banner", "store_logo",
                    "store_desccredit", "store_servicecredit", "store_deliverycredit");
            m.addProperty("goods_count", String.valueOf(g.size()));
            m.add("recomend_goods", items(db, goods(db, x -> g.contains(x) && tag(x, "rec"))));
            m.add("hot_goods", items(db, goods(db, x -> g.contains(x) && tag(x, "hot"))));
            m.add("new_goods", items(db, goods(db, x -> g.contains(x) && tag(x, "new"))));
            return J.o("status", 1, "msg", "获取成功", "message", m);
        });
        s.user("index.php/Api/Store/collectStoreOrNo", null, r -> {
            JsonObject st = db.store(r.s("store_id"));
            if (st == null) return J.fail("店铺不存在");
            for (JsonObject c : db.where("store_collect", "user_id", r.uid()))
                if (J.s(c, "store_id").equals(r.s("store_id"))) {
                    db.t("store_collect").remove(c);
                    return J.ok("已取消收藏", null);
                }
            db.add("store_collect", J.o("log_id", db.nid("store_collect", "log_id"), "user_id", r.uid(), "store_id", r.s("store_id")));
            return J.ok("收藏成功", null);
        });
        s.user("index.php/Api/Goods/collectGoods", null, r -> {
            if (db.goods(r.s("goods_id")) == null) return J.fail("商品不存在");
            for (JsonObject c : db.where("goods_collect", "user_id", r.uid()))
                if (J.s(c, "goods_id").equals(r.s("goods_id"))) return J.fail("已收藏过");
            db.add("goods_collect", J.o("collect_id", db.nid("goods_collect", "collect_id"), "user_id", r.uid(),
                    "goods_id", r.s("goods_id"), "add_time", J.now()));
            return J.ok("收藏成功", null);
        });
        s.user("index.php/Api/Store/store_reg", null, r -> {
            String name = r.s("store_name");
            Req.Upload logo = r.files.isEmpty() ? null : r.files.get(0);
            if (name.isEmpty()) return J.fail("请输入店铺名称");
            if (r.s("store_content").isEmpty()) return J.fail("请输入店铺简介");
            if (logo == null) return J.fail("请上传店铺logo");
            if (db.find("stores", "store_name", name) != null) return J.fail("店铺名称已存在");
            if (db.find("stores", "user_id", r.uid()) != null) return J.fail("您已申请过店铺");
            db.add("stores", J.o("store_id", db.nid("stores", "store_id"), "store_name", name, "store_content", r.s("store_content"),
                    "store_logo", db.save(logo, "store"), "store_state", "0", "user_id", r.uid(), "sc_id", "", "city_name", ""));
            return J.ok("申请已提交，请等待审核", null);
        });
    }
}
