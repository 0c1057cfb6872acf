// Stand-in for the app's backend server, which can't be had: consultation commands (evaluation tags, rating
// and closing a consultation) and the health live list.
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
