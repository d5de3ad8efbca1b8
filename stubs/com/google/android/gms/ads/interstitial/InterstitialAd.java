// Stand-in for the ad service's SDK (not served here): every load hands a blank ad to the callback through the
// main looper, and showing it only logs that it was shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // A load never fails here: the ad unit and request are ignored and onAdLoaded always
        // follows on the main looper, while the SDK can report a failed load instead.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public void show(Activity activity) {
        Log.i("InterstitialAd", "shown");
    }
}
