package com.tellenix.util.tools;

/**
 * The two choices of an ActionDialog: onShow for the first button, onHide for the second (and for
 * the single button).
 */
public interface VisibilityListener {

    void onShow();

    void onHide();
}
