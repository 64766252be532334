/*
 * Holds a notification's article id, image and title, and on the confirm click starts
 * NewsDetailActivity with them as the "id", "img" and "title" extras.
 */
package com.orange.anhuipeople.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dormetec.activity.news.NewsDetailActivity;

/**
 * Confirm button of MainActivity's notification dialog: opens the article the notification names.
 */
class NotificationClickListener implements DialogInterface.OnClickListener {

	private final Context context;
	/**
	 * Passed on exactly as given, nulls included.
	 */
	private final String id, img, title;

	NotificationClickListener(Context context, String id, String img, String title) {
		this.context = context;
		this.id = id;
		this.img = img;
		this.title = title;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(context, NewsDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("img", img);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
}
