/*
 * Picks storage paths, preferring external storage when it is mounted.
 */
package com.dormetec.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储路径
 */
public class StorageUtil {

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 应用缓存目录：有SD卡用外部缓存目录，否则用内部缓存目录
     */
    public static String getCachePath(Context context) {
        File dir = hasSDCard() ? context.getExternalCacheDir() : null;
        // getExternalCacheDir can return null even when the card is mounted, so the internal cache
        // directory also covers that case.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
