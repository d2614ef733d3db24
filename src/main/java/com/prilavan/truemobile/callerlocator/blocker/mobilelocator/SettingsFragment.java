/*
 * Binds two switches to boolean preferences in the store named by
 * PhoneCallReceiver.SHARED_PREF_NAME, which also holds the blocking mode flag. Each switch starts
 * from the stored value and saves every change right away.
 */
package com.prilavan.truemobile.callerlocator.blocker.mobilelocator;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.prilavan.truemobile.callerlocator.blocker.R;
import com.prilavan.truemobile.callerlocator.blocker.callblocker.PhoneCallReceiver;

/**
 * Switches the location toast on incoming (in_call_value) and outgoing (out_call_value) calls,
 * both on until changed, in the preferences that Incomming and Outgoing read.
 */
public class SettingsFragment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        SharedPreferences sp = getSharedPreferences(PhoneCallReceiver.SHARED_PREF_NAME, MODE_PRIVATE);
        bind((Switch) findViewById(R.id.in_call), sp, "in_call_value");
        bind((Switch) findViewById(R.id.out_call), sp, "out_call_value");
    }

    private static void bind(Switch toggle, final SharedPreferences sp, final String key) {
        // A key never written reads as true here, so on a fresh install both switches show on.
        toggle.setChecked(sp.getBoolean(key, true));
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // apply saves asynchronously; because the key is passed in, both switches share
                // this same listener code.
                sp.edit().putBoolean(key, isChecked).apply();
            }
        });
    }
}
