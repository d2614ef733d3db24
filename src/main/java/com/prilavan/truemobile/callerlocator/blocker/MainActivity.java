/*
 * Opens the app on a vertical list of cards: onCreate builds a RecyclerView in code, with no
 * layout file, and hands MyDataAdapter the labels and icons to show.
 */
package com.prilavan.truemobile.callerlocator.blocker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.prilavan.truemobile.callerlocator.blocker.mobilelocator.MyDataAdapter;

/**
 * Launcher: the list of cards. The labels are spelled as MyDataAdapter's click switch spells them.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * NAMES and ICONS are read side by side, so entry i of one goes with entry i of the other;
     * adding, removing or reordering a card means changing both arrays the same way.
     */
    static final String[] NAMES = {"Mobile Number Locator", "Call Blocker", "STD - Codes", "ISD - Codes",
            "Settings", "Recommended Apps", "Rate This App", "Share This App"};
    static final int[] ICONS = {R.drawable.ic_locator, R.drawable.ic_blocker, R.drawable.ic_std,
            R.drawable.ic_isd, R.drawable.ic_settings, R.drawable.ic_apps, R.drawable.ic_rate,
            R.drawable.ic_share};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView cards = new RecyclerView(this);
        cards.setLayoutManager(new LinearLayoutManager(this));
        cards.setAdapter(new MyDataAdapter(this, NAMES, ICONS));
        setContentView(cards);
    }
}
