// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vise.baseble.BleManager;
import com.vise.baseble.model.BraceletData;
import com.vise.baseble.model.RunRecord;
import com.vise.baseble.model.TrackPoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The library's store (SQLite): band readings per 10-minute slot, run tracks and run records.
 */
public class BraceletDataStore {
    public static final BraceletDataStore instance = new BraceletDataStore();

    private Helper helper;

    /** The database of the context BleManager was initialised with. */
    private synchronized SQLiteDatabase db() {
        Context context = BleManager.getInstance().getContext();
        if (helper == null || helper.context != context) {
            helper = new Helper(context);
        }
        return helper.getWritableDatabase();
    }

    /** Saves one slot; a second save of the same uid and date replaces it. */
    public void save(BraceletData data) {
        ContentValues v = new ContentValues();
        v.put("uid", data.uid);
        v.put("date", data.date);
        v.put("sport_count", data.sportCount);
        v.put("sport_step", data.sportStep);
        v.put("heart", data.heart);
        v.put("bp_ss", data.bpSs);
        v.put("bp_sz", data.bpSz);
        v.put("blood_oxygen", data.bloodOxygen);
        v.put("slot_interval", data.interval);
        v.put("sport_km", data.sportKm);
        v.put("sport_kcal", data.sportKcal);
        db().insertWithOnConflict("bracelet", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The uid's slots whose date (yyyyMMddHHmm) starts with the prefix, in time order. */
    public ArrayList<BraceletData> find(String datePrefix, String uid) {
        return query("SELECT * FROM bracelet WHERE uid = ? AND substr(date, 1, length(?)) = ? ORDER BY date",
                uid, datePrefix, datePrefix);
    }

    /** The uid's newest slot, or null. */
    public BraceletData newest(String uid) {
        ArrayList<BraceletData> list = query("SELECT * FROM bracelet WHERE uid = ? ORDER BY date DESC LIMIT 1", uid);
        return list.isEmpty() ? null : list.get(0);
    }

    private ArrayList<BraceletData> query(String sql, String... args) {
        ArrayList<BraceletData> list = new ArrayList<>();
        Cursor c = db().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                list.add(new BraceletData(c.getString(c.getColumnIndexOrThrow("date")), c.getString(c.getColumnIndexOrThrow("uid")),
                        c.getInt(c.getColumnIndexOrThrow("sport_count")), (byte) c.getInt(c.getColumnIndexOrThrow("sport_step")),
                        (byte) c.getInt(c.getColumnIndexOrThrow("heart")), (byte) c.getInt(c.getColumnIndexOrThrow("bp_ss")),
                        (byte) c.getInt(c.getColumnIndexOrThrow("bp_sz")), (byte) c.getInt(c.getColumnIndexOrThrow("blood_oxygen")),
                        (byte) c.getInt(c.getColumnIndexOrThrow("slot_interval")), (byte) c.getInt(c.getColumnIndexOrThrow("sport_km")),
                        (byte) c.getInt(c.getColumnIndexOrThrow("sport_kcal"))));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Saves a run's track points. */
    public void saveTrack(List<TrackPoint> points) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (TrackPoint point : points) {
                ContentValues v = new ContentValues();
                v.put("lat", point.lat);
                v.put("lng", point.lng);
                v.put("speed", point.speed);
                db.insert("track", null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Saves a run record. */
    public void saveRecord(RunRecord record) {
        ContentValues v = new ContentValues();
        v.put("uid", record.uid);
        v.put("start_time", record.start.getTime());
        v.put("end_time", record.end.getTime());
        v.put("use_time", record.getUseTime());
        v.put("speed", record.getSpeed());
        v.put("distance", record.getDistance());
        db().insert("run", null, v);
    }

    /** The uid's run records, oldest first. */
    public ArrayList<RunRecord> findRecords(String uid) {
        ArrayList<RunRecord> list = new ArrayList<>();
        Cursor c = db().rawQuery("SELECT * FROM run WHERE uid = ? ORDER BY start_time", new String[]{uid});
        try {
            while (c.moveToNext()) {
                list.add(new RunRecord(uid, new Date(c.getLong(c.getColumnIndexOrThrow("start_time"))),
                        new Date(c.getLong(c.getColumnIndexOrThrow("end_time"))), c.getFloat(c.getColumnIndexOrThrow("use_time")),
                        c.getFloat(c.getColumnIndexOrThrow("speed")), c.getFloat(c.getColumnIndexOrThrow("distance"))));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static final class Helper extends SQLiteOpenHelper {
        final Context context;

        Helper(Context context) {
            super(context, "baseble.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE bracelet (uid TEXT NOT NULL, date TEXT NOT NULL, sport_count INTEGER,"
                    + " sport_step INTEGER, heart INTEGER, bp_ss INTEGER, bp_sz INTEGER, blood_oxygen INTEGER,"
                    + " slot_interval INTEGER, sport_km INTEGER, sport_kcal INTEGER, PRIMARY KEY (uid, date))");
            db.execSQL("CREATE TABLE track (lat REAL, lng REAL, speed REAL)");
            db.execSQL("CREATE TABLE run (uid TEXT, start_time INTEGER, end_time INTEGER, use_time REAL, speed REAL, distance REAL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
