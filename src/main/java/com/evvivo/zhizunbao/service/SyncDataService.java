/*
 * Decodes one hourly history packet from the bracelet, passed as the "data" byte extra, into six
 * BraceletData records saved through BraceletDataStore. Bytes 2 to 6 hold the year offset from
 * 2000, month, day, hour and interval. Byte 7 selects the record layout: 60 means 10-byte records
 * that include heart rate and blood pressure, and any other value means 7-byte records that leave
 * those at zero. Each record is keyed by the hour plus a ten-minute slot and the first cached
 * user's UID.
 */
package com.evvivo.zhizunbao.service;

import android.app.IntentService;
import android.content.Intent;

import com.evvivo.zhizunbao.base.UserDataStore;
import com.vise.baseble.db.BraceletDataStore;
import com.vise.baseble.model.BraceletData;
import com.vise.baseble.utils.HexUtil;

/**
 * 解析手环的历史数据
 */
public class SyncDataService extends IntentService {
    public SyncDataService() {
        super("SyncDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            byte[] data = intent.getByteArrayExtra("data");
            int year = data[2] + 2000;
            byte month = data[3];
            byte day = data[4];
            byte hour = data[5];
            byte interval = data[6];
            // Builds a year-month-day-hour key, padding a single-digit month, day or hour with a
            // leading zero, so month 3 becomes "03".
            String date = "" + year + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day) + (hour < 10 ? "0" + hour : hour);
            String[] minutes = {"00", "10", "20", "30", "40", "50"};
            // i runs from 1 to 6, one pass per ten-minute slot; since i is never above 6, (i - 1)
            // % 6 is just i - 1.
            for (int i = 1; i < 7; i++) {
                byte heart = 0, bp_ss = 0, bp_sz = 0, blood_oxygen = 0, sport_step = 0, sport_km = 0, sport_kcal = 0;
                byte[] valueBytes = new byte[3];
                // In the 10-byte layout record i starts at 10*i - 2 (bytes 8 to 17 for i = 1);
                // otherwise it starts at 7*i + 1 (bytes 8 to 14 for i = 1).
                if (data[7] == 60) {
                    sport_step = data[10 * i - 2];
                    valueBytes[0] = data[10 * i - 1];
                    valueBytes[1] = data[10 * i];
                    valueBytes[2] = data[10 * i + 1];
                } else {
                    sport_step = data[7 * i + 1];
                    valueBytes[0] = data[7 * i + 2];
                    valueBytes[1] = data[7 * i + 3];
                    valueBytes[2] = data[7 * i + 4];
                }
                // The three count bytes are read back as two-character groups in reverse order. A
                // third group of "00" is dropped before HexUtil.parseHex.
                String values = HexUtil.toHex(valueBytes);
                String v1 = values.substring(0, 2);
                String v2 = values.substring(2, 4);
                String v3 = values.substring(4, 6);
                // For bytes 10 27 00 the hex is "102700", v3 is "00", and the string passed on is
                // "2710".
                if (v3.equals("00")) {
                    values = v2 + v1;
                } else {
                    values = v3 + v2 + v1;
                }
                int sport_count = HexUtil.parseHex(values);
                if (data[7] == 60) {
                    heart = data[10 * i + 2];
                    bp_ss = data[10 * i + 3];
                    bp_sz = data[10 * i + 4];
                    blood_oxygen = data[10 * i + 5];
                    sport_km = data[10 * i + 6];
                    sport_kcal = data[10 * i + 7];
                } else {
                    blood_oxygen = data[7 * i + 5];
                    sport_km = data[7 * i + 6];
                    sport_kcal = data[7 * i + 7];
                }
                BraceletData braceletData = new BraceletData(date + minutes[(i - 1) % 6],
                        UserDataStore.cachedUsers.get(0).getUID(), sport_count, sport_step, heart, bp_ss, bp_sz,
                        blood_oxygen, interval, sport_km, sport_kcal);
                BraceletDataStore.instance.save(braceletData);
            }
        }
    }
}
