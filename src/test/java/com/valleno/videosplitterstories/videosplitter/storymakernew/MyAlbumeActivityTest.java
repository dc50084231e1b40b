/*
 * Tests of the album screen. Before each test, two 3-second videos are written into the folder
 * that MyAlbumeActivity scans. A test finds a row by the name it shows, then drives the row's tap,
 * its popup menu and its details dialog. The last test checks the timer format shared with the
 * rows.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valleno.videosplitterstories.videosplitter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;

/** The album of saved videos. */
@RunWith(RobolectricTestRunner.class)
public class MyAlbumeActivityTest {

    private File first;
    private MyAlbumeActivity activity;
    private RecyclerView recycler;

    @Before
    public void saveTwoVideos() throws Exception {
        // This folder name has to match the one MyAlbumeActivity builds from the app name, or
        // nothing is listed.
        File album = new File(Environment.getExternalStorageDirectory(), "Story Splitter");
        first = TestVideos.video(3, new File(album, "StorySplit_1.mp4"));
        TestVideos.video(3, new File(album, "StorySplit_2.mp4"));
        activity = Robolectric.setupActivity(MyAlbumeActivity.class);
        // Runs the queued work so that the list's rows are laid out.
        shadowOf(Looper.getMainLooper()).idle();
        recycler = activity.findViewById(R.id.recycler_album);
    }

    /**
     * Rows are found by the file name they show, since the order of listFiles is not fixed; an
     * unknown name fails the test with that name.
     */
    private View row(String name) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.txtVideoName)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Opens the row's menu, then calls the popup's click listener with the item directly, as if it
     * had been tapped.
     */
    private void menu(View row, int item) {
        row.findViewById(R.id.img_video_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(item));
    }

    @Test
    public void listsTheSavedVideosAndATapPlaysOne() {
        assertEquals(2, recycler.getChildCount());
        View row = row("StorySplit_1.mp4");
        // The 3000 ms length shows as m:ss.
        assertEquals("0:03", ((TextView) row.findViewById(R.id.txt_video_time)).getText().toString());
        assertEquals("320x240", ((TextView) row.findViewById(R.id.txtVideoSize)).getText().toString());

        // The path view is the part of the row that starts playback.
        row.findViewById(R.id.path).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals(first.getPath(), play.getStringExtra("path"));
        VideoPlay player = Robolectric.buildActivity(VideoPlay.class, play).setup().get();
        assertEquals(first.getPath(), shadowOf(player.videoView).getVideoPath());
    }

    @Test
    public void menuDeletesAndShowsDetails() throws Exception {
        menu(row("StorySplit_2.mp4"), R.id.action_add_details);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("0:03", ((TextView) details.findViewById(R.id.Length)).getText().toString());
        // The details dialog separates width and height with "*", while the row uses "x".
        assertEquals("320*240", ((TextView) details.findViewById(R.id.Resolution)).getText().toString());
        String size = ((TextView) details.findViewById(R.id.Size)).getText().toString();
        // A small file gives a size that starts with "0." and is not zero.
        assertTrue(size, size.startsWith("0.") && !size.equals("0.0"));

        // The file's bytes are replaced, so its details can no longer be read.
        Files.write(first.toPath(), "not a video".getBytes("UTF-8"));
        menu(row("StorySplit_1.mp4"), R.id.action_add_details);
        // No new dialog opens for the unreadable file.
        assertSame(details, ShadowDialog.getLatestDialog());

        menu(row("StorySplit_1.mp4"), R.id.action_add_delete);
        assertFalse(first.exists());
        // Delete removes both the file and its row.
        assertEquals(1, recycler.getAdapter().getItemCount());
    }

    @Test
    public void shareSendsTheFileThroughTheProvider() throws Exception {
        // Prepares the FileProvider in the test so the share can build a content URI.
        TestVideos.forgetFileProviderFolders();
        menu(row("StorySplit_1.mp4"), R.id.action_add_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes through a chooser, and the chooser wraps the ACTION_SEND intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void milliSecondsToTimerShowsMinutesOrHours() {
        // Seconds are truncated, so 999 ms shows 0:00. 65000 ms is 1 min 5 s, and 3723000 ms is 1
        // h 2 min 3 s, where hours appear.
        assertEquals("0:00", CommonUtilities.milliSecondsToTimer(999));
        assertEquals("1:05", CommonUtilities.milliSecondsToTimer(65000));
        assertEquals("1:02:03", CommonUtilities.milliSecondsToTimer(3723000));
    }
}
