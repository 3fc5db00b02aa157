/*
 * Shows one status view at a time (loading, error, empty, net error, success or one of five custom
 * slots) as this layout's content, and swaps it on setViewStatus. A status view is first looked up
 * in viewCache, then inflated from a layout named in XML, and last built as a default widget for
 * the four standard states, with text and icon taken from statusInfos; whatever is found is cached
 * for reuse. Settings come from XML attributes or from ChangingFacesBuilder, and the first XML
 * child becomes the success view. With needRemoveFromParent set, status views go into the original
 * parent in place of this layout.
 */
package com.oblelio.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oblelio.changingfaces.R;
import com.oblelio.views.builder.IconBuilder;
import com.oblelio.views.builder.MessageBuilder;
import com.oblelio.views.contract.DrawableTarget;
import com.oblelio.views.contract.ErrorReloadTarget;
import com.oblelio.views.contract.ReloadListener;
import com.oblelio.views.contract.TextTarget;
import com.oblelio.views.widget.EmptyStatusView;
import com.oblelio.views.widget.ErrorStatusView;
import com.oblelio.views.widget.LoadingStatusView;
import com.oblelio.views.widget.NetErrorStatusView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 切换视图状态的类
 *
 * 成功状态一般为实际视图
 *
 */
public class ChangingFaces extends FrameLayout {
    public static final String TAG = "ChangingFaces";

    /**
     * The parent this layout had before attachView removed it. Once set it is kept, and later
     * status views are swapped in and out of it.
     */
    private ViewGroup originalParent;
    /**
     * Stored only. setViewStatus passes it to a view being shown that implements
     * ErrorReloadTarget, so a listener set while such a view is already visible applies only the
     * next time that view is shown.
     */
    private ReloadListener onErrorReloadListener;
    /**
     * 去除状态布局变化,并且需要从父布局移除
     */
    protected boolean removeFromParent;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view, so
     * postViewStatus work runs on that thread; constructing on a thread without a Looper throws.
     */
    final Handler handler = new Handler();
    protected boolean fromBuilder = false;

    /**
     * The initial status, from XML initStatus or the builder. setViewStatus always re-shows this
     * status, even when it is already showing.
     */
    protected String currentStatus = ViewStatus.LoadingView.name();
    /**
     * The status most recently shown; together with currentStatus it decides which repeated
     * requests are skipped.
     */
    protected String showingStatus = ViewStatus.LoadingView.name();
    /**
     * Filled by onFinishInflate, by the builder and by every inflated or created status view, so
     * later requests reuse the same instance.
     */
    protected final ConcurrentHashMap<String, View> viewCache = new ConcurrentHashMap<>();
    /**
     * Applied only when createStatusView builds a default widget that is not yet cached.
     */
    protected final Map<String, IconBuilder> statusInfos = new HashMap<>();
    /**
     * Holds an entry only for statuses whose layout attribute was set in XML.
     */
    protected final Map<String, MessageBuilder> statusResInfos = new HashMap<>();
    /**
     * Maps a user-chosen alias to a CustomViewN status name.
     */
    protected final Map<String, String> aliasMap = new HashMap<>();
    /**
     * 填充整个父布局
     */
    protected final ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public ChangingFaces(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributesSafely(attrs, 0);
    }

    public ChangingFaces(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        readAttributesSafely(attrs, defStyle);
    }


    /**
     * 使用builder模式创建实例
     */
    public ChangingFaces(ChangingFacesBuilder builder) {
        super(builder.context);
        statusInfos.putAll(builder.infoMap);
        // Prebuilt views go straight into the cache, so setViewStatus finds them before any layout
        // or default widget.
        viewCache.putAll(builder.viewMap);
        currentStatus = builder.initStatus;
        // The initial status is shown at once, so it needs a view from putView or must be one of
        // the four default states. For example, initStatus(SuccessView) without putView misses the
        // cache, has no layout entry and no default widget, and throws IllegalStateException.
        setViewStatus(currentStatus);
        fromBuilder = true;
        // With null attributes nothing is read, so for builder instances removeFromParent stays
        // false and statusResInfos and aliasMap stay empty.
        readAttributesSafely(null, 0);
    }

    /**
     * 安全的读取属性
     */
    private void readAttributesSafely(AttributeSet attrs, int defStyle) {
        // Any exception while reading is logged, not thrown; fields and map entries filled before
        // the failure keep their values.
        if (attrs != null) {
            try {
                readAttributes(attrs, defStyle);
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
    }

    private void addStatusView(View showView) {
        // The view is detached from its current parent, so it is then added here without a
        // parent conflict.
        if (showView.getParent() != null) {
            final ViewGroup parent = (ViewGroup) showView.getParent();
            parent.removeView(showView);
        }
        addView(showView, matchParams);
    }


    /**
     * 从xml构造带的属性读取配置
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.ChangingFaces, defStyle, 0);

        removeFromParent = a.getBoolean(R.styleable.ChangingFaces_needRemoveFromParent, false);

        String errorMessage = a.getString(R.styleable.ChangingFaces_errorMessage);
        String emptyMessage = a.getString(R.styleable.ChangingFaces_emptyMessage);
        String loadingMessage = a.getString(R.styleable.ChangingFaces_loadingMessage);
        String netErrorMessage = a.getString(R.styleable.ChangingFaces_netErrorMessage);

        Drawable errorDrawable = a.getDrawable(R.styleable.ChangingFaces_errorDrawable);
        Drawable emptyDrawable = a.getDrawable(R.styleable.ChangingFaces_emptyDrawable);
        Drawable loadingDrawable = a.getDrawable(R.styleable.ChangingFaces_loadingDrawable);
        Drawable netErrorDrawable = a.getDrawable(R.styleable.ChangingFaces_netErrorDrawable);

        //init view status build

        IconBuilder errorViewBuilder = new IconBuilder(ViewStatus.ErrorView)
                .setIcon(errorDrawable).setMessage(errorMessage);
        IconBuilder emptyViewBuilder = new IconBuilder(ViewStatus.EmptyView)
                .setIcon(emptyDrawable).setMessage(emptyMessage);
        IconBuilder loadingViewBuilder = new IconBuilder(ViewStatus.LoadingView)
                .setIcon(loadingDrawable).setMessage(loadingMessage);
        IconBuilder netErrorViewBuilder = new IconBuilder(ViewStatus.NetErrorView)
                .setIcon(netErrorDrawable).setMessage(netErrorMessage);

        // All four default states get an entry even with no message or drawable set;
        // createStatusView then skips an empty text and a null icon.
        statusInfos.put(errorViewBuilder.getName(), errorViewBuilder);
        statusInfos.put(emptyViewBuilder.getName(), emptyViewBuilder);
        statusInfos.put(loadingViewBuilder.getName(), loadingViewBuilder);
        statusInfos.put(netErrorViewBuilder.getName(), netErrorViewBuilder);

        // init resId
        int errorViewId = a.getResourceId(R.styleable.ChangingFaces_errorView, -1);
        int emptyViewId = a.getResourceId(R.styleable.ChangingFaces_emptyView, -1);
        int loadingViewId = a.getResourceId(R.styleable.ChangingFaces_loadingView, -1);
        int netErrorViewId = a.getResourceId(R.styleable.ChangingFaces_netErrorView, -1);
        int successViewId = a.getResourceId(R.styleable.ChangingFaces_successView, -1);
        int customView1Id = a.getResourceId(R.styleable.ChangingFaces_customView1, -1);
        int customView2Id = a.getResourceId(R.styleable.ChangingFaces_customView2, -1);
        int customView3Id = a.getResourceId(R.styleable.ChangingFaces_customView3, -1);
        int customView4Id = a.getResourceId(R.styleable.ChangingFaces_customView4, -1);
        int customView5Id = a.getResourceId(R.styleable.ChangingFaces_customView5, -1);

        // getResourceId returns the -1 default when an attribute is absent, and isNoResource
        // treats -1 as unset, so only statuses given a layout in XML get an entry.
        if (!isNoResource(errorViewId)) {
            statusResInfos.put(ViewStatus.ErrorView.name()
                    , new MessageBuilder(ViewStatus.ErrorView).setLayoutId(errorViewId));
        }
        if (!isNoResource(emptyViewId)) {
            statusResInfos.put(ViewStatus.EmptyView.name()
                    , new MessageBuilder(ViewStatus.EmptyView).setLayoutId(emptyViewId));
        }
        if (!isNoResource(loadingViewId)) {
            statusResInfos.put(ViewStatus.LoadingView.name()
                    , new MessageBuilder(ViewStatus.LoadingView).setLayoutId(loadingViewId));
        }
        if (!isNoResource(netErrorViewId)) {
            statusResInfos.put(ViewStatus.NetErrorView.name()
                    , new MessageBuilder(ViewStatus.NetErrorView).setLayoutId(netErrorViewId));
        }
        if (!isNoResource(successViewId)) {
            statusResInfos.put(ViewStatus.SuccessView.name()
                    , new MessageBuilder(ViewStatus.SuccessView).setLayoutId(successViewId));
        }
        if (!isNoResource(customView1Id)) {
            statusResInfos.put(ViewStatus.CustomView1.name()
                    , new MessageBuilder(ViewStatus.CustomView1).setLayoutId(customView1Id));
        }
        if (!isNoResource(customView2Id)) {
            statusResInfos.put(ViewStatus.CustomView2.name()
                    , new MessageBuilder(ViewStatus.CustomView2).setLayoutId(customView2Id));
        }
        if (!isNoResource(customView3Id)) {
            statusResInfos.put(ViewStatus.CustomView3.name()
                    , new MessageBuilder(ViewStatus.CustomView3).setLayoutId(customView3Id));
        }
        if (!isNoResource(customView4Id)) {
            statusResInfos.put(ViewStatus.CustomView4.name()
                    , new MessageBuilder(ViewStatus.CustomView4).setLayoutId(customView4Id));
        }
        if (!isNoResource(customView5Id)) {
            statusResInfos.put(ViewStatus.CustomView5.name()
                    , new MessageBuilder(ViewStatus.CustomView5).setLayoutId(customView5Id));
        }

        //alias
        String customView1Alias = a.getString(R.styleable.ChangingFaces_customView1Alias);
        String customView2Alias = a.getString(R.styleable.ChangingFaces_customView2Alias);
        String customView3Alias = a.getString(R.styleable.ChangingFaces_customView3Alias);
        String customView4Alias = a.getString(R.styleable.ChangingFaces_customView4Alias);
        String customView5Alias = a.getString(R.styleable.ChangingFaces_customView5Alias);
        // Missing or empty aliases are skipped. If two slots share an alias, the higher-numbered
        // slot wins because put overwrites.
        if (!TextUtils.isEmpty(customView1Alias)) {
            aliasMap.put(customView1Alias, ViewStatus.CustomView1.name());
        }
        if (!TextUtils.isEmpty(customView2Alias)) {
            aliasMap.put(customView2Alias, ViewStatus.CustomView2.name());
        }
        if (!TextUtils.isEmpty(customView3Alias)) {
            aliasMap.put(customView3Alias, ViewStatus.CustomView3.name());
        }
        if (!TextUtils.isEmpty(customView4Alias)) {
            aliasMap.put(customView4Alias, ViewStatus.CustomView4.name());
        }
        if (!TextUtils.isEmpty(customView5Alias)) {
            aliasMap.put(customView5Alias, ViewStatus.CustomView5.name());
        }
        // The attribute holds a ViewStatus ordinal: the default 0 gives "LoadingView" and 4 gives
        // "SuccessView". An index outside values() throws, which readAttributesSafely logs, and
        // currentStatus keeps its earlier value.
        int currentStatusIndex = a.getInt(R.styleable.ChangingFaces_initStatus, ViewStatus.LoadingView.ordinal());

        currentStatus = ViewStatus.values()[currentStatusIndex].name();
        a.recycle();
    }

    /**
     * Used when removeFromParent is set. While this layout still has a parent, it is taken out and
     * that parent is remembered. Each call then removes the previously shown view from that parent
     * and appends the new one at match_parent size. If there never was a parent, the view goes
     * inside this layout.
     */
    private void attachView(View v) {

        final ViewGroup tempParent = (ViewGroup) getParent();
        if (tempParent != null) {
            originalParent = tempParent;
            tempParent.removeView(this);
        }
        if (originalParent == null) {
            addView(v, matchParams);
        } else {
            originalParent.removeView(currentView);
            originalParent.addView(v, matchParams);
        }
    }

    /**
     * 通过资源id来
     */
    private View inflateStatusView(String userStatus) {
        // Checks the cache first. On a miss it inflates the registered layout with no parent and
        // caches the result. It returns null for an empty name, a status without a layout entry,
        // or a layout id of -1, so callers can fall back to createStatusView.
        View statusView = null;
        if (TextUtils.isEmpty(userStatus)) {

            return null;
        }
        statusView = viewCache.get(userStatus);
        if (statusView == null) {

            MessageBuilder builder = statusResInfos.get(userStatus);
            if (builder == null) {

                return null;
            } else {
                int layoutId = builder.getLayoutId();
                if (layoutId != -1) {
                    statusView = View.inflate(getContext(), layoutId, null);
                }
                if (statusView != null) {
                    viewCache.put(userStatus, statusView);
                }
            }
        }
        return statusView;
    }

    /**
     * Builds a default widget for LoadingView, NetErrorView, ErrorView or EmptyView and returns
     * null for the other statuses. valueOf throws IllegalArgumentException for a name that is not
     * a ViewStatus constant, such as an unknown string passed to getStatusView. Text and icon are
     * set only here, once, and only on widgets implementing TextTarget or DrawableTarget.
     */
    private View createStatusView(String userStatus) {
        View statusView = viewCache.get(userStatus);
        if (statusView == null) {
            ViewStatus viewStatus = ViewStatus.valueOf(userStatus);
            switch (viewStatus) {
                case LoadingView:
                    statusView = new LoadingStatusView(getContext());
                    break;
                case NetErrorView:
                    statusView = new NetErrorStatusView(getContext());
                    break;
                case ErrorView:
                    statusView = new ErrorStatusView(getContext());
                    break;
                case EmptyView:
                    statusView = new EmptyStatusView(getContext());
                    break;
                default:
                    break;
            }
            if (statusView == null) {
                return null;
            } else {
                //将自建好的视图存入缓存
                viewCache.put(userStatus, statusView);
            }
            IconBuilder info = statusInfos.get(viewStatus.name());
            if (info != null) {
                String msg = info.getMessage();
                if (!TextUtils.isEmpty(msg) && statusView instanceof TextTarget) {
                    ((TextTarget) statusView).setText(msg);
                }
                Drawable icon = info.getIcon();
                if (icon != null && statusView instanceof DrawableTarget) {
                    ((DrawableTarget) statusView).setDrawable(icon);
                }
            }
        }
        return statusView;
    }

    public View getStatusView(ViewStatus userStatus) {
        final String name = userStatus.name();
        return getStatusView(name);
    }

    /**
     * An empty or null name throws IllegalStateException. Otherwise the lookup goes cache, then
     * XML layout, then default widget, and the result is cached, so later calls return the same
     * instance. A valid status with none of these gives null.
     */
    public View getStatusView(String userStatus) {
        if (TextUtils.isEmpty(userStatus)) {
            throw new IllegalStateException(" status cannot be empty or null");
        }
        View statusView = inflateStatusView(userStatus);

        if (statusView == null) {
            statusView = createStatusView(userStatus);
        }
        return statusView;
    }

    public void showSuccess() {
        setViewStatus(ViewStatus.SuccessView);
    }

    /**
     * 更新状态视图的文字和图标
     *
     * @param status
     * @param message
     * @param drawable
     */
    public void updateStatusInfo(ViewStatus status, CharSequence message, Drawable drawable) {
        // Resolving the view may create and cache it as a side effect. Nothing changes unless that
        // view implements TextTarget.
        View statusView = getStatusView(status);
        if (statusView == null) {

            return;
        }
        if (!(statusView instanceof TextTarget)) {

            return;
        }
        // Only the text reaches the live view. The drawable is kept in statusInfos, which
        // createStatusView reads only when it builds a view not yet cached.
        IconBuilder info = new IconBuilder(status).setIcon(drawable).setMessage("" + message);
        statusInfos.put(status.name(), info);
        final TextTarget tv = (TextTarget) statusView;
        tv.setText(message);
    }

    protected boolean isNoResource(int viewId) {
        return viewId == -1;
    }

    public void showLoading() {
        setViewStatus(ViewStatus.LoadingView);
    }

    public void postViewStatus(final ViewStatus status) {

        postViewStatus(status.name());
    }

    public void postViewStatus(final String status) {
        // Put at the end of the handler queue, so it runs after work already queued there, on
        // the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {

                setViewStatus(status);
            }
        });
    }

    public void showError() {
        setViewStatus(ViewStatus.ErrorView);
    }

    public void showNetError() {

        setViewStatus(ViewStatus.NetErrorView);
    }

    public void showEmpty() {
        setViewStatus(ViewStatus.EmptyView);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //count child ,decorate it into success view
        final View successView = getChildAt(0);
        // Only the first XML child becomes the success view; any further children are dropped by
        // removeAllViews in setViewStatus. Without a child, SuccessView needs the successView
        // attribute or showing it throws.
        if (successView != null) {
            removeView(successView);
            final String successStatus = ViewStatus.SuccessView.name();
            viewCache.put(successStatus, successView);
        }
        // readAttributes already ran in the constructor, so the layouts and aliases are available
        // for this first display.
        setViewStatus(currentStatus);

    }

    public void setOnErrorReloadListener(ReloadListener errorReloadListener) {
        onErrorReloadListener = errorReloadListener;
    }

    /**
     * The status view shown last. attachView removes it from the original parent before adding the
     * next one.
     */
    private View currentView;

    public void setViewStatus(ViewStatus status) {
        final String name = status.name();
        setViewStatus(name);
    }

    protected void setViewStatus(String userStatus) {
        // Null, as from setViewStatusByAlias with an unknown alias, falls back to ErrorView.
        if (userStatus == null) {
            //default is a error status
            userStatus = ViewStatus.ErrorView.name();
        }
        // Skips a request for the status already showing, unless it is the initial status. With
        // initStatus LoadingView, the first setViewStatus(LoadingView) from onFinishInflate
        // matches showingStatus but also currentStatus, so it proceeds. A second showEmpty() while
        // EmptyView shows is skipped, but showLoading() while loading shows re-adds the view.
        if (TextUtils.equals(userStatus, showingStatus) &&
                !TextUtils.equals(userStatus, currentStatus)) {
            //不是第一次加载，并且重复
            Log.d(TAG, "status == currentStatus:" + userStatus);
            return;
        }

        View showView;
        showView = viewCache.get(userStatus);
        if (showView == null) {
            showView = inflateStatusView(userStatus);
        }
        if (showView == null) {
            showView = createStatusView(userStatus);
        }
        // Reached when the status has no cached view, no layout attribute and no default widget,
        // for example CustomView2 without the customView2 attribute.
        if (showView == null) {

            throw new IllegalStateException("no such view named:" + userStatus + " are you define this view ?");
        }

        //first remove all showings
        if (removeFromParent) {
            removeAllViews();
            attachView(showView);
        } else {
            //removed and added
            removeAllViews();
            addStatusView(showView);
        }
        currentView = showView;
        Log.d(TAG, "set view status:" + userStatus);
        showingStatus = userStatus;

        //check for view type
        if (showView instanceof ErrorReloadTarget && onErrorReloadListener != null) {
            ((ErrorReloadTarget) showView).setOnErrorReloadListener(onErrorReloadListener);
        }
    }

    public void setViewStatusByAlias(String alias) {
        // Aliases come only from the customViewNAlias XML attributes, so builder instances have
        // none and every alias shows ErrorView.
        final String target = aliasMap.get(alias);
        setViewStatus(target);
    }

    /**
     * Collects per-status views and infos and the initial status for the builder constructor. That
     * constructor copies the maps with putAll, so later puts into the builder do not reach an
     * instance already built.
     */
    public static class ChangingFacesBuilder {
        private final ConcurrentHashMap<String, View> viewMap = new ConcurrentHashMap<>();
        private String initStatus = ViewStatus.LoadingView.name();
        private Map<String, IconBuilder> infoMap = new HashMap<>();
        private Context context;

        public ChangingFacesBuilder(Context context) {
            this.context = context;
        }

        public ChangingFacesBuilder initStatus(ViewStatus status) {
            this.initStatus(status.name());
            return this;
        }

        public ChangingFacesBuilder putView(ViewStatus status, View view) {
            viewMap.put(status.name(), view);
            return this;
        }

        public ChangingFacesBuilder putInfo(ViewStatus status, IconBuilder info) {
            infoMap.put(status.name(), info);
            return this;
        }


        public ChangingFacesBuilder initStatus(String status) {
            // The name is not checked here. A name that is not a ViewStatus constant works only
            // together with a matching putView(String, View); otherwise build fails when valueOf
            // rejects it.
            this.initStatus = status;
            return this;
        }

        @Deprecated
        public ChangingFacesBuilder putView(String status, View view) {
            // Keys are free strings, so a view stored under a non-enum name can be shown only
            // through initStatus(String) or postViewStatus(String).
            viewMap.put(status, view);
            return this;
        }

        public ChangingFaces build() {
            return new ChangingFaces(this);
        }

    }
}
