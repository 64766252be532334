/*
 * Carries the sender's avatar and name plus a message type alongside a chat message, with toString
 * giving a readable dump of all three fields.
 */
package com.orange.anhuipeople.bean.im;

public class MsgExtendBean {

    /**
     * The type field defaults to 0, which equals TYPE_MSG_NORMAL, so the two-argument constructor
     * always yields a normal message.
     */
    public static final int TYPE_MSG_NORMAL = 0;
    public static final int TYPE_MSG_SYSTEM = 1;

    private String avatar;//消息方的头像
    private String name;//消息方的名字
    private int type;//消息类型

    public MsgExtendBean(String avatar, String name) {
        this.avatar = avatar;
        this.name = name;
    }

    public MsgExtendBean(String avatar, String name, int type) {
        this.avatar = avatar;
        this.name = name;
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * String concatenation prints a null field as null inside the quotes, e.g.
     * MsgExtendBean{avatar='null', name='a', type=1}.
     */
    @Override
    public String toString() {
        return "MsgExtendBean{" +
                "avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                '}';
    }
}
