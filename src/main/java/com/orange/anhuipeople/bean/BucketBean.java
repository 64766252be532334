/*
 * Groups a path, an int count and a bucket_name into one value, filled either through the
 * three-argument constructor or through the setters.
 */
package com.orange.anhuipeople.bean;

public class BucketBean {
	private String path;
	private int count;
	private String bucket_name;
	
	
	/**
	 * Leaves path and bucket_name null and count 0 until they are set.
	 */
	public BucketBean() {
		super();
	}
	public BucketBean(String path, int count, String bucket_name) {
		super();
		this.path = path;
		this.count = count;
		this.bucket_name = bucket_name;
	}
	public String getBucket_name() {
		return bucket_name;
	}
	public int getCount() {
		return count;
	}
	public String getPath() {
		return path;
	}
	public void setBucket_name(String bucket_name) {
		this.bucket_name = bucket_name;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setPath(String path) {
		this.path = path;
	}
	
	
	
}
