package com.tellenix.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oblelio.views.ChangingFaces;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.contract.ReloadListener;

import java.util.Collection;
import java.util.Map;

/**
 * A layout that loads its data and shows the result. The success view is built and attached in
 * the constructor, so callers may look its views up right after new; it stays hidden under the
 * loading state while loadData runs on a worker thread. A null result shows the error state with
 * getErrorMessage (a tap loads again), an empty one the empty state; otherwise the success view
 * is shown and onSuccessShown runs on the main thread.
 */
public abstract class BaseLoadingLayout extends FrameLayout {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View successView;
    private final ChangingFaces statusView;

    public BaseLoadingLayout(Context context) {
        super(context);
        // This runs inside the superclass constructor, before the subclass's own fields are
        // initialised, so createSuccessView cannot rely on them.
        successView = createSuccessView();
        successView.setVisibility(INVISIBLE);
        addView(successView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The status view is added after the success view, so it is drawn on top of it.
        statusView = new ChangingFaces.ChangingFacesBuilder(context).build();
        statusView.setOnErrorReloadListener(new ReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                load();
            }
        });
        addView(statusView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The first load starts here, so loadData may run on its thread before the subclass
        // constructor has finished; it must not depend on fields set there.
        load();
    }

    /**
     * Called once, from the constructor.
     */
    public abstract View createSuccessView();

    /**
     * Runs on a worker thread; null means the load failed.
     */
    public abstract Object loadData();

    /**
     * Runs on the main thread once the success view is shown.
     */
    public abstract void onSuccessShown();

    /**
     * The text of the error state; null keeps the default.
     */
    public abstract CharSequence getErrorMessage();

    /**
     * True for null, or an empty collection, map, text or array.
     */
    public static boolean isEmpty(Object data) {
        if (data == null) {
            return true;
        }
        if (data instanceof Collection) {
            return ((Collection) data).isEmpty();
        }
        if (data instanceof Map) {
            return ((Map) data).isEmpty();
        }
        if (data instanceof CharSequence) {
            return ((CharSequence) data).length() == 0;
        }
        if (data instanceof Object[]) {
            return ((Object[]) data).length == 0;
        }
        // Primitive arrays such as int[] are not Object[], so they fall through to here; they, and
        // any other non-null object, count as data.
        return false;
    }

    /**
     * True when a load brought nothing to show: null or empty.
     */
    public static boolean isLoadFailed(Object data) {
        return isEmpty(data);
    }

    private void load() {
        // Every load, including a reload from the error state, starts from the same state: success
        // view hidden, loading shown.
        successView.setVisibility(INVISIBLE);
        statusView.setVisibility(VISIBLE);
        statusView.showLoading();
        // There is one new thread per load. The result is posted to the main looper because the
        // views may only be changed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object result = loadData();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        showResult(result);
                    }
                });
            }
        }).start();
    }

    private void showResult(Object result) {
        // Null is checked before isEmpty because isEmpty is also true for null; this order is what
        // tells the error state from the empty one.
        if (result == null) {
            CharSequence message = getErrorMessage();
            if (!TextUtils.isEmpty(message)) {
                statusView.updateStatusInfo(ViewStatus.ErrorView, message, null);
            }
            statusView.showError();
        } else if (isEmpty(result)) {
            statusView.showEmpty();
        } else {
            statusView.setVisibility(GONE);
            successView.setVisibility(VISIBLE);
            onSuccessShown();
        }
    }
}
