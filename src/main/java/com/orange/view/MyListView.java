/*
 * Closes the owning sliding menu when a touch on the list ends with a mostly horizontal swipe.
 * Every event still reaches the ListView.
 */
package com.orange.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 自定义的listview
 *
 */
public class MyListView extends ListView{

	public SlidingMenu slidingMenu;
	public float lastTouchX = -1;
	public float lastTouchY = -1;

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = ev.getRawX();
			lastTouchY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// Raw screen coordinates are used, so list scrolling does not shift the measured
			// distance. A swipe counts only if vertical drift stays under 10 px. A null
			// slidingMenu disables closing.
			float nowX = ev.getRawX();
			float nowY = ev.getRawY();
			float spaceX = nowX - lastTouchX;
			float spaceY = nowY - lastTouchY;
			// 横向滑动超过菜单宽度一半时关闭菜单
			if (slidingMenu != null && Math.abs(spaceY) < 10
					&& Math.abs(spaceX) > ContentView.MENU_WIDTH / 2) {
				slidingMenu.getContentView().close();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}


}
