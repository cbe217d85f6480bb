/*
 * Builds the alarm form at run time, with one checkbox per weekday and one radio button per tone
 * name, and fills in the note, tone and vibrate values from earlier saves. Save writes each
 * setting to its own private preferences file: time and note to "alarmtime_pref", the comma-joined
 * days to "Alaram_MyUserChoice", the tone index to "MY_SHARED_PREF" and vibrate to "pref". It then
 * starts heckService and closes the screen. formatTime gives the text form of a time that this
 * screen and the advance settings screen both store.
 */
package com.welnorel.digitalalarmclock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import java.util.ArrayList;

/**
 * Sets the alarm: time, note, repeat days, tone and vibrate, saved where heckService and Play_it
 * read them.
 */
public class AlaramTimeActivity extends AppCompatActivity {

    /**
     * Order matters: the checkbox at child index i of days_layout stands for days[i], which is how
     * the save handler maps boxes back to names.
     */
    String[] days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    TimePicker timePicker;
    EditText note_et;
    LinearLayout days_layout;
    RadioGroup tone_group;
    CheckBox vibrate_cb;
    SharedPreferences alarmtime_pref, radio_pref, vibrate_pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alaram_time);

        timePicker = findViewById(R.id.alarm_timepicker);
        note_et = findViewById(R.id.note_et);
        days_layout = findViewById(R.id.days_layout);
        tone_group = findViewById(R.id.tone_group);
        vibrate_cb = findViewById(R.id.vibrate_cb);

        alarmtime_pref = getSharedPreferences("alarmtime_pref", Context.MODE_PRIVATE);
        radio_pref = getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        vibrate_pref = getSharedPreferences("pref", Context.MODE_PRIVATE);

        // The save loop reads the first seven children of days_layout as these boxes in this
        // order, so nothing may be inserted before them.
        for (String day : days) {
            CheckBox box = new CheckBox(this);
            box.setText(day);
            days_layout.addView(box);
        }
        // The button ids are the tone indexes into Play_it.rawarr.
        String[] tones = getResources().getStringArray(R.array.tone_names);
        for (int i = 0; i < tones.length; i++) {
            RadioButton radio = new RadioButton(this);
            radio.setId(i);
            radio.setText(tones[i]);
            tone_group.addView(radio);
        }
        // Restores the saved index, or 0 (the first tone) on first use; this works only because
        // each button's id equals its index.
        tone_group.check(radio_pref.getInt("SAVED_RADIO_BUTTON_INDEX", 0));
        note_et.setText(alarmtime_pref.getString("note", ""));
        // Vibrate is stored as the strings "check" or "uncheck"; a missing value counts as
        // unchecked.
        vibrate_cb.setChecked(vibrate_pref.getString("checkbox", "").equals("check"));

        Button save = findViewById(R.id.save_btn);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ticked day names in Monday-to-Sunday order, e.g. Monday and Sunday
                // give "Monday,Sunday"; with none ticked the joined string is empty.
                ArrayList<String> selected = new ArrayList<String>();
                for (int i = 0; i < days.length; i++) {
                    if (((CheckBox) days_layout.getChildAt(i)).isChecked()) {
                        selected.add(days[i]);
                    }
                }
                // getCurrentHour returns 0 to 23, which formatTime turns into the am/pm text.
                alarmtime_pref.edit()
                        .putString("alarm_tim", formatTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute()))
                        .putString("note", note_et.getText().toString())
                        .apply();
                getSharedPreferences("Alaram_MyUserChoice", Context.MODE_PRIVATE).edit()
                        .putString("Alaram_MyUserChoice", TextUtils.join(",", selected)).apply();
                // RadioGroup reports -1 when no button is checked, and that value would be stored
                // as is.
                radio_pref.edit().putInt("SAVED_RADIO_BUTTON_INDEX", tone_group.getCheckedRadioButtonId()).apply();
                vibrate_pref.edit().putString("checkbox", vibrate_cb.isChecked() ? "check" : "uncheck").apply();
                // heckService reads the days only when it is started.
                startService(new Intent(AlaramTimeActivity.this, heckService.class));
                // Closing the form returns to the screen that opened it.
                finish();
            }
        });
    }

    /**
     * The form heckService compares against: hours 13 to 23 become "1:5 pm" and so on, others
     * stay as they are with "am"; minutes are not zero-padded.
     */
    static String formatTime(int hourOfDay, int minute) {
        // Worked examples: 13:05 gives "1:5 pm", 12:00 stays "12:0 am" because only hours above 12
        // become pm, and 0:30 gives "0:30 am".
        if (hourOfDay > 12) {
            return (hourOfDay - 12) + ":" + minute + " pm";
        }
        return hourOfDay + ":" + minute + " am";
    }
}
