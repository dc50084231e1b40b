package com.valleno.videosplitterstories.videosplitter.storymakernew.Util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.valleno.videosplitterstories.videosplitter.storymakernew.ads.AdsClassnewOne;

/**
 * The app's ad calls. The ad service itself is not part of this build: AdView is a plain stand-in,
 * no ad is ever loaded, and so none is shown.
 */
public class Ads {

    private static final String TAG = "Ads";

    /*the banner slot is kept only while there is a network*/
    public static void bannerad(AdView adView, Activity activity) {
        // The network is checked on each call, so a banner hidden while offline stays hidden until
        // bannerad runs again.
        boolean network = AdsClassnewOne.isNetworkAvailable(activity);
        Log.e(TAG, "bannerad: " + network);
        adView.setVisibility(network ? View.VISIBLE : View.GONE);
    }

    /*no native ad can be loaded, so its container is hidden*/
    public void loadNativeAd(Activity activity, FrameLayout layout) {
        layout.setVisibility(View.GONE);
    }

    public void interstitialload(Activity activity) {
        Log.e(TAG, "interstitialload: no interstitial ad here");
    }

    /*no interstitial is loaded, so the action goes on at once*/
    public void showInd(Adclick adclick) {
        // The callback runs on the caller's thread before showInd returns.
        adclick.onClick();
    }
}
