/*
 * Writes a bitmap as JPEG named after picName into a fixed folder on external storage.
 */
package com.orange.testPic;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存缩小后的已选图片
 */
public class FileUtils {

	public static final String SDPATH = Environment.getExternalStorageDirectory() + "/myimage/small/";

	/**
	 * 存为 SDPATH/picName.jpg
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		try {
			File dir = new File(SDPATH);
			// mkdirs is not checked; a failure shows up as an IOException on the next line and is
			// only printed.
			dir.mkdirs();
			// An existing file with the same name is overwritten.
			FileOutputStream out = new FileOutputStream(new File(dir, picName + ".jpg"));
			try {
				// Quality 90 trades a little detail for smaller files.
				bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
			} finally {
				// The stream is closed even when compress or flush throws.
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
