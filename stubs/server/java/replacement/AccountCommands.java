package replacement;

import com.google.gson.JsonObject;

import java.util.Collections;

import static replacement.Store.obj;
import static replacement.Store.s;

/** Members: sign-in, sign-up with SMS codes, profile changes, avatar; appAction.do calls; feedback. */
final class AccountCommands implements Registry.Area {

    private Store st;

    @Override
    public void register(Registry r, Store s) {
        st = s;
        r.add("AppLogin", q -> {
            JsonObject m = login(q.s("username"), q.s("password"));
            return m == null ? Reply.code("2222", "用户名或密码错误") : Reply.one(m);
        });
        r.add("addByThird", this::addByThird);
        r.add("getCode", q -> {
            if (byPhone(q.s("phone")) != null) return Reply.code("0000", "手机号码不可用或已被注册");
            return Reply.rvp("2222", "验证码已发送", "", one(obj("phone", q.s("phone"), "code", st.newCode(q.s("phone")))), null);
        });
        r.add("addmember", q -> {
            if (byPhone(q.s("phone")) != null) return Reply.code("2222", "该手机号码已被注册");
            JsonObject m = newMember(q.s("phone"), q.s("password"), q.s("name"));
            Store.put(m, q, "loginname", "sex", "registeredsource");
            return Reply.one(m);
        });
        r.add("getPwdCode", q -> {
            JsonObject m = byPhone(q.s("phone"));
            if (m == null) return Reply.code("2222", "该手机号码不可用");
            return Reply.ok(one(obj("mid", s(m, "mid"), "phone", q.s("phone"), "code", st.newCode(q.s("phone")))));
        });
        r.add("updPassword", q -> update(q, "pwd", "password"));
        r.add("updName", q -> {
            JsonObject m = st.find("members", "mid", q.s("mid"));
            if (m == null) return Reply.code("2222", "用户不存在");
            if (q.has("name")) m.addProperty("name", q.s("name"));
            if (q.has("remark")) m.addProperty("remark", q.s("remark"));
            return Reply.one(m);
        });
        r.add("upDatePhone", q -> {
            JsonObject m = st.find("members", "mid", q.s("mid"));
            JsonObject other = byPhone(q.s("phone"));
            if (m == null || !q.has("phone")) return Reply.code("2222", "修改失败");
            if (other != null && other != m) return Reply.rvp("2222", "该手机号已被绑定", "", null, null);
            m.addProperty("phone", q.s("phone"));
            return Reply.rvp("0000", "手机号修改成功", "", one(m), null);
        });
        r.add("submitAvatar", q -> {
            JsonObject m = st.find("members", "mid", q.s("mid"));
            String names = st.saveImages(q.s("pic"), "avatar");
            if (m == null || names.isEmpty()) return Reply.code("2222", "上传失败");
            m.addProperty("img", names.split(",")[0]);
            return Reply.one(m);
        });
        r.add("add", q -> { // feedback (classes=feedbackServiceImpl)
            st.insert("feedbacks", Store.put(obj("ftime", Store.now()), q, "appid", "fconcent", "type", "remark", "fuser"));
            return Reply.ok();
        });

        // appAction.do
        r.addApp("writeVerification", q -> {
            JsonObject o = new JsonObject();
            boolean used = byPhone(q.s("tel")) != null;
            o.addProperty("status", used ? 0 : 1);
            if (!used) o.addProperty("verification", st.newCode(q.s("tel")));
            return o;
        });
        r.addApp("record", q -> {
            st.insert("records", Store.put(obj("time", Store.now()), q, "userid", "username", "phonetype", "proname", "record", "versionCode"));
            return Reply.ok();
        });
        r.addApp("appFirstPics", q -> st.statics.get("firstPic"));
        r.addApp("getAlcohol", q -> Reply.ok());

        // the newer account screens (com.orange.anhuipeople.app.AccountApi / UserService)
        r.addApp("login", q -> {
            JsonObject m = login(q.s("phone"), q.s("password"));
            return m == null ? Reply.rv("2222", "手机号或密码错误", "", null, null) : Reply.rv("0000", "登录成功", "", one(m), null);
        });
        r.addApp("sendCode", q -> {
            if (byPhone(q.s("phone")) != null) return Reply.code("0000", "号码不可用或已注册");
            return Reply.rvp("2222", "验证码已发送", "", one(obj("phone", q.s("phone"), "code", st.newCode(q.s("phone")))), null);
        });
        r.addApp("register", q -> {
            if (!codeOk(q)) return Reply.rv("4444", "无效的验证码", "", null, null);
            if (byPhone(q.s("phone")) != null) return Reply.rv("3333", "该手机号已注册", "", null, null);
            JsonObject m = newMember(q.s("phone"), q.has("pwd") ? q.s("pwd") : q.s("password"), "");
            return Reply.rv("0000", "注册成功", "", one(m), m);
        });
        r.addApp("getVerifyCode", q -> Reply.rv("0000", "验证码已发送", st.newCode(q.s("phone")), null, null));
        r.addApp("changePhone", q -> {
            JsonObject m = st.find("members", "mid", q.s("mid"));
            JsonObject other = byPhone(q.s("phone"));
            if (other != null && other != m) return bool("3333", "该手机号已被绑定", false);
            if (!codeOk(q)) return bool("4444", "无效的验证码", false);
            if (m == null) return bool("2222", "用户不存在", false);
            m.addProperty("phone", q.s("phone"));
            return bool("0000", "修改成功", true);
        });
        r.addApp("getResetCode", q -> byPhone(q.s("phone")) == null ? Reply.rv("7777", "该手机号未注册", "", null, null)
                : Reply.rv("0000", "验证码已发送", st.newCode(q.s("phone")), null, null));
        r.addApp("resetPassword", q -> {
            JsonObject m = byPhone(q.s("phone"));
            if (m == null) return bool("7777", "该手机号未注册", false);
            if (!codeOk(q)) return bool("4444", "无效的验证码", false);
            m.addProperty("password", q.s("pwd"));
            return bool("0000", "密码重置成功", true);
        });
        r.addApp("changePassword", q -> {
            JsonObject m = st.find("members", "mid", q.s("mid"));
            if (m == null) return bool("2222", "用户不存在", false);
            if (!s(m, "password").equals(q.s("oldpwd"))) return bool("4444", "原密码错误", false);
            if (q.s("oldpwd").equals(q.s("newpwd"))) return bool("3333", "新密码不能与原密码相同", false);
            m.addProperty("password", q.s("newpwd"));
            return bool("0000", "密码修改成功", true);
        });
    }

    private Object addByThird(Req q) {
        JsonObject m = st.find("members", "mid", q.s("mid"));
        if (m == null) {
            m = newMember("", "", q.s("name"));
            m.addProperty("mid", q.s("mid"));
            m.addProperty("loginname", q.s("mid"));
        }
        m.addProperty("name", q.s("name"));
        m.addProperty("img", q.s("imgUrl"));
        m.addProperty("mtype", q.s("mtype"));
        return Reply.rvp("0000", "成功", "", one(m), m);
    }

    private Object update(Req q, String field, String key) {
        JsonObject m = st.find("members", "mid", q.s("mid"));
        if (m == null || !q.has(field)) return Reply.code("2222", "修改失败");
        m.addProperty(key, q.s(field));
        return Reply.one(m);
    }

    private JsonObject login(String user, String password) {
        for (JsonObject m : st.t("members")) {
            boolean named = !user.isEmpty() && (user.equals(s(m, "phone")) || user.equals(s(m, "loginname")));
            if (named && password.equals(s(m, "password"))) return m;
        }
        return null;
    }

    JsonObject byPhone(String phone) {
        return st.find("members", "phone", phone);
    }

    private boolean codeOk(Req q) {
        return q.has("code") && q.s("code").equals(st.codes.get(q.s("phone")));
    }

    private JsonObject newMember(String phone, String password, String name) {
        JsonObject m = obj("mid", st.newId("m"), "loginname", phone, "password", password, "name", name.isEmpty() ? phone : name,
                "img", "", "sex", "", "phone", phone, "address", "", "registtime", Store.now(), "remark", "", "mtype", "",
                "sign", "", "code", "");
        return st.insert("members", m);
    }

    private static JsonObject bool(String code, String desc, boolean ok) {
        return Reply.rv(code, desc, "", null, ok);
    }

    private static java.util.List<JsonObject> one(JsonObject o) {
        return Collections.singletonList(o);
    }
}
