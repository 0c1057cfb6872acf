// Stand-in for the app's backend server, which can't be had: health cards (activate a card by its code,
// the user's cards and a card's detail, a card with its services and their state, a family-doctor service's
// sub-services, the cards on sale, the card shown on the Mine tab).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class HealthCardCommands {

    private final BackendServer server;
    /** Per server state (a reset starts afresh): activation code -> the userid that activated it, in activation order. */
    private final Map<State, Map<String, String>> activated = new WeakHashMap<>();

    HealthCardCommands(BackendServer server) {
        this.server = server;
        server.on("HealthCardActivation", true, this::activate);
        server.on("HistoryHealthCard", true, this::cards);
        server.on("HistoryHealthCardDetail", true, this::detail);
        server.on("MoreHealthCardList", false, this::onSale);
        server.on("HealthCardInfo", true, this::info);
        server.on("QuickDoctorService", true, this::quickDoctor);
        server.on("MyHealthCardInfo", true, this::myCard);
    }

    private Map<String, String> activated() {
        return activated.computeIfAbsent(server.state(), s -> new LinkedHashMap<>());
    }

    /** A seed card (healthCards) whose code is cardNum becomes the user's; each code works once. */
    private JsonObject activate(Call call) {
        String code = call.str("cardNum").trim();
        JsonObject card = server.state().find("healthCards", "code", code);
        if (card == null) {
            return call.fail("卡号无效，请核对后重新输入");
        }
        String owner = activated().get(code);
        if (owner != null) {
            return call.fail(owner.equals(call.user.userid) ? "您已激活过该卡" : "该卡已被激活");
        }
        activated().put(code, call.user.userid);
        return call.ok(null, card.get("cardName").getAsString() + "激活成功");
    }

    private List<JsonObject> cardsOf(State.User user) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, String> e : activated().entrySet()) {
            if (e.getValue().equals(user.userid)) {
                list.add(server.state().find("healthCards", "code", e.getKey()));
            }
        }
        return list;
    }

    private JsonObject cards(Call call) {
        JsonArray cards = new JsonArray();
        for (JsonObject card : cardsOf(call.user)) {
            JsonObject row = new JsonObject();
            for (String f : new String[]{"cardId", "cardName", "cardNumber", "serviceTime"}) {
                row.add(f, card.get(f));
            }
            cards.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("cards", cards);
        return call.ok(data);
    }

    /** The detail of one of the user's own cards (cardNo = its cardId). */
    private JsonObject detail(Call call) {
        String cardId = call.str("cardNo");
        for (JsonObject card : cardsOf(call.user)) {
            if (card.get("cardId").getAsString().equals(cardId)) {
                JsonObject copy = card.deepCopy();
                copy.remove("code");
                JsonObject data = new JsonObject();
                data.add("card", copy);
                return call.ok(data);
            }
        }
        return call.fail("未找到该健康卡");
    }

    /** The card the user activated last (as in detail); a user without one is refused. */
    private JsonObject myCard(Call call) {
        List<JsonObject> cards = cardsOf(call.user);
        if (cards.isEmpty()) {
            return call.fail("您还没有激活健康卡");
        }
        JsonObject copy = cards.get(cards.size() - 1).deepCopy();
        copy.remove("code");
        JsonObject data = new JsonObject();
        data.add("card", copy);
        return call.ok(data);
    }

    /** One of the user's own cards (cardNum = its cardId), or null. */
    private JsonObject ownCard(State.User user, String cardId) {
        for (JsonObject card : cardsOf(user)) {
            if (card.get("cardId").getAsString().equals(cardId)) {
                return card;
            }
        }
        return null;
    }

    /**
     * A card of the user with its services; expirationTimeStatus from its serviceTime ("start至end"):
     * 0 before the start, 1 in force, 2 after the end.
     */
    private JsonObject info(Call call) {
        JsonObject card = ownCard(call.user, call.str("cardNum"));
        if (card == null) {
            return call.fail("未找到该健康卡");
        }
        JsonObject copy = card.deepCopy();
        copy.remove("code");
        String[] range = card.get("serviceTime").getAsString().split("至");
        int status = 1;
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            String today = day.format(new Date());
            if (today.compareTo(day.format(day.parse(range[0]))) < 0) {
                status = 0;
            } else if (range.length > 1 && today.compareTo(day.format(day.parse(range[1]))) > 0) {
                status = 2;
            }
        } catch (ParseException e) {
            return call.fail("健康卡服务期有误");
        }
        copy.addProperty("expirationTimeStatus", status);
        JsonObject data = new JsonObject();
        data.add("card", copy);
        return call.ok(data);
    }

    /** The sub-services (the items) of a family-doctor service distId of the user's card dataid, all unused (status 1). */
    private JsonObject quickDoctor(Call call) {
        JsonObject card = ownCard(call.user, call.str("dataid"));
        if (card == null) {
            return call.fail("未找到该健康卡");
        }
        for (JsonElement e : card.getAsJsonArray("services")) {
            JsonObject service = e.getAsJsonObject();
            if (!service.get("serviceItemId").getAsString().equals(call.str("distId")) || !service.has("items")) {
                continue;
            }
            JsonArray list = new JsonArray();
            int n = 0;
            for (JsonElement i : service.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                n++;
                JsonObject sub = new JsonObject();
                sub.addProperty("serviceId", service.get("serviceId").getAsString() + "-" + n);
                sub.add("serviceName", item.get("itemName"));
                sub.addProperty("serviceIcon", item.has("itemLogo") && !item.get("itemLogo").getAsString().isEmpty()
                        ? item.get("itemLogo").getAsString() : call.baseUrl + "/static/card/service" + item.get("itemType") + ".png");
                sub.addProperty("serviceUrl", item.has("itemUrl") ? item.get("itemUrl").getAsString() : "");
                sub.add("serviceType", item.get("itemType"));
                sub.addProperty("serviceStatus", 1);
                sub.addProperty("recordId", String.valueOf(n));
                sub.addProperty("unReadFlag", 0);
                list.add(sub);
            }
            JsonObject data = new JsonObject();
            data.add("services", list);
            return call.ok(data);
        }
        return call.fail("该健康卡没有此项服务");
    }

    /** Cards on sale, only those of the service hall hmoId when one is given. */
    private JsonObject onSale(Call call) {
        String hmoId = call.str("hmoId");
        JsonArray cards = new JsonArray();
        for (JsonElement e : server.state().array("healthCardsOnSale")) {
            JsonObject card = e.getAsJsonObject();
            if (hmoId.isEmpty() || card.get("hmoId").getAsString().equals(hmoId)) {
                cards.add(card.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("cards", cards);
        return call.ok(data);
    }
}
