// Stand-in for the app's backend server, which can't be had: consultation commands (evaluation tags, rating
// and closing a consultation), the health live list, the teams to find a doctor in, the doctor / service team introductions and the phone
// consultation slots, the user's service history; the consultation chat itself (history, sending text / photo /
// voice, withdrawing a message, auto replies, reminding the doctor, voice upload), phone consultation applications
// and the unread-reply count of the chat reminder; the motion-recognition screen's message request.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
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
        server.on("ConsultList", true, this::consultList);
        server.on("ConsultChat", true, this::consultChat);
        server.on("ConsultWithdraw", true, this::consultWithdraw);
        server.on("AutoReplyConfig", true, this::autoReplyConfig);
        server.on("AutoReplyConsultChat", true, this::autoReplyChat);
        server.on("RemindDoctor", true, this::remindDoctor);
        server.on("VoiceUp", true, this::voiceUp);
        server.on("SaveConsultForPhoneApply", true, this::savePhoneConsult);
        server.on("ChatReminder", true, this::chatReminder);
        server.on("MsgList", false, this::msgList);
    }

    /** Per server state: consultation id -> its messages in time order (seeded from consultMessages on first use). */
    private final Map<State, Map<String, List<JsonObject>>> chats = new WeakHashMap<>();
    /** Per server state: consultation id -> how many of its messages the user has seen (set when the chat loads). */
    private final Map<State, Map<String, Integer>> seen = new WeakHashMap<>();
    /** Per server state: the phone consultation applications, in the order they came (id = position + 1). */
    private final Map<State, List<JsonObject>> applications = new WeakHashMap<>();
    /** A user's own message can be withdrawn this long after it was sent. */
    private static final long WITHDRAW_MILLIS = 2 * 60 * 1000;

    /** The user's seed consultation with that id, or (id unknown / 0) with that recordId, else null. */
    private static JsonObject consultation(State state, Call call, String id, String recordId) {
        for (JsonElement e : state.array("consultations")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("mobile").getAsString().equals(call.user.mobile)
                    && (c.get("id").getAsString().equals(id) || c.get("recordId").getAsString().equals(recordId))) {
                return c;
            }
        }
        return null;
    }

    private List<JsonObject> messages(State state, String consultId) {
        return chats.computeIfAbsent(state, s -> new HashMap<>()).computeIfAbsent(consultId, id -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : state.array("consultMessages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("consultId").getAsString().equals(id)) {
                    JsonObject copy = m.deepCopy();
                    copy.addProperty("consultId", Integer.parseInt(id));
                    copy.addProperty("replyId", list.size() + 1);
                    try {
                        copy.addProperty("createTimeLong", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(m.get("createTime").getAsString()).getTime());
                    } catch (java.text.ParseException ex) {
                        throw new IllegalStateException(ex);
                    }
                    list.add(copy);
                }
            }
            return list;
        });
    }

    /** Appends a new message (replyId = next number, time = now, later than every earlier one) and returns it. */
    private static JsonObject append(List<JsonObject> list, JsonObject consult, int classType, int createUserType, String createUser) {
        long time = System.currentTimeMillis();
        if (!list.isEmpty()) {
            time = Math.max(time, list.get(list.size() - 1).get("createTimeLong").getAsLong() + 1);
        }
        JsonObject m = new JsonObject();
        m.addProperty("consultId", consult.get("id").getAsInt());
        m.addProperty("replyId", list.size() + 1);
        m.addProperty("classType", classType);
        m.addProperty("createUserType", createUserType);
        m.addProperty("createUser", createUser);
        m.addProperty("createUserPic", "");
        m.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
        m.addProperty("createTimeLong", time);
        list.add(m);
        return m;
    }

    /** The reply of a send: data = {consult: the new messages, maxTime: the newest message's time}. */
    private static JsonObject sent(Call call, List<JsonObject> list, JsonObject... added) {
        JsonArray rows = new JsonArray();
        for (JsonObject m : added) {
            rows.add(m);
        }
        JsonObject data = new JsonObject();
        data.add("consult", rows);
        data.addProperty("maxTime", list.get(list.size() - 1).get("createTimeLong").getAsLong());
        return call.ok(data);
    }

    /**
     * One page of the user's consultation (by consultId, else recordId): type 1 = up to pagesize messages older than
     * queryTime (0: the newest ones), type 2 = every message newer than queryTime; oldest first. data also carries
     * the team (name, type, open mode), state 1 while open or 6 with the rating once SolveAdvisory closed it, and
     * minTime / maxTime (the oldest message of the page, the newest message of the chat).
     */
    private JsonObject consultList(Call call) {
        State state = server.state();
        JsonObject consult = consultation(state, call, call.str("consultId"), call.str("recordId"));
        if (consult == null) {
            return call.fail("咨询不存在");
        }
        String id = consult.get("id").getAsString();
        List<JsonObject> list = messages(state, id);
        long queryTime = Long.parseLong(call.str("queryTime").isEmpty() ? "0" : call.str("queryTime"));
        int size = call.num("pagesize", 20);
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject m : list) {
            long t = m.get("createTimeLong").getAsLong();
            if (call.num("type", 1) == 2 ? t > queryTime : (queryTime == 0 || t < queryTime)) {
                page.add(m);
            }
        }
        if (call.num("type", 1) != 2 && page.size() > size) {
            page = page.subList(page.size() - size, page.size());
        }
        JsonObject group = state.find("doctorGroups", "groupId", consult.get("groupId").getAsString());
        JsonObject evaluation = closed.computeIfAbsent(state, s -> new HashMap<>()).get(id);
        JsonObject data = new JsonObject();
        data.addProperty("consultId", Integer.parseInt(id));
        data.addProperty("recordId", consult.get("recordId").getAsInt());
        data.addProperty("serviceId", consult.get("groupId").getAsInt());
        data.addProperty("itemId", 0);
        data.addProperty("usable", 1);
        data.addProperty("groupName", group != null ? group.get("serviceName").getAsString() : consult.get("doctor").getAsString());
        data.addProperty("groupType", group != null ? group.get("groupType").getAsInt() : 2);
        data.addProperty("openMode", group != null ? group.get("openMode").getAsInt() : 1);
        data.addProperty("createrType", 1);
        data.addProperty("state", evaluation != null ? 6 : 1);
        if (evaluation != null) {
            int star = evaluation.get("star").getAsInt();
            JsonArray tags = state.array("evaluationTags");
            data.addProperty("evaluateRank", star);
            data.addProperty("starsDesc", tags.size() >= star ? tags.get(star - 1).getAsJsonObject().get("name").getAsString() : "");
            data.add("evaluationDesc", evaluation.get("content"));
            data.add("evaluationLabel", evaluation.get("label"));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject m : page) {
            rows.add(m);
        }
        data.add("consult", rows);
        data.addProperty("minTime", page.isEmpty() ? 0 : page.get(0).get("createTimeLong").getAsLong());
        data.addProperty("maxTime", list.isEmpty() ? 0 : list.get(list.size() - 1).get("createTimeLong").getAsLong());
        data.add("services", new JsonArray());
        seen.computeIfAbsent(state, s -> new HashMap<>()).put(id, list.size());
        return call.ok(data);
    }

    /**
     * The user sends a message into the consultation of recordId: fileType 0 = the text content, 1 = a photo,
     * 2 = a voice recording (1 and 2 carry the file as the upload, kept and linked as imgUrl / voiceUrl).
     * Refused: unknown or closed consultation, empty text, a photo or voice without its file.
     */
    private JsonObject consultChat(Call call) {
        State state = server.state();
        JsonObject consult = consultation(state, call, "", call.str("recordId"));
        if (consult == null) {
            return call.fail("咨询不存在");
        }
        if (closed.computeIfAbsent(state, s -> new HashMap<>()).containsKey(consult.get("id").getAsString())) {
            return call.fail("该咨询已结束");
        }
        int fileType = call.num("fileType", 0);
        if (fileType == 0 && call.str("content").trim().isEmpty()) {
            return call.fail("请输入内容");
        }
        if (fileType != 0 && (call.form == null || call.form.file == null)) {
            return call.fail("文件上传失败");
        }
        List<JsonObject> list = messages(state, consult.get("id").getAsString());
        JsonObject m = append(list, consult, fileType + 1, 1, call.user.nickname);
        m.addProperty("clientKey", call.str("clientKey"));
        if (fileType == 0) {
            m.addProperty("content", call.str("content"));
        } else {
            m.addProperty(fileType == 1 ? "imgUrl" : "voiceUrl", call.baseUrl + keep(state, call.form));
        }
        return sent(call, list, m);
    }

    /**
     * Withdraws the user's own message replyId (sent as workGroupId) of consultation consultId: it stays in the
     * history with withdrawFlag 1. Refused: another's message, one already withdrawn, one older than 2 minutes.
     */
    private JsonObject consultWithdraw(Call call) {
        State state = server.state();
        JsonObject consult = consultation(state, call, call.str("consultId"), null);
        if (consult == null) {
            return call.fail("咨询不存在");
        }
        for (JsonObject m : messages(state, consult.get("id").getAsString())) {
            if (m.get("replyId").getAsString().equals(call.str("workGroupId"))) {
                if (m.get("createUserType").getAsInt() != 1 || (m.has("withdrawFlag") && m.get("withdrawFlag").getAsInt() == 1)) {
                    return call.fail("该消息不能撤回");
                }
                if (System.currentTimeMillis() - m.get("createTimeLong").getAsLong() > WITHDRAW_MILLIS) {
                    return call.fail("发送时间超过2分钟的消息不能撤回");
                }
                m.addProperty("withdrawFlag", 1);
                return call.ok(null);
            }
        }
        return call.fail("消息不存在");
    }

    /** data = the auto-reply menu of the team openId (consultAutoReplies: msg, autoReplyList); no data when it has none. */
    private JsonObject autoReplyConfig(Call call) {
        JsonObject config = server.state().find("consultAutoReplies", "serviceId", call.str("openId"));
        if (config == null) {
            return call.ok(null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("classType", 24);
        data.addProperty("state", "1");
        data.add("msg", config.get("msg"));
        data.add("autoReplyList", config.get("autoReplyList"));
        return call.ok(data);
    }

    /**
     * The user picks auto reply serverId of team "from" in the consultation of recordId "to": the question (its
     * title) goes in as the user's message and its answer (content) as the team's; both come back.
     */
    private JsonObject autoReplyChat(Call call) {
        State state = server.state();
        JsonObject consult = consultation(state, call, "", call.str("to"));
        JsonObject config = state.find("consultAutoReplies", "serviceId", call.str("from"));
        JsonObject reply = null;
        if (config != null) {
            for (JsonElement e : config.getAsJsonArray("autoReplyList")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.str("serverId"))) {
                    reply = e.getAsJsonObject();
                }
            }
        }
        if (consult == null || reply == null) {
            return call.fail("咨询不存在");
        }
        List<JsonObject> list = messages(state, consult.get("id").getAsString());
        JsonObject question = append(list, consult, 1, 1, call.user.nickname);
        question.add("content", reply.get("title"));
        question.addProperty("clientKey", call.str("openId"));
        JsonObject answer = append(list, consult, 1, 2, consult.get("doctor").getAsString());
        answer.add("content", reply.get("content"));
        return sent(call, list, question, answer);
    }

    /**
     * Reminds the doctor of consultation contactId: a reminder notice goes into the chat. Refused when the last
     * message is not the user's (nothing waits for an answer).
     */
    private JsonObject remindDoctor(Call call) {
        State state = server.state();
        JsonObject consult = consultation(state, call, call.str("contactId"), null);
        if (consult == null) {
            return call.fail("咨询不存在");
        }
        List<JsonObject> list = messages(state, consult.get("id").getAsString());
        if (list.isEmpty() || list.get(list.size() - 1).get("createUserType").getAsInt() != 1) {
            return call.fail("暂无待回复的消息");
        }
        append(list, consult, 4, 2, "").addProperty("content", "已提醒" + consult.get("doctor").getAsString() + "尽快回复");
        return call.ok(null);
    }

    /** Keeps an uploaded file to be served (GET) under the returned path. */
    private static String keep(State state, Multipart form) {
        String path = "/upload/consult/" + (state.files.size() + 1) + "/" + form.fileName;
        state.files.put(path, form.file);
        return path;
    }

    /** Keeps the uploaded recording: data.fileid = the path it is served under; refused without a file. */
    private JsonObject voiceUp(Call call) {
        if (call.form == null || call.form.file == null) {
            return call.fail("文件上传失败");
        }
        JsonObject data = new JsonObject();
        data.addProperty("fileid", keep(server.state(), call.form));
        return call.ok(data);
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
     * Any other pageIndex: data.detail = the user's application whose id the app sends as orderId (the chat
     * message's relationId): {datetime, disease, desc, pics}; refused when there is none.
     */
    private JsonObject phoneConsultSlots(Call call) {
        if (call.num("pageIndex", 1) != 1) {
            for (JsonObject a : applications.computeIfAbsent(server.state(), s -> new ArrayList<>())) {
                if (a.get("id").getAsString().equals(call.str("orderId")) && a.get("mobile").getAsString().equals(call.user.mobile)) {
                    JsonObject detail = new JsonObject();
                    detail.addProperty("datetime", a.get("date").getAsString() + " " + a.get("time").getAsString());
                    detail.add("disease", a.get("disease"));
                    detail.add("desc", a.get("desc"));
                    detail.add("pics", a.get("pics"));
                    JsonObject data = new JsonObject();
                    data.add("detail", detail);
                    return call.ok(data);
                }
            }
            return call.fail("没有找到预约记录");
        }
        JsonObject data = new JsonObject();
        data.add("optionalDate", offeredDates());
        return call.ok(data);
    }

    /** The bookable days: the next 5 working days from tomorrow, each {workDate, workTime: the day's slots}. */
    private static JsonArray offeredDates() {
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
        return dates;
    }

    /**
     * The user applies for a phone consultation. The app fills the keys in this order: contactId = the consultation
     * id ("" from a service), serviceId = the service record id, name = the day, phone = the disease, question = the
     * description, fileName = the time slot; a photo may come as the upload (the first is kept, served as a pic).
     * Refused: no disease, a day / slot not offered, a second application for the same service record.
     */
    private JsonObject savePhoneConsult(Call call) {
        State state = server.state();
        if (call.str("phone").trim().isEmpty()) {
            return call.fail("请输入咨询疾病名称");
        }
        boolean offered = false;
        for (JsonElement e : offeredDates()) {
            JsonObject date = e.getAsJsonObject();
            offered |= date.get("workDate").getAsString().equals(call.str("name"))
                    && date.getAsJsonArray("workTime").contains(new com.google.gson.JsonPrimitive(call.str("fileName")));
        }
        if (!offered) {
            return call.fail("该时段不可预约，请重新选择");
        }
        List<JsonObject> list = applications.computeIfAbsent(state, s -> new ArrayList<>());
        for (JsonObject a : list) {
            if (a.get("mobile").getAsString().equals(call.user.mobile) && a.get("recordId").getAsString().equals(call.str("serviceId"))) {
                return call.fail("您已提交过电话咨询申请，请耐心等待");
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", list.size() + 1);
        a.addProperty("mobile", call.user.mobile);
        a.addProperty("contactId", call.str("contactId"));
        a.addProperty("recordId", call.str("serviceId"));
        a.addProperty("date", call.str("name"));
        a.addProperty("time", call.str("fileName"));
        a.addProperty("disease", call.str("phone"));
        a.addProperty("desc", call.str("question"));
        JsonArray pics = new JsonArray();
        if (call.form != null && call.form.file != null) {
            pics.add(call.baseUrl + keep(state, call.form));
        }
        a.add("pics", pics);
        list.add(a);
        BackendServer.log("phone consultation " + a.get("id") + " applied for " + a.get("date").getAsString() + " " + a.get("time").getAsString());
        return call.ok(null);
    }

    /**
     * data.unReadMsgs = the messages of doctors (text, photo, voice) in the user's consultations that came after the
     * user last loaded that chat (before the first load: after the user's own last message).
     */
    private JsonObject chatReminder(Call call) {
        State state = server.state();
        Map<String, Integer> read = seen.computeIfAbsent(state, s -> new HashMap<>());
        int unread = 0;
        for (JsonElement e : state.array("consultations")) {
            JsonObject consult = e.getAsJsonObject();
            if (!consult.get("mobile").getAsString().equals(call.user.mobile)) {
                continue;
            }
            String id = consult.get("id").getAsString();
            List<JsonObject> list = messages(state, id);
            int from = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).get("createUserType").getAsInt() == 1) {
                    from = i + 1;
                }
            }
            if (read.containsKey(id)) {
                from = read.get(id);
            }
            for (int i = from; i < list.size(); i++) {
                JsonObject m = list.get(i);
                if (m.get("createUserType").getAsInt() != 1 && m.get("classType").getAsInt() <= 3) {
                    unread++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("unReadMsgs", unread);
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

    /**
     * The motion-recognition screen (hall tool 4) asks for its first message: the app puts its answer id, action, story
     * id and value under the builder's names pageSize, startIndex, msgId and oldList, and its reply entity (SotaEntity)
     * reads only the envelope, so the reply is a plain success.
     */
    private JsonObject msgList(Call call) {
        return call.ok(null);
    }
}
