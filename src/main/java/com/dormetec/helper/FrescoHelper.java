/*
 * Builds the Fresco image pipeline configuration and keeps it in a static field. The main disk
 * cache sits in a "wxah_img" folder under StorageUtil's cache path, with size caps that shrink as
 * free disk space falls. The class also has a fuller builder that adds a bitmap memory cache and a
 * small-image disk cache. The small helpers return shared rounding, controller and decode settings
 * for drawee views.
 */
package com.dormetec.helper;

import android.content.Context;
import android.net.Uri;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.dormetec.util.StorageUtil;

import java.io.File;

/**
 * 初始化fresco
 */
public class FrescoHelper {

    /**
     * It is built on the first getImagePipelineConfig call and returned unchanged afterwards, so
     * the Context passed to later calls is not used.
     */
    private static ImagePipelineConfig sImagePipelineConfig;

    private FrescoHelper() {
    }

    /**
     * This is read once when the class loads. With a 256 MB heap, MAX_MEMORY_CACHE_SIZE comes to
     * 64 MB.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    /**
     * 1/4 the heap size
     */
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
    /**
     * 50 MB
     */
    public static final int MAX_DISK_CACHE_SIZE = 1024 * 1024 * 50;
    /**
     * 20 MB
     */
    public static final int MAX_SMALL_DISK_CACHE_SIZE = 1024 * 1024 * 20;
    /**
     * 30 MB
     */
    public static final int MAX_DISK_CACHE_LOW_SIZE = 1024 * 1024 * 30;
    /**
     * 10 MB
     */
    public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 1024 * 1024 * 10;
    /**
     * 10 MB
     */
    public static final int MAX_SMALL_DISK_LOW_CACHE_SIZE = 1024 * 1024 * 10;

    /**
     * 5 MB
     */
    public static final int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE = 1024 * 1024 * 5;

    private static final String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";
    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "imagepipeline_cache";


    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        if (sImagePipelineConfig == null) {
            // The disk cache is capped at 50 MB, at 30 MB when disk space is low, and at 10 MB
            // when it is very low.
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder()
                    .setBaseDirectoryPath(new File(StorageUtil.getCachePath(context)))
                    .setBaseDirectoryName("wxah_img")
                    .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                    .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                    .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                    .build();
            // Progressive JPEGs can render in stages as they download. No memory cache params are
            // set here, so Fresco's defaults apply.
            sImagePipelineConfig = ImagePipelineConfig.newBuilder(context)
                    .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                    .setMainDiskCacheConfig(diskCacheConfig)

                    .build();
        }
        return sImagePipelineConfig;
    }

    /**
     * This builds a pipeline whose bitmap memory cache and eviction queue are each capped at a
     * quarter of the heap. Entry counts and entry size are set to Integer.MAX_VALUE, so only the
     * byte totals limit the cache.
     */
    private static ImagePipelineConfig configureCaches(Context context) {
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE, // Max total size of elements in the cache
                Integer.MAX_VALUE,                     // Max entries in the cache
                MAX_MEMORY_CACHE_SIZE, // Max total size of elements in eviction queue
                Integer.MAX_VALUE,                     // Max length of eviction queue
                Integer.MAX_VALUE);                    // Max cache entry size
        // The supplier returns the same params object on every call, so the cache limits never
        // change at runtime.
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };

        // Small images are cached under the app's own cache dir in "imagepipeline_cache". The cap
        // is 50 MB, falling to 10 MB on low disk space and 5 MB on very low.
        DiskCacheConfig diskSmallCacheConfig = DiskCacheConfig.newBuilder()
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE)
                .build();
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder()
                .setBaseDirectoryPath(new File(StorageUtil.getCachePath(context)))
                .setBaseDirectoryName("wxah_img")
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                .build();
        ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setSmallImageDiskCacheConfig(diskSmallCacheConfig);

        return configBuilder.build();
    }

    //圆角
    public static RoundingParams getRoundingParams() {
        // All corners share a 7-pixel radius.
        return RoundingParams.fromCornersRadius(7f);//圆角
    }

    /**
     * Passing the old controller lets the drawee reuse it when loading the new uri, instead of
     * building a new one.
     */
    public static SimpleDraweeControllerBuilder getSimpleDraweeControllerBuilder(SimpleDraweeControllerBuilder sdcb, Uri uri, Object callerContext, DraweeController draweeController) {
        return sdcb.setUri(uri).setCallerContext(callerContext).setOldController(draweeController);
    }

    public static ImageDecodeOptions getImageDecodeOptions() {

        // For animated images, the preview shows the last frame instead of the first.
        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                .setUseLastFrameForPreview(true)
                .build();
        return decodeOptions;
    }


}
