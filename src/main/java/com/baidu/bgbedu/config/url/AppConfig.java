/*
 * Builds the server addresses by joining API_HOST with a fixed path, so changing API_HOST moves
 * all five API addresses together. The knowledge page base and the cache key are fixed strings.
 */
package com.baidu.bgbedu.config.url;

/**
 * 服务器接口地址。
 */
public class AppConfig {
    /**
     * Has no trailing slash, and every path joined to it starts with "/".
     */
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

    /** 一个章节的小节与知识点，参数 id */
    public static String getChapterUrl() {
        return API_HOST + "/bgb/chapter";
    }

    /** 可下载的视频列表，参数 chapter_id 或 study_plan_id */
    public static String getChapterVideosUrl() {
        return API_HOST + "/bgb/chapter/videos";
    }

    /** 知识点、真题网页，后接 "id=" */
    public static String getBaseUrl() {
        return "http://learn.example/knowledge?";
    }

    public static String getDomainCacheKey() {
        return "domain_cache";
    }
}
