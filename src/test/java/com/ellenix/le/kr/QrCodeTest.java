/*
 * Checks StartActivity's QR path: the QR button launches CaptureAct for a result, and the code
 * handed back is shown and stored. startScan first takes off the permission request that startup
 * makes, because it too is queued as an activity started for a result; the next one is then the
 * scanner. Scanning the same code twice should append it to the read views twice but store only
 * one row.
 */
package com.ellenix.le.kr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.ellenix.le.kr.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** An activity result handed back stands in for the camera scanner. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {
    private StartActivity main;

    private ShadowActivity.IntentForResult startScan() {
        main = Host.startMain();
        shadowOf(main).getNextStartedActivityForResult();  // the permission request
        main.findViewById(R.id.btn_qrcod).performClick();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void scannedCodeIsShownAndStoredOnce() {
        ShadowActivity.IntentForResult scan = startScan();
        assertEquals(CaptureAct.class.getName(), scan.intent.getComponent().getClassName());
        // The result must come back under this request code to reach the scan handling.
        assertEquals(0xc0de, scan.requestCode);

        Intent result = new Intent().putExtra("SCAN_RESULT", "R2");
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);

        // Each result is appended with a newline, so two scans give two lines.
        assertEquals("R2\nR2\n", text(R.id.txt_read));
        // The hex includes the newline as 0A.
        assertEquals("52 32 0A \n52 32 0A \n", text(R.id.hex_read));
        SQLiteDatabase db = new DBHelper(main, "patmon_ble.db", null, 5).getReadableDatabase();
        // The stored command has no newline, while its hex keeps 0A.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "commnads", "command = ? AND hex = ?", new String[]{"R2", "52 32 0A "}));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "commnads"));
        db.close();
    }

    @Test
    public void cancelledScanSaysSo() {
        ShadowActivity.IntentForResult scan = startScan();
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);

        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        // A cancelled scan leaves the read view empty.
        assertEquals("", text(R.id.txt_read));
    }
}
