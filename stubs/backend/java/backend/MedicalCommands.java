// Stand-in for the app's backend server, which can't be had: medication reminders (list, add, modify,
// delete) of the signed-in user.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class MedicalCommands {

    /** Fields of a reminder (MedicalAssistItem) kept as sent. */
    private static final String[] FIELDS = {"drugCode", "name", "factory", "time1", "time2", "time3", "time4",
            "notifyType", "notifyValue", "size", "unit", "treatment", "timeState"};

    private final BackendServer server;
    /** Per server state (a reset starts afresh): userid -> reminders. */
    private final Map<State, Map<String, List<JsonObject>>> reminders = new WeakHashMap<>();

    MedicalCommands(BackendServer server) {
        this.server = server;
        server.on("MedicialList", true, this::list);
        server.on("AddMedicial", true, this::add);
        server.on("ModifyMedicial", true, this::modify);
        server.on("DeleteAssist", true, this::delete);
    }

    private List<JsonObject> of(State.User user) {
        return reminders.computeIfAbsent(server.state(), s -> new HashMap<>())
                .computeIfAbsent(user.userid, u -> new ArrayList<>());
    }

    private JsonObject list(Call call) {
        JsonArray data = new JsonArray();
        for (JsonObject r : of(call.user)) {
            data.add(r.deepCopy());
        }
        return call.ok(data);
    }

    /** Needs a name, a dose and a treatment of at least one day; the first time slot must be set. */
    private JsonObject add(Call call) {
        String error = check(call);
        if (error != null) {
            return call.fail(error);
        }
        JsonObject r = new JsonObject();
        r.addProperty("serverId", server.state().newServerId());
        copy(call, r);
        of(call.user).add(r);
        return call.ok(null, "添加成功");
    }

    private JsonObject modify(Call call) {
        JsonObject r = find(call.user, call.str("serverId"));
        if (r == null) {
            return call.fail("该用药提醒不存在");
        }
        String error = check(call);
        if (error != null) {
            return call.fail(error);
        }
        copy(call, r);
        return call.ok(null, "修改成功");
    }

    private JsonObject delete(Call call) {
        JsonObject r = find(call.user, call.str("code"));
        if (r == null) {
            return call.fail("该用药提醒不存在");
        }
        of(call.user).remove(r);
        return call.ok(null, "删除成功");
    }

    private static String check(Call call) {
        if (call.str("name").trim().isEmpty()) {
            return "请输入药品名称";
        }
        if (call.str("size").isEmpty() || Double.parseDouble(call.str("size")) <= 0) {
            return "请选择剂量";
        }
        if (call.num("treatment", 0) <= 0) {
            return "请输入疗程天数";
        }
        if (!call.str("time1").matches("\\d{2}:\\d{2}")) {
            return "请设置提醒时间";
        }
        return null;
    }

    private static void copy(Call call, JsonObject r) {
        for (String f : FIELDS) {
            JsonElement e = call.field(f);
            if (e != null) {
                r.add(f, e);
            }
        }
    }

    private JsonObject find(State.User user, String serverId) {
        for (JsonObject r : of(user)) {
            if (r.get("serverId").getAsString().equals(serverId)) {
                return r;
            }
        }
        return null;
    }
}
