// Stand-in for the app's backend server, which can't be had: the server's in-memory data.
// Users, sessions, SMS codes and per-user data live here; reset() in BackendServer builds a fresh State
// from backend-seed.json; the seed's readings are dated back from the day it is loaded.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class State {

    /** One account. Seed users are read into this class by Gson, so the seed uses these field names. */
    static final class User {
        String userid;
        String personId;
        String mobile;
        String password;
        String nickname = "";
        String name = "";
        String cardid = "";
        int cardtype = 1;
        String birth = "";
        int age;
        int sex = 1;
        int height;
        float weight;
        String email = "";
        String head = "";
        String corpname = "";
        int vipFlag;
        int points;
        String failTime = "";
        int isQues;
        int issurveyed;
        String serviceId = "";
        /** The followed institution (hmo id), "" until the user follows one. */
        String attentionHmoId = "";
        int myECardStatus;
        /** Health records (sign data) kept for RecordSync / FullData. */
        List<Record> records = new ArrayList<>();
        /** Alarm clocks of the user's plan tasks, in AlarmClockEntity.Data form. */
        List<JsonObject> clocks = new ArrayList<>();
        /** Bound services: {"type": n, "serviceList": {deviceType, companyCode, qrCode}}. */
        List<JsonObject> services = new ArrayList<>();
        /** Messages to the user: {..., "read": bool}. */
        List<JsonObject> messages = new ArrayList<>();
        /** Current session token, null when signed out. */
        transient String token;
    }

    /** One health record; stamp is the server time of its last change, deleted marks a removal. */
    static final class Record {
        String serverId;
        String type;
        String value;
        String time;
        String source;
        String deviceName;
        String sn;
        String companyId;
        String companyName;
        long stamp;
        boolean deleted;
    }

    final JsonObject seed;
    final Map<String, User> usersByMobile = new LinkedHashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    /** mobile -> the last SMS code sent to it, until it is used. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** token handed out by UserAuth for a checked code -> mobile (for Register and later password reset). */
    final Map<String, String> verifiedMobiles = new HashMap<>();
    /** VIP card numbers not used yet. */
    final Set<String> vipCodes = new HashSet<>();
    /** Generated downloads (full-data zips), by request path. */
    final Map<String, byte[]> files = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private int nextId = 10001;
    private long lastStamp;

    State(JsonObject seed) {
        this.seed = seed;
        Gson gson = new Gson();
        LocalDate today = LocalDate.now();
        for (JsonElement e : array("users")) {
            if (e.getAsJsonObject().has("records")) {
                for (JsonElement r : e.getAsJsonObject().getAsJsonArray("records")) {
                    seedReading(r.getAsJsonObject(), today);
                }
            }
            User u = gson.fromJson(e, User.class);
            u.userid = "U" + (nextId++); // the app names SQLite tables after it, so it starts with a letter
            u.personId = "P" + u.userid;
            for (Record r : u.records) {
                r.serverId = newServerId();
                r.stamp = stamp();
            }
            usersByMobile.put(u.mobile, u);
        }
        for (JsonElement e : array("vipCodes")) {
            vipCodes.add(e.getAsString());
        }
    }

    /** "@HH:mm" in a seed reading's value: a moment of the reading's day (a device series' point time). */
    private static final Pattern MOMENT = Pattern.compile("@(\\d{2}:\\d{2})");

    /**
     * A seed reading as devices and the app upload it: a value written in the seed as JSON is kept as its text; a
     * reading given as daysAgo with a time of day ("HH:mm") is dated that many days before today, and each "@HH:mm"
     * in its value becomes that moment of its day in seconds since the epoch.
     */
    private static void seedReading(JsonObject r, LocalDate today) {
        String value = r.get("value").isJsonPrimitive() ? r.get("value").getAsString() : r.get("value").toString();
        if (r.has("daysAgo")) {
            LocalDate day = today.minusDays(r.remove("daysAgo").getAsInt());
            r.addProperty("time", day + " " + r.get("time").getAsString());
            Matcher m = MOMENT.matcher(value);
            StringBuffer dated = new StringBuffer();
            while (m.find()) {
                long seconds = day.atTime(LocalTime.parse(m.group(1))).atZone(ZoneId.systemDefault()).toEpochSecond();
                m.appendReplacement(dated, String.valueOf(seconds));
            }
            value = m.appendTail(dated).toString();
        }
        r.addProperty("value", value);
    }

    JsonArray array(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    /** The first object of the seed list name whose field key equals value, or null. */
    JsonObject find(String name, String key, String value) {
        for (JsonElement e : array(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    String setting(String key) {
        JsonObject s = seed.getAsJsonObject("settings");
        return s != null && s.has(key) ? s.get(key).getAsString() : "";
    }

    User newUser(String mobile) {
        User u = new User();
        u.userid = "U" + (nextId++);
        u.personId = "P" + u.userid;
        u.mobile = mobile;
        usersByMobile.put(mobile, u);
        return u;
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return Des.toHex(b);
    }

    String newSmsCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    String newServerId() {
        return "R" + (nextId++);
    }

    /** Starts a new session for u; an earlier session of u ends. */
    String login(User u) {
        logout(u);
        u.token = newToken();
        usersByToken.put(u.token, u);
        return u.token;
    }

    void logout(User u) {
        if (u.token != null) {
            usersByToken.remove(u.token);
            u.token = null;
        }
    }

    /** Server time in ms, strictly increasing, for record change stamps and sync times. */
    long stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }
}
