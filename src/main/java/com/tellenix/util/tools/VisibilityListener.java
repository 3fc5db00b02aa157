package com.tellenix.util.tools;

/**
 * The two choices of an ActionDialog: onFirstButtonClick for the first button, onSecondButtonClick
 * for the second (and for the single button).
 */
public interface VisibilityListener {

    void onFirstButtonClick();

    void onSecondButtonClick();
}
