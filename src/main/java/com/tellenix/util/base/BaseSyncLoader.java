package com.tellenix.util.base;

import rx.Subscriber;

/**
 * The subscriber of a background load whose result is handled on the main thread; added to the
 * screen's subscriptions so it is dropped with the screen.
 */
public abstract class BaseSyncLoader<T> extends Subscriber<T> {
}
