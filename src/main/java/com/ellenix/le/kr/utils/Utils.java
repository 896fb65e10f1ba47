/*
 * Static helpers shared across the app: string values kept in one private SharedPreferences file,
 * decoding of letter-coded year and month strings and of hex strings, today's date as text, and
 * constants for database tables, columns, device limits and connection states. The session setter
 * and getter use the same file name, so a value saved under a key is read back by that key.
 */
package com.ellenix.le.kr.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class Utils {

    public static final String SP_NAME = "sp_gugu";

    public static void setSessionDataForName(Context context, String key, String val)
    {
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        // apply() updates the in-memory preferences at once, so a following getSessionDataForName
        // sees the value, while the disk write finishes in the background.
        editor.apply();
    }

    public static String getSessionDataForName(Context context, String key)
    {
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A key that was never set returns an empty string rather than null.
        return preferences.getString(key, "");
    }

    // Letter code: 'A' maps to 0, rendered as a four-digit year "20xx"
    public static String getYearString(String s) {
        char letter = s.charAt(0);
        int asciiVal = letter - 'A';

        // Only the first character is read; 'C' gives 2, padded to "02", so the result is "2002".
        return String.format("20%02d", asciiVal);
    }

    public static String getMonthString(String s) {
        char letter = s.charAt(0);
        int asciiVal = letter - 'A';

        // 'L' gives 11 and returns "11"; 'B' gives 1, padded to "01".
        return String.format("%02d", asciiVal);
    }

    public static String hexToAscii(String hexStr)
    {
        StringBuilder output = new StringBuilder("");
        // Each pair of hex digits becomes one char, so "4142" yields "AB"; an odd length makes the
        // last substring call throw.
        for (int i = 0; i < hexStr.length(); i += 2)
        {
            String str = hexStr.substring(i, i+2);
            output.append((char)Integer.parseInt(str, 16));
        }

        return output.toString();
    }

    public static int hexToInt(String hexStr) {
        BigInteger bigIntVal = new BigInteger(hexStr, 16); // 16은 16진수를 나타냅니다.
        // intValue() keeps only the low 32 bits, so "FF" gives 255 but values above 0x7FFFFFFF
        // wrap around.
        return bigIntVal.intValue();
    }

    public static String getToday()
    {
        LocalDateTime currentTime = LocalDateTime.now();

        // Eight digits from the device's local clock, with month and day zero-padded.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
        return formatter.format(currentTime);
    }

    public static final String TABLE_BLE = "bleDeviceInfo";
    public static final String TABLE_COMMAND = "commnads";
    public static final String TABLE_INFOR = "settingInfo";

    public static final String BLE_FIELD_SEQ_NO = "seq_no";
    public static final String BLE_FIELD_IDX = "idx";
    public static final String BLE_FIELD_DEVICE_COUNT = "device_count";
    public static final String BLE_FIELD_DEV_NANE = "dev_name";
    public static final String BLE_FIELD_MAC_ADDR = "mac_address";
    public static final String BLE_FIELD_SERIAL_NO = "serial_no";
    public static final String BLE_FIELD_ALIAS_NAME = "alias_name";

    public static final String DATABASE_NAME = "patmon_ble.db";
    public static final int DATABASE_VERSION = 5;

    public static final int MAX_DEVICE_COUNT = 6;

    public static final int BLE_CONN_STATUS_DIS_CONN = 0;
    public static final int BLE_CONN_STATUS_CONN = 1;
    public static final int BLE_CONN_STATUS_SCAN = 2;

    public static final String SP_SESSION_SEL_DEV_IDX = "SESSION_SEL_DEV_IDX";
    public static final String SP_SESSION_RECONNECT_DEV_IDX = "SP_SESSION_RECONNECT_DEV_IDX";

    private Context context;

    public Utils(Context context)
    {
        this.context = context;
    }
}
