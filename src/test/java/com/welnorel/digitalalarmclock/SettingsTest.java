/*
 * Robolectric tests for the settings screens. They cover the colour list, which saves the chosen
 * colour under ColorPreff, marks its row and tints the main and alarm screens. They also cover the
 * function list, whose rows start other screens or a VIEW intent, and the display check boxes,
 * which hide and show lines on the main screen. The last test covers the help screen's tabs, grid,
 * mail chooser and back arrow. Started intents are read in order from the application's queue
 * through Screens.nextStarted.
 */
package com.welnorel.digitalalarmclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static ListView list(SettingTabActivity settings, int id) {
        return settings.findViewById(id);
    }

    /**
     * Returns the resource id the row's background drawable was created from, read through its
     * shadow, or 0 when the row has no background, so an unmarked row compares equal to 0.
     */
    static int background(View row) {
        return row.getBackground() == null ? 0 : shadowOf(row.getBackground()).getCreatedFromResId();
    }

    @Test
    public void chosenColourIsSavedMarkedAndShown() {
        SettingTabActivity settings = Robolectric.buildActivity(SettingTabActivity.class).setup().get();
        ListView clocks = list(settings, R.id.clock_list);
        ListAdapter adapter = clocks.getAdapter();
        // The list holds nine colours; position 3 is the one saved as red below.
        assertEquals(9, adapter.getCount());
        // A one-element array lets the anonymous observer count redraws, because a plain local int
        // could not be changed from inside it.
        int[] redraws = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        // Passing a null convertView makes the adapter build a new row instead of reusing one.
        View red = adapter.getView(3, null, clocks);
        // Drawing a row does not redraw the list; saving a colour does, to move the mark.
        assertEquals(0, redraws[0]);
        red.performClick();
        // Exactly one change notification follows a single click.
        assertEquals(1, redraws[0]);
        assertEquals("#ff0000", Screens.prefs("ColorPreff").getString("ColorCode", null));
        assertEquals(3, Screens.prefs("ColorPreff").getInt("Positionid", -1));
        // The clicked view itself takes the pressed drawable.
        assertEquals(R.drawable.save_all_pressed, background(red));
        // A row newly built for the saved position gets the alternate background, and a row at any
        // other position, such as 1, gets none.
        assertEquals(R.drawable.artists_list_background_alternate, background(adapter.getView(3, null, clocks)));
        assertEquals(0, background(adapter.getView(1, null, clocks)));

        // The main screen is built after the save, so it reads the new colour during setup.
        AlaramMainActivity main = Screens.main(true).get();
        assertEquals(Color.RED, ((TextView) main.findViewById(R.id.day_tv2)).getCurrentTextColor());
        // Play_it uses MediaPlayer, so Screens.tones must run first to give every source the media
        // info Robolectric requires.
        Screens.tones();
        Play_it alarm = Robolectric.buildActivity(Play_it.class).setup().get();
        assertEquals(Color.RED, ((TextView) alarm.findViewById(R.id.textView4)).getCurrentTextColor());
    }

    @Test
    public void functionRowsAndHelpIconStartTheirScreens() {
        SettingTabActivity settings = Robolectric.buildActivity(SettingTabActivity.class).setup().get();
        ListView functions = list(settings, R.id.function_list);
        // The classes match the first five rows in order; the sixth row sends a VIEW intent
        // instead of starting a screen.
        Class<?>[] screens = {AlaramTimeActivity.class, SleepTimerActivity.class, WeatherPreferenceActivity.class,
                DisplaySettingActivity.class, AdvaceSettingClass.class};
        assertEquals(6, functions.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            functions.getAdapter().getView(i, null, functions).performClick();
            assertEquals(screens[i].getName(), Screens.nextStarted().getComponent().getClassName());
        }
        // Position 5 is the last of the six rows.
        functions.getAdapter().getView(5, null, functions).performClick();
        Intent rate = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.welnorel.digitalalarmclock", rate.getDataString());

        settings.findViewById(R.id.help_iv).performClick();
        assertEquals(HelTab_Activity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void displayTogglesHideAndShowMainScreenLines() {
        DisplaySettingActivity display = Robolectric.buildActivity(DisplaySettingActivity.class).setup().get();
        // The boxes and lines are checked as whole sets after all three clicks, so no box is tied
        // to one particular line here.
        int[] boxes = {R.id.showsec, R.id.showday, R.id.shownextalaram};
        int[] lines = {R.id.textClock, R.id.day_tv2, R.id.day_tv};
        // Each box starts checked, so one click turns its line off before the main screen is
        // built.
        for (int box : boxes) {
            display.findViewById(box).performClick();
        }
        ActivityController<AlaramMainActivity> main = Screens.main(true);
        for (int line : lines) {
            assertEquals(View.INVISIBLE, main.get().findViewById(line).getVisibility());
        }
        for (int box : boxes) {
            display.findViewById(box).performClick();
        }
        // The activity is not rebuilt; pausing and resuming is enough for it to read the boxes
        // again and show all three lines.
        main.pause().resume();
        for (int line : lines) {
            assertEquals(View.VISIBLE, main.get().findViewById(line).getVisibility());
        }
    }

    @Test
    public void helpHasTabsGridAndMailsUs() {
        HelTab_Activity help = Robolectric.buildActivity(HelTab_Activity.class).setup().get();
        TabHost tabs = help.findViewById(R.id.tabHost);
        // Each tab tag maps to its own content view.
        assertEquals(R.id.tab1, shadowOf(shadowOf(tabs).getSpecByTag("About Us")).getContentViewId());
        assertEquals(R.id.tab2, shadowOf(shadowOf(tabs).getSpecByTag("MORE")).getContentViewId());
        assertEquals(1, ((GridView) help.findViewById(R.id.grid)).getAdapter().getCount());

        help.findViewById(R.id.contactus).performClick();
        Intent chooser = Screens.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual SEND intent, which carries the single mail address in
        // EXTRA_EMAIL.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"contact@alarmapp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        help.findViewById(R.id.helparrow_arkanihaj).performClick();
        assertTrue(help.isFinishing());
        // Every earlier intent has been taken off the queue, so null proves the back arrow only
        // finished the screen and started nothing.
        assertNull(Screens.nextStarted());
    }
}
