package com.baidu.bgbedu.utils;

/**
 * Description: 日志工具类
 *
 */
public class LogUtil2 {

    /**
     * 构造器
     */
    public LogUtil2() {
    }

    /**
     * Info级别
     *
     * @param tag
     * @param msg
     */
    public static void info(String tag, String msg) {
    }

    /**
     * 异常级别
     *
     * @param tag
     * @param msg
     * @param tr
     */
    public static void error(String tag, String msg, Throwable tr) {
    }

    /**
     * 警告级别
     *
     * @param tag
     * @param msg
     */
    public static void warn(String tag, String msg) {
    }

    /**
     * 调试级别
     *
     * @param tag
     * @param msg
     */
    public static void debug(String tag, String msg) {
    }
}
