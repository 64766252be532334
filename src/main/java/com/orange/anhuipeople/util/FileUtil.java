/*
 * Measures and clears folders on disk, by recursing through the tree, and exposes the cache path
 * from StorageUtil.
 */
package com.orange.anhuipeople.util;

import android.content.Context;

import com.dormetec.util.StorageUtil;

import java.io.File;

/**
 * 缓存目录的大小与清理
 */
public class FileUtil {

	public static String getCacheDir(Context context) {
		return StorageUtil.getCachePath(context);
	}

	/**
	 * 文件或目录（含子目录）的大小，单位 MB
	 */
	public static double getFolderSize(File file) {
		// Bytes to MB, for example 3,145,728 bytes gives 3.0.
		return sizeOf(file) / (1024.0 * 1024.0);
	}

	private static long sizeOf(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		// listFiles can return null, for example on an I/O error, and such a folder then counts as
		// 0.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}

	/**
	 * 删除目录下的全部内容；deleteSelf 为 true 时连同目录（或文件）本身一起删除
	 */
	public static void deleteFile(File file, boolean deleteSelf) {
		// For a plain file listFiles returns null, so only the deleteSelf step applies; children
		// go first because a non-empty folder cannot be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child, true);
			}
		}
		if (deleteSelf) {
			// The boolean result is ignored, so a file that could not be deleted stays without
			// notice.
			file.delete();
		}
	}
}
