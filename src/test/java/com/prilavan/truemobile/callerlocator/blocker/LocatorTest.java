/*
 * Checks the number locator: the locator form, the details screen it opens, its error dialogs, map
 * and menu actions, the shared network check and the ad timing. The helpers chain the steps:
 * locator builds the first screen, find fills the form and returns the started intent, details
 * builds DetailsActitity from that intent, and assertDetails compares its logo and region text.
 */
package com.prilavan.truemobile.callerlocator.blocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilavan.truemobile.callerlocator.blocker.mobilelocator.DetailsActitity;
import com.prilavan.truemobile.callerlocator.blocker.mobilelocator.MobileNumberLocatorActivity;
import com.prilavan.truemobile.callerlocator.blocker.mobilelocator.MobileNumberLocatorFragment;
import com.prilavan.truemobile.callerlocator.blocker.mobilelocator.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocatorTest {

    static MobileNumberLocatorActivity locator() {
        MobileNumberLocatorActivity locator = Robolectric.buildActivity(MobileNumberLocatorActivity.class).setup().get();
        // Idling lets work the screen posts during setup, such as adding the fragment, finish
        // before views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return locator;
    }

    /** Picks the spinner's country, types the number and taps Find; returns the intent started, or null. */
    static Intent find(MobileNumberLocatorActivity locator, int country, String number) {
        ((Spinner) locator.findViewById(R.id.country_code)).setSelection(country);
        // A spinner selection reaches its listener through the main looper, so idling here lets
        // the chosen country take effect before Find is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) locator.findViewById(R.id.mobile_number)).setText(number);
        locator.findViewById(R.id.find).performClick();
        // getNextStartedActivity returns null when the tap started nothing, which is how a
        // rejected number shows.
        return shadowOf(locator).getNextStartedActivity();
    }

    static DetailsActitity details(int country, String number) {
        return Robolectric.buildActivity(DetailsActitity.class, find(locator(), country, number)).setup().get();
    }

    static int logo(DetailsActitity details) {
        return shadowOf(((ImageView) details.findViewById(R.id.network_provider)).getDrawable()).getCreatedFromResId();
    }

    static String location(DetailsActitity details) {
        return ((TextView) details.findViewById(R.id.location)).getText().toString();
    }

    static void assertDetails(int country, String number, int logo, String location) {
        DetailsActitity details = details(country, number);
        // The number is the failure message, so a failing case names the input that went wrong.
        assertEquals(number, logo, logo(details));
        assertEquals(number, location, location(details));
    }

    @Test
    public void findShowsOperatorAndRegion() {
        assertDetails(0, "9810123456", R.drawable.airtel, "Delhi Telecom Region");
        // Position 0 takes Indian numbers, and a bare four-digit series such as 9841 is accepted
        // as well as ten digits.
        assertDetails(0, "9841", R.drawable.aircel, "Chennai Telecom Region");
        assertDetails(2, "3201234567", R.drawable.wind, "Italy");
        assertDetails(1, "9351234567", R.drawable.irn, "Iran");
        // the same series under another country code is another operator
        assertDetails(5, "3101234567", R.drawable.comcel, "Columbia");
        // an unlisted series abroad still names the country
        assertDetails(3, "3999999999", R.drawable.notavailable, "Pakisthan");
    }

    @Test
    public void wrongLengthShowsTheDialogAndOpensNothing() {
        // Three, six and eleven digits are all rejected with the same dialog, while four and ten
        // pass in the test above.
        for (String number : new String[]{"981", "981012", "98101234567"}) {
            assertNull(number, find(locator(), 0, number));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Please enter a valid mobile Number", shadowOf(dialog).getMessage().toString());
        }
    }

    @Test
    public void unlistedIndianSeriesShowsTheDialogWhoseOkClosesTheScreen() {
        // A ten-digit number of the right length reaches the details screen, and only there does
        // the unknown series 1234 bring up the dialog.
        DetailsActitity details = details(0, "1234567890");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enter a Valid mobile number", shadowOf(dialog).getMessage().toString());
        // The screen stays open until OK is pressed; idling runs the finish that the click leads
        // to.
        assertFalse(details.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(details.isFinishing());
    }

    @Test
    public void showMapSendsTheRegionsCoordinatesAndCloses() {
        DetailsActitity details = details(0, "9820123456");
        details.findViewById(R.id.show_map).performClick();
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Coordinates are printed with six decimals, so 18.975 appears as 18.975000.
        assertEquals("geo:18.975000,72.825800", map.getDataString());
        assertTrue(details.isFinishing());
    }

    @Test
    public void detailsMenuOpensSettings() {
        DetailsActitity details = details(0, "9810123456");
        assertTrue(shadowOf(details).clickMenuItem(R.id.action_settings));
        // Only the class of the started activity is checked; its extras are not compared.
        assertEquals(SettingsFragment.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    static NetworkInfo network(int type, String typeName, NetworkInfo.DetailedState state) {
        // The last argument marks the network connected only for CONNECTED; mTypeName is set by
        // reflection because newInstance takes no type name.
        NetworkInfo info = ShadowNetworkInfo.newInstance(state, type, 0, true, state == NetworkInfo.DetailedState.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    @Test
    public void networkCheckNeedsAConnectedWifiOrMobileNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.DetailedState.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.DetailedState.DISCONNECTED));
        // A connected Bluetooth network alone does not count: both screens' static checks must
        // return false here.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH, network(ConnectivityManager.TYPE_BLUETOOTH, "BLUETOOTH", NetworkInfo.DetailedState.CONNECTED));
        assertFalse(DetailsActitity.haveNetworkConnection(app));
        assertFalse(MobileNumberLocatorFragment.haveNetworkConnection(app));
        // Replacing only the mobile entry with a connected one is enough to turn both checks true.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.DetailedState.CONNECTED));
        assertTrue(DetailsActitity.haveNetworkConnection(app));
        assertTrue(MobileNumberLocatorFragment.haveNetworkConnection(app));
    }

    @Test
    public void screensShowTheNativeAdAndTheInterstitialFallsBackToStartApp() {
        MobileNumberLocatorActivity locator = locator();
        // The native ad's call to action view is looked up inside each screen's own root layout,
        // so finding it shows the ad was added there.
        assertNotNull(locator.findViewById(R.id.mobile_number_relative).findViewById(R.id.native_ad_call_to_action));
        DetailsActitity details = details(0, "9810123456");
        assertNotNull(details.findViewById(R.id.details_relative).findViewById(R.id.native_ad_call_to_action));

        // Advances the main looper's clock after details opens: nothing is logged under StartAppAd
        // in the first two seconds, and "showAd" is logged by the third, so the fallback fires
        // after a delay of between two and three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowLog.getLogsForTag("StartAppAd").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("showAd", ShadowLog.getLogsForTag("StartAppAd").get(0).msg);
    }
}
