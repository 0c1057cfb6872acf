// Stand-in for the app's backend server, which can't be had: the older family screens' commands (naming the
// relation to a linked relative).
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class LegacyFamilyCommands {

    /** Relation names set, per user id: the relative's code -> the name. */
    final Map<String, Map<String, String>> relationNames = new HashMap<>();

    LegacyFamilyCommands(BackendServer server) {
        server.on("SetRealtName", true, this::setRealtName);
    }

    /** Names the signed-in user's relation to the relative data.code (1 to 5 characters, as the screen allows). */
    private JsonObject setRealtName(Call call) {
        String code = call.str("code").trim();
        String name = call.str("realtName").trim();
        if (code.isEmpty()) {
            return call.fail("亲友信息有误");
        }
        if (name.isEmpty() || name.length() > 5) {
            return call.fail("关系内容的长度最多5个字符");
        }
        synchronized (relationNames) {
            relationNames.computeIfAbsent(call.user.userid, k -> new HashMap<>()).put(code, name);
        }
        return call.ok(null, "亲友关系已设置为" + name);
    }
}
