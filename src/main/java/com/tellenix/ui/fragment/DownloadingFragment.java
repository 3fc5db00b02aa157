/*
 * Lists the download manager's unfinished downloads and sorts them once when the view is built. It
 * then keeps that list in step with EventBus download events on the main thread, removing,
 * updating or appending one row per event with the matching adapter notification. A long press
 * confirms, then runs a DeleteVideoTask whose completion removes the row. The empty view is
 * refreshed after every change.
 */
package com.tellenix.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellenix.business.download.VideoDownloadManager;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.ui.adapter.VideoDownloadingAdapter;
import com.tellenix.ui.c.OnItemLongClickListener;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.video.compare.VideoDownloadInfoComparator;
import com.tellenix.video.download.DeleteVideoTask;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The unfinished downloads of the downloads screen, oldest first, following the download
 * manager's progress events. A tap pauses or resumes a download (the row does it); a long press
 * offers to delete it.
 */
public class DownloadingFragment extends BaseFragment implements OnItemLongClickListener<VideoDownloadInfo> {

    /**
     * Shared with the adapter by reference; each change here is followed by a notifyItem call at
     * the same index.
     */
    private final List<VideoDownloadInfo> downloadingVideos = new ArrayList<>();
    private VideoDownloadingAdapter adapter;
    private TextView emptyView;

    public static DownloadingFragment newInstance() {
        return new DownloadingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloading, container, false);
        emptyView = (TextView) view.findViewById(R.id.tv_downloading_empty);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_downloading);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Cleared because the fragment, and with it this list, can outlive a destroyed view;
        // without this, rebuilding would repeat rows.
        downloadingVideos.clear();
        for (VideoDownloadInfo info : VideoDownloadManager.getInstance(context.getApplicationContext()).getDownloadInfos().values()) {
            if (isUnfinished(info)) {
                downloadingVideos.add(info);
            }
        }
        // Sorted only here; downloads that appear later are appended at the end.
        Collections.sort(downloadingVideos, new VideoDownloadInfoComparator());
        adapter = new VideoDownloadingAdapter(downloadingVideos, this);
        recyclerView.setAdapter(adapter);
        showEmpty();
        // Registered after the list is filled, so the first event finds it populated.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private static boolean isUnfinished(VideoDownloadInfo info) {
        // Any status other than Finished or Canceled counts as unfinished.
        return info.getDownloadStatus() != DownloadStatus.Finished && info.getDownloadStatus() != DownloadStatus.Canceled;
    }

    private void showEmpty() {
        emptyView.setVisibility(downloadingVideos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A download changed: its row is updated, or leaves the list once finished or cancelled, or
     * joins it when new.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadInfo(VideoDownloadInfo info) {
        // Found through VideoDownloadInfo's equals; -1 means the download is not listed.
        int index = downloadingVideos.indexOf(info);
        // Example: a Finished event for the row at index 2 removes it and notifies a removal at 2,
        // while a finished download that is not listed changes nothing.
        if (!isUnfinished(info)) {
            if (index >= 0) {
                downloadingVideos.remove(index);
                adapter.notifyItemRemoved(index);
            }
        } else if (index >= 0) {
            downloadingVideos.set(index, info);
            // Passing a payload makes RecyclerView hand it to the adapter's payload bind, so the
            // row can be refreshed in place.
            adapter.notifyItemChanged(index, true);
        } else {
            // A new unfinished download goes at the end, at index size - 1.
            downloadingVideos.add(info);
            adapter.notifyItemInserted(downloadingVideos.size() - 1);
        }
        showEmpty();
    }

    /**
     * The row itself pauses or resumes the download on a tap.
     */
    @Override
    public void onItemClick(VideoDownloadInfo info, int position, int flag) {
    }

    /**
     * A long press asks whether to delete the download.
     */
    @Override
    public boolean onItemLongClick(final VideoDownloadInfo info, int position, int flag) {
        // Cancel only closes the dialog; only OK deletes.
        new AlertDialog.Builder(context)
                .setMessage(getString(R.string.videoDeleteDownloading, info.getTitle()))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new DeleteVideoTask(context) {
                            @Override
                            public void onDeleteFinished(int deleted, int unDeleted) {
                                // The index is looked up again because events may have moved or
                                // removed rows while the task ran, which would make the
                                // long-pressed position stale.
                                int at = downloadingVideos.indexOf(info);
                                if (at >= 0) {
                                    downloadingVideos.remove(at);
                                    adapter.notifyItemRemoved(at);
                                }
                                showEmpty();
                            }
                        }.execute(info);
                    }
                }).show();
        // Returning true marks the long press as handled.
        return true;
    }
}
