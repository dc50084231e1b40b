// Stand-in for mobile-ffmpeg's FFmpeg: runs the system's `ffmpeg` program in a background thread.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong EXECUTION_IDS = new AtomicLong(3000);

    /** Runs ffmpeg with the given arguments; the callback gets ffmpeg's exit code on the main thread. */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = EXECUTION_IDS.incrementAndGet();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final int returnCode = runFfmpeg(arguments);
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.apply(executionId, returnCode);
                        }
                    });
                }
            }
        }, "ffmpeg-" + executionId);
        worker.setDaemon(true);
        worker.start();
        return executionId;
    }

    private static int runFfmpeg(String[] arguments) {
        List<String> command = new ArrayList<String>();
        command.add("ffmpeg");
        command.add("-nostdin");
        command.addAll(Arrays.asList(arguments));
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            // Unlike mobile-ffmpeg, which runs FFmpeg in-process through its native library, this
            // stub starts the host's ffmpeg program and merges its error stream into the captured
            // output.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
            int returnCode = process.waitFor();
            Config.setLastCommandOutput(output.toString("UTF-8"));
            return returnCode;
        } catch (Exception e) {
            Log.e(Config.TAG, "ffmpeg could not be run", e);
            Config.setLastCommandOutput(output.toString() + e);
            return 1;
        }
    }
}
