/*
 * Adds nothing to CCVideoView; each constructor forwards to its superclass counterpart, so it
 * works in code and in layout XML.
 */
package com.oblelio.mediaplayer.play;

import android.content.Context;
import android.util.AttributeSet;

public class PlayerView extends CCVideoView {
    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
