/*
 * Lets a GodListener be registered to receive selection and update callbacks.
 */
package com.tellenix.callback;

public interface GodSelectionListener {
    void registerGodListener(GodListener godListener);
}
