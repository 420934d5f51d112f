package example.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The server stand-in's Mine tab endpoints, per user (the bduss sent): /api/userscore answers the
 * score; /api/signin checks in once a day (+5 points, one more sign day); /api/invitecode takes one
 * of the codes it holds once (+50 points). Score and sign days live in the user's account record
 * that SyncEndpoints keeps. No bduss answers code 2; a refused request code 1 with its message.
 */
public class MineEndpoints implements AppServer.Endpoint {

    /** bduss -> the day of the user's last check-in. */
    public static final Map<String, String> signedOn = Collections.synchronizedMap(new HashMap<String, String>());
    public static final Set<String> invited = new HashSet<String>();
    /** The invite codes the server knows. */
    public static final Set<String> codes = new HashSet<String>();

    static {
        codes.add("BGB2016");
    }

    static void register() {
        MineEndpoints endpoints = new MineEndpoints();
        AppServer.route("/api/userscore", endpoints);
        AppServer.route("/api/signin", endpoints);
        AppServer.route("/api/invitecode", endpoints);
    }

    @Override
    public synchronized String handle(AppServer.Request request) {
        String user = request.params.get("bduss");
        try {
            if (user == null || user.isEmpty() || "null".equals(user)) {
                return answer(2, "登录已失效", null);
            }
            // a changed record is kept as a new copy: a sync answer may be reading the old one
            JSONObject account = new JSONObject(SyncEndpoints.account(user, null).toString());
            int score = account.optInt("score");
            JSONObject data = new JSONObject();
            if (request.path.endsWith("signin")) {
                String today = LocalDate.now().toString();
                if (today.equals(signedOn.put(user, today))) {
                    return answer(1, "今天已经签过到了", null);
                }
                score += 5;
                int days = account.optInt("sign_days") + 1;
                account.put("sign_days", days);
                data.put("add_score", 5).put("sign_num", days);
            } else if (request.path.endsWith("invitecode")) {
                if (!codes.contains(request.params.get("code"))) {
                    return answer(1, "邀请码错误", null);
                }
                if (!invited.add(user)) {
                    return answer(1, "已输入过邀请码", null);
                }
                score += 50;
                data.put("add_score", 50);
            }
            if (data.has("add_score")) {
                SyncEndpoints.put(user, "accountInfo", null, account.put("score", score));
            }
            return answer(0, "", data.put("score", score));
        } catch (Exception e) {
            return null;
        }
    }

    private static String answer(int code, String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("status", new JSONObject().put("code", code).put("msg", msg))
                .put("data", data == null ? JSONObject.NULL : data).toString();
    }
}
