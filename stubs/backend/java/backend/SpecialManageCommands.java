// Stand-in for the app's backend server, which can't be had: chronic-disease special management
// programs (the user's programs of an institution, one program's targets and record table).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SpecialManageCommands {

    private final BackendServer server;

    SpecialManageCommands(BackendServer server) {
        this.server = server;
        server.on("MySpecialManage", true, this::mySpecialManage);
        server.on("SpecialManageDetail", true, this::specialManageDetail);
    }

    /** Seed specialPrograms: the programs of institution contactId (a program with no hmoId is everyone's). */
    private JsonObject mySpecialManage(Call call) {
        String contactId = call.str("contactId");
        JsonArray list = new JsonArray();
        for (JsonElement e : server.state().array("specialPrograms")) {
            JsonObject p = e.getAsJsonObject();
            String hmoId = p.get("hmoId").getAsString();
            if (contactId.isEmpty() || hmoId.isEmpty() || contactId.equals(hmoId)) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"id", "name", "icon", "desc"}) {
                    row.add(f, p.get(f));
                }
                list.add(row);
            }
        }
        return call.ok(list);
    }

    private JsonObject specialManageDetail(Call call) {
        JsonObject p = server.state().find("specialPrograms", "id", String.valueOf(call.num("userId", 0)));
        if (p == null) {
            return call.fail("该专项管理不存在");
        }
        JsonObject data = p.getAsJsonObject("detail").deepCopy();
        data.add("name", p.get("name"));
        return call.ok(data);
    }
}
