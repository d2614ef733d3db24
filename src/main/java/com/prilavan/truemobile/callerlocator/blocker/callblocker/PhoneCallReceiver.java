/*
 * Rejects incoming calls as the phone starts to ring. onReceive reads an on/off flag from the
 * call_setings preferences. When the flag is set, every ringing call goes to blockCall. Otherwise
 * the incoming number is matched against DatabaseClass rows whose call column holds "1". blockCall
 * reaches the telephony service's hidden interface through reflection, silences the ringer and
 * ends the call, while a separate helper looks up a contact's display name.
 */
package com.prilavan.truemobile.callerlocator.blocker.callblocker;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

public class PhoneCallReceiver extends BroadcastReceiver {
    private static final String TAG = "PhoneCallReceiver";
    private ITelephony telephonyService;
    private String incommingNumber,incommingName=null;
    Context context;
    public static final String SHARED_PREF_NAME = "call_setings";
    SharedPreferences sp;
    private SharedPreferences myPrefs;
    public static final String SHARED_PREF_KEY = "isenabled";
    public PhoneCallReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The preferences are re-read on each broadcast, so a flag change applies to the next
        // call; a missing key defaults to false, which selects database matching.
        sp = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        boolean  blockingMode=sp.getBoolean(SHARED_PREF_KEY, false);

        Bundle bb = intent.getExtras();
        String state = bb.getString(TelephonyManager.EXTRA_STATE);

        Log.d(TAG, blockingMode + " blockingMode onReceive: state " + state);
        // Blocking mode rejects every ringing call; otherwise only numbers marked in the database
        if (blockingMode) {
            // Only the RINGING state acts here; OFFHOOK and IDLE broadcasts fall through with no
            // effect.
            if (state != null && state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                blockCall(context, bb);

            }

        } else {
            if (state != null && state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                incommingNumber = bb.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);

                Log.d(TAG, "onReceive: incomm" + incommingNumber);

                DatabaseClass DC1 = new DatabaseClass(context);
                DC1.open();
                Cursor c1 = DC1.getData();
                // Column 0 of columnName is read as the number and column 2 as the call flag;
                // column 1 is not used here.
                int iNum1 = c1.getColumnIndex(DC1.columnName()[0]);
                int iCall1 = c1.getColumnIndex(DC1.columnName()[2]);
                for (c1.moveToFirst(); !c1.isAfterLast(); c1.moveToNext()) {
                    Log.d(TAG, incommingNumber + " onReceive: c1.getString(iNum1) " + c1.getString(iNum1));
                    // Only rows whose call flag is exactly "1" are compared, so a matching number
                    // flagged "0" is skipped.
                    if (c1.getString(iCall1).equals("1")) {
                        // PhoneNumberUtils.compare tolerates formatting differences, so a stored
                        // number with separators can still match the incoming one.
                        if (PhoneNumberUtils.compare(incommingNumber, c1.getString(iNum1))) {
                            blockCall(context, bb);
                            // Stop at the first match so a number listed twice ends the call only
                            // once.
                            break;
                        }

                    }

                }
                // Close the cursor before the database.
                c1.close();
                DC1.close();
            }
        }

    }

    public void blockCall(Context c, Bundle b) {
        TelephonyManager telephony = (TelephonyManager)
                c.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // Reach the hidden ITelephony interface through reflection
            Class c1 = Class.forName(telephony.getClass().getName());
            // getDeclaredMethod searches only the concrete runtime class of TelephonyManager, not
            // its superclasses.
            Method m = c1.getDeclaredMethod("getITelephony");

            m.setAccessible(true);
            // The interface is fetched again on every block, and the field is overwritten each
            // time.
            telephonyService = (ITelephony) m.invoke(telephony);

            // If silencing throws, endCall is skipped and control goes to the catch.
            telephonyService.silenceRinger();
            Log.d(TAG, "onReceive blockCall: silence");

            boolean ended = telephonyService.endCall();
            Log.d(TAG, "onReceive blockCall: endcall"+ended);

        } catch (Exception e) {
           
            // Any failure, such as a missing method or access being denied, is only printed, and
            // the call keeps ringing.
            e.printStackTrace();
        }
    }

    public void makeSilence() {

    }

    public String getContactDisplayNameByNumber(String number, Context c) {
        // The number is URI-encoded so characters such as '+' survive as one path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String name = null;
        ContentResolver contentResolver = c.getContentResolver();
        Cursor contactLookup = contentResolver.query(uri, new String[]{BaseColumns._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        try {
            // Only the first matching contact is used; with no match, or a null cursor, the method
            // returns null.
            if (contactLookup != null && contactLookup.getCount() > 0) {
                contactLookup.moveToNext();
                name = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            }
        } finally {
            // The finally block closes the cursor even if reading the name throws.
            if (contactLookup != null) {
                contactLookup.close();
            }
        }
        return name;
    }


}
