/*
 * Turns an incoming-call broadcast into an on-screen caller card. It reduces the "incoming_number"
 * extra to a country code and a four-digit prefix, looks that pair up through DBAdapters, and,
 * when a row comes back, fills a custom layout with a provider logo, provider name and location.
 * The card is shown as a long, centred toast, but only when the "in_call_value" flag in the
 * "call_setings" preferences is true or was never set. The database adapter and its cursor are
 * opened for each broadcast and closed before onReceive returns.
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

public class Incomming extends BroadcastReceiver {
	/**
	 * These fields hold only the state of the current broadcast; onReceive assigns each of them
	 * before reading it.
	 */
	DBAdapters ad;
	Cursor c;
	String country_code;
	TextView provider_name, location_name;
	ImageView image;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The key is the one the platform's phone-state broadcast uses for the caller's number,
		// and that extra may be absent, hence the null check that follows.
		String phonenumber = intent.getExtras().getString("incoming_number");

		try {
			if (phonenumber != null) {
				// Split as Outgoing does: "+919876543210" and "919876543210" give country_code
				// "91" and prefix "9876", a local "9876543210" gives "91" too. Other lengths leave
				// country_code null, so the lookup finds nothing.
				if (phonenumber.length() == 13) {
					country_code = phonenumber.substring(1, 3);
					phonenumber = phonenumber.substring(3, 7);
				} else if (phonenumber.length() == 10) {
					country_code = "91";
					phonenumber = phonenumber.substring(0, 4);
				} else if (phonenumber.length() == 12) {
					country_code = phonenumber.substring(0, 2);
					phonenumber = phonenumber.substring(2, 6);
				}

			} 

		} catch (Exception e) {

		}
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent because the view becomes the toast's own content through setView
		// below.
		View v = inflater.inflate(R.layout.toast_custom_layout, null);
		image = (ImageView) v.findViewById(R.id.privider_image);
		provider_name = (TextView) v.findViewById(R.id.privider);
		location_name = (TextView) v.findViewById(R.id.location);
		ad = new DBAdapters(context);
		ad.createDatabase();
		ad.open();
		// The cursor's column 3 is read as the provider name and column 4 as the location; both
		// are used only when at least one row matched.
		c = ad.get_details(phonenumber, country_code);
		if (c.getCount() > 0) {
			c.moveToFirst();
			// Only the first row is used. Its provider name is compared case-insensitively against
			// the known names, the first match picks the logo, and any other name falls through to
			// the generic "notavailable" image.
			if (c.getString(3).toString().equalsIgnoreCase("idea")) {
				image.setImageResource(R.drawable.idea);
			} else if (c.getString(3).toString().equalsIgnoreCase("airtel")) {
				image.setImageResource(R.drawable.airtel);
			} else if (c.getString(3).toString().equalsIgnoreCase("vodafone")) {
				image.setImageResource(R.drawable.vodafone);
			} else if (c.getString(3).toString().equalsIgnoreCase("aircel")) {
				image.setImageResource(R.drawable.aircel);
			} else if (c.getString(3).toString().equalsIgnoreCase("RELIANCE CDMA")) {
				image.setImageResource(R.drawable.relliance);
			} else if (c.getString(3).toString().equalsIgnoreCase("CELLONE GSM")) {
				image.setImageResource(R.drawable.cellone);
			} else if (c.getString(3).toString().equalsIgnoreCase("LOOP MOBILE")) {
				image.setImageResource(R.drawable.loop);
			} else if (c.getString(3).toString().equalsIgnoreCase("TATA INDICOM")) {
				image.setImageResource(R.drawable.tataindicom);
			} else if (c.getString(3).toString().equalsIgnoreCase("DATACOM")) {
				image.setImageResource(R.drawable.datacom);
			} else if (c.getString(3).toString().equalsIgnoreCase("ETISALAT")) {
				image.setImageResource(R.drawable.etisalat);
			} else if (c.getString(3).toString().equalsIgnoreCase("DOLPHIN")) {
				image.setImageResource(R.drawable.dolphin);
			} else if (c.getString(3).toString().equalsIgnoreCase("RELIANCE GSM")) {
				image.setImageResource(R.drawable.relliance);
			} else if (c.getString(3).toString().equalsIgnoreCase("UNINOR")) {
				image.setImageResource(R.drawable.uninor);
			} else if (c.getString(3).toString().equalsIgnoreCase("S TEL")) {
				image.setImageResource(R.drawable.stel);
			} else if (c.getString(3).toString().equalsIgnoreCase("MTS CDMA")) {
				image.setImageResource(R.drawable.mts);
			} else if (c.getString(3).toString().equalsIgnoreCase("TATA DOCOMO")) {
				image.setImageResource(R.drawable.docomo);
			} else if (c.getString(3).toString().equalsIgnoreCase("CELLONE GSM")) {
				image.setImageResource(R.drawable.cellone);
			} else if (c.getString(3).toString().equalsIgnoreCase("PING CDMA")) {
				image.setImageResource(R.drawable.ping);
			} else if (c.getString(3).toString().equalsIgnoreCase("SPICE")) {
				image.setImageResource(R.drawable.spice);
			} else if (c.getString(3).toString().equalsIgnoreCase("T24 (BIG BAZAAR)")) {
				image.setImageResource(R.drawable.t24);
			} else if (c.getString(3).toString().equalsIgnoreCase("VIRGIN MOBILE GSM")) {
				image.setImageResource(R.drawable.virgin);
			} else if (c.getString(3).toString().equalsIgnoreCase("WIND")) {
				image.setImageResource(R.drawable.wind);
			} else if (c.getString(3).toString().equalsIgnoreCase("Vodafone")) {
				image.setImageResource(R.drawable.vodafone);
			} else if (c.getString(3).toString().equalsIgnoreCase("H3G")) {
				image.setImageResource(R.drawable.h3g);
			} else if (c.getString(3).toString().equalsIgnoreCase("Mobilink")) {
				image.setImageResource(R.drawable.mobilink);
			} else if (c.getString(3).toString().equalsIgnoreCase("Zong")) {
				image.setImageResource(R.drawable.zong);
			} else if (c.getString(3).toString().equalsIgnoreCase("SCOM")) {
				image.setImageResource(R.drawable.scom);
			} else if (c.getString(3).toString().equalsIgnoreCase("Isle of Man")) {
				image.setImageResource(R.drawable.ilse);
			} else if (c.getString(3).toString().equalsIgnoreCase("Comcel")) {
				image.setImageResource(R.drawable.comcel);
			} else if (c.getString(3).toString().equalsIgnoreCase("DiGi")) {
				image.setImageResource(R.drawable.digi);
			} else if (c.getString(3).toString().equalsIgnoreCase("RighTel")) {
				image.setImageResource(R.drawable.rightel);
			} else if (c.getString(3).toString().equalsIgnoreCase("MTN Irancell")) {
				image.setImageResource(R.drawable.irn);
			} else {
				image.setImageResource(R.drawable.notavailable);
			}
			// The location and provider name are written after the logo, so the toast shows all
			// three together.
			location_name.setText(c.getString(4).toString());
			provider_name.setText(c.getString(3).toString());
			// A plain Toast with a custom view is used so the inflated logo and text can be shown;
			// LENGTH_LONG with zero offsets keeps it in the centre of the screen.
			Toast t = new Toast(context);
			t.setView(v);
			t.setDuration(Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER, 0, 0);
			SharedPreferences sp = context.getSharedPreferences("call_setings", Context.MODE_PRIVATE);
			Log.d("value", "" + sp.getBoolean("in_call_value", true));
			// The default of true means the toast appears until a setting explicitly turns the
			// flag off.
			if (sp.getBoolean("in_call_value", true)) {
				t.show();

			}

		}
		// Both are closed on every path that reaches here, including when no row matched and no
		// toast was built.
		c.close();
		ad.close();
	}

}
