/*
 * Help screen with two tabs, "About Us" and "MORE", on a TabHost whose content lives in the
 * layout. A back button closes the screen, and a contact icon opens a chooser for sending an
 * e-mail with a prefilled subject. The "MORE" tab holds a grid built by CustomGrid from a single
 * drawable.
 */
package com.welnorel.digitalalarmclock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;

public class HelTab_Activity extends AppCompatActivity {
    ImageButton img_btn;
    ImageView contactus;

    ImageButton backbtn;

    TabHost tabHost;

     GridView grid;
    int[] imageId = {
            R.drawable.aboutapp,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hel_tab_);
        // img_btn and backbtn both find the same view id, and only backbtn gets a listener.
        img_btn = findViewById(R.id.helparrow_arkanihaj);

        contactus = findViewById(R.id.contactus);

        backbtn =findViewById(R.id.helparrow_arkanihaj);

        TabHost th = findViewById(R.id.tabHost);
        // A TabHost inflated from a layout needs setup() before addTab, or adding tabs fails.
        th.setup();

          backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });


        // Contact us by e-mail
        contactus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                        new String[] { "contact@alarmapp.example" });
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        "Digital Alarm Clock");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        "Text");
                // The chooser asks the user for a mail app each time, rather than starting one
                // directly.
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            }
        });


        TabHost.TabSpec ts = th.newTabSpec("About Us");
        // Each tab shows a panel already in the layout (tab1, tab2), found by its view id.
        ts.setContent(R.id.tab1);
        ts.setIndicator("About Us");
        th.addTab(ts);


        TabHost.TabSpec ts1 = th.newTabSpec("MORE");
        ts1.setContent(R.id.tab2);
        ts1.setIndicator("MORE");
        th.addTab(ts1);


        // imageId holds one drawable, so the grid is given a single item.
        CustomGrid adapter = new CustomGrid(HelTab_Activity.this, imageId);
        grid=findViewById(R.id.grid);
        grid.setAdapter(adapter);


    }
}
