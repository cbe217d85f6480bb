/*
 * Runs the main clock screen, which shows the time, a separate seconds field, the date, the next
 * alarm, the battery level and the weather, all drawn in one colour picked from colorArray.
 * onCreate chooses the layout from the saved rotation, finds the views, reads several
 * SharedPreferences files, tints the icons and wires the touch and click handlers. onResume reads
 * most of those settings again, so changes made in the settings screens show on return, and it
 * also reopens the camera and takes a wake lock, which onPause gives back. A background
 * CountDownRunner thread pushes the current second to the UI once a second until onDestroy
 * interrupts it. A double tap on the main layout switches the camera torch, and a vertical drag
 * sets the system screen brightness.
 */
package com.welnorel.digitalalarmclock;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * Registers itself as the location listener for the network and GPS providers; onLocationChanged
 * stores the fix and drops further updates.
 */
public class AlaramMainActivity extends AppCompatActivity implements LocationListener{
    /**
     * System brightness from 0 to 255, read once in onCreate through getScreenBrightness.
     */
    int brightness;
     /**
      * Hour from 0 to 23 and its am/pm label, both set once in onCreate; weatherFunction reads
      * them to choose between the weather glyph and the moon icon.
      */
     int hourOfDay;
     String ampm;
    /**
     * Open only between onCreate or onResume and the next onPause, and null outside that span;
     * parameters must be read again from each newly opened camera before use.
     */
    private Camera camera;
    private Bitmap mFinalBitmap,mFinalBitmap2,mFinalBitmap3,mFinalBitmap4;
    /**
     * Name of the preferences file that holds the "Positionid" colour index.
     */
    public static final String ColorPref = "ColorPreff";
    private int mColorCode ;
    private TextView weatherIcon,weather_temprature;
    TextView txtCurrentTime;
    Runnable myRunnableThread;
    Thread myThread = null;
    TextView day_txtview;
    DigitalClock time_txtview,dv;
    private TextView weather_description_tv;
    private Camera.Parameters parameters;
   Button torch;
    AnalogClock ac;
    boolean isFlashLightOn = false;
    private TextView cityname;
    private TextView wind_tv;
    ImageView sleepbtn_main;
   LinearLayout lin_weather_btn;
    ImageView bell;
    LinearLayout main;
    int curBrightnessValue;
    PowerManager.WakeLock wakeLock;
    /**
     * Touch coordinates in view pixels; the brightness steps read upy during a drag.
     */
    float downx = 0,downy = 0,upx=0,upy=0;
    String xCoord ,yCoord;

   SharedPreferences prefs;
    boolean checkconnectivity = true;
    SharedPreferences sharedPref , shareprefTime,shareprefTime2;
    SharedPreferences sharedpreferences;
    TextView chargtv;
    boolean showewather;
    TextView alaram_day,secounttv;
    /**
     * Tap counter: 1 after a first tap, 2 on a second tap inside the 250 ms window, then back to
     * 0.
     */
    int doubleclick = 0;
    /**
     * Kept across onPause so onResume can light the torch again on the newly opened camera.
     */
    int torchState = 0;
    String temp_unit = "c";
    ImageView weathericon_iv2;
    ImageView btn_moon;
    ImageView btn_setting;
    boolean tab;
    private Context mContext;
    Typeface weatherFont;
    /**
     * Theme colours as "#RRGGBB" strings for Color.parseColor; positionid indexes this array, so
     * it must be between 0 and 8.
     */
    String[] colorArray = {"#00d2ff", "#ff00ea", "#0024ff", "#ff0000","#30ff00","#ca9d26","#ff5a00","#ffff00","#ff0048"};
    LinearLayout rl;
    double lat,lng;
    /**
     * Coordinates as strings, passed to the weather task; these defaults are used when the
     * preferences hold no "lat" or "lng".
     */
    String lati1 = "59.334591";
    String lngi1 = "18.063240";
    /**
     * Starts at 3 but is replaced in onCreate by the stored "Positionid", whose default is 1.
     */
    int positionid= 3;
    SharedPreferences service_prefence;
    SharedPreferences.Editor serviceeditor;
    static StartAppAd startAppAd ;
    /**
     * Display flags read from "pref_display"; only the value "uncheck" hides the matching view, so
     * any other value keeps it shown.
     */
    String nextday="check";
    String day_tv_value="check",sec_checkboxvalue="check";
    /**
     * Read from "clock_rotation"; "Portrait" and "Landscape" each pick a layout and lock the
     * orientation.
     */
    String clockrotation = "Portrait";
    String alaram_time_selected;
    /**
     * windspeed holds the unit suffix from "wind_unit", and windapi the last raw wind string from
     * the weather callback, kept so onResume can redraw it in a new unit.
     */
    String windspeed;
    String windapi;
    Button nn;
    /**
     * Battery broadcasts carry the charge in the "level" extra, read as 0 when the extra is
     * absent; a level of 83 shows "Battery Level: 83%" in the current theme colour.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context arg0, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            chargtv.setText("Battery Level: " + Integer.toString(level) + "%");
            chargtv.setTextColor(Color.parseColor(colorArray[positionid]));
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised before its splash screen is shown, and both come before the
        // layout is set.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.USER_DEFINED)
                        .setCustomScreen(R.layout.activitysplash)
        );

        // The layout and the orientation lock are chosen together, so the view IDs found below
        // have to exist in both layouts.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        clockrotation = prefs.getString("clock_rotation","Portrait");
        if (clockrotation.equals("Portrait")) {
            setContentView(R.layout.activity_alaram_main);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if(clockrotation.equals("Landscape")){
            setContentView(R.layout.activity_alaram_main_landscape);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        startAppAd = new StartAppAd(this);
        mContext = getApplicationContext();
        // getScreenBrightness reads through mContext, which is why mContext is assigned on the
        // line above.
        brightness = getScreenBrightness();
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The thread starts before txtCurrentTime is found. doWork posts to the UI thread, which
        // is still busy in onCreate, so the first tick runs only after onCreate returns and the
        // field is set.
        myRunnableThread = new CountDownRunner();
        myThread= new Thread(myRunnableThread);
        myThread.start();

        txtCurrentTime = findViewById(R.id.textClock);

        rl=findViewById(R.id.screenlayout);
        // Hours 13 to 23 give "pm" and 0 to 12 give "am"; for example 15 gives pm, while 9 and 12
        // both give am because the test is strictly greater than 12.
        hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        if (hourOfDay > 12){
            ampm = "pm";
        }else{
            ampm = "am";
        }

        service_prefence = getSharedPreferences("service_prefences",Context.MODE_PRIVATE);
        serviceeditor = service_prefence.edit();
        // The "checkservice" value from "service_prefences" is only logged here.
        int checkservice = service_prefence.getInt("checkservice",0);

        Log.e("hourofthedayjjjjj",""+hourOfDay);
        Log.e("ampmmmmm",""+ampm);
        Log.e("AAAAAAAAAAAAAAAAA",""+checkservice);

        // heckService is started on every create; calling startService on a service that is
        // already running delivers another start command rather than a second instance.
        Intent serviceIntent = new Intent(this, heckService.class);
        startService(serviceIntent);
        time_txtview = findViewById(R.id.time_tv);
        secounttv= findViewById(R.id.textClock);
        ac = findViewById(R.id.analogClock1);
        dv = findViewById(R.id.time_tv);
        btn_setting=findViewById(R.id.setting_btn);
        btn_moon=findViewById(R.id.moonicon);
        day_txtview = findViewById(R.id.day_tv2);
        lin_weather_btn=findViewById(R.id.linearLayoutweathe);
        weather_temprature = findViewById(R.id.weather_tv);
        weatherIcon = findViewById(R.id.weather_icon);
        weather_description_tv = findViewById(R.id.tv_weather_description);
        cityname = findViewById(R.id.cityname_tv);
        wind_tv = findViewById(R.id.km_tv);
        alaram_day = findViewById(R.id.day_tv);
        sleepbtn_main = findViewById(R.id.sleep_btn);
        bell = findViewById(R.id.bell_iv);
        torch = findViewById(R.id.flashligt_id);
        chargtv = findViewById(R.id.charging_tv);
        weathericon_iv2 = findViewById(R.id.wathericon_iv);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level as
        // soon as it is registered; onDestroy unregisters it.
        registerReceiver(this.mBatInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        sharedpreferences = getSharedPreferences(ColorPref, Context.MODE_PRIVATE);
        shareprefTime2 =getSharedPreferences("alarmtime_pref", Context.MODE_PRIVATE);
        shareprefTime =getSharedPreferences("pref_display", Context.MODE_PRIVATE);
        // The stored colour index drives every setTextColor call and icon tint below; a value
        // outside 0 to 8 would make colorArray throw.
        positionid =sharedpreferences.getInt("Positionid",1);
        nextday = shareprefTime.getString("shownext", "check");
        day_tv_value = shareprefTime.getString("showday", "check");
        sec_checkboxvalue = shareprefTime.getString("showsec", "check");
        day_txtview.setTextColor(Color.parseColor(colorArray[positionid]));
        weather_temprature.setTextColor(Color.parseColor(colorArray[positionid]));
        weatherIcon.setTextColor(Color.parseColor(colorArray[positionid]));
        weather_description_tv.setTextColor(Color.parseColor(colorArray[positionid]));
        cityname.setTextColor(Color.parseColor(colorArray[positionid]));
        wind_tv.setTextColor(Color.parseColor(colorArray[positionid]));
        dv.setTextColor(Color.parseColor(colorArray[positionid]));
        alaram_day.setTextColor(Color.parseColor(colorArray[positionid]));
        chargtv.setTextColor(Color.parseColor(colorArray[positionid]));
        txtCurrentTime.setTextColor(Color.parseColor(colorArray[positionid]));
        // The torch-off button stays hidden until a double tap turns the torch on.
        torch.setVisibility(View.INVISIBLE);

        // Check Location gps,network permission
        mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)
                // check location runtime permission
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            // When the network provider exists and neither location permission is granted,
            // no location updates are asked for; the rest of the screen is set up all the same.
        } else {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    0, 0, this);
            if (mLocationManager.getAllProviders().
                    contains(LocationManager.GPS_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        0, 0, this);
            }
        }

        //Check flash device Option
        if (isFlashSupported()) {
            // The camera is opened here and kept until onPause, so the double-tap handler can
            // switch flash modes on it.
            camera = Camera.open();
            parameters = camera.getParameters();

        }else{
            // The alert's Ok button finishes the activity, so the torch handlers never run on a
            // device without a flash.
            showNoFlashAlert();
        }
        // Reads the alarm time stored under "alarm_tim" in "alarmtime_pref"; when nothing is
        // stored, the label reads "Tomorrow, Alarm Not selected".
        alaram_time_selected = shareprefTime2.getString("alarm_tim","Alarm Not selected");

        alaram_day.setText("Tomorrow, "+alaram_time_selected);


        // Each icon drawable is turned into a bitmap by Util and passed to Util with mColorCode,
        // and the result is set on its view; mFinalBitmap2 is reused for several icons because
        // each result is set on its view at once.
        mColorCode = Color.parseColor(colorArray[positionid]);
        Drawable moonicon = getResources().getDrawable(R.drawable.clear_sky_night);
        Bitmap moon_iv = Util.convertDrawableToBitmap(moonicon);
        mFinalBitmap2 = Util.changeImageColor(moon_iv, mColorCode);
        btn_moon.setImageBitmap(mFinalBitmap2);

        Drawable settingicon = getResources().getDrawable(R.drawable.setting_icon);
        Bitmap sourceBitmap_setting = Util.convertDrawableToBitmap(settingicon);
        mFinalBitmap2 = Util.changeImageColor(sourceBitmap_setting, mColorCode);
        btn_setting.setImageBitmap(mFinalBitmap2);


        mColorCode = Color.parseColor(colorArray[positionid]);
        Drawable sllep_btnn2 = getResources().getDrawable(R.drawable.sleep_timer);
        Bitmap sleeptimer = Util.convertDrawableToBitmap(sllep_btnn2);
        mFinalBitmap3 = Util.changeImageColor(sleeptimer, mColorCode);
        sleepbtn_main.setImageBitmap(mFinalBitmap3);

        mColorCode = Color.parseColor(colorArray[positionid]);
        Drawable helpicon = getResources().getDrawable(R.drawable.icon_help);
        Bitmap sourceBitmap_help = Util.convertDrawableToBitmap(helpicon);
        mFinalBitmap4 = Util.changeImageColor(sourceBitmap_help, mColorCode);

         mColorCode = Color.parseColor(colorArray[positionid]);
        Drawable sourceDrawable = getResources().getDrawable(R.drawable.bellt);
        Bitmap sourceBitmap = Util.convertDrawableToBitmap(sourceDrawable);
        mFinalBitmap = Util.changeImageColor(sourceBitmap, mColorCode);
        bell.setImageBitmap(mFinalBitmap);

        Drawable weathersearching = getResources().getDrawable(R.drawable.weathersearching);
        Bitmap weatherissearching = Util.convertDrawableToBitmap(weathersearching);
        mFinalBitmap2 = Util.changeImageColor(weatherissearching, mColorCode);
        weathericon_iv2.setImageBitmap(mFinalBitmap2);
        Log.e("secounnnnnd",""+sec_checkboxvalue);
        // "showsec" controls the seconds field; unlike the two checks after it, this one sets the
        // field both ways.
        if (sec_checkboxvalue.equals("uncheck")) {
            findViewById(R.id.textClock).setVisibility(View.INVISIBLE);
        }else {
            findViewById(R.id.textClock).setVisibility(View.VISIBLE);
        }
        if (day_tv_value.equals("uncheck")) {
            findViewById(R.id.day_tv2).setVisibility(View.INVISIBLE);
        }
        if (nextday.equals("uncheck")) {
            findViewById(R.id.day_tv).setVisibility(View.INVISIBLE);
        }


        // The battery line is hidden unless "show_batteryindicator" is true; the receiver keeps
        // updating its text either way.
        if (prefs.getBoolean("show_batteryindicator", false)){
            findViewById(R.id.charging_tv).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.charging_tv).setVisibility(View.INVISIBLE);
        }
        // Both fonts are loaded from the app's assets; the digital font is used for the clock and
        // seconds, and the icon font draws the weather glyph text.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/digital.ttf");
        weatherFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/weathericons-regular-webfont.ttf");
        time_txtview.setTypeface(tf);
        txtCurrentTime.setTypeface(tf);
        weatherIcon.setTypeface(weatherFont);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Coordinates are read from the default preferences, not from the lat and lng fields that
        // onLocationChanged fills.
        lati1 = sharedPref.getString("lat","59.334591");
        lngi1 = sharedPref.getString("lng","18.063240");
        showewather = sharedPref.getBoolean("showweather", true);
        // When weather is turned off, the four weather views are hidden here; the weather request
        // in weatherFunction is still made.
        if (!showewather){
            findViewById(R.id.weather_tv).setVisibility(View.INVISIBLE);
            findViewById(R.id.weather_icon).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_weather_description).setVisibility(View.INVISIBLE);
            findViewById(R.id.km_tv).setVisibility(View.INVISIBLE);
        }
        weatherFunction();
        // The button is visible only while the torch is on. It resets torchState so the next
        // double tap turns the torch on again.
        torch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Turning the flash mode off and stopping the preview puts the LED out.
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.stopPreview();
                torchState = 0;
                torch.setVisibility(View.INVISIBLE);
            }
        });
        sleepbtn_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sleep = new Intent(AlaramMainActivity.this,SleepTimerActivity.class);
                startActivity(sleep);
            }
        });
        // Returning false passes every touch event on to the view, so the click listener below
        // still sees the taps that make up a double tap.
        rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action){
                    case MotionEvent.ACTION_DOWN:{
                        downx = event.getX();
                        downy = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP:{
                        upx = event.getX();
                        upy = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        // During a drag the latest point becomes both the up and down position, so
                        // the brightness steps always use the current finger Y.
                        upx = event.getX();
                        upy = event.getY();

                        Log.e("Actionmovex",""+upx);
                        Log.e("Actionmovey",""+upy);
                        downx = upx;
                        downy = upy;
                        Log.e("Actionmovex",""+upx);
                        Log.e("Actionmovey",""+upy);
                        Log.e("Actionmovedownx",""+upx);
                        Log.e("Actionmovedowny",""+upy);
                        // Brightness follows the finger's Y position in pixels, brighter further
                        // down. For example, 250 gives 0, 350 gives 14, 500 gives 45, 650 gives
                        // 100 and anything from 1600 gives 255.
                        if(upy<300){
                            setScreenBrightness(0);
                        }
                        else if(upy<400){
                            setScreenBrightness(14);
                        }
                        else if(upy<500){
                            setScreenBrightness(25);
                        }
                        else if(upy<600) {
                            setScreenBrightness(45);
                        }
                        else if(upy<800) {
                            setScreenBrightness(100);
                        }
                        else if(upy<1000) {
                            setScreenBrightness(170);
                        }
                        else if(upy<1300) {
                            setScreenBrightness(225);
                        }
                        else if(upy<1600) {
                            setScreenBrightness(235);
                        }
                        else {
                            setScreenBrightness(255);
                        }
                    }
                }
                return false;
            }
        });
        // Double-tap detection: a first tap posts a reset 250 ms later. A second tap inside that
        // window reaches 2 and toggles the torch, while a tap after the reset just starts again at
        // 1.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleclick++;
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        doubleclick = 0;
                    }
                };
                if( doubleclick == 1) {
                    handler.postDelayed(r, 250);
                }else if (doubleclick == 2){
                    doubleclick = 0;
                    // The "flash_light" setting, true by default, decides whether a double tap may
                    // drive the torch.
                    boolean checked = sharedPref.getBoolean("flash_light", true);
                    Log.e("fdfdfd",""+checked);
                    if (checked) {
                        // torchState 0 means the torch is off and 1 means it is on. The torch mode
                        // needs startPreview to light the LED, and stopPreview with FLASH_MODE_OFF
                        // turns it off.
                        if (torchState == 0){
                            // parameters belongs to the camera opened in onCreate or onResume and
                            // is written back with setParameters before the preview starts.
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(parameters);
                            camera.startPreview();
                            torchState = 1;
                            torch.setVisibility(View.VISIBLE);
                        }else{
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            camera.setParameters(parameters);
                            camera.stopPreview();
                            torchState = 0;
                            torch.setVisibility(View.INVISIBLE);
                        }
                    }else{
                        Toast.makeText(AlaramMainActivity.this,"Activate Double Tab From Setting",Toast.LENGTH_SHORT).show();
                    }


                    Log.e("doubledouble","hhhhhhh");
                }       }
        });
        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent setting = new Intent(AlaramMainActivity.this,SettingTabActivity.class);
                startActivity(setting);
            }
        });
        lin_weather_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The weather area opens the detailed weather screen only when "tabweatherdata" is
                // true; otherwise the tap does nothing.
                tab = sharedPref.getBoolean("tabweatherdata", false);
                if (tab) {
                    Intent intentweather = new Intent(AlaramMainActivity.this,WeatherUpdateActivity.class);
                    startActivity(intentweather);
                }
            }
        });
        bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Bell = new Intent(AlaramMainActivity.this,BellOnOffActivity.class);
                startActivity(Bell);
            }
        });
        alaram_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent Bell = new Intent(AlaramMainActivity.this,AlaramTimeActivity.class);
                startActivity(Bell);
            }
        });
        // Builds the date line as month, day name and day of month. For example, Tuesday 5 March
        // gives "March Tuesday,5". The day name is always English, while %tB uses the default
        // locale.
        Calendar c = Calendar.getInstance();
        Date d =new Date();

        String day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(d.getTime());

        int date= c.get(Calendar.DAY_OF_MONTH);
        Formatter f = new Formatter();

        String monthName = f.format("%tB", c).toString();
        StringBuilder messages = new StringBuilder();
        messages.append(monthName)
                .append(" ")
                .append(day)
                .append(",")
                .append(date);

        // HH:mm:ss is a 24-hour pattern, so 3:07:09 pm is written as "15:07:09".
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
        String formattedDate2 = df2.format(c.getTime());

        day_txtview.setText(messages);

        time_txtview.setText(formattedDate2);


    }
    /**
     *  converter from degrees Celsius to Fahrenheit
     */
    private double c2f(double c) {
        // For example, 20 °C gives 9 × 20 / 5 + 32 = 68.0, which the weather callback shows as
        // "68.0F".
        return  9.0 * c / 5.0 + 32;
    }

    private void showNoFlashAlert() {
        // Shown from onCreate when the device reports no camera flash; the dialog ends the
        // activity once dismissed.
        new AlertDialog.Builder(this)

                .setMessage("Your device hardware does not support flashlight!")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Error")
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                AlaramMainActivity.this.finish();
                            }})
                .show();

    }

    private boolean isFlashSupported(){
        // Asks the package manager for FEATURE_CAMERA_FLASH; onCreate and onResume open the camera
        // only when this is true.
        return getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * While the screen is away the camera, and with it the torch, and the wake lock are given back;
     * onResume takes them again and lights the torch if it was on.
     */
    @Override
    protected void onPause() {
        // Releasing the camera lets other apps use it while this screen is hidden; setting the
        // field to null is what makes onResume reopen it.
        if(camera!=null)  {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Interrupting ends CountDownRunner's loop, so no more seconds are posted to a destroyed
        // activity.
        myThread.interrupt();
        // Pairs with registerReceiver and requestLocationUpdates in onCreate, so neither callback
        // reaches the activity after it is gone.
        unregisterReceiver(mBatInfoReceiver);
        mLocationManager.removeUpdates(this);
        if(camera!=null)  {
            camera.stopPreview();
            camera.release(); // release the camera for other applications
            camera = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The camera == null test skips reopening on the first resume, because onCreate has
        // already opened it.
        if (camera == null && isFlashSupported()) {
            camera = Camera.open();
            parameters = camera.getParameters();
            // The torch state is restored by repeating the double-tap steps on the new camera,
            // since releasing the old one turned the LED off.
            if (torchState == 1) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
            }
        }
        // The weather is fetched again on every resume, so changes to coordinates, units or the
        // weather toggle take effect when the user comes back.
        weatherFunction();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The colour index is read again, since a settings screen may have changed it, and every
        // icon and text colour is then rebuilt from the new value.
        positionid = sharedpreferences.getInt("Positionid", 1);
        mColorCode = Color.parseColor(colorArray[positionid]);
        Drawable sourceDrawable_seeting = getResources().getDrawable(R.drawable.setting_icon);
        Bitmap sourceBitmap_setting = Util.convertDrawableToBitmap(sourceDrawable_seeting);
        mFinalBitmap2 = Util.changeImageColor(sourceBitmap_setting, mColorCode);
        btn_setting.setImageBitmap(mFinalBitmap2);

        Drawable wthersearching = getResources().getDrawable(R.drawable.weathersearching);
        Bitmap weathersearching = Util.convertDrawableToBitmap(wthersearching);
        mFinalBitmap2 = Util.changeImageColor(weathersearching, mColorCode);
        weathericon_iv2.setImageBitmap(mFinalBitmap2);


        Drawable moonicon = getResources().getDrawable(R.drawable.clear_sky_night);
        Bitmap moon_iv = Util.convertDrawableToBitmap(moonicon);
        mFinalBitmap2 = Util.changeImageColor(moon_iv, mColorCode);
        btn_moon.setImageBitmap(mFinalBitmap2);


        Drawable sllep_btnn = getResources().getDrawable(R.drawable.sleep_timer);
        Bitmap sleeptimer = Util.convertDrawableToBitmap(sllep_btnn);
        mFinalBitmap3 = Util.changeImageColor(sleeptimer, mColorCode);
        sleepbtn_main.setImageBitmap(mFinalBitmap3);

        mColorCode = Color.parseColor(colorArray[positionid]);
        Drawable helpicon = getResources().getDrawable(R.drawable.icon_help);
        Bitmap sourceBitmap_help = Util.convertDrawableToBitmap(helpicon);
        mFinalBitmap4 = Util.changeImageColor(sourceBitmap_help, mColorCode);

        mColorCode = Color.parseColor(colorArray[positionid]);
        Drawable sourceDrawable = getResources().getDrawable(R.drawable.bellt);
        Bitmap sourceBitmap = Util.convertDrawableToBitmap(sourceDrawable);
        mFinalBitmap = Util.changeImageColor(sourceBitmap, mColorCode);
        bell.setImageBitmap(mFinalBitmap);

        day_txtview.setTextColor(Color.parseColor(colorArray[positionid]));
        weather_temprature.setTextColor(Color.parseColor(colorArray[positionid]));
        weatherIcon.setTextColor(Color.parseColor(colorArray[positionid]));
        weather_description_tv.setTextColor(Color.parseColor(colorArray[positionid]));
        cityname.setTextColor(Color.parseColor(colorArray[positionid]));
        wind_tv.setTextColor(Color.parseColor(colorArray[positionid]));
        dv.setTextColor(Color.parseColor(colorArray[positionid]));
        alaram_day.setTextColor(Color.parseColor(colorArray[positionid]));
        chargtv.setTextColor(Color.parseColor(colorArray[positionid]));
        txtCurrentTime.setTextColor(Color.parseColor(colorArray[positionid]));
        BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context arg0, Intent intent) {
                int level = intent.getIntExtra("level", 0);
                chargtv = findViewById(R.id.charging_tv);
                chargtv.setText("Battery Level: " + Integer.toString(level) + "%");
                chargtv.setTextColor(Color.parseColor(colorArray[positionid]));
            }

        };
        // Unlike onCreate, each display flag here sets its view both ways, so a field that was
        // turned off and then on again reappears.
        nextday = shareprefTime.getString("shownext", "check");
        day_tv_value = shareprefTime.getString("showday", "check");
        sec_checkboxvalue = shareprefTime.getString("showsec", "check");

        if (sec_checkboxvalue.equals("uncheck")) {
            findViewById(R.id.textClock).setVisibility(View.INVISIBLE);
        }else {
            findViewById(R.id.textClock).setVisibility(View.VISIBLE);
        }
        if (day_tv_value.equals("uncheck")) {
            findViewById(R.id.day_tv2).setVisibility(View.INVISIBLE);
        }else {
            findViewById(R.id.day_tv2).setVisibility(View.VISIBLE);
        }
        if (nextday.equals("uncheck")) {
            findViewById(R.id.day_tv).setVisibility(View.INVISIBLE);
        }else {
            findViewById(R.id.day_tv).setVisibility(View.VISIBLE);
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        findViewById(R.id.charging_tv).setVisibility(prefs.getBoolean("show_batteryindicator", false) ? View.VISIBLE : View.INVISIBLE);

        // The weather views are hidden again if the weather is off; they are not made visible here
        // when it is on.
        showewather = sharedPref.getBoolean("showweather", true);
        tab = sharedPref.getBoolean("tabweatherdata",false);
        if (!showewather){
            findViewById(R.id.weather_tv).setVisibility(View.INVISIBLE);
            findViewById(R.id.weather_icon).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_weather_description).setVisibility(View.INVISIBLE);
            findViewById(R.id.km_tv).setVisibility(View.INVISIBLE);
        }
        // Redraws the last wind figure in the unit chosen now, without waiting for a new weather
        // response.
        windspeed = prefs.getString("wind_unit", "km");
        // windapi is null until the first weather response sets it; till then the label stays empty.
        if (windapi != null) {
            wind_tv.setText(windFigure(windapi)+windspeed);
        }

        // Reads "power_value", which defaults to "always".
        String power_valuee = prefs.getString("power_value","always");

        // Every listed value, including the numeric ones, takes the same untimed FULL_WAKE_LOCK,
        // which keeps the screen on. Any other value leaves the screen to the system timeout. A
        // new lock is created on each resume and released in onPause.
        if ((power_valuee.equals("always")||power_valuee.equals("10")||power_valuee.equals("20")||power_valuee.equals("30")||power_valuee.equals("40")||power_valuee.equals("50")|| power_valuee.equals("1"))){
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock=powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
            wakeLock.acquire();

        }
        super.onResume();


    }
    @Override
    public void onLocationChanged(Location location) {
        // Stores the fix; once either location permission is held, updates are removed, so only
        // the first fix arrives.
        lat = location.getLatitude();
        lng = location.getLongitude();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            mLocationManager.removeUpdates(this);
        }
    }
    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Values outside 0 to 255 are ignored, and so is every value on API 23 and above while the app
     * may not write system settings. The write goes through the application context saved in
     * onCreate.
     */
    public void setScreenBrightness(int brightnessValue) {
        if(brightnessValue >= 0 && brightnessValue <= 255 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(mContext))) {
            android.provider.Settings.System.putInt(mContext
                            .getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS,
                    brightnessValue);
        }
    }
    protected int getScreenBrightness(){
        // Returns the current system brightness from 0 to 255, or 0 when the setting cannot be
        // read; mContext must already be set.
        return Settings.System.getInt(mContext.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS,0);
    }
    public void brightness(int s) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getApplicationContext())){
                if (s < 46) {
                    s = 255;
                } else if (brightness > 47) {
                    s = 0;

                }
                Settings.System.putInt(getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, s);
            }else{
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }
    }
    /**
     * Reloads the fonts and weather preferences, then either starts the weather request or fills
     * the weather area with the offline state. It is called from both onCreate and onResume.
     */
    public void weatherFunction(){

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/digital.ttf");
        weatherFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/weathericons-regular-webfont.ttf");
        time_txtview.setTypeface(tf);
        weatherIcon.setTypeface(weatherFont);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        lati1 = sharedPref.getString("lat","59.334591");
        lngi1 = sharedPref.getString("lng","18.063240");
        showewather = sharedPref.getBoolean("showweather", true);
        if (!showewather){
            findViewById(R.id.weather_tv).setVisibility(View.INVISIBLE);
            findViewById(R.id.weather_icon).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_weather_description).setVisibility(View.INVISIBLE);
            findViewById(R.id.km_tv).setVisibility(View.INVISIBLE);
        }
        // The online branch hands lati1 and lngi1 to Function's task, and the callback fills the
        // weather views when the result comes back.
        if (new Universal().checkConnectivity(this)){
            Function.placeIdTask asyncTask =new Function.placeIdTask(new Function.AsyncResponse() {
                @Override
                public void processFinish(String weather_city, String weather_description, String weather_temperature, String weather_humidity, String weather_pressure, String minimum, String maximum, String weather_updatedOn, String weather_iconText, String sun_rise,String wind) {
                    // An empty "temp_unit" is treated as Celsius, just like a missing one.
                    temp_unit = sharedPref.getString("temp_unit", "c");
                    if(temp_unit.equals("")){
                        temp_unit = "c";
                    }
                    // Only "f" switches to Fahrenheit through c2f; the temperature string must
                    // then parse as a number. Any other value shows the raw figure with "°C".
                    if (temp_unit.equals("f")){
                        weather_temprature.setText(c2f(Double.parseDouble(weather_temperature))+"F");
                    }   else{
                        weather_temprature.setText(weather_temperature + "°"+"C");
                    }
                    Log.e("FFFFFFF",""+sharedPref.getString("temp_unit", "c"));

                    weather_description_tv.setText(weather_description);
                    cityname.setText(weather_city);
                    // After 17:00 (for example at hour 19), the font glyph is hidden and the moon
                    // icon shown; before that, the glyph text is parsed as HTML and drawn in the
                    // weather font.
                    if (ampm.equals("pm")){
                        if (hourOfDay>17){
                            findViewById(R.id.weather_icon).setVisibility(View.GONE);
                            findViewById(R.id.moonicon).setVisibility(View.VISIBLE);
                        }else{
                            weatherIcon.setText(Html.fromHtml(weather_iconText));
                        }

                    }else{
                        weatherIcon.setText(Html.fromHtml(weather_iconText));
                    }

                    windspeed = prefs.getString("wind_unit", "km");
                    // The raw wind string is kept so onResume can redraw it after a unit change.
                    windapi = wind;
                    wind_tv.setText(windFigure(wind)+windspeed);

                }
            });
            asyncTask.execute(lati1,lngi1);
        } else{
            // Without a connection, pm shows the moon, while am shows the tinted searching icon;
            // in both cases the description and wind are hidden and the temperature field carries
            // the message.
            if (ampm.equals("pm")){
                findViewById(R.id.weather_icon).setVisibility(View.GONE);
                findViewById(R.id.wathericon_iv).setVisibility(View.GONE);
                findViewById(R.id.moonicon).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.wathericon_iv).setVisibility(View.VISIBLE);
                findViewById(R.id.weather_icon).setVisibility(View.GONE);
                findViewById(R.id.moonicon).setVisibility(View.GONE);

            }
            findViewById(R.id.tv_weather_description).setVisibility(View.INVISIBLE);
            findViewById(R.id.km_tv).setVisibility(View.INVISIBLE);
            weather_temprature.setText("No Internet Connection....");
            weather_temprature.setTextSize(15);
            Toast.makeText(this, "No Internet Connected", Toast.LENGTH_LONG).show();
        }
    }
    LocationManager mLocationManager;

    /** Function hands the wind over in km/h; with "mph" it is shown in miles per hour. */
    private String windFigure(String kmh) {
        // Returns null or the km/h string as it is unless the unit is "mph". For example, "10"
        // gives 10 / 1.609344 = 6.21, shown as "6.2". Locale.US keeps the decimal point a dot.
        return kmh == null || !windspeed.equals("mph") ? kmh : String.format(Locale.US, "%.1f", Double.parseDouble(kmh) / 1.609344);
    }

    // shows the current seconds on the UI thread
    public void doWork() {
        // Called from the background thread, so the text is set through runOnUiThread; any
        // exception while setting it is swallowed, so that tick is skipped.
        runOnUiThread(new Runnable() {
            public void run() {
                try{
                    Date dt = new Date();
                    // The seconds from 0 to 59 are shown without padding, so 7 seconds appears as
                    // "7".
                    int seconds = dt.getSeconds();
                    txtCurrentTime.setText(seconds + "");
                } catch (Exception e) {}
            }
        });
    }
    // method to exit from app
    @Override
    public void onBackPressed() {
        // The dialog cannot be cancelled by tapping outside it, so the user must pick Yes or No.
        AlertDialog.Builder builder=new AlertDialog.Builder(AlaramMainActivity.this);
        builder.setCancelable(false);
        builder.setMessage("Do you want to Exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                // finish closes the activity, and System.exit(0) then ends the whole process,
                // including the seconds thread and any running services in it.
                System.exit(0);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert=builder.create();
        alert.show();
    }

    /**
     * Drives the seconds display from its own thread; the loop runs until the thread is
     * interrupted by onDestroy.
     */
    class CountDownRunner implements Runnable{
        public void run() {
            while(!Thread.currentThread().isInterrupted()){
                try {
                    doWork();
                    Thread.sleep(1000);
                } catch(InterruptedException e){
                    // Thread.sleep clears the interrupted flag when it throws, so it is set again
                    // here; otherwise the while test would never see the interrupt and the loop
                    // would keep running.
                    Thread.currentThread().interrupt();
                } catch(Exception e){
                } }
        }
    }
}
