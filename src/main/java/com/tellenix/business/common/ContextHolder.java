/*
 * Holds a single private Android Context field and declares no methods.
 */
package com.tellenix.business.common;

import android.content.Context;

public class ContextHolder {
    private Context context;
}
