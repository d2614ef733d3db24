/*
 * Puts the locator fragment into the window's content area the first time the activity is created.
 */
package com.prilavan.truemobile.callerlocator.blocker.mobilelocator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts MobileNumberLocatorFragment, which the Mobile Number Locator card opens.
 */
public class MobileNumberLocatorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rotation or restore, the fragment manager brings the fragment back itself, so
        // adding another would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MobileNumberLocatorFragment()).commit();
        }
    }
}
