/*
 * Tests the page-state container ChangingFaces and LoadingDialog under Robolectric. The first test
 * builds a container in code with a plain View as its success content and walks it through every
 * state. After each step it checks the first child, the default texts, the reload callback fired
 * by the error text and a custom empty message. The second test takes the first state and its
 * message from XML attributes, and the third reads the message of a shown dialog.
 */
package com.oblelio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.oblelio.changingfaces.R;
import com.oblelio.views.widget.EmptyStatusView;
import com.oblelio.views.widget.ErrorStatusView;
import com.oblelio.views.widget.LoadingStatusView;
import com.oblelio.views.widget.NetErrorStatusView;
import com.oblelio.views.widget.TextStatusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageStateViewsTest {

    /**
     * Casts to TextStatusView, so it suits only status views that carry a text; passing the
     * success content would throw ClassCastException.
     */
    private static String textOf(View statusView) {
        return ((TextStatusView) statusView).getTextView().getText().toString();
    }

    @Test
    public void changingFacesShowsTheViewOfEachState() {
        Context context = RuntimeEnvironment.getApplication();
        View content = new View(context);
        // A one-element array lets the lambda below record the status it receives, since a
        // captured local must be effectively final.
        ViewStatus[] reloaded = new ViewStatus[1];
        ChangingFaces faces = new ChangingFaces.ChangingFacesBuilder(context)
                .putView(ViewStatus.SuccessView, content).build();
        faces.setOnErrorReloadListener(status -> reloaded[0] = status);

        assertTrue(faces.getChildAt(0) instanceof LoadingStatusView);
        faces.showError();
        assertTrue(faces.getChildAt(0) instanceof ErrorStatusView);
        assertEquals(context.getString(R.string.viewstatusError), textOf(faces.getChildAt(0)));
        ((TextStatusView) faces.getChildAt(0)).getTextView().performClick();
        // Holds only because of the click just above: tapping the error text hands ErrorView to
        // the reload listener.
        assertEquals(ViewStatus.ErrorView, reloaded[0]);
        faces.showNetError();
        assertTrue(faces.getChildAt(0) instanceof NetErrorStatusView);
        assertEquals(context.getString(R.string.viewstatusNetError), textOf(faces.getChildAt(0)));
        faces.showEmpty();
        assertTrue(faces.getChildAt(0) instanceof EmptyStatusView);
        faces.updateStatusInfo(ViewStatus.EmptyView, "还没有课程", null);
        assertEquals("还没有课程", textOf(faces.getChildAt(0)));
        faces.showSuccess();
        // A count of one shows that showing success replaces the status view instead of adding the
        // content beside it.
        assertEquals(1, faces.getChildCount());
        assertSame(content, faces.getChildAt(0));
        faces.showLoading();
        assertTrue(faces.getChildAt(0) instanceof LoadingStatusView);
    }

    @Test
    public void xmlAttributesGiveTheFirstStateAndItsMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.initStatus, "EmptyView")
                .addAttribute(R.attr.emptyMessage, "暂无课件")
                .build();
        ChangingFaces faces = new ChangingFaces(activity, attrs);
        View content = new View(activity);
        faces.addView(content);
        // Called by hand after addView, in the order inflation uses, so the content child already
        // exists when the container sets itself up; the success check below shows that child
        // became the success view.
        faces.onFinishInflate();
        assertTrue(faces.getChildAt(0) instanceof EmptyStatusView);
        assertEquals("暂无课件", textOf(faces.getChildAt(0)));
        faces.showSuccess();
        assertSame(content, faces.getChildAt(0));
    }

    @Test
    public void loadingDialogShowsItsMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = LoadingDialog.show(activity, "正在提交");
        // Runs pending main-thread work so the dialog is shown before the checks read it.
        ShadowLooper.idleMainLooper();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertEquals("正在提交", ((TextView) dialog.findViewById(R.id.cc_loading_message)).getText().toString());
    }
}
