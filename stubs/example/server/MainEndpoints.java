package example.server;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The server stand-in's check-in endpoint: /bgb/checkin counts each user's check-ins and answers
 * the count; a request without a uid is refused.
 */
public class MainEndpoints {

    public static final Map<String, Integer> checkIns = Collections.synchronizedMap(new HashMap<String, Integer>());

    static void register() {
        AppServer.route("/bgb/checkin", new CheckInEndpoint());
    }

    static class CheckInEndpoint implements AppServer.Endpoint {
        @Override
        public String handle(AppServer.Request request) {
            String uid = request.params.get("uid");
            if (uid == null || uid.isEmpty() || "0".equals(uid)) {
                return "{\"errno\":1}";
            }
            Integer count = checkIns.get(uid);
            count = count == null ? 1 : count + 1;
            checkIns.put(uid, count);
            return "{\"errno\":0,\"count\":" + count + "}";
        }
    }
}
