package example.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's order endpoints (/api/vippay, /api/getpaydata): it keeps the parameters of
 * each order request and answers code 0 with the order JSON for the goods id in data.url.
 */
public class PayEndpoints implements AppServer.Endpoint {

    public static final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    static void register() {
        AppServer.route("/api/vippay", new PayEndpoints());
        AppServer.route("/api/getpaydata", new PayEndpoints());
    }

    @Override
    public String handle(AppServer.Request request) {
        received.add(request.params);
        String goodsId = request.params.get("goods_id");
        JSONObject order = new JSONObject();
        try {
            order.put("customerId", "1").put("orderId", "order-" + received.size())
                    .put("payAmount", "1000").put("itemInfo", goodsId).put("title", "vip " + goodsId)
                    .put("sign", "unsigned").put("signType", "1");
            return new JSONObject().put("status", new JSONObject().put("code", 0))
                    .put("data", new JSONObject().put("url", order.toString())).toString();
        } catch (Exception e) {
            return null;
        }
    }
}
