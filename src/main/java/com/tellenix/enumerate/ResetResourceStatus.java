/*
 * An enum with no constants, so the only value a variable of this type can hold is null.
 */
package com.tellenix.enumerate;

//主要用于更新
public enum ResetResourceStatus {
    ;
}
