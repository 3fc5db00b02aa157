package com.tellenix.callback.base;

import com.tellenix.callback.ActionListener;

import c.j_2;

public abstract class AbstractCallbackPresenter<T> extends j_2<T> implements ActionListener {
}
