/*
 * Stand-in for the Umeng community SDK's Like (com.umeng.comm.core.beans.Like): a like and who gave it.
 */
package com.umeng.comm.core.beans;

public class Like {

    public String id;
    public CommUser creator;
}
