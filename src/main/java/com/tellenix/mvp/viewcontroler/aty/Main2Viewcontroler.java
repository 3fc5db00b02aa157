/*
 * Drives the main screen's bottom tab bar. bindView creates one radio button per tab from the
 * MainTabFactory and switches the fragment in the main frame whenever the checked button changes.
 * Each button's id is its tab index, so a checked id is used directly as the index into
 * factory.getTabs(). showTab hides every tab already added, adds the chosen one the first time,
 * shows it and marks it visible, all in one transaction.
 */
package com.tellenix.mvp.viewcontroler.aty;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.enumerate.MainTab;
import com.tellenix.mvp.controller.MainTabFactory;
import com.tellenix.mvp.presenter.activity.Main2Activity;
import com.tellenix.mvp.viewcontroler.base.BaseActivityViewcontroler;
import com.tellenix.ui.fragment.base.BaseFragment2;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

public class Main2Viewcontroler extends BaseActivityViewcontroler<Main2Activity,MainTabFactory> {
    @Bind(R.id.frame_layout_main)
    FrameLayout mFrameLayout;
    @Bind(R.id.RadioGroup1)
    RadioGroup mRadioGroup1;

    public Main2Viewcontroler(@NonNull Main2Activity activity, @LayoutRes int layoutRes) {
        super(activity, layoutRes);

        // The content view must be set before ButterKnife.bind, because binding looks up the
        // fields in the activity's view tree.
        activity.setContentView(layoutRes);
        ButterKnife.bind(this,activity);
    }

    public void showTab(int i,MainTabFactory factory){

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideAllTabs(ft,factory);
        Fragment f = factory.getTabs().get(i).second;
        // Fragments are added on first selection and afterwards only hidden and shown, so they
        // keep their state across tab switches.
        if(!f.isAdded()){
            ft.add(R.id.frame_layout_main,f);
        }
        ft.show(f);
        if (f instanceof BaseFragment2) {
            ((BaseFragment2) f).setUserVisibleHint(true);
        }
        // Lets the switch go through even after the activity has saved its state; the change is
        // then not part of that saved state.
        ft.commitAllowingStateLoss();
    }

    public void hideAllTabs(FragmentTransaction ft,MainTabFactory factory) {
        for (Pair<MainTab,Fragment> contentItem : factory.getTabs()) {
            if (contentItem.second.isAdded()) {
                ft.hide(contentItem.second);
                if (contentItem.second instanceof BaseFragment2) {
                    ((BaseFragment2) (contentItem.second)).setUserVisibleHint(false);
                }
            }
        }
    }

    @Override
    public void bindView(final MainTabFactory factory) {
        int itemNum = factory.getTabs().size();
        // The weight sum equals the tab count and each button gets weight 1, so every tab takes an
        // equal share of the bar.
        mRadioGroup1.setWeightSum(itemNum);
        for (int i = 0; i < factory.getTabs().size(); i++) {
            MainTab item = factory.getTabs().get(i).first;
            RadioButton radioButton = (RadioButton) View.inflate(activity,R.layout.radiobutton_layout_maintab, null);
            radioButton.setText(item.getResName());
            radioButton.setId(i);
            radioButton.setCompoundDrawablesWithIntrinsicBounds(0, item.getResIcon(), 0, 0);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT, 1.0f);
            mRadioGroup1.addView(radioButton, params);
        }

        // Checked before the listener is attached, so this does not call showTab; the first tab is
        // shown explicitly at the end.
        mRadioGroup1.check(0);
        mRadioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId,factory);
            }
        });

        showTab(0,factory);
    }

    public boolean confirmExit() {
        ToastUtil.showToast("再按一次,退出应用",Toast.LENGTH_SHORT);
        return true;
    }
}
