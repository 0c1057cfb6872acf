// Stand-in for the app's backend server, which can't be had: health-tool commands (memo care items,
// a reading's memo, deleting readings, the screenshot upload of a shared trend).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HealthToolCommands {

    private final BackendServer server;

    HealthToolCommands(BackendServer server) {
        this.server = server;
        server.on("HealthDataNotes", true, this::healthDataNotes);
        server.on("UpdateHdNotes", true, this::updateHdNotes);
        server.on("DeleteData", true, this::deleteData);
        server.on("ImgUp", true, this::imgUp);
    }

    /** The care items a memo can tick, from the seed's healthDataNotes: data = [{notesId, notesName, notesType}]. */
    private JsonObject healthDataNotes(Call call) {
        return call.ok(server.state().array("healthDataNotes").deepCopy());
    }

    /**
     * Sets the memo of the user's record contactId (its serverId) to dataPoolId. The memo is the field of
     * the '|'-separated value that the note type status names (BP/GLU: 4th, AU/BMI: 2nd, WHR: 5th, SP:
     * the whole value); a value too short gets it appended. Refused for a record the user doesn't have.
     */
    private JsonObject updateHdNotes(Call call) {
        State.Record r = find(call.user, call.str("contactId"));
        if (r == null) {
            return call.fail("记录不存在");
        }
        String memo = call.str("dataPoolId");
        String type = r.type == null ? "" : r.type;
        if ("SP".equals(type)) {
            r.value = memo;
        } else {
            int position = "BP".equals(type) || "GLU".equals(type) ? 3
                    : "AU".equals(type) || "BMI".equals(type) ? 1 : "WHR".equals(type) ? 4 : -1;
            if (position < 0) {
                return call.fail("该记录不支持备注");
            }
            String[] fields = (r.value == null ? "" : r.value).split("\\|", -1);
            StringBuilder value = new StringBuilder();
            for (int i = 0; i < Math.max(fields.length, position + 1); i++) {
                if (i > 0) {
                    value.append('|');
                }
                value.append(i == position ? memo : i < fields.length ? fields[i] : "");
            }
            r.value = value.toString();
        }
        r.stamp = server.state().stamp();
        return call.ok(null, "备注已保存");
    }

    /** Deletes the user's records named in data = [{type, id, serverId}]; unknown ones are refused. */
    private JsonObject deleteData(Call call) {
        JsonArray items = call.data != null && call.data.isJsonArray() ? call.data.getAsJsonArray() : new JsonArray();
        if (items.size() == 0) {
            return call.fail("没有要删除的记录");
        }
        for (JsonElement e : items) {
            JsonElement serverId = e.getAsJsonObject().get("serverId");
            State.Record r = find(call.user, serverId == null || serverId.isJsonNull() ? "" : serverId.getAsString());
            if (r == null) {
                return call.fail("记录不存在");
            }
            r.deleted = true;
            r.stamp = server.state().stamp();
        }
        return call.ok(null, "删除成功");
    }

    /**
     * Keeps the picture of an upload (the request's file part) and answers data.url, where a GET serves it.
     * Refused when no picture came with the request.
     */
    private JsonObject imgUp(Call call) {
        if (call.form == null || call.form.file == null || call.form.file.length == 0) {
            return call.fail("没有收到图片");
        }
        String path = "/upload/" + call.user.userid + "/" + server.state().stamp() + "-" + call.form.fileName;
        server.state().files.put(path, call.form.file);
        JsonObject data = new JsonObject();
        data.addProperty("url", call.baseUrl + path);
        return call.ok(data, "上传成功");
    }

    private static State.Record find(State.User user, String serverId) {
        for (State.Record r : user.records) {
            if (!r.deleted && r.serverId != null && r.serverId.equals(serverId)) {
                return r;
            }
        }
        return null;
    }
}
