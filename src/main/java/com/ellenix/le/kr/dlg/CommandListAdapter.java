/*
 * Backs a list view of saved commands held in memory in the order setItem added them. setItem and
 * clearCommands change the list without notifying, so the caller must call notifyDataSetChanged
 * afterwards. getView inflates a row once and reuses it through a ViewHolder tag. Each row's
 * remove button deletes the matching commnads row by idx and drops the item. Its send button
 * passes the command text to MainActivity.sendCharacteristic, so the context must be a
 * MainActivity.
 */
package com.ellenix.le.kr.dlg;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ellenix.le.kr.MainActivity;
import com.ellenix.le.kr.R;
import com.ellenix.le.kr.db.DBHelper;
import com.ellenix.le.kr.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CommandListAdapter extends BaseAdapter {

    private List<CommandItem> mCommands;
    private LayoutInflater mInflater;
    private Context m_context;

    private class ViewHolder {
        TextView txtCommand;
        TextView txtHex;
    }

    public CommandListAdapter(Context context) {
        super();
        m_context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCommands = new ArrayList<>();
    }
    @Override
    public int getCount() {
        return mCommands.size();
    }

    @Override
    public Object getItem(int position) {
        return mCommands.get(position);
    }

    public void clearCommands() {
        mCommands.clear();
    }
    /**
     * Appends at the end; the index given should be the row's idx so that delete finds it.
     */
    public void setItem(String strCmd, String strHex, int index) {
        CommandItem item = new CommandItem(strCmd, strHex, index);
        mCommands.add(item);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list position, not the database idx.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Inflating with attachToRoot false lets the ListView attach the row itself; the
        // ViewHolder saves repeated findViewById calls for the text views.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.rv_command_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtCommand = convertView.findViewById(R.id.txt_command);
            viewHolder.txtHex = convertView.findViewById(R.id.txt_hex);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set again on every bind, so a recycled row acts on the position it now
        // shows, not the one it was built for.
        Button btnDelCommand = convertView.findViewById(R.id.btn_remove);
        btnDelCommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fresh helper with the app's name and version per click and closes the
                // database right after the delete.
                DBHelper mSqlHelper = new DBHelper(m_context, Utils.DATABASE_NAME, null, Utils.DATABASE_VERSION);
                int oldIdx = mCommands.get(position).getIndex();
                SQLiteDatabase db = mSqlHelper.getWritableDatabase();
                // idx is read from the item before it is removed from the list, so the database
                // row and the list entry stay in step.
                db.execSQL("DELETE FROM " + Utils.TABLE_COMMAND + " WHERE idx = " + oldIdx + ";");
                db.close();

                // Removing shifts later items down by one; notifyDataSetChanged rebinds the rows
                // so their listeners pick up the new positions.
                mCommands.remove(position);
                CommandListAdapter.this.notifyDataSetChanged();
            }
        });
        // The send handler casts the context, so a context that is not a MainActivity throws
        // ClassCastException on click.
        Button btnSend = convertView.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)m_context).sendCharacteristic(mCommands.get(position).getStrCommand());
            }
        });

        viewHolder.txtCommand.setText(mCommands.get(position).getStrCommand());
        viewHolder.txtHex.setText(mCommands.get(position).getStrHex());

        return convertView;
    }

}
