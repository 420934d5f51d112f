package com.baidu.bgbedu.main.model;

/**
 * 课程组（职业或学段）：名称、id、子课程数据，以及是否开放。
 */
public class CourseGroup {
    public String name;
    public String id;
    public String sub;
    /** false when the server marks the group closed. */
    public boolean opened;

    public CourseGroup(String name, String id, String sub, boolean closed) {
        this.name = name;
        this.id = id;
        this.sub = sub;
        this.opened = !closed;
    }
}
