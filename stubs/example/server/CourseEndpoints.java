package example.server;

/**
 * The server stand-in's course list: /bgb/domains answers the groups (domains) it holds, each with
 * its sections and their courses; a test may replace the list or set it to null (refused: 404).
 */
public class CourseEndpoints {

    public static volatile String domains = "[{\"id\":\"d1\",\"name\":\"一级建造师\",\"sub\":[{\"name\":\"公共课\",\"sub\":["
            + "{\"id\":\"c1\",\"name\":\"工程经济\",\"knowledge_count\":3,\"sub\":[{\"id\":\"k1\",\"name\":\"第一章\",\"ctype\":1,\"parent_id\":\"d1\"}]},"
            + "{\"id\":\"c2\",\"name\":\"法规\",\"knowledge_count\":2,\"sub\":[{\"id\":\"k2\",\"name\":\"总则\",\"parent_id\":\"d1\"}]}]}]},"
            + "{\"id\":\"d2\",\"name\":\"二级建造师\",\"sub\":[{\"name\":\"实务\",\"sub\":[{\"id\":\"c3\",\"name\":\"建筑实务\",\"sub\":\"[]\"}]}]}]";

    static void register() {
        AppServer.route("/bgb/domains", new DomainsEndpoint());
    }

    static class DomainsEndpoint implements AppServer.Endpoint {
        @Override
        public String handle(AppServer.Request request) {
            String list = domains;
            return list == null ? null : "{\"errno\":0,\"data\":" + list + "}";
        }
    }
}
