package com.tellenix.testing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tellenix.xiaoxuejiaoshizg.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start runner (README: "Start the app"), not a test: starts the server stand-in and the app from its
 * launcher, goes through the guide of the first run to the main screen, and prints and saves (as PNG, under
 * the build directory's screens/, target/screens/) what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + app.server.baseUrl());
        // Each screen is captured as soon as it is followed, so the PNG shows only what is drawn
        // by that moment.
        show("splash", app.launch());
        Activity guide = app.follow("com.tellenix.ui.activity.GuideActivity");
        show("guide", guide);
        app.click(guide.findViewById(R.id.iv_pass_guide));
        Activity main = app.follow(AppRule.MAIN);
        app.waitFor(3000);
        show("main", main);
    }

    private void show(String name, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getName());
        for (String text : AppRule.visibleTexts(decor)) {
            System.out.println("   " + text);
        }
        // A window that has not been laid out yet has width and height 0, and Bitmap.createBitmap
        // rejects a 0 size, so the decor is laid out at 480 by 800 first.
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        }
        // ARGB_8888 takes 4 bytes a pixel: 480 x 800 x 4 = 1,536,000 bytes for the fallback size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // <build dir>/test-classes/com/tellenix/testing/StartApp.class -> <build dir>/screens
        File classes = new File(StartApp.class.getResource("StartApp.class").toURI()).getParentFile().getParentFile()
                .getParentFile().getParentFile();
        File file = new File(classes.getParentFile(), "screens/" + name + ".png");
        // The result of mkdirs is ignored because screens/ exists from the second screen on.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getAbsolutePath());
    }
}
