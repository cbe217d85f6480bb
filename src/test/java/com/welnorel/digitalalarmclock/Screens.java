package com.welnorel.digitalalarmclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.Calendar;

import weatherserver.WeatherServer;

/** Launches the app's screens as the start does, against the weather stand-in. */
class Screens {

    static int weatherPort;
    static PausedExecutorService tasks;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(String name) {
        return name == null ? PreferenceManager.getDefaultSharedPreferences(app())
                : app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Points the app at the weather stand-in and holds AsyncTasks until runTasks(). */
    static void weather() {
        try {
            if (weatherPort == 0) {
                weatherPort = new WeatherServer().start(0);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Start.pointWeatherAt(weatherPort);
        tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    static void runTasks() {
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity, given what a phone would as the start does. */
    static ActivityController<AlaramMainActivity> main(boolean flash) {
        weather();
        return Robolectric.buildActivity(AlaramMainActivity.class, Start.phone(app(), flash)).setup();
    }

    /** Robolectric's MediaPlayer plays only sources it has media info for. */
    static void tones() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Now, at least two seconds before the minute turns, so that a tick right after sees it too. */
    static Calendar thisMinute() throws InterruptedException {
        while (Calendar.getInstance().get(Calendar.SECOND) >= 58) {
            Thread.sleep(200);
        }
        return Calendar.getInstance();
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }
}
