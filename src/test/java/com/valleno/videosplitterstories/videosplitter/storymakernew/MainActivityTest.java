/*
 * Robolectric tests of the split screen, each run on a freshly generated 40-second video. The
 * tests drive buttons and dialogs, then wait on the segment label, whose text changes only after
 * the split finishes. Each test then checks the part files in the per-mode folders under
 * MainActivity.getfiledir, the story bar's child count, and the activities started next.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.valleno.videosplitterstories.videosplitter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Splitting, playing and keeping the parts of a 40 s video. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Intent intent;
    private File files;

    @Before
    public void makeVideo() throws Exception {
        // A real 40-second file, so the splits and the length checks run on actual media.
        File video = TestVideos.video(40, new File(RuntimeEnvironment.getApplication().getCacheDir(), "trimmed.mp4"));
        intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("videokey", video.getPath());
        // The root of the per-mode part folders and the temp folder read by later assertions.
        files = MainActivity.getfiledir(RuntimeEnvironment.getApplication());
    }

    private MainActivity open() {
        // setup() takes the activity through create, start and resume, which starts the default
        // split.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void split(MainActivity activity, String label) throws InterruptedException {
        // Polls until the label reads "Each N Segments is" plus the label, which only happens once
        // the split has finished.
        TestVideos.idleUntil(() -> activity.segmnt_dss.getText().toString().matches("Each \\d+ Segments is " + label));
    }

    /** Lets the platform buttons' one-second guard against double taps pass. */
    private static void waitASecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void splitsByDefaultThenByFacebookAndCustomSeconds() throws Exception {
        MainActivity activity = open();
        // The default mode cuts 15-second parts; 40 s gives 3.
        split(activity, "15 seconds");
        String[] parts = TestVideos.list(new File(files, "StorySplitter_insta"));
        assertEquals(3, parts.length);
        assertEquals(3, activity.storiesProgressView.getChildCount());
        assertEquals("Each 3 Segments is 15 seconds", activity.segmnt_dss.getText().toString());
        // The first part may be up to 500 ms off the expected length.
        assertEquals(14000, TestVideos.durationMs(new File(files, "StorySplitter_insta/instastory000.mp4").getPath()), 500);

        // Without this wait, the Facebook button's click would be swallowed by the guard against
        // double taps.
        waitASecond();
        activity.findViewById(R.id.btn_fb).performClick();
        split(activity, "20 seconds");
        assertEquals(3, TestVideos.list(new File(files, "StorySplitter_fb")).length);
        assertTrue(activity.findViewById(R.id.rel_fb).isShown());

        activity.findViewById(R.id.btn_custom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtcustomnum)).setText("10");
        dialog.findViewById(R.id.btn_add).performClick();
        split(activity, "10 seconds");
        // 10-second parts of 40 s give 4.
        assertEquals(4, TestVideos.list(new File(files, "StorySplitter_custom")).length);
        assertEquals("10s", activity.textview.getText().toString());

        // This time the field is left as it is, and Add is pressed.
        activity.findViewById(R.id.btn_custom).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_add).performClick();
        assertFalse(dialog.isShowing());
        // The last value entered is kept.
        assertEquals("10", MainActivity.sec);
        // Gives background work time to finish before the main looper runs its queued tasks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The custom folder is left empty after this second Add.
        assertEquals(0, TestVideos.list(new File(files, "StorySplitter_custom")).length);
    }

    @Test
    public void storyBarPlaysThePartsAndRestartsInTheSameMode() throws Exception {
        MainActivity activity = open();
        split(activity, "15 seconds");
        waitASecond();
        activity.findViewById(R.id.btn_fb).performClick();
        split(activity, "20 seconds");

        // Skip moves the story bar to the second part and plays it.
        activity.findViewById(R.id.skip).performClick();
        assertEquals(1, activity.counter);
        assertTrue(shadowOf(activity.videoView).getVideoPath().endsWith("StorySplitter_fb/fbstory001.mp4"));
        // Sixty seconds is enough for the bar to run through all of the parts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        // Reaching the end finishes the screen and starts a new one on the same source.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(intent.getStringExtra("videokey"), restart.getStringExtra("videokey"));
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        split(again, "20 seconds");
        // The new screen splits again in Facebook mode instead of falling back to the default.
        assertTrue(again.isfb);
        assertEquals(3, again.storiesProgressView.getChildCount());
    }

    @Test
    public void saveCopiesThePartsAndOpensSaveActivity() throws Exception {
        // Only create() runs here, so the save is tried before any part exists.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).create().get();
        activity.findViewById(R.id.savevid).performClick();
        // No parts, so save opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        split(activity, "15 seconds");
        activity.findViewById(R.id.savevid).performClick();
        // Save copies each part into the temp folder under an "Insta_" name.
        String[] kept = TestVideos.list(new File(files, "StorySplittertemp"));
        assertEquals(3, kept.length);
        for (String name : kept) {
            assertTrue(name, name.startsWith("Insta_"));
        }
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        SaveActivity saveActivity = Robolectric.buildActivity(SaveActivity.class, save).setup().get();
        assertEquals(3, SaveActivity.recyclerSavevideo.getAdapter().getItemCount());
        assertTrue(saveActivity.findViewById(R.id.saveall).isShown());
    }

    @Test
    public void aSourceThatFFmpegCannotSplitGivesNoParts() throws Exception {
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.mp4");
        // A file of plain text bytes, which FFmpeg cannot split.
        Files.write(broken.toPath(), "not a video".getBytes("UTF-8"));
        intent.putExtra("videokey", broken.getPath());
        MainActivity activity = open();
        split(activity, "15 seconds");
        // The label is still set, with 0 segments, so the screen does not wait forever.
        assertEquals("Each 0 Segments is 15 seconds", activity.segmnt_dss.getText().toString());

        activity.findViewById(R.id.btn_custom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtcustomnum)).setText("5");
        dialog.findViewById(R.id.btn_add).performClick();
        split(activity, "5 seconds");
        // No parts means no bars in the story bar.
        assertEquals(0, activity.storiesProgressView.getChildCount());
    }

    @Test
    public void saveSkipsAPartThatCannotBeCopied() throws Exception {
        MainActivity activity = open();
        split(activity, "15 seconds");
        // The middle part is removed before the save.
        assertTrue(new File(files, "StorySplitter_insta/instastory001.mp4").delete());
        activity.findViewById(R.id.savevid).performClick();

        // The two parts that remain are copied, and SaveActivity still opens.
        assertEquals(2, TestVideos.list(new File(files, "StorySplittertemp")).length);
        assertEquals(SaveActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joinCommandQuotesEachArgument() {
        assertEquals("\"-i\" \"a b.mp4\"", MainActivity.joinCommand(new String[]{"-i", "a b.mp4"}));
        // An empty array gives an empty string.
        assertEquals("", MainActivity.joinCommand(new String[0]));
    }
}
