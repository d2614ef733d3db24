/*
 * Shows a plain scrolling list of one string array resource; subclasses pick the array by
 * overriding codes().
 */
package com.prilavan.truemobile.callerlocator.blocker.mobilelocator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prilavan.truemobile.callerlocator.blocker.R;

/**
 * Lists Indian STD (area) codes, one "city - code" line each.
 */
public class STDCodesFragment extends AppCompatActivity {

    /** The string array this screen lists. */
    protected int codes() {
        return R.array.std_codes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        // codes() is called from onCreate, so an override takes effect before the list is built;
        // each array item becomes one text row.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(codes())));
        setContentView(list);
    }
}
