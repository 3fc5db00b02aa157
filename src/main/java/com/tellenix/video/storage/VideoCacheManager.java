/*
 * Keeps VideoDownloadInfo records as JSON strings in a properties file keyed by video id, stored
 * under the application's product path. A lazily created singleton makes sure the file exists.
 * Every read or write then reloads the whole file, and save or remove rewrite it in full.
 * loadDownloadInfos parses every value and getDownloadInfo parses one. migrateToDatabase copies
 * all parsed records into VideoDbManager without removing them from the file.
 */
package com.tellenix.video.storage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellenix.global.EverStarApplication;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.video.model.VideoDownloadInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

public class VideoCacheManager {

	public final static String FILE_NAME = "VideoDownloadInfos.properties";
	public final static String TAG = "DownloadInfoProperty";
	private static VideoCacheManager instance;

	private VideoCacheManager() {
		// The file is created once here so that later loads have something to open; a failure to
		// create it is only logged.
		File file = new File(getFilePath());
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				LogUtils.logStackTrace(TAG, e);
			}
		}
	}

	public static VideoCacheManager getInstance() {
		// Double-checked locking, so that only the first caller builds the instance.
		if (instance == null) {
			synchronized (VideoCacheManager.class) {
				if (instance == null) {
					instance = new VideoCacheManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 更新(或者插入/添加)属性
	 * 
	 * @param key
	 * @param value
	 * @throws IOException
	 */
	private void saveProperty(String key, String value) throws IOException {
		Properties prop = new Properties();
		// The file must be loaded before the FileOutputStream is opened, because opening that
		// stream truncates the file and the existing entries would then be read as empty.
		prop.load(new FileInputStream(getFilePath()));
		FileOutputStream oFile = new FileOutputStream(getFilePath());
		// 更新属性
		prop.setProperty(key, value);
		// 保存属性到文件
		prop.store(oFile, "Update " + key + " name");
	}

	/**
	 * 读取相应的属性
	 * 
	 * @param strKey
	 */
	private String readProperty(String strKey) {
		Properties prop = new Properties();
		String value = null;
		try {
			// 通过输入缓冲流进行读取
			BufferedInputStream inputBuffer = new BufferedInputStream(
					new FileInputStream(getFilePath()));
			// 加载输入流
			prop.load(inputBuffer);
			// 根据关键字获取value值
			value = prop.getProperty(strKey);
			System.out.println(strKey + " = " + value);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 读取所有属性值
	 * 
	 * @throws IOException
	 */
	private List<String> loadPropertyValues() throws IOException {
		List<String> resultList = new ArrayList<>();
		Properties prop = new Properties();
		// 通过输入缓冲流进行读取配置文件
		InputStream inputStream = new BufferedInputStream(new FileInputStream(getFilePath()));
		// 加载属性文件
		prop.load(inputStream);
		// 获取属性值
		Enumeration<?> enmnueration = prop.propertyNames();
		while (enmnueration.hasMoreElements()) {
			String key = (String) enmnueration.nextElement();
			// Values come back in the Properties table's own order, not in the order they appear
			// in the file.
			resultList.add(prop.getProperty(key));
		}
		return resultList;
	}

	/**
	 * 删除指定属性
	 * 
	 * @param key
	 * @throws IOException
	 */
	private void removeProperty(String key) throws IOException {
		Properties prop = new Properties();
		prop.load(new FileInputStream(getFilePath()));
		// Uses the same load-then-open order as saveProperty, so the remaining entries are written
		// back.
		FileOutputStream oFile = new FileOutputStream(getFilePath());
		prop.remove(key);
		prop.store(oFile, "Update " + key + " name");
	}

	public VideoDownloadInfo getDownloadInfo(String videoId) {
		VideoDownloadInfo videoDownloadInfo = null;
		String videoDownloadInfoStr = readProperty(videoId);
		// A missing key, an empty value and a value Gson cannot parse all yield null.
		if (!TextUtils.isEmpty(videoDownloadInfoStr)) {
			try {
				videoDownloadInfo = new Gson().fromJson(videoDownloadInfoStr,
						VideoDownloadInfo.class);
			} catch (Exception e) {
				LogUtils.logStackTrace(TAG, e);
				videoDownloadInfo = null;
			}
		}
		return videoDownloadInfo;
	}

	/**
	 * 迁移到数据库
	 * 
	 * @param context
	 * @return 已转移的视频下载信息列表，没有可转移的信息时为 null
	 */
	public List<VideoDownloadInfo> migrateToDatabase(Context context) {
		List<VideoDownloadInfo> videoDownloadInfos = null;
		File propertyFile = new File(getFilePath());

		// Migration only runs when both the properties file and the video directory exist;
		// otherwise null is returned.
		if (propertyFile.exists() && new File(VideoConfig.getVideoDir()).exists()) {
			List<VideoDownloadInfo> loadedInfos = loadDownloadInfos();
			if (!CollectionUtils.isEmpty(loadedInfos)) {
				for (VideoDownloadInfo downloadInfo : loadedInfos) {
					VideoDbManager.getInstance(context).saveDownloadInfo(downloadInfo);
				}
				// If no entries were parsed, the result also stays null rather than becoming an
				// empty list.
				videoDownloadInfos = loadedInfos;
			}
		}
		return videoDownloadInfos;
	}

	public void saveDownloadInfo(VideoDownloadInfo videoDownloadInfo) {
		try {
			// The video id is the key, so saving the same id again replaces its earlier JSON.
			saveProperty(videoDownloadInfo.getVideoId(), videoDownloadInfo.toJson());
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		}
	}

	public String getFilePath() {
		return EverStarApplication.productPath + FILE_NAME;
	}

	public void deleteDownloadInfo(String videoId) {
		try {
			removeProperty(videoId);
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		}
	}

	/**
	 * 加载下载的信息
	 */
	public List<VideoDownloadInfo> loadDownloadInfos() {
		List<VideoDownloadInfo> downloadInfos = new ArrayList<>();
		List<String> videoDownloadInfoStrList;
		try {
			videoDownloadInfoStrList = loadPropertyValues();
		} catch (IOException e) {
			LogUtils.logStackTrace(TAG, e);
			// A file that cannot be read gives an empty list; below, each entry that fails to
			// parse is skipped on its own.
			return downloadInfos;
		}
		if (!CollectionUtils.isEmpty(videoDownloadInfoStrList)) {
			for (String videoDownloadInfoStr : videoDownloadInfoStrList) {
				try {
					downloadInfos.add(new Gson().fromJson(videoDownloadInfoStr,
							VideoDownloadInfo.class));
				} catch (Exception e) {
					LogUtils.logStackTrace(TAG, e);
				}
			}
		}
		return downloadInfos;
	}

}
