/*
 * Wraps a single image file name that can be read and written.
 */
package com.orange.anhuipeople.entity;

/**
 * An image file name.
 */
public class FileBean {
	private String filename;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
