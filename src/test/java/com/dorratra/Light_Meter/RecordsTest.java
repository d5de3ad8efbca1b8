/*
 * Tests Home's recording. Each reading taken while recording adds a database row; the record view
 * shows the rows in a table; clear-all empties both; and export writes a CSV under external
 * storage once write permission is granted. rows reads the database straight through the DAO, and
 * line joins one table line's cells with spaces.
 */
package com.dorratra.Light_Meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorratra.Light_Meter.db.MeterData;
import com.dorratra.Light_Meter.db.MeterDataDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class RecordsTest extends HomeTestBase {
    @Test
    public void recordAddsARowPerReadingUntilStopAndHintsOnce() {
        launch(true);
        click(R.id.recordBtn);
        assertEquals("Stop", text(R.id.recordBtn));
        // The first Rec click shows a tooltip hint, the latest popup of the application.
        PopupWindow tooltip = shadowOf(home.getApplication()).getLatestPopupWindow();
        assertEquals("CLick to View!", ((TextView) tooltip.getContentView()).getText().toString());
        assertTrue(tooltip.isShowing());
        // 107.64 lux is exactly 10 foot-candles, which gives the fc check a round value.
        send(107.64f);
        click(R.id.recordBtn);
        assertEquals("Rec", text(R.id.recordBtn));
        // Recording is off again, so this reading adds no row.
        send(50);
        List<MeterData> rows = rows();
        assertEquals(1, rows.size());
        assertEquals(107.64f, rows.get(0).getLux(), 0);
        assertEquals(10.0, rows.get(0).getFc(), 1e-6);
        // time has two parts joined by a comma and a space: three two-digit groups, then a 12-hour
        // clock time with AM or PM.
        assertTrue(rows.get(0).getTime().matches("\\d\\d:\\d\\d:\\d\\d, \\d{1,2}:\\d\\d:\\d\\d (AM|PM)"));
        // Three seconds on, the tooltip has hidden itself.
        idle(3000);
        assertFalse(tooltip.isShowing());
        click(R.id.recordBtn);
        // A later Rec click shows no new tooltip; the latest popup is still the first one.
        assertSame(tooltip, shadowOf(home.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void recordViewOpensTheTableAndDisableDilogClosesIt() {
        launch(true);
        click(R.id.recordBtn);
        send(107.64f);
        click(R.id.record_view);
        View panel = home.findViewById(R.id.recorded_data_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("No Time Lux F-C", line(0));
        assertEquals("1 " + rows().get(0).getTime() + " 107.64 10.0", line(1));
        send(40);
        assertEquals("2", line(2).split(" ")[0]);
        click(R.id.disableDilog);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void clearAllEmptiesTheTableAndRestartsIds() {
        launch(true);
        click(R.id.recordBtn);
        send(1, 2, 3);
        click(R.id.clearAllBtn);
        // Only the header line remains.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.data_table)).getChildCount());
        assertEquals(0, rows().size());
        send(4);
        // The next row after clearing gets id 1 again, so the id count restarted along with the
        // rows.
        assertEquals(1, rows().get(0).getId());
    }

    @Test
    public void exportAsksForStorageThenWritesTheCsv() throws Exception {
        launch(true);
        click(R.id.recordBtn);
        send(107.64f);
        File folder = new File(Environment.getExternalStorageDirectory(), "Light Meter");
        click(R.id.exportDataBtn);
        // Without the permission, the first export only requests it and creates no folder.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(folder.exists());
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.exportDataBtn);
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        // The name pattern is "Light Meter", three two-digit groups, a 12-hour time with dashes,
        // and then .csv.
        assertTrue(files[0].getName().matches("Light Meter \\d\\d-\\d\\d-\\d\\d \\d{1,2}-\\d\\d-\\d\\d (AM|PM)\\.csv"));
        List<String> csv = Files.readAllLines(files[0].toPath());
        assertEquals("id,time,lux,fc", csv.get(0));
        // The time is quoted because it holds a comma. The lux is checked only to 107.6, since its
        // float text may carry further digits.
        assertTrue(csv.get(1).startsWith("1,\"" + rows().get(0).getTime() + "\",107.6"));
        assertEquals(2, csv.size());
        assertEquals("Exported", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    private List<MeterData> rows() {
        return MeterDataDatabase.getDbInstance(home).meterDataDao().getMeterData();
    }

    private String line(int index) {
        // Each child of data_table is one line, and each child of a line is a TextView cell.
        ViewGroup line = (ViewGroup) ((ViewGroup) home.findViewById(R.id.data_table)).getChildAt(index);
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < line.getChildCount(); i++) {
            cells.append(i == 0 ? "" : " ").append(((TextView) line.getChildAt(i)).getText());
        }
        return cells.toString();
    }
}
