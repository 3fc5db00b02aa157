/*
 * Holds a named node and its Group list. The list has only a getter here, and setName strips
 * newlines before storing.
 */
package com.tellenix.bean.xml;

import com.tellenix.bean.God;

import java.util.List;

/**
 * 内容
 *
 */
public class Content extends God {
    private List<Group> groups;
    private String name;

    public List<Group> getGroups() {
        return groups;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name.replace("\n", "");
    }
}
