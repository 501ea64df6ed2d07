package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK (sign-in service, not rebuilt): nothing to initialise. */
public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
