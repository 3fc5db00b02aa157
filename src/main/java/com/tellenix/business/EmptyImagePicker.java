/*
 * Implements ImagePicker with no behaviour: opening the picker does nothing and parsing a result
 * always returns null, so callers never receive picked images.
 */
package com.tellenix.business;

import android.app.Activity;
import android.content.Intent;

import com.umeng.comm.core.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.List;

public class EmptyImagePicker implements ImagePicker {
    @Override
    public void jumpToPickImagesPage(Activity activity, ArrayList<String> strings) {

    }

    @Override
    public List<String> parsePickedImageList(Intent intent) {
        return null;
    }
}
