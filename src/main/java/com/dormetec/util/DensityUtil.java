/*
 * Converts sizes to pixels for the current screen.
 */
package com.dormetec.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10.3 dp at density 2.0 gives 20.6 +
        // 0.5 = 21.1, so 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 状态栏高度（px），取不到时为0
     */
    public static int systemBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
