/*
 * Reuses the STD code screen and only swaps in the international code array through codes().
 */
package com.prilavan.truemobile.callerlocator.blocker.mobilelocator;

import com.prilavan.truemobile.callerlocator.blocker.R;

/**
 * Lists international dialling codes, one "country - code" line each.
 */
public class ISDCodesFragment extends STDCodesFragment {

    @Override
    protected int codes() {
        return R.array.isd_codes;
    }
}
