/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.tellenix.util;

public class EmptyHolder {
}
