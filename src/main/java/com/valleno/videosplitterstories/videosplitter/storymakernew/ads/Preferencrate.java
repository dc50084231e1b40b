/*
 * Reads and writes integers in the app's default SharedPreferences. The constructor stores the
 * preferences in a static field, so the static getInt works only after at least one instance has
 * been built. putInt saves asynchronously with apply.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferencrate {
	 private static SharedPreferences preferences;
	 
	 public Preferencrate(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	 
	  
	 
	public static int getInt(String key, int defaultVal) {
	        return preferences.getInt(key, defaultVal);
	}

	  

	  
	   
	    public void putInt(String key, int value) {
	        preferences.edit().putInt(key, value).apply();
	    }

}
