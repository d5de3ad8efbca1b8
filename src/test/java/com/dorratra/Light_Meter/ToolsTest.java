/*
 * Tests Home's tools: reset, the set-max dialog for the gauge, calibration, the overflow menu's
 * intents and the exit prompt on back. openDialog clicks a button and returns the latest dialog
 * shown. pickMenuItem opens the menu popup, clicks an item by position and returns the activity
 * Home then started.
 */
package com.dorratra.Light_Meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ToolsTest extends HomeTestBase {
    @Test
    public void resetZerosFreezesReseedsMinAndShowsInterstitial() {
        launch(true);
        // The warm-up comes first, so 300 seeds min and 100 then lowers it.
        idle(2000);
        send(300, 100);
        // Reset zeroes the fields, freezes the meter and shows one interstitial, counted by its
        // log line.
        click(R.id.button_Reset);
        assertEquals("00", text(R.id.MaxValue_Text));
        assertEquals("00", text(R.id.MinValue_Text));
        assertEquals("00.00", text(R.id.lx_text_value));
        assertEquals("Start", text(R.id.button_Start_Freez));
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // Still frozen after the reset, so this reading is ignored.
        send(40);
        assertEquals("00.00", text(R.id.lx_text_value));
        click(R.id.button_Start_Freez);
        // After starting again, the first reading seeds min anew: 500 replaces it even though it
        // lies above the old 100.
        send(500);
        assertEquals("500", text(R.id.MinValue_Text));
    }

    @Test
    public void setMaxFixesTheGaugeUntilAutoOrClose() {
        launch(true);
        CircularProgressBar gauge = home.findViewById(R.id.circleProgressBar);
        Dialog dialog = openDialog(R.id.setMax);
        // With the field empty, a toast refuses the value and the dialog stays open.
        dialog.findViewById(R.id.setButton).performClick();
        assertEquals("Enter Correct Value ", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.timerEditText)).setText("80");
        dialog.findViewById(R.id.setButton).performClick();
        assertFalse(dialog.isShowing());
        // With max fixed at 80, a reading of 50 keeps the gauge at 80 rather than its automatic
        // 100.
        send(50);
        assertEquals(80f, gauge.getProgressMax(), 0);
        // Both the auto button and the close button put the gauge back in auto mode with the same
        // toast, so 50 gets 100 again.
        for (int auto : new int[] {R.id.auto_btn, R.id.closeBtn}) {
            dialog = openDialog(R.id.setMax);
            ((EditText) dialog.findViewById(R.id.timerEditText)).setText("80");
            dialog.findViewById(R.id.setButton).performClick();
            openDialog(R.id.setMax).findViewById(auto).performClick();
            assertEquals("Progress indicator set in auto mode. ", ShadowToast.getTextOfLatestToast());
            send(50);
            assertEquals(100f, gauge.getProgressMax(), 0);
        }
    }

    @Test
    public void calibrateZeroesAgainstTheRawReadingAndResetClearsIt() {
        launch(true);
        send(35);
        // Calibrating takes the last reading, 35, as the offset to subtract.
        openDialog(R.id.calibrate).findViewById(R.id.setbtn).performClick();
        send(120);
        // 120 − 35 = 85.
        assertEquals("85.00", text(R.id.lx_text_value));
        send(20);
        // 20 − 35 falls below zero and shows as 0.00.
        assertEquals("0.00", text(R.id.lx_text_value));
        // Reset drops the offset, so 20 shows as 20.00.
        openDialog(R.id.calibrate).findViewById(R.id.resetbtn).performClick();
        send(20);
        assertEquals("20.00", text(R.id.lx_text_value));
        Dialog dialog = openDialog(R.id.calibrate);
        dialog.findViewById(R.id.closeBtn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuItemsStartTheirIntents() {
        launch(true);
        // Items 0 to 3 open a store page, a share chooser, a market link and a developer page.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.light_meter_pro", pickMenuItem(0).getDataString());
        Intent share = pickMenuItem(1);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Share using", share.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps a send intent whose text begins with this phrase.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith("Want to Measure Light"));
        assertEquals("market://details?id=com.dorratra.Light_Meter", pickMenuItem(2).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=SampleStudio", pickMenuItem(3).getDataString());

        String page = "https://play.google.com/store/apps/details?id=com.dorratra.Light_Meter";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // From here on, starting an intent that no activity handles throws; only the web page has
        // a handler, and item 2 ends with it.
        shadowOf(home.getApplication()).checkActivities(true);
        assertEquals(page, pickMenuItem(2).getDataString());
    }

    @Test
    public void backAsksBeforeExit() {
        launch(true);
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and leaves Home running.
        dialog.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_negative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // The positive button finishes Home.
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        assertTrue(home.isFinishing());
    }

    private Dialog openDialog(int button) {
        click(button);
        // The dialog the click opened is taken to be the latest one shown.
        return ShadowDialog.getLatestDialog();
    }

    private Intent pickMenuItem(int position) {
        click(R.id.dot_imageView);
        ListView items = (ListView) shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        // The view may be null; only the position and id reach the item-click listener.
        items.performItemClick(null, position, position);
        // Takes and removes the next started intent, so each call sees a new one.
        return shadowOf(home).getNextStartedActivity();
    }
}
