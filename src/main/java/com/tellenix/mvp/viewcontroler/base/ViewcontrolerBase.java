package com.tellenix.mvp.viewcontroler.base;

/**
 * Mvp中viewcontroler的基类。
 */
public abstract class ViewcontrolerBase{
}
