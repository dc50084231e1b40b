/*
 * Tells whether the device has a connected network. isNetworkAvailable asks the system
 * ConnectivityManager for the active network and returns false when there is none.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew.ads;

import android.content.Context;
import android.net.ConnectivityManager;

public class AdsClassnewOne {

    private static final String TAG = "AdsClassnewOne";



    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected();
    }
}
