/*
 * Prepares photos for upload and the gallery: downsampled decoding, JPEG compression to Base64
 * text, and a media-scanner broadcast.
 */
package com.dormetec.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片压缩与上传编码
 */
public class PictureUtil {

    /**
     * 按 480x800 采样读入图片
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // Doubles the factor while both halved sides stay at least 480 by 800: a 3000x4000 photo
        // goes 1, 2, 4 and stops since 3000/8 = 375 is under 480, decoding at 750x1000.
        while (options.outWidth / (inSampleSize * 2) >= 480 && options.outHeight / (inSampleSize * 2) >= 800) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * JPEG 压缩到 100KB 以内（质量最低10），返回 Base64 文本
     */
    public static String compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Steps quality down by 10 from 100 to no lower than 10, at most nine retries; if quality
        // 10 still exceeds 100 KB, that output is kept.
        while (baos.size() > 100 * 1024 && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 通知媒体库收录新拍的照片
     */
    public static void galleryAddPic(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
