// Stand-in for the app's backend server, which can't be had: the main screen's commands (version check,
// service hall and following an institution, the "my service" summary, the user's hall tools and their order, hot search words).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.WeakHashMap;

final class MainCommands {

    private final BackendServer server;
    /** Tool ids in the order a user saved, per user (a fresh State has fresh users, so this resets too). */
    private final Map<State.User, JsonArray> toolOrders = new WeakHashMap<>();
    /** Relatives a user added ({name, relationship}), per user. */
    private final Map<State.User, JsonArray> relatives = new WeakHashMap<>();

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
    }

    /** data = the seed's appVersion (AppEntity) when its vercode is above the one sent, else no data. */
    private JsonObject checkUp(Call call) {
        JsonObject latest = server.state().seed.getAsJsonObject("appVersion");
        if (latest == null || latest.get("vercode").getAsInt() <= call.num("vercode", 0)) {
            return call.ok(null, "已是最新版本");
        }
        JsonObject app = latest.deepCopy();
        app.remove("vercode");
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
     * from the seed's institutions, its hall details from serviceHalls, and every institution for the
     * switch list. An institution whose service ended answers 403; an unknown one 17 (no service).
     */
    private JsonObject serviceHall(Call call) {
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
            for (String k : new String[]{"goodsList", "healthcardGoods", "serviceSpecialty", "mainTools"}) {
                if (hall.has(k)) data.add(k, hall.get(k).deepCopy());
            }
            tools = orderedTools(call.user, hall);
        }
        hmo.addProperty("hmoFlag", call.user != null && hmoId.equals(call.user.attentionHmoId) ? 1 : 0);
        data.add("hmo", hmo);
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

    /** The user's chat sessions: one per consultation of the seed (by mobile) with its doctor. */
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
            chat.addProperty("lastMsgText", "");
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
        return call.ok(null);
    }

    /**
     * The "my service" summary of the signed-in user: name, age and sex, and the signs worked out from
     * the profile (BMI from height and weight, index 1; level -1 under 18.5, 1 from 24, else 0).
     */
    private JsonObject myService(Call call) {
        State.User u = call.user;
        JsonObject data = new JsonObject();
        data.addProperty("name", u.name.isEmpty() ? u.nickname : u.name);
        data.addProperty("age", u.age > 0 ? String.valueOf(u.age) : "");
        data.addProperty("gender", u.sex);
        data.addProperty("unphycount", 0);
        JsonArray signs = new JsonArray();
        if (u.height > 0 && u.weight > 0) {
            double m = u.height / 100.0;
            double bmi = Math.round(u.weight / (m * m) * 10) / 10.0;
            JsonObject sign = new JsonObject();
            sign.addProperty("title", "BMI");
            sign.addProperty("index", 1);
            sign.addProperty("value", String.valueOf(bmi));
            sign.addProperty("level", bmi < 18.5 ? -1 : bmi >= 24 ? 1 : 0);
            signs.add(sign);
        }
        data.add("myHealth", signs);
        data.add("myHealthAll", signs.deepCopy());
        return call.ok(data);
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
