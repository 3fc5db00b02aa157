/*
 * Shows the user's order list by placing a StuffOrderFragment in its frame layout. The toolbar's
 * navigation button finishes the screen. Opening and closing play the base activity's open and
 * close transitions.
 */
package com.tellenix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.ui.fragment.StuffOrderFragment;
import com.tellenix.xiaoxuejiaoshizg.R;

public class OrderListActivity extends BaseActivity {
    @Bind(R.id.toobar)
    Toolbar mToobar;
    @Bind(R.id.frame_layout)
    FrameLayout mFrameLayout;

    /**
     * Takes a BaseActivity rather than any Context so that it can apply the open transition right
     * after starting this screen.
     */
    public static void launch(BaseActivity context) {
        context.startActivity(new Intent(context, OrderListActivity.class));
        context.applyOpenTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        setupContent();
    }

    private void setupContent() {
        mToobar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added under the fixed tag "StuffOrderFragment" each time onCreate runs.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, StuffOrderFragment.newInstance(), "StuffOrderFragment").commit();
    }

    /**
     * Every way of closing goes through here, including the toolbar's navigation button, so the
     * close transition always follows the finish.
     */
    @Override
    public void finish() {
        super.finish();
        applyCloseTransition();
    }
}
