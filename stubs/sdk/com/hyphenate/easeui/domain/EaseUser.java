// Stand-in for EaseUI's EaseUser (the Hyphenate EaseUI library is not served by any registry).
package com.hyphenate.easeui.domain;

/**
 * 聊天用户的资料：用户名、昵称、头像和首字母。
 */
public class EaseUser {

    private final String username;
    private String nick;
    private String avatar;
    private String initialLetter;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /**
     * 没有设置昵称时返回用户名。
     */
    public String getNick() {
        return nick != null ? nick : username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }
}
