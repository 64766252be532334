/*
 * Holds one chat conversation summary: the peer's username, nick, avatar and target, the latest
 * content, an unread count and a time, stored in private fields with bare getters and setters and
 * no checks.
 */
package com.orange.anhuipeople.bean.im;

public class ConversationBean {
    private String username;
    private String content;
    private String avatar;
    private String nick;
    private String target;
    /**
     * Starts at 0 and setUnread accepts any int, negatives included, so callers that show or add
     * to this count must keep it in range themselves.
     */
    private int unread;
    private long time;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
