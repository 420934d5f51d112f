package com.baidu.bgbedu.config.url;

/**
 * 服务器接口地址。
 */
public class AppConfig {
    public static final String API_HOST = "https://api.example";

    public static String getTagsUrl() {
        return API_HOST + "/bgb/tags";
    }

    /** 职业及其课程列表 */
    public static String getDomainsUrl() {
        return API_HOST + "/bgb/domains";
    }

    /** 一个职业下的课程列表，参数 id */
    public static String getCoursesUrl() {
        return API_HOST + "/bgb/courses";
    }

    public static String getDomainCacheKey() {
        return "domain_cache";
    }
}
