package com.valleno.videosplitterstories.videosplitter.storymakernew.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefrenceADS {

    Context mContext;

    public PrefrenceADS(Context context) {
        this.mContext = context;
    }
    /**
     * This uses the same "sp" file as Colorcallprefrence, so keys are shared between the two.
     */
    public boolean save_STRING(String key, String value) {
        SharedPreferences pref = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        ed.putString(key, value);
        return ed.commit();
    }

}
