// Stand-in for the app's backend server, which can't be had: examination reports (the report list,
// picture/document reports created, read, edited and deleted, their files uploaded, recheck suggestions,
// a report's detail with its items out of limits, an item's results over the years, the report analysis,
// the personalised report drawn from all of them, a report's PDF download address).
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
    private int nextImageId = 7001;
    /** The upload command of the other areas (pictures of readings); report files (type 4) are taken here. */
    private final BackendServer.Command otherUploads;

    ReportCommands(BackendServer server) {
        this.server = server;
        server.on("CheckReport", true, this::checkReport);
        server.on("EditImgPhyExam", true, this::editReport);
        server.on("ImgPhyExamDetails", true, this::reportDetails);
        server.on("DelImgPhyExam", true, this::deleteReport);
        server.on("DelPhyExamImg", true, this::deleteImages);
        server.on("RecheckSuggest", true, this::recheckSuggest);
        server.on("AcceptRecheck", true, this::acceptRecheck);
        server.on("PrimitivePhyExamDetails", true, this::primitiveDetails);
        server.on("PhyExamReportform", true, this::itemForm);
        server.on("PersonalityCustomizationList", true, this::analysis);
        server.on("PersonalityCustomizationHealthReport", true, this::personalReport);
        server.on("HealthReportUrl", true, this::reportUrl);
        otherUploads = server.command("ImgUp");
        server.on("ImgUp", true, this::upload);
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

    /**
     * A file of one of the user's reports (type 4, id = the report): kept and listed as the report's image
     * (data.url); 89 when the report is gone (the app then drops its queued files), refused without a file.
     * Other uploads go to the command registered before.
     */
    private JsonObject upload(Call call) throws Exception {
        if (call.num("type", 0) != 4) {
            return otherUploads != null ? otherUploads.run(call) : call.fail("未知的上传");
        }
        JsonObject report = findMine(call, call.str("id"));
        if (report == null) {
            return call.fail(89, "体检报告已经被删除");
        }
        if (call.form == null || call.form.file == null || call.form.file.length == 0) {
            return call.fail("没有收到文件");
        }
        int imageId = nextImageId++;
        String name = call.str("fileName").isEmpty() ? call.form.fileName : call.str("fileName");
        String path = "/upload/report/" + report.get("id").getAsString() + "/" + imageId + "-" + call.form.fileName;
        server.state().files.put(path, call.form.file);
        JsonObject image = new JsonObject();
        image.addProperty("id", imageId);
        image.addProperty("photoID", call.num("ordernum", 1));
        image.addProperty("imageName", name);
        image.addProperty("imageUrl", call.baseUrl + path);
        image.addProperty("smlImageUrl", call.baseUrl + path);
        image.addProperty("fileSize", call.form.file.length);
        report.getAsJsonArray("items").add(image);
        JsonObject data = new JsonObject();
        data.addProperty("url", call.baseUrl + path);
        return call.ok(data, "上传成功");
    }

    /** The seed's "reportDetails" entry of a report id, or null. */
    private JsonObject detailOf(String reportId) {
        return server.state().find("reportDetails", "reportId", reportId);
    }

    /** 4 above the upper limit, 3 below the lower one, 2 a text result other than the normal one, 1 within. */
    static int over(JsonObject item) {
        String value = item.get("value").getAsString();
        if (item.has("normalValue")) {
            return value.equals(item.get("normalValue").getAsString()) ? 1 : 2;
        }
        double v = Double.parseDouble(value);
        if (v > item.get("upLimit").getAsDouble()) {
            return 4;
        }
        return v < item.get("downLimit").getAsDouble() ? 3 : 1;
    }

    private static String limit(JsonObject item) {
        return item.has("normalValue") ? item.get("normalValue").getAsString()
                : item.get("downLimit").getAsString() + "-" + item.get("upLimit").getAsString();
    }

    /**
     * data = {summaryExplain, outLimits (the items whose result is out of its limits, with over 2/3/4),
     * primReportDetail {section: {field: "value unit"}}}; 17 for a report without a detail.
     */
    private JsonObject primitiveDetails(Call call) {
        JsonObject detail = detailOf(call.str("reportId"));
        if (detail == null) {
            return call.fail(17, "暂无报告详情");
        }
        JsonArray outLimits = new JsonArray();
        JsonObject sections = new JsonObject();
        for (JsonElement e : detail.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            int over = over(item);
            String unit = item.has("unit") ? item.get("unit").getAsString() : "";
            if (over != 1) {
                JsonObject row = new JsonObject();
                row.addProperty("field", item.get("field").getAsString());
                row.addProperty("fieldId", item.get("fieldId").getAsString());
                row.addProperty("type", item.get("type").getAsInt());
                row.addProperty("unit", unit);
                row.addProperty("limit", limit(item));
                row.addProperty("value", item.get("value").getAsString());
                row.addProperty("over", over);
                outLimits.add(row);
            }
            String section = item.get("section").getAsString();
            if (!sections.has(section)) {
                sections.add(section, new JsonObject());
            }
            sections.getAsJsonObject(section).addProperty(item.get("field").getAsString(),
                    (item.get("value").getAsString() + " " + unit).trim());
        }
        JsonObject data = new JsonObject();
        data.addProperty("summaryExplain", detail.get("summaryExplain").getAsString());
        data.add("outLimits", outLimits);
        data.add("primReportDetail", sections);
        return call.ok(data);
    }

    /**
     * An item's results over the years (its earlier results, then the one of its report), in the form of its
     * type: 0 value with upLimit/downLimit, 1 text, 2 value with yValue/yUpLimit/yDownLimit; plus explainhigh,
     * explainlow and itemResultDesc. 17 for an unknown item or a type other than the item's.
     */
    private JsonObject itemForm(Call call) {
        String fieldId = call.str("fieldId");
        int type = call.num("type", -1);
        for (JsonElement d : server.state().array("reportDetails")) {
            JsonObject detail = d.getAsJsonObject();
            JsonObject report = server.state().find("reports", "id", detail.get("reportId").getAsString());
            for (JsonElement e : detail.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (!item.get("fieldId").getAsString().equals(fieldId)) {
                    continue;
                }
                if (item.get("type").getAsInt() != type) {
                    return call.fail(17, "暂无该指标数据");
                }
                JsonArray results = new JsonArray();
                if (item.has("history")) {
                    results.addAll(item.getAsJsonArray("history"));
                }
                JsonObject current = new JsonObject();
                current.addProperty("time", report != null ? report.get("exec_date").getAsString() : "");
                current.addProperty("value", item.get("value").getAsString());
                results.add(current);
                String unit = item.has("unit") ? item.get("unit").getAsString() : "";
                JsonArray content = new JsonArray();
                for (JsonElement r : results) {
                    JsonObject result = r.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("time", result.get("time").getAsString());
                    row.addProperty("unit", unit);
                    if (type == 1) {
                        row.addProperty("text", result.get("value").getAsString());
                    } else {
                        row.addProperty("value", result.get("value").getAsString());
                        row.addProperty(type == 0 ? "upLimit" : "yUpLimit", item.get("upLimit").getAsString());
                        row.addProperty(type == 0 ? "downLimit" : "yDownLimit", item.get("downLimit").getAsString());
                        if (type == 2) {
                            row.addProperty("yValue", result.get("value").getAsString());
                            row.addProperty("priValue", result.get("value").getAsString());
                        }
                    }
                    content.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("content", content);
                for (String key : new String[]{"explainhigh", "explainlow", "itemResultDesc"}) {
                    if (item.has(key)) {
                        data.add(key, item.get(key));
                    }
                }
                return call.ok(data);
            }
        }
        return call.fail(17, "暂无该指标数据");
    }

    /**
     * The analysis of a report (dataid): data = {rpt (the report), danger (its items out of limits: title,
     * state 偏高/偏低/异常), suggest (the recheck suggestions, comma separated), plan (1 when there is anything to
     * act on)}. 17 for a report the user can't see.
     */
    private JsonObject analysis(Call call) {
        String id = call.str("dataid");
        JsonObject rpt = server.state().find("reports", "id", id);
        if (rpt == null) {
            return call.fail(17, "报告不存在");
        }
        JsonObject detail = detailOf(id);
        JsonArray danger = new JsonArray();
        if (detail != null) {
            for (JsonElement e : detail.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                int over = over(item);
                if (over != 1) {
                    JsonObject row = new JsonObject();
                    row.addProperty("title", item.get("field").getAsString() + " " + item.get("value").getAsString());
                    row.addProperty("state", over == 4 ? "偏高" : over == 3 ? "偏低" : "异常");
                    danger.add(row);
                }
            }
        }
        StringBuilder suggest = new StringBuilder();
        if (danger.size() > 0) {
            for (JsonElement e : server.state().array("recheckSuggestions")) {
                suggest.append(suggest.length() > 0 ? "," : "").append(e.getAsJsonObject().get("content").getAsString());
            }
        }
        JsonObject data = new JsonObject();
        data.add("rpt", rpt);
        data.add("danger", danger);
        data.addProperty("suggest", suggest.toString());
        data.addProperty("plan", danger.size() > 0 ? 1 : 0);
        return call.ok(data);
    }

    /**
     * The user's personalised report as text (message): how many reports the user has (the seed's and the user's
     * own), the latest one, the items out of limits in their details and the recheck suggestions; 17 without reports.
     */
    private JsonObject personalReport(Call call) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : server.state().array("reports")) {
            JsonObject r = e.getAsJsonObject();
            all.add(r);
        }
        String latestName = null;
        String latestDate = "";
        for (JsonObject r : all) {
            if (r.get("exec_date").getAsString().compareTo(latestDate) > 0) {
                latestDate = r.get("exec_date").getAsString();
                latestName = r.get("name").getAsString();
            }
        }
        for (JsonObject r : mine(call)) {
            if (r.get("medDateString").getAsString().compareTo(latestDate) > 0) {
                latestDate = r.get("medDateString").getAsString();
                latestName = r.get("medCorpName").getAsString();
            }
        }
        int count = all.size() + mine(call).size();
        if (count == 0) {
            return call.fail(17, "暂无报告，无法生成个性化健康报告");
        }
        StringBuilder attention = new StringBuilder();
        for (JsonObject r : all) {
            JsonObject detail = detailOf(r.get("id").getAsString());
            if (detail == null) {
                continue;
            }
            for (JsonElement e : detail.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                int over = over(item);
                if (over != 1) {
                    attention.append(attention.length() > 0 ? "、" : "").append(item.get("field").getAsString())
                            .append(over == 4 ? "偏高" : over == 3 ? "偏低" : "异常");
                }
            }
        }
        StringBuilder text = new StringBuilder("您共有" + count + "份报告，最近一份：" + latestDate + " " + latestName + "。");
        if (attention.length() == 0) {
            text.append("各项指标均在正常范围内。");
        } else {
            text.append("需要关注：").append(attention).append("。");
            for (JsonElement e : server.state().array("recheckSuggestions")) {
                text.append(e.getAsJsonObject().get("content").getAsString()).append("。");
            }
        }
        return call.ok(null, text.toString());
    }

    /**
     * data = {downUrl, fileSize}: the PDF of a report the user can see (the seed's or the user's own), made on
     * request and served by this server under /report/{id}.pdf; 17 for an unknown report.
     */
    private JsonObject reportUrl(Call call) {
        String id = call.str("reportId");
        JsonObject report = server.state().find("reports", "id", id);
        String name = report != null ? report.get("name").getAsString() : null;
        if (report == null && findMine(call, id) != null) {
            name = findMine(call, id).get("medCorpName").getAsString();
        }
        if (name == null) {
            return call.fail(17, "报告不存在");
        }
        String path = "/report/" + id + ".pdf";
        byte[] pdf = ("%PDF-1.4\n% " + name + "\n%%EOF\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        server.state().files.put(path, pdf);
        JsonObject data = new JsonObject();
        data.addProperty("downUrl", call.baseUrl + path);
        data.addProperty("fileSize", String.valueOf(pdf.length));
        return call.ok(data);
    }
}
