/*
 * Result callback: onSuccess receives data of any type, onFailed carries none.
 */
package com.orange.anhuipeople.util;

/**
 * 结果接口
 *
 */
public interface OnFinishedListener {
	
	<T> void onSuccess(T data);
	
	void onFailed();

}
