/*
 * Lets the user pick 1 to 120 minutes and runs a CountDownTimer that updates an m:ss label each
 * second and opens the ringing screen when it ends. Pressing start again cancels the running
 * countdown before starting a new one, so each screen has at most one live timer.
 */
package com.welnorel.digitalalarmclock;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Counts down the chosen number of minutes, then rings through Play_it as the alarm does.
 */
public class SleepTimerActivity extends AppCompatActivity {

    NumberPicker minutes_picker;
    TextView remaining_tv;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_timer);

        minutes_picker = findViewById(R.id.minutes_picker);
        minutes_picker.setMinValue(1);
        minutes_picker.setMaxValue(120);
        remaining_tv = findViewById(R.id.remaining_tv);

        Button start = findViewById(R.id.start_btn);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                }
                // Minutes become milliseconds as a long, e.g. 120 gives 7,200,000 ms, with a tick
                // every 1000 ms.
                timer = new CountDownTimer(minutes_picker.getValue() * 60000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds up to whole seconds, so 59,001 ms left shows "1:00" and 1 ms
                        // shows "0:01"; "0:00" appears only in onFinish.
                        long seconds = (millisUntilFinished + 999) / 1000;
                        remaining_tv.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
                    }

                    @Override
                    public void onFinish() {
                        remaining_tv.setText("0:00");
                        // The timer screen itself stays open under the ringing screen.
                        startActivity(new Intent(SleepTimerActivity.this, Play_it.class));
                    }
                }.start();
            }
        });
    }

}
