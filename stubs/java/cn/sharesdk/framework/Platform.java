// Stand-in for ShareSDK's Platform (QQ/WeChat sign-in). No QQ or WeChat account can be reached, so
// showUser always reports onError(ACTION_USER_INFOR) on the main thread, and isValid() is false.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE_WEBPAGE = 4;

    /** What one platform would share; filled by ShareContentCustomizeCallback. */
    public static class ShareParams {
        int shareType;
        String url, title, text, imageUrl;

        public void setShareType(int shareType) { this.shareType = shareType; }

        public void setUrl(String url) { this.url = url; }

        public void setTitle(String title) { this.title = title; }

        public void setText(String text) { this.text = text; }

        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public PlatformDb getDb() { return db; }

    public boolean isValid() { return false; }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /** Fetching the user's profile needs the platform's sign-in, which is not available. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l != null)
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, ACTION_USER_INFOR,
                    new IllegalStateException(name + " sign-in is not available in this build")));
    }
}
