/*
 * Robolectric tests that change the advanced settings through their preference objects and then
 * check the screens that read them: main-screen orientation, battery label, wake lock, torch,
 * brightness swipes, auto launch, the bed time reminder and the sleep timer. Helpers build the
 * settings screen, fake a double tap and fake a vertical swipe, while Screens supplies the main
 * screen and preference access. The screen under test is built after each settings change.
 */
package com.welnorel.digitalalarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Process;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdvanceTest {

    /**
     * setup runs create, start and resume, so the preference screen is inflated and its
     * preferences can be found by key.
     */
    static PreferenceActivity advance() {
        return Robolectric.buildActivity(AdvaceSettingClass.class).setup().get();
    }

    @Test
    public void landscapeAndBatteryIndicatorFollowAdvanceSettings() {
        PreferenceActivity settings = advance();
        ((ListPreference) settings.findPreference("clock_rotation")).setValue("Landscape");
        ((CheckBoxPreference) settings.findPreference("show_batteryindicator")).setChecked(true);
        // The main screen is built after the settings change so that it starts with the new
        // values.
        AlaramMainActivity main = Screens.main(true).get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) main.findViewById(R.id.screenlayout)).getOrientation());
        // Sends the battery broadcast the main screen listens for; idling the looper delivers it
        // before the label is read.
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        ShadowLooper.idleMainLooper();
        TextView battery = main.findViewById(R.id.charging_tv);
        assertEquals("Battery Level: 57%", battery.getText().toString());
        assertEquals(View.VISIBLE, battery.getVisibility());

        ((CheckBoxPreference) settings.findPreference("show_batteryindicator")).setChecked(false);
        // A new main screen is built to pick up the unchecked setting; the label is expected to be
        // INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, Screens.main(true).get().findViewById(R.id.charging_tv).getVisibility());
    }

    @Test
    public void screenPowerKeepsTheScreenOnUnlessLeftToTheSystem() {
        ListPreference power = (ListPreference) advance().findPreference("power_value");
        // "system" leaves the screen to the system, so no wake lock is created at all, whereas
        // "10" leads to a held lock.
        power.setValue("system");
        Screens.main(true);
        assertNull(ShadowPowerManager.getLatestWakeLock());
        power.setValue("10");
        ActivityController<AlaramMainActivity> main = Screens.main(true);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Away from the screen the lock is given back, and taken again on return.
        main.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        main.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    static void doubleTap(AlaramMainActivity main) {
        main.findViewById(R.id.screenlayout).performClick();
        main.findViewById(R.id.screenlayout).performClick();
    }

    @Test
    public void doubleTapTogglesTorchAndButtonTurnsItOff() {
        ActivityController<AlaramMainActivity> controller = Screens.main(true);
        AlaramMainActivity main = controller.get();
        // Reads the main screen's private camera field so the flash mode can be checked directly.
        Camera camera = ReflectionHelpers.getField(main, "camera");
        View torch = main.findViewById(R.id.flashligt_id);
        // Two clicks count as a double tap; with the torch off it turns on and the torch button
        // appears.
        doubleTap(main);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(View.VISIBLE, torch.getVisibility());
        torch.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(View.INVISIBLE, torch.getVisibility());

        // Away from the screen the lit camera is given back; on return it is taken and lit again.
        doubleTap(main);
        // Pausing must release the lit camera.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        // Read again because resuming takes a new Camera object.
        camera = ReflectionHelpers.getField(main, "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        // Turns the torch off so the check with flash disabled below starts from off.
        torch.performClick();

        ((CheckBoxPreference) advance().findPreference("flash_light")).setChecked(false);
        // With flash_light unchecked a double tap leaves the flash off and shows a hint toast.
        doubleTap(main);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals("Activate Double Tab From Setting", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutFlashAnAlertClosesTheScreen() {
        // Every other test passes true to Screens.main; false is the case that yields the
        // no-flashlight alert.
        AlaramMainActivity main = Screens.main(false).get();
        // The alert is shown while the screen is created, so it is the latest dialog right after
        // building.
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Your device hardware does not support flashlight!", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the button's handling run before finishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void verticalSwipeSetsBrightness() {
        AlaramMainActivity main = Screens.main(true).get();
        View screen = main.findViewById(R.id.screenlayout);
        // Pairs of finger heights and expected brightness: a move further down gives a higher
        // value, from 0 at y 250 up to 255, the top of the system range, at y 1700.
        float[] ys = {250, 350, 450, 550, 650, 900, 1100, 1400, 1700};
        int[] brightness = {0, 14, 25, 45, 100, 170, 225, 235, 255};
        for (int i = 0; i < ys.length; i++) {
            swipe(screen, ys[i]);
            assertEquals(brightness[i], Settings.System.getInt(main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        }
        // Without leave to write system settings the swipe leaves the brightness as it is.
        AppOpsManager appOps = (AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ERRORED);
        swipe(screen, 250);
        // 255 is the value left by the loop's last swipe, so the swipe to 250 changed nothing.
        assertEquals(255, Settings.System.getInt(main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    static void swipe(View screen, float y) {
        // Down and move share one timestamp; only the y of the move differs from the down point at
        // (2, 2).
        long t = SystemClock.uptimeMillis();
        // In the screen's padding, where no child takes the touch.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, y, 0));
    }

    @Test
    public void autoLaunchTimeStartsTheMainScreen() throws InterruptedException {
        // Calls the click listener directly with null, since the listener does not read its
        // argument, which opens the time picker.
        advance().findPreference("auto_launch").getOnPreferenceClickListener().onPreferenceClick(null);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        Calendar now = Screens.thisMinute();
        // The picker is set to Screens.thisMinute so that the stored auto-launch time is the
        // current minute.
        dialog.updateTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        dialog.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();

        // get() without create builds the service without running its lifecycle, and one tick is
        // then run by hand.
        heckService service = Robolectric.buildService(heckService.class).get();
        service.new TaskExampleOnce().run();
        assertEquals(AlaramMainActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bedTimeReminderKeepsItsChoice() {
        // The entry opens the reminder through the preference's intent, and the same intent builds
        // the reminder screen below.
        Intent entry = advance().findPreference("bed_time").getIntent();
        assertEquals(PerfectBedTimeReminder.class.getName(), entry.getComponent().getClassName());
        String[] values = {"uncheck", "check"};
        String[] labels = {"Not Activated", "Activated"};
        // First round: with nothing stored the box starts checked, and a click stores "uncheck"
        // and "Not Activated"; the second, freshly built screen reads that, starts unchecked, and
        // a click stores "check" and "Activated".
        for (int i = 0; i < 2; i++) {
            PerfectBedTimeReminder reminder = Robolectric.buildActivity(PerfectBedTimeReminder.class, entry).setup().get();
            CheckBox box = reminder.findViewById(R.id.perfectbedtimecheckbox);
            assertEquals(i == 0, box.isChecked());
            box.performClick();
            assertEquals(values[i], Screens.prefs("perfectbedtime_pref").getString("checkboxperfect", null));
            assertEquals(labels[i], Screens.prefs("perfectbedtime_pref").getString("perfect_activate_value", null));
        }
    }

    @Test
    public void sleepTimerRingsWhenItsMinutesHavePassed() {
        SleepTimerActivity timer = Robolectric.buildActivity(SleepTimerActivity.class).setup().get();
        ((NumberPicker) timer.findViewById(R.id.minutes_picker)).setValue(1);
        timer.findViewById(R.id.start_btn).performClick();
        // After 59 s of virtual time one second remains, shown rounded up as "0:01", and nothing
        // has started yet; the sixtieth second ends the countdown.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals("0:01", ((TextView) timer.findViewById(R.id.remaining_tv)).getText().toString());
        assertNull(Screens.nextStarted());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Play_it.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // The timer screen stays open under the ringing screen.
        assertFalse(timer.isFinishing());
    }
}
