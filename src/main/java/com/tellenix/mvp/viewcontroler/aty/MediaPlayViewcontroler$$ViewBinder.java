/*
 * Connects a MediaPlayViewcontroler to the tab layout, view pager and bottom view stub in the
 * source. bind finds each required view by id, casts it to the field's type and assigns it to the
 * target. unbind sets all three fields back to null. The string passed with each lookup names the
 * field it is for.
 */
package com.tellenix.mvp.viewcontroler.aty;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class MediaPlayViewcontroler$$ViewBinder<T extends com.tellenix.mvp.viewcontroler.aty.MediaPlayViewcontroler> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    // The stub is looked up like the other views, so this binding must happen while the stub is
    // still in the tree, before it has been inflated.
    view = finder.findRequiredView(source, R.id.viewstub_bottom, "field 'mViewStubBottom'");
    target.mViewStubBottom = finder.castView(view, R.id.viewstub_bottom, "field 'mViewStubBottom'");
  }

  @Override public void unbind(T target) {
    target.mTablayout = null;
    target.mViewpager = null;
    target.mViewStubBottom = null;
  }
}
