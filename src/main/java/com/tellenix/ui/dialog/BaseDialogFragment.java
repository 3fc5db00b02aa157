/*
 * Empty shared base type over the support-library DialogFragment, adding no behavior.
 */
package com.tellenix.ui.dialog;

import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

}
