package com.baidu.bgbedu.main.model;

/**
 * One row of the chapter page: a section (itemType "0") or a knowledge point (itemType "1").
 */
public class SectionBean {
    public String knowledgeId = "";
    public String dataType = "";
    public String itemType = "";
    public String name = "";
    public String rate = "";
    public String learnStatus = "";
    public String totalCount = "0";
    public String learnedCount = "0";
    public String examId = "";
}
