/*
 * Collects a status name, message and icon through chained setters that each return the builder;
 * getters hand the values back unchanged.
 */
package com.oblelio.views.builder;

import android.graphics.drawable.Drawable;

import com.oblelio.views.ViewStatus;

public class IconBuilder extends  BaseBuilder{
    private final String name;
    private String message;
    private Drawable icon;
    public IconBuilder(ViewStatus viewStatus) {
        super(viewStatus);
        // A null status throws here; the name is read once and never refreshed.
        name = viewStatus.name();
    }

    public IconBuilder setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }


    public IconBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }


    public Drawable getIcon() {
        return icon;
    }

}
