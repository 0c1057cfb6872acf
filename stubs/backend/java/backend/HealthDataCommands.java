// Stand-in for the app's backend server, which can't be had: health data commands (full data download,
// incremental record sync with a withdrawn Huawei cloud authorization, alarm clocks).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class HealthDataCommands {

    private final BackendServer server;

    HealthDataCommands(BackendServer server) {
        this.server = server;
        server.on("FullData", true, this::fullData);
        server.on("RecordSync", true, this::recordSync);
        server.on("AlarmClockList", true, this::alarmClockList);
    }

    /**
     * Packs all of the user's records into a zip (one entry ciyunfulldata.txt = {"data": [records]}), served
     * by GET at the returned url; lasttime is the server time the snapshot was taken.
     */
    private JsonObject fullData(Call call) throws IOException {
        State state = server.state();
        long lasttime = state.stamp();
        JsonArray records = new JsonArray();
        for (State.Record r : call.user.records) {
            if (!r.deleted) {
                records.add(record(r));
            }
        }
        JsonObject file = new JsonObject();
        file.add("data", records);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("ciyunfulldata.txt"));
            zip.write(file.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        String path = "/fulldata/" + call.user.userid + "-" + lasttime + ".zip";
        state.files.put(path, bytes.toByteArray());
        JsonObject data = new JsonObject();
        data.addProperty("lasttime", lasttime);
        data.addProperty("url", call.baseUrl + path);
        return call.ok(data);
    }

    /**
     * Stores the uploaded records (datas) and answers save = [{id, serverId}] for them, datas = records
     * changed by others since the request's lasttime, deletes = records removed since then, and the new lasttime.
     */
    private JsonObject recordSync(Call call) {
        State state = server.state();
        long since = call.str("lasttime").isEmpty() ? 0 : Long.parseLong(call.str("lasttime"));
        JsonArray save = new JsonArray();
        Set<State.Record> uploaded = new HashSet<>();
        JsonElement datas = call.field("datas");
        if (datas != null) {
            for (JsonElement e : datas.getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                State.Record r = new State.Record();
                r.serverId = state.newServerId();
                r.type = text(in, "type");
                r.value = text(in, "value");
                r.time = text(in, "time");
                r.source = text(in, "source");
                r.deviceName = text(in, "deviceName");
                r.sn = text(in, "sn");
                r.stamp = state.stamp();
                call.user.records.add(r);
                uploaded.add(r);
                JsonObject saved = new JsonObject();
                saved.add("id", in.get("id"));
                saved.addProperty("serverId", r.serverId);
                save.add(saved);
            }
        }
        JsonArray changed = new JsonArray();
        JsonArray deletes = new JsonArray();
        for (State.Record r : call.user.records) {
            if (r.stamp > since && !uploaded.contains(r)) {
                if (r.deleted) {
                    JsonObject d = new JsonObject();
                    d.addProperty("serverId", r.serverId);
                    deletes.add(d);
                } else {
                    changed.add(record(r));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("lasttime", state.stamp());
        data.add("datas", changed);
        data.add("deletes", deletes);
        data.add("save", save);
        // a bound Huawei cloud service whose authorization was withdrawn at Huawei: the page to authorize it again
        for (JsonObject service : call.user.services) {
            JsonObject bound = service.getAsJsonObject("serviceList");
            if (service.has("authWithdrawn") && bound != null && "huaweiCloud".equals(bound.get("companyCode").getAsString())) {
                JsonObject withdrawn = service.getAsJsonObject("authWithdrawn");
                data.add("huaweiError", withdrawn.get("url"));
                data.add("huaweiErrMsg", withdrawn.get("msg"));
                data.add("huaweiSn", bound.get("qrCode"));
                data.add("huaweiErrCode", withdrawn.get("code"));
            }
        }
        return call.ok(data);
    }

    /** The user's alarm clocks (AlarmClockEntity.Data list). */
    private JsonObject alarmClockList(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject clock : call.user.clocks) {
            list.add(clock.deepCopy());
        }
        return call.ok(list);
    }

    /** A record as SynchronousItem.UpdataItem / DownItem. */
    private static JsonObject record(State.Record r) {
        JsonObject o = new JsonObject();
        o.addProperty("serverId", r.serverId);
        o.addProperty("type", r.type);
        o.addProperty("value", r.value);
        o.addProperty("time", r.time);
        o.addProperty("source", r.source);
        o.addProperty("deviceName", r.deviceName);
        o.addProperty("sn", r.sn);
        o.addProperty("companyId", r.companyId);
        o.addProperty("companyName", r.companyName);
        return o;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
