/*
 * Callback for scroll changes, receiving the new and the previous x and y positions.
 */
package com.dormetec.customview;

public interface ObservableScrollListener {  
	//滑动监听事件处理  
    public void onScrollChanged(int x, int y, int oldX, int oldY);  
}
