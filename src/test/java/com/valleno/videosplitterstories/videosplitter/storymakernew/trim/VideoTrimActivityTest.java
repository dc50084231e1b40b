/*
 * Robolectric tests of VideoTrimActivity on a real 40-second clip made by TestVideos. Setup
 * records the clip's length by appending 40000 to SelectVideoActivity.intduration and points
 * Constant.customvidPos at that entry. It then starts the activity with the clip's path in
 * Constant.VIDEO_PATH. One test trims and waits for the FFmpeg callback to start MainActivity. The
 * other checks that an empty range gets a toast, starts nothing and leaves the trim folder empty.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew.trim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;

import com.valleno.videosplitterstories.videosplitter.R;
import com.valleno.videosplitterstories.videosplitter.storymakernew.MainActivity;
import com.valleno.videosplitterstories.videosplitter.storymakernew.SelectVideoActivity;
import com.valleno.videosplitterstories.videosplitter.storymakernew.TestVideos;
import com.valleno.videosplitterstories.videosplitter.storymakernew.ads.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Trimming the picked video before the split. */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimActivityTest {

    private VideoTrimActivity activity;
    private File trimDir;

    @Before
    public void openOnA40sVideo() throws Exception {
        File video = TestVideos.video(40, new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.mp4"));
        // customvidPos is set to the list's size before the add, so it equals the index of the
        // 40000 appended next, even when earlier tests left entries in the static list.
        Constant.customvidPos = SelectVideoActivity.intduration.size();
        SelectVideoActivity.intduration.add(40000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTrimActivity.class)
                .putExtra(Constant.VIDEO_PATH, video.getPath());
        activity = Robolectric.buildActivity(VideoTrimActivity.class, intent).setup().get();
        trimDir = new File(Constant.getfiledir(activity), "StorySplittertrim");
    }

    @Test
    public void cutsTheChosenPartAndOpensMainActivity() throws Exception {
        ((SeekBar) activity.findViewById(R.id.seek_start)).setProgress(5);
        ((SeekBar) activity.findViewById(R.id.seek_end)).setProgress(35);
        activity.findViewById(R.id.btn_done).performClick();

        // The trim's result arrives through the main looper, so the test polls with peek, which
        // leaves the intent queued for the read on the next line.
        TestVideos.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String out = next.getStringExtra("videokey");
        assertTrue(out.startsWith(trimDir.getPath()));
        // The seek bars were set to 5 and 35, so the output is expected to be 35 − 5 = 30 s long,
        // within 1000 ms.
        assertEquals(30000, TestVideos.durationMs(out), 1000);
    }

    @Test
    public void anEndNotAfterTheStartIsRefused() throws Exception {
        ((SeekBar) activity.findViewById(R.id.seek_start)).setProgress(20);
        ((SeekBar) activity.findViewById(R.id.seek_end)).setProgress(20);
        activity.findViewById(R.id.btn_done).performClick();

        assertEquals("The end must be after the start", ShadowToast.getTextOfLatestToast());
        // Sleeping and then idling the looper gives any run that had been started time to call
        // back before the null check.
        Thread.sleep(500);
        shadowOf(activity.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, TestVideos.list(trimDir).length);
    }
}
