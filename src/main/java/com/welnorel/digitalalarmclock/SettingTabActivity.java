/*
 * Builds a two-tab screen with TabHost. Each tab shows a ListView from the layout, filled by its
 * own adapter from parallel name and image arrays, and a help icon opens the help screen. The tab
 * specs only point at the list ids; the adapters supply the rows.
 */
package com.welnorel.digitalalarmclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

/**
 * Settings with a clock-colour tab and a function tab. The clock rows follow ClockTabAdapter's
 * colorArray and the function rows follow the cases of FuntionTabAdapter's switch.
 */
public class SettingTabActivity extends AppCompatActivity {

    /**
     * clockNameList and clockImages are parallel, so a colour must be added or moved at the same
     * index in both arrays.
     */
    String[] clockNameList = {"Sky Blue", "Pink", "Blue", "Red", "Green", "Gold", "Orange", "Yellow", "Rose"};
    int[] clockImages = {R.drawable.clock_skyblue, R.drawable.clock_pink, R.drawable.clock_blue,
            R.drawable.clock_red, R.drawable.clock_green, R.drawable.clock_gold,
            R.drawable.clock_orange, R.drawable.clock_yellow, R.drawable.clock_rose};
    /**
     * FuntionTabAdapter picks a row's action by its position, so reordering these entries changes
     * what each row opens, and ftnImages must follow the same order.
     */
    String[] ftnNameList = {"Alarm Time", "Sleep Timer", "Weather Settings", "Display Settings",
            "Advance Settings", "Rate Us"};
    int[] ftnImages = {R.drawable.function_alarm, R.drawable.function_sleep, R.drawable.function_weather,
            R.drawable.function_display, R.drawable.function_advance, R.drawable.function_rate};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_tab);

        TabHost th = findViewById(R.id.tabHost);
        // Must run before addTab when the TabHost comes from a layout lookup rather than from a
        // TabActivity.
        th.setup();
        th.addTab(th.newTabSpec("Clock").setIndicator("Clock").setContent(R.id.clock_list));
        th.addTab(th.newTabSpec("Function").setIndicator("Function").setContent(R.id.function_list));

        ((ListView) findViewById(R.id.clock_list)).setAdapter(new ClockTabAdapter(this, clockNameList, clockImages));
        ((ListView) findViewById(R.id.function_list)).setAdapter(new FuntionTabAdapter(this, ftnNameList, ftnImages));

        ImageView help = findViewById(R.id.help_iv);
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingTabActivity.this, HelTab_Activity.class));
            }
        });
    }
}
