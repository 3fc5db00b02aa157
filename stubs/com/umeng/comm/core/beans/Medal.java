/*
 * Stand-in for the Umeng community SDK's Medal (com.umeng.comm.core.beans.Medal): a medal of a user.
 */
package com.umeng.comm.core.beans;

public class Medal {

    public String id;
    public String name;
    public String desc;
    public String imgUrl;
    public String classify;
}
