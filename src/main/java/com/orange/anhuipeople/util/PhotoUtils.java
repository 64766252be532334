/*
 * Writes bitmaps as JPEG files under a fixed folder on external storage and clears a separate temp
 * folder. Saving needs mounted storage and returns the file path, or null on any failure.
 */
package com.orange.anhuipeople.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存到SD卡
 */
public class PhotoUtils {

	/** 用户保存的图片 */
	private static final String IMAGE_PATH = Environment.getExternalStorageDirectory() + "/anhuipeople/images/";
	/** 页面用的临时图片，页面关闭时由 deleteImageFile 清空 */
	private static final String TEMP_PATH = Environment.getExternalStorageDirectory() + "/anhuipeople/temp/";

	/**
	 * 以当前时间命名保存为 jpg，返回文件路径；没有SD卡或写入失败返回 null
	 */
	public static String savePhotoToSDCard(Bitmap bitmap) {
		// Any state other than mounted, read-only included, gives null before touching the disk.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = new File(IMAGE_PATH);
		// The result of mkdirs is not checked; a folder that cannot be made shows up as an
		// IOException when the file is opened.
		dir.mkdirs();
		// Files are named by millisecond time, so two saves within the same millisecond write to
		// the same file.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 100 keeps the most detail and gives the largest files.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void deleteImageFile() {
		// false empties the temp folder but leaves the folder itself in place.
		FileUtil.deleteFile(new File(TEMP_PATH), false);
	}
}
