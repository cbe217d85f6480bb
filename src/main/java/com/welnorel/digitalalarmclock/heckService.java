/*
 * Background service that polls the clock and opens screens at saved times. onCreate starts a
 * Timer whose task first runs after 10 seconds and then every 9 seconds; onStart loads the chosen
 * alarm days, and onDestroy cancels the timer. Each tick formats the current time as a 12-hour
 * string and compares it with saved strings. When the alarm switch is on, a match opens Play_it,
 * and independently a match with the auto-launch time opens AlaramMainActivity. Because a minute
 * spans six or seven ticks, the alarmStarted and launched flags allow one start per matching
 * minute and reset once the time moves on.
 */
package com.welnorel.digitalalarmclock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.widget.Toast;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class heckService extends Service {

    String dateStr = "04/05/2010";
    Context ctcxx;
    SharedPreferences sharedPref_switch2,prefs2,alarmTimeActivty_pref,sharedpreferences4;
    ArrayList<String> selectedItems2 = new ArrayList<String>();
    String currenttime,currentdate,currenttime_check,currentdate2,pref_id22 ;
    int houre,houre2,minute,minute2;
    int alarmStarted=0;
    int launched=0;
    Timer timer;

    @Override
    public IBinder onBind(Intent arg0)
    {
        // Binding is not supported; the service runs only when started.
        return null;
    }
    @Override
    public void onCreate()
    {
        timer = new Timer();
        // Delay and period are in milliseconds; with a 9-second period, each minute of wall time
        // is seen on several ticks.
        timer.scheduleAtFixedRate(new TaskExampleOnce(), 10000, 9000);

    }
    @Override
    public void onDestroy()
    {
        // Stops further ticks; a run already in progress is not interrupted.
        timer.cancel();
        Toast.makeText(this, "Service stopped", Toast.LENGTH_LONG).show();
    }
    @Override
    public void onStart(Intent intent, int startid)
    {
        // The saved days are one comma-separated string, stored under a key with the same name as
        // the preferences file.
        sharedpreferences4 = getSharedPreferences("Alaram_MyUserChoice", Context.MODE_PRIVATE);
        // Clearing first keeps repeated starts from appending the same days again.
        selectedItems2.clear();
        if (sharedpreferences4.contains("Alaram_MyUserChoice"))
        {
            String savedItems = sharedpreferences4.getString("Alaram_MyUserChoice", "");
            // An empty saved string splits into a single empty entry, which alarm_Check treats as
            // every day.
            selectedItems2.addAll(Arrays.asList(savedItems.split(",")));
        }
    }
    /**
     * Runs on the Timer's own background thread, not the main thread, once per period.
     */
    class TaskExampleOnce extends TimerTask {
        @Override
        public void run() {

            Date now = new Date();
            try
            {
                // The switch is read on every tick, so turning it off takes effect within one
                // period without restarting the service.
                sharedPref_switch2 =getSharedPreferences("pref_switch", Context.MODE_PRIVATE);
                boolean data_switch=sharedPref_switch2.getBoolean("switch",false);

                if(data_switch) {
                    alarm_Check();
                }
                // The auto-launch check runs whether or not the alarm switch is on.
                check();


            } catch (ParseException e) {
                e.printStackTrace();
            }



        }
    }

    public void alarm_Check() throws ParseException
    {
        alarmTimeActivty_pref = getSharedPreferences("alarmtime_pref", Context.MODE_PRIVATE);
         // The saved value must match the exact format built below; the default "2:00" has no
         // am/pm suffix, so it never matches.
         String alram_selected_time =alarmTimeActivty_pref.getString("alarm_tim", "2:00");

        Calendar c2 = Calendar.getInstance();
        int hourOfDay2 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);


        int day = c2.get(Calendar.DAY_OF_WEEK);
        // The day's name as AlaramTimeActivity saves it.
        String today = "";
        switch (day) {
            case Calendar.SUNDAY:
                today = "Sunday";
                break;
            case Calendar.MONDAY:
                today = "Monday";
                break;
            case Calendar.TUESDAY:
                today = "Tuesday";
                break;
            case Calendar.WEDNESDAY:
                today = "Wednesday";
                break;
            case Calendar.THURSDAY:
                today = "Thursday";
                break;
            case Calendar.FRIDAY:
                today = "Friday";
                break;
            case Calendar.SATURDAY:
                today = "Saturday";
                break;
        }
        int minute2 = c2.get(Calendar.MINUTE);
        houre2=hourOfDay2;
        // Only hours above 12 are shifted and marked pm, and minutes are not padded: 21:05 becomes
        // "9:5 pm" and 9:05 becomes "9:5 am".
        if(houre2>12)
        {
            houre2=houre2-12;
            currenttime_check=houre2+":"+minute2+" pm";
        }
        else
        {
            currenttime_check=houre2+":"+minute2+" am";
        }
        // With no saved days key the list is empty, so neither branch below can start the alarm
        // even on a time match.
        if(currenttime_check.equals(alram_selected_time))
        {
            // alarmStarted keeps the alarm from starting again within the same minute
            if (selectedItems2.contains("")) {
                if (alarmStarted == 0) {
                    alarmStarted = 1;
                    Intent dialogIntent = new Intent(this, Play_it.class);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dialogIntent);
                }
            } else {
                // When specific days are saved, the alarm fires only on those days.
                if (selectedItems2.contains(today)) {
                    if (alarmStarted == 0) {
                        alarmStarted = 1;
                        Intent dialogIntent = new Intent(this, Play_it.class);
                        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dialogIntent);
                    }
                }
            }


    }
    else
    {
        // Any tick outside the alarm minute re-arms the alarm for its next match.
        alarmStarted=0;
    }

    }

    public void check() throws ParseException
    {

        Calendar c = Calendar.getInstance();
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        houre=hourOfDay;
        // Uses the same formatting as alarm_Check, so the saved auto-launch time must follow that
        // style too.
        if(houre>12)
        {
            houre=houre-12;
            currenttime=houre+":"+minute+" pm";

        }
        else
        {
            currenttime=houre+":"+minute+" am";
        }


        // Launch the main activity when the saved auto-launch time is reached
        prefs2 = getSharedPreferences("autolunch_pref", Context.MODE_PRIVATE);
        // Until a time is stored, the default "Not Activated" can never equal a formatted time, so
        // nothing launches.
        String activatedvalue =prefs2.getString("from_time_value", "Not Activated");


        // launched keeps the main screen from starting again within the same minute
        if (activatedvalue.equals(currenttime))
        {
            if (launched == 0) {
                launched = 1;
                Intent dialogIntent = new Intent(this, AlaramMainActivity.class);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialogIntent);
            }
        }
        else
        {
            // Leaving the matching minute re-arms the launch for the next time the saved time
            // comes round.
            launched=0;
        }
    }
}
