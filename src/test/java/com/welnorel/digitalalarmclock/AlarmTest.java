/*
 * Robolectric tests for the alarm path. The form's save must write each setting where heckService
 * and the ringing screen read it. The service must start the ringing screen once in a minute, only
 * when switched on and when the days include today or none are set. A destroyed service must stop
 * its timer, and the ringing screen must play, vibrate and stop. saveAlarm fills and saves the
 * form, and firings saves an alarm for the current minute and counts ringing screens over two
 * ticks.
 */
package com.welnorel.digitalalarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * Day arguments are box indexes; the tone is always index 3, the note "Gym" and vibrate on.
     */
    static AlaramTimeActivity saveAlarm(int hour, int minute, int... days) {
        AlaramTimeActivity screen = Robolectric.buildActivity(AlaramTimeActivity.class).setup().get();
        TimePicker picker = screen.findViewById(R.id.alarm_timepicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        ((EditText) screen.findViewById(R.id.note_et)).setText("Gym");
        for (int day : days) {
            ((CheckBox) ((LinearLayout) screen.findViewById(R.id.days_layout)).getChildAt(day)).setChecked(true);
        }
        ((RadioGroup) screen.findViewById(R.id.tone_group)).check(3);
        ((CheckBox) screen.findViewById(R.id.vibrate_cb)).setChecked(true);
        screen.findViewById(R.id.save_btn).performClick();
        return screen;
    }

    @Test
    public void savesAlarmWhereServiceAndAlarmScreenReadIt() {
        AlaramTimeActivity screen = saveAlarm(7, 5);
        // 7:05 is stored without padding as "7:5 am", and no ticked days give an empty string.
        assertEquals("7:5 am", Screens.prefs("alarmtime_pref").getString("alarm_tim", null));
        assertEquals("Gym", Screens.prefs("alarmtime_pref").getString("note", null));
        assertEquals("", Screens.prefs("Alaram_MyUserChoice").getString("Alaram_MyUserChoice", null));
        assertEquals(3, Screens.prefs("MY_SHARED_PREF").getInt("SAVED_RADIO_BUTTON_INDEX", -1));
        assertEquals("check", Screens.prefs("pref").getString("checkbox", null));
        assertEquals(heckService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // Boxes 0 and 6 give Monday and Sunday; noon stays "12:0 am" because only hours above 12
        // become pm.
        saveAlarm(12, 0, 0, 6);
        assertEquals("12:0 am", Screens.prefs("alarmtime_pref").getString("alarm_tim", null));
        assertEquals("Monday,Sunday", Screens.prefs("Alaram_MyUserChoice").getString("Alaram_MyUserChoice", null));
        saveAlarm(13, 5);
        assertEquals("1:5 pm", Screens.prefs("alarmtime_pref").getString("alarm_tim", null));
        AlaramMainActivity main = Screens.main(true).get();
        assertEquals("Tomorrow, 1:5 pm", ((TextView) main.findViewById(R.id.day_tv)).getText().toString());
    }

    /** Saves an alarm for this minute with the switch set from the bell screen, then ticks twice. */
    static int firings(boolean on, int... days) throws InterruptedException {
        Calendar now = Screens.thisMinute();
        saveAlarm(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), days);
        BellOnOffActivity bell = Robolectric.buildActivity(BellOnOffActivity.class).setup().get();
        ((Switch) bell.findViewById(R.id.alarm_switch)).setChecked(on);
        heckService service = Robolectric.buildService(heckService.class).get();
        // onStart makes the service read the days just saved, and each TaskExampleOnce run is one
        // tick.
        service.onStart(new Intent(), 1);
        int started = 0;
        // Two ticks in the same minute check that the alarm rings at most once a minute.
        for (int tick = 0; tick < 2; tick++) {
            service.new TaskExampleOnce().run();
            // Takes every activity started during the tick and requires each one to be the ringing
            // screen.
            for (Intent intent; (intent = shadowOf(service).getNextStartedActivity()) != null; ) {
                assertEquals(Play_it.class.getName(), intent.getComponent().getClassName());
                started++;
            }
        }
        return started;
    }

    @Test
    public void serviceFiresOnceInTheMinuteOnlyWhenSwitchedOnForToday() throws InterruptedException {
        // The repeat days' boxes run from Monday (0) to Sunday (6).
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(0, firings(false));
        // Days without today give no ring; a list with today, all seven days, or no days at all
        // gives exactly one.
        assertEquals(0, firings(true, (today + 1) % 7, (today + 3) % 7));
        assertEquals(1, firings(true, today, (today + 2) % 7));
        assertEquals(1, firings(true, 0, 1, 2, 3, 4, 5, 6));
        assertEquals(1, firings(true));
        // A fresh bell screen reads back the switch left on by the last firings call.
        BellOnOffActivity bell = Robolectric.buildActivity(BellOnOffActivity.class).setup().get();
        assertTrue(((Switch) bell.findViewById(R.id.alarm_switch)).isChecked());
    }

    @Test
    public void stoppedServiceStopsPolling() {
        // Destroying the service must cancel its java.util.Timer; scheduling on a cancelled Timer
        // throws IllegalStateException, which is the pass condition.
        heckService service = Robolectric.buildService(heckService.class).create().destroy().get();
        try {
            service.timer.schedule(service.new TaskExampleOnce(), 0);
            fail("the timer still runs");
        } catch (IllegalStateException cancelled) {
        }
    }

    @Test
    public void alarmScreenLoopsToneVibratesAndStops() {
        Screens.tones();
        saveAlarm(7, 5);
        Play_it alarm = Robolectric.buildActivity(Play_it.class).setup().get();
        ShadowMediaPlayer player = shadowOf(alarm.mediaPlayer);
        // Tone index 3 from saveAlarm resolves to the bells resource.
        assertEquals(R.raw.bells, player.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(alarm.mediaPlayer.isLooping());
        assertTrue(shadowOf(alarm.vibrator).isVibrating());
        assertEquals("Gym", ((TextView) alarm.findViewById(R.id.textView4)).getText().toString());

        alarm.findViewById(R.id.stopAlram).performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        assertFalse(shadowOf(alarm.vibrator).isVibrating());
        assertTrue(alarm.isFinishing());

        // commit writes synchronously, so the next ringing screen reads "uncheck".
        Screens.prefs("pref").edit().putString("checkbox", "uncheck").commit();
        ActivityController<Play_it> quiet = Robolectric.buildActivity(Play_it.class).setup();
        assertFalse(shadowOf(quiet.get().vibrator).isVibrating());
        // Left with back, the screen lets the ringing player go.
        player = shadowOf(quiet.get().mediaPlayer);
        quiet.get().onBackPressed();
        // END is the MediaPlayer state after release, reached here once the screen has been taken
        // through pause, stop and destroy.
        quiet.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}
