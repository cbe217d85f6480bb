/*
 * Shows a switch bound to the boolean "switch" in the private "pref_switch" file. It opens with
 * the stored value, or off when none is stored, and each toggle writes the new state straight
 * back, so the screen has no save button.
 */
package com.welnorel.digitalalarmclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * The alarm's on/off switch, kept in "pref_switch" under "switch", which heckService reads on
 * every tick.
 */
public class BellOnOffActivity extends AppCompatActivity {

    Switch alarm_switch;
    SharedPreferences sharedPref_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_on_off);

        sharedPref_switch = getSharedPreferences("pref_switch", Context.MODE_PRIVATE);
        alarm_switch = findViewById(R.id.alarm_switch);
        // Set before the listener is attached, so restoring the stored state does not trigger a
        // write.
        alarm_switch.setChecked(sharedPref_switch.getBoolean("switch", false));
        alarm_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply saves to disk in the background, but other readers of the file in this
                // process see the new value at once.
                sharedPref_switch.edit().putBoolean("switch", isChecked).apply();
            }
        });
    }
}
