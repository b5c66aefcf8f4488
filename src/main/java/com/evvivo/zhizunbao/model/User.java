/*
 * Read-only view of the stored user, built from a map of preference values. Each getter returns
 * the value under one fixed key as text, or null when the key is absent. Getter names differ from
 * the keys they read: getUSER_INFO_NAME reads nickname, and getSP_KEY_DEVICE_ADDRESS reads
 * device_address.
 */
package com.evvivo.zhizunbao.model;

import java.util.Map;

/**
 * 本地用户：每个值按服务器上传时的键名保存，未设置时为 null
 */
public class User {
    /**
     * The map is held as given; UserDataStore builds a new User on every change rather than
     * updating this one.
     */
    private final Map<String, ?> values;

    public User(Map<String, ?> values) {
        this.values = values;
    }

    /**
     * toString lets a value stored as any type read as text, so a Boolean true reads as true. A
     * missing key yields null, while a key cleared by UserDataStore.put holds an empty string and
     * yields that.
     */
    private String get(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public String getUID() {
        return get("uid");
    }

    public String getSP_KEY_DEVICE_ADDRESS() {
        return get("device_address");
    }

    public String getUSER_INFO_NAME() {
        return get("nickname");
    }

    public String getUSER_INFO_IMG() {
        return get("headimg");
    }

    public String getUSER_INFO_SEX() {
        return get("sex");
    }

    public String getUSER_INFO_BIRTH() {
        return get("birthday");
    }

    public String getUSER_INFO_HEIGHT() {
        return get("height");
    }

    public String getUSER_INFO_WEIGHT() {
        return get("weight");
    }

    public String getUSER_INFO_GOAL() {
        return get("goal");
    }

    public String getUSER_CONTACT() {
        return get("contact");
    }

    public String getUSER_CONTACT_NAME() {
        return get("contact_name");
    }

    public String getUNIT_IS_METRIC() {
        return get("unit_is_metric");
    }

    public String getCONTROL_TAKE_PICTURES() {
        return get("control_take_pictures");
    }

    public String getCONTROL_MUSIC() {
        return get("control_music");
    }

    public String getSMS_NOTIFICATION() {
        return get("sms_notification");
    }

    public String getCALL_ALERT() {
        return get("call_alert");
    }

    public String getPUSH_INFORMATION() {
        return get("push_information");
    }

    public String getPUSH_WX_INFORMATION() {
        return get("push_wx_information");
    }

    public String getPUSH_QQ_INFORMATION() {
        return get("push_qq_information");
    }

    public String getPUSH_FACEBOOK_INFORMATION() {
        return get("push_facebook_information");
    }

    public String getPUSH_TWITTER_INFORMATION() {
        return get("push_twitter_information");
    }

    public String getPUSH_WHATSAPP_INFORMATION() {
        return get("push_whatsapp_information");
    }
}
