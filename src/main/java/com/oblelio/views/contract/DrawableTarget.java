/*
 * Lets callers hand any status view a drawable to show.
 */
package com.oblelio.views.contract;

import android.graphics.drawable.Drawable;

public interface DrawableTarget {
    void setDrawable(Drawable drawable);
}
