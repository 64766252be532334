// Stand-in for ShareSDK's ShareSDK entry point: hands out one stand-in Platform per name.
package cn.sharesdk.framework;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context) {
    }

    /** Null for an empty name, as for an unknown platform. */
    public static synchronized Platform getPlatform(String name) {
        if (TextUtils.isEmpty(name))
            return null;
        Platform platform = platforms.get(name);
        if (platform == null)
            platforms.put(name, platform = new Platform(name));
        return platform;
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
