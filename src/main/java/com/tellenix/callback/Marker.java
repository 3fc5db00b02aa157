package com.tellenix.callback;

/**
 * 标记
 */
public interface Marker {
}
