/* Part of the backend stand-in (see StubServer): the account's endpoints. */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Checks mobile and password; a match answers code 1, the user fields and a new stored token.
 */
class AccountRoutes {
    /** The user fields the sign-in answers with. */
    private static final String[] USER_FIELDS = {"id", "mobile", "realName", "headUrl", "lawyerId", "isAuth"};

    static void register(StubServer s) {
        s.route("legalPerson/login.htmls", req -> {
            Map<String, Object> user = s.store.find("users", "mobile", req.get("mobile"));
            Map<String, Object> reply = new LinkedHashMap<>();
            if (user == null || !req.get("password").equals(user.get("password"))) {
                reply.put("code", "0");
                reply.put("message", "手机号或密码错误");
                return reply;
            }
            reply.put("code", "1");
            for (String f : USER_FIELDS) {
                reply.put(f, user.get(f));
            }
            String token = UUID.randomUUID().toString();
            user.put("token", token);
            reply.put("token", token);
            return reply;
        });
    }
}
