/*
 * Carries the logged-in user's name, nickname, password, three login flags and two images as one
 * mutable bean. Every field starts at its default, null or false, and changes only through its
 * setter. The class does not check the values it is given or tie one value to another.
 */
package com.garvomex.inantersafety.entity;

import android.graphics.Bitmap;

/**
 * 登录用户信息。FileAccessUtil 把文字和开关存入 SharedPreferences，头像和背景另存为图片文件。
 */
public class UserInfo {
    private String userName;
    private String nickName;
    private String password;
    // 自动登录
    private boolean autoLogin;
    // 首次进入
    private boolean firstIn;
    // 记住密码
    private boolean rememberPassWord;
    // 头像
    private Bitmap header;
    // 背景图片
    private Bitmap background;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isFirstIn() {
        return firstIn;
    }

    public void setFirstIn(boolean firstIn) {
        this.firstIn = firstIn;
    }

    public boolean isRememberPassWord() {
        return rememberPassWord;
    }

    public void setRememberPassWord(boolean rememberPassWord) {
        this.rememberPassWord = rememberPassWord;
    }

    public Bitmap getHeader() {
        return header;
    }

    /**
     * The setter keeps the reference itself, so a caller that later recycles this bitmap leaves
     * the field pointing at a recycled image.
     */
    public void setHeader(Bitmap header) {
        this.header = header;
    }

    public Bitmap getBackground() {
        return background;
    }

    /**
     * As with setHeader, the reference is kept and not copied.
     */
    public void setBackground(Bitmap background) {
        this.background = background;
    }
}
