// Stand-in for the app's backend server, which can't be had: examination reports (the report list,
// picture/document reports created, read, edited and deleted, recheck suggestions).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class ReportCommands {

    private final BackendServer server;
    /** Per server state: user id -> the reports that user made in the app (newest first). */
    private final Map<State, Map<String, List<JsonObject>>> reports = new WeakHashMap<>();
    /** Per server state: "userid/reportId" of accepted recheck suggestions. */
    private final Map<State, List<String>> accepted = new WeakHashMap<>();
    private int nextReportId = 5001;

    ReportCommands(BackendServer server) {
        this.server = server;
        server.on("CheckReport", true, this::checkReport);
        server.on("EditImgPhyExam", true, this::editReport);
        server.on("ImgPhyExamDetails", true, this::reportDetails);
        server.on("DelImgPhyExam", true, this::deleteReport);
        server.on("DelPhyExamImg", true, this::deleteImages);
        server.on("RecheckSuggest", true, this::recheckSuggest);
        server.on("AcceptRecheck", true, this::acceptRecheck);
    }

    private List<JsonObject> mine(Call call) {
        return reports.computeIfAbsent(server.state(), s -> new HashMap<>())
                .computeIfAbsent(call.user.userid, u -> new ArrayList<>());
    }

    private JsonObject findMine(Call call, String id) {
        for (JsonObject r : mine(call)) {
            if (r.get("id").getAsString().equals(id)) {
                return r;
            }
        }
        return null;
    }

    /**
     * data = {medNumber, types, relates, rpts}: the seed's institution reports ("reports") followed by
     * the user's own picture (format 2) and document (format 3) reports. A type filter other than 0
     * keeps the reports of that type. retcode 17 when nothing is left.
     */
    private JsonObject checkReport(Call call) {
        int type = call.num("size", 0);
        JsonArray rpts = new JsonArray();
        for (JsonElement e : server.state().array("reports")) {
            rpts.add(e);
        }
        for (JsonObject r : mine(call)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", r.get("id").getAsString());
            row.addProperty("name", r.get("medCorpName").getAsString());
            row.addProperty("exec_date", r.get("medDateString").getAsString());
            row.addProperty("group", r.get("medDateString").getAsString().split("-")[0]);
            row.addProperty("format", r.get("fileType").getAsInt() == 2 ? 3 : 2);
            row.addProperty("type", 6);
            row.addProperty("read_flag", 1);
            rpts.add(row);
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : rpts) {
            if (type == 0 || e.getAsJsonObject().get("type").getAsInt() == type) {
                kept.add(e);
            }
        }
        if (kept.size() == 0) {
            return call.fail(17, "暂无报告");
        }
        JsonObject data = new JsonObject();
        data.addProperty("medNumber", kept.size());
        data.add("types", server.state().array("reportTypes"));
        data.add("relates", new JsonArray());
        data.add("rpts", kept);
        return call.ok(data);
    }

    /**
     * Creates (id absent) or edits (id of one of the user's reports) a report. The company name and
     * date are required. data = {id}.
     */
    private JsonObject editReport(Call call) {
        String corp = call.str("medCorpName").trim();
        String date = call.str("medDateString").trim();
        if (corp.isEmpty()) {
            return call.fail("请输入医疗机构名称");
        }
        if (date.isEmpty()) {
            return call.fail("请选择检查日期");
        }
        JsonObject report;
        String id = call.str("id");
        if (id.isEmpty() || "0".equals(id)) {
            report = new JsonObject();
            report.addProperty("id", String.valueOf(nextReportId++));
            report.add("items", new JsonArray());
            mine(call).add(0, report);
        } else {
            report = findMine(call, id);
            if (report == null) {
                return call.fail(89, "报告不存在");
            }
        }
        report.addProperty("medCorpName", corp);
        report.addProperty("medDateString", date);
        report.addProperty("comments", call.str("comments"));
        report.addProperty("reportType", call.str("reportType"));
        report.addProperty("fileType", call.num("fileType", 1));
        JsonObject data = new JsonObject();
        data.addProperty("id", Integer.parseInt(report.get("id").getAsString()));
        BackendServer.log("report " + report.get("id").getAsString() + " saved for " + call.user.userid);
        return call.ok(data, "保存成功");
    }

    /** data = the report with its images; an unknown report or one of another user is refused (17). */
    private JsonObject reportDetails(Call call) {
        JsonObject report = findMine(call, call.str("id"));
        if (report == null) {
            return call.fail(17, "报告不存在");
        }
        JsonObject data = report.deepCopy();
        data.addProperty("iamgeNum", report.getAsJsonArray("items").size());
        return call.ok(data);
    }

    private JsonObject deleteReport(Call call) {
        JsonObject report = findMine(call, call.str("id"));
        if (report == null) {
            return call.fail("报告不存在");
        }
        mine(call).remove(report);
        return call.ok(null, "删除成功");
    }

    /** Removes the listed images (data = [{id}, ...] or {ids: [...]}) from the user's reports. */
    private JsonObject deleteImages(Call call) {
        JsonElement ids = call.data != null && call.data.isJsonArray() ? call.data : call.field("ids");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return call.fail("请选择要删除的图片");
        }
        int removed = 0;
        for (JsonElement e : ids.getAsJsonArray()) {
            String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
            for (JsonObject r : mine(call)) {
                JsonArray items = r.getAsJsonArray("items");
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                        items.remove(i);
                        removed++;
                    }
                }
            }
        }
        return removed == 0 ? call.fail("图片不存在") : call.ok(null);
    }

    /**
     * data = {state (1 once accepted), item[] of the seed's "recheckSuggestions"}; 17 when none. The app sends the
     * report's id as dataid (and its type as reportId).
     */
    private JsonObject recheckSuggest(Call call) {
        JsonArray items = server.state().array("recheckSuggestions");
        if (items.size() == 0) {
            return call.fail(17, "暂无复检建议");
        }
        JsonObject data = new JsonObject();
        data.addProperty("state", accepted(call).contains(call.user.userid + "/" + call.str("dataid")) ? 1 : 0);
        data.add("item", items);
        return call.ok(data);
    }

    private JsonObject acceptRecheck(Call call) {
        String key = call.user.userid + "/" + call.str("dataid");
        if (call.str("dataid").isEmpty()) {
            return call.fail("报告不存在");
        }
        if (!accepted(call).contains(key)) {
            accepted(call).add(key);
        }
        return call.ok(null);
    }

    private List<String> accepted(Call call) {
        return accepted.computeIfAbsent(server.state(), s -> new ArrayList<>());
    }
}
