// Stand-in for the app's backend server, which can't be had: web page addresses the app asks for
// (the H5 chat page of a consult service, and the configured page addresses), and the share texts.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class WebCommands {

    private final BackendServer server;

    WebCommands(BackendServer server) {
        this.server = server;
        server.on("ChatUrl", true, this::chatUrl);
        server.on("ApiParameter", false, this::apiParameter);
        server.on("ShareBaseDataList", false, this::shareBaseDataList);
    }

    /**
     * The share texts (seed shareTexts: share type -> platform -> {title, summary}), as the list of
     * {shareType, data: [{platType, title, summary}]} the app caches for its share board.
     */
    private JsonObject shareBaseDataList(Call call) {
        com.google.gson.JsonArray types = new com.google.gson.JsonArray();
        for (Map.Entry<String, JsonElement> type : server.state().seed.getAsJsonObject("shareTexts").entrySet()) {
            com.google.gson.JsonArray platforms = new com.google.gson.JsonArray();
            for (Map.Entry<String, JsonElement> plat : type.getValue().getAsJsonObject().entrySet()) {
                JsonObject text = plat.getValue().getAsJsonObject().deepCopy();
                text.addProperty("platType", plat.getKey());
                platforms.add(text);
            }
            JsonObject item = new JsonObject();
            item.addProperty("shareType", type.getKey());
            item.add("data", platforms);
            types.add(item);
        }
        return call.ok(types);
    }

    /**
     * The configured page addresses (seed webParameters, key -> url), each encrypted for the asking device:
     * DES keyed by the header's uuid, as the app's ParameterUtil decrypts them.
     */
    private JsonObject apiParameter(Call call) throws Exception {
        String uuid = call.header.has("uuid") ? call.header.get("uuid").getAsString() : "null";
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> e : server.state().seed.getAsJsonObject("webParameters").entrySet()) {
            data.addProperty(e.getKey(), Des.encrypt(uuid, e.getValue().getAsString()));
        }
        return call.ok(data);
    }

    /**
     * The H5 chat page of service name (a service id) with doctor docId and service record orderNo, for the
     * signed-in person: data.chatUrl. A request without a service is refused.
     */
    private JsonObject chatUrl(Call call) {
        String service = call.str("name");
        if (service.isEmpty()) {
            return call.fail("咨询服务不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("chatUrl", call.baseUrl + "/h5/im/chat.html?serviceId=" + enc(service)
                + "&docId=" + enc(call.str("docId")) + "&orderNo=" + enc(call.str("orderNo"))
                + "&personId=" + enc(call.user.personId));
        return call.ok(data);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
