/*
 * Shows the clock colour choices as list rows and remembers which one was picked. Each row gets a
 * name, an image and text tinted with the colorArray entry at the same index. The chosen index is
 * kept under Positionid in the ColorPreff preferences file, and that stored value decides which
 * row is highlighted. A click writes the new choice, then notifyDataSetChanged makes every row
 * read it again. Play_it reads the same Positionid to colour the alarm screen.
 */
package com.welnorel.digitalalarmclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ClockTabAdapter extends BaseAdapter {

    /**
     * Groups one row's two views; getView makes a new one each call and never attaches it to the
     * row, so it is only used within that call.
     */
    public class Holder
    {
        TextView tv;
        ImageView img;
    }

	Context context2;
	String[] result2;
	int[] imageId2;
	private ClockTabAdapter clockadapter;
    private static LayoutInflater inflater = null;
    /**
     * Row colours by index; Play_it keeps an identical list and indexes it with the saved
     * Positionid, so the order must match there. With nine entries, the name list can hold at most
     * nine rows.
     */
    String[] colorArray = {"#00d2ff", "#ff00ea", "#0024ff", "#ff0000", "#30ff00", "#ca9d26", "#ff5a00", "#ffff00", "#ff0048"};
    /**
     * File and key names; Play_it reads Positionid from this same ColorPreff file by literal name.
     */
    public static final String ColorPref = "ColorPreff" ;
    public static final String ColorCode = "ColorCode" ;
    public static final String Positionid = "Positionid" ;

    /**
     * Overwritten by every getView, so the click handler compares against whatever the latest
     * getView read.
     */
    int savedPosition = 3;
    SharedPreferences sharedpreferences;
	public ClockTabAdapter(SettingTabActivity mainActivity, String[] clockNameList, int[] clockImages) {
        sharedpreferences = mainActivity.getSharedPreferences(ColorPref, Context.MODE_PRIVATE);
        result2=clockNameList;
		context2=mainActivity;
		imageId2=clockImages;
		 inflater = ( LayoutInflater )context2.
	                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return result2.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder=new Holder();
        View rowView;

        // convertView is ignored, so each call inflates a fresh row and no highlight carries over
        // from a recycled one.
        rowView = inflater.inflate(R.layout.clockxml, null);

        // Highlight the row of the currently saved clock color
        savedPosition = sharedpreferences.getInt(Positionid, 1);
        Log.e("integeeee", savedPosition + "");
        // Before anything is saved the default is 1, so the second row shows as chosen.
        if (position == savedPosition) {
            rowView.setBackgroundResource(R.drawable.artists_list_background_alternate);
        }

        holder.tv=rowView.findViewById(R.id.clock_tv);
        holder.img=rowView.findViewById(R.id.clock_iv);

        holder.tv.setText(result2[position]);

        holder.tv.setTextColor(Color.parseColor(colorArray[position]));

        // imageId2 is indexed by the same position, so it must be at least as long as the name
        // list.
        holder.img.setImageResource(imageId2[position]);

		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                    // savedPosition holds the value read during the last getView, so only rows
                    // other than that saved one get the pressed background.
                    if (position != savedPosition) {
                        rowView.setBackgroundResource(R.drawable.save_all_pressed);
                    }
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // Both forms are stored: ColorCode holds the colour string itself, and
                    // Positionid holds the index that rows and the alarm screen look up in
                    // colorArray.
                    editor.putString(ColorCode, colorArray[position]);
                    editor.putInt(Positionid, position);
                    editor.apply();
                    // Redraws the rows, so the mark moves to the colour just saved.
                    notifyDataSetChanged();
                    Log.e("podddd", position + "");
                }

            });
            return rowView;
        }
    }
