// Stands in for the shop's server: addresses, collections, points and their records, withdrawals,
// the account log, recharges, the team, coupons and the decoration calculator.
package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Account {
    static final String[] POINTS = {"pay_points", "zc_points", "jiedong_points", "shifang_points", "aixin_points", "wenhua_points",
            "dongjie_points", "ketixian_points", "zichan_points", "shangpin_points", "ziben_points"};

    static List<JsonObject> rows(List<JsonObject> l, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) out.add(J.pick(o, keys));
        return out;
    }

    /** Users below the given one in the referral tree. */
    static List<JsonObject> downline(Db db, String uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : db.where("users", "first_leader", uid)) {
            l.add(u);
            l.addAll(downline(db, J.s(u, "user_id")));
        }
        return l;
    }

    /** Pays an amount out of the withdrawable points. */
    static JsonObject payOut(Req r, String field, String ok) {
        String v = r.s(field);
        if (!J.isNum(v) || J.num(v) <= 0) return J.fail("请输入正确的积分数量");
        if (J.num(v) > J.d(r.user, "ketixian_points")) return J.fail("可提现积分不足");
        r.user.addProperty("ketixian_points", J.money(J.d(r.user, "ketixian_points") - J.num(v)).replaceAll("\\.00$", ""));
        return J.ok(ok, null);
    }

    static void routes(ShopServer s) {
        Db db = s.db;
        // addresses: region ids in, region names out
        s.list("index.php/Api/User/getAddressList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : db.where("addresses", "user_id", r.uid())) {
                JsonObject o = J.pick(a, "address_id", "consignee", "mobile", "email", "address", "is_default", "province", "city", "district");
                for (String k : new String[]{"province", "city", "district"}) o.addProperty(k + "_name", db.regionName(J.s(a, k)));
                if (J.s(a, "is_default").equals("1")) l.add(0, o);
                else l.add(o);
            }
            return J.ok("获取成功", l);
        });
        s.user("index.php/Api/User/addAddress", null, r -> {
            boolean add = r.s("address_id").isEmpty() || r.s("address_id").equals("0");
            JsonObject a = add ? new JsonObject() : Orders.mine(db, r, "addresses", "address_id", r.s("address_id"));
            if (a == null) return J.fail("地址不存在");
            if (r.s("consignee").isEmpty()) return J.fail("请填写收货人");
            if (!Users.mobileOk(r.s("mobile"))) return J.fail("请填写正确的手机号");
            if (r.s("address").isEmpty()) return J.fail("请填写详细地址");
            String p = r.s("province"), c = r.s("city"), d = r.s("district");
            if (!db.regionUnder(p, "") || !db.regionUnder(c, p) || !db.regionUnder(d, c)) return J.fail("请选择正确的所在地区");
            String[][] set = {{"consignee", r.s("consignee")}, {"mobile", r.s("mobile")}, {"email", r.s("email")},
                    {"address", r.s("address")}, {"province", p}, {"city", c}, {"district", d}};
            for (String[] f : set) a.addProperty(f[0], f[1]);
            if (!add) return J.ok("修改成功", null);
            a.addProperty("address_id", db.nid("addresses", "address_id"));
            a.addProperty("user_id", r.uid());
            a.addProperty("is_default", db.where("addresses", "user_id", r.uid()).isEmpty() ? "1" : "0");
            db.add("addresses", a);
            return J.ok("添加成功", null);
        });
        s.user("index.php/Api/User/del_address", null, r -> {
            JsonObject a = Orders.mine(db, r, "addresses", "address_id", r.s("id"));
            if (a == null) return J.fail("地址不存在");
            db.t("addresses").remove(a);
            List<JsonObject> rest = db.where("addresses", "user_id", r.uid());
            if (J.s(a, "is_default").equals("1") && !rest.isEmpty()) rest.get(0).addProperty("is_default", "1");
            return J.ok("删除成功", null);
        });
        s.user("index.php/Api/User/setDefaultAddress", null, r -> {
            JsonObject a = Orders.mine(db, r, "addresses", "address_id", r.s("address_id"));
            if (a == null) return J.fail("地址不存在");
            for (JsonObject o : db.where("addresses", "user_id", r.uid())) o.addProperty("is_default", o == a ? "1" : "0");
            return J.ok("设置成功", null);
        });
        // collections
        s.list("index.php/Api/User/getGoodsCollect", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : J.page(db.mine("goods_collect", r.user, "add_time"), r.page(), 10)) {
                JsonObject o = Catalog.item(db, db.goods(J.s(c, "goods_id")));
                o.addProperty("collect_id", J.s(c, "collect_id"));
                l.add(o);
            }
            return J.ok("获取成功", l);
        });
        s.user("index.php/Api/User/delGoodsCollect", null, r -> {
            JsonObject c = Orders.mine(db, r, "goods_collect", "collect_id", r.s("id"));
            if (c == null) return J.fail("收藏不存在");
            db.t("goods_collect").remove(c);
            return J.ok("删除成功", null);
        });
        s.list("index.php/Api/User/getUserCollectStore", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : J.page(db.mine("store_collect", r.user, "log_id"), r.page(), 10)) {
                JsonObject o = J.pick(db.store(J.s(c, "store_id")), "store_id", "store_name", "store_logo");
                o.addProperty("log_id", J.s(c, "log_id"));
                l.add(o);
            }
            return J.ok("获取成功", l);
        });
        s.user("index.php/Api/User/delCollectStore", null, r -> {
            JsonObject c = Orders.mine(db, r, "store_collect", "log_id", r.s("id"));
            if (c == null) return J.fail("收藏不存在");
            db.t("store_collect").remove(c);
            return J.ok("删除成功", null);
        });
        // points, balance and records
        s.user("index.php/Api/User/integral", null, r -> {
            JsonObject o = J.o("status", 1, "msg", "获取成功", "user_money", J.s(r.user, "user_money"));
            for (String k : POINTS) o.addProperty(k, J.s(r.user, k).isEmpty() ? "0" : J.s(r.user, k));
            return o;
        });
        s.list("index.php/Api/User/integral_records", r -> {
            List<JsonObject> l = db.mine("ledger", r.user, "time");
            l.removeIf(x -> !J.s(x, "type").equals(r.s("integral_type")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : J.page(l, r.page(), 10)) out.add(J.o("record_points", J.s(x, "points"), "record_time", J.l(x, "time")));
            return J.ok("获取成功", out);
        });
        s.user("index.php/Api/User/tixian", null, r -> payOut(r, "points", "提现申请已提交"));
        s.user("index.php/Api/User/pay_ketixian", null, r -> {
            if (!r.s("is_tuoguan").matches("[01]?")) return J.fail("参数错误");
            JsonObject o = payOut(r, "account", "支付成功");
            if (J.l(o, "status") == 1) r.user.addProperty("is_tuoguan", r.s("is_tuoguan"));
            return o;
        });
        s.list("index.php/Api/User/account", r -> J.ok("获取成功",
                rows(db.mine("money_log", r.user, "change_time"), "desc", "user_money", "change_time")));
        s.list("index.php/Api/User/recharge_log", r -> J.ok("获取成功",
                rows(J.page(db.mine("recharges", r.user, "ctime"), r.page(), 10), "account", "ctime", "pay_name", "pay_status")));
        s.user("index.php/Api/User/recharge", null, r -> {
            String amount = r.s("account"), code = r.s("pay_code");
            if (!J.isNum(amount) || J.num(amount) <= 0) return J.fail("请输入正确的充值金额");
            String name;
            if (code.toLowerCase().contains("pos") || !r.s("terminal_number").isEmpty()) {
                name = "POS机刷卡";
                for (String k : new String[]{"terminal_number", "pos_serial_number", "reference_number", "date_time"})
                    if (r.s(k).isEmpty()) return J.fail("请填写完整的POS机信息");
            } else {
                name = "银行转账";
                if (r.s("bank_card_number").isEmpty() || r.s("serial_number").isEmpty()) return J.fail("请填写银行卡号和流水号");
            }
            JsonObject row = J.o("id", db.nid("recharges", "id"), "user_id", r.uid(), "account", J.money(J.num(amount)),
                    "pay_name", name, "pay_code", code, "pay_status", "0", "ctime", J.now(), "is_tuoguan", r.s("is_tuoguan"));
            for (String k : new String[]{"serial_number", "bank_card_number", "terminal_number", "pos_serial_number", "reference_number", "date_time"})
                row.addProperty(k, r.s(k));
            db.add("recharges", row);
            return J.ok("充值申请已提交，等待审核", null);
        });
        s.user("index.php/api/user/myteam", null, r -> {
            String me = r.uid(), who = r.s("user_id").isEmpty() ? me : r.s("user_id");
            boolean mine = who.equals(me);
            for (JsonObject u : downline(db, me)) mine |= J.s(u, "user_id").equals(who);
            if (!mine) return J.fail("只能查看自己团队的成员");
            List<JsonObject> direct = db.where("users", "first_leader", who);
            long recharge = 0;
            for (JsonObject u : direct)
                for (JsonObject x : db.where("recharges", "user_id", J.s(u, "user_id")))
                    if (J.s(x, "pay_status").equals("1")) recharge += J.l(x, "account");
            return J.ok("获取成功", J.o("recharge_money", recharge, "count", direct.size(),
                    "result", J.o("result1", rows(direct, "user_id", "nickname", "mobile", "reg_time", "user_money"))));
        });
        s.list("index.php/Api/User/getCouponList", r -> {
            String type = r.s("type");
            List<JsonObject> l = db.mine("coupons", r.user, "send_time");
            l.removeIf(c -> type.equals("0") && (J.l(c, "used_time") != 0 || J.l(c, "use_end_time") < J.now())
                    || type.equals("2") && J.l(c, "used_time") == 0);
            return J.ok("获取成功", rows(l, "id", "name", "money", "condition", "send_time", "use_end_time", "used_time"));
        });
        // decoration calculator
        JsonObject calc = db.seed.getAsJsonObject("calc");
        s.on("index.php/Api/User/getProvincelist", r -> J.ok("获取成功", rows(J.list(calc.getAsJsonArray("provinces")), "id", "name")));
        s.on("index.php/Api/User/computeProvinceprice", r -> {
            JsonObject p = null;
            for (JsonObject x : J.list(calc.getAsJsonArray("provinces"))) if (J.s(x, "id").equals(r.s("province_id"))) p = x;
            if (p == null) return J.fail("请选择城区");
            if (!J.isNum(r.s("acreage")) || J.num(r.s("acreage")) <= 0) return J.fail("请输入正确的面积");
            JsonObject floors = calc.getAsJsonObject("floors");
            if (!r.s("zhuangxiu").matches("jianzhuang|jingzhuang|haohua") || !floors.has(r.s("louceng"))) return J.fail("请选择装修方式和楼层");
            double total = J.num(r.s("acreage")) * J.d(p, r.s("zhuangxiu")) * J.d(floors, r.s("louceng"));
            if (!r.s("tel").isEmpty() || !r.s("username").isEmpty())
                db.add("leads", J.o("province_id", r.s("province_id"), "acreage", r.s("acreage"), "tel", r.s("tel"), "username", r.s("username"), "total", J.money(total)));
            return J.ok("计算成功", J.money(total));
        });
    }
}
