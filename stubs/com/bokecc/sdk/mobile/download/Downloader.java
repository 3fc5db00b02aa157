/*
 * Stand-in for the CC video SDK's downloader com.bokecc.sdk.mobile.download.Downloader, which cannot be had.
 * It does the work: on a thread of its own it resolves the video id to the address of its media file through the
 * video-info service (util.HttpUtil.resolvePlayUrl, as the player does), fetches that file into the given file and
 * reports to its DownloadListener: the status on every change, the progress about once a second (the last report,
 * with the whole size, always, and at least a second after the one before it), a failure after the reconnect limit.
 * pause() keeps the bytes fetched and resume() goes on from them (a "Range" request); start() begins from nothing;
 * cancel() stops the transfer and leaves the file to the app. Status codes, as the app's enumerate/DownloadStatus
 * holds them: 100 waiting, 200 downloading, 300 paused, 400 finished, 4 failed, 0 cancelled.
 */
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.util.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class Downloader {

    private static final int WAIT = 100;
    private static final int DOWNLOAD = 200;
    private static final int PAUSE = 300;
    private static final int FINISH = 400;
    private static final int ERROR = 4;
    private static final int CANCEL = 0;

    private static final long REPORT_INTERVAL_MS = 1000;
    private static final long RECONNECT_DELAY_MS = 1000;

    private final File file;
    private final String videoId;
    private final String userId;
    private volatile DownloadListener listener;
    private volatile int reconnectLimit;
    private volatile int timeOut = 10000;
    private volatile int status = WAIT;
    /** Bumped by every start, resume, pause, cancel and reset: the transfer of an older run stops writing. */
    private int run;
    private volatile long lastReport;

    /** Downloads the video into file. The API key is not sent. */
    public Downloader(File file, String videoId, String userId, String apiKey) {
        this.file = file;
        this.videoId = videoId;
        this.userId = userId;
    }

    /** A downloader with no file to download into: starting it fails. */
    public Downloader(String videoId, String userId, String apiKey) {
        this(null, videoId, userId, apiKey);
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /** How many times a broken transfer is taken up again before the download fails. */
    public void setReconnectLimit(int reconnectLimit) {
        this.reconnectLimit = reconnectLimit;
    }

    /** Connect and read timeout, in milliseconds. */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getStatus() {
        return status;
    }

    /** Downloads the file from its beginning. */
    public void start() {
        launch(false);
    }

    /** Goes on with a paused download from the bytes already in the file. */
    public void resume() {
        if (status == PAUSE) {
            launch(true);
        }
    }

    public void pause() {
        synchronized (this) {
            if (status != DOWNLOAD && status != WAIT) {
                return;
            }
            run++;
            status = PAUSE;
        }
        reportStatus(PAUSE);
    }

    public void cancel() {
        synchronized (this) {
            if (status == CANCEL) {
                return;
            }
            run++;
            status = CANCEL;
        }
        DownloadListener l = listener;
        if (l != null) {
            l.handleCancel(videoId);
        }
    }

    /** Stops any transfer and waits to be started again. */
    public void reset() {
        synchronized (this) {
            run++;
            status = WAIT;
        }
        reportStatus(WAIT);
    }

    private void launch(final boolean goOn) {
        final int thisRun;
        synchronized (this) {
            if (status == DOWNLOAD) {
                return;
            }
            thisRun = ++run;
            status = DOWNLOAD;
        }
        reportStatus(DOWNLOAD);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(thisRun, goOn);
            }
        }, "Downloader-" + videoId);
        thread.setDaemon(true);
        thread.start();
    }

    private synchronized boolean isCurrent(int thisRun) {
        return run == thisRun;
    }

    private void download(int thisRun, boolean goOn) {
        int reconnects = 0;
        while (isCurrent(thisRun)) {
            try {
                transfer(thisRun, goOn);
                return;
            } catch (IOException e) {
                if (reconnects++ >= reconnectLimit) {
                    fail(thisRun, e);
                    return;
                }
                goOn = true;
                try {
                    Thread.sleep(RECONNECT_DELAY_MS);
                } catch (InterruptedException ie) {
                    fail(thisRun, e);
                    return;
                }
            }
        }
    }

    private void transfer(int thisRun, boolean goOn) throws IOException {
        if (file == null) {
            throw new IOException("no file to download " + videoId + " into");
        }
        String url = HttpUtil.resolvePlayUrl(videoId, userId, timeOut);
        long done = goOn && file.exists() ? file.length() : 0;
        HttpURLConnection conn = HttpUtil.open(url, timeOut, done);
        try {
            int code = conn.getResponseCode();
            long total;
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                String range = conn.getHeaderField("Content-Range");
                total = range != null && range.indexOf('/') > 0
                        ? parseLong(range.substring(range.indexOf('/') + 1)) : done + contentLength(conn);
            } else if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
                total = contentLength(conn);
            } else if (code == 416 && done > 0) {
                // the file already holds every byte there is
                finish(thisRun, done, done);
                return;
            } else {
                throw new AnswerException(code, "download of " + videoId + ": HTTP " + code);
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, done > 0);
            try {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    synchronized (this) {
                        if (run != thisRun) {
                            return;
                        }
                        out.write(buf, 0, n);
                    }
                    done += n;
                    if (total > 0 && System.currentTimeMillis() - lastReport >= REPORT_INTERVAL_MS) {
                        reportProgress(done, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (total > 0 && done < total) {
                throw new IOException("download of " + videoId + " broke off at " + done + " of " + total);
            }
            finish(thisRun, done, total > 0 ? total : done);
        } finally {
            conn.disconnect();
        }
    }

    private void finish(int thisRun, long done, long total) {
        long wait = lastReport + REPORT_INTERVAL_MS - System.currentTimeMillis();
        if (lastReport > 0 && wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (!isCurrent(thisRun)) {
            return;
        }
        reportProgress(done, total);
        synchronized (this) {
            if (run != thisRun) {
                return;
            }
            status = FINISH;
        }
        reportStatus(FINISH);
    }

    private void fail(int thisRun, IOException e) {
        synchronized (this) {
            if (run != thisRun) {
                return;
            }
            status = ERROR;
        }
        DownloadListener l = listener;
        if (l != null) {
            l.handleException(new DreamwinException(e.getMessage(), e),
                    e instanceof AnswerException ? ((AnswerException) e).code : -1);
        }
        reportStatus(ERROR);
    }

    private void reportProgress(long done, long total) {
        lastReport = System.currentTimeMillis();
        DownloadListener l = listener;
        if (l != null) {
            l.handleProcess(done, total, videoId);
        }
    }

    private void reportStatus(int code) {
        DownloadListener l = listener;
        if (l != null) {
            l.handleStatus(videoId, code);
        }
    }

    private static long contentLength(HttpURLConnection conn) {
        return parseLong(conn.getHeaderField("Content-Length"));
    }

    private static long parseLong(String text) {
        try {
            return text == null ? -1 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** An error answer of the server, with its HTTP status. */
    private static class AnswerException extends IOException {
        final int code;

        AnswerException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
