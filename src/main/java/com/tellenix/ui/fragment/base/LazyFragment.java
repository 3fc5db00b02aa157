package com.tellenix.ui.fragment.base;

/**
 * Fragment that refreshes its data only when the user can see it: each time it becomes visible
 * (resumed, not hidden and with a true visible hint) refreshData and then onResumeLazy run, and
 * onPauseLazy runs when it stops being visible.
 */
public abstract class LazyFragment extends BaseFragment {

    private boolean resumed;
    private boolean visible;

    protected abstract void refreshData();

    protected abstract void onPauseLazy();

    protected abstract void onResumeLazy();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateVisibility();
    }

    private void updateVisibility() {
        // Visible needs all three at once: resumed, a true visible hint and not hidden. Any of the
        // four callbacks can change one of them, so each one re-checks.
        boolean nowVisible = resumed && getUserVisibleHint() && !isHidden();
        // Repeated callbacks with no change do nothing, so refreshData and onResumeLazy run once
        // per switch to visible and onPauseLazy once per switch away.
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        if (nowVisible) {
            refreshData();
            onResumeLazy();
        } else {
            onPauseLazy();
        }
    }
}
