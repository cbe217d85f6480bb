/*
 * Fetches current weather as JSON over HTTP and turns it into display strings. placeIdTask runs
 * getWeatherJSON off the main thread with (latitude, longitude). Back on the main thread it reads
 * fields from the "weather", "main", "sys" and "wind" objects, formats them and passes eleven
 * strings to its AsyncResponse delegate in one call. setWeatherIcon maps the condition id and the
 * sun times to an icon character reference. The URL template and key are mutable statics read when
 * each request is built, so a change takes effect on the next request.
 */
package com.welnorel.digitalalarmclock;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fetches the current weather for a latitude and longitude and hands it to the screens as text.
 */
public class Function {

    /**
     * Current-weather address, filled with latitude, longitude and the API key. The start and the
     * tests point it at the weather stand-in in stubs/.
     */
    public static String OPEN_WEATHER_MAP_URL = "https://api.openweathermap.org/data/2.5/weather?lat=%s&lon=%s&units=metric&appid=%s";
    public static String OPEN_WEATHER_MAP_API = "YOUR_OPENWEATHERMAP_API_KEY";

    public interface AsyncResponse {
        /**
         * The parameters are positional, already formatted strings, e.g. temperature is a rounded
         * number with no unit while minimum and maximum carry °C.
         */
        void processFinish(String weather_city, String weather_description, String weather_temperature, String weather_humidity, String weather_pressure, String minimum, String maximum, String weather_updatedOn, String weather_iconText, String sun_rise, String wind);
    }

    /**
     * Runs with (latitude, longitude). On a failed request or bad JSON the delegate is not called.
     */
    public static class placeIdTask extends AsyncTask<String, Void, JSONObject> {

        public AsyncResponse delegate = null;

        public placeIdTask(AsyncResponse asyncResponse) {
            delegate = asyncResponse;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                // Expects two params, latitude then longitude, which are substituted into the URL
                // as given.
                return getWeatherJSON(params[0], params[1]);
            } catch (Exception e) {
                Log.e("Function", "weather request failed: " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            if (json == null) {
                return;
            }
            try {
                // Only the first entry of the "weather" array is used.
                JSONObject details = json.getJSONArray("weather").getJSONObject(0);
                JSONObject main = json.getJSONObject("main");
                JSONObject sys = json.getJSONObject("sys");
                DateFormat df = DateFormat.getDateTimeInstance();

                String city = json.getString("name").toUpperCase(Locale.US) + ", " + sys.getString("country");
                String description = details.getString("description").toUpperCase(Locale.US);
                // Math.round rounds half up, e.g. 21.5 gives "22"; units=metric in the query makes
                // these Celsius.
                String temperature = String.valueOf(Math.round(main.getDouble("temp")));
                // getString turns the numeric field into text, e.g. 64 gives "64%".
                String humidity = main.getString("humidity") + "%";
                String pressure = main.getString("pressure") + " hPa";
                String minimum = Math.round(main.getDouble("temp_min")) + "°C";
                String maximum = Math.round(main.getDouble("temp_max")) + "°C";
                // dt and the sun times are Unix seconds, so they are multiplied by 1000 to get the
                // milliseconds Date expects.
                String updatedOn = df.format(new Date(json.getLong("dt") * 1000));
                // Sunrise and sunset are passed in milliseconds to match Date.getTime inside
                // setWeatherIcon.
                String iconText = setWeatherIcon(details.getInt("id"),
                        sys.getLong("sunrise") * 1000, sys.getLong("sunset") * 1000);
                String sunRise = df.format(new Date(sys.getLong("sunrise") * 1000));
                // metres a second to km/h
                String wind = String.format(Locale.US, "%.1f", json.getJSONObject("wind").getDouble("speed") * 3.6);

                // Reached only if every field above parsed; a single missing key jumps to the
                // catch and nothing is delivered.
                delegate.processFinish(city, description, temperature, humidity, pressure, minimum, maximum, updatedOn, iconText, sunRise, wind);
            } catch (JSONException e) {
                Log.e("Function", "bad weather JSON: " + e);
            }
        }
    }

    public static JSONObject getWeatherJSON(String lat, String lon) throws IOException, JSONException {
        // Latitude, longitude and key fill the three %s slots in that order.
        URL url = new URL(String.format(OPEN_WEATHER_MAP_URL, lat, lon, OPEN_WEATHER_MAP_API));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // getInputStream throws IOException for an HTTP error status, which reaches the
            // caller; the body is read as UTF-8 line by line.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line).append('\n');
            }
            reader.close();
            return new JSONObject(json.toString());
        } finally {
            // Runs whether the read or the JSON parse fails, so the connection is always released.
            connection.disconnect();
        }
    }

    /**
     * The weather-icons glyph for an OpenWeatherMap condition id, as an HTML character reference.
     * A clear sky is the sun between sunrise and sunset and the moon otherwise.
     */
    public static String setWeatherIcon(int actualId, long sunrise, long sunset) {
        // Condition 800 is clear sky; the device clock is compared with the given sun times, so
        // with sunrise at 06:00 and sunset at 18:00 a call at noon gets the daytime glyph.
        if (actualId == 800) {
            long currentTime = new Date().getTime();
            return currentTime >= sunrise && currentTime < sunset ? "&#xf00d;" : "&#xf02e;";
        }
        // Other ids are grouped by hundreds, e.g. 501 / 100 = 5 takes the case-5 glyph; groups
        // without a case, including 8xx ids other than 800, fall to the default.
        switch (actualId / 100) {
            case 2: return "&#xf01e;";
            case 3: return "&#xf01c;";
            case 5: return "&#xf019;";
            case 6: return "&#xf01b;";
            case 7: return "&#xf014;";
            default: return "&#xf013;";
        }
    }
}
