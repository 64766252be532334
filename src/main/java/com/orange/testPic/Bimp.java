/*
 * Static picture-picking state shared between screens: drr holds chosen paths, bmp the bitmaps
 * decoded from them in the same order, and max the count decoded so far. revitionImageSize reads a
 * file scaled down by a power of two.
 */
package com.orange.testPic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片：drr 为路径，bmp 为按同一顺序解码出的图，max 为已解码张数（也是下一个待解码的下标）
 */
public class Bimp {
	/**
	 * bmp.size() is expected to equal max and stay at most drr.size(); code that clears one list
	 * resets the others too.
	 */
	public static int max = 0;
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static List<String> drr = new ArrayList<String>();

	/**
	 * 按2的倍数缩小读入，宽高都不超过1000像素
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only width and height, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		// 3000x2000: i=1 gives 1500x1000, still over on width, i=2 gives 750x500, so the sample
		// size is 4.
		while ((options.outWidth >> i) > 1000 || (options.outHeight >> i) > 1000) {
			i++;
		}
		options.inSampleSize = 1 << i;
		options.inJustDecodeBounds = false;
		in = new BufferedInputStream(new FileInputStream(path));
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
