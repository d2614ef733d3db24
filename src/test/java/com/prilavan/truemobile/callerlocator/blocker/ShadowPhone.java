// Stands in for the phone's telephony service: TelephonyManager's hidden getITelephony() hands back a phone
// that counts the calls it ends.
package com.prilavan.truemobile.callerlocator.blocker;

import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

@Implements(TelephonyManager.class)
public class ShadowPhone extends ShadowTelephonyManager {
    /**
     * getITelephony() hands out a new Phone on each call, so the count lives in a static field
     * rather than in an instance.
     */
    public static class Phone implements ITelephony {
        public static int ended;

        public void silenceRinger() {
        }

        public boolean endCall() {
            // Counts the call as ended and reports success; nothing here resets ended, so it keeps
            // growing across calls and across tests that share this class.
            ended++;
            return true;
        }
    }

    @Implementation
    protected static ITelephony getITelephony() {
        return new Phone();
    }
}
