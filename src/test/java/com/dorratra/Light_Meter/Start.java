/*
 * Runs Home by hand rather than checking it. After the warm-up it sends the readings from the lux
 * property, prints the values on screen and writes a PNG of the window. NATIVE graphics mode lets
 * drawing produce real pixels.
 */
package com.dorratra.Light_Meter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: launches Home with Robolectric's sensor shadow as the light sensor, sends it the lux
 * readings given as -Dlux=..., prints what the screen shows and saves it as target/light-meter.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends HomeTestBase {
    @Test
    public void run() throws Exception {
        launch(true);
        // Waiting past the two-second warm-up lets the readings also set min.
        idle(2000);
        // Commas or whitespace separate values, so -Dlux="50, 300" gives 50 and 300. An unset
        // property yields one empty string, skipped below, and a non-number throws
        // NumberFormatException.
        for (String lux : System.getProperty("lux", "").split("[,\\s]+")) {
            if (!lux.isEmpty()) {
                send(Float.parseFloat(lux));
                System.out.println("reading " + lux + " lx");
            }
        }
        CircularProgressBar gauge = home.findViewById(R.id.circleProgressBar);
        System.out.println(text(R.id.date_test) + "\nlux " + text(R.id.lx_text_value) + "  fc " + text(R.id.fc_text_value)
                + "\ngauge " + text(R.id.Circular_LX_teaxt) + " of " + (int) gauge.getProgressMax()
                + "\nmax " + text(R.id.MaxValue_Text) + "  min " + text(R.id.MinValue_Text) + "  average " + text(R.id.AveValue_Text));
        // Lets layout and drawing posted after the last update run before the snapshot.
        idle(100);
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/light-meter.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved in target/light-meter.png");
    }
}
