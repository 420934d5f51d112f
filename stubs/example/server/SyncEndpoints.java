package example.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The server stand-in's sync endpoints: /api/syncinfo keeps an upload per user (bduss) under its
 * type (and course_id), /api/getsyncinfo answers a type or "all" from what it keeps. An upload based
 * on an older update_ts than the kept one gets the kept copy back instead. An expired session
 * answers status code 2. Asked for accountInfo or all, it makes the account record of a user it
 * holds none for, as a server that knows every signed-in user; that record also keeps the score
 * and sign days of the Mine endpoints, and is answered with today_sign: whether that user's last
 * check-in there was today.
 */
public class SyncEndpoints implements AppServer.Endpoint {

    /** bduss -> type or "type-course_id" -> item {content, update_ts, course_id} */
    static final Map<String, Map<String, JSONObject>> records = new HashMap<String, Map<String, JSONObject>>();
    /** Sessions the server holds as expired. */
    public static final Set<String> expired = Collections.synchronizedSet(new HashSet<String>());
    static int clock;

    static void register() {
        AppServer.route("/api/syncinfo", new SyncEndpoints());
        AppServer.route("/api/getsyncinfo", new SyncEndpoints());
    }

    /** Keeps an item for a user as an upload does; returns it. accountInfo items hold the account fields. */
    public static synchronized JSONObject put(String bduss, String type, String courseId, JSONObject item) throws Exception {
        item.put("update_ts", String.valueOf(++clock));
        if (courseId != null) {
            item.put("course_id", courseId);
        }
        Map<String, JSONObject> user = records.get(bduss);
        if (user == null) {
            user = new HashMap<String, JSONObject>();
            records.put(bduss, user);
        }
        user.put(courseId == null ? type : type + "-" + courseId, item);
        return item;
    }

    /** The account record of a user, made (the uid sent, not VIP, no days) when the server holds none. */
    public static synchronized JSONObject account(String bduss, String uid) throws Exception {
        JSONObject account = get(bduss, "accountInfo", null);
        return account != null ? account
                : put(bduss, "accountInfo", null, new JSONObject().put("uid", uid).put("is_vip", false).put("remain_vip_days", 0));
    }

    /** The item kept for a user's type, or null. */
    public static synchronized JSONObject get(String bduss, String type, String courseId) {
        Map<String, JSONObject> user = records.get(bduss);
        return user == null ? null : user.get(courseId == null ? type : type + "-" + courseId);
    }

    @Override
    public String handle(AppServer.Request request) {
        Map<String, String> p = request.params;
        String bduss = p.get("bduss");
        try {
            JSONObject answer = new JSONObject();
            if (expired.contains(bduss)) {
                return answer.put("status", new JSONObject().put("code", 2)).toString();
            }
            String type = p.get("type");
            JSONObject data = new JSONObject();
            synchronized (SyncEndpoints.class) {
                if ("all".equals(type) || "accountInfo".equals(type)) {
                    account(bduss, p.get("uid"));
                }
                JSONObject kept = get(bduss, type, p.get("course_id"));
                if (request.path.endsWith("/api/syncinfo")) {
                    if (kept != null && !kept.optString("update_ts").equals(p.get("update_ts"))) {
                        data.put(type, new JSONArray().put(kept));
                    } else {
                        JSONObject item = put(bduss, type, p.get("course_id"), new JSONObject().put("content", p.get("content")));
                        data.put("update_ts", item.get("update_ts")).put("course_id", item.opt("course_id"));
                    }
                } else if (records.containsKey(bduss)) {
                    for (Map.Entry<String, JSONObject> e : records.get(bduss).entrySet()) {
                        String section = e.getKey().split("-")[0];
                        if ("all".equals(type) || e.getKey().equals(type) || e.getValue() == kept) {
                            if (!data.has(section)) {
                                data.put(section, new JSONArray());
                            }
                            JSONObject item = e.getValue();
                            if ("accountInfo".equals(section)) {
                                // a copy that says whether the user checked in today
                                item = new JSONObject(item.toString()).put("today_sign",
                                        LocalDate.now().toString().equals(MineEndpoints.signedOn.get(bduss)));
                            }
                            data.getJSONArray(section).put(item);
                        }
                    }
                }
            }
            return answer.put("status", new JSONObject().put("code", 0)).put("data", data).toString();
        } catch (Exception e) {
            return null;
        }
    }
}
