/*
 * Chooses which player layouts are allowed: small, full screen, or both.
 */
package com.oblelio.mediaplayer.enums;

/**
 * 播放器支持的屏幕模式
 */
public enum ScreenMode{
    Both,SmallOnly,FullScreenOnly
}
