/*
 * Stand-in for the Umeng community SDK's ImagePicker (com.umeng.comm.core.imagepicker.ImagePicker): opens an
 * image picking screen and reads the picked paths from its result (business/EmptyImagePicker implements it).
 */
package com.umeng.comm.core.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public interface ImagePicker {

    void jumpToPickImagesPage(Activity activity, ArrayList<String> selected);

    List<String> parsePickedImageList(Intent intent);
}
