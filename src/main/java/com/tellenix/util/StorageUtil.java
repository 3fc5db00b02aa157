/*
 * Resolves and creates app storage directories, and fills or removes file trees. The directory
 * getters use external storage when it is mounted, fall back to internal paths otherwise, and
 * create the folder before returning it. unzipAsset extracts a bundled zip into a folder.
 * deleteRecursively removes a tree depth first and stops at the first failure, while
 * removeFileTree tries every entry regardless.
 */
package com.tellenix.util;

import android.content.Context;
import android.os.Environment;

import com.tellenix.exam.AppConstants;
import com.tellenix.global.EverStarApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StorageUtil {
	/**
	 * 视频目录
	 */
	public static String getVideoDir() {
		String path = "";
		// Plain string concatenation follows, so productPath must end with a separator for Video
		// to be a subfolder. The returned path has no trailing separator.
		if (!new File(EverStarApplication.productPath).exists()) {
			AppConstants.ensureStorageDir(EverStarApplication.context);
		}
		path = EverStarApplication.productPath + "Video";
		final File dirFile = new File(path);
		if (!dirFile.getParentFile().exists()) {
			dirFile.getParentFile().mkdirs();
		}
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return path;
	}



	/**
	 * Creates the folder and its missing parents.
	 */
	public static void createDir(String path) {
		new File(path).mkdirs();
	}

	public static String getCacheDirectory(Context context) {
		String cachePath = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			cachePath = context.getExternalCacheDir().getPath();
		} else {
			cachePath = context.getCacheDir().getPath();
		}
		return cachePath;
	}

	/**
	 * Synchronized on the class, a lock shared with getXiaoxueDir. The result ends with a
	 * separator, e.g. EverStar/subPath/ on external storage.
	 */
	public synchronized static String getSubDir(Context context, String subPath) {
		String path;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 有存储的SDCard
			path = Environment.getExternalStorageDirectory() + File.separator + "EverStar"
					+ File.separator + subPath + File.separator;
		} else {
			path = context.getFilesDir().getPath() + File.separator + subPath
					+ File.separator;
		}
		final File dirFile = new File(path);
		if (!dirFile.getParentFile().exists()) {
			dirFile.getParentFile().mkdirs();
		}
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return path;
	}

	public static void unzipAsset(Context context, String assetName,
			String dstPath, boolean forced) throws IOException {
		File dirFile = new File(dstPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		InputStream inputStream = context.getAssets().open(assetName);
		ZipInputStream innerStream = new ZipInputStream(inputStream);
		ZipEntry innerEntry = innerStream.getNextEntry();
		byte[] buffer = new byte[1048576];// 1MB
		while (innerEntry != null) {
			if (innerEntry.isDirectory()) {
				File dir = new File(dstPath + File.separator
						+ innerEntry.getName());
				// forced only decides whether mkdir is attempted. mkdir creates a single level, so
				// parent directory entries must come earlier in the zip.
				if (forced || !dir.exists())
					dir.mkdir();
			} else {
				File targetFile = new File(dstPath + File.separator
						+ innerEntry.getName());
				// Without forced, files already on disk are left untouched; with it, they are
				// overwritten.
				if (forced || !targetFile.exists()) {
					targetFile.createNewFile();
					FileOutputStream fos = new FileOutputStream(targetFile);
					int numRead = 0;
					// ZipInputStream.read returns -1 at the end of the current entry, which ends
					// this copy before the next getNextEntry.
					while (0 < (numRead = innerStream.read(buffer))) {
						fos.write(buffer, 0, numRead);
					}
					fos.close();
				}
			}
			innerEntry = innerStream.getNextEntry();
		}
		innerStream.close();
	}

	public static void deletePath(String targetPath) {
		File target = new File(targetPath);
		if (target.exists()) {
			deleteRecursively(target);
		}
	}

	public static boolean deleteRecursively(File target) {
		boolean result = false;
		if (target.isDirectory()) {
			String[] children = target.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursively(new File(target,
						children[i]));
				if (!success) {
					// Stops at the first child that cannot be deleted and returns false, leaving
					// the remaining children and the directory in place.
					return result;
				}
			}
		}
		return target.delete();
	}

	/**
	 * With deleteTarget false, only the children go, target is kept and true is returned. With
	 * true, target is deleted as well. An undeletable child returns false in both cases.
	 */
	public static boolean deleteRecursively(File target, boolean deleteTarget) {
		boolean result = false;
		if (target.isDirectory()) {
			String[] children = target.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursively(new File(target,
						children[i]));
				if (!success) {
					return result;
				}
			}
		}
		return deleteTarget ? target.delete() : true;
	}

	/**
	 * Like getSubDir with subPath fixed to XIAOXUEJIAOSHIZG, and with the same trailing separator.
	 */
	public synchronized static String getXiaoxueDir(Context context){
		String path;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 有存储的SDCard
			path = Environment.getExternalStorageDirectory()+"/EverStar/XIAOXUEJIAOSHIZG/";
		} else {
			path = context.getFilesDir().getPath()+"/XIAOXUEJIAOSHIZG/";
		}
		File dirFile = new File(path);
		if (!dirFile.getParentFile().exists()) {
			dirFile.getParentFile().mkdirs();
		}
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return path;
	}

	/**
	 * 清除资源缓存
     */
	public static void clearResourceCache() {
		// StorageUtils is a separate class from this one; its app data dir holds the Resource
		// folder, which is removed together with its contents.
		String basePath = StorageUtils
				.getAppDataDir(EverStarApplication.context);
		File resourceDir = new File(new File(basePath),"Resource");
		if(resourceDir.exists()) {
			deleteRecursively(resourceDir);
		}
	}

	public static void removeFileTree(File root) {
		if (root.isFile()) {
			root.delete();
		} else if (root.isDirectory()) {
			File[] files = root.listFiles();
			// listFiles is null for an unreadable directory; then only deleting the directory
			// itself is tried.
			if (files == null || files.length == 0) {
				root.delete();
			} else {
				for (File sub : files) {
					removeFileTree(sub);
				}
				// Delete results are ignored throughout, so a failure in one subtree does not stop
				// the others.
				root.delete();
			}
		}
	}
}
