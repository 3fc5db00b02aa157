/*
 * Runs video download commands in the background and mirrors download progress as system
 * notifications. Callers start it through startVideoAction or startBatchAction, which store the
 * action enum and the video bean as serializable extras and tag the intent type. handleIntent
 * reads that type back and forwards the task to the shared VideoDownloadManager. EventBus events
 * delivered on the main thread drive the rest: progress updates keep one notification builder per
 * video id, and app exit, crash or network loss pause downloads and clear notifications. The
 * stopped flag silences progress notifications after an app exit until the next intent arrives.
 */
package com.tellenix.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.VideoDetailBean.VideoBean;
import com.tellenix.business.download.DownloadActions;
import com.tellenix.business.download.DownloadActions.BatchAction;
import com.tellenix.business.download.DownloadActions.TaskAction;
import com.tellenix.business.download.VideoDownloadManager;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.enumerate.Message_DownloadVideoManager_2_DownloadVideoService;
import com.tellenix.global.EverStarApplication;
import com.tellenix.receiver.NetworkChangeReceiver.NetworkState;
import com.tellenix.ui.activity.VideoDownloadActivity;
import com.tellenix.util.LogUtils;
import com.tellenix.util.TextUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadService extends Service {
    /**
     * Intent types are the simple names of BatchAction and TaskAction, and handleIntent tells the
     * two kinds apart by comparing these strings.
     */
    public static final String TYPE_ACTION = BatchAction.class.getSimpleName();
    /**
     * 下载意图类型
     */
    public static final String TYPE_VIDEO = DownloadActions.TaskAction.class.getSimpleName();
    public static final String TAG = "DownloadService";
    private VideoDownloadManager downloader;

    /**
     * AppExit sets this flag and every handled intent clears it. While it is true,
     * onDownloadProgress drops all updates.
     */
    private volatile boolean stopped;
    private NotificationManager notificationManager;
    /**
     * Builders are keyed by video id and reused across updates, so each progress event changes the
     * same notification. Pause or finish removes the entry.
     */
    private ConcurrentHashMap<String, NotificationCompat.Builder> notificationBuilders
            = new ConcurrentHashMap<>();

    /**
     * Bound to the main looper, and its queued callbacks are dropped in onDestroy.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void stopDownloadService(Context context) {
        context.stopService(new Intent(context, DownloadService.class));
    }

    public static void startVideoAction(Context context, VideoBean videoBean, TaskAction action) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setType(TYPE_VIDEO);
        intent.putExtra(DownloadActions.TaskAction.class.getSimpleName(), action);
        // The extra key is the bean's runtime class name, while handleIntent reads it under
        // VideoBean's simple name. The two match when the bean's class is VideoBean itself.
        intent.putExtra(videoBean.getClass().getSimpleName(), videoBean);
        context.startService(intent);
    }

    public static void startBatchAction(Context context, BatchAction batchAction) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setType(TYPE_ACTION);
        intent.putExtra(BatchAction.class.getSimpleName(), batchAction);

        context.startService(intent);
    }

    private NotificationCompat.Builder createNotification(VideoDownloadInfo downloadInfo) {

        // The pending intent opens VideoDownloadActivity. With FLAG_UPDATE_CURRENT and request
        // code 0, every notification shares one pending intent whose extras are replaced by each
        // call, and FLAG_IMMUTABLE keeps the receiver from altering it.
        Activity activity = EverStarApplication.getInstance().resolveActivity(null);
        PendingIntent resultPendingIntent = PendingIntent
                .getActivity(activity, 0, VideoDownloadActivity.createIntent(activity, 3),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Ticker and title join the video title with the Downloading status text after a comma.
        // Progress starts at 0 on the same 0–100 scale that onDownloadProgress uses.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setTicker(downloadInfo.getTitle() + "，" + getString(DownloadStatus.Downloading.getStrRes()))
                .setContentTitle(
                        downloadInfo.getTitle() + "，" + getString(DownloadStatus.Downloading.getStrRes()))
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setAutoCancel(false)
                .setContentIntent(resultPendingIntent)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory
                        .decodeResource(getResources(), R.drawable.place_download_video_image))
                .setProgress(100, 0, false);
        return builder;
    }

    protected void cancelAllNotifications() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The @Subscribe methods receive events only between this registration and the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        LogUtils.logInfo(TAG, "onDestroy");
        cancelAllNotifications();
        EventBus.getDefault().unregister(this);

        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The manager is fetched on the first start command and kept. The event handlers that call
        // downloader rely on at least one start command having run.
        if (null == downloader) {
            downloader = VideoDownloadManager.getInstance(getApplicationContext());
        }
        if (intent != null) {
            handleIntent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void handleIntent(Intent intent) {
        // Any new command re-enables progress notifications that an AppExit had turned off.
        stopped = false;
        String type = intent.getType();
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(TYPE_ACTION)) {
                BatchAction batchAction = (BatchAction) intent
                        .getSerializableExtra(BatchAction.class.getSimpleName());
                switch (batchAction) {
                    default:
                        break;

                }
            } else if (type.equals(TYPE_VIDEO)) {
                VideoBean videoBean = (VideoBean) intent.getSerializableExtra(VideoBean.class.getSimpleName());
                TaskAction taskAction = (TaskAction) intent
                        .getSerializableExtra(DownloadActions.TaskAction.class.getSimpleName());
                // Cancel falls through to Pause, so it only pauses. Delete is the case that calls
                // cancelDownload. download and every other action add the video to the download
                // hub.
                switch (taskAction) {
                    case Cancel:
                    case Pause:
                        downloader.pauseDownload(videoBean.getPolyvId());
                        break;

                    case download:
                        downloader.joinDownloadHub(videoBean);
                        break;
                    case Delete:
                        downloader.cancelDownload(videoBean.getPolyvId());
                        break;
                    default:
                        downloader.joinDownloadHub(videoBean);
                        break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMessage(Message_DownloadVideoManager_2_DownloadVideoService message) {
        switch (message) {
            case CancelNotification:
                // Clears every notification, not only one video's, and then stops the service.
                notificationManager.cancelAll();
                stopSelf();
                break;

            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEvent(EverStarApplication.AppEvent appEvent) {

        switch (appEvent) {
            // AppExit sets stopped and falls through into Crash. Both pause active downloads,
            // clear notifications and stop the service, but only AppExit blocks later progress
            // notifications.
            case AppExit:
                stopped = true;
            case Crash:
                LogUtils.infoFor(DownloadService.class, appEvent.name());
                // pauseAll runs only when at least one download is active; notifications are
                // cleared either way.
                if (notificationManager != null && downloader.getDownloadingCount() != 0) {
                    downloader.pauseAll(true);
                }
                cancelAllNotifications();
                stopSelf();
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkState(NetworkState networkState) {
        String message;
        switch (networkState) {
            // Moving to mobile data is handled like losing the network: active downloads are
            // paused, notifications cleared and a long toast shown.
            case MobiNetAvailable:
                if (notificationManager != null && downloader.getDownloadingCount() != 0) {
                    message = "wifi不可用，下载已暂停";
                    LogUtils.infoFor(DownloadService.class, message);
                    downloader.pauseAll(true);
                    cancelAllNotifications();
                    showToast(message);
                }


                break;
            case UnAvailable:
                if (notificationManager != null && downloader.getDownloadingCount() != 0) {
                    message = "网络不可用，下载已经暂停";
                    LogUtils.infoFor(DownloadService.class, message);
                    downloader.pauseAll(true);
                    cancelAllNotifications();
                    showToast("网络不可用，下载已暂停");
                }

                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProgress(VideoDownloadInfo info) {
        if (stopped) {
            return;
        }
        String key = info.getVideoId();

        // The same video id always gives the same id, so updates replace its notification. For
        // example, a hash of 10 gives id 15. A hash near Integer.MAX_VALUE wraps to a negative id,
        // which is still usable.
        final int notificationId = key.hashCode() + 5;
        NotificationCompat.Builder builder;

        switch (info.getDownloadStatus()) {
            case Downloading:
                builder = notificationBuilders.get(key);
                if (builder == null) {
                    builder = createNotification(info);
                    notificationBuilders.put(key, builder);
                }
                // The progress value is read on the 0–100 scale set up in createNotification.
                builder.setProgress(100, info.getProgress(), false);
                builder.setContentText(info.getProgressText(getBaseContext()));
                break;

            case Paused:
                // Paused and Finished both cancel the notification and drop the builder, so a
                // later Downloading event starts from a fresh builder.
                notificationManager.cancel(notificationId);
                notificationBuilders.remove(key);
                return;
            case Finished:
                notificationManager.cancel(notificationId);
                notificationBuilders.remove(key);
                return;
            // Any other status posts nothing.
            default:
                builder = null;
                break;
        }

        if (builder != null) {
            // This replaces the comma-separated title from createNotification with the title
            // followed directly by the current status text.
            builder.setContentTitle(
                    info.getTitle() + getString(info.getDownloadStatus().getStrRes()));
            final Notification notification = builder.build();

            final String imgUrl = info.getImgUrl();
            // For an http image URL on a notification that has a content view, Picasso loads the
            // image into the icon view and posts the notification under this id once loading
            // completes. Otherwise the notification is posted at once.
            if (TextUtil.isHttpUrl(imgUrl) && notification.contentView != null) {
                Picasso.with(getBaseContext()).load(imgUrl)
                        .into(notification.contentView, android.R.id.icon, notificationId, notification);
            } else {
                // posted without a tag so that cancel(notificationId) removes it
                notificationManager.notify(notificationId, notification);
            }
        }

    }

    public void showToast(String message) {
        ToastUtil.showNormalToast(message, Toast.LENGTH_LONG);
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the app's task is removed, notifications are cleared, but downloads are not paused
        // and the service is not stopped here.
        LogUtils.infoFor(this.getClass(), "onDestroy");
        cancelAllNotifications();
        super.onTaskRemoved(rootIntent);
    }
}
