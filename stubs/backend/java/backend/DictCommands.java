// Stand-in for the app's backend server, which can't be had: health dictionary commands (entry detail, search,
// hot keywords, the disease / medicine / examination libraries, expert questions).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class DictCommands {

    private final BackendServer server;

    DictCommands(BackendServer server) {
        this.server = server;
        server.on("DictDetail", false, this::dictDetail);
        server.on("QuestionDetail", false, this::questionDetail);
        server.on("DictSarch", false, this::search);
        server.on("KeyWords", false, this::keyWords);
        server.on("DiseaseList", false, call -> library(call, TYPE_DISEASE));
        server.on("MedicineDetail", false, call -> library(call, TYPE_MEDICINE));
        server.on("PhyList", false, call -> library(call, TYPE_PHY));
        server.on("QuestionList", false, this::questionList);
    }

    /** Entry types of the seed's dictEntries. */
    private static final int TYPE_DISEASE = 1;
    private static final int TYPE_MEDICINE = 2;
    private static final int TYPE_PHY = 3;
    private static final int TYPE_QUESTION = 4;

    /** One search or list row: {id, type, name, desc = the first section's text}. */
    private static JsonObject row(JsonObject entry) {
        JsonObject item = new JsonObject();
        item.addProperty("id", entry.get("id").getAsInt());
        item.addProperty("type", entry.get("type").getAsInt());
        item.add("name", entry.get("name"));
        JsonArray sections = entry.getAsJsonArray("items");
        item.addProperty("desc", sections.size() == 0 ? "" : sections.get(0).getAsJsonObject().get("content").getAsString());
        return item;
    }

    /** data = {name, items} of the expert question with that id. */
    private JsonObject questionDetail(Call call) {
        String id = call.str("questionId");
        for (JsonElement e : server.state().array("dictEntries")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("id").getAsString().equals(id) && entry.get("type").getAsInt() == TYPE_QUESTION) {
                JsonObject data = new JsonObject();
                data.add("name", entry.get("name"));
                data.add("items", entry.get("items"));
                return call.ok(data);
            }
        }
        return call.fail("问题不存在");
    }

    /**
     * Entries whose name holds key, of type dictType (0: every type), page startType (from 1) of limit rows:
     * data = {pageNo, pageCnt, datas}.
     */
    private JsonObject search(Call call) {
        String key = call.str("key").trim();
        if (key.isEmpty()) {
            return call.fail("请输入搜索内容");
        }
        int type = call.num("dictType", 0);
        int pageNo = Math.max(1, call.num("startType", 1));
        int limit = Math.max(1, call.num("limit", 10));
        JsonArray found = new JsonArray();
        for (JsonElement e : server.state().array("dictEntries")) {
            JsonObject entry = e.getAsJsonObject();
            if ((type == 0 || entry.get("type").getAsInt() == type) && entry.get("name").getAsString().contains(key)) {
                found.add(row(entry));
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * limit; i < Math.min(found.size(), pageNo * limit); i++) {
            page.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageCnt", (found.size() + limit - 1) / limit);
        data.add("datas", page);
        return call.ok(data);
    }

    /** data = the seed's hot keywords. */
    private JsonObject keyWords(Call call) {
        return call.ok(server.state().array("dictKeywords"));
    }

    /** data = [{name, items}]: the entries of one type grouped by their "group", in seed order. */
    private JsonObject library(Call call, int type) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : server.state().array("dictEntries")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("type").getAsInt() != type) {
                continue;
            }
            String name = entry.get("group").getAsString();
            JsonObject group = null;
            for (JsonElement g : groups) {
                if (g.getAsJsonObject().get("name").getAsString().equals(name)) {
                    group = g.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("name", name);
                group.add("items", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("items").add(row(entry));
        }
        return call.ok(groups);
    }

    /** data = the expert questions with that tag (0: all). */
    private JsonObject questionList(Call call) {
        int tag = call.num("type", 0);
        JsonArray data = new JsonArray();
        for (JsonElement e : server.state().array("dictEntries")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("type").getAsInt() == TYPE_QUESTION && (tag == 0 || entry.get("tag").getAsInt() == tag)) {
                data.add(row(entry));
            }
        }
        return call.ok(data);
    }

    /** data = {name, items: [{title, content}]} of the seed entry with that dictKey and type. */
    private JsonObject dictDetail(Call call) {
        String key = call.str("dictKey");
        int type = call.num("type", 1);
        for (JsonElement e : server.state().array("dictEntries")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("id").getAsString().equals(key) && entry.get("type").getAsInt() == type) {
                JsonObject data = new JsonObject();
                data.add("name", entry.get("name"));
                data.add("items", entry.get("items"));
                return call.ok(data);
            }
        }
        return call.fail("词条不存在");
    }
}
