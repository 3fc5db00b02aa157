/*
 * Combines an RxJava Subscriber with ActionListener, so one object handles stream events and
 * confirm actions.
 */
package com.tellenix.callback.base;

import com.tellenix.callback.ActionListener;

import rx.Subscriber;

public abstract class AbstractCallbackPresenter<T> extends Subscriber<T> implements ActionListener {
}
