/*
 * Reports free and total external storage as "free / total" text, scaling each byte count to B,
 * KB, MB or GB in steps of 1024.
 */
package com.oblelio.mediaplayer.util;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {
    public static final int KB = 1024;
    public static final int MB = 1024 * KB;
    public static final int GB = 1024 * MB;

    /**
     * 获取已可用/总共空间
     *
     * @return
     */
    public static String getStorageInfo() {
        String storageInfo = "";
        // When external storage is not mounted the result stays the empty string.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // 获取每格子的字节大小
            long blockSize = statFs.getBlockSize();
            // 获得该路径的总块数
            long totalBlockCount = statFs.getBlockCount();
            // 可用空间块数
            long availaBlockCount = statFs.getAvailableBlocks();
            // Block counts times block size are computed in long, so sizes beyond 2 GB do not
            // overflow.
            storageInfo = StorageUtils.formatSize(availaBlockCount * blockSize) + " / " + StorageUtils.formatSize(totalBlockCount * blockSize);
        }
        return storageInfo;
    }

    public static String formatSize(long filesize) {
        String showFile = "";
        // Example: 512 gives "512B", 1536 gives "1.5KB", 5,242,880 gives "5.0MB"; negative sizes
        // fall into this byte branch. The decimal separator follows the default locale.
        if (filesize < KB) {
            showFile = filesize + "B";
        } else if (filesize < MB) {
            showFile = String.format("%.1f", filesize / (double) (KB)) + "KB";
        } else if (filesize < GB) {
            showFile = String.format("%.1f", filesize / (double) (MB)) + "MB";
        } else {
            showFile = String.format("%.1f", filesize / (double) (GB)) + "GB";
        }
        return showFile;
    }
}
