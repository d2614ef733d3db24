/*
 * Checks the call blocker end to end under Robolectric: the block list screen storing and
 * reloading numbers, the phone state receiver ending ringing calls, and the contact name lookup.
 * The tests drive screens as a user would, through the launcher card's intent and view clicks, and
 * read results from the database, the preferences or ShadowPhone.Phone.ended, which they treat as
 * the count of calls ended. noCallEnded zeroes that static count before each test.
 */
package com.prilavan.truemobile.callerlocator.blocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.prilavan.truemobile.callerlocator.blocker.callblocker.CallBlockerMainFragment;
import com.prilavan.truemobile.callerlocator.blocker.callblocker.DatabaseClass;
import com.prilavan.truemobile.callerlocator.blocker.callblocker.PhoneCallReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(PhoneRunner.class)
@Config(shadows = ShadowPhone.class)
public class CallBlockerTest {

    @Before
    public void noCallEnded() {
        ShadowPhone.Phone.ended = 0;
    }

    static CallBlockerMainFragment screen() {
        // Opens the screen with the intent the launcher card's click produces, so a wrong card
        // target fails here too.
        Intent intent = MainActivityTest.clickCard("Call Blocker");
        return Robolectric.buildActivity(CallBlockerMainFragment.class, intent).setup().get();
    }

    static void add(CallBlockerMainFragment screen, String number, boolean msg, boolean call) {
        ((EditText) screen.findViewById(R.id.block_number)).setText(number);
        ((CheckBox) screen.findViewById(R.id.block_msg)).setChecked(msg);
        ((CheckBox) screen.findViewById(R.id.block_call)).setChecked(call);
        screen.findViewById(R.id.add).performClick();
    }

    /** The block list's rows, laid out. */
    static ListView rows(CallBlockerMainFragment screen) {
        ListView list = (ListView) screen.findViewById(R.id.block_list);
        // A ListView makes its row views only during layout, so measuring and laying it out here
        // gives getChildAt something to return; the 1000 pixel height leaves room for the few rows
        // these tests add.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    static boolean blockingMode() {
        // Reads the flag straight from the preferences the switch writes, with the same false
        // default the screen uses.
        return RuntimeEnvironment.getApplication().getSharedPreferences(PhoneCallReceiver.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(PhoneCallReceiver.SHARED_PREF_KEY, false);
    }

    @Test
    public void blockListScreenAddsListsAndChangesNumbers() {
        CallBlockerMainFragment screen = screen();
        add(screen, "9810123456", true, false);
        add(screen, "9820123456", false, true);
        ListView list = rows(screen);
        assertEquals(2, list.getChildCount());
        assertEquals("9810123456", ((TextView) list.getChildAt(0).findViewById(R.id.row_number)).getText().toString());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.row_msg)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.row_call)).isChecked());
        // Turns on the call flag of the first row, which the reopened screen below must show as
        // stored.
        list.getChildAt(0).findViewById(R.id.row_call).performClick();

        Switch blockingMode = (Switch) screen.findViewById(R.id.blocking_mode);
        blockingMode.performClick();
        assertTrue(blockingMode());
        blockingMode.performClick();
        assertFalse(blockingMode());

        // A second screen reloads from the database, so these checks see what was stored, not the
        // first screen's in-memory rows: row 0 now has both flags, and row 1 still blocks calls
        // only.
        list = rows(screen());
        assertEquals(2, list.getChildCount());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.row_call)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.row_call)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.row_msg)).isChecked());
    }

    @Test
    public void ringingCallFromANumberListedForCallsIsEnded() {
        DatabaseClass db = new DatabaseClass(RuntimeEnvironment.getApplication());
        db.open();
        db.addNumber("9810123456", false, true);
        db.addNumber("9820123456", true, false);
        db.close();
        // An idle state carrying a listed number must not end anything.
        CallToastTest.phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+919810123456");
        assertEquals(0, ShadowPhone.Phone.ended);
        CallToastTest.ringing("+919820123456");
        CallToastTest.ringing("+919830123456");
        assertEquals(0, ShadowPhone.Phone.ended);
        // Stored as 9810123456 but ringing as +919810123456, this call is still ended; the 9820
        // number blocks messages only and 9830 is not listed, so neither of those was ended.
        CallToastTest.ringing("+919810123456");
        assertEquals(1, ShadowPhone.Phone.ended);
    }

    @Test
    public void blockingModeEndsEveryRingingCall() {
        CallToastTest.setting(PhoneCallReceiver.SHARED_PREF_KEY, true);
        // With blocking mode on, an off-hook state is still left alone; the next ringing call,
        // from an unlisted number, is ended.
        CallToastTest.phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "+919830123456");
        assertEquals(0, ShadowPhone.Phone.ended);
        CallToastTest.ringing("+919830123456");
        assertEquals(1, ShadowPhone.Phone.ended);
    }

    /** A contacts provider that knows one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor.addRow needs exactly one value per projected column and throws
            // otherwise, so this provider only works for a query that projects two columns.
            MatrixCursor c = new MatrixCursor(projection);
            // Only the last path segment is compared, so the number must arrive as the final
            // segment of the lookup URI, with its digits exactly as given.
            if (uri.getLastPathSegment().equals("9810123456")) {
                c.addRow(new Object[]{1, "Asha"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactNameIsFoundByNumber() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("Asha", new PhoneCallReceiver().getContactDisplayNameByNumber("9810123456", app));
        // A number with no matching contact gives null rather than an empty string.
        assertNull(new PhoneCallReceiver().getContactDisplayNameByNumber("9820123456", app));
    }
}
