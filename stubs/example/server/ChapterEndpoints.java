package example.server;

import com.baidu.bgbedu.crypto.KeyBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server stand-in's chapter endpoints. It holds courses (course > chapters > sections > knowledge
 * points, each "sub"); /bgb/chapter?id= answers one chapter AES-encrypted as the chapter page reads
 * it, /bgb/chapter/videos?chapter_id=|study_plan_id= the course cut to that chapter for the video picker.
 */
public class ChapterEndpoints implements AppServer.Endpoint {

    private static final Map<String, JSONObject> courses = new LinkedHashMap<String, JSONObject>();

    /** Holds a course, replacing one of the same id. */
    public static synchronized void put(JSONObject course) {
        courses.put(course.optString("id"), course);
    }

    static void register() {
        AppServer.route("/bgb/chapter", new ChapterEndpoints());
        AppServer.route("/bgb/chapter/videos", new ChapterEndpoints());
        try {
            FileEndpoints.put("/video/1111.mp4", "video 1111");
            String download = "{\"video\":[{\"url\":\"http://video.example/video/1111.mp4\",\"size\":\"10\",\"update_ts\":\"1\"}]}";
            put(new JSONObject().put("id", "1").put("name", "会计基础").put("domain_id", "1").put("domain_name", "会计")
                    .put("sub", new JSONArray().put(new JSONObject().put("id", "11").put("name", "总论")
                            .put("sub", new JSONArray().put(new JSONObject().put("id", "111").put("name", "会计概念")
                                    .put("exam_id", "9")
                                    .put("sub", new JSONArray()
                                            .put(new JSONObject().put("id", "1111").put("name", "会计的职能").put("type", "1").put("rate", "高")
                                                    .put("score", "80").put("learn_status", "3").put("download", download))
                                            .put(new JSONObject().put("id", "1112").put("name", "会计的对象").put("type", "2").put("rate", "低")
                                                    .put("score", "60").put("learn_status", "0"))))))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized String handle(AppServer.Request request) {
        try {
            if (request.path.equals("/bgb/chapter")) {
                JSONObject chapter = findChapter(courses.values(), request.params.get("id"));
                if (chapter == null) {
                    return new JSONObject().put("status", new JSONObject().put("code", 1)).toString();
                }
                String key = "k" + chapter.optString("id");
                return new JSONObject().put("status", new JSONObject().put("code", 0)).put("data", new JSONObject()
                        .put("url_ver", "1").put("key", key).put("content", encrypt(KeyBuilder.buildKey(key, "1"), chapter.toString()))).toString();
            }
            String chapterId = request.params.get("chapter_id");
            for (JSONObject course : courses.values()) {
                JSONObject chapter = findChapter(Collections.singleton(course), chapterId);
                if (chapter != null) {
                    course = new JSONObject(course.toString()).put("sub", new JSONArray().put(chapter));
                } else if (!course.optString("id").equals(request.params.get("study_plan_id"))) {
                    continue;
                }
                return new JSONObject().put("data", new JSONArray().put(course)).toString();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject findChapter(Iterable<JSONObject> in, String id) {
        for (JSONObject course : in) {
            JSONArray chapters = course.optJSONArray("sub");
            for (int i = 0; chapters != null && i < chapters.length(); i++) {
                if (chapters.optJSONObject(i).optString("id").equals(id)) {
                    return chapters.optJSONObject(i);
                }
            }
        }
        return null;
    }

    private static String encrypt(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
