/*
 * Callback asking to jump to the topic at an index, either smoothly or directly.
 */
package com.tellenix.callback;

public interface ChapterListener {

    void showTopic(int index, boolean smooth);
}
