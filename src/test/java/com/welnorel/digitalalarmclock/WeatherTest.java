/*
 * Robolectric tests for weather display. Screens.weather points requests at a local WeatherServer,
 * which answers for the station nearest the given coordinates. It also holds AsyncTasks in a
 * PausedExecutorService until Screens.runTasks, so every test builds its screen, then runs the
 * tasks, then reads the views. The tests cover the main screen's weather lines in Fahrenheit and
 * mph, the details screen, a refused request, and the preferences that hide the weather views or
 * let them open the details.
 */
package com.welnorel.digitalalarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * Reads a TextView's current text as a String.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenShowsNearestStationInFahrenheit() {
        // Values set through the preference screen are stored where the main screen reads them
        // during setup.
        PreferenceActivity settings = Robolectric.buildActivity(WeatherPreferenceActivity.class).setup().get();
        ((EditTextPreference) settings.findPreference("lat")).setText("51.4");
        ((EditTextPreference) settings.findPreference("lng")).setText("-0.3");
        ((ListPreference) settings.findPreference("temp_unit")).setValue("f");
        ActivityController<AlaramMainActivity> main = Screens.main(true);
        AlaramMainActivity activity = main.get();
        // Runs the held weather request, then idles the main looper so its result is applied to
        // the views before the checks.
        Screens.runTasks();
        assertEquals("50.0F", text(activity, R.id.weather_tv));
        assertEquals("LIGHT RAIN", text(activity, R.id.tv_weather_description));
        assertEquals("LONDON, GB", text(activity, R.id.cityname_tv));
        // Without a wind unit setting, the wind figure is shown in km.
        assertEquals("20.5km", text(activity, R.id.km_tv));
        // Back from the settings with "mph": the km/h figure is shown in mph, then again after the answer.
        ((ListPreference) settings.findPreference("wind_unit")).setValue("mph");
        // A pause and resume makes the activity read the new wind unit: 20.5 km/h divided by about
        // 1.609 gives 12.74, shown as 12.7 mph before any new answer arrives.
        main.pause().resume();
        assertEquals("12.7mph", text(activity, R.id.km_tv));
        // The request sent on resume gets the same station back, so the figure stays the same.
        Screens.runTasks();
        assertEquals("12.7mph", text(activity, R.id.km_tv));
    }

    @Test
    public void detailsScreenFillsItsFieldsAndCancelCloses() {
        // Passing null to Screens.prefs gives the default shared preferences, where the details
        // screen reads lat and lng.
        Screens.prefs(null).edit().putString("lat", "59.334591").putString("lng", "18.063240").commit();
        // Called directly because the details screen is not built through Screens.main.
        Screens.weather();
        Activity details = Robolectric.buildActivity(WeatherUpdateActivity.class).setup().get();
        Screens.runTasks();
        assertEquals("4°C", text(details, R.id.weather_degree_tv));
        assertEquals("4°C", text(details, R.id.feellike_tv));
        assertEquals("BROKEN CLOUDS", text(details, R.id.weather_condition_tv));
        assertEquals("Humidity: 81%", text(details, R.id.precipitation_tv));
        assertEquals("Pressure: 1012 hPa", text(details, R.id.pressure_tv));
        assertEquals("Minimum: 3°C", text(details, R.id.minimum_tv));
        assertEquals("Maximum: 6°C", text(details, R.id.maximum_tv));
        // The visibility figure is shown without a unit.
        assertEquals("14.8", text(details, R.id.visibility_tv));
        details.findViewById(R.id.cancel_btn).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void refusedRequestLeavesTheText() {
        // No saved coordinates: the request carries "null" and the stand-in answers 400.
        Screens.weather();
        Activity details = Robolectric.buildActivity(WeatherUpdateActivity.class).setup().get();
        Screens.runTasks();
        // The server sends 400 because "null" is not a number, so both fields keep their empty
        // starting text.
        assertEquals("", text(details, R.id.weather_degree_tv));
        assertEquals("", text(details, R.id.weather_condition_tv));
    }

    @Test
    public void weatherSettingsHideViewsAndGateTheDetails() {
        // With showweather off, all four weather views are INVISIBLE right after setup.
        Screens.prefs(null).edit().putBoolean("showweather", false).commit();
        AlaramMainActivity activity = Screens.main(true).get();
        for (int id : new int[]{R.id.weather_tv, R.id.weather_icon, R.id.tv_weather_description, R.id.km_tv}) {
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
        activity.findViewById(R.id.linearLayoutweathe).performClick();
        // Without tabweatherdata, a tap on the weather area starts nothing.
        assertNull(Screens.nextStarted());
        // The preference is read at click time, so the same activity opens the details screen once
        // it is set.
        Screens.prefs(null).edit().putBoolean("tabweatherdata", true).commit();
        activity.findViewById(R.id.linearLayoutweathe).performClick();
        assertEquals(WeatherUpdateActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
