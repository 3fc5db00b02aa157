/*
 * Describes a section or test point node with an id, name, role, extension name and value, and a
 * TKItem list. Unlike in Exam, role and extvalue are independent here. Role defaults to 1,
 * extvalue defaults to 1, and each setter stores its argument unchanged.
 */
package com.tellenix.bean.xml;

import java.util.List;

public class UnitTopicBean extends TopicChapter {
    /**
     * 唯一的标识这个节点，
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId (int id) {
        this.id = id;
    }


    /**
     * 节或考点的名称
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName (String name) {
        this.name = name;
    }

    /**
     * 节或考点的类型
     */
    private int role = 1;


    public int getRole() {
        return role;
    }

    public void setRole (int role) {
        this.role = role;
    }

    /**
     * 节或考点的扩展
     */

    private String extname;
    public String getExtname() {return extname;}
    public void setExtname(String extname) {
        this.extname = extname;
    }



    /**
     * Any int is accepted; no range or role check applies, so setRole never changes this value.
     */
    private int extvalue = 1;

    public int getExtvalue() {
        return extvalue;
    }

    public void setExtvalue(int extvalue) {
        this.extvalue = extvalue;
    }

    private List<TKItem> items;

    public List<TKItem> getItems() {
        return items;
    }

    public void setItems(List<TKItem> items) {
        this.items = items;
    }
}
