// Stand-in for the app's backend server, which can't be had: the ECG reminder (query, save), the step data
// source (SetUpDataSource), the "are these wristbands bound" query (IsBindDevices) and the latest reading of
// a cloud blood-pressure monitor (PushMsgRefresh).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.WeakHashMap;

final class SignDeviceCommands {

    /** SetUpDataSource's last field: "1" makes the device the step source, "9" stops it being one. */
    private static final String SET = "1", UNSET = "9";

    private final BackendServer server;
    /** Per user: the saved ECG reminder (EcgUserTaskEntity.EcgUserTask form). */
    private final Map<State.User, JsonObject> ecgTasks = new WeakHashMap<>();

    SignDeviceCommands(BackendServer server) {
        this.server = server;
        server.on("QueryEcgUserTask", true, this::queryEcgUserTask);
        server.on("SetEcgUserTask", true, this::setEcgUserTask);
        server.on("SetUpDataSource", true, this::setUpDataSource);
        server.on("IsBindDevices", true, this::isBindDevices);
        server.on("PushMsgRefresh", true, this::pushMsgRefresh);
    }

    /**
     * The newest blood-pressure reading (type 7) the server holds for the user from a cloud monitor: a BP record
     * whose sn is a seed device (of company ccode when params names one), as the push message it was sent as:
     * {id = serverId, type 7, content = {value "high|low|heart", time in ms}}. None is refused.
     */
    private JsonObject pushMsgRefresh(Call call) throws java.text.ParseException {
        if (call.num("type", 0) != 7) {
            return call.fail("不支持的推送类型");
        }
        String company = "";
        try {
            JsonElement ccode = new com.google.gson.JsonParser().parse(call.str("params")).getAsJsonObject().get("ccode");
            company = ccode == null || ccode.isJsonNull() || "null".equals(ccode.getAsString()) ? "" : ccode.getAsString();
        } catch (RuntimeException e) {
            // no params: any company
        }
        State.Record newest = null;
        for (State.Record r : call.user.records) {
            JsonObject device = r.sn == null ? null : server.state().find("devices", "sn", r.sn);
            if (r.deleted || !"BP".equals(r.type) || device == null
                    || (!company.isEmpty() && !company.equals(device.get("companyCode").getAsString()))) {
                continue;
            }
            if (newest == null || r.time.compareTo(newest.time) >= 0) {
                newest = r;
            }
        }
        if (newest == null) {
            return call.fail("暂无新的测量结果");
        }
        String[] v = newest.value.split("\\|");
        JsonObject content = new JsonObject();
        content.addProperty("value", v[0] + "|" + v[1] + "|" + v[2]);
        content.addProperty("time", String.valueOf(
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).parse(newest.time).getTime()));
        JsonObject push = new JsonObject();
        push.addProperty("id", newest.serverId);
        push.addProperty("type", 7);
        push.addProperty("content", content.toString());
        return call.ok(push);
    }

    /** The user's saved reminder; none saved yet answers no data (the screen shows a new one). */
    private JsonObject queryEcgUserTask(Call call) {
        JsonObject task = ecgTasks.get(call.user);
        return call.ok(task == null ? null : task.deepCopy());
    }

    /**
     * Saves the reminder: status 1 (on) needs a "HH:mm" clock, status 9 (off) keeps the earlier clock and
     * days. Any other status is refused.
     */
    private JsonObject setEcgUserTask(Call call) {
        int status = call.num("status", 0);
        JsonObject task = ecgTasks.computeIfAbsent(call.user, u -> new JsonObject());
        if (status == 9) {
            task.addProperty("status", 9);
            return call.ok(task.deepCopy(), "提醒已关闭");
        }
        if (status != 1) {
            return call.fail("提醒状态不正确");
        }
        String clock = call.str("taskclock");
        if (!clock.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            return call.fail("请设置提醒时间");
        }
        boolean reuse = call.field("isReuse") != null && call.field("isReuse").getAsBoolean();
        task.addProperty("status", 1);
        task.addProperty("operate", 1);
        task.addProperty("taskclock", clock);
        task.addProperty("isReuse", reuse);
        task.addProperty("week", reuse ? call.str("week") : "");
        return call.ok(task.deepCopy(), "提醒已设置");
    }

    /**
     * Sets or clears the user's step data source, kept as the bound service of type 1 (what UserServiceInfo
     * answers): sourceName = device qrCode, sourceTag = companyCode, type = deviceType, userId = "1"/"9".
     */
    private JsonObject setUpDataSource(Call call) {
        String qrCode = call.str("sourceName");
        String flag = call.str("userId");
        if (qrCode.isEmpty()) {
            return call.fail("设备信息不完整");
        }
        JsonObject current = null;
        for (JsonObject service : call.user.services) {
            if (service.has("type") && service.get("type").getAsInt() == 1) {
                current = service;
            }
        }
        if (UNSET.equals(flag)) {
            if (current != null && qrCode.equals(code(current))) {
                call.user.services.remove(current);
            }
            return call.ok(null, "已取消数据来源");
        }
        if (!SET.equals(flag)) {
            return call.fail("参数错误");
        }
        if (current != null) {
            call.user.services.remove(current);
        }
        JsonObject list = new JsonObject();
        list.addProperty("deviceType", call.num("type", 0));
        list.addProperty("companyCode", call.str("sourceTag"));
        list.addProperty("qrCode", qrCode);
        JsonObject service = new JsonObject();
        service.addProperty("type", 1);
        service.add("serviceList", list);
        call.user.services.add(service);
        return call.ok(null, "已设为数据来源");
    }

    private static String code(JsonObject service) {
        JsonElement list = service.get("serviceList");
        return list != null && list.isJsonObject() && list.getAsJsonObject().has("qrCode")
                ? list.getAsJsonObject().get("qrCode").getAsString() : "";
    }

    /**
     * Answers the found bands (an array of BongEntity) with isBind 1 for a band some user has as a step
     * source, 2 otherwise.
     */
    private JsonObject isBindDevices(Call call) {
        if (call.data == null || !call.data.isJsonArray()) {
            return call.fail("参数错误");
        }
        JsonArray reply = new JsonArray();
        for (JsonElement e : call.data.getAsJsonArray()) {
            JsonObject band = e.getAsJsonObject().deepCopy();
            String qrCode = band.has("qrCode") ? band.get("qrCode").getAsString() : "";
            boolean bound = false;
            for (State.User u : server.state().usersByMobile.values()) {
                for (JsonObject service : u.services) {
                    bound |= !qrCode.isEmpty() && qrCode.equals(code(service));
                }
            }
            band.addProperty("isBind", bound ? 1 : 2);
            reply.add(band);
        }
        return call.ok(reply);
    }
}
