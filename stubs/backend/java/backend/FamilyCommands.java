// Stand-in for the app's backend server, which can't be had: the family (relatives) commands: a relative's
// home page and info, saving that info (with an uploaded photo as the head), following a relative's data, removing a relative, the member list and
// registering an account for a relative. Each user's relatives live here per server state (a reset starts
// afresh from the seed's familyMembers); AddRelationshipList and UserAuth (type 5) add and link through add/link.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class FamilyCommands {

    /** Relatives a user may link at most (the member screens say so too). */
    static final int MAX_RELATIVES = 5;
    /** Retcode of MemberList for a user without relatives; the member screens treat it as "no data". */
    static final int NO_MEMBERS = 17;

    /** Per server state: userid -> relatives ({relateid, realtName, name, personid, mobile, sex, birth, height, head, optType, dyna}). */
    private static final Map<State, Map<String, List<JsonObject>>> families = new WeakHashMap<>();

    private final BackendServer server;

    FamilyCommands(BackendServer server) {
        this.server = server;
        server.on("RelationHome", true, this::relationHome);
        server.on("RelationInfo", true, this::relationInfo);
        server.on("SetRelationInfo", true, this::setRelationInfo);
        server.on("Attention", true, this::attention);
        server.on("UnMember", true, this::unMember);
        server.on("MemberList", true, this::memberList);
        server.on("FriendRegister", true, this::friendRegister);
    }

    /** The relatives of user in state; the seed's familyMembers (owner = the user's mobile) on first use. */
    static synchronized List<JsonObject> of(State state, State.User user) {
        Map<String, List<JsonObject>> family = families.computeIfAbsent(state, s -> {
            Map<String, List<JsonObject>> seeded = new HashMap<>();
            for (JsonElement e : s.array("familyMembers")) {
                JsonObject seed = e.getAsJsonObject();
                State.User owner = s.usersByMobile.get(seed.get("owner").getAsString());
                if (owner == null) {
                    continue;
                }
                JsonObject r = relative(s, text(seed, "realtName"), text(seed, "name"));
                for (String f : new String[]{"mobile", "sex", "birth", "height", "head", "dyna"}) {
                    if (seed.has(f)) {
                        r.add(f, seed.get(f).deepCopy());
                    }
                }
                if (seed.has("linked") && seed.get("linked").getAsBoolean()) {
                    State.User account = s.usersByMobile.get(text(r, "mobile"));
                    r.addProperty("personid", account != null ? account.personId : "P" + s.newServerId());
                }
                seeded.computeIfAbsent(owner.userid, k -> new ArrayList<>()).add(r);
            }
            return seeded;
        });
        return family.computeIfAbsent(user.userid, k -> new ArrayList<>());
    }

    /** Adds a relative (not linked to an account yet) to user's family and returns it. */
    static JsonObject add(State state, State.User user, String realtName, String name) {
        JsonObject r = relative(state, realtName, name);
        synchronized (FamilyCommands.class) {
            of(state, user).add(r);
        }
        return r;
    }

    /** Links user's relative relateid to the account of mobile (its personid), or remembers the mobile until it registers. */
    static void link(State state, State.User user, String relateid, String mobile) {
        JsonObject r = find(of(state, user), relateid);
        if (r == null) {
            return;
        }
        r.addProperty("mobile", mobile);
        State.User account = state.usersByMobile.get(mobile);
        if (account != null) {
            r.addProperty("personid", account.personId);
        }
    }

    private static JsonObject relative(State state, String realtName, String name) {
        JsonObject r = new JsonObject();
        r.addProperty("relateid", state.newServerId());
        r.addProperty("realtName", realtName);
        r.addProperty("name", name);
        r.addProperty("personid", "");
        r.addProperty("mobile", "");
        r.addProperty("sex", 0);
        r.addProperty("birth", "");
        r.addProperty("height", "");
        r.addProperty("head", "");
        r.addProperty("optType", 1);
        return r;
    }

    /** The relative whose relateid (or, failing that, personid) is id, or null. */
    private static JsonObject find(List<JsonObject> relatives, String id) {
        if (id.isEmpty()) {
            return null;
        }
        for (JsonObject r : relatives) {
            if (text(r, "relateid").equals(id)) {
                return r;
            }
        }
        for (JsonObject r : relatives) {
            if (text(r, "personid").equals(id)) {
                return r;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /**
     * A relative's home page (districtId = its relateid), or the user's own (no districtId, userId = the
     * user's personid): risk prompts and the latest entries of the person's health data.
     */
    private JsonObject relationHome(Call call) {
        State state = server.state();
        String relateid = call.str("districtId");
        JsonObject data = new JsonObject();
        String name;
        String personid;
        JsonArray dyna;
        if (relateid.isEmpty()) {
            if (!call.str("userId").equals(call.user.personId)) {
                return call.fail("未找到该亲友");
            }
            name = call.user.nickname.isEmpty() ? call.user.name : call.user.nickname;
            personid = call.user.personId;
            data.addProperty("head", call.user.head);
            dyna = entries(call.user, name);
        } else {
            JsonObject r = find(of(state, call.user), relateid);
            if (r == null) {
                return call.fail("未找到该亲友");
            }
            name = text(r, "realtName");
            personid = text(r, "personid");
            data.addProperty("head", text(r, "head"));
            State.User account = state.usersByMobile.get(text(r, "mobile"));
            if (personid.isEmpty()) {
                dyna = new JsonArray();
            } else if (account != null && account.personId.equals(personid)) {
                dyna = entries(account, text(r, "name"));
            } else {
                dyna = r.has("dyna") ? r.getAsJsonArray("dyna").deepCopy() : new JsonArray();
            }
        }
        data.addProperty("relateid", relateid);
        data.addProperty("personid", personid);
        data.addProperty("relatName", name);
        data.addProperty("rptUrl", call.baseUrl + "/family/report?person=" + personid);
        data.addProperty("recordUrl", call.baseUrl + "/family/record?person=" + personid);
        JsonArray prompts = new JsonArray();
        if (personid.isEmpty()) {
            prompts.add(prompt("尚未关联" + name + "的账号，关联后可查看健康数据"));
        } else if (dyna.size() == 0) {
            prompts.add(prompt(name + "暂无健康记录"));
        } else {
            JsonObject last = dyna.get(0).getAsJsonObject();
            prompts.add(prompt(name + "最近一次记录：" + text(last, "content") + "（" + text(last, "time") + "）"));
        }
        JsonObject risk = new JsonObject();
        risk.addProperty("state", personid.isEmpty() ? 0 : 1);
        risk.add("prompts", prompts);
        data.add("riskPrompt", risk);
        data.add("newdyna", dyna);
        return call.ok(data);
    }

    private static JsonObject prompt(String text) {
        JsonObject p = new JsonObject();
        p.addProperty("prompt", text);
        return p;
    }

    /** The latest 10 health records of u, newest first, as home page entries. */
    private static JsonArray entries(State.User u, String nickname) {
        List<State.Record> records = new ArrayList<>();
        for (State.Record rec : u.records) {
            if (!rec.deleted) {
                records.add(rec);
            }
        }
        records.sort((a, b) -> String.valueOf(b.time).compareTo(String.valueOf(a.time)));
        JsonArray list = new JsonArray();
        for (State.Record rec : records.subList(0, Math.min(10, records.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("nickname", nickname);
            item.addProperty("headimg", u.head);
            item.addProperty("vipFlag", u.vipFlag);
            item.addProperty("content", "记录了" + rec.type + "：" + rec.value);
            item.addProperty("time", rec.time);
            list.add(item);
        }
        return list;
    }

    /** One relative's info (fid = its relateid). */
    private JsonObject relationInfo(Call call) {
        JsonObject r = find(of(server.state(), call.user), call.str("fid"));
        if (r == null) {
            return call.fail("未找到该亲友");
        }
        JsonObject data = new JsonObject();
        data.addProperty("relateid", text(r, "relateid"));
        data.addProperty("personid", text(r, "personid"));
        data.addProperty("name", text(r, "name"));
        data.addProperty("relateName", text(r, "realtName"));
        data.addProperty("head", text(r, "head"));
        data.addProperty("sex", text(r, "sex"));
        data.addProperty("birth", text(r, "birth"));
        data.addProperty("height", text(r, "height"));
        data.addProperty("mobile", text(r, "mobile"));
        data.add("optType", r.get("optType"));
        return call.ok(data);
    }

    /**
     * Saves a relative's info. The app's setRelationInfo sends its arguments in order under the builder's
     * keys: name = relateid, openId = personid, phone = the real name, sex, idNo = birthday, birthday = height,
     * address = the relation, imgUrl = optType. Sex, birthday and height are kept only for a linked relative.
     * A picture that comes with the request (the cropped photo, as the upload's file part) becomes the
     * relative's head, served (GET) under the head's path.
     */
    private JsonObject setRelationInfo(Call call) {
        JsonObject r = find(of(server.state(), call.user), call.str("name"));
        if (r == null) {
            return call.fail("未找到该亲友");
        }
        String realName = call.str("phone").trim();
        String relation = call.str("address").trim();
        if (relation.isEmpty() || relation.length() > 10) {
            return call.fail("亲友关系长度为1到10个字符");
        }
        if (realName.isEmpty() || realName.length() > 10) {
            return call.fail("姓名长度为1到10个字符");
        }
        if (!text(r, "personid").isEmpty()) {
            String birth = call.str("idNo").trim();
            String height = call.str("birthday").trim();
            if (!birth.isEmpty()) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
                    format.setLenient(false);
                    if (format.parse(birth).after(new Date())) {
                        return call.fail("生日不能晚于今天");
                    }
                } catch (ParseException e) {
                    return call.fail("生日格式有误");
                }
            }
            if (!height.isEmpty() && (!height.matches("\\d{2,3}")
                    || Integer.parseInt(height) < 50 || Integer.parseInt(height) > 250)) {
                return call.fail("身高应在50到250厘米之间");
            }
            int sex = call.num("sex", 0);
            if (sex == 1 || sex == 2) {
                r.addProperty("sex", sex);
            }
            r.addProperty("birth", birth);
            r.addProperty("height", height);
        }
        if (call.form != null && call.form.file != null && call.form.file.length > 0) {
            String path = "/upload/" + call.user.userid + "/" + server.state().stamp() + "-" + call.form.fileName;
            server.state().files.put(path, call.form.file);
            r.addProperty("head", call.baseUrl + path);
        }
        r.addProperty("name", realName);
        r.addProperty("realtName", relation);
        return call.ok(null, "保存成功");
    }

    /** Follows (optype 1) or stops following (2) a linked relative's data (personid). */
    private JsonObject attention(Call call) {
        int optype = call.num("optype", 0);
        if (optype != 1 && optype != 2) {
            return call.fail("操作类型有误");
        }
        String personid = call.str("personid");
        for (JsonObject r : of(server.state(), call.user)) {
            if (!personid.isEmpty() && text(r, "personid").equals(personid)) {
                r.addProperty("optType", optype);
                return call.ok(null, optype == 1 ? "已关注" + text(r, "realtName") : "已取消关注" + text(r, "realtName"));
            }
        }
        return call.fail("该亲友尚未关联账号");
    }

    /** Removes a relative (personid = its personid or its relateid). */
    private JsonObject unMember(Call call) {
        List<JsonObject> relatives = of(server.state(), call.user);
        JsonObject r = find(relatives, call.str("personid"));
        if (r == null) {
            return call.fail("未找到该亲友");
        }
        synchronized (FamilyCommands.class) {
            relatives.remove(r);
        }
        return call.ok(null, "已取消关联" + text(r, "realtName"));
    }

    /** The user's relatives as MemberEntity rows; none is retcode 17. */
    private JsonObject memberList(Call call) {
        List<JsonObject> relatives = of(server.state(), call.user);
        if (relatives.isEmpty()) {
            return call.fail(NO_MEMBERS, "您还没有关联的亲友");
        }
        JsonArray data = new JsonArray();
        for (JsonObject r : relatives) {
            JsonObject m = new JsonObject();
            for (String f : new String[]{"relateid", "personid", "realtName", "mobile", "birth", "height", "head"}) {
                m.addProperty(f, text(r, f));
            }
            m.add("sex", r.get("sex"));
            data.add(m);
        }
        return call.ok(data);
    }

    /**
     * Registers an account for a relative and links it. Two forms: {nickname, mobile, birth, password, sex,
     * friendId = the relative to link} and the older {nickname, password, birth, code = the token UserAuth
     * gave for the relative's checked mobile, realtName, sex, height}, which adds the relative.
     */
    private JsonObject friendRegister(Call call) {
        State state = server.state();
        String code = call.str("code");
        String mobile = call.str("mobile");
        if (mobile.isEmpty() && !code.isEmpty()) {
            mobile = state.verifiedMobiles.get(code);
        }
        if (mobile == null || mobile.length() != 11) {
            return call.fail("请先验证亲友的手机号");
        }
        if (state.usersByMobile.containsKey(mobile)) {
            return call.fail("该手机号已注册，请直接关联");
        }
        String nickname = call.str("nickname").trim();
        String password = call.str("password");
        if (nickname.isEmpty()) {
            return call.fail("请输入亲友昵称");
        }
        if (password.length() < 6 || password.length() > 16) {
            return call.fail("密码长度为6到16位");
        }
        List<JsonObject> relatives = of(state, call.user);
        JsonObject r = null;
        if (call.field("friendId") != null && call.num("friendId", 0) != 0) {
            r = find(relatives, call.str("friendId"));
            if (r == null) {
                return call.fail("未找到该亲友");
            }
        } else if (relatives.size() >= MAX_RELATIVES) {
            return call.fail("最多关联" + MAX_RELATIVES + "位亲友");
        }
        if (!code.isEmpty()) {
            state.verifiedMobiles.remove(code);
        }
        State.User u = state.newUser(mobile);
        u.nickname = nickname;
        u.password = password;
        u.birth = call.str("birth");
        u.sex = call.num("sex", 1);
        u.height = call.num("height", 0);
        if (r == null) {
            r = add(state, call.user, call.str("realtName").trim(), nickname);
        }
        r.addProperty("personid", u.personId);
        r.addProperty("mobile", mobile);
        r.addProperty("sex", u.sex);
        r.addProperty("birth", u.birth);
        r.addProperty("height", u.height == 0 ? "" : String.valueOf(u.height));
        return call.ok(null, "已为" + nickname + "注册账号");
    }
}
