// Stand-in for the app's backend server, which can't be had: scanned codes (hospital, doctor, medication,
// device) and device binding (bind by scanning or by a found wristband, unbind, is-bound query).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class DeviceCommands {

    /** Request types (ScannerVellator.Ability) and the reply codeTypes they accept. */
    private static final int ALL = 1, HOSPITAL = 2, DOCTOR = 3, DEVICE = 4, MEDICATION = 5;
    /** A cloud device has this many user slots (user numbers 1..n). */
    private static final int SLOTS = 2;

    /** One binding of a device to a user, in its user slot. */
    private static final class Binding {
        final State.User user;
        final int order;

        Binding(State.User user, int order) {
            this.user = user;
            this.order = order;
        }
    }

    private final BackendServer server;
    /** Per server state (a reset starts afresh): device sn -> its bindings. */
    private final Map<State, Map<String, List<Binding>>> bindings = new WeakHashMap<>();

    DeviceCommands(BackendServer server) {
        this.server = server;
        server.on("ScannerResult", true, this::scannerResult);
        server.on("UserBindDevice", true, this::bind);
        server.on("UserUnBindDevice", true, this::unbind);
        server.on("UserIsBindDevice", true, this::isBound);
    }

    private Map<String, List<Binding>> bindings() {
        return bindings.computeIfAbsent(server.state(), s -> new HashMap<>());
    }

    /**
     * Looks up a scanned code (qrcodeId) for the request type (size). Hospital (codeType 1) follows the
     * institution, doctor (2) and medication (3) answer their details, a device (41/42) is bound to the user
     * in the first free slot; a device the user already has, or one with no free slot, is refused with
     * retcode 90 and its bindings. An unknown code, or one of another kind than asked for, is refused.
     */
    private JsonObject scannerResult(Call call) {
        State state = server.state();
        String code = call.str("qrcodeId").trim();
        int asked = call.num("size", ALL);
        JsonObject device = state.find("devices", "sn", code);
        JsonObject known = device != null ? null : state.find("scanCodes", "code", code);
        int codeType = device != null ? device.get("codeType").getAsInt()
                : known != null ? known.get("codeType").getAsInt() : 0;
        if (codeType == 0 || !accepts(asked, codeType)) {
            return call.fail("无法识别的二维码");
        }
        JsonObject data = new JsonObject();
        data.addProperty("codeType", codeType);
        if (device == null) {
            if (codeType == 1) {
                call.user.attentionHmoId = known.getAsJsonObject("content").get("hmoId").getAsString();
            }
            data.addProperty("content", known.get("content").toString());
            return call.ok(data);
        }
        List<Binding> list = bindings().computeIfAbsent(code, k -> new ArrayList<>());
        boolean mine = false;
        for (Binding b : list) {
            mine |= b.user == call.user;
        }
        if (mine || list.size() >= SLOTS) {
            JsonArray bound = new JsonArray();
            for (Binding b : list) {
                JsonObject o = new JsonObject();
                o.addProperty("mobile", mask(b.user.mobile));
                o.addProperty("nickname", b.user.nickname);
                o.addProperty("order", String.valueOf(b.order));
                bound.add(o);
            }
            data.addProperty("content", bound.toString());
            JsonObject reply = call.fail(90, mine ? "您已绑定该设备" : "该设备已被绑定");
            reply.add("data", data);
            return reply;
        }
        int order = freeOrder(list);
        list.add(new Binding(call.user, order));
        JsonArray content = new JsonArray();
        content.add(entity(device, order));
        data.addProperty("content", content.toString());
        BackendServer.log("device " + code + " bound to " + call.user.mobile + " as user " + order);
        return call.ok(data);
    }

    /**
     * Binds a device the app found itself (a wristband, a partner device: qrCode, companyCode, deviceType,
     * tag = its name) to the user. A device of the seed keeps its user slots; any other device has one user.
     * The user's own device again answers retcode 91 (the app takes it as bound); one taken by another
     * user, or with no qrCode, is refused.
     */
    private JsonObject bind(Call call) {
        String code = call.str("qrCode").trim();
        if (code.isEmpty()) {
            return call.fail("设备信息不完整");
        }
        JsonObject device = server.state().find("devices", "sn", code);
        List<Binding> list = bindings().computeIfAbsent(code, k -> new ArrayList<>());
        for (Binding b : list) {
            if (b.user == call.user) {
                return call.fail(91, "您已绑定该设备");
            }
        }
        if (list.size() >= (device != null ? SLOTS : 1)) {
            return call.fail("该设备已被其他用户绑定");
        }
        int order = freeOrder(list);
        list.add(new Binding(call.user, order));
        if (device == null) {
            device = new JsonObject();
            device.addProperty("sn", code);
            device.addProperty("companyCode", call.str("companyCode"));
            device.addProperty("deviceName", call.str("tag"));
            device.addProperty("type", call.num("deviceType", 0));
        }
        JsonArray data = new JsonArray();
        data.add(entity(device, order));
        BackendServer.log("device " + code + " bound to " + call.user.mobile + " as user " + order);
        return call.ok(data, "绑定成功");
    }

    /** Removes the user's binding of device sn; a device the user has not bound is refused. */
    private JsonObject unbind(Call call) {
        List<Binding> list = bindings().get(call.str("sn"));
        if (list != null) {
            for (Binding b : list) {
                if (b.user == call.user) {
                    list.remove(b);
                    return call.ok(null, "解绑成功");
                }
            }
        }
        return call.fail("您未绑定该设备");
    }

    /** data = the user's bound device of deviceType (and companyCode when given); refused when there is none. */
    private JsonObject isBound(Call call) {
        State state = server.state();
        String company = call.str("companyCode");
        for (Map.Entry<String, List<Binding>> e : bindings().entrySet()) {
            JsonObject device = state.find("devices", "sn", e.getKey());
            if (device == null || !device.get("type").getAsString().equals(call.str("deviceType"))
                    || (!company.isEmpty() && !device.get("companyCode").getAsString().equals(company))) {
                continue;
            }
            for (Binding b : e.getValue()) {
                if (b.user == call.user) {
                    return call.ok(entity(device, b.order));
                }
            }
        }
        return call.fail("未绑定设备");
    }

    /** The lowest user number not taken on the device. */
    private static int freeOrder(List<Binding> list) {
        int order = 1;
        for (boolean taken = true; taken; ) {
            taken = false;
            for (Binding b : list) {
                if (b.order == order) {
                    taken = true;
                    order++;
                }
            }
        }
        return order;
    }

    private static boolean accepts(int asked, int codeType) {
        switch (asked) {
            case HOSPITAL:
                return codeType == 1;
            case DOCTOR:
                return codeType == 2;
            case MEDICATION:
                return codeType == 3;
            case DEVICE:
                return codeType == 41 || codeType == 42;
            default:
                return true;
        }
    }

    /** A device as BindDeviceEntity: params1 = the user number, params2 = the device picture. */
    private static JsonObject entity(JsonObject device, int order) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"sn", "companyCode", "deviceName", "deviceLogo", "type"}) {
            JsonElement v = device.get(key);
            if (v != null) {
                o.add(key, v);
            }
        }
        o.addProperty("params1", String.valueOf(order));
        o.addProperty("params2", device.has("image") ? device.get("image").getAsString() : "");
        return o;
    }

    private static String mask(String mobile) {
        return mobile == null || mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
