/*
 * Player actions, each with an enabled flag that starts false and is shared by every user of that
 * constant.
 */
package com.oblelio.mediaplayer.enums;

public enum PlayerAction {
    Play, Pause, Stop, SpeedUp, SlowDown, Loudly, Quiet, light, Dim, LockScreen,UnLockScreen,DoubleTap;
    private boolean enabled;

    PlayerAction() {
    }

    PlayerAction(boolean enabled) {
        this.enabled = enabled;
    }

    public PlayerAction setEnabled(boolean enabled){
        this.enabled=enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
