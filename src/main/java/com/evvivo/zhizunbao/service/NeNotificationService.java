/*
 * Watches other apps' notifications through the accessibility framework and forwards the title and
 * text from chosen packages to the connected bracelet. onServiceConnected registers the event
 * types and stores the running instance in a static field, which isServiceEnabled uses to check
 * whether the user has this service switched on. Each notification event must pass three gates
 * before a send: a cached user exists, BleMessenger is connected, and both the master push setting
 * and a per-app switch are on. Each package maps to a fixed message type number from 4 to 20.
 */
package com.evvivo.zhizunbao.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.evvivo.zhizunbao.base.UserDataStore;
import com.vise.baseble.BleMessenger;
import com.vise.baseble.utils.BleLogger;
import com.vise.baseble.utils.PreferenceUtils;

import java.util.List;

public class NeNotificationService extends AccessibilityService {

    /**
     * Set when the system connects the service and cleared in onDestroy. While it is null,
     * isServiceEnabled reports false.
     */
    private static NeNotificationService instance;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // The window events that onServiceConnected also subscribes to reach this method, but they
        // fall through here untouched.
        if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            Parcelable parcelable = event.getParcelableData();
            // For notification events, the parcelable is the posted Notification; any other
            // payload is skipped.
            if (parcelable instanceof Notification) {
                Notification notification = (Notification) parcelable;
                String fromPackage = (String) event.getPackageName();
                // "android.title" and "android.text" are the Notification.EXTRA_TITLE and
                // EXTRA_TEXT keys, and their values may be styled CharSequences, hence toString. A
                // notification lacking either one is dropped, so a title-only notice is never
                // forwarded.
                Object fromNameO = notification.extras.get("android.title");
                Object textO = notification.extras.get("android.text");
                if (fromNameO == null || textO == null) {
                    return;
                }
                String fromName = fromNameO.toString();
                String text = textO.toString();
                BleLogger.log("From package: " + fromPackage + "fromName: " + fromName + "  text: " + text);
                // The cached user and the live bracelet link are checked before any package test,
                // so with no user or no connection nothing below runs.
                if (UserDataStore.cachedUsers.size() > 0) {
                    if (BleMessenger.isConnected()) {
                        // These are separate ifs, but package names are distinct, so at most one
                        // send happens per event. The first five packages use per-app flags stored
                        // on the user record, and each also needs getPUSH_INFORMATION, the master
                        // switch. This package sends type 4.
                        if (fromPackage.equals("com.tencent.mm")) {//微信
                            if (Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION()) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_WX_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 4);
                            }
                        }
                        // Type 5. The two flags are checked in the opposite order, which gives the
                        // same result.
                        if (fromPackage.equals("com.tencent.mobileqq")) {//Qq
                            if (Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_QQ_INFORMATION()) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 5);
                            }
                        }
                        // Types 6, 7 and 8 follow the same pattern for the next three packages,
                        // each with its own user-record flag.
                        if (fromPackage.equals("com.facebook.orca")) {//facebook
                            if (Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_FACEBOOK_INFORMATION()) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 6);
                            }
                        }
                        if (fromPackage.equals("com.twitter.android")) {//twitter
                            if (Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_TWITTER_INFORMATION()) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 7);
                            }
                        }
                        if (fromPackage.equals("com.whatsapp")) {//whatsapp
                            if (Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_WHATSAPP_INFORMATION()) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 8);
                            }
                        }
                        // From here on, the per-app switch is read from PreferenceUtils under a
                        // key equal to the package name and defaults to false. An app is forwarded
                        // only once that key has been stored as true, and the master switch is
                        // still required. Types run from 9 here up to 20.
                        if (fromPackage.equals("com.xjgzinfo.jwtmessager")) {
                            if (PreferenceUtils.getBoolean("com.xjgzinfo.jwtmessager", false) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 9);
                            }
                        }
                        if (fromPackage.equals("com.ecology.view")) {
                            if (PreferenceUtils.getBoolean("com.ecology.view", false) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 10);
                            }
                        }
                        if (fromPackage.equals("com.xigu.uct.ui")) {
                            if (PreferenceUtils.getBoolean("com.xigu.uct.ui", false) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 11);
                            }
                        }
                        if (fromPackage.equals("com.unistrong.mpolice")) {
                            if (PreferenceUtils.getBoolean("com.unistrong.mpolice", false) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 12);
                            }
                        }
                        if (fromPackage.equals("com.btdx.index")) {
                            if (PreferenceUtils.getBoolean("com.btdx.index", false) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 13);
                            }
                        }

                        if (fromPackage.equals("koal.ssl")) {
                            if (PreferenceUtils.getBoolean("koal.ssl", false) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 14);
                            }
                        }
                        if (fromPackage.equals("com.uniview.imos")) {
                            if (PreferenceUtils.getBoolean("com.uniview.imos", false) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 15);
                            }
                        }
                        if (fromPackage.equals("com.itap.bxaq")) {
                            if (PreferenceUtils.getBoolean("com.itap.bxaq", false) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 16);
                            }
                        }
                        if (fromPackage.equals("com.zhidream.grxx.activity")) {
                            if (PreferenceUtils.getBoolean("com.zhidream.grxx.activity", false) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 17);

                            }
                        }
                        if (fromPackage.equals("com.hbfec.xjoneproject")) {
                            if (PreferenceUtils.getBoolean("com.hbfec.xjoneproject", false) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 18);
                            }
                        }
                        if (fromPackage.equals("com.hikvision.facerecognition")) {
                            if (PreferenceUtils.getBoolean("com.hikvision.facerecognition", false) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 19);
                            }
                        }
                        // Last mapping, type 20. Another app needs its own block with the next
                        // type number, and its preference key must spell the package name exactly.
                        if (fromPackage.equals("com.unitstrong.weichat")) {
                            if (PreferenceUtils.getBoolean("com.unitstrong.weichat", false) && Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getPUSH_INFORMATION())) {
                                BleMessenger.messenger.sendMessage(fromName, text, 20);
                            }
                        }
                    }
                }

            }
        }
    }


    @Override
    public void onInterrupt() {
        // Called when the system interrupts feedback; the service only logs it.
        BleLogger.log("onInterrupt");
    }

    @Override
    protected void onServiceConnected() {
        BleLogger.log("onServiceConnected");
        NeNotificationService.instance = this;
        // Replaces the configured info at runtime with notification and window events, generic
        // feedback, and a 100 ms notificationTimeout. The timeout is the shortest gap between two
        // events of the same type delivered to this service.
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED | AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED
                | AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        info.notificationTimeout = 100;
        setServiceInfo(info);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that isServiceEnabled reports false once the service is gone.
        NeNotificationService.instance = null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean isServiceEnabled() {
        // Without a connected instance, the service is reported as disabled.
        if (NeNotificationService.instance == null) return false;
        AccessibilityManager accessibilityManager = (AccessibilityManager) instance.getSystemService(Context.ACCESSIBILITY_SERVICE);
        AccessibilityServiceInfo accessibilityServiceInfo = instance.getServiceInfo();
        if (accessibilityServiceInfo == null) return false;
        // Checks that the enabled list from AccessibilityManager contains this service by
        // comparing ids with its own service info. The list is filtered to generic feedback, the
        // type set in onServiceConnected.
        List<AccessibilityServiceInfo> list = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
        for (AccessibilityServiceInfo info : list) {
            if (info.getId().equals(accessibilityServiceInfo.getId())) {
                return true;
            }
        }
        return false;

    }
}
