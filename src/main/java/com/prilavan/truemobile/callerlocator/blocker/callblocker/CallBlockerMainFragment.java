/*
 * Keeps the block list on screen in step with DatabaseClass. onCreate binds the blocking mode
 * switch to the shared preferences, opens the database, attaches a list adapter over the in-memory
 * rows, then fills them with loadRows. The add button inserts a row and reloads the whole list. A
 * flag checkbox writes its row straight back through updateNumber without a reload. The database
 * stays open from onCreate until onDestroy, so every handler here can use it.
 */
package com.prilavan.truemobile.callerlocator.blocker.callblocker;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.prilavan.truemobile.callerlocator.blocker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The block list screen: the blocking mode switch, a form that adds a number with its two flags,
 * and the listed numbers, whose flags can be changed in place.
 */
public class CallBlockerMainFragment extends AppCompatActivity {
    /**
     * Opened in onCreate before the first loadRows and closed in onDestroy; the list and form
     * handlers all share this one connection.
     */
    DatabaseClass db;
    /**
     * Backs the adapter directly, so loadRows clears and refills this same list instead of
     * replacing it, then tells the adapter to redraw.
     */
    final List<ListModel> rows = new ArrayList<ListModel>();
    ArrayAdapter<ListModel> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_blocker);

        // PhoneCallReceiver reads blocking mode from these preferences on every call.
        final SharedPreferences sp = getSharedPreferences(PhoneCallReceiver.SHARED_PREF_NAME, MODE_PRIVATE);
        Switch blockingMode = (Switch) findViewById(R.id.blocking_mode);
        blockingMode.setChecked(sp.getBoolean(PhoneCallReceiver.SHARED_PREF_KEY, false));
        blockingMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                sp.edit().putBoolean(PhoneCallReceiver.SHARED_PREF_KEY, isChecked).apply();
            }
        });

        db = new DatabaseClass(this);
        db.open();
        adapter = new ArrayAdapter<ListModel>(this, R.layout.block_list_row, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.block_list_row, parent, false);
                final ListModel row = getItem(position);
                ((TextView) v.findViewById(R.id.row_number)).setText(row.getNumber());
                final CheckBox msg = (CheckBox) v.findViewById(R.id.row_msg);
                CheckBox call = (CheckBox) v.findViewById(R.id.row_call);
                // A recycled row must not report the new row's state to the old row's listener.
                msg.setOnCheckedChangeListener(null);
                call.setOnCheckedChangeListener(null);
                msg.setChecked(row.getMsg());
                call.setChecked(row.getCall());
                CompoundButton.OnCheckedChangeListener change = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        // One listener serves both boxes of a row, so the clicked button tells
                        // which flag changed; the other flag is taken from the row as it stands.
                        if (button == msg) {
                            row.setMsg(isChecked);
                        } else {
                            row.setCall(isChecked);
                        }
                        // Writes both flags keyed by the number, so every stored row with that
                        // number gets this row's flags.
                        db.updateNumber(row.getNumber(), row.getMsg(), row.getCall());
                    }
                };
                msg.setOnCheckedChangeListener(change);
                call.setOnCheckedChangeListener(change);
                return v;
            }
        };
        ((ListView) findViewById(R.id.block_list)).setAdapter(adapter);
        loadRows();

        final EditText number = (EditText) findViewById(R.id.block_number);
        final CheckBox blockMsg = (CheckBox) findViewById(R.id.block_msg);
        final CheckBox blockCall = (CheckBox) findViewById(R.id.block_call);
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed input that is empty, such as only spaces, adds nothing; the form's
                // checkboxes are read as they are and are not reset after adding.
                String n = number.getText().toString().trim();
                if (n.length() > 0) {
                    db.addNumber(n, blockMsg.isChecked(), blockCall.isChecked());
                    number.setText("");
                    // Reloads from the database rather than appending, so the list shows stored
                    // rows in the order the query returns them.
                    loadRows();
                }
            }
        });
    }

    private void loadRows() {
        rows.clear();
        Cursor c = db.getData();
        int iNum = c.getColumnIndex(db.columnName()[0]);
        int iMsg = c.getColumnIndex(db.columnName()[1]);
        int iCall = c.getColumnIndex(db.columnName()[2]);
        // On an empty table moveToFirst finds no row and isAfterLast is already true, so the loop
        // adds nothing and the list shows empty.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            // Flags come back as the stored text, and only "1" counts as checked; a stored "0" or
            // a null gives false.
            rows.add(new ListModel(c.getString(iNum), "1".equals(c.getString(iMsg)), "1".equals(c.getString(iCall))));
        }
        c.close();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }
}
