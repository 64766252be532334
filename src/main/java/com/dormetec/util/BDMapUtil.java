/*
 * Builds the address of a static map image; width, height, center and zoom are appended as query
 * values exactly as given.
 */
package com.dormetec.util;

/**
 * 静态地图图片地址（由后台按参数生成图片）
 */
public class BDMapUtil {

    /**
     * @param center 坐标，如 "117.28,31.86"
     * @param zoom   缩放级别
     */
    public static String getStaticMap(int width, int height, String center, String zoom) {
        return "http://www.portal.example/upload/file/staticmap.png?width=" + width + "&height=" + height
                + "&center=" + center + "&zoom=" + zoom;
    }
}
