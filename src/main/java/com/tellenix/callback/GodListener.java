/*
 * Callbacks notified when a God object, or any subtype, is selected or updated.
 */
package com.tellenix.callback;

import com.tellenix.bean.God;

public interface GodListener {
    <T extends God> void onGodSelected(T god);

    <T extends God> void onGodUpdated(T god);
}
