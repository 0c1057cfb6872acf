// Stand-in for the app's backend server, which can't be had: web page addresses the app asks for
// (the H5 chat page of a consult service).
package backend;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class WebCommands {

    private final BackendServer server;

    WebCommands(BackendServer server) {
        this.server = server;
        server.on("ChatUrl", true, this::chatUrl);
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
