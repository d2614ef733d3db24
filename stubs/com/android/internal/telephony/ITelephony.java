// Stand-in for the hidden platform interface com.android.internal.telephony.ITelephony as Android 9 and
// earlier declare it (SDK 35's has neither method); a device's telephony service implements it.
package com.android.internal.telephony;

public interface ITelephony {
    void silenceRinger();

    boolean endCall();
}
