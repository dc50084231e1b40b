// Stand-in for mobile-ffmpeg's Config: return codes and the output of the last FFmpeg run.
package com.arthenica.mobileffmpeg;

import android.util.Log;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;
    static final String TAG = "mobile-ffmpeg";

    private static volatile String lastCommandOutput = "";

    static void setLastCommandOutput(String output) {
        lastCommandOutput = output == null ? "" : output;
    }

    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, TAG, lastCommandOutput);
    }
}
