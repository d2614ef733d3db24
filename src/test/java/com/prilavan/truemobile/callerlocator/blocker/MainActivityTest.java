/*
 * Drives the launcher screen under Robolectric. Each test clicks a card found by its label and
 * checks the intent the click started, often then building the started screen from that intent to
 * check its views. clickCard() builds a fresh MainActivity on every call and uses content() and
 * labels() to find the card. The settings test also rebuilds its screen to see a stored switch
 * value come back.
 */
package com.prilavan.truemobile.callerlocator.blocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.prilavan.truemobile.callerlocator.blocker.mobilelocator.ISDCodesFragment;
import com.prilavan.truemobile.callerlocator.blocker.mobilelocator.MobileNumberLocatorActivity;
import com.prilavan.truemobile.callerlocator.blocker.mobilelocator.STDCodesFragment;
import com.prilavan.truemobile.callerlocator.blocker.mobilelocator.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RecyclerView has child views only for cards on screen, so labels() and clickCard() rely on this
 * tall fixed screen fitting all eight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MainActivityTest {

    /** The content view of a screen that sets a bare view as its content. */
    static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Clicks the launcher card with this label and returns the intent it starts. */
    static Intent clickCard(String label) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cards = (RecyclerView) content(main);
        // A card's child index equals its label's index from labels(). An unknown label gives -1,
        // getChildAt then returns null, and the click throws a NullPointerException.
        cards.getChildAt(labels(main).indexOf(label)).performClick();
        // The intent is taken from this MainActivity's queue of started activities, and null comes
        // back if the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Reads each attached card's info_text in child order, which matches the adapter order while
     * every card is on screen.
     */
    static List<String> labels(MainActivity main) {
        RecyclerView cards = (RecyclerView) content(main);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            labels.add(((TextView) cards.getChildAt(i).findViewById(R.id.info_text)).getText().toString());
        }
        return labels;
    }

    @Test
    public void launcherShowsTheEightCards() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("Mobile Number Locator", "Call Blocker", "STD - Codes", "ISD - Codes",
                "Settings", "Recommended Apps", "Rate This App", "Share This App"), labels(main));
    }

    @Test
    public void locatorCardOpensTheLocatorWithEightCountries() {
        Intent intent = clickCard("Mobile Number Locator");
        assertEquals(MobileNumberLocatorActivity.class.getName(), intent.getComponent().getClassName());
        // The locator is built from the clicked intent, just as the click would start it, and its
        // country_code spinner must hold eight entries.
        MobileNumberLocatorActivity locator = Robolectric.buildActivity(MobileNumberLocatorActivity.class, intent).setup().get();
        assertEquals(8, ((Spinner) locator.findViewById(R.id.country_code)).getCount());
    }

    @Test
    public void storeAndShareCards() {
        Intent apps = clickCard("Recommended Apps");
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        // Only URL prefixes are checked, so whatever follows them may be anything.
        assertTrue(apps.getDataString().startsWith("https://play.google.com/store/apps/developer"));
        Intent rate = clickCard("Rate This App");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        Intent share = clickCard("Share This App");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser carries the real share intent under EXTRA_INTENT. The message is that inner
        // intent's EXTRA_TEXT: the title, then a newline, then the store link.
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Mobile Number Locator\nhttps://play.google.com/store/apps/details?id="));
    }

    @Test
    public void codeCardsListTheirCodes() {
        Intent std = clickCard("STD - Codes");
        assertEquals(STDCodesFragment.class.getName(), std.getComponent().getClassName());
        // STDCodesFragment is the component the card starts, so it is built as an activity; its
        // root view is a ListView whose adapter items are the code strings.
        ListView stdList = (ListView) content(Robolectric.buildActivity(STDCodesFragment.class, std).setup().get());
        assertEquals("Delhi - 011", stdList.getAdapter().getItem(0));

        Intent isd = clickCard("ISD - Codes");
        assertEquals(ISDCodesFragment.class.getName(), isd.getComponent().getClassName());
        ListView isdList = (ListView) content(Robolectric.buildActivity(ISDCodesFragment.class, isd).setup().get());
        assertEquals("India - +91", isdList.getAdapter().getItem(0));
    }

    @Test
    public void settingsCardSwitchesTheIncomingToastOff() {
        Intent intent = clickCard("Settings");
        // With no stored value the in_call switch starts checked, and one click must write false
        // under in_call_value in the call_setings preferences.
        SettingsFragment settings = Robolectric.buildActivity(SettingsFragment.class, intent).setup().get();
        Switch in = (Switch) settings.findViewById(R.id.in_call);
        assertTrue(in.isChecked());
        in.performClick();
        assertFalse(settings.getSharedPreferences("call_setings", Context.MODE_PRIVATE).getBoolean("in_call_value", true));
        // A second screen built from the same intent must read the stored value back, leaving
        // in_call off while the untouched out_call stays checked.
        settings = Robolectric.buildActivity(SettingsFragment.class, intent).setup().get();
        assertFalse(((Switch) settings.findViewById(R.id.in_call)).isChecked());
        assertTrue(((Switch) settings.findViewById(R.id.out_call)).isChecked());
    }
}
