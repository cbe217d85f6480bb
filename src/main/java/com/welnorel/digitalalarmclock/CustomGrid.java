/*
 * Adapter that gives a grid one ImageView per drawable id in the array it is given, so the number
 * of cells equals the array length and item and id are just the position.
 */
package com.welnorel.digitalalarmclock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The help screen's grid: one image a cell.
 */
public class CustomGrid extends BaseAdapter {

    private Context mContext;
    private final int[] Imageid;

    public CustomGrid(Context c, int[] Imageid) {
        mContext = c;
        this.Imageid = Imageid;
    }

    @Override
    public int getCount() {
        return Imageid.length;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view when it is an ImageView and otherwise creates one, then only
        // swaps the drawable.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        imageView.setImageResource(Imageid[position]);
        return imageView;
    }
}
