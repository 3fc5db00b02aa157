/*
 * Exposes a controller of type T, bounded by BaseController, to its callers.
 */
package com.tellenix.callback;

import com.tellenix.mvp.controller.base.BaseController;

public interface PresenterProvider<T extends BaseController> {
    T getPresenter();

}
