// Stand-in for the app's backend server, which can't be had: health course commands (my courses, a course's
// detail and lessons, joining a course, a lesson's detail, reporting study of a lesson).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class CourseCommands {

    private final BackendServer server;
    /** Courses joined per user, in joining order: course id to the last study time ("" before any). */
    private final Map<State.User, Map<String, String>> joined = new WeakHashMap<>();
    /** Highest study rate (0-100) per user and lesson id. */
    private final Map<State.User, Map<String, Integer>> rates = new WeakHashMap<>();

    CourseCommands(BackendServer server) {
        this.server = server;
        server.on("MyCourse", true, this::myCourse);
        server.on("CourseDetail", false, this::courseDetail);
        server.on("CourseLearn", true, this::courseLearn);
        server.on("LessonDetail", false, this::lessonDetail);
        server.on("LessonLearn", true, this::lessonLearn);
    }

    private Map<String, String> joinedOf(State.User user) {
        return joined.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    private Map<String, Integer> ratesOf(State.User user) {
        return rates.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    private JsonObject course(String id) {
        return server.state().find("courses", "id", id);
    }

    /** The course holding lesson lessonId, or null. */
    private JsonObject courseOfLesson(String lessonId) {
        for (JsonElement e : server.state().array("courses")) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement l : c.getAsJsonArray("lessons")) {
                if (l.getAsJsonObject().get("lessonId").getAsString().equals(lessonId)) {
                    return c;
                }
            }
        }
        return null;
    }

    private static JsonObject lesson(JsonObject course, String lessonId) {
        for (JsonElement l : course.getAsJsonArray("lessons")) {
            if (l.getAsJsonObject().get("lessonId").getAsString().equals(lessonId)) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    /** A course's study rate for the user: the mean of its lessons' rates. */
    private int courseRate(State.User user, JsonObject course) {
        JsonArray lessons = course.getAsJsonArray("lessons");
        if (user == null || lessons.size() == 0) {
            return 0;
        }
        int sum = 0;
        for (JsonElement l : lessons) {
            Integer r = ratesOf(user).get(l.getAsJsonObject().get("lessonId").getAsString());
            sum += r == null ? 0 : r;
        }
        return sum / lessons.size();
    }

    private int userCount(State.User user, JsonObject course) {
        int n = course.get("userCount").getAsInt();
        return user != null && joinedOf(user).containsKey(course.get("id").getAsString()) ? n + 1 : n;
    }

    /** One page of the user's joined courses: pageSize per page, startIndex the page number from 1. */
    private JsonObject myCourse(Call call) {
        int pageSize = Math.max(1, call.num("pageSize", 20));
        int pageNo = Math.max(1, call.num("startIndex", 1));
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<String, String> j : joinedOf(call.user).entrySet()) {
            JsonObject c = course(j.getKey());
            if (c == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", c.get("id"));
            item.add("name", c.get("name"));
            item.add("picUrl", c.get("picUrl"));
            item.add("summary", c.get("summary"));
            item.addProperty("learnTime", j.getValue());
            item.addProperty("enterMode", 1);
            item.addProperty("learnRate", courseRate(call.user, c));
            item.addProperty("userCount", userCount(call.user, c));
            item.addProperty("lessonNum", c.getAsJsonArray("lessons").size());
            all.add(item);
        }
        JsonArray items = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            items.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.addProperty("recordCount", all.size());
        data.addProperty("pageCount", (all.size() + pageSize - 1) / pageSize);
        return call.ok(data);
    }

    /** A course (courseId) with its lessons; state 1 when the signed-in user has joined it. */
    private JsonObject courseDetail(Call call) {
        JsonObject c = course(call.str("courseId"));
        if (c == null) {
            return call.fail("课程不存在");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[] {"id", "name", "picUrl", "summary", "detailHtml"}) {
            data.add(key, c.get(key));
        }
        boolean in = call.user != null && joinedOf(call.user).containsKey(c.get("id").getAsString());
        data.addProperty("state", in ? 1 : 0);
        data.addProperty("userCount", userCount(call.user, c));
        data.addProperty("learnRate", courseRate(call.user, c));
        JsonArray lessons = new JsonArray();
        int idx = 0;
        for (JsonElement e : c.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            Integer r = call.user == null ? null : ratesOf(call.user).get(l.get("lessonId").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("lessonIdx", ++idx);
            item.add("lessonId", l.get("lessonId"));
            item.add("lessonName", l.get("lessonName"));
            item.addProperty("state", r == null ? 0 : (r >= 100 ? 2 : 1));
            item.addProperty("learnRate", r == null ? 0 : r);
            lessons.add(item);
        }
        data.add("lessonList", lessons);
        data.addProperty("lessonNum", lessons.size());
        return call.ok(data);
    }

    /** Joins the user to course courseId. */
    private JsonObject courseLearn(Call call) {
        JsonObject c = course(call.str("courseId"));
        if (c == null) {
            return call.fail("课程不存在");
        }
        Map<String, String> mine = joinedOf(call.user);
        if (mine.containsKey(c.get("id").getAsString())) {
            return call.fail("您已加入该课程");
        }
        mine.put(c.get("id").getAsString(), "");
        return call.ok(null, "加入成功");
    }

    /** A lesson (lessonId) with the id of its course. */
    private JsonObject lessonDetail(Call call) {
        String lessonId = call.str("lessonId");
        JsonObject c = courseOfLesson(lessonId);
        if (c == null) {
            return call.fail("课时不存在");
        }
        JsonObject l = lesson(c, lessonId);
        JsonObject data = new JsonObject();
        data.add("id", l.get("lessonId"));
        data.add("courseId", c.get("id"));
        data.add("name", l.get("lessonName"));
        for (String key : new String[] {"type", "content", "summary", "picUrl", "videoUrl", "txyFileId", "txyAppId"}) {
            if (l.has(key)) {
                data.add(key, l.get(key));
            }
        }
        return call.ok(data);
    }

    /**
     * Records a study session of a lesson. The app's request builder names its five values pageSize, startIndex,
     * name, courseId and status; the app puts the course id, the lesson id, the start time, the end time and the
     * study rate (0-100) in them, in that order. The lesson's rate keeps its highest value. Replies the course's rate.
     */
    private JsonObject lessonLearn(Call call) {
        String lessonId = call.str("startIndex");
        JsonObject c = courseOfLesson(lessonId);
        if (c == null) {
            return call.fail("课时不存在");
        }
        String courseId = c.get("id").getAsString();
        if (!joinedOf(call.user).containsKey(courseId)) {
            // Studying a lesson joins its course, as opening it from a course list would.
            joinedOf(call.user).put(courseId, "");
        }
        int rate = Math.max(0, Math.min(100, call.num("status", 0)));
        Integer old = ratesOf(call.user).get(lessonId);
        ratesOf(call.user).put(lessonId, old == null ? rate : Math.max(old, rate));
        String end = call.str("courseId");
        joinedOf(call.user).put(courseId, end.isEmpty() ? call.str("name") : end);
        JsonObject data = new JsonObject();
        data.addProperty("learnRate", String.valueOf(courseRate(call.user, c)));
        return call.ok(data);
    }
}
