// Stand-in for ShareSDK's PlatformDb: no account is ever authorized here, so every value is empty.
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId = "";
    private String userName = "";
    private String userIcon = "";

    public String getUserId() { return userId; }

    public String getUserName() { return userName; }

    public String getUserIcon() { return userIcon; }

    public void removeAccount() {
        userId = userName = userIcon = "";
    }
}
