/*
 * The start. Robolectric stands in for Android here, so this does the host's part: it starts the
 * weather stand-in from stubs/ and points the app at it, gives the location permissions and the
 * camera flash a phone would give, launches the launcher activity of the manifest as Android does
 * (create, start, resume), prints the texts of the main screen and writes its screenshot to
 * target/main-screen.png. Run: mvn -q test-compile exec:exec@start
 */
package com.welnorel.digitalalarmclock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        WeatherServer server = new WeatherServer();
        pointWeatherAt(server.start(0));
        // The device's clock, which Android's own widgets read.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Intent launch = phone(RuntimeEnvironment.getApplication(), true);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).create().start().resume().visible().get();

        TextView city = activity.findViewById(R.id.cityname_tv);
        for (int i = 0; i < 100 && city.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(activity.getWindow().getDecorView());

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
        server.stop();
    }

    /** Points the app's weather address at the stand-in on this port. */
    static void pointWeatherAt(int port) {
        Function.OPEN_WEATHER_MAP_URL = "http://127.0.0.1:" + port + WeatherServer.PATH
                + "?lat=%s&lon=%s&units=metric&appid=%s";
    }

    /**
     * Gives what a phone would: the location permissions and, where it has one, the camera flash.
     * Returns the launcher's intent from the manifest.
     */
    static Intent phone(Application app, boolean flash) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
