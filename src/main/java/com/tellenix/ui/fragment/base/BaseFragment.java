package com.tellenix.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's fragments: keeps the host activity in context and the rx subscriptions that
 * feed the fragment's views, which end with those views.
 */
public class BaseFragment extends Fragment {

    /**
     * The host activity, set on attach.
     */
    protected Activity context;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read with getActivity after super.onAttach, so the field is always the host activity.
        this.context = getActivity();
    }

    /**
     * Subscriptions added here are unsubscribed in onDestroyView, before the views they fill are
     * gone.
     */
    public CompositeSubscription getCompositeSubscription() {
        return subscriptions;
    }

    /**
     * Returns the same object as getCompositeSubscription.
     */
    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    @Override
    public void onDestroyView() {
        // clear() unsubscribes all of them but keeps the composite usable for the next view;
        // unsubscribe() would cancel every later add at once.
        subscriptions.clear();
        super.onDestroyView();
    }
}
