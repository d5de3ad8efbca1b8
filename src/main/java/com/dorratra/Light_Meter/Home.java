/*
 * Runs a light meter screen: it reads the ambient light sensor and shows each reading in lux and
 * foot-candles. The reading also drives a circular gauge and running max, min and average cards,
 * and readings can be logged to a local database, listed in a table and exported as CSV. onCreate
 * wires the views and builds a single SensorEventListener, which the Start/Freez button, Reset,
 * calibration, onStop and onRestart register and unregister, with start_freez deciding whether
 * onRestart resumes it. The listener shares fields with the dialogs: calib offsets readings,
 * setMaxStatus and setMaxValue choose the gauge range, record turns on logging, and
 * Start_Reading_Min_Value gates the minimum card. Interstitial ads are loaded in onCreate and
 * onStop and shown on Reset, ten seconds after creation, and on resume.
 */
package com.dorratra.Light_Meter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cl.jesualex.stooltip.Position;
import cl.jesualex.stooltip.Tooltip;

import com.dorratra.Light_Meter.db.MeterData;
import com.dorratra.Light_Meter.db.MeterDataDatabase;
import com.dorratra.Light_Meter.utils.CSVWriter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;

import ir.androidexception.datatable.DataTable;
import ir.androidexception.datatable.model.DataTableHeader;
import ir.androidexception.datatable.model.DataTableRow;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Home extends AppCompatActivity {
    Context context = this;
     private int REQUEST_CODE = 11 ;

    /**
     * start_freez is 1 while the meter runs, with the light listener registered while the screen
     * is shown, and 0 while frozen.
     * Start_Reading_Min_Value is 0 during warm-up, 1 when the next reading seeds the minimum, and
     * 2 while the minimum is tracked.
     */
    int start_freez = 1, Start_Reading_Min_Value =0, RequestUpdate =1;
    /**
     * calib is added to every raw reading; comp holds the latest raw reading, so calibration can
     * set calib to its negative and zero the meter at the current light level.
     */
    float calib = 0.0f, comp = 0.0f;
    /**
     * setMaxStatus 0 lets the gauge pick its own range from the reading; 1 pins the gauge maximum
     * to setMaxValue, which the set-max dialog overwrites.
     */
    int setMaxStatus =0, setMaxValue =80 ;
    /**
     * While true, every sensor event inserts a row into the database and refreshes the
     * recorded-data table.
     */
    boolean record = false ;
    /**
     * Set once the recording hint has been shown; it lives only as long as this activity instance.
     */
    private boolean tooltip = false;
ImageView record_view;
View recorded_data_layout ;
//defining module level fields
MeterDataDatabase db ;
/**ads*/

    private AdView mAdView;
    /**
     * Loaded in onCreate and shown by Reset and by the ten-second timer; it stays null until its
     * load callback fires, so every show is guarded by a null check.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Loaded in onStop and shown in onResume, so it can only appear after the screen has been
     * hidden and shown again.
     */
    private InterstitialAd sInterstitialAd;
    /**
     * Key-value store used to remember, under "sInterstitialRequest", whether the resume-time
     * interstitial has already been shown.
     */
    TinyDB tinyDB ;
    SensorManager sensorManager;
    Sensor lightSensor;
    SensorEventListener lightSensorListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tinyDB = new TinyDB(this);

        // Clearing the translucent status flag and drawing system bar backgrounds lets
        // setStatusBarColor take effect; without both flags the color call has no visible result.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.blue));

        // The database handle is taken from the application context so it is not tied to this
        // activity; the listener, the table view, the export and Clear All all use it.
        db = MeterDataDatabase.getDbInstance(this.getApplicationContext());

        //AD Configuration

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The same request object is passed to the banner and to the interstitial load below.
        mAdView.loadAd(adRequest);

        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }


                });

        //Assigning ID's of each view

        ImageView dot_imageView = findViewById(R.id.dot_imageView);
        TextView DateText =  findViewById(R.id.date_test);
        final TextView Lux_Teaxt_Value =  findViewById(R.id.lx_text_value);
        final TextView FC_Teaxt_Value =  findViewById(R.id.fc_text_value);
        final Button button_Start_Freez = findViewById(R.id.button_Start_Freez);
        Button button_Reset=findViewById(R.id.button_Reset);
        final CircularProgressBar circleProgressBar= findViewById(R.id.circleProgressBar);
        final TextView Circular_LX_Teaxt=  findViewById(R.id.Circular_LX_teaxt);
        // min and max cards
        final TextView  MaxValue_Text=  findViewById(R.id.MaxValue_Text);
        final TextView  MinValue_Text=  findViewById(R.id.MinValue_Text);
        final TextView  AveValue_Text=  findViewById(R.id.AveValue_Text);
        // Calibrate set max and record imageVIEW
        ImageView calibrate_ImageView=  findViewById(R.id.calibrate);
        ImageView setMax_ImageView=  findViewById(R.id.setMax);
        Button record_Btn=  findViewById(R.id.recordBtn);

        //for 3 dot menu click
        dot_imageView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View v) {

                // The popup is anchored to the three-dot image and built from the menu resource
                // each time it is tapped.
                PopupMenu popupMenu  = new PopupMenu(Home.this,dot_imageView);
                popupMenu.getMenuInflater().inflate(R.menu.menu, popupMenu.getMenu());
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        // Every branch, and the fall-through for an unknown item, reports the
                        // click as handled by returning true.
                        switch (menuItem.getItemId()){

                            case R.id.Pro_Version:
                                // Opens the store listing URL in whatever app handles ACTION_VIEW;
                                // no fallback is set up if none does.
                                Intent startLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.light_meter_pro"));
                                startActivity(startLink);
                                return true;

                            case R.id.Share:
                                Share();
                                return true;

                            case R.id.Rate_US:
                                rateApp();
                                return true;

                            case R.id.Related_App:
                                Intent startLi = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"));
                                startActivity(startLi);
                                return true;
                        }

                        return true;
                    }
                });

            }
        });

        // getting current system time
        DateText.setText(GetDate());

        // Defining Sensor Manager
        // Getting Instance of Sensor Manager 'by passing Context'
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        //Get the By passing sensor type in this case it is TYPE_LIGHT

        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        //check if light sensor exist or not
        if (lightSensor == null) {

            // Only a message is shown; setup continues, and the listener is still created and
            // registered below.
            Toast.makeText(this,"The device has no light sensor !",Toast.LENGTH_SHORT).show();

        }

        // for max. min. Reading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Start_Reading_Min_Value =1;
            }
        }, 2000);

        lightSensorListener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {

                // The calibration offset is applied first and the result clamped at zero, so a
                // negative offset can never show a negative value. Example: raw 30 with calib
                // -42.5 gives -12.5, which is shown as 0.
                float lux = event.values[0]+calib;
                if(lux <0){
                    lux = 0;
                }
                // The unadjusted value is kept so a later calibration tap can zero against it.
                comp = event.values[0];
                @SuppressLint("DefaultLocale") String lux_to_text_Value= String.format("%.2f",lux);
                Lux_Teaxt_Value.setText(lux_to_text_Value);

                // Converts lux to foot-candles by dividing by 10.764. Example: 107.64 lux gives
                // 10.00 fc.
                double fc=lux/10.764;

                //operation to implement when sensor value changes
                @SuppressLint("DefaultLocale") String fc_to_text_Value= String.format("%.2f",fc);

                FC_Teaxt_Value.setText(fc_to_text_Value); //fc_Value



                // Circular Progress Bar Work
                @SuppressLint("DefaultLocale") String lux_to_Int=String.format("%.0f",lux);
                Circular_LX_Teaxt.setText(lux_to_Int);
                // With a fixed maximum from the dialog, a reading above it simply exceeds the
                // gauge range.
                if(setMaxStatus == 1) {
                    circleProgressBar.setProgress(Integer.parseInt(lux_to_Int));
                    circleProgressBar.setProgressMax(setMaxValue);
                }
                else {
                    // In auto mode the gauge maximum is the first band ceiling that is at least
                    // the rounded reading. The bands step by 300 up to 3000, then by 1000 up to
                    // 10000, then by 10000 up to 40000, and 50000 covers everything above.
                    // Overlapping bounds are settled by the first matching branch. Example: 250
                    // gives 300, 3500 gives 4000, 100 gives 100, and 45000 gives 50000.
                    if(setMaxStatus ==0) {
                        circleProgressBar.setProgress(Integer.parseInt(lux_to_Int));
                        if (Integer.valueOf(lux_to_Int) <= 100) {
                            circleProgressBar.setProgressMax(100);
                        } else if (Integer.valueOf(lux_to_Int) >= 100 && Integer.valueOf(lux_to_Int) <= 300) {
                            circleProgressBar.setProgressMax(300);
                        } else if (Integer.valueOf(lux_to_Int) >= 300 && Integer.valueOf(lux_to_Int) <= 600) {
                            circleProgressBar.setProgressMax(600);
                        } else if (Integer.valueOf(lux_to_Int) >= 600 && Integer.valueOf(lux_to_Int) <= 900) {
                            circleProgressBar.setProgressMax(900);
                        } else if (Integer.valueOf(lux_to_Int) >= 900 && Integer.valueOf(lux_to_Int) <= 1200) {
                            circleProgressBar.setProgressMax(1200);
                        } else if (Integer.valueOf(lux_to_Int) >= 1200 && Integer.valueOf(lux_to_Int) <= 1500) {
                            circleProgressBar.setProgressMax(1500);
                        }else if (Integer.valueOf(lux_to_Int) >= 1500 && Integer.valueOf(lux_to_Int) <= 1800) {
                            circleProgressBar.setProgressMax(1800);
                        }else if (Integer.valueOf(lux_to_Int) >= 1800 && Integer.valueOf(lux_to_Int) <= 2100) {
                            circleProgressBar.setProgressMax(2100);
                        }else if (Integer.valueOf(lux_to_Int) >= 2100 && Integer.valueOf(lux_to_Int) <= 2400) {
                            circleProgressBar.setProgressMax(2400);
                        }else if (Integer.valueOf(lux_to_Int) >= 2400 && Integer.valueOf(lux_to_Int) <= 2700) {
                            circleProgressBar.setProgressMax(2700);
                        }else if (Integer.valueOf(lux_to_Int) >= 2700 && Integer.valueOf(lux_to_Int) <= 3000) {
                            circleProgressBar.setProgressMax(3000);
                        }else if  (Integer.valueOf(lux_to_Int) >= 3000 && Integer.valueOf(lux_to_Int) <= 4000) {
                            circleProgressBar.setProgressMax(4000);
                        }else if (Integer.valueOf(lux_to_Int) >= 4000 && Integer.valueOf(lux_to_Int) <= 5000) {
                            circleProgressBar.setProgressMax(5000);
                        }else if (Integer.valueOf(lux_to_Int) >= 5000 && Integer.valueOf(lux_to_Int) <= 6000) {
                            circleProgressBar.setProgressMax(6000);
                        }else if (Integer.valueOf(lux_to_Int) >= 6000 && Integer.valueOf(lux_to_Int) <= 7000) {
                            circleProgressBar.setProgressMax(7000);
                        }else if (Integer.valueOf(lux_to_Int) >= 7000 && Integer.valueOf(lux_to_Int) <= 8000) {
                            circleProgressBar.setProgressMax(8000);
                        }else if (Integer.valueOf(lux_to_Int) >= 8000 && Integer.valueOf(lux_to_Int) <= 9000) {
                            circleProgressBar.setProgressMax(9000);
                        }else if  (Integer.valueOf(lux_to_Int) >= 9000 && Integer.valueOf(lux_to_Int) <= 10000) {
                            circleProgressBar.setProgressMax(10000);
                        } else if  (Integer.valueOf(lux_to_Int) >= 10000 && Integer.valueOf(lux_to_Int) <= 20000) {
                            circleProgressBar.setProgressMax(20000);
                        }else if  (Integer.valueOf(lux_to_Int) >= 20000 && Integer.valueOf(lux_to_Int) <= 30000) {
                            circleProgressBar.setProgressMax(30000);
                        }else if  (Integer.valueOf(lux_to_Int) >= 30000 && Integer.valueOf(lux_to_Int) <= 40000) {
                            circleProgressBar.setProgressMax(40000);

                        }else {
                            circleProgressBar.setProgressMax(50000);
                        } }
                }





                //for max and min Value Start

                if(Integer.valueOf(lux_to_Int)> Integer.valueOf(String.valueOf(MaxValue_Text.getText()))){
                    MaxValue_Text.setText(lux_to_Int);//Max_Value
                }
                // State 1 copies the current reading straight into the minimum card, then moves to
                // state 2. The bound is far above any integer reading the card is compared with.
                if(Start_Reading_Min_Value ==1){
                    if(Integer.valueOf(lux_to_Int)< 100000000) {
                        MinValue_Text.setText(lux_to_Int);//Min_Value
                        Start_Reading_Min_Value=2;
                    }
                }
                else {
                    // In state 2 the card only moves down. In state 0, the warm-up, it is left
                    // untouched.
                    if(Start_Reading_Min_Value ==2){
                        if(Integer.valueOf(lux_to_Int)< (Integer.valueOf(MinValue_Text.getText().toString()))) {
                            MinValue_Text.setText(lux_to_Int);//Min_Value
                        }

                    }
                }

                // Both cards are parsed again after the updates above, so the average uses this
                // event's values.
                int max = Integer.parseInt(String.valueOf(MaxValue_Text.getText()));
                int min = Integer.parseInt(String.valueOf(MinValue_Text.getText()));
                // This is the midpoint of max and min, not a mean over readings, and it uses
                // integer division. Example: max 301 and min 40 give 170.
                int avg = (max + min)/2;
                AveValue_Text.setText(String.valueOf(avg)); // Ave_Value

                //If condition for Record On off
                Calendar calendar = Calendar.getInstance();
                // The logged time has day, month and two-digit year separated by colons, then the
                // 12-hour time with seconds and an AM/PM marker.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd:MM:yy, h:mm:ss a");
                String time = simpleDateFormat.format(calendar.getTime());

                // Each event received while recording adds a row and then rebuilds the whole table
                // from the database, so the table grows with the sensor's event rate.
                if (record) {


                    // The row is created with 0 as its id, along with the timestamp string, the
                    // clamped lux value and the unrounded foot-candle value.
                    db.meterDataDao().insert(new MeterData(0,time , lux, fc));
                    ShowRecordedData(Home.this);

                }

                // for max and min Value END

            }
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        //register sensor listener
        sensorManager.registerListener(lightSensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);




        button_Start_Freez.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Toggles between running and frozen. Freezing unregisters the listener, so the
                // displayed values stay as they were, and restarting registers it again.
                if(start_freez == 0){
                    button_Start_Freez.setText("Freez");
                    button_Start_Freez.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.Deep_Red)));
                    sensorManager.registerListener(lightSensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
                    start_freez =1;

                }
                else if(start_freez == 1){
                    button_Start_Freez.setText("Start");
                    button_Start_Freez.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.Deep_Green)));
                    sensorManager.unregisterListener(lightSensorListener);
                    start_freez =0;
                }

            }
        });

        // Reset clears every display, stops listening and leaves the meter frozen, so the user
        // must press Start to resume. Setting the min state to 1 means the first reading after
        // restart seeds the minimum, with no two-second warm-up.
        button_Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {




                //circular Bar

                circleProgressBar.setProgress(0);
                Lux_Teaxt_Value.setText("00.00");
                FC_Teaxt_Value.setText("00.00");

                MaxValue_Text.setText("00");
                MinValue_Text.setText("00");
                AveValue_Text.setText("00");

                Circular_LX_Teaxt.setText("00");
                sensorManager.unregisterListener(lightSensorListener);
                button_Start_Freez.setText("Start");
                button_Start_Freez.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.Deep_Green)));
                start_freez =0;
                Start_Reading_Min_Value=1;
                // An interstitial is shown on reset only if the onCreate load has completed.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Home.this);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }

            }

        });

        // The set-max dialog is built fresh on each tap. Closing it or pressing Auto returns the
        // gauge to automatic bands, and Set pins it to the typed value.
        setMax_ImageView.setOnClickListener(view -> {

            Dialog dialog = new Dialog(Home.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.set_max);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);
            ImageView   closeBtn = dialog.findViewById(R.id.closeBtn);
            closeBtn.setOnClickListener(view1 -> {
                setMaxStatus =0;
                Toast.makeText(Home.this, "Progress indicator set in auto mode. ", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            });

            Button   auto = dialog.findViewById(R.id.auto_btn);
            auto.setOnClickListener(view1 -> {
                setMaxStatus =0;
                Toast.makeText(Home.this, "Progress indicator set in auto mode. ", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            });
            EditText timerEditText = dialog.findViewById(R.id.timerEditText);
            Button  setButton = dialog.findViewById(R.id.setButton);
            setButton.setOnClickListener(view1 -> {
                // Only blank input is rejected here. Anything else goes straight to
                // Integer.parseInt.
                if(timerEditText.getText().toString().trim().equals("")){
                    Toast.makeText(Home.this, "Enter Correct Value ", Toast.LENGTH_SHORT).show();
                }else {

                    // The value takes effect on the next sensor event, because the listener reads
                    // setMaxValue each time.
                    setMaxValue =Integer.parseInt(String.valueOf(timerEditText.getText()));
                    setMaxStatus =1;
                    dialog.dismiss();
                }
            });
            dialog.show();
        });

        // Toggles logging on and off. The listener checks record on every event, so the change
        // applies to the next reading.
        record_Btn.setOnClickListener(view -> {
            if(!record){
                record = true;
                record_Btn.setText("Stop");
                record_Btn.setBackgroundColor(ContextCompat.getColor(this, R.color.Deep_Red));

                    // show the hint only the first time recording starts
                    if (!tooltip){
                        // record_view is assigned further down in onCreate, but this click can
                        // only happen after onCreate has returned, so the anchor is set by then.
                        // The hint hides itself after 3000 ms or when tapped.
                        Tooltip.on(record_view)
                                .text("CLick to View!")
                                .iconStart(android.R.drawable.ic_dialog_info)
                                .iconStartSize(30, 30)
                                .color(ContextCompat.getColor(this,R.color.Blue_Sky))
                                .border(0, 0)
                                .clickToHide(true)
                                .corner(15)
                                .position(Position.BOTTOM)
                                .show( 3000 );
                        tooltip = true;
                    }

            }else {
                record = false;
                record_Btn.setText("Rec");
                record_Btn.setBackgroundColor(ContextCompat.getColor(this, R.color.Green));

            }
        });

        calibrate_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The calibration dialog offers Set, which zeroes at the current light level, and
                // Reset, which removes the offset.
                Dialog dialog = new Dialog(Home.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.calibrate);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);
                ImageView   closeBtn = dialog.findViewById(R.id.closeBtn);
                closeBtn.setOnClickListener(view1 -> {
                    dialog.dismiss();
                });
                Button  setBtnCalibrate = dialog.findViewById(R.id.setbtn);
                setBtnCalibrate.setOnClickListener(view1 -> {
                    // Uses the last raw reading, so after this the current light reads about 0.
                    // Example: a raw reading of 42.5 gives calib -42.5, and a later raw 100 then
                    // shows 57.5.
                    calib =  0-comp;
                    // Unregistering and registering again restarts delivery so the new offset
                    // shows on the next event. This happens even when the meter is frozen, which
                    // resumes listening without updating start_freez or the button text.
                    sensorManager.unregisterListener(lightSensorListener);
                    sensorManager.registerListener(lightSensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
                    dialog.dismiss();
                });
                Button  resetBtnCalibrate = dialog.findViewById(R.id.resetbtn);
                resetBtnCalibrate.setOnClickListener(view1 -> {
                    // Resetting the offset to 0 makes readings equal the raw sensor value again.
                    calib = 0;
                    sensorManager.unregisterListener(lightSensorListener);
                    sensorManager.registerListener(lightSensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
                    dialog.dismiss();
                });

                dialog.show();
            }
        });

        // RECORDED DATA
        record_view = findViewById(R.id.record_view);
        recorded_data_layout = findViewById(R.id.recorded_data_layout);



        // Tapping toggles the recorded-data panel and swaps the icon. The table is rebuilt from
        // the database each time the panel opens, so it shows rows stored while it was hidden.
        record_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (recorded_data_layout.getVisibility() == View.GONE){
                    recorded_data_layout.setVisibility(View.VISIBLE);
                    record_view.setImageResource(R.drawable.view_record_on_click);
                    ShowRecordedData(Home.this);

                }
                else if (recorded_data_layout.getVisibility() == View.VISIBLE){
                    recorded_data_layout.setVisibility(View.GONE);
                    record_view.setImageResource(R.drawable.view_record_off_click);
                }
            }
        });

        // Tapping this layout only closes the recorded-data panel if it is open.
        LinearLayout disableDilog=findViewById(R.id.disableDilog);
        disableDilog.setOnClickListener(view -> {
            if (recorded_data_layout.getVisibility() == View.VISIBLE){
                recorded_data_layout.setVisibility(View.GONE);
                record_view.setImageResource(R.drawable.view_record_off_click);
            }
        });

        Button clearAllBtn = findViewById(R.id.clearAllBtn);
        clearAllBtn.setOnClickListener(view -> {

            // Deletes all rows and restarts the id counter before the table is redrawn empty.
            truncateTable(context,db.getOpenHelper(),"MeterData");
            ShowRecordedData(Home.this);

        });

        Button exportDataBtn =  findViewById(R.id.exportDataBtn);
        // Export writes the whole MeterData table, column names first, into a CSV file under a
        // folder named after the app label in external storage.
        exportDataBtn.setOnClickListener(view -> {

            // When permission is missing, this tap only requests it and does not export.
            if (ContextCompat.checkSelfPermission(Home.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                // Uses request code 101. The result is not handled here, so the user has to tap
                // Export again once permission is granted.
                ActivityCompat.requestPermissions(Home.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);

            }
            else {


                Calendar calendar2 = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MM-yy");
                String date2 = simpleDateFormat2.format(calendar2.getTime());
                SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("h-mm-ss a");
                String time3 = simpleDateFormat3.format(calendar2.getTime());
                final String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
                // The file name is the app label, the date as dd-MM-yy and the time as h-mm-ss
                // with an AM/PM marker, separated by spaces. Colons are avoided in these patterns,
                // unlike the logged timestamps.
                String csvName = appName+" "+date2+" "+time3;

                File root = new File(Environment.getExternalStorageDirectory(), appName);

                if (!root.exists()){
                    // Creates the app folder and any missing parents; the return value is not
                    // checked.
                    root.mkdirs();
                }

                File csvFile = new File(root, csvName+".csv");
                CSVWriter csvWriter = null;
                Cursor curCSV = null;

                try {

                    csvFile.createNewFile();

                    csvWriter = new CSVWriter(new FileWriter(csvFile));

                    // Reads through the database handle rather than the DAO, so every column of
                    // the table ends up in the file in table order.
                    curCSV = db.query("SELECT * FROM MeterData",null);
                    csvWriter.writeNext(curCSV.getColumnNames());

                    while (curCSV.moveToNext()){
                        String[] arrStr = new String[curCSV.getColumnCount()];
                        // Every column is read as a string, so numbers are written as SQLite's
                        // text form of the stored value.
                        for (int i = 0; i<curCSV.getColumnCount(); i++){
                            arrStr[i] = curCSV.getString(i);
                        }
                        csvWriter.writeNext(arrStr);
                    }

                    csvWriter.close();
                    curCSV.close();
                    Log.e("test", "Exported" );

                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("Exported");

                    // The confirmation always shows the same fixed folder text, whatever path root
                    // actually resolved to.
                    final AlertDialog.Builder exported_alert = alert.setMessage("Local Drive/Light Meter/").
                            setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {


                                }
                            });

                    exported_alert.create().show();



                }
                catch (Exception sqlEx){
                    Log.e("test", sqlEx.getMessage(), sqlEx);
                    if (curCSV != null) curCSV.close();
                    try { if (csvWriter != null) csvWriter.close(); } catch (Exception ignored) { }
                }
            }
        });

        // Schedules the one-time interstitial display ten seconds after creation.
        SohowAddAfter10s();
    }



    /**
     * Opens the database file directly by the helper's file name rather than through the helper,
     * deletes every row of the named table and sets its AUTOINCREMENT counter in sqlite_sequence
     * back to 0, so the next inserted row gets id 1. The table name is formatted into the SQL
     * text, while the sequence update binds it as a parameter.
     */
    public void truncateTable(Context context, SupportSQLiteOpenHelper openHelper, String tableName) {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(openHelper.getDatabaseName()), null);
        if (database != null) {
            database.execSQL(String.format("DELETE FROM %s;", tableName));
            database.execSQL("UPDATE sqlite_sequence SET seq = 0 WHERE name = ?;", new String[] {tableName});
            database.close();
        }
    }

    /**
     * Rebuilds the recorded-data table from scratch. The header columns have width weights 1, 3, 2
     * and 2, and each stored row becomes one table row. Lux is shown as stored, while foot-candles
     * are rounded to two places first. The DAO query runs on the calling thread, which is the UI
     * thread for the clicks and sensor events here.
     */
    void ShowRecordedData(Context context) {
        DataTable recoded_data = findViewById(R.id.data_table);
        DataTableHeader header = new DataTableHeader.Builder()
                .item("No", 1)
                .item("Time", 3)
                .item("Lux", 2)
                .item("F-C",2)
                .build();


        ArrayList<DataTableRow> rows = new ArrayList<>();


        List<MeterData> meterData= db.meterDataDao().getMeterData();

        for (int i = 0; i < meterData.size(); i++) {
            DataTableRow row = new DataTableRow.Builder()
                    .value(String.valueOf(meterData.get(i).getId()))
                    .value(String.valueOf(meterData.get(i).getTime()))
                    .value(String.valueOf(meterData.get(i).getLux()))
                    .value(String.valueOf(round(meterData.get(i).getFc(),2)))
                    .build();
            rows.add(row);
        }

        recoded_data.setHeader(header);
        recoded_data.setRows(rows);
        recoded_data.inflate(context);

    }

    /**
     * Rounds to a given number of decimal places by scaling, rounding to a long and scaling back.
     * Example: 10.7563 with places 2 becomes 1075.63, which rounds to 1076 and gives 10.76.
     * Negative places throw IllegalArgumentException.
     */
    public double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }



    @Override
    protected void onStop() {


        // The second interstitial is loaded only while the stored flag reads 0. onResume writes 1
        // once that ad has been shown, so later stops skip the load.
        if( tinyDB.getInt("sInterstitialRequest")== 0) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });

            InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The sInterstitialAd reference will be null until
                            // an ad is loaded.
                            sInterstitialAd = interstitialAd;
                        }


                    });

        }
        // The light listener is released while the screen is hidden; onRestart registers it
        // again unless the meter is frozen.
        sensorManager.unregisterListener(lightSensorListener);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Listening resumes only if the meter was running; a frozen meter stays frozen after
        // returning to the screen.
        if (start_freez == 1) {
            sensorManager.registerListener(lightSensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // onResume also runs on first launch, before any onStop has loaded this ad, so it is null
        // then and only the log line runs.
        if (sInterstitialAd != null) {
            sInterstitialAd.show(this);
            tinyDB.putInt("sInterstitialRequest",1);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

    }

 //Share Code
    void Share(){

        // Sends a fixed plain-text message with the store link through the system share chooser.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String shareBodyText = "Want to Measure Light Near you?? Download this app from Playstore: https://play.google.com/store/apps/details?id=com.example.Light_Meter";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }


    /**
     * Tries the market: scheme first. If no app handles it, startActivity throws
     * ActivityNotFoundException and the https store page is opened instead.
     */
    public void rateApp() {
        try {
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url) {
        // Builds the URL as the given base, "?id=" and this app's package name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task rather than inside this one.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }


    // Programs to set date function in a TextView
    public String GetDate(){
        Calendar calendar = Calendar.getInstance();
        // Formats today as the abbreviated weekday, abbreviated month, day of month and four-digit
        // year, in the device's default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, MMM d, yyyy");
        return simpleDateFormat.format(calendar.getTime());
    }

    public void SohowAddAfter10s(){



        // The delayed task runs once on the main thread, 10000 ms after onCreate. If the ad has
        // not loaded by then, nothing is shown and no retry is scheduled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(Home.this);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
            }
        }, 10000);

    }



    @Override
    public void onBackPressed() {
        // Back does not close the screen directly: a non-cancelable confirmation dialog appears,
        // Exit finishes the activity and Cancel only dismisses the dialog.
        new MaterialDialog.Builder(this)
                .setAnimation(R.raw.exit)
                .setTitle("Exit?")
                .setMessage("Are you sure! want to Exit?")
                .setCancelable(false)
                .setPositiveButton("Exit", R.drawable.arrow_forward, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialogInterface, int which) {
                        Home.this.finish();
                    }
                })
                .setNegativeButton("Cancel", R.drawable.ic_baseline_close_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();

                    }
                })
                .build().show();
    }


}
