/*
 * Exercises the scan that StartActivity's scan button starts, against Robolectric's adapter and LE
 * scanner shadows. The first test reads the activity's registered ScanCallback from the scanner
 * shadow's active set and feeds ScanResults to it by hand, then reads the list adapter. The second
 * test walks the button through the adapter being off, start, stop by press, and stop by the
 * five-second timeout, checking text and background drawable at each step.
 */
package com.ellenix.le.kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * This is the same adapter that the activity gets from BluetoothManager, so shadow settings
     * made here are what the activity sees.
     */
    private final BluetoothAdapter adapter =
            RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();

    private BluetoothDevice device(String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /**
     * The callbacks the scanner still holds; the set is empty once the activity has stopped the
     * scan.
     */
    private Set<ScanCallback> scanning() {
        return shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
    }

    private static void assertButton(Button button, String text, int background) {
        assertEquals(text, button.getText().toString());
        // The background is matched by the drawable resource it was built from.
        assertEquals(background, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void listsBondedThenNamedAdvertisersOnce() {
        BluetoothDevice bonded = device("00:11:22:33:44:01", "Bonded arm");
        BluetoothDevice named = device("00:11:22:33:44:02", "Rover");
        BluetoothDevice unnamed = device("00:11:22:33:44:03", null);
        // The bonded set is fixed before the activity starts, so the scan can list the device.
        shadowOf(adapter).setBondedDevices(Collections.singleton(bonded));
        StartActivity main = Host.startMain();

        main.findViewById(R.id.btn_scan).performClick();
        ScanCallback callback = scanning().iterator().next();
        // The named advertiser is added.
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(named, null, -40, 0));
        // A device with a null name is left out.
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(unnamed, null, -40, 0));
        // The same device seen again, with a different RSSI, is not added twice.
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(named, null, -45, 0));
        // A bonded device that is already listed is not added again, so the list ends as bonded,
        // then named.
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(bonded, null, -45, 0));

        ListView list = main.findViewById(R.id.rv_ble_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(Arrays.asList(bonded, named), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
    }

    @Test
    public void pressOrFiveSecondsStopTheScan() {
        StartActivity main = Host.startMain();
        Button scan = main.findViewById(R.id.btn_scan);
        assertButton(scan, "Start scan", R.drawable.button_back);

        shadowOf(adapter).setEnabled(false);
        // With the adapter off, the click only toasts, and the button stays in its idle state.
        scan.performClick();
        assertButton(scan, "Start scan", R.drawable.button_back);
        assertEquals("Bluetooth is off", ShadowToast.getTextOfLatestToast());
        shadowOf(adapter).setEnabled(true);

        scan.performClick();
        assertButton(scan, "Stop scan", R.drawable.round_background_color3);
        // One press registers exactly one scan callback.
        assertEquals(1, scanning().size());

        scan.performClick();
        assertButton(scan, "Start scan", R.drawable.button_back);
        assertTrue(scanning().isEmpty());

        scan.performClick();
        assertButton(scan, "Stop scan", R.drawable.round_background_color3);
        // Running the main looper five seconds ahead fires the delayed stop with no press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertButton(scan, "Start scan", R.drawable.button_back);
        assertTrue(scanning().isEmpty());
    }
}
