/*
 * Robolectric tests of Startactivity, each building a fresh activity through start() and clicking
 * its buttons with performClick. Each test then checks either the next intent the activity's
 * shadow recorded or the latest dialog that ShadowDialog holds. The rate dialog's two rows are
 * judged by the preferences they leave behind. Rating stores isRated 1 in the default shared
 * preferences and opens the store page. Declining sets checkrate false through Colorcallprefrence
 * and leaves isRated unwritten.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.valleno.videosplitterstories.videosplitter.R;
import com.valleno.videosplitterstories.videosplitter.storymakernew.ads.Colorcallprefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher, started as the README says, and the rate dialog it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartactivityTest {

    private Startactivity start() {
        return Robolectric.setupActivity(Startactivity.class);
    }

    @Test
    public void buttonsOpenPickerAlbumAndRateDialog() {
        Startactivity activity = start();

        activity.findViewById(R.id.btn_select).performClick();
        // Each getNextStartedActivity call takes the oldest recorded start off the queue, so the
        // album check below sees the second start, not the picker intent again.
        assertEquals(SelectVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_album).performClick();
        assertEquals(MyAlbumeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.rel_rateit) != null);
    }

    @Test
    public void rateItRecordsRatedAndOpensTheStorePage() {
        Startactivity activity = start();
        // Robolectric's package manager knows no store, so an activity is registered for this
        // market: URI to make the intent resolvable; the test then compares only the data URI of
        // the next start.
        Intent market = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "StoreActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);

        activity.findViewById(R.id.btn_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rel_rateit).performClick();

        // 0 is the fallback for a key never written, so reading 1 proves the click stored it.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("isRated", 0));
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notNowRecordsCheckrateFalse() {
        Startactivity activity = start();
        activity.findViewById(R.id.btn_rate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_notnow).performClick();

        // True comes back only if checkrate was never stored, so false proves the not-now click
        // wrote it.
        assertFalse(new Colorcallprefrence(activity).getBoolean("checkrate", true));
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("isRated", 0));
    }
}
