// Stand-in for ShareSDK's OnekeyShare share panel. Nothing is sent: show() logs the content and keeps
// it in lastShared (key -> value, keys named after the setters) and the callback in lastCallback.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class OnekeyShare {

    public static Map<String, String> lastShared;
    public static ShareContentCustomizeCallback lastCallback;

    private final Map<String, String> content = new LinkedHashMap<>();
    private ShareContentCustomizeCallback callback;

    /**
     * Empty here; ShareSDK's version turns off client single sign-on.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setNotification(int icon, String title) {
        content.put("notification", title);
    }

    public void setTitle(String title) { content.put("title", title); }

    public void setTitleUrl(String titleUrl) { content.put("titleUrl", titleUrl); }

    public void setText(String text) { content.put("text", text); }

    public void setImageUrl(String imageUrl) { content.put("imageUrl", imageUrl); }

    public void setUrl(String url) { content.put("url", url); }

    public void setSite(String site) { content.put("site", site); }

    public void setVenueName(String venueName) { content.put("venueName", venueName); }

    public void setSiteUrl(String siteUrl) { content.put("siteUrl", siteUrl); }

    /**
     * Stored only; this stub never calls onShare, which ShareSDK calls per target platform.
     */
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        lastShared = new LinkedHashMap<>(content);
        lastCallback = callback;
        Log.i("OnekeyShare", "share " + lastShared);
    }
}
