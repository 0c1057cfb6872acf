// Stand-in for the app's backend server, which can't be had: the main screen's commands (version check and its package download,
// service hall and following an institution, the "my service" summary, the user's hall tools and their order, hot search words,
// the messages of a chat and their events, the health risk prompts, the service packages, a hall item's doctor teams,
// the user's interpretations).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class MainCommands {

    private final BackendServer server;
    /** Tool ids in the order a user saved, per user (a fresh State has fresh users, so this resets too). */
    private final Map<State.User, JsonArray> toolOrders = new WeakHashMap<>();
    /** Relatives a user added ({name, relationship}), per user. */
    private final Map<State.User, JsonArray> relatives = new WeakHashMap<>();
    /** Ids of the chat messages whose event a user opened, per user. */
    private final Map<State.User, java.util.Set<String>> openedMsgs = new WeakHashMap<>();

    MainCommands(BackendServer server) {
        this.server = server;
        server.on("CheckUp", false, this::checkUp);
        server.on("HotSearch", false, this::hotSearch);
        server.on("ServiceHallTwo", false, this::serviceHall);
        server.on("HmoAttention", true, this::hmoAttention);
        server.on("HealthToolsList", true, this::healthToolsList);
        server.on("HealthToolsSort", true, this::healthToolsSort);
        server.on("CiNewsByCategroy", false, this::ciNews);
        server.on("PersonChat", true, this::personChat);
        server.on("HealthNoRisk", true, this::healthNoRisk);
        server.on("AddRelationshipList", true, this::addRelationship);
        server.on("MyService", true, this::myService);
        server.on("ChatMsg", true, this::chatMsg);
        server.on("GetChatMsgEvent", true, this::chatMsgEvent);
        server.on("RiskPrompt", true, this::riskPrompt);
        server.on("MyAnalysis", true, this::myAnalysis);
        server.on("PersonItem", true, this::personItem);
        server.on("ProjectManagerList", false, this::projectManagers);
    }

    /** data = the seed's appVersion (AppEntity) when its vercode is above the one sent, else no data. */
    private JsonObject checkUp(Call call) {
        JsonObject latest = server.state().seed.getAsJsonObject("appVersion");
        if (latest == null || latest.get("vercode").getAsInt() <= call.num("vercode", 0)) {
            return call.ok(null, "已是最新版本");
        }
        JsonObject app = latest.deepCopy();
        app.remove("vercode");
        // the offered package is served by GET at its url's path (a few stand-in bytes, not a real APK)
        String path = java.net.URI.create(app.get("appurl").getAsString()).getPath();
        server.state().files.putIfAbsent(path, ("stand-in package " + latest.get("vercode").getAsString())
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return call.ok(app);
    }

    private JsonObject hotSearch(Call call) {
        JsonArray words = new JsonArray();
        for (JsonElement w : server.state().array("hotSearchWords")) {
            JsonObject o = new JsonObject();
            o.addProperty("title", w.getAsString());
            words.add(o);
        }
        return call.ok(words);
    }

    /**
     * The hall of hmoId (or of the user's followed institution when none is sent): the institution
     * from the seed's institutions, its hall details from serviceHalls (serviceId: its online helper's
     * consult service; tjyyUrl: its examination appointment page), medNumber: how many reports the
     * signed-in user has (as CheckReport lists them), and every institution for the switch list. An
     * institution whose service ended answers 403; an unknown one 17 (no service).
     */
    private JsonObject serviceHall(Call call) throws Exception {
        State state = server.state();
        String hmoId = call.str("hmoId");
        if (hmoId.isEmpty() && call.user != null) {
            hmoId = call.user.attentionHmoId;
        }
        JsonObject inst = state.find("institutions", "hmoId", hmoId);
        if (inst == null) {
            return call.fail(17, "暂无机构服务");
        }
        JsonObject hall = state.find("serviceHalls", "hmoId", hmoId);
        if (hall != null && hall.has("ended") && hall.get("ended").getAsBoolean()) {
            return call.fail(403, "该机构服务已结束");
        }
        JsonObject hmo = new JsonObject();
        hmo.addProperty("id", hmoId);
        hmo.addProperty("name", inst.get("name").getAsString());
        JsonObject data = new JsonObject();
        JsonArray tools = new JsonArray();
        if (hall != null) {
            for (String k : new String[]{"phone", "banner", "hmoIcon", "addressUrl", "detailUrl", "hmoShopUrl"}) {
                if (hall.has(k)) hmo.add(k, hall.get(k));
            }
            if (hall.has("serviceId")) data.add("serviceId", hall.get("serviceId"));
            for (String k : new String[]{"phyUrl", "tjyyUrl", "goodsList", "healthcardGoods", "serviceSpecialty", "mainTools"}) {
                if (hall.has(k)) data.add(k, hall.get(k).deepCopy());
            }
            tools = orderedTools(call.user, hall);
        }
        // distance: metres from the position the app sends (lng/lat) to the institution's (the seed's lat/lng)
        if (!call.str("lng").isEmpty() && !call.str("lat").isEmpty() && inst.has("lat") && inst.has("lng")) {
            hmo.addProperty("distance", String.valueOf(Math.round(metres(Double.parseDouble(call.str("lat")),
                    Double.parseDouble(call.str("lng")), inst.get("lat").getAsDouble(), inst.get("lng").getAsDouble()))));
        }
        // hmoFlag 1 marks an institution that works with the bank e-card (the seed hall's hmoFlag), else 0.
        hmo.addProperty("hmoFlag", hall != null && hall.has("hmoFlag") ? hall.get("hmoFlag").getAsInt() : 0);
        data.add("hmo", hmo);
        data.addProperty("medNumber", reportCount(call));
        data.add("healthTools", tools);
        data.addProperty("hmoHealthToolsCount", tools.size());
        JsonArray list = new JsonArray();
        for (JsonElement e : state.array("institutions")) {
            JsonObject o = new JsonObject();
            o.add("id", e.getAsJsonObject().get("hmoId"));
            o.add("name", e.getAsJsonObject().get("name"));
            list.add(o);
        }
        data.add("hmoList", list);
        return call.ok(data);
    }

    /** The great-circle distance in metres between two positions (haversine, mean earth radius). */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** type 1 follows hmoId, any other type stops following it. */
    private JsonObject hmoAttention(Call call) {
        String hmoId = call.str("hmoId");
        if (server.state().find("institutions", "hmoId", hmoId) == null) {
            return call.fail("机构不存在");
        }
        if (call.num("type", 1) == 1) {
            call.user.attentionHmoId = hmoId;
        } else if (hmoId.equals(call.user.attentionHmoId)) {
            call.user.attentionHmoId = "";
        }
        return call.ok(null);
    }

    /** The tools of the institution sent as userId (the app sends the hmo id there), in the user's order. */
    private JsonObject healthToolsList(Call call) {
        JsonObject hall = server.state().find("serviceHalls", "hmoId", call.str("userId"));
        JsonObject data = new JsonObject();
        data.add("appList", hall == null ? new JsonArray() : orderedTools(call.user, hall));
        return call.ok(data);
    }

    /** Saves the order of the tool ids in list. */
    private JsonObject healthToolsSort(Call call) {
        JsonElement list = call.field("list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return call.fail("排序列表为空");
        }
        JsonArray ids = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            ids.add(e.getAsJsonObject().get("id"));
        }
        toolOrders.put(call.user, ids);
        return call.ok(null);
    }

    /**
     * News of categoryId (any category when empty), newest first, pageSize at most. pageIndex 1 (load
     * more) lists only news published before startTime. The app sends the search keyword as endTime:
     * when set, only titles holding it. Nothing left answers 17 (no news).
     */
    private JsonObject ciNews(Call call) {
        String category = call.str("categoryId");
        String before = call.num("pageIndex", 0) == 1 ? call.str("startTime") : "";
        String keyword = call.str("endTime");
        int size = call.num("pageSize", 10);
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : server.state().array("news")) {
            JsonObject n = e.getAsJsonObject();
            if (!category.isEmpty() && !category.equals(n.get("categoryId").getAsString())) continue;
            if (!keyword.isEmpty() && !n.get("title").getAsString().contains(keyword)) continue;
            if (!before.isEmpty() && n.get("publishTime").getAsString().compareTo(before) >= 0) continue;
            found.add(n);
        }
        found.sort((a, b) -> b.get("publishTime").getAsString().compareTo(a.get("publishTime").getAsString()));
        if (found.isEmpty()) {
            return call.fail(17, "暂无资讯");
        }
        JsonArray list = new JsonArray();
        for (JsonObject n : found.subList(0, Math.min(size, found.size()))) {
            JsonObject o = n.deepCopy();
            o.remove("categoryId");
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return call.ok(data);
    }

    /** The user's chat sessions: one per consultation of the seed (by mobile) with its doctor, its head and its last message. */
    private JsonObject personChat(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.state().array("consultations")) {
            JsonObject c = e.getAsJsonObject();
            if (!call.user.mobile.equals(c.get("mobile").getAsString())) continue;
            JsonObject chat = new JsonObject();
            chat.addProperty("chatId", c.get("id").getAsLong());
            chat.add("chatName", c.get("doctor"));
            chat.add("name", c.get("doctor"));
            chat.addProperty("state", "0");
            chat.addProperty("unReadMsgs", "0");
            chat.addProperty("chatType", 1);
            // the last message of the chat (seed chatMessages) and when it came
            JsonObject last = null;
            for (JsonElement m : server.state().array("chatMessages")) {
                JsonObject msg = m.getAsJsonObject();
                if (c.get("id").getAsString().equals(msg.get("chatId").getAsString())
                        && (last == null || msg.get("id").getAsInt() > last.get("id").getAsInt())) last = msg;
            }
            chat.addProperty("lastMsgText", last == null ? "" : last.get("text").getAsString());
            if (last != null) chat.addProperty("lastMsgTime", last.get("date").getAsString() + ":00");
            if (c.has("headImg")) chat.add("headImg", c.get("headImg"));
            chat.addProperty("url", "http://api.service.example/h5/im/" + c.get("id").getAsString());
            list.add(chat);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return call.ok(data);
    }

    /** The recommended evaluations (seed riskEvaluations) for a user without known risks. */
    private JsonObject healthNoRisk(Call call) {
        return call.ok(server.state().array("riskEvaluations").deepCopy());
    }

    /** Adds a relative: the app sends the name as dataid and the relationship as serviceId; both are needed. */
    private JsonObject addRelationship(Call call) {
        String name = call.str("dataid").trim();
        String relationship = call.str("serviceId").trim();
        if (name.isEmpty() || relationship.isEmpty()) {
            return call.fail("请填写关系和姓名");
        }
        JsonObject relative = new JsonObject();
        relative.addProperty("name", name);
        relative.addProperty("relationship", relationship);
        relatives.computeIfAbsent(call.user, u -> new JsonArray()).add(relative);
        FamilyCommands.add(server.state(), call.user, relationship, name);
        return call.ok(null);
    }

    /**
     * The "my service" summary of the signed-in user: name, age and sex, the health archive page, and the signs worked out from
     * the profile (BMI from height and weight, index 1; level -1 under 18.5, 1 from 24, else 0).
     */
    private JsonObject myService(Call call) {
        State.User u = call.user;
        JsonObject data = new JsonObject();
        data.addProperty("name", u.name.isEmpty() ? u.nickname : u.name);
        data.addProperty("age", u.age > 0 ? String.valueOf(u.age) : "");
        data.addProperty("gender", u.sex);
        data.addProperty("unphycount", 0);
        // the user's health archive page (its title from the seed's settings)
        data.addProperty("archivesTitle", server.state().setting("archivesTitle"));
        data.addProperty("archivesUrl", call.baseUrl + "/h5/archives.html?personId=" + u.personId);
        JsonArray signs = new JsonArray();
        if (u.height > 0 && u.weight > 0) {
            double m = u.height / 100.0;
            double bmi = Math.round(u.weight / (m * m) * 10) / 10.0;
            JsonObject sign = new JsonObject();
            sign.addProperty("title", "BMI");
            sign.addProperty("index", 1);
            sign.addProperty("value", String.valueOf(bmi));
            sign.addProperty("level", bmi < 18.5 ? -1 : bmi >= 24 ? 1 : 0);
            sign.addProperty("unit", "kg/m²");
            signs.add(sign);
        }
        data.add("myHealth", signs);
        data.add("myHealthAll", signs.deepCopy());
        return call.ok(data);
    }

    /** The user's consultation (seed consultations, by mobile) with this id, or null. */
    private JsonObject ownChat(State.User u, String chatId) {
        JsonObject c = server.state().find("consultations", "id", chatId);
        return c != null && u.mobile.equals(c.get("mobile").getAsString()) ? c : null;
    }

    /**
     * The messages of chatId (seed chatMessages), oldest first; with firstMsgId only those before it, at most
     * pageSize (20). Each message is sent as {date, withdrawFlag, fp, data: {k, u, m: {t, c: {t, s}}}}: m.t is its
     * type (1 from the user, 2 from the doctor, 105 course, 201 follow-up), c.s is "1" until the user opened its
     * event, then "2". Another user's chat answers "会话不存在".
     */
    private JsonObject chatMsg(Call call) {
        String chatId = call.str("chatId");
        if (ownChat(call.user, chatId) == null) {
            return call.fail("会话不存在");
        }
        int before = call.num("firstMsgId", 0);
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : server.state().array("chatMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (!chatId.equals(m.get("chatId").getAsString())) continue;
            if (before > 0 && m.get("id").getAsInt() >= before) continue;
            found.add(m);
        }
        found.sort((a, b) -> a.get("id").getAsInt() - b.get("id").getAsInt());
        found = found.subList(Math.max(0, found.size() - call.num("pageSize", 20)), found.size());
        java.util.Set<String> opened = openedMsgs.getOrDefault(call.user, java.util.Collections.emptySet());
        JsonArray list = new JsonArray();
        for (JsonObject m : found) {
            JsonObject content = new JsonObject();
            content.add("t", m.get("text"));
            content.addProperty("s", opened.contains(m.get("id").getAsString()) ? "2" : "1");
            JsonObject body = new JsonObject();
            body.add("t", m.get("type"));
            body.add("c", content);
            JsonObject packet = new JsonObject();
            packet.add("k", m.get("id"));
            packet.addProperty("u", m.get("type").getAsInt() == 1 ? call.user.userid : "doctor");
            packet.add("m", body);
            JsonObject msg = new JsonObject();
            msg.add("date", m.get("date"));
            msg.addProperty("withdrawFlag", "0");
            msg.addProperty("fp", chatId + "-" + m.get("id").getAsString());
            msg.add("data", packet);
            list.add(msg);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("firstMsgId", found.isEmpty() ? 0 : found.get(0).get("id").getAsInt());
        return call.ok(data);
    }

    /**
     * The event of the message fp ("chatId-msgId", as ChatMsg sends it): the page of a message that has one
     * (its url), and the message counts as opened from then on. A message without a page, or one of another
     * user's chat, answers a failure.
     */
    private JsonObject chatMsgEvent(Call call) {
        String[] fp = call.str("fp").split("-", 2);
        if (fp.length != 2 || ownChat(call.user, fp[0]) == null) {
            return call.fail("消息不存在");
        }
        for (JsonElement e : server.state().array("chatMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (!fp[0].equals(m.get("chatId").getAsString()) || !fp[1].equals(m.get("id").getAsString())) continue;
            if (!m.has("url")) {
                return call.fail("该消息没有详情");
            }
            openedMsgs.computeIfAbsent(call.user, u -> new java.util.HashSet<>()).add(fp[1]);
            JsonObject data = new JsonObject();
            data.add("url", m.get("url"));
            data.addProperty("target", "web");
            return call.ok(data);
        }
        return call.fail("消息不存在");
    }

    /**
     * The user's health risks: the body weight when the profile's BMI is out of range (below 18.5 or from 24,
     * with the prompt and the colour of the level), the recommended evaluations (seed riskEvaluations) and the
     * latest report (reportLabel: its id, name, date, page and a label for each item out of its limits).
     * A user whose height or weight is unknown has no body data.
     */
    private JsonObject riskPrompt(Call call) {
        State.User u = call.user;
        JsonArray body = new JsonArray();
        if (u.height > 0 && u.weight > 0) {
            double m = u.height / 100.0;
            double bmi = Math.round(u.weight / (m * m) * 10) / 10.0;
            if (bmi < 18.5 || bmi >= 24) {
                JsonObject item = new JsonObject();
                item.addProperty("type", "000001010200");
                item.addProperty("name", "体重");
                item.addProperty("value", u.weight + "kg");
                item.addProperty("time", "");
                item.addProperty("prompt", bmi < 18.5 ? "偏瘦(BMI " + bmi + ")" : bmi >= 28 ? "肥胖(BMI " + bmi + ")" : "超重(BMI " + bmi + ")");
                item.addProperty("color", bmi < 18.5 ? "ox3A8EE6" : "oxF25B4B");
                body.add(item);
            }
        }
        JsonArray evaluations = new JsonArray();
        for (JsonElement e : server.state().array("riskEvaluations")) {
            JsonObject item = new JsonObject();
            item.add("name", e.getAsJsonObject().get("name"));
            item.add("url", e.getAsJsonObject().get("evalUrl"));
            evaluations.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("bodyData", body);
        data.add("evaluation", evaluations);
        JsonObject latest = null;
        for (JsonElement e : server.state().array("reports")) {
            JsonObject r = e.getAsJsonObject();
            if (latest == null || r.get("exec_date").getAsString().compareTo(latest.get("exec_date").getAsString()) > 0) {
                latest = r;
            }
        }
        if (latest != null) {
            JsonArray labels = new JsonArray();
            JsonObject detail = server.state().find("reportDetails", "reportId", latest.get("id").getAsString());
            for (JsonElement e : detail == null ? new JsonArray() : detail.getAsJsonArray("items")) {
                int over = ReportCommands.over(e.getAsJsonObject());
                if (over != 1) {
                    JsonObject label = new JsonObject();
                    label.addProperty("labelName", e.getAsJsonObject().get("field").getAsString()
                            + (over == 4 ? "偏高" : over == 3 ? "偏低" : "异常"));
                    labels.add(label);
                }
            }
            JsonObject report = new JsonObject();
            report.add("rptId", latest.get("id"));
            report.add("rptName", latest.get("name"));
            report.add("time", latest.get("exec_date"));
            report.add("url", latest.get("url"));
            report.add("labelNames", labels);
            data.add("reportLabel", report);
        }
        return call.ok(data);
    }

    /**
     * The user's interpretations (seed analyses of the user's mobile), newest first, as the message text: one
     * paragraph each, "time title (doctor)" and its content. No text when the user has none.
     */
    private JsonObject myAnalysis(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.state().array("analyses")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("mobile").getAsString().equals(call.user.mobile)) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        StringBuilder text = new StringBuilder();
        for (JsonObject row : rows) {
            text.append(text.length() > 0 ? "\n\n" : "").append(row.get("time").getAsString()).append(" ")
                    .append(row.get("title").getAsString()).append("（").append(row.get("doctor").getAsString())
                    .append("）\n").append(row.get("content").getAsString());
        }
        return call.ok(null, text.toString());
    }

    /**
     * The service packages of the user's followed institution (seed personItems by hmoId): {type, name, remarks,
     * url, headImg, state}; state "2" (in use) for the VIP package of a VIP user, else "0".
     */
    private JsonObject personItem(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.state().array("personItems")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (!call.user.attentionHmoId.equals(item.remove("hmoId").getAsString())) continue;
            item.addProperty("state", "VIP".equals(item.get("name").getAsString()) && call.user.vipFlag == 1 ? "2" : "0");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return call.ok(data);
    }

    /**
     * The doctor teams of a service item of an institution's hall: recheckId is the hmo id, checkId the item's id
     * in its serviceSpecialty, whose groups name seed doctorGroups: {serviceId, name, head, title (the team's
     * first doctor and job)}. An item without teams answers 17.
     */
    private JsonObject projectManagers(Call call) {
        State state = server.state();
        JsonObject hall = state.find("serviceHalls", "hmoId", call.str("recheckId"));
        JsonArray list = new JsonArray();
        if (hall != null && hall.has("serviceSpecialty")) {
            for (JsonElement e : hall.getAsJsonArray("serviceSpecialty")) {
                JsonObject item = e.getAsJsonObject();
                if (!call.str("checkId").equals(item.get("id").getAsString()) || !item.has("groups")) continue;
                for (JsonElement id : item.getAsJsonArray("groups")) {
                    JsonObject group = state.find("doctorGroups", "groupId", id.getAsString());
                    if (group == null) continue;
                    JsonObject o = new JsonObject();
                    o.add("serviceId", group.get("groupId"));
                    o.add("name", group.get("serviceName"));
                    o.add("head", group.get("hmoLogo"));
                    String title = "";
                    if (group.has("healthMd") && group.getAsJsonArray("healthMd").size() > 0) {
                        JsonObject md = group.getAsJsonArray("healthMd").get(0).getAsJsonObject();
                        title = md.get("userName").getAsString() + " " + md.get("jobName").getAsString();
                    }
                    o.addProperty("title", title);
                    list.add(o);
                }
            }
        }
        if (list.size() == 0) {
            return call.fail(17, "暂无医生");
        }
        return call.ok(list);
    }

    /** The number of reports CheckReport lists for the signed-in user (0 signed out or with none). */
    private int reportCount(Call call) throws Exception {
        if (call.user == null) {
            return 0;
        }
        JsonObject reply = server.command("CheckReport").run(call);
        return reply.has("data") ? reply.getAsJsonObject("data").get("medNumber").getAsInt() : 0;
    }

    private JsonArray orderedTools(State.User user, JsonObject hall) {
        JsonArray all = hall.has("healthTools") ? hall.getAsJsonArray("healthTools") : new JsonArray();
        JsonArray order = user == null ? null : toolOrders.get(user);
        if (order == null) {
            return all.deepCopy();
        }
        JsonArray out = new JsonArray();
        for (JsonElement id : order) {
            for (JsonElement t : all) {
                if (t.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) out.add(t.deepCopy());
            }
        }
        for (JsonElement t : all) {
            if (!order.contains(t.getAsJsonObject().get("id"))) out.add(t.deepCopy());
        }
        return out;
    }
}
