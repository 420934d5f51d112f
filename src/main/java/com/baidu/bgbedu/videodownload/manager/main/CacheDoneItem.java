package com.baidu.bgbedu.videodownload.manager.main;

/**
 * A row of the done list: a subject header (type 1) or a class (type 0) with its count of cached
 * knowledge points; expanded marks a class that got a new point (red dot).
 */
public class CacheDoneItem {
    private String domainId;
    private String domainName;
    private String classId;
    private int type;
    private String className;
    private int count;
    private boolean expanded;

    public CacheDoneItem(String domainId, String domainName, String classId, int type, String className, int count,
            boolean expanded) {
        this.domainId = domainId;
        this.domainName = domainName;
        this.classId = classId;
        this.type = type;
        this.className = className;
        this.count = count;
        this.expanded = expanded;
    }

    public int getType() {
        return type;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
