package example.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's feedback and avatar endpoints: /api/feedback keeps each report's
 * parameters; /api/portrait keeps the uploaded image and answers its address, which names the
 * image (v, its hash), so that a new avatar never comes from an image cache under the old address.
 */
public class FeedbackEndpoints {

    public static final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public static final Map<String, String> portraits = Collections.synchronizedMap(new HashMap<String, String>());

    static void register() {
        AppServer.route("/api/feedback", new FeedbackEndpoint());
        AppServer.route("/api/portrait", new PortraitEndpoint());
    }

    /** The address of the avatar kept for uid; the sign-in stand-in's getUserInfo answers it. */
    public static String address(String uid) {
        String image = portraits.get(uid);
        return "http://portrait.example/api/portrait?uid=" + uid + (image == null ? "" : "&v=" + Integer.toHexString(image.hashCode()));
    }

    static class FeedbackEndpoint implements AppServer.Endpoint {
        @Override
        public String handle(AppServer.Request request) {
            feedbacks.add(new HashMap<String, String>(request.params));
            return "{\"errno\":0}";
        }
    }

    /** POST uid and image (base64) keeps it; GET with uid answers the image's bytes. */
    static class PortraitEndpoint implements AppServer.Endpoint {
        @Override
        public String handle(AppServer.Request request) {
            String uid = request.params.get("uid");
            if ("GET".equals(request.method)) {
                String image = portraits.get(uid);
                request.answer = image == null ? null : java.util.Base64.getDecoder().decode(image);
                return image;
            }
            portraits.put(uid, request.params.get("image"));
            return "{\"errno\":0,\"url\":\"" + address(uid) + "\"}";
        }
    }
}
