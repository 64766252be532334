package com.orange.anhuipeople.entity;

/*****************************************************
 * 数据返回错误
 ******************************************************/
public class ReturnCode {
	/**
	 * 操作成功
	 */
	public final static String SUCCESS = "0000";
	/**
	 * 操作失败
	 */
	public final static String FAIL = "2222";
	/**
	 * 查询用户数超过限制
	 */
	public final static String LIMIT = "1111";
}
