/*
 * Hands out display options for universal-image-loader: the shared list options as they are, and
 * an ad variant derived from them.
 */
package com.dormetec.helper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.util.Utils;

/**
 * universal-image-loader 显示参数
 */
public class ImageLoaderHelper {

    private static DisplayImageOptions sLargeOptions;

    private ImageLoaderHelper() {
    }

    /**
     * 列表小图：即 Utils.newsoptions
     */
    public static DisplayImageOptions getUILOptions() {
        return Utils.newsoptions;
    }

    /**
     * 大图（广告）：大图占位，不裁圆角
     */
    public static DisplayImageOptions getUILOptionsLarge() {
        // Built on the first call and reused afterwards; it copies every setting of
        // Utils.newsoptions, then replaces the three placeholders with the ad image and the
        // displayer with a plain one.
        if (sLargeOptions == null) {
            sLargeOptions = new DisplayImageOptions.Builder().cloneFrom(Utils.newsoptions)
                    .showImageOnLoading(R.drawable.default_news_ads)
                    .showImageForEmptyUri(R.drawable.default_news_ads)
                    .showImageOnFail(R.drawable.default_news_ads)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
        }
        return sLargeOptions;
    }
}
