/*
 * One photo with its id, thumbnail and full-size paths and a selection flag; being Serializable,
 * it can be put in Intent extras.
 */
package com.orange.testPic;

import java.io.Serializable;

/**
 * 一个代表照片的实体类
 *
 */
public class ImageItem implements Serializable{
	public String imageId;
	public String thumbnailPath;//小图
	public String imagePath;//原图
	public boolean isSelected = false;
}
