package com.valleno.videosplitterstories.videosplitter.storymakernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test videos made with Debian's ffmpeg, and waits for the FFmpeg runs. */
public final class TestVideos {

    /**
     * This cache lives under the temp folder and outlives a run, so each length is made by ffmpeg
     * only once.
     */
    private static final File CACHE = new File(System.getProperty("java.io.tmpdir"), "storysplitter-test-videos");

    /** A testsrc video of the given seconds (320x240, a keyframe each second), copied to target. */
    public static File video(double seconds, File target) throws Exception {
        // The name comes from the double: 40 gives "40.0.mp4".
        File source = new File(CACHE, seconds + ".mp4");
        if (!source.exists()) {
            CACHE.mkdirs();
            // Writing to a temp name and then renaming means a failed ffmpeg run never leaves a
            // partial file under the cached name.
            File tmp = new File(CACHE, seconds + ".tmp.mp4");
            Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                    "testsrc=duration=" + seconds + ":size=320x240:rate=25", "-g", "25", tmp.getPath())
                    .inheritIO().start();
            assertEquals(0, p.waitFor());
            assertTrue(tmp.renameTo(source));
        }
        target.getParentFile().mkdirs();
        // Copying means a test may change or delete its target without touching the cache.
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target;
    }

    public static long durationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    /** Runs the main looper until done holds: an FFmpeg run calls back through it. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 1200 rounds of 50 ms allow at most 60 s before the timed-out failure.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static String[] list(File dir) {
        String[] names = dir.list();
        // dir.list gives null for a missing folder; that becomes an empty array here.
        return names == null ? new String[0] : names;
    }

    /** FileProvider keeps the folders it maps for the process, and each test has its own folders. */
    public static void forgetFileProviderFolders() throws Exception {
        // sCache is a private static field of FileProvider, so it is reached by reflection.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
