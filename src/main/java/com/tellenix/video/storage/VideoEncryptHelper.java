/*
 * Marks cached .mp4 files by overwriting their first 32 bytes with a fixed 32-character string,
 * detects that string, and clears it by writing 32 zero bytes over the same range. Files are found
 * by title in the cache directory given by VideoPathUtil. markCachedVideos runs on the calling
 * thread. markIfMissing, clearMarker and runAfterCleanup each start a new thread that checks
 * hasMarker before writing.
 */
package com.tellenix.video.storage;

import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.video.model.VideoPlayInfoBean;

import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoEncryptHelper {

	/**
	 * 标记已缓存的所有视频Video List
	 * 
	 * 将对已下载(可本地播放)且尚未标记的视频写入标记
	 * 
	 * @return 新写入标记的视频数量
	 */
	public static int markCachedVideos(ConcurrentHashMap<String, VideoPlayInfoBean> videos) {

		int changedCount = 0;
		if (!CollectionUtils.isEmpty(videos)) {

			for (Map.Entry<String, VideoPlayInfoBean> entry : videos.entrySet()) {
				VideoPlayInfoBean videoInfo = entry.getValue();
				// Only entries flagged for local play and not yet marked are written. The count
				// still goes up when the write fails, because writeMarker catches its own errors.
				if (videoInfo.isHasLocalPlay() && !hasMarker(videoInfo.getTitle())) {
					try {
						writeMarker(videoInfo.getTitle());
					} catch (Exception e) {
						e.printStackTrace();
					}
					changedCount++;
				}
			}
		}
		return changedCount;
	}

	/**
	 * 在指定文件开头写入标记
	 * 
	 * @param fileName
	 * @throws Exception
	 */
	public static void writeMarker(String fileName) throws Exception {
		try {
			String filePath = VideoPathUtil.getCacheDir() + fileName + ".mp4";
			RandomAccessFile raf = new RandomAccessFile(filePath, "rw");
			String newData = "everstareverstareverstareverstar";
			raf.seek(0);
			byte[] buff = new byte[32]; // 新建一个32Byte的缓冲区，用来存放保存的字符串（可以修改Byte的范围）
			// The current first 32 bytes are read and printed before being replaced; they are not
			// kept anywhere.
			raf.read(buff);
			System.out.println(new String(buff, "UTF-8")); // 将缓冲区字符读出
			raf.seek(0);// 注意此处重新复位文件指针
			// writeBytes writes the low byte of each char, which gives exactly 32 bytes for this
			// ASCII string.
			raf.writeBytes(newData);// 将新字符串写入文件开头
			raf.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Boolean hasMarker(String fileName) {
		Boolean hastag = false;
		try {
			String filePath = VideoPathUtil.getCacheDir() + fileName + ".mp4";
			RandomAccessFile raf = new RandomAccessFile(filePath, "r");
			raf.seek(0);
			byte[] buff = new byte[32]; // 新建一个32Byte的缓冲区，用来存放保存的字符串（可以修改Byte的范围）
			raf.read(buff);
			// A missing file, a read error, or a file whose first bytes differ all leave the
			// result false.
			if (new String(buff, "UTF-8").compareTo("everstareverstareverstareverstar") == 0) {
				hastag = true;
			}
			raf.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hastag;
	}

	public static void truncateMarker(String fileName) {
		try {
			String filePath = VideoPathUtil.getCacheDir() + fileName + ".mp4";
			RandomAccessFile raf = new RandomAccessFile(filePath, "rw");
			raf.seek(0);// 注意此处重新复位文件指针
			// The zeros replace the marker but do not restore the bytes the marker overwrote.
			raf.write(new byte[32]); // 以等长的空字节覆盖标记

			raf.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 如果不存在则在文件开头写入标记
	 * 
	 * @param fileName
	 */
	public static void markIfMissing(final String fileName) {
		new Thread() {
			@Override
			public void run() {
				try {
					if (!hasMarker(fileName)) {
						writeMarker(fileName);
					}
				} catch (Exception e) {
					LogUtils.exceptionFor(VideoEncryptHelper.class, e);
				}
			}
		}.start();
	}

	/**
	 * 如果文件开头存在标记，则删除此标记
	 * 
	 * @param fileName
	 */
	public static void clearMarker(final String fileName) {
		new Thread() {
			@Override
			public void run() {
				try {
					if (hasMarker(fileName)) {
						truncateMarker(fileName);
					}
				} catch (Exception e) {
					LogUtils.exceptionFor(VideoEncryptHelper.class, e);
				}
			}
		}.start();
	}

	/**
	 * 执行回调之前将会清除标记
	 * 
	 * @param fileName
	 * @param afterHandle
	 */
	public static void runAfterCleanup(final String fileName, final Runnable afterHandle) {
		new Thread() {
			@Override
			public void run() {
				try {
					if (hasMarker(fileName)) {
						truncateMarker(fileName);
					}
					// The callback runs on the background thread, only after any marker has been
					// zeroed. An exception it throws is logged, not passed back to the caller.
					afterHandle.run();
				} catch (Exception e) {
					LogUtils.exceptionFor(VideoEncryptHelper.class, e);
				}
			}
		}.start();
	}

}
