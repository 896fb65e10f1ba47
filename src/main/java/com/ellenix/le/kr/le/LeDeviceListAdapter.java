/*
 * Backs a list view of Bluetooth devices, showing each one's name, address and bond state.
 * addDevice keeps each device at most once, and clearDevices empties the list. Neither one
 * notifies the view, so the caller must call notifyDataSetChanged. getView inflates a row once and
 * reuses it through a ViewHolder tag.
 */
package com.ellenix.le.kr.le;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellenix.le.kr.R;

import java.util.ArrayList;
import java.util.List;

public class LeDeviceListAdapter extends BaseAdapter {

    private List<BluetoothDevice> mLeDevices;
    private LayoutInflater mInflater;
    private Context m_context;

    private class ViewHolder {
        TextView txtName;
        TextView txtAddess;
        TextView txtBond;
    }

    public LeDeviceListAdapter(Context context) {
        super();
        m_context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLeDevices = new ArrayList<>();
    }

    /**
     * contains uses BluetoothDevice.equals, so a device reported again by repeated scan results
     * does not add a second row.
     */
    public void addDevice(BluetoothDevice device) {
        if(!mLeDevices.contains(device)) {
            mLeDevices.add(device);
        }
    }

    public void clearDevices() {
        mLeDevices.clear();
    }

    /**
     * Hands out the adapter's own list, so changes made through it appear in the view after the
     * next notifyDataSetChanged.
     */
    public List<BluetoothDevice> getBleDeviceList() {return mLeDevices;}

    @Override
    public int getCount() {
        return mLeDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return mLeDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes as devices are added or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Inflated only for a new row; recycled rows reuse the cached text views.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.rv_ble_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtName = convertView.findViewById(R.id.ble_name);
            viewHolder.txtAddess = convertView.findViewById(R.id.ble_address);
            viewHolder.txtBond = convertView.findViewById(R.id.ble_bond);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String strBond;
        // Any other value also shows as "Not bonded".
        switch (mLeDevices.get(position).getBondState()) {
            case BluetoothDevice.BOND_NONE:
                strBond = "Not bonded";
                break;
            case BluetoothDevice.BOND_BONDING:
                strBond = "Bonding";
                break;
            case BluetoothDevice.BOND_BONDED:
                strBond = "Bonded";
                break;
            default:
                strBond = "Not bonded";
                break;
        }

        // The name and address are read from the device on every bind rather than cached, so a
        // name known only later shows on the next refresh.
        viewHolder.txtName.setText(mLeDevices.get(position).getName());
        viewHolder.txtAddess.setText(mLeDevices.get(position).getAddress());
        viewHolder.txtBond.setText(strBond);

        return convertView;
    }

}
