/*
 * Maps video titles to .mp4 paths under the configured video directory, extracts a frame from a
 * video, and decides whether a finished download can be played locally. findDownloadedPath checks
 * the database record from VideoDbManager, the signed-in username and the file size. It then
 * zeroes any marker left by VideoEncryptHelper, on the calling thread, before returning the path.
 */
package com.tellenix.video.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.oblelio.mediaplayer.bean.VideoInfo2;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.global.EverStarApplication;
import com.tellenix.util.ToastUtil;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 视频工具类
 */
public class VideoPathUtil {
	/**
	 * 通过反射调用 MediaMetadataRetriever 取出视频的一帧，失败时返回 null
	 */
	public static Bitmap extractFrame(Context context, Uri url) {
		Object mMediaMetadataRetriever = null;
		Bitmap bitmap = null;
		try {
			// The retriever class and its methods are looked up by name; any failure along the way
			// leaves the result null.
			mMediaMetadataRetriever = Class.forName(
					"android.media.MediaMetadataRetriever").newInstance();

			Method setDataSourceMethod = Class.forName(
					"android.media.MediaMetadataRetriever").getMethod(
					"setDataSource", Context.class, Uri.class);
			setDataSourceMethod.invoke(mMediaMetadataRetriever, context, url);
			Method getFrameAtTimeMethod = Class.forName(
					"android.media.MediaMetadataRetriever").getMethod(
					"getFrameAtTime");
			bitmap = (Bitmap) getFrameAtTimeMethod
					.invoke(mMediaMetadataRetriever);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 获取保存视频的文件
	 * 
	 * @param videoTitle
	 */
	public static File getVideoFile(String videoTitle) {
		String videoFileName = String.format("%s.mp4", videoTitle);
		return new File(VideoConfig.getVideoDir(), videoFileName);
	}

	/**
	 * 获取保存视频的绝对路径
	 */
	public static String getCacheDir() {
		File file = new File(VideoConfig.getVideoDir());
		if (file != null && !file.exists()) {
			// mkdir creates only the last directory level, so if the parent is missing the
			// directory stays absent, yet the path is still returned.
			file.mkdir();
		}
		// The trailing "/" lets callers append "title.mp4" directly, as VideoEncryptHelper does.
		return file + "/";
	}

	/**
	 * 找出存储路径的下载文件
	 * 
	 * @param playInfo
	 * @param context
	 * @return 本地的路径地址，如果返回为空则表示没有已下载的文件
	 */
	public static String findDownloadedPath(VideoInfo2 playInfo, Context context) {
		// The path is cleared first so that a stale path from an earlier call never survives a
		// failed check.
		playInfo.setFileAbsPath(null);
		VideoDownloadInfo videoDownloadInfo = VideoDbManager.getInstance(context.getApplicationContext())
				.findDownloadInfo(playInfo.getVideoId());
		// 下载状态是完成状态且用户名一致的情况下才有资格读取本地文件
		if (null != videoDownloadInfo && videoDownloadInfo.getDownloadStatus() == DownloadStatus.Finished
				&& videoDownloadInfo.isUsernameMatch(EverStarApplication.userInfo.getUsername())) {
			File f = new File(VideoPathUtil.getVideoPath(playInfo.getTitle()));
			// 保证文件已经存在并且被完全下载
			if (f.exists() && f.length() >= videoDownloadInfo.getFileSize()) {
				playInfo.setFileAbsPath(VideoPathUtil.getVideoPath(playInfo.getTitle()));
				// The marker is taken off before the path is returned, so the player never reads it.
				if (VideoEncryptHelper.hasMarker(playInfo.getTitle())) {
					VideoEncryptHelper.truncateMarker(playInfo.getTitle());
				}
				return playInfo.getFileAbsPath();
			} else {
				ToastUtil.showToast(context.getApplicationContext().getString(R.string.videoFileNotExists));
				// Only the database record is removed here; any partial file on disk stays in
				// place.
				VideoDbManager.getInstance(context.getApplicationContext()).deleteDownloadInfo(
						playInfo.getVideoId());
				return null;
			}
		}
		return null;
	}

	public static void deleteVideoFile(String videoTitle) {
		File videoFile = getVideoFile(videoTitle);
		if (null != videoFile) {
			// A missing file is not treated as an error, and the boolean returned by delete is
			// ignored.
			videoFile.delete();
		}
	}

	/**
	 * 获取视频的缓存地址
	 * 
	 * @param videoTitle
	 */
	public static String getVideoPath(String videoTitle) {
		// Builds the same path as getVideoFile, joined with the platform separator.
		return VideoConfig.getVideoDir() + File.separator + String.format("%s.mp4", videoTitle);
	}
}
