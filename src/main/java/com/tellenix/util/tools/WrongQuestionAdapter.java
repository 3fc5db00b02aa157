package com.tellenix.util.tools;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the favourite, wrong-answer and note lists: each map's values under from are shown in
 * the views of favorit_wrong_list_item named by to.
 */
public class WrongQuestionAdapter extends SimpleAdapter {

    public WrongQuestionAdapter(Context context, List<? extends Map<String, ?>> data, String[] from, int[] to) {
        // from and to are paired by index, so from[i] fills the view to[i] and both arrays need
        // the same length.
        super(context, data, R.layout.favorit_wrong_list_item, from, to);
    }
}
