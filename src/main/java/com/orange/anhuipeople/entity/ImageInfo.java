package com.orange.anhuipeople.entity;

/**
 * A picture name and the group (type) it is shown under.
 */
public class ImageInfo {
	private String imageName;
	private String imageType;

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}
}
