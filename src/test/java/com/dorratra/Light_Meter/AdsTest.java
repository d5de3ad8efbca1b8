/*
 * Checks when Home shows interstitials. InterstitialAd.show logs once under the InterstitialAd
 * tag, so the log count is the number shown.
 */
package com.dorratra.Light_Meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends HomeTestBase {
    @Test
    public void interstitialsShowAfterTenSecondsAndOnceOnTheNextResume() {
        launch(true);
        // Nine seconds after launch nothing has shown; the tenth second brings the first ad.
        idle(9000);
        assertEquals(0, shown());
        idle(1000);
        assertEquals(1, shown());

        controller.pause().stop();
        // Stopping leaves work queued on the main looper; idle(0) runs it before the restart,
        // which then shows the second ad.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        idle(0);
        controller.restart().resume();
        assertEquals(2, shown());
        assertEquals(1, new TinyDB(home).getInt("sInterstitialRequest"));

        controller.pause().stop();
        // After the second ad, a stop queues nothing more.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    private int shown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }
}
