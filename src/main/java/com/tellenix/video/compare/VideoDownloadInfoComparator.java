/*
 * Orders VideoDownloadInfo objects by creation timestamp, oldest first, with Long.compare so that
 * large timestamps cannot overflow as they could with subtraction. The raw compare method casts
 * both arguments, so any other type throws ClassCastException.
 */
package com.tellenix.video.compare;

import com.tellenix.video.model.VideoDownloadInfo;

import java.util.Comparator;

public class VideoDownloadInfoComparator implements Comparator {


    /**
     * 按照创建时间升序排列
     */
    public int compareByCreateTime(VideoDownloadInfo a, VideoDownloadInfo b) {
        return Long.compare(a.getCreateTimeStamp(), b.getCreateTimeStamp());
    }

    @Override
    public int compare(Object o, Object t1) {
        return compareByCreateTime((VideoDownloadInfo) o, (VideoDownloadInfo) t1);
    }
}
