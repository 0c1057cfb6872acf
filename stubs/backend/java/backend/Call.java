// Stand-in for the app's backend server, which can't be had: one decoded command and its reply envelope.
// Reply = {retcode, message, token, data}; retcode 0 is success, 200 asks the app to sign in again.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Call {

    static final int FAIL = 1;
    static final int RELOGIN = 200;

    final String cmd;
    final JsonObject header;
    /** The decrypted data: a JSON object, a JSON array, or JsonNull when the request had none. */
    final JsonElement data;
    /** "http://" + the Host the app asked for, for links back to this server. */
    final String baseUrl;
    /** The signed-in user of the header's token, or null; handlers that sign a user in set it. */
    State.User user;
    /** The parts of an upload (multipart request), or null. */
    Multipart form;

    Call(String cmd, JsonObject header, JsonElement data, String baseUrl, State.User user) {
        this.cmd = cmd;
        this.header = header;
        this.data = data;
        this.baseUrl = baseUrl;
        this.user = user;
    }

    /** A data field as text, "" when absent. */
    String str(String key) {
        JsonElement e = field(key);
        return e == null ? "" : e.getAsString();
    }

    /** A data field as a number (also from text), fallback when absent or empty. */
    int num(String key, int fallback) {
        String s = str(key).trim();
        return s.isEmpty() ? fallback : (int) Double.parseDouble(s);
    }

    JsonElement field(String key) {
        if (data == null || !data.isJsonObject()) {
            return null;
        }
        JsonElement e = data.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? null : e;
    }

    JsonObject ok(JsonElement replyData) {
        return ok(replyData, "");
    }

    JsonObject ok(JsonElement replyData, String message) {
        JsonObject reply = envelope(0, message);
        if (replyData != null) {
            reply.add("data", replyData);
        }
        return reply;
    }

    JsonObject fail(String message) {
        return fail(FAIL, message);
    }

    JsonObject fail(int retcode, String message) {
        return envelope(retcode, message);
    }

    private JsonObject envelope(int retcode, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("retcode", retcode);
        reply.addProperty("message", message);
        // The app stores the reply token as its session token, so it is the user's session or "".
        reply.addProperty("token", user != null && user.token != null ? user.token : "");
        return reply;
    }
}
