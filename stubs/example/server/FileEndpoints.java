package example.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the video hosts: serves the files it is given (path and content) at their paths,
 * the paths of the addresses in the course JSON ("video"/"pic" url) that the download queue fetches.
 */
public class FileEndpoints implements AppServer.Endpoint {

    private static final FileEndpoints INSTANCE = new FileEndpoints();
    private static final Map<String, String> files = new HashMap<String, String>();

    /** Holds a file and serves it at path. */
    public static synchronized void put(String path, String content) {
        files.put(path, content);
        AppServer.route(path, INSTANCE);
    }

    /** Routes the files held so far; AppServer.start() calls it. */
    static synchronized void register() {
        for (String path : files.keySet()) {
            AppServer.route(path, INSTANCE);
        }
    }

    @Override
    public String handle(AppServer.Request request) {
        synchronized (FileEndpoints.class) {
            return files.get(request.path);
        }
    }
}
