// Stands in for the shop's server: login, SMS codes, registration, password reset and the profile.
package shopserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;

final class Users {
    static final SecureRandom RND = new SecureRandom();

    static boolean mobileOk(String m) {
        return m.matches("1\\d{10}");
    }

    static void routes(ShopServer s) {
        Db db = s.db;
        s.on("index.php/Api/User/login", r -> {
            String token = login(db, r.s("username"), r.s("password"));
            return token == null ? J.fail("用户名或密码错误") : J.ok("登录成功", J.o("token", token));
        });
        s.on("index.php/Api/User/send_sms_reg_code", r -> {
            String m = r.s("mobile");
            if (!mobileOk(m)) return J.fail("手机号格式不正确");
            String code = String.format("%06d", RND.nextInt(1000000));
            db.sms.put(m, new String[]{code, String.valueOf(J.now() + 600)});
            s.sms(m, code);
            return J.ok("验证码已发送", null);
        });
        s.on("index.php/Api/User/check_sms", r -> {
            if (!codeOk(db, r.s("mobile"), r.s("code"))) return J.fail("验证码错误或已过期");
            db.verified.put(r.s("mobile"), J.now() + 600);
            return J.ok("验证成功", null);
        });
        s.on("index.php/Api/User/changePassword", r -> {
            String m = r.s("mobile");
            Long until = db.verified.get(m);
            if (until == null || until < J.now()) return J.fail("请先验证手机号");
            JsonObject u = db.userByMobile(m);
            if (u == null) return J.fail("该手机号未注册");
            String bad = passwordBad(r);
            if (bad != null) return J.fail(bad);
            u.addProperty("password", Db.md5(r.s("password")));
            db.verified.remove(m);
            db.sms.remove(m);
            db.tokens.values().removeIf(J.s(u, "user_id")::equals);
            return J.ok("密码修改成功", null);
        });
        s.on("index.php/Api/User/reg", r -> {
            String m = r.s("mobile");
            if (!mobileOk(m)) return J.fail("手机号格式不正确");
            if (db.userByMobile(m) != null) return J.fail("该手机号已注册");
            String bad = passwordBad(r);
            if (bad != null) return J.fail(bad);
            JsonObject lead = db.userByMobile(r.s("recommend_mobile"));
            if (!r.s("recommend_mobile").isEmpty() && lead == null) return J.fail("推荐人不存在");
            if (!codeOk(db, m, r.s("code"))) return J.fail("验证码错误或已过期");
            db.sms.remove(m);
            db.add("users", J.o("user_id", db.nid("users", "user_id"), "mobile", m, "password", Db.md5(r.s("password")),
                    "email", r.s("mail"), "nickname", "", "first_leader", lead == null ? "" : J.s(lead, "user_id"),
                    "jiuye_status", "0", "reg_time", J.now(), "head_pic", "", "user_money", "0.00"));
            return J.ok("注册成功", null);
        });
        s.on("index.php/Home/Index/checkRecommend", r -> {
            JsonObject u = db.userByMobile(r.s("recommend"));
            if (u == null) return J.o("status", -1, "msg", "推荐人不存在", "jiuye", 0);
            String m = J.s(u, "mobile");
            String name = J.s(u, "nickname").isEmpty() ? m.substring(0, 3) + "****" + m.substring(7) : J.s(u, "nickname");
            return J.o("status", 1, "msg", "推荐人存在", "result", name, "jiuye", (int) J.l(u, "jiuye_status"));
        });
        s.user("index.php/Api/User/userInfo", null, r -> {
            JsonObject u = r.user, o = J.pick(u, "user_id", "nickname", "mobile", "email", "user_money", "head_pic",
                    "kaihuhang", "shenfenzheng", "yinhangka", "jiuye_status");
            List<JsonObject> orders = db.where("orders", "user_id", J.s(u, "user_id"));
            String[][] badges = {{"waitPay", "WAITPAY"}, {"waitSend", "WAITSEND"}, {"waitReceive", "WAITRECEIVE"}, {"waitComment", "WAITCCOMMENT"}};
            for (String[] b : badges) o.addProperty(b[0], String.valueOf(orders.stream().filter(x -> Orders.status(db, x).equals(b[1])).count()));
            o.addProperty("order_count", String.valueOf(orders.size()));
            o.addProperty("comment_count", String.valueOf(db.where("comments", "user_id", J.s(u, "user_id")).size()));
            o.addProperty("collect_count", String.valueOf(db.where("goods_collect", "user_id", J.s(u, "user_id")).size()));
            return J.ok("获取成功", o);
        });
        s.user("index.php/Api/User/updateUserInfo", null, r -> {
            JsonObject u = r.user;
            for (Req.Upload f : r.files)
                if (f.name.equals("head_pic")) {
                    u.addProperty("head_pic", db.save(f, "head_pic"));
                    return J.ok("头像修改成功", null);
                }
            String nick = r.p("nickname"), id = r.p("shenfenzheng"), card = r.p("yinhangka"), bank = r.p("kaihuhang");
            if (nick == null && id == null && card == null && bank == null) return J.fail("没有要修改的内容");
            if (nick != null && nick.trim().isEmpty()) return J.fail("昵称不能为空");
            if (id != null && !id.trim().matches("\\d{15}|\\d{17}[\\dXx]")) return J.fail("身份证号格式不正确");
            if (card != null && !card.trim().matches("\\d{12,19}")) return J.fail("银行卡号格式不正确");
            if (bank != null && bank.trim().isEmpty()) return J.fail("开户行不能为空");
            String[][] set = {{"nickname", nick}, {"shenfenzheng", id}, {"yinhangka", card}, {"kaihuhang", bank}};
            for (String[] f : set) if (f[1] != null) u.addProperty(f[0], f[1].trim());
            return J.ok("修改成功", null);
        });
        s.user("index.php/Api/User/changeViinfo", null, r -> {
            String m = r.s("mobile"), mail = r.s("email");
            if (!mobileOk(m)) return J.fail("手机号格式不正确");
            JsonObject other = db.userByMobile(m);
            if (other != null && other != r.user) return J.fail("该手机号已被使用");
            if (!mail.isEmpty() && !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return J.fail("邮箱格式不正确");
            r.user.addProperty("mobile", m);
            r.user.addProperty("email", mail);
            return J.ok("修改成功", null);
        });
        s.user("index.php/Api/User/jiuye", null, r -> {
            if (!r.s("jiuye_status").matches("[01]")) return J.fail("参数错误");
            r.user.addProperty("jiuye_status", r.s("jiuye_status"));
            return J.ok("操作成功", null);
        });
    }

    static String login(Db db, String mobile, String password) {
        JsonObject u = db.userByMobile(mobile);
        if (u == null || !J.s(u, "password").equals(Db.md5(password))) return null;
        String token = UUID.randomUUID().toString().replace("-", "");
        db.tokens.put(token, J.s(u, "user_id"));
        return token;
    }

    /** Checks the SMS code sent to a mobile; it is used up when the registration or new password succeeds. */
    static boolean codeOk(Db db, String mobile, String code) {
        String[] c = db.sms.get(mobile);
        return c != null && c[0].equals(code) && Long.parseLong(c[1]) >= J.now();
    }

    static String passwordBad(Req r) {
        if (r.s("password").length() < 6) return "密码不能少于6位";
        return r.s("password").equals(r.s("password2")) ? null : "两次输入的密码不一致";
    }
}
