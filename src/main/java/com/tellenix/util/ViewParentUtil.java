/*
 * Walks up the view hierarchy from viewParent, asking each parent to stop intercepting touch
 * events until the chain ends at null.
 */
package com.tellenix.util;

import android.view.ViewParent;

public class ViewParentUtil {

	public static void disallowInterceptRecursively(ViewParent viewParent) {
		if (viewParent == null || !(viewParent instanceof ViewParent)) {
			return;
		}

		viewParent.requestDisallowInterceptTouchEvent(true);
		disallowInterceptRecursively(viewParent.getParent());
	}
}
