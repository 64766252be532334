/*
 * Loads a remote image into an ImageView with Glide, showing R.drawable.placeholder until it
 * arrives.
 */
package com.orange.anhuipeople.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.orange.anhuipeople.R;

/**
 * 用 Glide 加载网络图片
 */
public class ImageLoader {

	public static void loadImage(Context context, ImageView imageView, String url) {
		Glide.with(context).load(url).placeholder(R.drawable.placeholder).into(imageView);
	}
}
