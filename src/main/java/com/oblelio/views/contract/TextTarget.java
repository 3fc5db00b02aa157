/*
 * Lets callers set the text a status view displays.
 */
package com.oblelio.views.contract;

public interface TextTarget {
    void setText(CharSequence text);
}
