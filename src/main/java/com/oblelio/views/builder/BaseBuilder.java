/*
 * Stores the status a builder subclass was created for; it cannot change.
 */
package com.oblelio.views.builder;

import com.oblelio.views.ViewStatus;

public class BaseBuilder {
    protected final ViewStatus viewStatus;

    public BaseBuilder(ViewStatus viewStatus) {
        this.viewStatus = viewStatus;
    }
}
