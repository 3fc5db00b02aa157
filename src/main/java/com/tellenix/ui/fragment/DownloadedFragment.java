/*
 * Shows finished downloads, read from the video database on a worker thread, each paired with its
 * play record, then sorted and swapped into the list the adapter shares. That list is read again
 * when the view is created, after a deletion, and when an EventBus event reports a finished
 * download. The EventBus registration lasts from onCreateView to onDestroyView. The adapter's
 * selection callbacks drive the edit bar and the delete label, and the selected positions index
 * into the shared list to build the DeleteVideoTask's input. A tap builds a playlist of every
 * listed video and starts the full-screen player at the tapped one.
 */
package com.tellenix.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellenix.bean.VideoInfo;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.global.EverStarApplication;
import com.tellenix.ui.activity.FullScreenVideoActivity;
import com.tellenix.ui.adapter.VideoDownloadedAdapter;
import com.tellenix.ui.adapter.base.SelectableRecyclerAdapter;
import com.tellenix.ui.c.OnItemLongClickListener;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.util.ThreadUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.video.download.DeleteVideoTask;
import com.tellenix.video.model.DownloadedVideoInfo;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The downloaded videos of the downloads screen, with their play progress. A tap plays the video
 * from its file; a long press starts selecting, and the selected videos can be deleted.
 */
public class DownloadedFragment extends BaseFragment implements OnItemLongClickListener<DownloadedVideoInfo>,
        SelectableRecyclerAdapter.SelectionCallback {

    /**
     * Handed to the adapter by reference and changed only in loadVideos' main-thread step, so the
     * adapter's positions always index into this list.
     */
    private final List<DownloadedVideoInfo> downloadedVideos = new ArrayList<>();
    private VideoDownloadedAdapter adapter;
    private TextView emptyView;
    private View editBar;
    private TextView deleteButton;

    public static DownloadedFragment newInstance() {
        return new DownloadedFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloaded, container, false);
        emptyView = (TextView) view.findViewById(R.id.tv_downloaded_empty);
        editBar = view.findViewById(R.id.ll_downloaded_edit);
        deleteButton = (TextView) view.findViewById(R.id.tv_downloaded_delete);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_downloaded);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VideoDownloadedAdapter(downloadedVideos, this);
        adapter.setSelectionListener(this);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.tv_downloaded_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves selection mode without deleting anything.
                adapter.exitSelectMode();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        // Registered only while the view exists, so the event handler never reaches views that are
        // gone; onDestroyView undoes the registration.
        EventBus.getDefault().register(this);
        loadVideos();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Reads the finished downloads whose files are there, and their play records (worker thread).
     */
    private void loadVideos() {
        ThreadUtil.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                // Uses the activity that BaseFragment's onAttach keeps, and gives the database
                // singleton its application context.
                VideoDbManager database = VideoDbManager.getInstance(context.getApplicationContext());
                List<VideoDownloadInfo> infos = database.getFinishedDownloadsChecked();
                // The ids are gathered first so that all play records come from a single
                // loadPlayInfos call.
                ArrayList<String> videoIds = new ArrayList<>();
                for (VideoDownloadInfo info : infos) {
                    videoIds.add(info.getVideoId());
                }
                Map<String, VideoPlayInfoBean> playInfos = database.loadPlayInfos(videoIds);
                final List<DownloadedVideoInfo> videos = new ArrayList<>();
                for (VideoDownloadInfo info : infos) {
                    DownloadedVideoInfo video = new DownloadedVideoInfo(info);
                    // A null map gives every video a null play record, and a video with no entry
                    // in the map also gets null.
                    video.setVideoPlayInfoBean(playInfos == null ? null : playInfos.get(info.getVideoId()));
                    videos.add(video);
                }
                // Ordered by DownloadedVideoInfo's own compareTo.
                Collections.sort(videos);
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is swapped on the main thread, since the RecyclerView reads it
                        // there.
                        if (adapter != null) {
                            downloadedVideos.clear();
                            downloadedVideos.addAll(videos);
                            // Selection is dropped before the new data lands, because the selected
                            // positions belong to the old list and would now mark other videos.
                            adapter.exitSelectMode();
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        });
    }

    private void deleteSelected() {
        // Positions index into downloadedVideos; for example, [0, 2] yields a two-item array
        // holding the download records of rows 0 and 2.
        List<Integer> positions = adapter.getSelectedPositions();
        // With nothing selected, no task is started.
        if (positions.isEmpty()) {
            return;
        }
        VideoDownloadInfo[] selected = new VideoDownloadInfo[positions.size()];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = downloadedVideos.get(positions.get(i)).getDownloadInfo();
        }
        new DeleteVideoTask(context) {
            @Override
            public void onDeleteFinished(int deleted, int unDeleted) {
                // The list is read again whatever the counts are, so the rows show the files that
                // remain, and loadVideos also ends selection mode.
                loadVideos();
            }
        }.execute(selected);
    }

    /**
     * A video finished downloading: the list is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadInfo(VideoDownloadInfo info) {
        // Events with any other status are ignored, so the database is read once per finished
        // video rather than on every event.
        if (info.getDownloadStatus() == DownloadStatus.Finished) {
            loadVideos();
        }
    }

    /**
     * A tap plays the video, with the other downloaded videos as its playlist; another account's
     * download is refused, as on the downloading rows.
     */
    @Override
    public void onItemClick(DownloadedVideoInfo video, int position, int flag) {
        // The download's stored username must match the signed-in user's before anything plays.
        if (!video.getDownloadInfo().isUsernameMatch(EverStarApplication.userInfo.getUsername())) {
            ToastUtil.showToastDuration(getString(R.string.downloadinfoVideoAccountNotMatch), false);
            return;
        }
        // Each listed video becomes a VideoInfo in list order, so the player's playlist follows
        // the order on screen.
        ArrayList<VideoInfo> playlist = new ArrayList<>();
        VideoInfo current = null;
        for (DownloadedVideoInfo each : downloadedVideos) {
            VideoDownloadInfo info = each.getDownloadInfo();
            VideoInfo videoInfo = new VideoInfo(info.getVideoId(), info.getTitle(), info.getDuration(), 0);
            videoInfo.setCourseId(info.getCourseId()).setUnitId(info.getUnitId()).setChapterId(info.getChapterId());
            videoInfo.setDuration(info.getDuration());
            playlist.add(videoInfo);
            // Compared by identity, so current is the entry built from the tapped row itself.
            if (each == video) {
                current = videoInfo;
            }
        }
        FullScreenVideoActivity.start(context, current, playlist);
    }

    /**
     * The adapter itself starts selecting on a long press.
     */
    @Override
    public boolean onItemLongClick(DownloadedVideoInfo video, int position, int flag) {
        return false;
    }

    @Override
    public void onSelectAll(int itemCount) {
    }

    @Override
    public void onItemSelectChanged(int position, boolean isSelected, int selectedCount) {
        // The label shows the running count of selected rows.
        deleteButton.setText(getString(R.string.videoDeleteSelected, selectedCount));
    }

    @Override
    public void onClearSelection(int itemCount) {
    }

    @Override
    public void onSelectModeChanged(boolean selectMode) {
        editBar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The count is taken from the adapter itself, so the label is also right when selection
        // starts or ends, not only when an item toggles.
        deleteButton.setText(getString(R.string.videoDeleteSelected, adapter.getSelectedCount()));
    }
}
