/*
 * Measures free and total space with StatFs on the external storage root and the data directory,
 * returning raw bytes, whole megabytes or formatted text, and builds the app's data directory
 * path. Free space is the count of available blocks times the block size.
 */
package com.tellenix.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;
import java.text.DecimalFormat;

public class StorageUtils {
    /**
     * 外部存储可用空间（MB）
     */
    public static long getAvailableExternalMb() {
        return getAvailableExternalBytes() / 1024 / 1024;
    }

    /**
     * 外部存储可用的字节空间
     */
    public static long getAvailableExternalBytes() {
        File videoDir = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(videoDir.getPath());
        // blockSize is held in a long, so the multiplication below is done in long arithmetic
        // rather than overflowing an int on large volumes.
        long blockSize = statFs.getBlockSize();
        return statFs.getAvailableBlocks() * blockSize;
    }

    /**
     * 外部存储可用空间，超过1000MB时以GB显示
     */
    @Deprecated
    public static String getAvailableExternalText() {

        File videoDir = Environment.getExternalStorageDirectory();

        StatFs statFs = new StatFs(videoDir.getPath());
        long blockSize = statFs.getBlockSize();
        // The block count is multiplied by a long before the divisions, so the value is truncated
        // to whole megabytes.
        long availableExternal = statFs.getAvailableBlocks() * blockSize / 1024 / 1024;
        String text = String.valueOf(availableExternal) + "MB";
        if (availableExternal > 1000) {
            // DecimalFormat uses the device locale, so the decimal separator can be a comma.
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            String formattedNum = decimalFormat.format(availableExternal * 1.0 / 1000);
            text = formattedNum + "GB";
        }
        return text;
    }

    //外部存储总空间
    private String getExternalTotalText(Context context) {

        File videoDir = Environment.getExternalStorageDirectory();

        StatFs statFs = new StatFs(videoDir.getPath());
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        // Both factors are longs, so the total cannot overflow an int.
        long totalExternal = blockSize * blockCount;
        // formatFileSize chooses the unit and localized format from the context.
        String text = Formatter.formatFileSize(context, totalExternal);
        return text;
    }

    private String getExternalAvailableText(Context context) {
        File videoDir = Environment.getExternalStorageDirectory();

        StatFs statFs = new StatFs(videoDir.getPath());
        long blockSize = statFs.getBlockSize();
        long availableExternal = statFs.getAvailableBlocks() * blockSize;
        String text = Formatter.formatFileSize(context, availableExternal);
        return text;
    }

    //内部存储总空间
    private String getInternalTotalText(Context context) {
        File systemDir = Environment.getDataDirectory();

        StatFs statFs = new StatFs(systemDir.getPath());
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        // Block size times block count gives the total size of the data partition in bytes.
        long total = blockSize * blockCount;
        String text = Formatter.formatFileSize(context, total);
        return text;
    }

    //内部存储可用空间
    private String getInternalAvailableText(Context context) {
        File systemDir = Environment.getDataDirectory();

        StatFs statFs = new StatFs(systemDir.getPath());
        long blockSize = statFs.getBlockSize();
        // The long blockSize keeps this product in long arithmetic.
        long available = statFs.getAvailableBlocks() * blockSize;
        String text = Formatter.formatFileSize(context, available);
        return text;
    }

    /**
     * 应用程序数据存取目录
     */
    public static String getAppDataDir(Context context) {
        String dataDir = "";
        String externalStorageState = Environment.getExternalStorageState();
        if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
            dataDir += Environment.getExternalStorageDirectory() + File.separator + "EverStar" + File.separator + "XIAOXUEJIAOSHIZG" + File.separator;
        } else {
            dataDir += context.getFilesDir().getPath() + File.separator + "XIAOXUEJIAOSHIZG" + File.separator;
        }
        return dataDir;
    }
}
