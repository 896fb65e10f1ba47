/*
 * Drives StartActivity through a whole BLE link, with Robolectric's Bluetooth shadows standing in
 * for the device, the GATT and the scan. setUp bonds one named device and builds a characteristic
 * that carries a client configuration descriptor. It then starts the main screen through Host,
 * scans, taps the first list row and keeps the first BluetoothGatt that the tap opened on the
 * device. connect() offers the service and reports the link as up. Bytes on the link are read back
 * through the shadow GATT's latest written bytes, and stored commands are read straight from the
 * commnads table.
 */
package com.ellenix.le.kr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellenix.le.kr.db.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Robolectric's Bluetooth shadows play the device. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    /**
     * Used for the remote device and again in notifyConnection, so the shadow ties the reported
     * connection to this device.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * The buttons that are expected to stay GONE until the link is up and to be VISIBLE after it.
     */
    private static final int[] CONNECTED_BUTTONS = {R.id.btn_command, R.id.btn_disconnect, R.id.btn_send, R.id.btn_qrcod};

    private final Application app = RuntimeEnvironment.getApplication();
    private BluetoothDevice device;
    private BluetoothGattCharacteristic characteristic;
    private BluetoothGattDescriptor clientConfig;
    private StartActivity main;
    private BluetoothGatt gatt;

    @Before
    public void setUp() {
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("Robot arm");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));

        // The characteristic has both write and notify properties and the write UUID, so the test
        // expects MainActivity to take this one object for both of its static characteristic
        // fields.
        characteristic = new BluetoothGattCharacteristic(UUID.fromString(MainActivity.UUID_WRITE_CHARACTERISTIC),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        // This is the UUID that BluetoothLeService looks up. Without this descriptor,
        // setCharacteristicNotification would write nothing, and the last two assertions of the
        // tap test could not hold.
        clientConfig = new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE);
        characteristic.addDescriptor(clientConfig);

        main = Host.startMain();
        // Bonded devices come first in the list (see ScanTest), so row 0 is this device.
        main.findViewById(R.id.btn_scan).performClick();
        ListView list = main.findViewById(R.id.rv_ble_list);
        list.performItemClick(null, 0, 0);
        // The row tap is expected to have called connectGatt on this device; later steps talk to
        // that GATT.
        gatt = shadowOf(device).getBluetoothGatts().get(0);
    }

    private void connect() {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(MainActivity.UUID_SERVICE),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic);
        // The service must be registered before notifyConnection, because BluetoothLeService calls
        // discoverServices as soon as the link reports STATE_CONNECTED.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(characteristic);
        shadowOf(gatt).notifyConnection(ADDRESS);
        // BluetoothLeService reports by broadcast; idling the main looper delivers those
        // broadcasts to the activity.
        Host.idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void assertButtons(int visibility) {
        for (int id : CONNECTED_BUTTONS) assertEquals(visibility, main.findViewById(id).getVisibility());
    }

    /** Writes the descriptor once more with no value, so that the next write on the link shows. */
    private void forgetWrites() {
        // With an empty value, written() reads back as zero bytes, so an assertion after the next
        // send cannot pass on bytes left over from an earlier send.
        clientConfig.setValue(new byte[0]);
        gatt.writeDescriptor(clientConfig);
    }

    private byte[] written() {
        return shadowOf(gatt).getLatestWrittenBytes();
    }

    private void send(String text) {
        ((EditText) main.findViewById(R.id.edit_value)).setText(text);
        main.findViewById(R.id.btn_send).performClick();
    }

    private List<String> commands() {
        List<String> rows = new ArrayList<>();
        // Same file name and version as QrCodeTest and DBHelperTest use, so this reads the rows
        // the app stored.
        SQLiteDatabase db = new DBHelper(app, "patmon_ble.db", null, 5).getReadableDatabase();
        // Each row comes back as command|hex in idx order, for example "AB|41 42 ".
        try (Cursor cursor = db.rawQuery("SELECT command, hex FROM commnads ORDER BY idx", null)) {
            while (cursor.moveToNext()) rows.add(cursor.getString(0) + "|" + cursor.getString(1));
        }
        db.close();
        return rows;
    }

    @Test
    public void tapConnectsAndSwitchesNotificationsOn() {
        assertButtons(View.GONE);
        connect();

        assertEquals("[Robot arm] 장치가 연결되었습니다.", text(R.id.status_text));
        assertButtons(View.VISIBLE);
        assertSame(characteristic, MainActivity.mNotifyCharacteristic);
        assertSame(characteristic, MainActivity.mWriteCharacteristic);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, clientConfig.getValue());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, written());
    }

    @Test
    public void failedAttemptShowsTheFailDialog() {
        // A non-zero status with STATE_DISCONNECTED, reported before any connection, is expected
        // to show the connection-fail dialog.
        shadowOf(device).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED);
        Host.idle();

        assertEquals(app.getString(R.string.msg_ble_connection_fail_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void sendWritesTextAndStoresItOnce() {
        connect();
        // "AB" goes out as its bytes 0x41 0x42.
        send("AB");
        assertArrayEquals(new byte[]{0x41, 0x42}, written());

        forgetWrites();
        // Sending the same text again still writes it to the link, but the table keeps a single
        // row, whose hex is "%02X " per byte with a trailing space.
        send("AB");
        assertArrayEquals(new byte[]{0x41, 0x42}, written());
        assertEquals(Collections.singletonList("AB|41 42 "), commands());

        forgetWrites();
        send("");
        // written() still holds the empty value that forgetWrites left, so this shows only that no
        // non-empty bytes went out; the count shows that nothing was stored.
        assertArrayEquals(new byte[0], written());
        assertEquals(1, commands().size());
    }

    @Test
    public void savedCommandsAreSentRemovedAndClosed() {
        connect();
        send("AB");
        send("go");
        main.findViewById(R.id.btn_command).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list_View);
        ListAdapter rows = list.getAdapter();
        // Both sends were stored, so the dialog lists two rows.
        assertEquals(2, rows.getCount());

        View first = rows.getView(0, null, list);
        assertEquals("AB", ((TextView) first.findViewById(R.id.txt_command)).getText().toString());
        assertEquals("41 42 ", ((TextView) first.findViewById(R.id.txt_hex)).getText().toString());
        forgetWrites();
        // The row's own send button writes the stored text to the link again.
        first.findViewById(R.id.btn_send).performClick();
        assertArrayEquals(new byte[]{0x41, 0x42}, written());

        // Remove drops the row from the adapter and from the table alike, leaving "go|67 6F ".
        first.findViewById(R.id.btn_remove).performClick();
        assertEquals(1, rows.getCount());
        assertEquals(Collections.singletonList("go|67 6F "), commands());

        dialog.findViewById(R.id.btn_Cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notifiedBytesAppearAsTextAndHex() {
        connect();
        byte[] value = "hi".getBytes(StandardCharsets.UTF_8);
        // The value is set on the characteristic first, because BluetoothLeService reads it from
        // the characteristic, not from the value argument.
        characteristic.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic, value);
        Host.idle();

        assertEquals("hi", text(R.id.txt_read));
        // The broadcast hex for "hi" is "68 69 ", in the same per-byte form used for sent bytes.
        assertEquals("68 69 ", text(R.id.hex_read));
    }

    @Test
    public void disconnectHidesTheButtons() {
        connect();
        main.findViewById(R.id.btn_disconnect).performClick();
        Host.idle();

        assertButtons(View.GONE);
        assertEquals(app.getString(R.string.msg_infor_message), text(R.id.status_text));
        // A disconnect asked for by the user shows no fail dialog, unlike the failed attempt
        // above.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
