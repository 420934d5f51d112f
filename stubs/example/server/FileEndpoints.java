package example.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the video hosts: serves the files it is given (path and content) at their paths,
 * the paths of the addresses in the course JSON ("video"/"pic" url) that the download queue fetches.
 * It also holds the portrait host's popular portraits (/portrait/<series>/<num>.png), which the
 * sign-in stand-in lists.
 */
public class FileEndpoints implements AppServer.Endpoint {

    private static final FileEndpoints INSTANCE = new FileEndpoints();
    private static final Map<String, byte[]> files = new TreeMap<String, byte[]>();

    /** Holds a file and serves it at path. */
    public static synchronized void put(String path, String content) {
        put(path, content.getBytes(StandardCharsets.UTF_8));
    }

    public static synchronized void put(String path, byte[] content) {
        files.put(path, content);
        AppServer.route(path, INSTANCE);
    }

    /** The paths of the files held under a folder ("/a/b/"), in order. */
    public static synchronized List<String> list(String folder) {
        List<String> paths = new ArrayList<String>();
        for (String path : files.keySet()) {
            if (path.startsWith(folder)) {
                paths.add(path);
            }
        }
        return paths;
    }

    /** Holds the popular portraits and routes the files held so far; AppServer.start() calls it. */
    static synchronized void register() {
        int[] colors = { 0xE57373, 0x64B5F6, 0x81C784, 0xFFD54F };
        for (int i = 0; i < colors.length; i++) {
            put("/portrait/default/" + (i + 1) + ".png", portrait(colors[i]));
        }
        for (String path : files.keySet()) {
            AppServer.route(path, INSTANCE);
        }
    }

    /** A plain square of one colour, as a PNG. */
    private static byte[] portrait(int rgb) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    @Override
    public String handle(AppServer.Request request) {
        synchronized (FileEndpoints.class) {
            request.answer = files.get(request.path);
            return request.answer == null ? null : "";
        }
    }
}
