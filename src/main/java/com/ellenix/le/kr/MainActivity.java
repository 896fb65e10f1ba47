/*
 * Drives a BLE terminal screen: it scans for nearby devices, connects through a bound
 * BluetoothLeService, picks one GATT characteristic for both writing and notifications, sends
 * typed text, and shows received data as text and hex. The list click and the Send and Disconnect
 * buttons all act through mBluetoothLeService, which is set only once the binding started in
 * onCreate has connected. Service events come back as broadcasts handled by mGattUpdateReceiver,
 * which is registered only between onResume and onPause. Each sent or scanned string is stored
 * once, with its hex form, in an SQLite table through DBHelper and listed in the command dialog.
 * On API 31 and up, onCreate starts a two-step permission request: Bluetooth scan and connect
 * first, then location.
 */
package com.ellenix.le.kr;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ellenix.le.kr.db.DBHelper;
import com.ellenix.le.kr.dlg.CommandListAdapter;
import com.ellenix.le.kr.le.BluetoothLeService;
import com.ellenix.le.kr.le.LeDeviceListAdapter;
import com.ellenix.le.kr.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity {
    /**
     * onActivityResult handles scanned contents only when the request code equals this value, so
     * it has to match the code the IntentIntegrator scan returns with.
     */
    private static final int REQUEST_BARCODE    = 0xc0de;
    private static final String TAG = "MainActivity";
    /**
     * arrangeGattService sets this to the same characteristic as mWriteCharacteristic, and each
     * list click clears it; being static, it is shared by every instance of this activity.
     */
    public static BluetoothGattCharacteristic mNotifyCharacteristic;
    /**
     * Null until services are discovered on a connected device; Send does nothing while it is
     * null, and sendCharacteristic needs it to be set.
     */
    public static BluetoothGattCharacteristic mWriteCharacteristic;

    /**
     * arrangeGattService matches by testing whether a UUID's string form contains these values,
     * and UUID.toString gives lowercase hex, so these strings must stay lowercase.
     */
    public static final String UUID_SERVICE = "4880c12c-fdcb-4077-8920-a450d7f9b907";
    public static final String UUID_READ_CHARACTERISTIC = "fec26ec4-6d71-4442-9f81-55bc21d658d6";
    /**
     * Holds the same string as UUID_READ_CHARACTERISTIC; arrangeGattService uses only this
     * constant, so one characteristic serves both writes and notifications.
     */
    public static final String UUID_WRITE_CHARACTERISTIC = "fec26ec4-6d71-4442-9f81-55bc21d658d6";

    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_BLE_SCAN                = 1;
    /**
     * Requested from onRequestPermissionsResult, and only after PERMISSION_BLE_SCAN has been
     * granted.
     */
    private static final int PERMISSION_BLE_LOCATION            = 2;
    /**
     * Requested by OnCheckPerminssion on API 31 and up, as the first step of the permission chain.
     */
    public static final String[] BLUETOOTH_PERMISSIONS_S = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
    };
    /**
     * Location permissions asked for in the second step of the chain.
     */
    public static final String[] BLUETOOTH_PERMISSIONS_L = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Device picked from the list; the connected broadcast puts its name in the status text, so it
     * has to be set before connecting.
     */
    private BluetoothDevice connectedBle = null;
    private BluetoothLeScanner mBluetoothLeScanner;
    /**
     * True while a scan runs; the Scan button toggles on it, and the timeout posted in
     * scanLeDevice resets it.
     */
    private boolean mScanning = false;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Runs the scan timeout; scanLeDevice(false) clears everything queued on it.
     */
    private Handler mHandler = null;
    private LeDeviceListAdapter mLeDeviceListAdapter;
    private BluetoothLeService mBluetoothLeService;
    /**
     * Tells the disconnected broadcast whether a connection had come up; a disconnect arriving
     * while this is still false is treated as a failed attempt.
     */
    private boolean mConnected = false;

    /**
     * Milliseconds a scan runs before the posted stop fires, so 5 seconds.
     */
    private static final long SCAN_PERIOD = 5000;

    AppCompatButton btnDisconnect, btnSend, btnScan, btnCmd, btnQrcode;
    TextView status_text;

    private List<ScanFilter> filters;
    private ScanSettings settings;

    private DBHelper helper;
    /**
     * Both database fields are reassigned from helper for each query or insert and closed right
     * after, so no connection is held between calls.
     */
    private SQLiteDatabase dbW;
    private SQLiteDatabase dbR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ListView rvBleList = findViewById(R.id.rv_ble_list);
        mLeDeviceListAdapter = new LeDeviceListAdapter(this);
        rvBleList.setAdapter(mLeDeviceListAdapter);
        rvBleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing both characteristics first means Send is ignored until service
                // discovery on the new device sets them again.
                mNotifyCharacteristic = null;
                mWriteCharacteristic = null;

                connectedBle = (BluetoothDevice) mLeDeviceListAdapter.getItem(position);
                // Needs mBluetoothLeService, which is set only after onServiceConnected has run.
                mBluetoothLeService.connect(connectedBle.getAddress());
            }
        });

        // Only warns; setup continues either way.
        if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "BLE is not supported", Toast.LENGTH_SHORT).show();
        }

        BluetoothManager bluetoothManager = (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
        if(bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }

        // mBluetoothAdapter stays null when there is no adapter, and scanLeDevice checks for that
        // before scanning.
        if(mBluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth not supported", Toast.LENGTH_SHORT).show();
        }

        mHandler = new Handler();

        // Opens the command history database through DBHelper, using the name and version from
        // Utils.
        if(helper == null) {
            helper = new DBHelper(MainActivity.this, Utils.DATABASE_NAME, null, Utils.DATABASE_VERSION);
        }

        btnCmd = findViewById(R.id.btn_command);
        btnCmd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not cancelable, so only its Cancel button closes it.
                final Dialog dlg = new Dialog(MainActivity.this);
                dlg.setContentView(R.layout.dlg_command);
                dlg.setCancelable(false);

                View cmd = dlg.findViewById(R.id.btn_Cancel);
                cmd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dlg.dismiss();
                    }
                });
                dlg.show();

                ListView list = dlg.findViewById(R.id.list_View);
                CommandListAdapter listAdapter = new CommandListAdapter(MainActivity.this);
                list.setAdapter(listAdapter);

                // Reads every row of the commnads table and hands each command, hex string and idx
                // to the adapter, then closes the cursor and database before refreshing the list.
                dbR = helper.getReadableDatabase();
                Cursor cursor;
                String sql;

                sql = "SELECT * FROM commnads ;";
                cursor = dbR.rawQuery(sql, null);

                while (cursor.moveToNext()) {
                    int idx = cursor.getInt(cursor.getColumnIndexOrThrow("idx"));
                    String command  = cursor.getString(cursor.getColumnIndexOrThrow("command"));
                    String dbhex    = cursor.getString(cursor.getColumnIndexOrThrow("hex"));

                    listAdapter.setItem(command, dbhex, idx);
                }
                cursor.close();
                dbR.close();

                listAdapter.notifyDataSetChanged();
            }
        });

        btnScan = findViewById(R.id.btn_scan);
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A running scan is stopped early; otherwise a new scan is started.
                if(mScanning) {
                    scanLeDevice(false);
                }
                else {
                    scanLeDevice(true);
                }
            }
        });

        btnDisconnect = findViewById(R.id.btn_disconnect);
        btnDisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               mBluetoothLeService.disconnect();
            }
        });

        btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The press is ignored until a write characteristic has been discovered, and also
                // when the text field is empty.
                if(mWriteCharacteristic != null) {
                    EditText editText = findViewById(R.id.edit_value);
                    String value = editText.getText().toString();

                    if(value.isEmpty()) {
                        return;
                    }

                    // The text is sent as UTF-8 bytes, and the same bytes become uppercase
                    // two-digit hex, each followed by a space, for the history row. For example
                    // "Hi" gives 48 69 and the string "48 69 ", and negative bytes print without a
                    // sign, so "é" gives "C3 A9 ".
                    byte[] txValue = value.getBytes(StandardCharsets.UTF_8);

                    StringBuilder sb = new StringBuilder(txValue.length);
                    if(txValue != null && txValue.length > 0) {
                        for(byte byteChar : txValue) {
                            sb.append(String.format("%02X ", byteChar));
                        }
                    }

                    // Counts rows with the same command, so a string sent many times is stored
                    // once; the hex string is not part of the check.
                    dbR = helper.getReadableDatabase();
                    Cursor cursor;
                    String sql;

                    sql = "SELECT * FROM commnads WHERE command = ?;";
                    cursor = dbR.rawQuery(sql, new String[]{value});
                    int count = cursor.getCount();
                    cursor.close();
                    dbR.close();

                    if(count < 1) {
                        dbW = helper.getWritableDatabase();
                        sql = "INSERT INTO commnads (command, hex) VALUES (?, ?);";
                        dbW.execSQL(sql, new Object[]{value, sb.toString()});
                        dbW.close();
                    }

                    // The write happens whether or not a history row was inserted.
                    mWriteCharacteristic.setValue(txValue);
                    mBluetoothLeService.writeCharacteristic(mWriteCharacteristic);
                }

            }
        });

        btnQrcode = findViewById(R.id.btn_qrcod);
        btnQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the zxing scan with CaptureAct as the capture screen, orientation locked,
                // all barcode formats and camera id 0; the result comes back in onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(MainActivity.this);
                integrator.setOrientationLocked(true);
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                integrator.setPrompt("바코드 등록을 위해 상자안에 위치시켜 주세요");
                integrator.setCameraId(0);
                integrator.setBeepEnabled(true);
                integrator.setBarcodeImageEnabled(true);
                integrator.setCaptureActivity(CaptureAct.class);
                integrator.initiateScan();
            }
        });

        status_text = findViewById(R.id.status_text);

        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        // Binding is asynchronous: mBluetoothLeService stays null until onServiceConnected runs,
        // and BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        // Permissions are requested after binding, and scanning does not wait for the answer.
        OnCheckPerminssion();
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder)iBinder).getService();
            // If the service cannot set up Bluetooth the activity closes, since every action goes
            // through the service.
            if(!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared when the connection to the service is lost.
            mBluetoothLeService = null;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Broadcasts reach this screen only while it is in the foreground, so events sent while it
        // is paused are not seen here.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    /**
     * Lists the four action strings that mGattUpdateReceiver compares against, so a new action has
     * to be added in both places.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");

        return intentFilter;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume, so each pause removes the receiver that the last
        // resume added.
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        unbindService(mServiceConnection);
        mBluetoothLeService = null;
    }

    private void OnCheckPerminssion() {
        // Build.VERSION_CODES.S   = API 31 일때
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Below API 31 nothing is requested here. On 31 and up, the scan and connect pair is
            // requested with PERMISSION_BLE_SCAN, and the answer continues in
            // onRequestPermissionsResult.
            if (!EasyPermissions.hasPermissions(this, BLUETOOTH_PERMISSIONS_S)) {
                EasyPermissions.requestPermissions(
                        this, "Ble scan grant",
                        PERMISSION_BLE_SCAN, BLUETOOTH_PERMISSIONS_S
                );

                return;
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grandResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grandResults);
        switch (requestCode) {
            case PERMISSION_BLE_SCAN:
                // Checks the first result, BLUETOOTH_SCAN in the array's order. On a grant,
                // location is requested next with PERMISSION_BLE_LOCATION if it is missing, which
                // chains the two dialogs.
                if (grandResults.length > 0 && grandResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(MainActivity.this, "SCAN 권한이 설정 되었습니다.", Toast.LENGTH_SHORT).show();

                    if (!EasyPermissions.hasPermissions(this, BLUETOOTH_PERMISSIONS_L)) {
                        EasyPermissions.requestPermissions(
                                this, "Ble scan grant",
                                PERMISSION_BLE_LOCATION, BLUETOOTH_PERMISSIONS_L
                        );
                    }
                }
                else {
                    Toast.makeText(MainActivity.this, "SCAN 권한이 취소 되었습니다.", Toast.LENGTH_SHORT).show();
                }
                break;
            case PERMISSION_BLE_LOCATION:
                // Last step of the chain; the outcome is only reported with a toast.
                if (grandResults.length > 0 && grandResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(MainActivity.this, "위치 권한이 설정 되었습니다.", Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(MainActivity.this, "위치 권한이 취소 되었습니다.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String parsedData;
        // parseActivityResult returns null for results that do not come from an IntentIntegrator
        // scan, and those are passed on to super untouched.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(result != null) {
            // Null contents means the user cancelled the scan.
            if (result.getContents() == null) {
                // 스캔 취소
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            }
            else {
                if (requestCode == REQUEST_BARCODE) {
                    // 스캔한 코드를 처리
                    parsedData = (result.getContents() + "\n");
                    TextView txtView = findViewById(R.id.txt_read);
                    TextView hexView = findViewById(R.id.hex_read);
                    txtView.append(parsedData);

                    byte[] pd_byte = parsedData.getBytes(StandardCharsets.UTF_8);

                    StringBuilder sb = new StringBuilder(pd_byte.length);
                    if(pd_byte != null && pd_byte.length > 0) {
                        for(byte byteChar : pd_byte) {
                            sb.append(String.format("%02X ", byteChar));
                        }

                        hexView.append(sb.toString() + "\n");
                    }

                    // The same store-once insert as the Send button, keyed on the raw scanned
                    // contents.
                    dbR = helper.getReadableDatabase();
                    Cursor cursor;
                    String sql;

                    sql = "SELECT * FROM commnads WHERE command = ?;";
                    cursor = dbR.rawQuery(sql, new String[]{result.getContents()});
                    int count = cursor.getCount();
                    cursor.close();
                    dbR.close();

                    if(count < 1) {
                        dbW = helper.getWritableDatabase();
                        sql = "INSERT INTO commnads (command, hex) VALUES (?, ?);";
                        dbW.execSQL(sql, new Object[]{result.getContents(), sb.toString()});
                        dbW.close();
                    }

                    // Scanned contents are shown and stored but not written to the device.
                    scrollviewdown();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the string as UTF-8 bytes through the write characteristic; nothing is checked here,
     * so mWriteCharacteristic and mBluetoothLeService must both already be set.
     */
    public void sendCharacteristic(String value) {
        byte[] txValue = value.getBytes(StandardCharsets.UTF_8);
        mWriteCharacteristic.setValue(txValue);
        mBluetoothLeService.writeCharacteristic(mWriteCharacteristic);
    }

    // 사용법
    private void testDbHelper() {
        // Shows how the bleDeviceInfo table is used: it inserts a fixed row, then reads dev_name
        // and mac_address from every row.
        dbW = helper.getWritableDatabase();
        String sql;
        sql = "INSERT INTO bleDeviceInfo (dev_name, mac_address) VALUES ('dev_n', 'mac_0001');";
        dbW.execSQL(sql);
        dbW.close();

        dbR = helper.getReadableDatabase();
        Cursor cursor;
        sql = "SELECT * FROM bleDeviceInfo ;";
        cursor = dbR.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndexOrThrow("dev_name"));
            String mac_address = cursor.getString(cursor.getColumnIndexOrThrow("mac_address"));
        }
        cursor.close();
        dbR.close();
    }

    private void scrollviewdown() {
        ScrollView sv_t = findViewById(R.id.scroller);
        // The scroll is posted so it runs after the text just appended has been laid out; an
        // immediate scroll could stop at the old bottom.
        sv_t.post(new Runnable() {
            @Override
            public void run() {
                sv_t.fullScroll(View.FOCUS_DOWN);
            }
        });

        // Same for the second scroll view.
        ScrollView sv_h = findViewById(R.id.scroller_2);
        sv_h.post(new Runnable() {
            @Override
            public void run() {
                sv_h.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Starting needs an enabled adapter. Stopping relies on mBluetoothLeScanner having been
     * obtained by an earlier start.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void scanLeDevice(final boolean enable) {
        if(enable) {
            // Without an adapter, or with Bluetooth off, there is no scanner to start.
            if(mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                Toast.makeText(this, mBluetoothAdapter == null ? "Bluetooth not supported" : "Bluetooth is off", Toast.LENGTH_SHORT).show();
                return;
            }
            btnScan.setText("Stop scan");
            btnScan.setBackgroundResource(R.drawable.round_background_color3);
            // The list is rebuilt on each scan: paired devices go in first, and scan results then
            // add devices not yet listed.
            mLeDeviceListAdapter.clearDevices();
            mLeDeviceListAdapter.notifyDataSetChanged();

            Set<BluetoothDevice> bondedDevices = mBluetoothAdapter.getBondedDevices();
            Iterator<BluetoothDevice> iterator = bondedDevices.iterator();
            while(iterator.hasNext()) {
                BluetoothDevice device = iterator.next();
                mLeDeviceListAdapter.addDevice(device);
            }
            mLeDeviceListAdapter.notifyDataSetChanged();
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();

            // After SCAN_PERIOD the scan stops and the button is restored; scanLeDevice(false)
            // removes this pending stop, so it cannot fire during a later scan.
            mHandler.postDelayed(() -> {
                mScanning = false;
                mBluetoothLeScanner.stopScan(mScanCallback);
                btnScan.setText("Start scan");
                btnScan.setBackgroundResource(R.drawable.button_back);
            }, SCAN_PERIOD);

            mScanning = true;

            // Low-latency mode with an empty filter list reports every advertising device in
            // range.
            settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            filters = new ArrayList<ScanFilter>();
            mBluetoothLeScanner.startScan(filters, settings, mScanCallback);
        }
        else {
            btnScan.setText("Start scan");
            btnScan.setBackgroundResource(R.drawable.button_back);
            mBluetoothLeScanner.stopScan(mScanCallback);
            // Passing null drops the pending timeout along with anything else queued on mHandler.
            mHandler.removeCallbacksAndMessages(null);
            mScanning = false;
        }
    }

    private ScanCallback mScanCallback = new ScanCallback() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice bluetoothDevice = result.getDevice();
            List<BluetoothDevice> deviceList = mLeDeviceListAdapter.getBleDeviceList();

            // Devices without a name are skipped, and contains() keeps repeated advertisements
            // from adding a listed device twice.
            if(bluetoothDevice != null && bluetoothDevice.getName() != null && !deviceList.contains(bluetoothDevice)) {
                mLeDeviceListAdapter.addDevice(bluetoothDevice);
                mLeDeviceListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batch results are only logged; onScanResult is what adds devices to the list.
            for(ScanResult result : results) {
                Log.i("ScanResult - Results", result.toString());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e("Scan Failed", "Error Code: " + errorCode);
        }
    };

    /**
     * Legacy-API callback with the same filtering as mScanCallback; it moves to the UI thread
     * before touching the adapter.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int i, byte[] bytes) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<BluetoothDevice> deviceList = mLeDeviceListAdapter.getBleDeviceList();

                    if(device != null && device.getName() != null && !deviceList.contains(device)) {
                        mLeDeviceListAdapter.addDevice(device);
                        mLeDeviceListAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    // Message 1000 signals a failed connection attempt
    private final Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Shows the failure dialog for the message that the disconnected broadcast sends when
            // no connection came up.
            if (msg.what == 1000) {
                showConnectionFailDialog();
            }
        }
    };

    private void arrangeGattService(final List<BluetoothGattService> gattServices) {
        // Searches for the service matching UUID_SERVICE and, inside it, the matching
        // characteristic. A match becomes both the write and the notify characteristic and has
        // notifications enabled through the service; with no match, both stay null after the list
        // click.
        if (gattServices == null) return;

        ArrayList<UUID> serviceNames = new ArrayList<UUID>();
        String uuid = null;
        ArrayList<UUID> characteristicNames = new ArrayList<UUID>();

        for(BluetoothGattService gattService : gattServices) {
            uuid = gattService.getUuid().toString();
            // Both strings are 36-character UUID forms, so this contains test succeeds only when
            // the UUIDs are equal.
            if(uuid.contains(UUID_SERVICE)) {
                Log.d("[SERVICE]", uuid);
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for(BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    uuid = gattCharacteristic.getUuid().toString();

                    if(uuid.contains(UUID_WRITE_CHARACTERISTIC)) {
                        mNotifyCharacteristic = gattCharacteristic;
                        mWriteCharacteristic = gattCharacteristic;
                        mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);

                        Log.d("[NOFIFY]", uuid);
                    }
                }
            }
        }
    }

    public void showConnectionFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getString(R.string.msg_ble_connection_fail_title));
        builder.setMessage(getString(R.string.msg_ble_connection_fail_content));
        // Not cancelable, so only OK closes it.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // Uses connectedBle, set by the list click before connecting, for the device name in
            // the status text.
            if("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                mConnected = true;
                btnCmd.setVisibility(View.VISIBLE);
                btnDisconnect.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.VISIBLE);
                btnQrcode.setVisibility(View.VISIBLE);
                status_text.setText(String.format("[%s] 장치가 연결되었습니다.", connectedBle.getName()));
            }
            else if("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                // Down before it ever came up: the connection attempt failed.
                if (!mConnected) msgHandler.sendEmptyMessage(1000);
                // Every disconnect hides the connection-only buttons and restores the idle status
                // text.
                mConnected = false;
                btnCmd.setVisibility(View.GONE);
                btnDisconnect.setVisibility(View.GONE);
                btnSend.setVisibility(View.GONE);
                btnQrcode.setVisibility(View.GONE);
                status_text.setText(R.string.msg_infor_message);
            }
            else if("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                Toast.makeText(getApplicationContext(), "Service discorvered", Toast.LENGTH_SHORT).show();
                // Runs on every discovery broadcast, so a reconnect picks the characteristic
                // again.
                arrangeGattService(mBluetoothLeService.getSupportedGattServices());
            }
            else if("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                TextView txtView = findViewById(R.id.txt_read);
                TextView hexView = findViewById(R.id.hex_read);
                // Appends the text and hex extras as they arrive, with no newline added here, so
                // line breaks come from the data itself.
                txtView.append(intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA"));
                hexView.append(intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA_HEX"));

                scrollviewdown();
            }
        }
    };
}
