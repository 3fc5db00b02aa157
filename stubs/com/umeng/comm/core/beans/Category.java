/*
 * Stand-in for the Umeng community SDK's Category (com.umeng.comm.core.beans.Category): a category of topics.
 */
package com.umeng.comm.core.beans;

public class Category {

    public String id;
    public String name;
    public String iconUrl;
    public String description;
    public String createTime;
    public String customField;
}
