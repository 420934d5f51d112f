package example.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The server stand-in's selection endpoints: /bgb/domains answers the domains it holds, each with its
 * course groups as "sub" (the course manager reads them there), /bgb/courses?id= the course groups of
 * that domain (each course's "sub" lists its subjects). While down is set, /bgb/domains answers 404.
 */
public class SelectionEndpoints implements AppServer.Endpoint {

    public static final JSONArray domains = new JSONArray();
    /** domain id -> course groups */
    public static final Map<String, JSONArray> courses = new HashMap<String, JSONArray>();
    public static volatile boolean down;

    static void register() {
        AppServer.route("/bgb/domains", new SelectionEndpoints());
        AppServer.route("/bgb/courses", new SelectionEndpoints());
        try {
            domains.put(new JSONObject().put("id", "1").put("name", "会计"))
                    .put(new JSONObject().put("id", "2").put("name", "金融").put("status", "404"));
            courses.put("2", new JSONArray());
            JSONArray subjects = new JSONArray()
                    .put(new JSONObject().put("id", "1").put("name", "会计基础").put("knowledge_count", "2").put("parent_id", "101"))
                    .put(new JSONObject().put("id", "2").put("name", "财经法规").put("knowledge_count", "0").put("parent_id", "101"));
            courses.put("1", new JSONArray().put(new JSONObject().put("name", "从业资格").put("sub", new JSONArray()
                    .put(new JSONObject().put("id", "101").put("name", "会计从业资格").put("knowledge_count", "2").put("sub", subjects))
                    .put(new JSONObject().put("id", "102").put("name", "会计电算化").put("knowledge_count", "0")
                            .put("sub", new JSONArray().put(new JSONObject().put("id", "3").put("name", "电算化")))))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized String handle(AppServer.Request request) throws java.io.IOException {
        if (request.path.equals("/bgb/domains")) {
            if (down) {
                return null;
            }
            JSONArray answer = new JSONArray();
            try {
                for (int i = 0; i < domains.length(); i++) {
                    JSONObject domain = new JSONObject(domains.getJSONObject(i).toString());
                    answer.put(domain.put("sub", String.valueOf(courses.get(domain.getString("id")))));
                }
            } catch (org.json.JSONException e) {
                throw new java.io.IOException(e);
            }
            return "{\"data\":" + answer + "}";
        }
        JSONArray groups = courses.get(request.params.get("id"));
        return "{\"data\":" + (groups == null ? "[]" : groups) + "}";
    }
}
