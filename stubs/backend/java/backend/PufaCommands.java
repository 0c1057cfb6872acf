// Stand-in for the app's backend server, which can't be had: the bank e-account (opening resources,
// open an account, my account, recharge / withdraw / pay / sign, transactions).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class PufaCommands {

    /** myECardStatus: 0 none, 1 open, 4 open but the payment agreement is not signed yet. */
    static final int NONE = 0, OPEN = 1, UNSIGNED = 4;

    static final class Account {
        int status = NONE;
        int eCardType;
        String eCardNum;
        String realName;
        String bankCardNum;
        String bankName;
        String password;
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        final List<JsonObject> transactions = new ArrayList<>();
    }

    private final BackendServer server;
    /** Per server state (a reset starts afresh): userid -> e-account. */
    private final Map<State, Map<String, Account>> accounts = new WeakHashMap<>();

    PufaCommands(BackendServer server) {
        this.server = server;
        server.on("ECardOpenResource", true, this::resources);
        server.on("MyEcardInfo", true, this::myCard);
        server.on("OpenEcard", true, this::open);
        server.on("ECardOperate", true, this::operate);
        server.on("ECardTransactionList", true, this::transactions);
    }

    Account account(State.User user) {
        return accounts.computeIfAbsent(server.state(), s -> new HashMap<>())
                .computeIfAbsent(user.userid, id -> new Account());
    }

    /** Seed ecardResources[orgId]: 2 the banks (type = e-card type of the bank), 3 and 4 the jobs. */
    private JsonObject resources(Call call) {
        String kind = String.valueOf(call.num("orgId", 0));
        JsonObject all = server.state().seed.getAsJsonObject("ecardResources");
        if (all == null || !all.has(kind)) {
            return call.fail("暂无数据");
        }
        return call.ok(all.getAsJsonArray(kind).deepCopy());
    }

    private JsonObject myCard(Call call) {
        Account a = account(call.user);
        JsonObject data = new JsonObject();
        data.addProperty("myECardStatus", a.status);
        JsonArray cards = new JsonArray();
        if (a.status != NONE) {
            JsonObject card = new JsonObject();
            card.addProperty("eCardNum", a.eCardNum);
            card.addProperty("eCardType", String.valueOf(a.eCardType));
            card.addProperty("eCardTitle", a.eCardType == 1 ? "II类电子账户" : "III类电子账户");
            card.addProperty("eCardImage", "");
            card.addProperty("balance", a.balance.toPlainString());
            card.addProperty("realName", a.realName);
            card.addProperty("cardNum", a.bankCardNum);
            card.addProperty("cardBankName", a.bankName);
            card.addProperty("bankIcon", "");
            cards.add(card);
        }
        data.add("myECard", cards);
        return call.ok(data);
    }

    /** The OpenECardAccountData of the flow: name, bank card and a six-character password needed. */
    private JsonObject open(Call call) {
        Account a = account(call.user);
        if (a.status != NONE) {
            return call.fail("您已开通电子账户");
        }
        String realName = call.str("realName").trim();
        String bankCardNum = call.str("bankCardNum").trim();
        String password = call.str("password");
        if (realName.isEmpty() || bankCardNum.isEmpty()) {
            return call.fail("开户信息不完整");
        }
        if (password.length() != 6) {
            return call.fail("请设置6位密码");
        }
        a.status = UNSIGNED;
        a.eCardType = call.num("eCardType", 1);
        a.realName = realName;
        a.bankCardNum = bankCardNum;
        a.bankName = call.str("bankNameCode");
        a.password = password;
        a.eCardNum = "6225" + String.format("%012d", Math.abs((long) call.user.userid.hashCode()) % 1000000000000L);
        return call.ok(null, "开户成功");
    }

    /**
     * ECardOperate as the app's proxy sends it: dataId = third party, type = 1 recharge, 2 withdraw,
     * 3 pay, 4 sign; amount = card number, cardNo = password, password = amount, remark = transId.
     */
    private JsonObject operate(Call call) {
        Account a = account(call.user);
        if (a.status == NONE) {
            return call.fail("您还未开通电子账户");
        }
        int type = call.num("type", 0);
        if (!call.str("cardNo").equals(a.password)) {
            return call.fail("密码错误");
        }
        if (type == 4) {
            a.status = OPEN;
            return call.ok(result(1, ""));
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.str("password").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return call.fail("金额有误");
        }
        if (amount.signum() <= 0 || type < 1 || type > 3) {
            return call.fail("金额有误");
        }
        if (type != 1 && a.balance.compareTo(amount) < 0) {
            return call.fail("余额不足");
        }
        a.balance = type == 1 ? a.balance.add(amount) : a.balance.subtract(amount);
        JsonObject t = new JsonObject();
        t.addProperty("transactionId", a.transactions.size() + 1);
        t.addProperty("type", type);
        t.addProperty("title", type == 1 ? "充值" : type == 2 ? "提现" : "支付");
        t.addProperty("amount", (type == 1 ? "+" : "-") + amount.toPlainString());
        t.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(server.state().stamp())));
        a.transactions.add(0, t);
        return call.ok(result(1, amount.toPlainString()));
    }

    private static JsonObject result(int status, String amount) {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        data.addProperty("amount", amount);
        return data;
    }

    /** Newest first; the list is short, so every transaction comes in one page. */
    private JsonObject transactions(Call call) {
        Account a = account(call.user);
        JsonArray list = new JsonArray();
        for (JsonObject t : a.transactions) {
            list.add(t.deepCopy());
        }
        return call.ok(list);
    }
}
