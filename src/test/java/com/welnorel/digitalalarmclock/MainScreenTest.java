/*
 * Robolectric tests for the launcher activity. Most tests build it through Screens.main, which
 * points the app's weather requests at a local WeatherServer and has Start.phone grant the
 * location permissions and the camera flash before setup. The tests check four things: the date
 * line and its colour from saved preferences, the offline weather text, the icons that start other
 * screens, and the back-press dialog. A fifth test checks that the activity's ticking thread ends
 * once the activity is destroyed.
 */
package com.welnorel.digitalalarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void showsDateLineInSavedClockColour() {
        // Saved before the activity is built, so its setup already sees position 3; SettingsTest
        // saves "#ff0000" for that same row, which is why red is expected here.
        Screens.prefs("ColorPreff").edit().putInt("Positionid", 3).commit();
        AlaramMainActivity activity = Screens.main(true).get();

        Calendar now = Calendar.getInstance();
        TextView day = activity.findViewById(R.id.day_tv2);
        // The expected text is a month name from %tB in the default locale, then the English
        // weekday, then a comma and the day of the month with no space between them.
        assertEquals(String.format("%tB", now) + " " + new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now.getTime())
                + "," + now.get(Calendar.DAY_OF_MONTH), day.getText().toString());
        for (int id : new int[]{R.id.day_tv2, R.id.time_tv, R.id.textClock, R.id.day_tv, R.id.weather_tv}) {
            assertEquals(Color.RED, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
        // Launching also starts a service; only the first service in the queue is checked.
        assertEquals(heckService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void saysNoInternetWithoutNetwork() {
        ConnectivityManager cm = (ConnectivityManager) Screens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is set before the activity is built, so setup finds no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        AlaramMainActivity activity = Screens.main(true).get();
        assertEquals("No Internet Connection....", ((TextView) activity.findViewById(R.id.weather_tv)).getText().toString());
    }

    @Test
    public void iconsAndLinesOpenTheirScreensEvenWithoutLocation() {
        // Called directly because this test builds the activity itself in order to change the
        // permissions first.
        Screens.weather();
        Intent launch = Start.phone(Screens.app(), true);
        // This has to come after Start.phone, which grants both location permissions; denying them
        // afterwards overrides that grant.
        shadowOf(Screens.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AlaramMainActivity activity = Robolectric.buildActivity(AlaramMainActivity.class, launch).setup().get();
        // A filled date line shows that setup completed without location access.
        assertTrue(((TextView) activity.findViewById(R.id.day_tv2)).getText().length() > 0);
        int[] ids = {R.id.setting_btn, R.id.bell_iv, R.id.day_tv, R.id.sleep_btn};
        Class<?>[] screens = {SettingTabActivity.class, BellOnOffActivity.class, AlaramTimeActivity.class,
                SleepTimerActivity.class};
        // The ids and screens arrays run in parallel. Each click's intent is taken off the queue
        // at once, so the next assertion sees only the next click's intent.
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), Screens.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void closedScreenStopsTicking() throws InterruptedException {
        ActivityController<AlaramMainActivity> main = Screens.main(true);
        // The thread is read before destroy, so it can still be watched once the activity is gone.
        Thread ticker = main.get().myThread;
        main.pause().stop().destroy();
        // The wait is bounded at five seconds, so a thread that never ends fails the assertion
        // instead of hanging the test.
        ticker.join(5000);
        assertFalse(ticker.isAlive());
    }

    @Test
    public void backAsksBeforeExit() {
        AlaramMainActivity activity = Screens.main(true).get();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to Exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dismissal is posted to the main looper, so the looper is idled before isShowing is
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.screenlayout).isShown());
    }
}
