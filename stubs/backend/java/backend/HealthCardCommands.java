// Stand-in for the app's backend server, which can't be had: health cards (activate a card by its code,
// the user's cards and a card's detail, the cards on sale).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class HealthCardCommands {

    private final BackendServer server;
    /** Per server state (a reset starts afresh): activation code -> the userid that activated it. */
    private final Map<State, Map<String, String>> activated = new WeakHashMap<>();

    HealthCardCommands(BackendServer server) {
        this.server = server;
        server.on("HealthCardActivation", true, this::activate);
        server.on("HistoryHealthCard", true, this::cards);
        server.on("HistoryHealthCardDetail", true, this::detail);
        server.on("MoreHealthCardList", false, this::onSale);
    }

    private Map<String, String> activated() {
        return activated.computeIfAbsent(server.state(), s -> new HashMap<>());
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
