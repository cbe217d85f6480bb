/*
 * Reports whether the device has a connected active network by asking ConnectivityManager on each
 * call.
 */
package com.welnorel.digitalalarmclock;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Universal {

    /**
     * True while the device has a connected network.
     */
    public boolean checkConnectivity(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Having no active network at all counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
