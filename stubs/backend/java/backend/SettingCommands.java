// Stand-in for the app's backend server, which can't be had: account-settings commands (password change, reset by SMS,
// feedback, opening a service by its code, the guide carousel, the user's messages, system announcements, the app's
// exception and step-counter log reports).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SettingCommands {

    private final BackendServer server;
    /** Feedback received: {userid, content, contactinfo, feedtype}. */
    final List<JsonObject> feedback = new ArrayList<>();
    /** Exception and log reports received: {userid ("" signed out), appname, exception}. */
    final List<JsonObject> exceptions = new ArrayList<>();

    SettingCommands(BackendServer server) {
        this.server = server;
        server.on("ResetPas", false, this::resetPas);
        server.on("Feedback", true, this::feedback);
        server.on("Exception", false, this::exception);
        server.on("Hmo", false, this::hmo);
        server.on("BootPage", false, this::bootPage);
        server.on("UpdatePas", true, this::updatePas);
        server.on("MessagesList", true, this::messagesList);
        server.on("MessagesDeta", true, this::messageDetail);
        server.on("Announcement", false, this::announcement);
    }

    /** Sets a new password for the mobile checked by UserAuth type 2 (data.token) and signs the account in. */
    private JsonObject resetPas(Call call) {
        State state = server.state();
        String mobile = state.verifiedMobiles.get(call.str("token"));
        State.User user = mobile == null ? null : state.usersByMobile.get(mobile);
        if (user == null) {
            return call.fail("验证已失效，请重新获取验证码");
        }
        String password = call.str("password");
        if (password.length() < 6) {
            return call.fail("密码长度不能少于6位");
        }
        state.verifiedMobiles.remove(call.str("token"));
        user.password = password;
        state.login(user);
        call.user = user;
        return call.ok(AccountCommands.loginItem(state, user), "密码重置成功");
    }

    /** Changes the signed-in user's password when data.oldpassword is the current one. */
    private JsonObject updatePas(Call call) {
        if (!call.str("oldpassword").equals(call.user.password)) {
            return call.fail("原密码错误");
        }
        String password = call.str("newpassword");
        if (password.length() < 6) {
            return call.fail("密码长度不能少于6位");
        }
        call.user.password = password;
        return call.ok(null, "密码修改成功");
    }

    private JsonObject feedback(Call call) {
        String content = call.str("content").trim();
        if (content.isEmpty()) {
            return call.fail("反馈内容不能为空");
        }
        JsonObject item = new JsonObject();
        item.addProperty("userid", call.user.userid);
        item.addProperty("content", content);
        item.addProperty("contactinfo", call.str("contactinfo"));
        item.addProperty("feedtype", call.str("feedtype"));
        synchronized (feedback) {
            feedback.add(item);
        }
        return call.ok(null, "感谢您的反馈");
    }

    /** Keeps a report of the app (the pedometer service sends its logs, signed in or not); one without text is refused. */
    private JsonObject exception(Call call) {
        String text = call.str("exception");
        if (text.trim().isEmpty()) {
            return call.fail("异常内容为空");
        }
        JsonObject item = new JsonObject();
        item.addProperty("userid", call.user == null ? "" : call.user.userid);
        item.addProperty("appname", call.str("appname"));
        item.addProperty("exception", text);
        synchronized (exceptions) {
            exceptions.add(item);
        }
        return call.ok(null);
    }

    /** The institution whose service code (seed serviceCodes) is hmoNumId: data = {hmoId}. */
    private JsonObject hmo(Call call) {
        JsonObject code = server.state().find("serviceCodes", "code", call.str("hmoNumId").trim());
        if (code == null) {
            return call.fail("服务码无效，请核对后重新输入");
        }
        JsonObject data = new JsonObject();
        data.addProperty("hmoId", code.get("hmoId").getAsString());
        return call.ok(data);
    }

    /** Guide carousel: one OrganizInfo {logo, url, name} per seed institution. */
    private JsonObject bootPage(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.state().array("institutions")) {
            JsonObject inst = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("name", inst.get("name").getAsString());
            item.addProperty("logo", inst.has("logo") ? inst.get("logo").getAsString() : "");
            item.addProperty("url", inst.has("url") ? inst.get("url").getAsString() : "");
            list.add(item);
        }
        return call.ok(list);
    }

    /** The user's messages, newest first: MsgEntity.MsgItem {id, title, source, sendtime, isread: 1 unread, 2 read}. */
    private JsonObject messagesList(Call call) {
        if (call.user.messages.isEmpty()) {
            return call.fail(17, "暂无消息");
        }
        JsonArray list = new JsonArray();
        for (int i = call.user.messages.size() - 1; i >= 0; i--) {
            JsonObject m = call.user.messages.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", m.get("id").getAsInt());
            item.addProperty("title", m.get("title").getAsString());
            item.addProperty("source", m.has("source") ? m.get("source").getAsString() : "");
            item.addProperty("sendtime", m.has("sendtime") ? m.get("sendtime").getAsString() : "");
            item.addProperty("isread", isRead(m) ? 2 : 1);
            list.add(item);
        }
        return call.ok(list);
    }

    /** One message of the user (data.id), which is marked read: MsgDetailEntity {source, sendtime, content}. */
    private JsonObject messageDetail(Call call) {
        String id = String.valueOf(call.num("id", -1));
        for (JsonObject m : call.user.messages) {
            if (m.get("id").getAsString().equals(id)) {
                m.addProperty("read", true);
                JsonObject item = new JsonObject();
                item.addProperty("source", m.has("source") ? m.get("source").getAsString() : "");
                item.addProperty("sendtime", m.has("sendtime") ? m.get("sendtime").getAsString() : "");
                item.addProperty("content", m.get("content").getAsString());
                return call.ok(item);
            }
        }
        return call.fail("消息不存在");
    }

    private static boolean isRead(JsonObject m) {
        return m.has("read") && m.get("read").getAsBoolean();
    }

    /** System announcements (seed announcements), newest first: SysNoticeEntity.NoticeItem. */
    private JsonObject announcement(Call call) {
        JsonArray seed = server.state().array("announcements");
        if (seed.size() == 0) {
            return call.fail(17, "暂无公告");
        }
        JsonArray list = new JsonArray();
        for (int i = seed.size() - 1; i >= 0; i--) {
            list.add(seed.get(i).deepCopy());
        }
        return call.ok(list);
    }
}
