package com.valleno.videosplitterstories.videosplitter.storymakernew;

import java.util.Locale;

public class CommonUtilities {

    /**
     * A length in milliseconds as m:ss, or as h:mm:ss from one hour up.
     */
    public static String milliSecondsToTimer(long milliseconds) {
        // Each field truncates: 999 ms gives 0:00, 65,000 ms gives 1:05 and 3,723,000 ms gives
        // 1:02:03.
        long hours = milliseconds / (1000 * 60 * 60);
        long minutes = (milliseconds / (1000 * 60)) % 60;
        long seconds = (milliseconds / 1000) % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
