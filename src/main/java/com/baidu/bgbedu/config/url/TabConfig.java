/*
 * Joins H5_HOST with fixed page paths, so all three page addresses move together when H5_HOST
 * changes.
 */
package com.baidu.bgbedu.config.url;

/**
 * 首页 H5 标签页的地址。
 */
public class TabConfig {
    public static final String H5_HOST = "https://h5.example";

    public static String getTextTabUrl() {
        return H5_HOST + "/bgb/text.html";
    }

    public static String getGroupTabUrl() {
        return H5_HOST + "/bgb/group.html";
    }

    public static String getDetailPageUrl() {
        return H5_HOST + "/bgb/detail.html";
    }
}
