/*
 * Holds one course row's data, with string fields defaulting to empty and count to "0" so a field
 * left unset reads as empty rather than null.
 */
package com.baidu.bgbedu.main.model;

/**
 * 一门可选课程；isPublic 的条目只是列表中的分组标题。
 */
public class CourseInfo {
    public String name = "";
    public String courseName = "";
    public String courseId = "";
    public String domainId = "";
    public String domainName = "";
    public String courseImg = "";
    public String courseUrl = "";
    public String sub = "";
    public String count = "0";
    public int knowledgeCount;
    public boolean isPublic;
    /**
     * Read through isChecked and written through setSelected.
     */
    private boolean selected;

    public boolean isChecked() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
