// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble.db.dao;

import com.vise.baseble.c.b;
import com.vise.baseble.model.BraceletData;

public class DeviceDisconnector {
    /** The newest stored slot of the uid (its date is when the last sync reached), or null. */
    public static BraceletData findBraceletData(String uid) {
        return b.a.newest(uid);
    }
}
