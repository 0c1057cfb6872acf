// Stand-in for the app's backend server, which can't be had: app-wide commands (ads).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class AppCommands {

    private final BackendServer server;

    AppCommands(BackendServer server) {
        this.server = server;
        server.on("DistrictImg", false, this::districtImg);
    }

    /** Ad images of a district type, from the seed's adImages: data = DistrictImgItem {data: [details]}. */
    private JsonObject districtImg(Call call) {
        JsonObject ads = server.state().seed.getAsJsonObject("adImages");
        String type = call.str("districttype");
        JsonObject item = new JsonObject();
        item.add("data", ads != null && ads.has(type) ? ads.getAsJsonArray(type).deepCopy() : new JsonArray());
        return call.ok(item);
    }
}
