// Stand-in for the app's backend server, which can't be had: account commands (SMS code, code check,
// registration, password login, profile, services, sign-out).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

final class AccountCommands {

    private final BackendServer server;

    AccountCommands(BackendServer server) {
        this.server = server;
        server.on("Authentication", false, this::authentication);
        server.on("UserAuth", false, this::userAuth);
        server.on("Register", false, this::register);
        server.on("Login", false, this::login);
        server.on("UserInfo", true, this::userInfo);
        server.on("UserServiceInfo", true, this::userServiceInfo);
        server.on("SignOut", true, this::signOut);
    }

    /** Sends (logs and keeps) a 6-digit code to mobile. type 1 register/login, 2 password reset (needs an account). */
    private JsonObject authentication(Call call) {
        State state = server.state();
        String mobile = call.str("mobile");
        if (mobile.length() != 11) {
            return call.fail("请输入正确的手机号码");
        }
        if (call.num("type", 1) == 2 && !state.usersByMobile.containsKey(mobile)) {
            return call.fail("该手机号尚未注册");
        }
        String code = state.newSmsCode();
        state.smsCodes.put(mobile, code);
        BackendServer.log("SMS to " + mobile + ": verification code " + code);
        JsonObject data = new JsonObject();
        data.addProperty("message", "验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7));
        return call.ok(data);
    }

    /**
     * Checks the code. Type 1 with an existing account signs it in (data.user = LoginItem, token = session);
     * otherwise data.token is a one-time token for Register (plus importuser when the seed holds a
     * profile imported for that mobile).
     */
    private JsonObject userAuth(Call call) {
        State state = server.state();
        String mobile = call.str("mobile");
        String sent = state.smsCodes.get(mobile);
        if (sent == null) {
            return call.fail("请先获取验证码");
        }
        if (!sent.equals(call.str("code"))) {
            return call.fail("验证码错误，请重新输入");
        }
        state.smsCodes.remove(mobile);
        int type = call.num("type", 1);
        State.User user = state.usersByMobile.get(mobile);
        JsonObject data = new JsonObject();
        if (type == 1 && user != null) {
            state.login(user);
            call.user = user;
            data.addProperty("token", user.token);
            data.add("user", loginItem(state, user));
            return call.ok(data);
        }
        if (type == 5 && call.user != null) {
            // linking a relative (userName = its relateid) to this mobile's account
            FamilyCommands.link(state, call.user, call.str("userName"), mobile);
        }
        String token = state.newToken();
        state.verifiedMobiles.put(token, mobile);
        data.addProperty("token", token);
        JsonObject imported = state.find("importedUsers", "mobile", mobile);
        if (type == 1 && imported != null) {
            JsonObject importuser = new JsonObject();
            importuser.add("sex", imported.get("sex"));
            importuser.add("age", imported.get("age"));
            importuser.add("height", imported.get("height"));
            data.add("importuser", importuser);
        }
        return call.ok(data);
    }

    /** Creates the account of the mobile checked by UserAuth (data.token) and signs it in. code = VIP card number. */
    private JsonObject register(Call call) {
        State state = server.state();
        String checkToken = call.str("token");
        String mobile = state.verifiedMobiles.get(checkToken);
        if (mobile == null) {
            return call.fail("验证已失效，请重新获取验证码");
        }
        String vip = call.str("code");
        if (!vip.isEmpty() && !state.vipCodes.contains(vip)) {
            return call.fail("会员卡号无效或已被使用");
        }
        state.verifiedMobiles.remove(checkToken);
        State.User user = state.usersByMobile.get(mobile);
        if (user == null) {
            user = state.newUser(mobile);
            JsonObject imported = state.find("importedUsers", "mobile", mobile);
            if (imported != null && imported.has("attentionHmoId")) {
                user.attentionHmoId = imported.get("attentionHmoId").getAsString();
            }
        }
        user.nickname = call.str("nickname");
        user.name = call.str("name");
        user.sex = call.num("sex", user.sex);
        user.age = call.num("age", user.age);
        user.height = call.num("height", user.height);
        user.cardid = call.str("cardid");
        user.birth = birth(user.cardid, user.age);
        if (!vip.isEmpty()) {
            state.vipCodes.remove(vip);
            user.vipFlag = 1;
        }
        state.login(user);
        call.user = user;
        JsonObject data = new JsonObject();
        data.addProperty("userid", user.userid);
        data.addProperty("healthUrl", state.setting("healthUrl"));
        data.addProperty("activUrl", state.setting("activUrl"));
        data.add("user", loginItem(state, user));
        return call.ok(data, "注册成功");
    }

    /** Password login by mobile (loginname). */
    private JsonObject login(Call call) {
        State state = server.state();
        State.User user = state.usersByMobile.get(call.str("loginname"));
        if (user == null || user.password == null || !user.password.equals(call.str("password"))) {
            return call.fail("用户名或密码错误");
        }
        state.login(user);
        call.user = user;
        return call.ok(loginItem(state, user));
    }

    private JsonObject userInfo(Call call) {
        JsonObject data = new JsonObject();
        data.add("user", userInfo(call.user));
        return call.ok(data);
    }

    /** The user's bound services whose type is in serviceIds. */
    private JsonObject userServiceInfo(Call call) {
        JsonElement ids = call.field("serviceIds");
        JsonArray list = new JsonArray();
        for (JsonObject service : call.user.services) {
            if (ids != null && ids.isJsonArray() && ids.getAsJsonArray().contains(service.get("type"))) {
                list.add(service.deepCopy());
            }
        }
        return call.ok(list);
    }

    private JsonObject signOut(Call call) {
        server.state().logout(call.user);
        return call.ok(null);
    }

    /** LoginEntity.LoginItem of a user: unread flags, poll time, links, followed institution, UserInfo. */
    static JsonObject loginItem(State state, State.User user) {
        JsonObject item = new JsonObject();
        int unread = 0;
        for (JsonObject m : user.messages) {
            if (!m.has("read") || !m.get("read").getAsBoolean()) {
                unread = 1;
            }
        }
        item.addProperty("unService", 0);
        item.addProperty("unnewscount", unread);
        item.addProperty("unconsucount", 0);
        item.addProperty("unphycount", 0);
        item.addProperty("untaskcount", 0);
        item.addProperty("polltime", state.setting("polltime"));
        item.addProperty("healthUrl", state.setting("healthUrl"));
        item.addProperty("healthAimUrl", state.setting("healthAimUrl"));
        item.addProperty("attentionHmoId", user.attentionHmoId);
        item.addProperty("myECardStatus", user.myECardStatus);
        JsonObject ques = new JsonObject();
        ques.addProperty("bmi", 0);
        ques.addProperty("bp", 0);
        ques.addProperty("glu", 0);
        ques.addProperty("au", 0);
        item.add("ques", ques);
        item.add("user", userInfo(user));
        return item;
    }

    /** UserInfo of a user (field names = the entity's getter names). */
    static JsonObject userInfo(State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", u.userid);
        o.addProperty("personId", u.personId);
        o.addProperty("loginname", u.mobile);
        o.addProperty("mobile", u.mobile);
        o.addProperty("email", u.email);
        o.addProperty("nickname", u.nickname);
        o.addProperty("head", u.head);
        o.addProperty("name", u.name);
        o.addProperty("sex", u.sex);
        o.addProperty("birth", u.birth);
        o.addProperty("height", u.height);
        o.addProperty("weight", u.weight);
        o.addProperty("cardtype", u.cardtype);
        o.addProperty("cardid", u.cardid);
        o.addProperty("corpname", u.corpname);
        o.addProperty("vipFlag", u.vipFlag);
        o.addProperty("points", u.points);
        o.addProperty("failTime", u.failTime);
        o.addProperty("isauth", u.name.isEmpty() || u.cardid.isEmpty() ? 0 : 1);
        o.addProperty("issurveyed", u.issurveyed);
        o.addProperty("isQues", u.isQues);
        o.addProperty("isSet", 1);
        o.addProperty("serviceId", u.serviceId);
        return o;
    }

    /** yyyy-MM-dd from an 18-digit id card number, else January 1st of the year the age gives, else "". */
    private static String birth(String cardid, int age) {
        if (cardid.length() == 18) {
            return cardid.substring(6, 10) + "-" + cardid.substring(10, 12) + "-" + cardid.substring(12, 14);
        }
        return age > 0 ? (Calendar.getInstance().get(Calendar.YEAR) - age) + "-01-01" : "";
    }
}
