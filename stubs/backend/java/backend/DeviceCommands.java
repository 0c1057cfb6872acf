// Stand-in for the app's backend server, which can't be had: scanned codes (hospital, doctor, medication,
// device), device binding (bind by scanning or by a found wristband, unbind, is-bound query), the device list
// (seed deviceModels with the user's bindings) and the step data sources.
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

    /** One binding of a device ({sn, companyCode, deviceName, type, ...}) to a user, in its user slot. */
    private static final class Binding {
        final State.User user;
        final int order;
        final JsonObject device;

        Binding(State.User user, int order, JsonObject device) {
            this.user = user;
            this.order = order;
            this.device = device;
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
        server.on("DeviceList", true, this::deviceList);
        server.on("StepDataSource", true, this::stepDataSource);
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
        list.add(new Binding(call.user, order, device));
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
        if (device == null) {
            device = new JsonObject();
            device.addProperty("sn", code);
            device.addProperty("companyCode", call.str("companyCode"));
            device.addProperty("deviceName", call.str("tag"));
            device.addProperty("type", call.num("deviceType", 0));
        }
        int order = freeOrder(list);
        list.add(new Binding(call.user, order, device));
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

    /**
     * The kinds of device the app can bind (seed deviceModels), each with the person's binding: isBind 1 with
     * its sn, user number (params1) and isDataSource 1 when it is the step source, else isBind 2. personId ""
     * is the signed-in user; deviceType and deviceUse (when not 0) keep only models of that type / use.
     */
    private JsonObject deviceList(Call call) {
        State state = server.state();
        String personId = call.str("personId");
        State.User owner = call.user;
        if (!personId.isEmpty() && !personId.equals(call.user.personId)) {
            owner = null;
            for (State.User u : state.usersByMobile.values()) {
                if (personId.equals(u.personId)) {
                    owner = u;
                }
            }
        }
        int type = call.num("deviceType", 0);
        int use = call.num("deviceUse", 0);
        JsonArray models = state.array("deviceModels");
        JsonArray list = new JsonArray();
        for (JsonElement e : models) {
            JsonObject model = e.getAsJsonObject();
            if ((type != 0 && model.get("deviceType").getAsInt() != type)
                    || (use != 0 && (!model.has("deviceUse") || model.get("deviceUse").getAsInt() != use))) {
                continue;
            }
            JsonObject item = model.deepCopy();
            item.addProperty("personid", owner != null ? owner.personId : personId);
            Binding b = owner == null ? null : bindingOf(owner, model, models);
            item.addProperty("isBind", b != null ? 1 : 2);
            item.addProperty("isDataSource", b != null && sn(b).equals(stepSource(owner)) ? 1 : 9);
            if (b != null) {
                item.addProperty("sn", sn(b));
                item.addProperty("params1", String.valueOf(b.order));
                item.addProperty("mobile", owner.mobile);
                item.addProperty("realtName", owner.name);
            }
            list.add(item);
        }
        return call.ok(list);
    }

    /**
     * The step data sources: the models of deviceType 5 (seed deviceModels). A bound one carries its sn; an
     * unbound one the account sn the app binds it under (companyCode-userid). isDataSource 1 marks the
     * user's step source (the type 1 service SetUpDataSource keeps), 9 the others.
     */
    private JsonObject stepDataSource(Call call) {
        JsonArray models = server.state().array("deviceModels");
        String source = stepSource(call.user);
        JsonArray list = new JsonArray();
        for (JsonElement e : models) {
            JsonObject model = e.getAsJsonObject();
            if (model.get("deviceType").getAsInt() != 5) {
                continue;
            }
            Binding b = bindingOf(call.user, model, models);
            String company = model.get("companyCode").getAsString();
            String sn = b != null ? sn(b) : company + "-" + call.user.userid;
            JsonObject item = new JsonObject();
            item.addProperty("deviceName", model.get("deviceName").getAsString());
            item.addProperty("companyCode", company);
            item.addProperty("sn", sn);
            item.addProperty("bind", b != null);
            item.addProperty("isDataSource", sn.equals(source) ? 1 : 9);
            list.add(item);
        }
        return call.ok(list);
    }

    /**
     * The user's binding of a device of this model: same companyCode and type, and the same name where
     * several models share both.
     */
    private Binding bindingOf(State.User user, JsonObject model, JsonArray models) {
        String company = model.get("companyCode").getAsString();
        int type = model.get("deviceType").getAsInt();
        int alike = 0;
        for (JsonElement e : models) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("companyCode").getAsString().equalsIgnoreCase(company) && m.get("deviceType").getAsInt() == type) {
                alike++;
            }
        }
        for (List<Binding> list : bindings().values()) {
            for (Binding b : list) {
                JsonObject d = b.device;
                if (b.user == user && d.get("companyCode").getAsString().equalsIgnoreCase(company)
                        && d.get("type").getAsInt() == type
                        && (alike == 1 || model.get("deviceName").getAsString().equals(d.get("deviceName").getAsString()))) {
                    return b;
                }
            }
        }
        return null;
    }

    private static String sn(Binding b) {
        return b.device.get("sn").getAsString();
    }

    /** The qrCode of the user's step source (bound service of type 1), "" when none. */
    private static String stepSource(State.User user) {
        for (JsonObject service : user.services) {
            JsonElement list = service.get("serviceList");
            if (service.has("type") && service.get("type").getAsInt() == 1 && list != null && list.isJsonObject()
                    && list.getAsJsonObject().has("qrCode")) {
                return list.getAsJsonObject().get("qrCode").getAsString();
            }
        }
        return "";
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
