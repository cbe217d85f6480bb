/*
 * Settings screen with five checkboxes, each backed by a "check" or "uncheck" string in the
 * pref_display file. On open, every box is set from its stored string; a missing key counts as
 * "check", so a fresh install shows all boxes ticked. Each click flips a cached string field and
 * writes the new value at once. The handlers decide from that field, not from the box, so the
 * field and the box must start in step. onCreate ensures this by setting both from the same stored
 * value.
 */
package com.welnorel.digitalalarmclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DisplaySettingActivity extends AppCompatActivity {
    CheckBox showsec_check,showday_check,use24format_check,shownext_check,slide_finger_check;

    SharedPreferences sharedPref_display,pref_Display;
    SharedPreferences.Editor editor;
    /**
     * Cached copies of the stored strings. Each handler reads its field to choose what to write
     * next, then updates it, so the field tracks the box.
     */
    String showsec="check";
    String showday="check";
    String useformat="check";
    String shownext="check";
    String slidefinger="check";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_setting);


        // The banner requests an ad once, when the screen is created.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        showsec_check = findViewById(R.id.showsec);
        showday_check = findViewById(R.id.showday);
        use24format_check = findViewById(R.id.use24);
        shownext_check = findViewById(R.id.shownextalaram);
        slide_finger_check = findViewById(R.id.slidefinger);



        // Both handles open the same file "pref_display". Android returns one shared instance per
        // name, so values written through this editor are what the reads below see.
        pref_Display = getSharedPreferences("pref_display", Context.MODE_PRIVATE);
        editor = pref_Display.edit();

        sharedPref_display = getSharedPreferences("pref_display", Context.MODE_PRIVATE);

        // Only the exact string "check" means on; any other stored text leaves the box unticked.
        showsec=sharedPref_display.getString("showsec","check");
        showday=sharedPref_display.getString("showday","check");
        useformat=sharedPref_display.getString("useformat","check");
        shownext=sharedPref_display.getString("shownext","check");
        slidefinger=sharedPref_display.getString("slidefinger","check");


        if(showsec.equals("check")){
            showsec_check.setChecked(true);
        }
        else
        {
            showsec_check.setChecked(false);

        }

        if(showday.equals("check")){
            showday_check.setChecked(true);
        }
        else
        {
            showday_check.setChecked(false);

        }
        if(useformat.equals("check")){
            use24format_check.setChecked(true);
        }
        else
        {
            use24format_check.setChecked(false);

        }

        if(shownext.equals("check")){
            shownext_check.setChecked(true);
        }
        else
        {
            shownext_check.setChecked(false);

        }
        if(slidefinger.equals("check")){
            slide_finger_check.setChecked(true);
        }

        else
        {
            slide_finger_check.setChecked(false);

        }
        // Toggles on the cached string rather than isChecked(). With showsec at "check", a tap
        // writes "uncheck" and flips the field, matching the box Android has just unticked.
        showsec_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(showsec.equals("check")){
                    editor.putString("showsec", "uncheck");
                    // apply() saves in the background, and later reads in this process see the new
                    // value at once.
                    editor.apply();
                    showsec = "uncheck";
                }
                else
                {
                    editor.putString("showsec","check");
                    editor.apply();
                    showsec = "check";
                }

            }
        });
        // Same toggle for the day flag, under key showday.
        showday_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(showday.equals("check")){
                    editor.putString("showday", "uncheck");
                    editor.apply();
                    showday = "uncheck";
                }
                else
                {
                    editor.putString("showday","check");
                    editor.apply();
                    showday = "check";
                }

            }
        });

        // Same toggle for the 24-hour format flag, stored under useformat.
        use24format_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(useformat.equals("check")){
                    editor.putString("useformat", "uncheck");
                    editor.apply();
                    useformat = "uncheck";
                }
                else
                {
                    editor.putString("useformat","check");
                    editor.apply();
                    useformat = "check";
                }

            }
        });



        // Same toggle for the next-alarm flag, stored under shownext.
        shownext_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(shownext.equals("check")){
                    editor.putString("shownext", "uncheck");
                    editor.apply();
                    shownext = "uncheck";
                }
                else
                {
                    editor.putString("shownext","check");
                    editor.apply();
                    shownext = "check";
                }

            }
        });
        // Same toggle for the slide-finger flag, stored under slidefinger.
        slide_finger_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(slidefinger.equals("check")){
                    editor.putString("slidefinger", "uncheck");
                    editor.apply();
                    slidefinger = "uncheck";
                }
                else
                {
                    editor.putString("slidefinger","check");
                    editor.apply();
                    slidefinger = "check";
                }

            }
        });

    }
}
