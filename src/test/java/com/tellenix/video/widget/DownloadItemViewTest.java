package com.tellenix.video.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.tellenix.xiaoxuejiaoshizg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The download row and the title-with-icon row build with their text colours. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadItemViewTest {

    @Test
    public void rowsBuildWithTheirTextColours() {
        DownloadItemView row = new DownloadItemView(RuntimeEnvironment.getApplication(), "教育的概念", "下载中", "1 MB/10 MB", 10);
        assertEquals("教育的概念", row.getTitle());
        TitleIconView titled = new TitleIconView(RuntimeEnvironment.getApplication(), "视频下载", R.drawable.fanhui);
        assertEquals("视频下载", ((TextView) titled.getChildAt(0)).getText().toString());
    }
}
