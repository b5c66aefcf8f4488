/*
 * Holds only the url of the latest version, read through getUrl.
 */
package com.evvivo.zhizunbao.model;

/**
 * 服务器上最新的应用版本（Result 的 data）
 */
public class CheckUpdateInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
