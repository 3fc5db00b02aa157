/*
 * Lets callers register the listener a status view calls to reload.
 */
package com.oblelio.views.contract;

public interface ErrorReloadTarget {
    void setOnErrorReloadListener(ReloadListener listener);
}
