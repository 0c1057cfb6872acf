// Stand-in for the app's backend server, which can't be had: push commands (binding a device's push channel id to
// the user, and the receipt the app sends for each push message it handles).
package backend;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import com.google.gson.JsonObject;

final class PushCommands {

    /** Per user (of the current State): the bound push channel ids and the uts of received push messages. */
    private static final class PushState {
        final Set<String> channels = new LinkedHashSet<>();
        final Set<String> receipts = new LinkedHashSet<>();
    }

    /** Keyed by the user object, so a reset of the State forgets them with its users. */
    private final Map<State.User, PushState> byUser = new WeakHashMap<>();

    PushCommands(BackendServer server) {
        server.on("BaiDuBinding", true, this::bind);
        server.on("PushMsgResp", true, this::receipt);
    }

    private PushState of(State.User user) {
        return byUser.computeIfAbsent(user, u -> new PushState());
    }

    /** Binds channelid to the signed-in user; the userid sent must be that user's, and a channel id is needed. */
    private JsonObject bind(Call call) {
        String channel = call.str("channelid");
        if (channel.isEmpty()) {
            return call.fail("推送通道号为空");
        }
        if (!call.user.userid.equals(call.str("userid"))) {
            return call.fail("用户不匹配");
        }
        of(call.user).channels.add(channel);
        return call.ok(null, "绑定成功");
    }

    /** Records the receipt of push message ut for the signed-in user; a message without ut is refused. */
    private JsonObject receipt(Call call) {
        String ut = call.str("ut");
        if (ut.isEmpty()) {
            return call.fail("消息标识为空");
        }
        of(call.user).receipts.add(ut);
        return call.ok(null);
    }
}
