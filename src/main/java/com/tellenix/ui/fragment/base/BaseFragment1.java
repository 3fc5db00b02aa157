package com.tellenix.ui.fragment.base;

import com.tellenix.mvp.presenter.base.FragmentPresenter;

/**
 * Fragment whose view is told when it pauses and resumes with the fragment.
 */
public abstract class BaseFragment1 extends FragmentPresenter {

    protected abstract void onPauseView();

    protected abstract void onResumeView();

    protected abstract void onEmptyData();

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super, so the fragment is already resumed when the view is told.
        onResumeView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after super.onPause has completed.
        onPauseView();
    }
}
