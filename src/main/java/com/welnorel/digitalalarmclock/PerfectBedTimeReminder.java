/*
 * Screen with one checkbox for the bedtime reminder, backed by "checkboxperfect" in
 * perfectbedtime_pref. Next to the flag, it keeps a "perfect_activate_value" label, "Activated" or
 * "Not Activated", that matches the flag.
 */
package com.welnorel.digitalalarmclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;

public class PerfectBedTimeReminder extends AppCompatActivity{
	
	CheckBox chperfect;
	SharedPreferences.Editor editor;
	SharedPreferences share;
	String checkvalueperfect="check";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_bed_time_reminder);
		
		
		chperfect=findViewById(R.id.perfectbedtimecheckbox);
		share=getSharedPreferences("perfectbedtime_pref", Context.MODE_PRIVATE);
		editor=share.edit();
		checkvalueperfect=share.getString("checkboxperfect", "check");
		if(checkvalueperfect.equals("check"))
		{
			chperfect.setChecked(true);
			// This label is only queued on the editor. It is saved when a later click calls
			// apply(), so opening the screen by itself stores nothing.
			editor.putString("perfect_activate_value", "Activated");
		}
		else
		{
			chperfect.setChecked(false);
			editor.putString("perfect_activate_value", "Not Activated");
		}
		
		chperfect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Decides from the cached string, not the box, and writes the flag and its label
				// together so they stay matched.
				if(checkvalueperfect.equals("check"))
				{
					editor.putString("checkboxperfect","uncheck");
					editor.putString("perfect_activate_value", "Not Activated");
					editor.apply();
					checkvalueperfect = "uncheck";
				}
				else
				{
					editor.putString("checkboxperfect", "check");
					editor.putString("perfect_activate_value", "Activated");
					
					
					editor.apply();
					checkvalueperfect = "check";
					
				}
				
			}
		});
		
		
	}

}
