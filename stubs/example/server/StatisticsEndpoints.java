package example.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * The server stand-in's statistics endpoint (/mobile_stat): it takes a gzipped log and keeps it,
 * unzipped, in received.
 */
public class StatisticsEndpoints {

    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    static void register() {
        AppServer.route("/mobile_stat", new LogEndpoint());
    }

    /** Unzips and keeps one log; a body that is not gzip fails the request. */
    public static class LogEndpoint implements AppServer.Endpoint {
        @Override
        public String handle(AppServer.Request request) throws IOException {
            byte[] log = AppServer.readAll(new GZIPInputStream(new ByteArrayInputStream(request.body)));
            received.add(new String(log, StandardCharsets.UTF_8));
            return "{\"errno\":0}";
        }
    }
}
