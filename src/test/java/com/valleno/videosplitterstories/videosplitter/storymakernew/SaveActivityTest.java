/*
 * Tests of the save screen, which lists the parts kept in the temp folder. Before each test, a
 * 3-second part and a half-second part are written there, and MediaStoreProvider is registered so
 * that its rows list records what the screen inserts into the media store. The tests check the
 * copies in the public album folder, the recorded rows, and the screen opened next.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.valleno.videosplitterstories.videosplitter.R;
import com.valleno.videosplitterstories.videosplitter.shadows.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** The save screen: the parts kept in the temp folder. */
@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    private File temp;
    private SaveActivity activity;

    @Before
    public void keepTwoParts() throws Exception {
        // The same temp folder MainActivity's save fills with "Insta_" parts.
        temp = new File(MainActivity.getfiledir(RuntimeEnvironment.getApplication()), "StorySplittertemp");
        TestVideos.video(3, new File(temp, "Insta_1.mp4"));
        TestVideos.video(0.5, new File(temp, "Insta_2.mp4"));
        // Registered before the screen starts, so every insert is recorded in rows.
        MediaStoreProvider.register();
        activity = Robolectric.setupActivity(SaveActivity.class);
    }

    @Test
    public void saveAllCopiesRegistersAndOpensTheAlbum() {
        assertEquals(2, SaveActivity.recyclerSavevideo.getAdapter().getItemCount());
        // Save all copies each part into the album under a "StorySplit_" name with digits, and
        // inserts one media-store row per copy.
        activity.findViewById(R.id.saveall).performClick();

        File album = new File(Environment.getExternalStorageDirectory(), "Story Splitter");
        String[] saved = TestVideos.list(album);
        assertEquals(2, saved.length);
        for (String name : saved) {
            assertTrue(name, name.matches("StorySplit_\\d+\\.mp4"));
        }
        assertEquals(2, MediaStoreProvider.rows.size());
        ContentValues values = MediaStoreProvider.rows.get(0);
        assertTrue(values.getAsString(MediaStore.MediaColumns.DATA).startsWith(album.getPath()));
        // Rows keep the order of the parts, with each length allowed 200 ms either way.
        assertEquals(3000, values.getAsLong(MediaStore.Video.Media.DURATION), 200);
        assertEquals(500, MediaStoreProvider.rows.get(1).getAsLong(MediaStore.Video.Media.DURATION), 200);

        // The album opens after a short delay, and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MyAlbumeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratedStaysOpenAndSavingAgainOrBackYesAddsNothing() {
        // With isRated set to 1, the screen stays open after saving.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("isRated", 1).commit();
        activity.findViewById(R.id.saveall).performClick();
        // The second Save all adds nothing.
        activity.findViewById(R.id.saveall).performClick();
        activity.onBackPressed();
        // Yes in the back dialog also adds nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_yes).performClick();

        assertEquals(2, TestVideos.list(new File(Environment.getExternalStorageDirectory(), "Story Splitter")).length);
        assertEquals(2, MediaStoreProvider.rows.size());
        // The screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saveAllSkipsAPartThatCannotBeRead() {
        // The first part is removed before the save.
        assertTrue(new File(temp, "Insta_1.mp4").delete());
        activity.findViewById(R.id.saveall).performClick();

        assertEquals(1, TestVideos.list(new File(Environment.getExternalStorageDirectory(), "Story Splitter")).length);
        assertEquals(1, MediaStoreProvider.rows.size());
        // Only the half-second part is copied and recorded.
        assertEquals(500, MediaStoreProvider.rows.get(0).getAsLong(MediaStore.Video.Media.DURATION), 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MyAlbumeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksAndNoGoesToTheStartScreen() {
        activity.onBackPressed();
        // No in the back dialog goes to the start screen without saving.
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_no).performClick();

        assertEquals(Startactivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The album folder is never created.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Story Splitter").exists());
    }

    @Test
    public void shareSendsThePartThroughTheProviderAndDeleteRescansTheFolder() throws Exception {
        TestVideos.forgetFileProviderFolders();
        // Lays out the rows before their buttons are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The second row's share sends its part through the FileProvider.
        SaveActivity.recyclerSavevideo.getChildAt(1).findViewById(R.id.img_share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // The first row's close button deletes the part, and the list is built again from the
        // folder.
        SaveActivity.recyclerSavevideo.getChildAt(0).findViewById(R.id.img_close).performClick();

        assertEquals(1, TestVideos.list(temp).length);
        assertEquals(1, SaveActivity.savevideos.size());
        assertEquals(1, SaveActivity.recyclerSavevideo.getAdapter().getItemCount());
    }
}
