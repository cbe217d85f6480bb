/*
 * Shows the current weather for a saved location, along with an interstitial ad. onCreate binds
 * the text views, starts loading the ad, reads latitude and longitude from the default shared
 * preferences and hands them to Function.placeIdTask. That task's processFinish callback later
 * fills the views, converting the temperature when the stored unit is Fahrenheit. The ad listener
 * shows the ad as soon as it loads, and the cancel button just finishes the activity.
 */
package com.welnorel.digitalalarmclock;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class WeatherUpdateActivity extends AppCompatActivity
{
    String lati,lngi;
    TextView change_humidity,tv_wind,tv_min,tvmaximum,tvminimum,cityField, updatedField, detailsField, currentTemperatureField, humidity_field, pressure_field, weatherIcon, tv_feel_like;
    Button cancel_btn;
    SharedPreferences sharedPref;
    InterstitialAd mInterstitialAd;
    Typeface weatherFont;
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_update);


        currentTemperatureField = findViewById(R.id.weather_degree_tv);
        detailsField = findViewById(R.id.weather_condition_tv);
        tv_feel_like= findViewById(R.id.feellike_tv);
        tvmaximum=findViewById(R.id.maximum_tv);
        tvminimum=findViewById(R.id.minimum_tv);
        humidity_field = findViewById(R.id.precipitation_tv);
        change_humidity =findViewById(R.id.change_preci_tv);
        pressure_field = findViewById(R.id.pressure_tv);
        tv_wind=findViewById(R.id.visibility_tv);
        cancel_btn= findViewById(R.id.cancel_btn);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertitialads));
        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        // This listener shows the ad as soon as a load completes, so it appears without any user
        // action once requestNewInterstitial succeeds.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });




        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Both values are null when nothing was saved under "lat" or "lng", and they are passed to
        // the task unchanged.
        lati = sharedPref.getString("lat", null);
        lngi = sharedPref.getString("lng", null);
        PreferenceManager.getDefaultSharedPreferences(this).getBoolean("keystring", true);

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Function.placeIdTask asyncTask =new Function.placeIdTask(new Function.AsyncResponse() {
            public void processFinish(String weather_city, String weather_description, String weather_temperature, String weather_humidity, String weather_pressure, String minimum, String maximum,  String weather_updatedOn, String weather_iconText, String sun_rise, String wind) {


                detailsField.setText(weather_description);

                // Any value other than "f", including null when no unit was saved, falls through
                // to the Celsius branch.
                String temp_unit = sharedPref.getString("temp_unit", null);

                if ("f".equals(temp_unit))
                {
                    // The temperature arrives as a Celsius string and must parse as a double; for
                    // "20" this yields 68.0 and the view shows "68.0F".
                    double f = c2f(Double.parseDouble(weather_temperature));
                    currentTemperatureField.setText(f + "F");
                    // The feels-like view gets the same value as the current temperature.
                    tv_feel_like.setText(f + "F");

                }
                else
                {
                    currentTemperatureField.setText(
                            weather_temperature + "°C");
                    tv_feel_like.setText(
                            weather_temperature + "°C");

                }


                humidity_field.setText("Humidity: "+weather_humidity);
                pressure_field.setText("Pressure: "+weather_pressure);

                tvminimum.setText("Minimum: "+minimum);
                tvmaximum.setText("Maximum: "+maximum);
                tv_wind.setText(wind);
            }
        });
        // Latitude goes first and longitude second; the views stay unfilled until processFinish
        // runs.
        asyncTask.execute(lati, lngi);

    }

    private double c2f(double c) {
        // Since c is a double the arithmetic is floating point: 100 gives 9*100/5+32 = 212, and
        // -40 maps to -40.
        return 9 * c / 5 + 32;
    }

    public void displayInterstitial()
    {
        // When no ad has finished loading yet, nothing is shown.
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
    }


    private void requestNewInterstitial()
    {
        // A default request with no targeting; the load result reaches the listener set in
        // onCreate.
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

}
