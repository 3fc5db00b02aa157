/*
 * Holds an id and three name parts for text linked to an answer option. Each name part has two
 * getter spellings, such as getFirstName and getFirstname, and both return the same field; the
 * same holds for last and main.
 */
package com.tellenix.bean.xml;

import com.tellenix.bean.God;

/**
 * 客服中心答题明细里面的选项的关联的文字
 *
 */
public class ItemRelation extends God {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private String firstname;

    public String getFirstName() {
        return firstname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    private String lastname;

    public String getLastName() {
        return lastname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    private String mainname;

    public String getMainName() {
        return mainname;
    }

    public String getMainname() {
        return mainname;
    }

    public void setMainname(String mainname) {
        this.mainname = mainname;
    }
}
