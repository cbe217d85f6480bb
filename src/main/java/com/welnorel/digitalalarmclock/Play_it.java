/*
 * Full-screen alarm ring screen. It reads four saved choices from separate preference files: the
 * colour index, the tone index, the vibrate flag and the alarm note. It then plays the chosen tone
 * on a loop, vibrates once through a pattern if enabled, and shows the note, date and time in the
 * saved colour. The stop button ends sound and vibration and closes the screen, and onDestroy
 * releases the player.
 */
package com.welnorel.digitalalarmclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class Play_it extends AppCompatActivity {

    MediaPlayer mediaPlayer;
    SharedPreferences sharedpreferences;
    TextView tvdate2, tvtime2, tv_alarm_name;
    public static final String ColorPref = "ColorPreff";
    String note_value;
    String tone_name;

    /**
     * Same list and order as ClockTabAdapter's, indexed by the saved Positionid.
     */
    String[] colorArray = {"#00d2ff", "#ff00ea", "#0024ff", "#ff0000", "#30ff00", "#ca9d26", "#ff5a00", "#ffff00", "#ff0048"};
    String vibrate_value;
    int sounnd;
    Vibrator vibrator;
    /**
     * Vibrator timings in ms, alternating off and on from a 0 ms start delay. They add up to 2500
     * ms, and with repeat -1 the pattern runs once.
     */
    long[] pattern = {0, 100, 1000, 300, 200, 100, 500, 200, 100};
    int positionid = 3;
    SharedPreferences sharedPref2;
    String[] colorss2 = {"#f0470e", "#1199ff", "#00ff00", "#db1e26", "#e9df15", "#95a5a6", "#ff80ab", "#ff80ab"};
    /**
     * Names of raw sound resources, indexed by the saved radio index, so valid indexes are 0 to 8.
     */
    String[] rawarr = {"mountain", "old_alarm_clock", "digital", "bells", "get_funky", "good_morning", "mellow", "electro", "future"};
    final String KEY_SAVED_RADIO_BUTTON_INDEX = "SAVED_RADIO_BUTTON_INDEX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this order is fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_it);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        sharedpreferences = getSharedPreferences(ColorPref, Context.MODE_PRIVATE);
        // Defaults to 1, matching ClockTabAdapter, so an unset colour picks the second list entry.
        positionid = sharedpreferences.getInt("Positionid", 1);
        Log.e("vibratee", positionid + "");

        SharedPreferences sharedPref = getSharedPreferences("pref", Context.MODE_PRIVATE);

        SharedPreferences alarmtime_pref = getSharedPreferences("alarmtime_pref", Context.MODE_PRIVATE);

        // Only the exact string "check" turns vibration on; a missing key gives "Not Available",
        // which means off.
        vibrate_value = sharedPref.getString("checkbox", "Not Available");

        // Must run before PlaySound(tone_name), because it sets tone_name.
        LoadPreferences();
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/digital.ttf");
        tvtime2 = findViewById(R.id.tvtimeplay);
        tvdate2 = findViewById(R.id.tvdateplay);
        tv_alarm_name = findViewById(R.id.textView4);
        sharedPref2 = getSharedPreferences("pref", Context.MODE_PRIVATE);
        note_value = alarmtime_pref.getString("note", "Not Available");
        tvdate2.setTypeface(tf);
        tv_alarm_name.setText(note_value);

        tvtime2.setTextColor(Color.parseColor(colorArray[positionid]));
        tvdate2.setTextColor(Color.parseColor(colorArray[positionid]));
        tv_alarm_name.setTextColor(Color.parseColor(colorArray[positionid]));
        PlaySound(tone_name);

        if (vibrate_value.equals("check")) {
            vibrator.vibrate(pattern, -1);
        }


        // Wake the device and show the alarm over the lock screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


        Button button = findViewById(R.id.stopAlram);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Stops playback and vibration before closing.
                mediaPlayer.stop();
                vibrator.cancel();
                finish();

            }
        });
        // month name

        Calendar c = Calendar.getInstance();
        Date d = new Date();
        String dayOfWeek = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(d.getTime());
        Log.e("day", dayOfWeek + "");

        int date = c.get(Calendar.DATE);
        Formatter f = new Formatter();
        String monthName = f.format("%tB", c).toString();

        StringBuilder messages = new StringBuilder();

        // Builds the month name, a space, the weekday, a comma and the day number, with no space
        // after the comma.
        messages.append(monthName + " " + dayOfWeek + "," + date);
        // Always 24-hour HH:mm, whatever the display settings hold.
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
        String formattedDate2 = df2.format(c.getTime());
        // The views are used against their names: tvtime2 gets the date line and tvdate2 the clock
        // time, which is the view set in the digital font.
        tvtime2.setText(messages);
        tvdate2.setText(formattedDate2);


    }

    private void LoadPreferences() {

        // With nothing saved the index is 0, so the first tone is chosen.
        SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        int savedRadioIndex = sharedPreferences.getInt(KEY_SAVED_RADIO_BUTTON_INDEX, 0);
        tone_name = rawarr[savedRadioIndex];

    }


    public void PlaySound(String fileName) {
        // getIdentifier returns 0 when no raw resource has that name, and then no player is
        // created.
        int sound_id = getResources().getIdentifier(fileName, "raw", this.getPackageName());

        if (sound_id != 0) {
            mediaPlayer = MediaPlayer.create(Play_it.this, sound_id);
            mediaPlayer.start();
            // Looping set after start() still applies, so the tone repeats until the stop button
            // is pressed or the screen is closed.
            mediaPlayer.setLooping(true);

        }

    }

    @Override
    protected void onDestroy() {
        // However the screen is left, the looping player is let go, which ends the tone.
        if (mediaPlayer != null) {
            // release() frees the player's native resources, and after it the player cannot be
            // used again.
            mediaPlayer.release();
        }
        super.onDestroy();
    }

}
