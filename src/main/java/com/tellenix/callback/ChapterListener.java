package com.tellenix.callback;

public interface ChapterListener {

    void onChapterChanged(int model, boolean usingCache);
}
