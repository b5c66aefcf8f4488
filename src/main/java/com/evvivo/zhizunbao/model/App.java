/*
 * One row of the message-reminder list: the app's name, an int image value and whether its
 * reminder is on; only the on state can change after construction.
 */
package com.evvivo.zhizunbao.model;

/**
 * 消息提醒列表中的一个应用
 */
public class App {
    private String name;
    private int img;
    private boolean isopen;

    public App(String name, int img, boolean isopen) {
        this.name = name;
        this.img = img;
        this.isopen = isopen;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public boolean isopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }
}
