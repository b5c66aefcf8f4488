package com.evvivo.zhizunbao.model;

/**
 * 服务器上最新的应用版本（Result 的 data）
 */
public class CheckUpdateInfo {
    private int versionCode;
    private String versionName;
    private String description;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
