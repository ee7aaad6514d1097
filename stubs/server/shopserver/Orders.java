// Stands in for the shop's server: the cart, checkout (cart2 -> cart3 -> cart5), paying from the
// balance, points exchange, the order list and its actions, comments and returns.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders {
    static final long PAY_WINDOW = 86400;

    /** Expands a seed order's goods ["goods_id", num, "spec_key", commented] and its amounts. */
    static void fillOrder(Db db, JsonObject o) {
        JsonArray lines = new JsonArray();
        double sum = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            if (!e.isJsonArray()) return;
            JsonArray a = e.getAsJsonArray();
            JsonObject g = db.goods(a.get(0).getAsString());
            JsonObject line = snapshot(db, g, a.get(2).getAsString(), a.get(1).getAsLong());
            line.addProperty("commented", a.size() > 3 ? a.get(3).getAsInt() : 0);
            sum += J.d(line, "goods_price") * a.get(1).getAsLong();
            o.addProperty("store_id", J.s(g, "store_id"));
            lines.add(line);
        }
        o.add("goods", lines);
        o.addProperty("goods_amount", J.money(sum));
        o.addProperty("order_amount", J.money(sum));
        o.addProperty("shipping_fee", "0.00");
    }

    static JsonObject snapshot(Db db, JsonObject g, String key, long num) {
        return J.o("goods_id", J.s(g, "goods_id"), "goods_name", J.s(g, "goods_name"), "original_img", db.img(g),
                "goods_price", db.price(g, key), "goods_num", String.valueOf(num), "spec_key", key,
                "spec_key_name", db.specName(g, key), "commented", 0);
    }

    /** The order's status; an unpaid order past its pay window is cancelled here. */
    static String status(Db db, JsonObject o) {
        if (J.s(o, "status").equals("WAITPAY") && J.l(o, "add_time") + PAY_WINDOW < J.now()) release(db, o);
        return J.s(o, "status");
    }

    /** Cancels an unpaid order: stock and coupon go back. */
    static void release(Db db, JsonObject o) {
        for (JsonObject l : J.list(o.getAsJsonArray("goods"))) {
            JsonObject g = db.goods(J.s(l, "goods_id"));
            if (g != null) db.addStock(g, J.s(l, "spec_key"), J.l(l, "goods_num"));
        }
        JsonObject c = db.find("coupons", "id", J.s(o, "coupon_id"));
        if (c != null) c.addProperty("used_time", 0);
        o.addProperty("status", "CANCEL");
    }

    static JsonObject mine(Db db, Req r, String table, String key, String id) {
        JsonObject o = db.find(table, key, id);
        return o != null && J.s(o, "user_id").equals(r.uid()) ? o : null;
    }

    static JsonObject row(Db db, JsonObject o) {
        JsonObject row = J.pick(o, "order_id", "order_sn", "add_time", "pay_time", "goods_amount", "shipping_fee", "order_amount");
        row.addProperty("order_status_code", status(db, o));
        row.addProperty("store_name", J.s(db.store(J.s(o, "store_id")), "store_name"));
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject l : J.list(o.getAsJsonArray("goods")))
            goods.add(J.pick(l, "goods_id", "goods_name", "original_img", "goods_price", "goods_num", "spec_key", "spec_key_name"));
        row.add("goods_list", J.arr(goods));
        return row;
    }

    static JsonObject line(Db db, JsonObject c) {
        JsonObject g = db.goods(J.s(c, "goods_id"));
        return J.o("id", J.s(c, "id"), "goods_id", J.s(g, "goods_id"), "goods_name", J.s(g, "goods_name"),
                "goods_price", db.price(g, J.s(c, "spec_key")), "market_price", J.s(g, "market_price"),
                "goods_num", J.s(c, "goods_num"), "spec_key", J.s(c, "spec_key"), "spec_key_name", db.specName(g, J.s(c, "spec_key")),
                "img", db.img(g), "is_check", c.get("selected").getAsBoolean());
    }

    /** The user's selected cart lines, grouped by store in cart order. */
    static Map<String, List<JsonObject>> selectedByStore(Db db, JsonObject user) {
        Map<String, List<JsonObject>> m = new LinkedHashMap<>();
        for (JsonObject c : db.where("cart", "user_id", J.s(user, "user_id")))
            if (c.get("selected").getAsBoolean())
                m.computeIfAbsent(J.s(db.goods(J.s(c, "goods_id")), "store_id"), k -> new ArrayList<>()).add(c);
        return m;
    }

    static String stockBad(Db db, JsonObject g, String key, long num) {
        JsonArray v = db.variant(g, key);
        if (v == null) return "请选择规格";
        return v.get(1).getAsLong() < num ? J.s(g, "goods_name") + " 库存不足" : null;
    }

    /** Coupons of the user usable at a store for a subtotal. */
    static List<JsonObject> coupons(Db db, JsonObject user, String storeId, double subtotal) {
        List<JsonObject> l = db.where("coupons", "user_id", J.s(user, "user_id"));
        l.removeIf(c -> J.l(c, "used_time") != 0 || J.l(c, "use_end_time") < J.now() || J.d(c, "condition") > subtotal
                || !J.s(c, "store_id").equals("0") && !J.s(c, "store_id").equals(storeId));
        return l;
    }

    static double subtotal(Db db, List<JsonObject> lines) {
        double sum = 0;
        for (JsonObject c : lines) sum += J.d(line(db, c), "goods_price") * J.l(c, "goods_num");
        return sum;
    }

    static JsonArray shipping(JsonObject store) {
        return store != null && store.has("shipping") && store.getAsJsonArray("shipping").size() > 0 ? store.getAsJsonArray("shipping") : null;
    }

    static String newSn(Db db) {
        String sn;
        do sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", Users.RND.nextInt(10000));
        while (db.find("orders", "order_sn", sn) != null || db.find("orders", "batch", sn) != null);
        return sn;
    }

    static List<JsonObject> bySn(Db db, Req r, String sn) {
        List<JsonObject> l = db.where("orders", "user_id", r.uid());
        l.removeIf(o -> sn.isEmpty() || !J.s(o, "order_sn").equals(sn) && !J.s(o, "batch").equals(sn));
        return l;
    }

    static JsonObject defaultAddress(Db db, JsonObject user) {
        List<JsonObject> l = db.where("addresses", "user_id", J.s(user, "user_id"));
        for (JsonObject a : l) if (J.s(a, "is_default").equals("1")) return a;
        return l.isEmpty() ? null : l.get(0);
    }

    static void routes(ShopServer s) {
        Db db = s.db;
        s.user("index.php/Api/Cart/addCart", null, r -> {
            JsonObject g = db.goods(r.s("goods_id"));
            if (g == null) return J.fail("商品不存在");
            long num = r.s("goods_num").matches("\\d{1,6}") ? Long.parseLong(r.s("goods_num")) : 0;
            if (num < 1) return J.fail("请输入正确的购买数量");
            String key = "";
            try {
                JsonObject spec = J.GSON.fromJson(r.s("goods_spec").isEmpty() ? "{}" : r.s("goods_spec"), JsonObject.class);
                key = spec == null ? "" : J.s(spec, "key");
            } catch (RuntimeException e) {
                return J.fail("规格参数错误");
            }
            if (g.has("spec") && key.isEmpty()) return J.fail("请选择规格");
            if (db.variant(g, key) == null) return J.fail("所选规格不存在");
            JsonObject same = null;
            for (JsonObject c : db.where("cart", "user_id", r.uid()))
                if (J.s(c, "goods_id").equals(J.s(g, "goods_id")) && J.s(c, "spec_key").equals(key)) same = c;
            long total = num + (same == null ? 0 : J.l(same, "goods_num"));
            String bad = stockBad(db, g, key, total);
            if (bad != null) return J.fail(bad);
            if (same != null) same.addProperty("goods_num", total);
            else db.add("cart", J.o("id", db.nid("cart", "id"), "user_id", r.uid(), "goods_id", J.s(g, "goods_id"),
                    "goods_num", num, "spec_key", key, "selected", true));
            return J.ok("加入购物车成功", null);
        });
        s.user("index.php/Api/Cart/cartList", null, r -> {
            Map<String, List<JsonObject>> byStore = new LinkedHashMap<>();
            double total = 0;
            for (JsonObject c : db.where("cart", "user_id", r.uid())) {
                JsonObject l = line(db, c);
                byStore.computeIfAbsent(J.s(db.goods(J.s(c, "goods_id")), "store_id"), k -> new ArrayList<>()).add(l);
                if (c.get("selected").getAsBoolean()) total += J.d(l, "goods_price") * J.l(c, "goods_num");
            }
            List<JsonObject> stores = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : byStore.entrySet())
                stores.add(J.o("store_id", e.getKey(), "store_name", J.s(db.store(e.getKey()), "store_name"), "cartList", e.getValue()));
            return J.ok("获取成功", J.o("storeList", stores, "total_price", J.o("total_fee", Math.round(total * 100) / 100.0)));
        });
        s.user("index.php/Api/Cart/delCart", null, r -> {
            List<JsonObject> del = new ArrayList<>();
            for (String id : r.s("cart_id").split(",")) {
                JsonObject c = mine(db, r, "cart", "id", id.trim());
                if (c == null) return J.fail("购物车商品不存在");
                del.add(c);
            }
            for (JsonObject c : del) db.t("cart").remove(c);
            return J.ok("删除成功", null);
        });
        s.user("index.php/Api/Cart/cart2", null, r -> {
            JsonArray ids;
            try {
                ids = J.GSON.fromJson(r.s("cart_ids"), JsonObject.class).getAsJsonArray("cart_ids");
            } catch (RuntimeException e) {
                return J.fail("参数错误");
            }
            if (ids == null) return J.fail("参数错误");
            for (JsonObject i : J.list(ids)) {
                JsonObject c = mine(db, r, "cart", "id", J.s(i, "id"));
                if (c == null) return J.fail("购物车商品不存在");
                long num = J.s(i, "goods_num").matches("\\d{1,6}") ? Long.parseLong(J.s(i, "goods_num")) : 0;
                if (num < 1) return J.fail("购买数量不正确");
                boolean sel = J.s(i, "selected").matches("1|true");
                String bad = sel ? stockBad(db, db.goods(J.s(c, "goods_id")), J.s(c, "spec_key"), num) : null;
                if (bad != null) return J.fail(bad);
                c.addProperty("goods_num", num);
                c.addProperty("selected", sel);
            }
            Map<String, List<JsonObject>> byStore = selectedByStore(db, r.user);
            if (byStore.isEmpty()) return J.fail("请选择要结算的商品");
            JsonObject addr = defaultAddress(db, r.user);
            // result "" (not an object): the app reads this failure as "add an address first" and opens its list
            if (addr == null) return J.o("status", 0, "msg", "请先添加收货地址", "result", "");
            List<JsonObject> stores = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : byStore.entrySet()) {
                JsonObject st = db.store(e.getKey());
                List<JsonObject> cs = coupons(db, r.user, e.getKey(), subtotal(db, e.getValue()));
                List<JsonObject> couponList = null;
                if (!cs.isEmpty()) {
                    couponList = new ArrayList<>();
                    couponList.add(J.o("id", "0", "name", "", "code", "", "type", ""));
                    for (JsonObject c : cs) couponList.add(J.o("id", J.s(c, "id"), "name", J.s(c, "name"), "code", J.s(c, "code"), "type", "1"));
                }
                List<JsonObject> ships = null;
                if (shipping(st) != null) {
                    ships = new ArrayList<>();
                    for (JsonObject sh : J.list(shipping(st))) ships.add(J.o("name", J.s(sh, "name") + "(" + J.s(sh, "fee") + "元)"));
                }
                List<JsonObject> lines = new ArrayList<>();
                for (JsonObject c : e.getValue()) lines.add(J.pick(line(db, c), "goods_id", "goods_name", "goods_price", "goods_num", "spec_key_name", "img"));
                stores.add(J.o("store_id", Integer.parseInt(e.getKey()), "store_name", J.s(st, "store_name"),
                        "coupon", couponList == null ? "无可用优惠券" : "请选择优惠券", "couponid", 0, "couponList", couponList,
                        "shipping", ships == null ? "物流未开通" : J.s(ships.get(0), "name"), "shippingid", 0, "shippingList", ships,
                        "cartList", lines));
            }
            JsonObject a = J.pick(addr, "address_id", "province", "city", "district", "address", "consignee", "mobile");
            return J.ok("提交成功", J.o("storeList", stores, "addressList", a, "userInfo", J.pick(r.user, "nickname", "mobile")));
        });
        s.user("index.php/Api/Cart/cart3", null, r -> {
            JsonObject addr = mine(db, r, "addresses", "address_id", r.s("address_id"));
            if (addr == null) return J.fail("收货地址不存在");
            Map<String, List<JsonObject>> byStore = selectedByStore(db, r.user);
            if (byStore.isEmpty()) return J.fail("购物车没有选中的商品");
            List<JsonObject> forms = new ArrayList<>();
            try {
                JsonObject f = J.GSON.fromJson(r.s("cart_form_data").isEmpty() ? "{}" : r.s("cart_form_data"), JsonObject.class);
                if (f != null && f.has("cart_form_data")) forms = J.list(f.getAsJsonArray("cart_form_data"));
            } catch (RuntimeException e) {
                return J.fail("参数错误");
            }
            List<JsonObject> plan = new ArrayList<>();
            int i = 0;
            for (Map.Entry<String, List<JsonObject>> e : byStore.entrySet()) {
                JsonObject form = i < forms.size() ? forms.get(i) : new JsonObject();
                i++;
                double sub = subtotal(db, e.getValue());
                String cid = J.s(form, "coupon_id");
                JsonObject coupon = null;
                if (!cid.isEmpty() && !cid.equals("0")) {
                    for (JsonObject c : coupons(db, r.user, e.getKey(), sub)) if (J.s(c, "id").equals(cid)) coupon = c;
                    if (coupon == null) return J.fail("优惠券不可用");
                }
                for (JsonObject c : e.getValue()) {
                    String bad = stockBad(db, db.goods(J.s(c, "goods_id")), J.s(c, "spec_key"), J.l(c, "goods_num"));
                    if (bad != null) return J.fail(bad);
                }
                JsonArray ships = shipping(db.store(e.getKey()));
                JsonObject ship = ships == null ? new JsonObject() : ships.get(0).getAsJsonObject();
                double off = coupon == null ? 0 : J.d(coupon, "money");
                plan.add(J.o("store_id", e.getKey(), "coupon_id", coupon == null ? "" : J.s(coupon, "id"), "user_note", J.s(form, "user_note"),
                        "goods_amount", J.money(sub), "shipping_name", J.s(ship, "name"), "shipping_fee", J.money(J.d(ship, "fee")),
                        "coupon_money", J.money(off), "order_amount", J.money(Math.max(0, sub + J.d(ship, "fee") - off))));
            }
            long now = J.now();
            String batch = plan.size() > 1 ? newSn(db) : null;
            double total = 0;
            String sn = batch;
            for (JsonObject o : plan) {
                List<JsonObject> lines = byStore.get(J.s(o, "store_id"));
                JsonArray goods = new JsonArray();
                for (JsonObject c : lines) {
                    JsonObject g = db.goods(J.s(c, "goods_id"));
                    goods.add(snapshot(db, g, J.s(c, "spec_key"), J.l(c, "goods_num")));
                    db.addStock(g, J.s(c, "spec_key"), -J.l(c, "goods_num"));
                    db.t("cart").remove(c);
                }
                String osn = newSn(db);
                sn = batch == null ? osn : batch;
                o.addProperty("order_id", db.nid("orders", "order_id"));
                o.addProperty("order_sn", osn);
                if (batch != null) o.addProperty("batch", batch);
                o.addProperty("user_id", r.uid());
                o.addProperty("status", "WAITPAY");
                o.addProperty("add_time", now);
                o.addProperty("address_id", J.s(addr, "address_id"));
                o.add("goods", goods);
                JsonObject c = db.find("coupons", "id", J.s(o, "coupon_id"));
                if (c != null) c.addProperty("used_time", now);
                db.add("orders", o);
                total += J.d(o, "order_amount");
            }
            return J.ok("订单提交成功", J.o("order_sn", sn, "total_amount", J.money(total), "tommorow", String.valueOf(now + PAY_WINDOW)));
        });
        s.user("index.php/Api/Cart/cart5", null, r -> {
            List<JsonObject> l = bySn(db, r, r.s("order_sn"));
            if (l.isEmpty()) return J.fail("订单不存在");
            double total = 0;
            for (JsonObject o : l) {
                String st = status(db, o);
                if (st.equals("CANCEL")) return J.fail("订单已取消或已超过支付时间");
                if (!st.equals("WAITPAY")) return J.fail("订单已支付");
                total += J.d(o, "order_amount");
            }
            if (J.d(r.user, "user_money") + 1e-9 < total) return J.fail("余额不足");
            db.money(r.user, "订单支付 " + r.s("order_sn"), -total);
            for (JsonObject o : l) {
                o.addProperty("status", "WAITSEND");
                o.addProperty("pay_time", J.now());
            }
            return J.ok("支付成功", J.o("order_sn", r.s("order_sn"), "total_amount", J.money(total),
                    "tommorow", String.valueOf(J.l(l.get(0), "add_time") + PAY_WINDOW)));
        });
        ShopServer.Handler noPay = r -> db.find("orders", "order_sn", r.s("order_sn")) == null && db.find("orders", "batch", r.s("order_sn")) == null
                ? J.fail("订单不存在") : J.o("status", 0, "msg", "该支付方式暂未开通，请使用余额支付", "result", "");
        s.on("index.php/api/payment/dopay", noPay);
        s.on("index.php/api/wxpay/dopay", r -> {
            JsonObject o = noPay.handle(r);
            o.remove("result");
            return o;
        });
        s.user("index.php/Api/Cart/exchange_buy", null, r -> {
            JsonObject g = db.goods(r.s("goods_id"));
            long cost = g == null ? 0 : J.l(g, "exchange_integral");
            if (cost <= 0) return J.fail("该商品不可兑换");
            if (J.num(r.s("exchange_integral")) != cost) return J.fail("兑换积分有误");
            if (J.l(r.user, "pay_points") < cost) return J.fail("积分不足");
            String bad = stockBad(db, g, "", 1);
            if (bad != null) return J.fail(bad);
            JsonObject addr = defaultAddress(db, r.user);
            if (addr == null) return J.fail("请先添加收货地址");
            JsonObject line = snapshot(db, g, "", 1);
            line.addProperty("goods_price", "0.00");
            JsonArray goods = new JsonArray();
            goods.add(line);
            db.addStock(g, "", -1);
            db.ledger(r.user, "8", "pay_points", -cost);
            db.add("orders", J.o("order_id", db.nid("orders", "order_id"), "order_sn", newSn(db), "user_id", r.uid(),
                    "store_id", J.s(g, "store_id"), "status", "WAITSEND", "add_time", J.now(), "pay_time", J.now(), "address_id", J.s(addr, "address_id"),
                    "goods_amount", "0.00", "order_amount", "0.00", "exchange_integral", cost, "goods", goods));
            return J.ok("兑换成功", null);
        });
        s.list("index.php/Api/User/getOrderList", r -> {
            String type = r.s("type");
            List<JsonObject> l = db.mine("orders", r.user, "add_time");
            l.removeIf(o -> !type.isEmpty() && !status(db, o).equals(type));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : J.page(l, r.page(), 10)) rows.add(row(db, o));
            return J.ok("获取成功", rows);
        });
        s.user("index.php/Api/User/getOrderDetail", null, r -> {
            JsonObject o = mine(db, r, "orders", "order_id", r.s("id"));
            if (o == null) return J.fail("订单不存在");
            return J.ok("获取成功", row(db, o));
        });
        s.user("index.php/Api/User/cancelOrder", null, r -> {
            JsonObject o = mine(db, r, "orders", "order_id", r.s("id"));
            if (o == null) return J.fail("订单不存在");
            String st = status(db, o);
            if (st.equals("WAITPAY")) {
                release(db, o);
                return J.ok("取消成功", null);
            }
            if (!st.equals("WAITRECEIVE")) return J.fail("当前状态不可操作");
            o.addProperty("status", "WAITCCOMMENT");
            o.addProperty("receive_time", J.now());
            return J.ok("确认收货成功", null);
        });
        s.user("index.php/Api/User/add_comment", null, r -> {
            JsonObject o = mine(db, r, "orders", "order_id", r.s("order_id"));
            if (o == null) return J.fail("订单不存在");
            if (!status(db, o).equals("WAITCCOMMENT")) return J.fail("该订单不能评价");
            JsonObject line = null;
            for (JsonObject l : J.list(o.getAsJsonArray("goods"))) if (J.s(l, "goods_id").equals(r.s("goods_id"))) line = l;
            if (line == null) return J.fail("订单中没有该商品");
            if (J.l(line, "commented") == 1) return J.fail("该商品已评价");
            if (r.s("content").isEmpty()) return J.fail("请填写评价内容");
            for (String k : new String[]{"goods_rank", "deliver_rank", "service_rank"})
                if (r.p(k) != null && !r.s(k).matches("[1-5](\\.0)?")) return J.fail("评分应为1到5星");
            List<String> imgs = new ArrayList<>();
            for (Req.Upload f : r.files) imgs.add(db.save(f, "comment"));
            db.add("comments", J.o("comment_id", db.nid("comments", "comment_id"), "goods_id", r.s("goods_id"), "user_id", r.uid(),
                    "order_id", J.s(o, "order_id"), "content", r.s("content"), "is_anonymous", r.s("is_anonymous").equals("1") ? "1" : "0",
                    "goods_rank", r.s("goods_rank"), "deliver_rank", r.s("deliver_rank"), "service_rank", r.s("service_rank"),
                    "img", imgs, "add_time", J.now()));
            line.addProperty("commented", 1);
            boolean all = true;
            for (JsonObject l : J.list(o.getAsJsonArray("goods"))) all &= J.l(l, "commented") == 1;
            if (all) o.addProperty("status", "FINISH");
            return J.ok("评价成功", null);
        });
        s.list("index.php/Api/User/comment", r -> {
            String want = r.s("status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : db.mine("orders", r.user, "add_time"))
                for (JsonObject l : J.list(o.getAsJsonArray("goods"))) {
                    boolean done = J.l(l, "commented") == 1, waiting = !done && status(db, o).equals("WAITCCOMMENT");
                    if (want.equals("0") && done || want.equals("1") && waiting || want.equals("2") && (done || waiting)) {
                        JsonObject row = J.pick(l, "goods_id", "goods_name", "original_img", "spec_key_name");
                        row.addProperty("order_id", J.s(o, "order_id"));
                        row.addProperty("is_comment", done ? "1" : "0");
                        rows.add(row);
                    }
                }
            return J.ok("获取成功", J.page(rows, r.page(), 10));
        });
        s.list("index.php/api/backgoods/return_goods_list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : J.page(db.mine("returns", r.user, "addtime"), r.page(), 10)) {
                JsonObject row = J.pick(t, "id", "order_sn", "goods_id", "reason", "shipping_name", "shipping_number", "addtime");
                row.addProperty("goods_name", J.s(db.goods(J.s(t, "goods_id")), "goods_name"));
                JsonArray imgs = t.getAsJsonArray("imgs");
                row.addProperty("imgs", imgs.size() == 0 ? "" : s.baseUrl() + imgs.get(0).getAsString());
                rows.add(row);
            }
            return J.ok("获取成功", rows);
        });
        s.user("index.php/api/backgoods/return_goods", null, r -> {
            JsonObject o = mine(db, r, "orders", "order_id", r.s("order_id"));
            if (o == null || !J.s(o, "order_sn").equals(r.s("order_sn"))) return J.fail("订单不存在");
            String st = status(db, o);
            if (st.equals("WAITPAY") || st.equals("CANCEL")) return J.fail("订单未支付");
            boolean has = false;
            for (JsonObject l : J.list(o.getAsJsonArray("goods")))
                has |= J.s(l, "goods_id").equals(r.s("goods_id")) && J.s(l, "spec_key").equals(r.s("spec_key"));
            if (!has) return J.fail("订单中没有该商品");
            if (r.s("reason").isEmpty()) return J.fail("请填写退货原因");
            for (JsonObject t : db.where("returns", "order_id", J.s(o, "order_id")))
                if (J.s(t, "goods_id").equals(r.s("goods_id")) && J.s(t, "spec_key").equals(r.s("spec_key"))) return J.fail("该商品已申请过退货");
            List<String> imgs = new ArrayList<>();
            for (Req.Upload f : r.files) imgs.add(db.save(f, "return"));
            db.add("returns", J.o("id", db.nid("returns", "id"), "user_id", r.uid(), "order_id", J.s(o, "order_id"),
                    "order_sn", J.s(o, "order_sn"), "goods_id", r.s("goods_id"), "spec_key", r.s("spec_key"), "type", r.s("type"),
                    "reason", r.s("reason"), "imgs", imgs, "addtime", J.now(), "shipping_name", "", "shipping_number", ""));
            return J.ok("退货申请已提交", null);
        });
    }
}
