/*
 * Stores the app's data in SQLite: a device table, a one-column settings table and a saved-command
 * table, all created together in onCreate. The device methods insert, delete, count and list rows
 * in the device table. Each one opens its own database with getWritableDatabase or
 * getReadableDatabase and closes it before returning, so no connection is held between calls.
 * Listing turns each device row into a LeDeviceStatusClass, sorted by seq_no.
 * getBleDeviceSeqNoFromDB gives the number one above the largest stored seq_no.
 */
package com.ellenix.le.kr.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ellenix.le.kr.le.LeDeviceStatusClass;
import com.ellenix.le.kr.utils.Utils;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * The version passed here is compared with the stored schema version, and a change makes
     * SQLiteOpenHelper call onUpgrade.
     */
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // device_count is TEXT but getBleDeviceInforFromDB parses it with Integer.parseInt, so
        // each stored row needs digits there; the '' default would make that parse throw.
        db.execSQL("CREATE TABLE IF NOT EXISTS bleDeviceInfo (" +
                " idx" + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                " dev_name" + " TEXT DEFAULT ''," +
                " mac_address" + " TEXT DEFAULT ''," +
                " serial_no" + " TEXT DEFAULT ''," +
                " device_count" + " TEXT DEFAULT ''," +
                " alias_name" + " TEXT DEFAULT ''," +
                " seq_no" + " INT DEFAULT 0);");

        // No key column, so nothing here stops several rows; op_mode_type falls back to 'D' when
        // not given.
        db.execSQL("CREATE TABLE IF NOT EXISTS settingInfo (" +
                " op_mode_type" + " TEXT DEFAULT \'D\' );");

        // idx is the key that CommandListAdapter uses to delete one saved command.
        db.execSQL("CREATE TABLE IF NOT EXISTS commnads (" +
                " idx" + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+
                " command" + " TEXT DEFAULT ''," +
                " hex" + " TEXT DEFAULT '' );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The drops run whatever oldVersion and newVersion are, so any version change discards
        // every stored device, setting and command.
        sqLiteDatabase.execSQL("DROP TABLE if exists bleDeviceInfo;");
        sqLiteDatabase.execSQL("DROP TABLE if exists settingInfo;");
        sqLiteDatabase.execSQL("DROP TABLE if exists commnads;");

        // Rebuilds the three tables empty, with the same schema as a fresh install.
        onCreate(sqLiteDatabase);
    }

/**
 * Values are bound to the ? placeholders in the order listed; idx is filled in by AUTOINCREMENT.
 * seqNo arrives as text but goes into the INT column, where SQLite's type affinity stores numeric
 * text as an integer.
 */
public void insertDeviceIntoDb(String name, String address, String serialNo, String count, String aliasName, String seqNo) {
    SQLiteDatabase db = getWritableDatabase();
    String query = "INSERT INTO " + Utils.TABLE_BLE + " (dev_name, mac_address, serial_no, device_count, alias_name, seq_no) " +
            "values (?, ?, ?, ?, ?, ?);";
    // Logs only the template with its placeholders, never the bound values.
    Log.d("HELPER", query);
    db.execSQL(query, new Object[]{name, address, serialNo, count, aliasName, seqNo});

    db.close();
}
    /**
     * Removes every row with that serial: none if it is absent, all of them if it was stored more
     * than once.
     */
    public void deleteDeviceFromDb(String serialNo) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM " + Utils.TABLE_BLE + " WHERE " + Utils.BLE_FIELD_SERIAL_NO + " = ?;", new Object[]{serialNo});

        db.close();
    }
    /**
     * Empties the device table; the table itself stays.
     */
    public void deleteDeviceAllFromDb() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM " + Utils.TABLE_BLE + ";");

        db.close();
    }
    /**
     * Reads the row with the largest seq_no and returns that seq_no plus one. An empty table
     * gives 1; for example, a largest seq_no of 3 gives 4.
     */
    public int getBleDeviceSeqNoFromDB() {
        int maxSeqNo = 0;
        SQLiteDatabase db = getReadableDatabase();

        // DESC with LIMIT 1 returns at most one row, so the loop below runs zero or one time.
        Cursor cursor = db.rawQuery("SELECT  * FROM bleDeviceInfo" + " ORDER BY seq_no DESC LIMIT 1;", null);
        while (cursor.moveToNext()) {
            // Read as text and parsed, so a non-numeric seq_no throws NumberFormatException here.
            String seqNo = cursor.getString(cursor.getColumnIndexOrThrow("seq_no"));
            maxSeqNo = Integer.parseInt(seqNo);
        }
        cursor.close();
        db.close();
        return maxSeqNo+1;
    }

    /**
     * COUNT always yields exactly one row, so moveToFirst succeeds even on an empty table, which
     * gives 0.
     */
    public int getBleDeviceCountFromDB() {
        int dbCount = 0;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(1) FROM " + Utils.TABLE_BLE + ";", null);
        cursor.moveToFirst();
        dbCount = cursor.getInt(0);
        cursor.close();
        db.close();

        return dbCount;
    }

    /**
     * Returns 0 when no row has the serial, and more than 1 if the same serial was inserted
     * several times.
     */
    public int getBleDeviceCountWithSrialFromDB(String serialNo) {
        int dbCount = 0;
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT COUNT(1) FROM " + Utils.TABLE_BLE + " WHERE " + Utils.BLE_FIELD_SERIAL_NO + " = ?;";
        Log.d("HELPER", query);
        Cursor cursor = db.rawQuery(query, new String[]{serialNo});
        cursor.moveToFirst();
        dbCount = cursor.getInt(0);
        cursor.close();
        db.close();

        return dbCount;
    }

    /**
     * Returns all device rows in ascending seq_no order, so stored seq_no values 3, 1, 2 come back
     * as 1, 2, 3; an empty table gives an empty list.
     */
    public ArrayList<LeDeviceStatusClass> getBleDeviceInforFromDB()
    {
        ArrayList<LeDeviceStatusClass> list = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + Utils.TABLE_BLE + " ORDER BY " + Utils.BLE_FIELD_SEQ_NO + " ASC;", null);
        while (cursor.moveToNext()) {
            String seqNo = cursor.getString(cursor.getColumnIndexOrThrow("seq_no"));
            String devName = cursor.getString(cursor.getColumnIndexOrThrow("dev_name"));
            String macAddr = cursor.getString(cursor.getColumnIndexOrThrow("mac_address"));
            String serialNum = cursor.getString(cursor.getColumnIndexOrThrow("serial_no"));
            String alias = cursor.getString(cursor.getColumnIndexOrThrow("alias_name"));
            String deviceCount = cursor.getString(cursor.getColumnIndexOrThrow("device_count"));

            // Both parses throw on empty or non-numeric text; each new object starts with
            // bleStatus 0 from its constructor.
            LeDeviceStatusClass dev = new LeDeviceStatusClass(devName, macAddr, serialNum, alias, Integer.parseInt(deviceCount), Integer.parseInt(seqNo));
            list.add(dev);
        }
        cursor.close();
        db.close();
        return list;
    }
}
