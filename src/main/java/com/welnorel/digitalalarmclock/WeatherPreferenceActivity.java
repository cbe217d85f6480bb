package com.welnorel.digitalalarmclock;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Weather settings in the default preferences: lat, lng, temp_unit, wind_unit, showweather and
 * tabweatherdata.
 */
public class WeatherPreferenceActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.weather_preferences);
    }
}
