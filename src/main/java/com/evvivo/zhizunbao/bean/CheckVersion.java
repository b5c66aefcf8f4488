/*
 * Plain holder for the version-check reply. fastjson fills each field through the setter matching
 * its JSON key, and the getters hand the values back. Only result_code is numeric; the version
 * fields stay as text, so comparing versions needs parsing first.
 */
package com.evvivo.zhizunbao.bean;

/**
 * 版本检查的答复（fastjson 按 setter 填入）
 */
public class CheckVersion {
    /**
     * Setter names follow the JSON key spelling, underscores included; renaming a setter stops
     * that key from being filled, leaving the field null or 0.
     */
    private int result_code;
    private String latest_version_code;
    private String update_url_android;
    private String version_name;
    private String description;
    private String force_update_version_below;

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public String getLatest_version_code() {
        return latest_version_code;
    }

    public void setLatest_version_code(String latest_version_code) {
        this.latest_version_code = latest_version_code;
    }

    public String getUpdate_url_android() {
        return update_url_android;
    }

    public void setUpdate_url_android(String update_url_android) {
        this.update_url_android = update_url_android;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getForce_update_version_below() {
        return force_update_version_below;
    }

    public void setForce_update_version_below(String force_update_version_below) {
        this.force_update_version_below = force_update_version_below;
    }
}
