/*
 * Checks free space at a path and either reports through StorageCallback or shows a blocking
 * dialog. checkFreeSpace compares the path's usable bytes with MIN_FREE_SPACE, and enough space
 * calls onSpaceOk. Too little shows a non-cancelable dialog whose buttons either open storage
 * settings and finish the activity, or call onIgnore.
 */
package com.tellenix.sync;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.tellenix.xiaoxuejiaoshizg.R;

import java.io.File;

/**
 * 手机空间不足检查
 */
public class StorageChecker {
    private StorageCallback listener;
    /**
     * 40 * 1024 * 1024 = 41,943,040 bytes; the check passes at exactly this value.
     */
    public static final int MIN_FREE_SPACE = 40 * 1024 * 1024; // 40MB

    public StorageChecker(StorageCallback listener) {
        this.listener = listener;
    }

    /**
     * 检查手机的剩余空间
     *
     * @param activity 由调用者传入的需要有存在感的Activity
     * @param srcPath  目标路径
     */
    public void checkFreeSpace(final Activity activity, String srcPath) {
        // A null activity or empty path returns without showing anything or calling either
        // callback.
        if (null != activity && !TextUtils.isEmpty(srcPath)) {
            File rootFile = new File(srcPath);
            long unUsedSpace = rootFile.getUsableSpace();
            boolean hasEnough = unUsedSpace >= MIN_FREE_SPACE;
            if (!hasEnough) {
                AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle("手机空间不足")
                        .setMessage("空间不足，可能无法正常使用软件，请清理设备空间")
                        .setPositiveButton("清理", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                                activity.startActivity(intent);
                                // This button calls no callback, so the listener hears nothing
                                // when the user chooses to clear space.
                                activity.finish();
                            }
                        }).setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (null != listener) StorageChecker.this.listener.onIgnore();
                            }
                        }).setCancelable(false).show();

                // Colors are set after show because AlertDialog creates its buttons only when
                // shown; before that, getButton returns null.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.textColorBlue));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.textColorGray));
            } else {
                if (null != listener) listener.onSpaceOk();
            }
        }
    }

    public interface StorageCallback {
        void onSpaceOk();

        void onIgnore();
    }
}
