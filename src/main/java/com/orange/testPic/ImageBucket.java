/*
 * Groups one album's name, its photo list and a photo count, which is stored separately from the
 * list.
 */
package com.orange.testPic;

import java.util.List;

/**
 * 照片集，也就是文件夹
 * 一个照片集里有许多的照片
 *
 */
public class ImageBucket {
    public int count = 0;// 相册中照片的数量
    public String bucketName;

    // 该相册的所有照片
    public List<ImageItem> imageList;
}
