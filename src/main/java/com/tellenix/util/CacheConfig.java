/*
 * Manages the app's disk cache, plus an OkHttp interceptor that gives responses a five-minute
 * max-age. A lazily created singleton fixes cacheDir from the application context. readCache and
 * writeCache keep one text file per key there, named by the key's MD5. calculateSize walks a
 * directory and formatSize turns its byte total into short text, and getCacheSizeText combines the
 * two. clearCache drops the WebView databases and empties the cache folder.
 */
package com.tellenix.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tellenix.global.EverStarApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheConfig {
	/**
	 * Seconds: 60 * 5 = 300, written into the Cache-Control header.
	 */
	public static final int MAX_AGE = 60 * 5; // 缓存5分钟
	public static final String TAG = "CacheManager";
	// 自定义拦截器，手动将http返回的response 中的Header 修改
	public Interceptor cacheInterceptor = new Interceptor() {
		@Override
		public Response intercept(Chain chain) throws IOException {
			Request request = chain.request();
			Response response = chain.proceed(request);
			/*
			 * 此处是手动 将http 返回的response 中的 Cache-Control 和 Pragma 修改 根据实际 需求
			 * 替换-值
			 */
			response = response.newBuilder().removeHeader("Pragma")// 清除头信息
					.header("Cache-Control",
							String.format("max-age=%d", MAX_AGE))
					.build();
			return response;
		}
	};
	private static CacheConfig sInstance;
	private String cacheDir;

	private CacheConfig() {
		// The directory is resolved once here, so later changes in storage state do not move where
		// readCache and writeCache work.
		cacheDir = getDiskCacheDir(EverStarApplication.getInstance());
	}

	/**
	 * calculate cache size in bytes
	 */
	public static long calculateSize(File file) {
		long mSize = 0;
		try {
			File[] fileList = file.listFiles();
			// A null listing for an unreadable path throws here and is caught, so the total
			// counted so far is returned.
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					mSize = mSize + calculateSize(fileList[i]);
				} else {
					mSize = mSize + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mSize;
	}

	/**
	 * formatSize the cacheSize
	 */
	public static String formatSize(long totalByte) {
		// This text remains only for 1024 GB and up, which no branch covers.
		String fileSizeString = "size: error";
		// Two fixed decimals: 1536 bytes gives 1.5 KB, shown as 1.50KB. Under 1024 bytes the raw
		// count is shown instead, as in 512B.
		DecimalFormat df = new DecimalFormat("####.00");  
		if (totalByte < 1024) {  
			fileSizeString = totalByte + "B";  
		} else if (totalByte < 1024 * 1024) {  
			float temp = (float) totalByte / 1024;  
			fileSizeString = df.format(temp) + "KB";  
		} else if (totalByte < 1024 * 1024 * 1024) {  
			float temp = (float) totalByte / (1024 * 1024);  
			fileSizeString = df.format(temp) + "MB";  
		} else if (totalByte < 1024L * 1024 * 1024 * 1024) {  
			float temp = (float) totalByte / (1024 * 1024 * 1024);  
			fileSizeString = df.format(temp) + "GB";  
		}  
		return fileSizeString;
	}

	public static CacheConfig getInstance() {
		if (sInstance == null) {
			sInstance = new CacheConfig();
		}
		return sInstance;
	}

	public String getDiskCacheDir(Context context) {
		String cachePath = null;
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					|| !Environment.isExternalStorageRemovable()) {
				// getExternalCacheDir can be null; the exception is logged and null is returned,
				// which callers test with TextUtils.isEmpty.
				cachePath = context.getExternalCacheDir().getPath();
			} else {
				cachePath = context.getCacheDir().getPath();
			}
		} catch (Exception e) {
			LogUtils.exceptionFor(CacheConfig.class, e);
		}
		return cachePath;
	}

	public String readCache(String key) {
		String cacheKey = Md5Utils.md5(key);
		String result = null;
		File cacheFile = new File(cacheDir, cacheKey);
		if (cacheFile.exists()) {
			BufferedReader reader = null;
			StringBuilder sb = new StringBuilder();
			try {
				reader = new BufferedReader(new FileReader(cacheFile));
				String textItem;
				while ((textItem = reader.readLine()) != null) {
					// Lines are joined without separators, so line breaks in a stored value are
					// lost on read. A read error returns whatever was read before it.
					sb.append(textItem);
				}
			} catch (Exception e) {
				LogUtils.exceptionFor(CacheConfig.class, e);
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						LogUtils.exceptionFor(CacheConfig.class, e);
					}
				}
			}
			result = sb.toString();
		}

		return result;
	}

	public void writeCache(String key, String value) {
		// FileWriter truncates, so a write replaces any earlier value stored under the same key.
		File cacheFile = new File(cacheDir, Md5Utils.md5(key));
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(cacheFile));
			writer.write(value);
		} catch (Exception e) {
			LogUtils.exceptionFor(CacheConfig.class, e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					LogUtils.exceptionFor(CacheConfig.class, e);
				}
			}
		}
	}

	public String getCacheSizeText(Context context) {
		// Recomputed from the given context rather than taken from the field, so it reflects the
		// current storage state.
		String cacheDir = getDiskCacheDir(context);
		String cacheSizeText = null;
		if (!TextUtils.isEmpty(cacheDir)) {
			File cache = new File(cacheDir);
			if (cache.exists()) {
				long cacheSize = CacheConfig.calculateSize(cache);
				cacheSizeText = CacheConfig.formatSize(cacheSize);
			}
		}
		return cacheSizeText;
	}

	public boolean clearCache(Context context) {
		boolean success = false;
		String cacheDir = getDiskCacheDir(context);
		if (!TextUtils.isEmpty(cacheDir)) {
			File cacheFolder = new File(cacheDir);
			if (cacheFolder.exists()) {
				try {
					context.deleteDatabase("webview.db");
					context.deleteDatabase("webviewCache.db");
				} catch (Exception e) {
					LogUtils.exceptionFor(getClass(), e);
				}
				// Passing false keeps the cache folder itself and removes only what is inside it.
				success = StorageUtil.deleteRecursively(cacheFolder, false);
			}
		}

		return success;
	}
}
