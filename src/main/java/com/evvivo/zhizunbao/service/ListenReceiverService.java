/*
 * Handles the intents built by SmsStateReceiver and PhoneStateReceiver one at a time, on
 * IntentService's worker thread. When a cached user exists, an SMS is forwarded to the bracelet as
 * type 1 with its text, and a ringing call as type 2 with no text. Each is gated by the first
 * user's matching setting and by BleMessenger being connected. Before sending, findContactName
 * swaps the raw number for a contact name when the address book has a match; otherwise the number
 * itself is sent.
 */
package com.evvivo.zhizunbao.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evvivo.zhizunbao.base.UserDataStore;
import com.vise.baseble.BleMessenger;
import com.vise.baseble.utils.BleLogger;

public class ListenReceiverService extends IntentService {

    /**
     * Column order matters: findContactName reads index 0 as the display name and index 1 as the
     * number.
     */
    private static final String[] CONTACT_PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

    public ListenReceiverService() {
        super("ListenReceiverService");
    }

    /**
     * 查询联系人名字
     */
    private String findContactName(String phoneNumber) {
        String name = null;
        try {
            Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT_PROJECTION, null, null, null);
            if (cursor != null) {
                // Every phone row is scanned because matching is a substring test, not equality.
                // Spaces are stripped from the stored number, which must then contain the incoming
                // number.
                while (cursor.moveToNext()) {
                    String phoneNumber2 = cursor.getString(1);
                    if (!TextUtils.isEmpty(phoneNumber2)) {
                        phoneNumber2 = phoneNumber2.replace(" ", "");
                        boolean flag = phoneNumber2.contains(phoneNumber);
                        // If the incoming number has a plus sign, the test flips. For example,
                        // stored "555 0100" becomes "5550100", and incoming "+15550100" matches
                        // because it contains "5550100".
                        if (phoneNumber.indexOf("+") != -1) {
                            flag = phoneNumber.contains(phoneNumber2);
                        }

                        // An empty incoming number is rejected here, even though an empty string
                        // would be contained in every row. The loop stops at the first match with
                        // a non-empty name; an empty name stays only until a later matching row
                        // replaces it.
                        if (!TextUtils.isEmpty(phoneNumber) && flag) {
                            name = cursor.getString(0);
                            if (!TextUtils.isEmpty(name)) {
                                break;
                            }
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            name = null;
        }
        return name;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Nothing is forwarded until a user is cached, because all the settings come from the
        // first cached user.
        if (UserDataStore.cachedUsers.size() > 0) {
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                final String smsPhone = intent.getStringExtra("mobile");
                final String smsContent = intent.getStringExtra("content");
                BleLogger.log("action_sms_received: " + smsPhone);
                BleLogger.log("action_sms_received: " + smsContent);
                // Settings are stored as strings. parseBoolean treats anything other than "true"
                // in any letter case, including null, as off.
                if (Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getSMS_NOTIFICATION())) {
                    if (BleMessenger.isConnected()) {
                        String name = findContactName(smsPhone);
                        BleLogger.log("action_sms_received: " + name);
                        if (!TextUtils.isEmpty(name)) {
                            BleMessenger.messenger.sendMessage(name, smsContent, 1);
                        } else {
                            BleMessenger.messenger.sendMessage(smsPhone, smsContent, 1);
                        }
                    }
                }
            }
            if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
                //获取电话管理服务
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // The live call state is read from TelephonyManager instead of the state extra
                // copied by the receiver. A broadcast handled after the phone has stopped ringing
                // is therefore ignored.
                int state = telephonyManager.getCallState();
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        // "incoming_number" is the value of
                        // TelephonyManager.EXTRA_INCOMING_NUMBER. It can be null, and then nothing
                        // is sent.
                        final String phoneNum = intent.getStringExtra("incoming_number");
                        if (phoneNum != null) {
                            BleLogger.log("action_phone_state: " + phoneNum);
                            if (Boolean.parseBoolean(UserDataStore.cachedUsers.get(0).getCALL_ALERT())) {
                                if (BleMessenger.isConnected()) {
                                    String name = findContactName(phoneNum);
                                    BleLogger.log("action_sms_received: " + name);
                                    if (!TextUtils.isEmpty(name)) {
                                        // Type 2 marks an incoming call and carries no text,
                                        // unlike the SMS type 1.
                                        BleMessenger.messenger.sendMessage(name, null, 2);
                                    } else {
                                        BleMessenger.messenger.sendMessage(phoneNum, null, 2);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;

                }
            }
        }

    }

}
