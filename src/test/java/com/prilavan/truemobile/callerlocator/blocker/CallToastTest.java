/*
 * Checks the location toast that the phone state and outgoing call receivers show, by sending the
 * real broadcasts and reading the latest toast's view. Each helper runs the main looper until idle
 * after broadcasting, so the receivers have finished before the assertions run.
 */
package com.prilavan.truemobile.callerlocator.blocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallToastTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void ringing(String number) {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
    }

    /** Delivers the phone state broadcast to the receivers that the manifest registers. */
    static void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state);
        if (number != null) {
            // A null number leaves the extra out entirely, as for a call whose number is not
            // given.
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        app().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void dialling(String number) {
        app().sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void setting(String key, boolean value) {
        // commit writes synchronously, so the value is stored before the next broadcast is sent.
        app().getSharedPreferences("call_setings", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    static void assertToast(int logo, String operator, String region) {
        Toast toast = ShadowToast.getLatestToast();
        View v = toast.getView();
        assertEquals(Gravity.CENTER, toast.getGravity());
        // Compares the drawable's source resource id, which is how the logo chosen for the
        // operator is told apart.
        assertEquals(logo, shadowOf(((ImageView) v.findViewById(R.id.privider_image)).getDrawable()).getCreatedFromResId());
        assertEquals(operator, ((TextView) v.findViewById(R.id.privider)).getText().toString());
        assertEquals(region, ((TextView) v.findViewById(R.id.location)).getText().toString());
    }

    @Test
    public void incomingCallShowsOperatorAndRegion() {
        // The +91 number takes its operator and region from the series 9841, the four digits after
        // the code.
        ringing("+919841123456");
        assertToast(R.drawable.aircel, "Aircel", "Chennai Telecom Region");
        // numbers given without the plus, local or with the country code
        ringing("9820123456");
        assertToast(R.drawable.vodafone, "Vodafone", "Mumbai  Telecom Region");
        // 923001234567 has no plus, yet it resolves under country code 92 with the country name as
        // region.
        ringing("923001234567");
        assertToast(R.drawable.mobilink, "Mobilink", "Pakistan");
    }

    @Test
    public void incomingCallShowsNothingWhenSwitchedOffUnknownOrWithoutNumber() {
        ringing(null);
        // Neither a bare +91 nor a number with an unknown series such as 1234 shows anything.
        ringing("+91");
        ringing("+911234123456");
        setting("in_call_value", false);
        ringing("+919841123456");
        // getLatestToast is null only if no toast appeared at all in this test, so this one check
        // covers all four calls.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void outgoingCallShowsOperatorAndRegion() {
        dialling("9820123456");
        assertToast(R.drawable.vodafone, "Vodafone", "Mumbai  Telecom Region");
        dialling("+393201234567");
        assertToast(R.drawable.wind, "WIND", "Italy");
        dialling("923001234567");
        assertToast(R.drawable.mobilink, "Mobilink", "Pakistan");
    }

    @Test
    public void outgoingCallShowsNothingForCodesOrWhenSwitchedOff() {
        // Dialled codes starting with * show nothing, even one with digits after the #.
        dialling("*123#");
        dialling("*121#45678");
        setting("out_call_value", false);
        dialling("9820123456");
        assertNull(ShadowToast.getLatestToast());
    }
}
