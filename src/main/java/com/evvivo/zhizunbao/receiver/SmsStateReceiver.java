/*
 * Turns an incoming SMS broadcast into a start request for ListenReceiverService, with the sender
 * under "mobile" and the joined message text under "content".
 */
package com.evvivo.zhizunbao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.evvivo.zhizunbao.service.ListenReceiverService;

public class SmsStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        // Empty defaults mean an empty PDU array still starts the service, with empty extras.
        String phoneNumber="";
        String messageBody ="";
        // A long message arrives as several PDUs, so their bodies are appended in order. The
        // sender is overwritten on each pass, so the last PDU's address is the one passed on.
        for (Object pdu : pdus) {
            byte[] data = (byte[]) pdu;
            SmsMessage message = SmsMessage.createFromPdu(data);
            phoneNumber = message.getOriginatingAddress();
            messageBody = messageBody + message.getMessageBody();
        }
        Intent intentService = new Intent(context, ListenReceiverService.class);
        intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String action = intent.getAction();
        intentService.setAction(action);
        intentService.putExtra("mobile", phoneNumber);
        intentService.putExtra("content", messageBody);
        context.startService(intentService);
    }

}
