/*
 * Callback that receives the new value whenever an integer index changes.
 */
package com.tellenix.callback;

public interface IndexListener {
    void onIndexChanged(int index);
}
