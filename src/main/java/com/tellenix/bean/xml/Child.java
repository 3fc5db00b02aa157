/*
 * Holds one named node whose name is stored with every newline removed by setName.
 */
package com.tellenix.bean.xml;

import com.tellenix.bean.God;

/**
 * 考点
 *
 */
public class Child extends God {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name.replace("\n", "");
    }
}
