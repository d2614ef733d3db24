/*
 * Shows a toast with the carrier logo, carrier name and location for a number being dialled.
 * onReceive takes the dialled number from the broadcast and splits it into a country code and a
 * four-digit series. It looks the pair up through DBAdapters and picks a logo from the provider
 * text in cursor column 3. It then shows a centred custom toast unless the "out_call_value"
 * setting is false. The cursor and adapter are closed before the method returns.
 */
package com.prilavan.truemobile.callerlocator.blocker.mobilelocator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilavan.truemobile.callerlocator.blocker.R;

public class Outgoing extends BroadcastReceiver {
    /**
     * Result row of get_details; it is only assigned when the number passes the '*' and '#' check
     * and a country code is known.
     */
    Cursor c;
    /**
     * Set from the dialled number's length; a 10-digit number always yields "91".
     */
    String country_code;
    DBAdapters ad;
    ImageView image;
    TextView location_name, provider_name;
    private static final String TAG = "Outgoing";

    @Override
    public void onReceive(Context context, Intent intent) {
        // EXTRA_PHONE_NUMBER carries the number as dialled, so its length decides how it is split
        // below.
        String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

        // Split the dialled number into a country code and a 4-digit series prefix
        if(number.length() == 13) {
            // 13 characters are read as a leading symbol, a two-digit code and the subscriber
            // number, e.g. "+919876543210" gives code "91" (indices 1–2) and series "9876"
            // (indices 3–6).
            country_code = number.substring(1, 3);
            number = number.substring(3, 7);
        } else if(number.length() == 10) {
            // Ten digits carry no country code, so 91 is assumed, e.g. "9876543210" gives series
            // "9876".
            country_code = "91";
            number = number.substring(0, 4);
        } else if(number.length() == 12) {
            // Twelve digits start with the code, e.g. "919876543210" gives "91" and "9876"; any
            // other length leaves number whole and country_code untouched.
            country_code = number.substring(0, 2);
            number = number.substring(2, 6);
        }

        // Inflated without a parent because the view is handed to the Toast as its whole content.
        View v = LayoutInflater.from(context).inflate(R.layout.toast_custom_layout, null);
        image = (ImageView) v.findViewById(R.id.privider_image);
        provider_name = (TextView) v.findViewById(R.id.privider);
        location_name = (TextView) v.findViewById(R.id.location);
        // A new adapter is created and opened on every broadcast and closed at the end of
        // onReceive.
        ad = new DBAdapters(context);
        ad.createDatabase();
        ad.open();

        // Numbers with '*' or '#' are not looked up, and neither is a number with no country code.
        if(!number.contains("*") && !number.contains("#") && country_code != null) {
            c = ad.get_details(number, country_code);
            Log.d(TAG, country_code + " country_code if onReceive: number " +number);
        } else {
            Log.d(TAG, country_code + " country_code else onReceive: number " +number);
        }

        // The toast is only built when the lookup returned at least one row; only the first row is
        // used.
        if(c != null && c.getCount() > 0) {
            c.moveToFirst();
            // Column 3 holds the provider name and is compared ignoring case. The first matching
            // branch sets the logo.
            if(c.getString(3).toString().equalsIgnoreCase("idea")) {
                image.setImageResource(R.drawable.idea);
            }else if(c.getString(3).toString().equalsIgnoreCase("airtel")) {
                image.setImageResource(R.drawable.airtel);
            }else if(c.getString(3).toString().equalsIgnoreCase("vodafone")) {
                image.setImageResource(R.drawable.vodafone);
            }else if(c.getString(3).toString().equalsIgnoreCase("aircel")) {
                image.setImageResource(R.drawable.aircel);
            }else if(c.getString(3).toString().equalsIgnoreCase("RELIANCE CDMA")) {
                image.setImageResource(R.drawable.relliance);
            }else if(c.getString(3).toString().equalsIgnoreCase("CELLONE GSM")) {
                image.setImageResource(R.drawable.cellone);
            }else if(c.getString(3).toString().equalsIgnoreCase("LOOP MOBILE")) {
                image.setImageResource(R.drawable.loop);
            }else if(c.getString(3).toString().equalsIgnoreCase("TATA INDICOM")) {
                image.setImageResource(R.drawable.tataindicom);
            }else if(c.getString(3).toString().equalsIgnoreCase("DATACOM")) {
                image.setImageResource(R.drawable.datacom);
            }else if(c.getString(3).toString().equalsIgnoreCase("ETISALAT")) {
                image.setImageResource(R.drawable.etisalat);
            }else if(c.getString(3).toString().equalsIgnoreCase("DOLPHIN")) {
                image.setImageResource(R.drawable.dolphin);
            }else if(c.getString(3).toString().equalsIgnoreCase("RELIANCE GSM")) {
                image.setImageResource(R.drawable.relliance);
            }else if(c.getString(3).toString().equalsIgnoreCase("UNINOR")) {
                image.setImageResource(R.drawable.uninor);
            }else if(c.getString(3).toString().equalsIgnoreCase("S TEL")) {
                image.setImageResource(R.drawable.stel);
            }else if(c.getString(3).toString().equalsIgnoreCase("MTS CDMA")) {
                image.setImageResource(R.drawable.mts);
            }else if(c.getString(3).toString().equalsIgnoreCase("TATA DOCOMO")) {
                image.setImageResource(R.drawable.docomo);
            }else if(c.getString(3).toString().equalsIgnoreCase("CELLONE GSM")) {
                image.setImageResource(R.drawable.cellone);
            }else if(c.getString(3).toString().equalsIgnoreCase("PING CDMA")) {
                image.setImageResource(R.drawable.ping);
            }else if(c.getString(3).toString().equalsIgnoreCase("SPICE")) {
                image.setImageResource(R.drawable.spice);
            }else if(c.getString(3).toString().equalsIgnoreCase("T24 (BIG BAZAAR)")) {
                image.setImageResource(R.drawable.t24);
            }else if(c.getString(3).toString().equalsIgnoreCase("VIRGIN MOBILE GSM")) {
                image.setImageResource(R.drawable.virgin);
            }else if(c.getString(3).toString().equalsIgnoreCase("WIND")) {
                image.setImageResource(R.drawable.wind);
            }else if(c.getString(3).toString().equalsIgnoreCase("Vodafone")) {
                image.setImageResource(R.drawable.vodafone);
            }else if(c.getString(3).toString().equalsIgnoreCase("H3G")) {
                image.setImageResource(R.drawable.h3g);
            }else if(c.getString(3).toString().equalsIgnoreCase("Mobilink")) {
                image.setImageResource(R.drawable.mobilink);
            }else if(c.getString(3).toString().equalsIgnoreCase("Zong")) {
                image.setImageResource(R.drawable.zong);
            }else if(c.getString(3).toString().equalsIgnoreCase("SCOM")) {
                image.setImageResource(R.drawable.scom);
            }else if(c.getString(3).toString().equalsIgnoreCase("Isle of Man")) {
                image.setImageResource(R.drawable.ilse);
            }else if(c.getString(3).toString().equalsIgnoreCase("Comcel")) {
                image.setImageResource(R.drawable.comcel);
            }else if(c.getString(3).toString().equalsIgnoreCase("DiGi")) {
                image.setImageResource(R.drawable.digi);
            }else if(c.getString(3).toString().equalsIgnoreCase("RighTel")) {
                image.setImageResource(R.drawable.rightel);
            }else if(c.getString(3).toString().equalsIgnoreCase("MTN Irancell")) {
                image.setImageResource(R.drawable.irn);
            }else {
                image.setImageResource(R.drawable.notavailable);
            }

            // Column 4 holds the location text; the provider name from column 3 is shown as well
            // as its logo.
            location_name.setText(c.getString(4).toString());
            provider_name.setText(c.getString(3).toString());

            Toast t = new Toast(context);
            t.setView(v);
            t.setDuration(Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER, 0, 0);
            // The "call_setings" preferences with key "out_call_value" default to true, so the
            // toast shows unless that value has been stored as false.
            SharedPreferences preferences = context.getSharedPreferences("call_setings", Context.MODE_PRIVATE);
            if (preferences.getBoolean("out_call_value", true)) {
                t.show();
            }
        }
        // The cursor is closed whether or not a toast was shown, and only then the adapter that
        // produced it.
        if(c != null) {
            c.close();
        }
        ad.close();
    }
}
