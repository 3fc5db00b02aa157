/*
 * Downloads one URL to a fixed file and reports progress to a DownloadListener. download blocks on
 * OkHttp's execute, so it must run off the main thread. It calls onStart, then saveResponseBody
 * streams the body to disk with throttled progress reports. Each outcome reports onSuccess or
 * onError, followed by onFinish. The taskId, set through setTaskId before download, tags the
 * callbacks, and lastProgressTime carries the throttle across calls on the same instance.
 */
package com.tellenix.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    private String fileName;
    private String dirPath;
    private Context context;
    private DownloadListener listener;
    private int taskId;
    private long lastProgressTime;


    public FileDownloader(Context context, String dirPath, String fileName, DownloadListener listener) {
        this.context = context;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.listener = listener;
    }


    private File saveResponseBody(Response response, int taskId) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        File result = null;
        try {
            is = response.body().byteStream();
            // contentLength is 0 for an empty body; total1 below turns that into 1 so the
            // percentage never divides by zero.
            final long total = response.body().contentLength();
            long sum = 0;
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            result = new File(dir, fileName);
            fos = new FileOutputStream(result);
            float lastProgress = 0;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                if (listener != null) {
                    final long total1 = total == 0 ? 1 : total;
                    // Percent to one decimal: sum 1000 of total 3000 gives 33.333, which times 10
                    // rounds to 333, so 33.3.
                    final float progress = Math.round(sum * 100f / (float) total1 * 10) / (float) 10;
                    if (progress != lastProgress) {
                        // Reports at most once per 300 ms; lastProgress still advances when a
                        // report is skipped.
                        if ((System.currentTimeMillis() - lastProgressTime) > 300) {
                            listener.onProgress(progress, total1, taskId);
                            lastProgressTime = System.currentTimeMillis();
                            Log.i(FileDownloader.class.getSimpleName(), fileName + ":progress" + progress + "%");
                        }
                    }
                    lastProgress = progress;
                }
            }
            fos.flush();
            if (listener != null) {
                // This uses the field while onProgress uses the parameter; download passes the
                // field, so both carry the same id.
                listener.onSuccess(result, this.taskId);
                listener.onFinish(this.taskId);
            }
        } catch (Exception e) {
            // 下载失败
            e.printStackTrace();
            if (listener != null) {
                listener.onError(this.taskId);
                listener.onFinish(this.taskId);
            }
            // The finally block still closes the body and the file before null is returned.
            return null;
        } finally {
            try {
                response.body().close();
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }
        return result;
    }

    public FileDownloader setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    /**
     * @param force 是否强制重新下载
     */
    public void download(String url, boolean force) {
        try {
            if (force) {
                File existFile = new File(dirPath, fileName);
                if (existFile.exists()) {
                    // Without force, a successful download still overwrites the file, because
                    // FileOutputStream truncates it.
                    existFile.delete();
                }
            }
            if (listener != null) {
                listener.onStart(taskId);
            }
            final Request request = new Request.Builder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .url(url)
                    .build();
            Response response = NetUtil.obtain(context)
                    .getClient()
                    .newCall(request)
                    .execute();

            if (response.isSuccessful()) {
                // Errors while saving are caught and reported inside saveResponseBody, so the
                // catch below only sees failures before the body is read.
                saveResponseBody(response, taskId);
            } else {
                // not success
                if (listener != null) {
                    listener.onError(taskId);
                    listener.onFinish(taskId);
                }
                return;
            }
        } catch (Exception e) {
            LogUtils.exceptionFor(getClass(), e);
            // 下载失败
            if (listener != null) {
                listener.onError(taskId);
                listener.onFinish(taskId);
            }
        }
    }

    public interface DownloadListener {
        void onSuccess(File file, int taskId);

        void onProgress(float progress, long total, int taskId);

        void onError(int taskId);

        void onStart(int taskId);

        void onFinish(int taskId);
    }

    /**
     * Leaves only onSuccess abstract; the other callbacks do nothing unless overridden.
     */
    public static abstract class SimpleDownloadListener implements DownloadListener {

        @Override
        public void onProgress(float progress, long total, int taskId) {

        }

        @Override
        public void onError(int taskId) {

        }

        @Override
        public void onStart(int taskId) {

        }

        @Override
        public void onFinish(int taskId) {

        }
    }

}
