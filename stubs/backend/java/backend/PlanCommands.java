// Stand-in for the app's backend server, which can't be had: health plan commands (plan types, the plan
// library, plan detail, adopting and stopping a plan, the user's plans, task alarms, today's tasks and food).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

final class PlanCommands {

    private final BackendServer server;
    /** Adopted plans per user: copies of seed healthPlans plus starttime, endtime, state. */
    private final Map<State.User, List<JsonObject>> adopted = new WeakHashMap<>();
    /** Task ids finished per user and day ("yyyy-MM-dd|taskid"). */
    private final Map<State.User, List<String>> finished = new WeakHashMap<>();

    PlanCommands(BackendServer server) {
        this.server = server;
        server.on("PlanType", false, this::planType);
        server.on("HealthPlan", false, this::healthPlan);
        server.on("PlanDetails", false, this::planDetails);
        server.on("CreatePplan", true, this::createPlan);
        server.on("StopPlan", true, this::stopPlan);
        server.on("TaskList", true, this::taskList);
        server.on("ChangeClock", true, this::changeClock);
        server.on("TodayTask", true, this::todayTask);
        server.on("ComplTask", true, this::complTask);
        server.on("DietaryAdvice", true, this::dietaryAdvice);
        server.on("CustomTaskList", true, this::customTaskList);
        server.on("ExecPlan", true, this::execPlan);
    }

    private List<JsonObject> plansOf(State.User user) {
        return adopted.computeIfAbsent(user, u -> new ArrayList<>());
    }

    private JsonObject libraryPlan(String planid) {
        return server.state().find("healthPlans", "planid", planid);
    }

    private JsonObject adoptedPlan(State.User user, String planid) {
        for (JsonObject p : plansOf(user)) {
            if (p.get("planid").getAsString().equals(planid)) {
                return p;
            }
        }
        return null;
    }

    private JsonObject planType(Call call) {
        return call.ok(server.state().array("planTypes").deepCopy());
    }

    /**
     * One page (pagesize, pageno from 1) of the library, of one type (typeid, 0 = all) and, for a keyword search,
     * of the plans whose name, type or description holds the keyword (sortKey).
     */
    private JsonObject healthPlan(Call call) {
        int typeid = call.num("typeid", 0);
        String keyword = call.str("sortKey").trim();
        int pagesize = Math.max(1, call.num("pagesize", 10));
        int pageno = Math.max(1, call.num("pageno", 1));
        JsonArray all = new JsonArray();
        for (JsonElement e : server.state().array("healthPlans")) {
            JsonObject p = e.getAsJsonObject();
            boolean matches = keyword.isEmpty() || (p.get("planname").getAsString() + p.get("typename").getAsString()
                    + p.get("plandesc").getAsString()).contains(keyword);
            if ((typeid == 0 || p.get("typeid").getAsInt() == typeid) && matches) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"planid", "planname", "planlogo", "plandesc", "planlength", "typename", "selectcnt"}) {
                    if (p.has(key)) {
                        item.add(key, p.get(key));
                    }
                }
                all.add(item);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (pageno - 1) * pagesize; i < Math.min(all.size(), pageno * pagesize); i++) {
            page.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.add("data", page);
        return call.ok(data);
    }

    /** A plan with its tasks (data); state 1 when the signed-in user has adopted it, else 0. */
    private JsonObject planDetails(Call call) {
        String planid = call.str("planid");
        JsonObject p = call.user == null ? null : adoptedPlan(call.user, planid);
        if (p == null) {
            JsonObject lib = libraryPlan(planid);
            if (lib == null) {
                return call.fail("计划不存在");
            }
            p = lib.deepCopy();
            p.addProperty("state", 0);
        }
        JsonObject data = p.deepCopy();
        JsonArray tasks = new JsonArray();
        if (data.has("task")) {
            tasks.add(data.get("task"));
        }
        data.add("data", tasks);
        // the plan's diet: its energy and food groups (no groups for a plan without diet advice)
        JsonObject diet = new JsonObject();
        JsonArray copies = new JsonArray();
        if (data.has("foodAdvice")) {
            JsonObject food = data.getAsJsonObject("foodAdvice");
            diet.add("heatcnt", food.get("heatcnt"));
            diet.add("charge", food.get("charge"));
            for (JsonElement e : food.getAsJsonArray("diet")) {
                JsonObject copy = new JsonObject();
                copy.add("typename", e.getAsJsonObject().get("name"));
                copy.add("weburl", e.getAsJsonObject().get("weburl"));
                copies.add(copy);
            }
        }
        diet.add("copies", copies);
        data.add("diet", diet);
        // the diet's portions (DietDetailEntity): each food group's recommended amount per meal (type), by meal
        List<JsonObject> portions = new ArrayList<>();
        if (data.has("foodAdvice")) {
            for (JsonElement e : data.getAsJsonObject("foodAdvice").getAsJsonArray("diet")) {
                JsonObject group = e.getAsJsonObject();
                for (JsonElement a : group.getAsJsonArray("data")) {
                    JsonObject detail = new JsonObject();
                    detail.add("id", group.get("id"));
                    detail.add("type", a.getAsJsonObject().get("type"));
                    detail.add("name", group.get("name"));
                    detail.add("actualamo", a.getAsJsonObject().get("recoamo"));
                    portions.add(detail);
                }
            }
        }
        portions.sort((a, b) -> Integer.compare(a.get("type").getAsInt(), b.get("type").getAsInt()));
        JsonArray details = new JsonArray();
        portions.forEach(details::add);
        data.add("details", details);
        return call.ok(data);
    }

    /** Adopts a library plan (planid) from today for planlength days and sets its task alarm. */
    private JsonObject createPlan(Call call) {
        String planid = call.str("planid");
        JsonObject lib = libraryPlan(planid);
        if (lib == null) {
            return call.fail("计划不存在");
        }
        if (adoptedPlan(call.user, planid) != null) {
            return call.fail("您已制定该计划");
        }
        adopt(call.user, lib);
        return call.ok(new JsonObject(), "计划制定成功");
    }

    /** Adopts library plan lib for the user: from today for planlength days, with its task alarm. */
    private void adopt(State.User user, JsonObject lib) {
        JsonObject p = lib.deepCopy();
        Calendar c = Calendar.getInstance();
        String start = day(c);
        c.add(Calendar.DATE, Math.max(1, Integer.parseInt(lib.get("planlength").getAsString())) - 1);
        p.addProperty("starttime", start);
        p.addProperty("endtime", day(c));
        p.addProperty("execday", "1");
        p.addProperty("state", 1);
        plansOf(user).add(p);
        if (p.has("task")) {
            JsonObject task = p.getAsJsonObject("task");
            JsonObject clock = new JsonObject();
            clock.addProperty("taskId", task.get("taskid").getAsString());
            clock.addProperty("alarmClockTime", task.get("remindtime").getAsString());
            clock.addProperty("startTime", start);
            clock.addProperty("endTime", day(c));
            clock.addProperty("doTime", "1");
            clock.addProperty("repeatMode", "1");
            clock.addProperty("taskLife", String.valueOf(task.has("taskLife") ? task.get("taskLife").getAsInt() : 0));
            clock.addProperty("type", String.valueOf(task.get("tasktype").getAsInt()));
            clock.addProperty("hint", task.get("taskname").getAsString());
            user.clocks.add(clock);
        }
    }

    /** The seed entry of reportPlans for report rptId, or null. */
    private JsonObject reportPlans(String rptId) {
        return server.state().find("reportPlans", "rptId", rptId);
    }

    /**
     * The plans recommended for a report. The app's request builder names its values contactId, pageIndex and
     * pageSize; the app puts the report id, its type and its child type in them. isplaned is 1 once every one of
     * them is adopted.
     */
    private JsonObject customTaskList(Call call) {
        JsonObject rp = reportPlans(call.str("contactId"));
        if (rp == null) {
            return call.fail("该报告暂无推荐计划");
        }
        JsonArray list = new JsonArray();
        int isplaned = 1;
        for (JsonElement id : rp.getAsJsonArray("planids")) {
            JsonObject lib = libraryPlan(id.getAsString());
            if (lib == null) {
                continue;
            }
            JsonObject own = adoptedPlan(call.user, id.getAsString());
            JsonObject p = (own != null ? own : lib).deepCopy();
            p.addProperty("state", own != null ? 1 : 0);
            if (own == null) {
                isplaned = 0;
            }
            list.add(p);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isplaned", isplaned);
        data.add("list", list);
        return call.ok(data);
    }

    /**
     * Adopts the plans recommended for a report. The app's request builder names its values planId, startIndex,
     * status and files; the app puts the report id, its type, its child type and the plan ids in them.
     */
    private JsonObject execPlan(Call call) {
        JsonObject rp = reportPlans(call.str("planId"));
        if (rp == null) {
            return call.fail("该报告暂无推荐计划");
        }
        JsonElement files = call.field("files");
        if (files == null || !files.isJsonArray() || files.getAsJsonArray().size() == 0) {
            return call.fail("请选择计划");
        }
        for (JsonElement id : files.getAsJsonArray()) {
            if (!rp.getAsJsonArray("planids").contains(id) || libraryPlan(id.getAsString()) == null) {
                return call.fail("计划不存在");
            }
        }
        for (JsonElement id : files.getAsJsonArray()) {
            if (adoptedPlan(call.user, id.getAsString()) == null) {
                adopt(call.user, libraryPlan(id.getAsString()));
            }
        }
        return call.ok(null, "计划执行成功");
    }

    /** Stops an adopted plan (planid) and removes its alarm. */
    private JsonObject stopPlan(Call call) {
        JsonObject p = adoptedPlan(call.user, call.str("planid"));
        if (p == null) {
            return call.fail("该计划未在执行");
        }
        plansOf(call.user).remove(p);
        if (p.has("task")) {
            String taskId = p.getAsJsonObject("task").get("taskid").getAsString();
            call.user.clocks.removeIf(clock -> clock.get("taskId").getAsString().equals(taskId));
        }
        return call.ok(null, "计划已停止");
    }

    /** The user's adopted plans (PlanDataEntity list). */
    private JsonObject taskList(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject p : plansOf(call.user)) {
            list.add(p.deepCopy());
        }
        return call.ok(list);
    }

    /** Changes the alarm of task clockId: openStatus 3 keeps it on at remindTime, 2 turns it off. */
    private JsonObject changeClock(Call call) {
        String taskId = call.str("clockId");
        int openStatus = call.num("openStatus", 3);
        String remindTime = call.str("remindTime");
        for (JsonObject p : plansOf(call.user)) {
            JsonObject task = p.getAsJsonObject("task");
            if (task != null && task.get("taskid").getAsString().equals(taskId)) {
                if (openStatus == 3 && !remindTime.matches("\\d{2}:\\d{2}")) {
                    return call.fail("提醒时间格式错误");
                }
                task.addProperty("remindtime", openStatus == 3 ? remindTime : "");
                call.user.clocks.removeIf(clock -> clock.get("taskId").getAsString().equals(taskId));
                if (openStatus == 3) {
                    JsonObject clock = new JsonObject();
                    clock.addProperty("taskId", taskId);
                    clock.addProperty("alarmClockTime", remindTime);
                    clock.addProperty("startTime", p.get("starttime").getAsString());
                    clock.addProperty("endTime", p.get("endtime").getAsString());
                    clock.addProperty("doTime", "1");
                    clock.addProperty("repeatMode", "1");
                    clock.addProperty("taskLife", "0");
                    clock.addProperty("type", String.valueOf(task.get("tasktype").getAsInt()));
                    clock.addProperty("hint", task.get("taskname").getAsString());
                    call.user.clocks.add(clock);
                }
                return call.ok(null, "修改成功");
            }
        }
        return call.fail("任务不存在");
    }

    /** The tasks of adopted plans running on tasktime (yyyy-MM-dd); retcode 17 when there are none. */
    private JsonObject todayTask(Call call) {
        String time = call.str("tasktime");
        JsonArray tasks = new JsonArray();
        String planid = "";
        String endtime = "";
        for (JsonObject p : plansOf(call.user)) {
            if (inPlan(p, time) && p.has("task")) {
                JsonObject t = p.getAsJsonObject("task");
                JsonObject d = new JsonObject();
                d.add("taskid", t.get("taskid"));
                d.add("tasktype", t.get("tasktype"));
                d.add("taskname", t.get("taskname"));
                d.add("remindtime", t.get("remindtime"));
                d.add("target", t.get("target"));
                d.addProperty("planid", p.get("planid").getAsString());
                d.addProperty("examid", 0);
                // the app's task states: 2 to do today, 3 done
                d.addProperty("state", finishedOf(call.user).contains(time + "|" + t.get("taskid").getAsString()) ? 3 : 2);
                for (String[] key : new String[][] {{"strength", "strength"}, {"timetype", "timetype"}, {"taskLife", "taskLife"},
                        {"pojecttype", "pojecttype"}, {"remcontent", "remindcontent"}, {"exesugge", "executesuggest"}}) {
                    if (t.has(key[0])) {
                        d.add(key[1], t.get(key[0]));
                    }
                }
                tasks.add(d);
                planid = p.get("planid").getAsString();
                endtime = p.get("endtime").getAsString();
            }
        }
        if (tasks.size() == 0) {
            return call.fail(17, "今日暂无任务");
        }
        JsonObject data = new JsonObject();
        data.add("data", tasks);
        data.addProperty("planid", planid);
        data.addProperty("starttime", time);
        data.addProperty("endtime", endtime);
        return call.ok(data);
    }

    private List<String> finishedOf(State.User user) {
        return finished.computeIfAbsent(user, u -> new ArrayList<>());
    }

    /** Marks task taskid of an adopted plan done for today. */
    private JsonObject complTask(Call call) {
        String taskid = call.str("taskid");
        for (JsonObject p : plansOf(call.user)) {
            JsonObject t = p.getAsJsonObject("task");
            if (t != null && t.get("taskid").getAsString().equals(taskid)) {
                String key = day(Calendar.getInstance()) + "|" + taskid;
                if (!finishedOf(call.user).contains(key)) {
                    finishedOf(call.user).add(key);
                }
                return call.ok(null, "任务已完成");
            }
        }
        return call.fail("任务不存在");
    }

    /** Diet advice of the adopted plan with a diet running on diettime; retcode 17 without one. */
    private JsonObject dietaryAdvice(Call call) {
        String time = call.str("diettime");
        for (JsonObject p : plansOf(call.user)) {
            if (inPlan(p, time) && p.has("foodAdvice")) {
                return call.ok(p.get("foodAdvice").deepCopy());
            }
        }
        return call.fail(17, "暂无饮食计划");
    }

    private static boolean inPlan(JsonObject p, String time) {
        String t = time == null || time.isEmpty() ? day(Calendar.getInstance()) : time;
        return t.compareTo(p.get("starttime").getAsString()) >= 0 && t.compareTo(p.get("endtime").getAsString()) <= 0;
    }

    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }
}
