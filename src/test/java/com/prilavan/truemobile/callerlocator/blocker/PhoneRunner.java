// Stands in for the phone's telephony service, with ShadowPhone: leaves the app's ITelephony (stubs/) and
// the stand-in phone to the test class path, so that PhoneCallReceiver's endCall() reaches them.
package com.prilavan.truemobile.callerlocator.blocker;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class PhoneRunner extends RobolectricTestRunner {
    /**
     * JUnit creates the runner through this constructor, passing the test class.
     */
    public PhoneRunner(Class<?> c) throws InitializationError {
        super(c);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
        // doNotAcquireClass keeps Robolectric's sandbox loader from loading its own copies of
        // ITelephony and Phone, so the app's code, ShadowPhone and the test each see one class and
        // one static ended count.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m))
                .doNotAcquireClass("com.android.internal.telephony.ITelephony")
                .doNotAcquireClass(ShadowPhone.Phone.class.getName()).build();
    }
}
