/*
 * Tests of the video picker, fed through MediaStoreProvider rows that give a file path and a
 * length in ms. A cell is tapped by sending real touch events to the grid. The second test lists
 * twice with a changed store, to check that the trimmer reads the length of the row actually
 * tapped.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valleno.videosplitterstories.videosplitter.R;
import com.valleno.videosplitterstories.videosplitter.shadows.MediaStoreProvider;
import com.valleno.videosplitterstories.videosplitter.storymakernew.trim.VideoTrimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Picking a video from the media store's list. */
@RunWith(RobolectricTestRunner.class)
public class SelectVideoActivityTest {

    /**
     * One media-store row. The duration here is what the grid shows, whatever the file's real
     * length.
     */
    private static ContentValues row(String path, int duration) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, path);
        row.put(MediaStore.Video.Media.DURATION, duration);
        return row;
    }

    /**
     * A DOWN and then an UP at the cell's centre, 50 ms apart, which counts as a single tap.
     */
    private static void tap(RecyclerView recycler, int index) {
        View cell = recycler.getChildAt(index);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void gridShowsLengthsTapOpensTrimmerShortVideoRefused() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "picker");
        String longVideo = TestVideos.video(40, new File(dir, "long.mp4")).getPath();
        String shortVideo = TestVideos.video(0.5, new File(dir, "short.mp4")).getPath();
        MediaStoreProvider.register();
        MediaStoreProvider.rows.add(row(longVideo, 40000));
        MediaStoreProvider.rows.add(row(shortVideo, 500));

        SelectVideoActivity activity = Robolectric.setupActivity(SelectVideoActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = activity.findViewById(R.id.recycler_setvideo);
        assertEquals(2, recycler.getChildCount());
        assertEquals("00:40", ((TextView) recycler.getChildAt(0).findViewById(R.id.timeduration)).getText().toString());
        // 500 ms shows as "00:00", since seconds are truncated.
        assertEquals("00:00", ((TextView) recycler.getChildAt(1).findViewById(R.id.timeduration)).getText().toString());

        tap(recycler, 1);
        // A video under a second is refused with a toast, and no screen opens.
        assertEquals("Video is too Short please select another video...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(recycler, 0);
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoTrimActivity.class.getName(), trim.getComponent().getClassName());
        // The path reaches the trimmer in the "VideoPath" extra.
        assertEquals(longVideo, trim.getStringExtra("VideoPath"));
    }

    @Test
    public void aSecondListingOnAChangedStoreGivesTheTrimmerTheTappedLength() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "picker");
        MediaStoreProvider.register();
        MediaStoreProvider.rows.add(row(TestVideos.video(40, new File(dir, "long.mp4")).getPath(), 40000));
        MediaStoreProvider.rows.add(row(TestVideos.video(0.5, new File(dir, "short.mp4")).getPath(), 500));
        MediaStoreProvider.rows.add(row(TestVideos.video(3, new File(dir, "three.mp4")).getPath(), 3000));
        // The first listing of all three rows.
        Robolectric.setupActivity(SelectVideoActivity.class);

        // Dropping the half-second row moves the 3-second video to index 1.
        MediaStoreProvider.rows.remove(1);
        SelectVideoActivity activity = Robolectric.setupActivity(SelectVideoActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The second listing's index 1 is the 3-second video.
        tap(activity.findViewById(R.id.recycler_setvideo), 1);
        Intent trim = shadowOf(activity).getNextStartedActivity();
        VideoTrimActivity trimmer = Robolectric.buildActivity(VideoTrimActivity.class, trim).setup().get();
        // 3000 ms gives an end bar of 3 seconds, so the trimmer read the second listing's length
        // for the tapped row.
        assertEquals(3, ((SeekBar) trimmer.findViewById(R.id.seek_end)).getMax());
    }

    @Test
    public void getDurationFormatsSecondsMinutesAndHours() {
        assertEquals("00:00", SelectVideoActivity.getDuration(999));
        assertEquals("01:05", SelectVideoActivity.getDuration(65000));
        // Minutes get two digits, and hours appear only from one hour up, unpadded: 3723000 ms is
        // 1:02:03.
        assertEquals("1:02:03", SelectVideoActivity.getDuration(3723000));
    }
}
