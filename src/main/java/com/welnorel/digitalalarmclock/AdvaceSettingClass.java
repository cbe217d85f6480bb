/*
 * Shows the advanced preference screen from its XML resource and ties the auto-launch entry to a
 * time picker. A picked time is turned into text by AlaramTimeActivity.formatTime, stored under
 * "from_time_value" in the private "autolunch_pref" file and set as the entry's summary. The
 * summary shown on open and the one set after a pick are therefore the same text that was stored.
 */
package com.welnorel.digitalalarmclock;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Advance settings in the default preferences (clock_rotation, show_batteryindicator, flash_light,
 * power_value), the auto-launch time that heckService reads from "autolunch_pref", and the entry
 * to the perfect bed time reminder.
 */
public class AdvaceSettingClass extends PreferenceActivity {

    SharedPreferences autolunch_pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.advance_preferences);

        autolunch_pref = getSharedPreferences("autolunch_pref", Context.MODE_PRIVATE);
        final Preference autoLaunch = findPreference("auto_launch");
        // Until a time has been picked the file holds no value, so the summary reads "Not
        // Activated".
        autoLaunch.setSummary(autolunch_pref.getString("from_time_value", "Not Activated"));
        autoLaunch.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The picker opens on the current time in 12-hour mode (the last argument is
                // false), e.g. at 14:07 it starts at 2:07 pm.
                Calendar now = Calendar.getInstance();
                new TimePickerDialog(AdvaceSettingClass.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Uses the shared formatter, so 14:07 is stored and shown as "2:7 pm".
                        String value = AlaramTimeActivity.formatTime(hourOfDay, minute);
                        autolunch_pref.edit().putString("from_time_value", value).apply();
                        autoLaunch.setSummary(value);
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
                // Returning true marks the click as handled.
                return true;
            }
        });
    }
}
