/*
 * Relays each phone-state broadcast to ListenReceiverService, which does the contact lookup and
 * bracelet forwarding outside this receiver. The action, incoming number and state are copied onto
 * an explicit service intent under the same TelephonyManager extra keys, so the service reads them
 * back with those keys.
 */
package com.evvivo.zhizunbao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.evvivo.zhizunbao.service.ListenReceiverService;

public class PhoneStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intentService = new Intent(context, ListenReceiverService.class);
        intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String action = intent.getAction();
        // Keeping the broadcast's action lets the service tell call intents from SMS ones, because
        // both receivers start the same service.
        intentService.setAction(action);
        String phoneNumber;
        String phoneState;
        phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        phoneState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        intentService.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, phoneNumber);
        intentService.putExtra(TelephonyManager.EXTRA_STATE, phoneState);
        context.startService(intentService);
    }

}
