// Stand-in for the ad service's SDK (not served here): no network, no ads; it only lets Home's ad code run.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener runs at once, before initialize returns, while the SDK reports completion
        // later, once it has started.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
