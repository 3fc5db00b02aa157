/*
 * Checks DownloadQueue's PairTimeComparator, which must put the older download request first,
 * whichever order the two arguments come in.
 */
package com.tellenix.business.download;

import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.tellenix.testing.AppRule;
import com.tellenix.video.download.VideoDownloader;
import com.tellenix.video.model.VideoDownloadInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The queue starts the oldest request first, however far apart the requests are. */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {

    @Rule
    public final AppRule app = new AppRule();

    private static Pair<VideoDownloadInfo, VideoDownloader> request(String videoId, long createdAt) {
        VideoDownloadInfo info = new VideoDownloadInfo().setCreateTimeStamp(createdAt);
        info.setVideoId(videoId);
        return new Pair<>(info, new VideoDownloader(videoId));
    }

    @Test
    public void aRequestOfAMonthAgoComesBeforeOneOfToday() {
        long today = 1_480_000_000_000L;
        // The comparator is an inner class, so it is created through the queue singleton.
        DownloadQueue.PairTimeComparator comparator = DownloadQueue.getInstance(app.app).new PairTimeComparator();
        // 31L keeps the product in long arithmetic. 31 days is 2,678,400,000 ms, more than
        // Integer.MAX_VALUE, so the gap itself does not fit in an int.
        Pair<VideoDownloadInfo, VideoDownloader> old = request("a", today - 31L * 24 * 3600 * 1000);
        Pair<VideoDownloadInfo, VideoDownloader> recent = request("b", today);
        assertTrue(comparator.compare(old, recent) < 0);
        assertTrue(comparator.compare(recent, old) > 0);
    }
}
