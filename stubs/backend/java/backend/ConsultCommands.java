// Stand-in for the app's backend server, which can't be had: consultation commands (evaluation tags, rating
// and closing a consultation), the health live list, the teams to find a doctor in, the doctor / service team introductions and the phone
// consultation slots, the user's service history.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

final class ConsultCommands {

    private final BackendServer server;
    /** Per server state (a reset starts afresh): consultation id -> the evaluation that closed it. */
    private final Map<State, Map<String, JsonObject>> closed = new WeakHashMap<>();

    ConsultCommands(BackendServer server) {
        this.server = server;
        server.on("EvaluationTagList", true, this::evaluationTagList);
        server.on("SolveAdvisory", true, this::solveAdvisory);
        server.on("HealthLiveList", true, this::healthLiveList);
        server.on("DoctorGroupView", false, this::doctorGroupView);
        server.on("ServiceIntrod", true, this::serviceIntroduction);
        server.on("FindDoctorList", false, this::findDoctorList);
        server.on("ConsultForPhoneApplyList", true, this::phoneConsultSlots);
        server.on("DoctorServiceHistory", true, this::serviceHistory);
    }

    /**
     * data = one row per consultation of the user, from startIndex, at most size rows: the team it went to (the seed's
     * doctor team with that groupId, else the doctor's name), state 2 with the stars once it was rated, else 1.
     */
    private JsonObject serviceHistory(Call call) {
        State state = server.state();
        Map<String, JsonObject> done = closed.computeIfAbsent(state, s -> new HashMap<>());
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.array("consultations")) {
            JsonObject consult = e.getAsJsonObject();
            if (!consult.get("mobile").getAsString().equals(call.user.mobile)) {
                continue;
            }
            JsonObject group = state.find("doctorGroups", "groupId", consult.get("groupId").getAsString());
            JsonObject evaluation = done.get(consult.get("id").getAsString());
            JsonObject row = new JsonObject();
            row.add("groupId", consult.get("groupId"));
            row.addProperty("groupName", group != null ? group.get("serviceName").getAsString() : consult.get("doctor").getAsString());
            row.addProperty("groupPic", "");
            row.addProperty("groupType", group != null ? group.get("groupType").getAsInt() : 2);
            row.addProperty("groupOpenMode", group != null ? group.get("openMode").getAsInt() : 1);
            row.addProperty("createrType", 1);
            row.addProperty("state", evaluation != null ? 2 : 1);
            row.addProperty("content", consult.get("doctor").getAsString());
            row.addProperty("closeTime", "");
            row.addProperty("evaluateRank", evaluation != null ? evaluation.get("star").getAsInt() : 0);
            rows.add(row);
        }
        int start = call.num("startIndex", 0);
        int size = call.num("size", 20);
        JsonArray data = new JsonArray();
        for (int i = start; i < rows.size() && data.size() < size; i++) {
            data.add(rows.get(i));
        }
        return call.ok(data);
    }

    /** Phone consultation slots of a working day. */
    private static final String[] PHONE_SLOTS = {"09:00-10:00", "10:00-11:00", "14:00-15:00", "15:00-16:00"};

    /**
     * pageIndex 1: data.optionalDate = the next 5 days from tomorrow, weekends left out, each with the day's slots.
     * Any other pageIndex asks for the user's submitted application, which this stand-in never holds (the app sends
     * it as a multipart upload), so it is refused.
     */
    private JsonObject phoneConsultSlots(Call call) {
        if (call.num("pageIndex", 1) != 1) {
            return call.fail("没有找到预约记录");
        }
        JsonArray dates = new JsonArray();
        java.time.LocalDate day = java.time.LocalDate.now();
        while (dates.size() < 5) {
            day = day.plusDays(1);
            if (day.getDayOfWeek().getValue() >= 6) {
                continue;
            }
            JsonObject date = new JsonObject();
            date.addProperty("workDate", day.toString());
            JsonArray times = new JsonArray();
            for (String slot : PHONE_SLOTS) {
                times.add(slot);
            }
            date.add("workTime", times);
            dates.add(date);
        }
        JsonObject data = new JsonObject();
        data.add("optionalDate", dates);
        return call.ok(data);
    }

    /** data = the seed teams still in service (state other than 3): {groupId, serviceName, hmoName, hmoLogo, groupType, openMode}. */
    private JsonObject findDoctorList(Call call) {
        JsonArray data = new JsonArray();
        for (JsonElement e : server.state().array("doctorGroups")) {
            JsonObject group = e.getAsJsonObject();
            if (group.get("state").getAsInt() == 3) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"groupId", "serviceName", "hmoName", "hmoLogo", "groupType", "openMode"}) {
                row.add(key, group.get(key));
            }
            data.add(row);
        }
        return call.ok(data);
    }

    /**
     * The same seed team seen as a service package: data = {healthMds: {healthtitle, healthMd}, services:
     * {servicetitle, service}, vipFlag, expireTime}; an unknown serviceId is refused.
     */
    private JsonObject serviceIntroduction(Call call) {
        JsonObject group = server.state().find("doctorGroups", "groupId", call.str("serviceId"));
        if (group == null) {
            return call.fail("该服务不存在");
        }
        JsonObject doctors = new JsonObject();
        doctors.add("healthtitle", group.get("serviceName"));
        doctors.add("healthMd", group.has("healthMd") ? group.get("healthMd") : new JsonArray());
        JsonObject services = new JsonObject();
        services.addProperty("servicetitle", "服务项目");
        services.add("service", group.has("services") ? group.get("services") : new JsonArray());
        JsonObject data = new JsonObject();
        data.add("healthMds", doctors);
        data.add("services", services);
        data.addProperty("vipFlag", group.has("vipFlag") ? group.get("vipFlag").getAsInt() : 0);
        data.addProperty("expireTime", group.has("expireTime") ? group.get("expireTime").getAsString() : "");
        return call.ok(data);
    }

    /**
     * data = the seed's doctor team with that groupId (name, organisation, doctors, services, evaluations);
     * praiseRate is worked out from the evaluations (4 or 5 stars count as praise), "" when there are none.
     */
    private JsonObject doctorGroupView(Call call) {
        JsonObject group = server.state().find("doctorGroups", "groupId", call.str("groupId"));
        if (group == null) {
            return call.fail("该团队不存在");
        }
        JsonObject data = group.deepCopy();
        data.remove("groupId");
        JsonArray evaluations = group.has("evaluationList") ? group.getAsJsonArray("evaluationList") : new JsonArray();
        int praised = 0;
        for (JsonElement e : evaluations) {
            if (e.getAsJsonObject().get("star").getAsInt() >= 4) {
                praised++;
            }
        }
        data.addProperty("praiseRate", evaluations.size() == 0 ? "" : (praised * 100 / evaluations.size()) + "%");
        return call.ok(data);
    }

    /** data.assessment = one entry per star level (1..5): {name, label[]}, from the seed. */
    private JsonObject evaluationTagList(Call call) {
        JsonObject data = new JsonObject();
        data.add("assessment", server.state().array("evaluationTags"));
        return call.ok(data);
    }

    /**
     * Closes the user's consultation id with a rating (star 1..5), an optional comment and tags. A
     * consultation of another user, an unknown one, or one already closed is refused.
     */
    private JsonObject solveAdvisory(Call call) {
        State state = server.state();
        String id = call.str("id");
        JsonObject consult = state.find("consultations", "id", id);
        if (consult == null || !consult.get("mobile").getAsString().equals(call.user.mobile)) {
            return call.fail("咨询不存在");
        }
        Map<String, JsonObject> done = closed.computeIfAbsent(state, s -> new HashMap<>());
        if (done.containsKey(id)) {
            return call.fail("该咨询已评价");
        }
        int star = call.num("star", 0);
        if (star < 1 || star > 5) {
            return call.fail("请选择星级!");
        }
        if (call.str("content").length() > 150) {
            return call.fail("评价内容不能超过150字");
        }
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("star", star);
        evaluation.addProperty("content", call.str("content"));
        evaluation.addProperty("label", call.str("label"));
        evaluation.addProperty("groupId", call.str("groupId"));
        evaluation.addProperty("recordId", call.str("recordId"));
        done.put(id, evaluation);
        BackendServer.log("consultation " + id + " closed with " + star + " stars");
        return call.ok(null);
    }

    /** data = the live sessions of the seed; retcode 17 (no data) when there are none. */
    private JsonObject healthLiveList(Call call) {
        JsonArray lives = server.state().array("healthLives");
        if (lives.size() == 0) {
            return call.fail(17, "暂无直播");
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : lives) {
            data.add(e);
        }
        return call.ok(data);
    }
}
