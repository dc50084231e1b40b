/*
 * Holds shared string keys and static helpers for the rate dialog, the store page and the app's
 * storage folder. showRateUsDailog builds a dialog and loads a native ad into its frame. The rate
 * button opens the store and stores 1 under isRated in the default preferences through
 * Preferencrate, while not now writes false to "checkrate" in the "sp" file. toGooglePlay starts
 * the store intent only when some activity can handle it. getfiledir picks the app's external
 * files folder when storage is mounted, else the internal one.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import com.valleno.videosplitterstories.videosplitter.R;
import com.valleno.videosplitterstories.videosplitter.storymakernew.Util.Ads;

import java.io.File;

public class Constant {

    public static final String VIDEO_PATH = "VideoPath";
    public static  int customvidPos= 0 ;
    public static  String isRated = "isRated";
    public static  String typeAds = "typeAds";
    public static  String facebook = "facebook";



    public static void showRateUsDailog( final Activity activity) {

        final Preferencrate preferencrate = new Preferencrate(activity);
        final Dialog dialog = new Dialog(activity);
        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog backdrop.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.rateapp_dialog);
        Ads ads = new Ads();
        FrameLayout layout = dialog.findViewById(R.id.adsLayout);
        ads.loadNativeAd(activity,layout);

        dialog.findViewById(R.id.rel_rateit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Constant.toGooglePlay(activity);
                // The rating flag is written even when toGooglePlay found no handler and opened
                // nothing.
                preferencrate.putInt(Constant.isRated, 1);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.rel_notnow).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Colorcallprefrence colorcallprefrence = new Colorcallprefrence(activity.getApplicationContext());
                // This choice goes to the "sp" file, whereas the rate button writes to the default
                // preferences, so the two answers live in different stores.
                colorcallprefrence.saveBoolean("checkrate", false);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    public static void toGooglePlay(Activity activity) {
        Intent rate = new Intent(Intent.ACTION_VIEW);
        rate.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        // Checking for a handler first avoids ActivityNotFoundException on a device with no app
        // for market: links.
        if (activity.getPackageManager().queryIntentActivities(rate, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
            activity.startActivity(rate);
        }
    }

    public static File getfiledir(Context context) {
        File file;

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            file = context.getExternalFilesDir(null);
        } else {
            file = context.getFilesDir();
        }
        return file;
    }
}
