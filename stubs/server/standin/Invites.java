// Stand-in backend: invitations — each user's invite code and who invited whom.
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Invites {

    /** invitee → inviter */
    final Map<User, User> inviterOf = new ConcurrentHashMap<>();
    private final StandInServer server;

    private Invites(StandInServer server) {
        this.server = server;
    }

    static void install(StandInServer server) {
        Invites invites = new Invites(server);
        server.api("Invite/bind", call -> {
            User user = call.user();
            User inviter = invites.byCode(call.need("inviteCode"));
            if (inviter == null) {
                throw new StandInServer.Fail("邀请码不存在");
            }
            if (inviter == user) {
                throw new StandInServer.Fail("不能填写自己的邀请码");
            }
            if (invites.inviterOf.putIfAbsent(user, inviter) != null) {
                throw new StandInServer.Fail("已绑定过邀请码");
            }
            return Wallet.ok("绑定成功", null);
        });
    }

    /** A user's invite code. */
    static String code(User user) {
        return "QW" + user.id;
    }

    private User byCode(String code) {
        for (User user : server.accounts.users.values()) {
            if (code(user).equalsIgnoreCase(code.trim())) {
                return user;
            }
        }
        return null;
    }
}
