// Stand-in for the ad service's SDK (not served here).
package com.google.android.gms.ads.initialization;

/**
 * Empty here, while the SDK's interface reports the status of each adapter.
 */
public interface InitializationStatus {
}
