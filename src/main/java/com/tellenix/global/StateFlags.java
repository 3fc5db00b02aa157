/*
 * Mutable counter starting at zero and a flag starting enabled.
 */
package com.tellenix.global;

public class StateFlags {
    public int count=0;
    public boolean enabled=true;
}
