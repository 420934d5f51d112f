/*
 * Holds fixed feedback labels: type lists for the knowledge-point and Mine pages, plus titles and
 * preset questions for pages 30 to 33.
 */
package com.baidu.bgbedu.main.config;

/**
 * 反馈页面的类型与预设问题
 */
public class FeedbackConfig {

    /** 知识点反馈的类型 */
    public static final String[] knowledgeTypes = {"内容有误", "讲解不清", "视频问题", "其他问题"};

    /** 我tab反馈的类型 */
    public static final String[] mineTypes = {"功能建议", "使用问题", "内容问题", "其他"};

    /** 弹层反馈的标题，下标为页面号减30 */
    public static final String[] TITLES = {"笔记反馈", "知识点反馈", "试题反馈", "视频反馈"};

    /**
     * QUESTIONS_30 to QUESTIONS_33 line up with TITLES by index, e.g. page 32 gives TITLES[2] 试题反馈
     * and QUESTIONS_32.
     */
    public static final String[] QUESTIONS_30 = {"笔记内容有误", "笔记不完整", "排版错乱", "其他问题"};

    public static final String[] QUESTIONS_31 = {"知识点内容有误", "讲解不清楚", "缺少例题", "其他问题"};

    public static final String[] QUESTIONS_32 = {"题干有误", "答案有误", "解析有误", "选项有误", "其他问题"};

    public static final String[] QUESTIONS_33 = {"视频无法播放", "声音画面不同步", "其他问题"};
}
