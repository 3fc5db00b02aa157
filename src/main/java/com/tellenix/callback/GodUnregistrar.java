/*
 * Removes a previously registered GodListener so it stops receiving callbacks.
 */
package com.tellenix.callback;

public interface GodUnregistrar {
    void unregisterGodListener(GodListener godListener);
}
