/*
 * Wraps the private SharedPreferences file "sp" for string and boolean values. Every call reopens
 * the file through the stored context. The save methods write with commit and return its success
 * flag, and the getters return the given fallback when the key is absent.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class Colorcallprefrence {

    Context mContext;

    public Colorcallprefrence(Context context) {
        this.mContext = context;
    }

    public boolean saveString(String key, String value) {
        SharedPreferences pref = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        ed.putString(key, value);
        // commit blocks until the write is done, so true means the value was stored before
        // returning.
        return ed.commit();
    }

    public String getString(String key, String value) {
        SharedPreferences pref = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        return pref.getString(key, value);
    }

    public boolean saveBoolean(String key, boolean value) {
        SharedPreferences pref = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        ed.putBoolean(key, value);
        return ed.commit();
    }

    public boolean getBoolean(String key, boolean value) {
        SharedPreferences pref = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        return pref.getBoolean(key, value);
    }

}
