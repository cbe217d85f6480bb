/*
 * Lists the settings functions as rows with a name and an image. A click on a row opens the screen
 * fixed by its position. Some positions also build a full-screen interstitial ad that shows itself
 * once it finishes loading. The ad lives in one shared field, which the helper methods
 * displayInterstitial and requestNewInterstitial act on. For that reason, a click must create the
 * ad before either helper runs.
 */
package com.welnorel.digitalalarmclock;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FuntionTabAdapter extends BaseAdapter {

    /**
     * Groups one row's views for the lookups in getView; it is not stored on the row.
     */
    public class Holder {
        TextView tv;
        ImageView img;
    }

    Context context;
    String[] result;
    /**
     * Static, so each new adapter replaces the inflater held for all instances with one from its
     * own context.
     */
    private static LayoutInflater inflater = null;
    int[] imageId;
    /**
     * Replaced by a new ad on every ad-showing click; the helpers act on whichever ad was made
     * last.
     */
    InterstitialAd mInterstitialAd;

    public FuntionTabAdapter(SettingTabActivity mainActivity, String[] ftnNameList, int[] ftnImages) {
        result = ftnNameList;
        context = mainActivity;
        imageId = ftnImages;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return result.length;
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
        Holder holder = new Holder();
        View rowView;
        // convertView is ignored, so each call inflates a new row.
        rowView = inflater.inflate(R.layout.functionxml, null);
        holder.tv = rowView.findViewById(R.id.function_tv);
        holder.img = rowView.findViewById(R.id.function_iv);

        holder.tv.setText(result[position]);
        // Names and images share the position index, so imageId must be at least as long as
        // result.
        holder.img.setImageResource(imageId[position]);

        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Position fixes the action: 0 alarm time, 1 sleep timer, 2 weather preferences, 3
                // display settings, 4 advanced settings, 5 the app's store page. Only 0, 1, 2 and
                // 5 also build an ad, and any other position does nothing.
                switch (position) {
                    case 0:
                        // The ad's load is requested here but finishes later. The new screen
                        // starts first, and the ad appears over it when onAdLoaded fires.
                        mInterstitialAd = new InterstitialAd(context);

                        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.intertitialads));

                        requestNewInterstitial();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                            }

                        });

                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {

                                displayInterstitial();
                            }
                        });


                        context.startActivity(new Intent(context, AlaramTimeActivity.class));
                        break;
                    case 1:
                        // Here the sleep timer screen starts before the ad is built; either way
                        // the ad waits for its load before showing.
                        context.startActivity(new Intent(context, SleepTimerActivity.class));

                        mInterstitialAd = new InterstitialAd(context);

                        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.intertitialads));


                        requestNewInterstitial();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                            }

                        });

                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {

                                displayInterstitial();
                            }
                        });

                        break;

                    case 2:

                        mInterstitialAd = new InterstitialAd(context);

                        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.intertitialads));

                        requestNewInterstitial();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                            }

                        });

                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {

                                displayInterstitial();
                            }
                        });

                        context.startActivity(new Intent(context, WeatherPreferenceActivity.class));
                        break;
                    case 3:
                        // Display and advanced settings open with no ad.
                        context.startActivity(new Intent(context, DisplaySettingActivity.class));
                        break;
                    case 4:
                        context.startActivity(new Intent(context, AdvaceSettingClass.class));
                        break;
                    case 5:


                        mInterstitialAd = new InterstitialAd(context);

                        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.intertitialads));

                        requestNewInterstitial();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                requestNewInterstitial();
                            }

                        });

                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {

                                displayInterstitial();
                            }
                        });


                        // A view intent on the store address; whichever installed app handles that
                        // address opens it.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.welnorel.digitalalarmclock"));
                        context.startActivity(intent);
                        break;

                }
            }

        });
        return rowView;
    }

    /**
     * Shows the ad only once its load has finished. It needs an ad already created by a click,
     * since it reads mInterstitialAd directly.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Sends a new request on the current ad. The load runs asynchronously, and its result comes
     * back through the ad's listener.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

}
