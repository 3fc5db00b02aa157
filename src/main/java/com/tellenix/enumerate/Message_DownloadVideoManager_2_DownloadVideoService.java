package com.tellenix.enumerate;

/**
 *  此枚举类型，用于 DownLoadVideoManager 向 DownloadVideoService 发送消息
 *  ，DownloadVideoService 据此显示、更新或关闭 通知栏
 */

public enum Message_DownloadVideoManager_2_DownloadVideoService {

    /**
     * Order of use: show first, then update, then cancel.
     */
    ShowNotification,

    UpdataNotification,

    CancelNotification;

}
