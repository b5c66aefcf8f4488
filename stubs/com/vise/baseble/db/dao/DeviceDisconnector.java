// Stand-in for the BLE library's (com.vise.baseble) band-data store lookup: a user's newest stored band data.
package com.vise.baseble.db.dao;

import com.vise.baseble.c.b;
import com.vise.baseble.model.BraceletData;

public class DeviceDisconnector {
    /** The newest stored slot of the uid (its date is when the last sync reached), or null. */
    public static BraceletData findBraceletData(String uid) {
        return b.a.newest(uid);
    }
}
