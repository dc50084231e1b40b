/*
 * Collects the split clips from a temporary folder and copies them into a public folder named
 * after the app, one after another. It also registers each copy in the MediaStore. getspiltsvideos
 * reads the folder into savevideos and attaches a SaveAdapter to the list. savefile copies the
 * clip at savecount, advances savecount, registers the copy and then calls itself for the next
 * clip until the list runs out. savecount is the shared cursor between the save-all button, the
 * back dialog's yes button and that chain, so a later trigger resumes where the last one stopped
 * instead of copying clips again. The static recyclerSavevideo, activity and savevideos let
 * SaveAdapter rebuild the list after a delete, so onCreate must set them before any rebuild.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.valleno.videosplitterstories.videosplitter.R;
import com.valleno.videosplitterstories.videosplitter.storymakernew.Util.Adclick;
import com.valleno.videosplitterstories.videosplitter.storymakernew.Util.Ads;
import com.valleno.videosplitterstories.videosplitter.storymakernew.ads.Constant;
import com.valleno.videosplitterstories.videosplitter.storymakernew.ads.Preferencrate;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class SaveActivity extends AppCompatActivity {

    private static final String TAG = "SaveActivity";
    ImageView back;
    ImageView saveall;
    /**
     * Static so that the static getspiltsvideos can reach it, including when SaveAdapter calls it
     * after a delete.
     */
    public static RecyclerView recyclerSavevideo;
    public static Activity activity;
    /**
     * Absolute paths of the clips, sorted by file name. Each getspiltsvideos call assigns a new
     * list rather than clearing this one.
     */
    public static ArrayList<String> savevideos;

    private Ads ads;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);

        // Must be set before getspiltsvideos runs at the end of onCreate, which uses it without a
        // null check.
        recyclerSavevideo = findViewById(R.id.recycler_savevideo);


        // Also needed before getspiltsvideos, which builds the folder path and the layout manager
        // from it.
        activity = this;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Ads.bannerad(findViewById(R.id.ll_ads), this);

        ads = new Ads();


        final FrameLayout nat = findViewById(R.id.native_ad_container);
        ads.loadNativeAd(this,nat);

        // The save chain starts only from the Adclick callback handed to showInd, so nothing is
        // copied unless that callback runs.
        ads.interstitialload(this);

        back = findViewById(R.id.back);
        saveall = findViewById(R.id.saveall);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getspiltsvideos();

        saveall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Once every clip is saved (or with none), the save chain is not started again,
                // so savecount never indexes past the list.
                if (savecount < savevideos.size()) {
                    ads.showInd(new Adclick() {
                        @Override
                        public void onClick() {
                            try {
                                savefile(savevideos.get(savecount));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Rebuilds savevideos from the temp folder and attaches a fresh SaveAdapter instead of
     * notifying the old one. A missing or unreadable folder makes list() return null, which leaves
     * an empty list. For example, a files dir of "/d" gives "/d/StorySplittertemp/", and an entry
     * "a.mp4" becomes "/d/StorySplittertemp/a.mp4".
     */
    public static void getspiltsvideos() {
        savevideos = new ArrayList<>();
        String path = MainActivity.getfiledir(activity).getPath() + File.separator + "StorySplittertemp/";

        File directory = new File(path);
        String[] listfile = directory.list();
        if (listfile != null) {
            // File.list() has no set order; sorted by name, the parts keep the story's order.
            Arrays.sort(listfile);
            for (String filep : listfile) {
                savevideos.add(path + filep);
            }
        }

        // One column in vertical orientation, so the grid behaves as a plain vertical list.
        recyclerSavevideo.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
        recyclerSavevideo.setItemAnimator(new DefaultItemAnimator());

        Log.e(TAG, "getspiltsvideosInsta: " + savevideos.size());

        SaveAdapter setvideoadapter = new SaveAdapter(activity, savevideos);
        recyclerSavevideo.setAdapter(setvideoadapter);
    }


    /**
     * Index of the next clip to copy. It only ever increases, by one per savefile call, whether
     * that clip was copied or skipped.
     */
    int savecount = 0;
    /**
     * Copies one clip byte for byte, then recurses for the next one, so the stack grows with the
     * number of clips left. All copying runs on the calling thread, which here is a click handler.
     * The toast and the optional move to the album come only after the last clip.
     */
    public void savefile(String filePath) throws IOException {

        // The public target is the external storage root plus the app_name string. It is created
        // with its parents when missing.
        File directory = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name) + "/");
        if (!directory.exists()) {
            directory.mkdirs();
        }

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        // The name is stamped with the current millisecond, e.g. "StorySplit_<millis>.mp4", so
        // successive clips get separate files.
        String destPath = directory.getPath() + "/StorySplit_" + System.currentTimeMillis() + ".mp4";
        Log.e(TAG, "savefile: "+ destPath );
        try {
            bis = new BufferedInputStream(new FileInputStream(filePath));
            // false opens the file for overwrite rather than append.
            bos = new BufferedOutputStream(new FileOutputStream(destPath, false));
            // Copies in 1 KB chunks and writes only lengthRead bytes, so the final partial chunk
            // is not padded. read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[1024];
            int lengthRead;

            lengthRead = bis.read(buffer);
            while (lengthRead != -1) {
                bos.write(buffer, 0, lengthRead);
                lengthRead = bis.read(buffer);
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "savefile1:2 " );
            // A clip that cannot be copied is skipped: its partial copy is removed, not registered.
            new File(destPath).delete();

        } finally {
            // Closing in finally releases both streams on success and on failure. Closing bos also
            // flushes its buffered bytes to disk.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "savefile1:3 " );
            }


        }

        // Every clip, copied or skipped, moves the chain forward.
        savecount++;

        // Only a complete copy is registered. Long.parseLong throws if the duration key returns
        // null.
        if (new File(destPath).exists()) {
            // Reads the copy's duration in milliseconds for the MediaStore row.
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(destPath);
            addVideoToGallery(destPath, this, Long.parseLong(metaRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            metaRetriever.release();
        }


        // Continues the chain while clips remain. Once savecount reaches the size, the completion
        // branch runs exactly once.
        if (savecount < savevideos.size()) {
            Log.e(TAG, "savefile" + savecount);
            savefile(savevideos.get(savecount));

        }
        else
        {
            Toast.makeText(this, "Sucessfully Saved...", Toast.LENGTH_SHORT).show();

            // An instance is built before the static getInt is read, the same order
            // SelectVideoActivity uses.
            new Preferencrate(this);
            int isRated = Preferencrate.getInt(Constant.isRated,0);
            Log.e("CallRecordactivity","isRated: "+isRated);
            // Only when isRated is 0 does the screen move on, opening MyAlbumeActivity after 300
            // ms and finishing. Otherwise the user stays here after the toast.
            if(isRated == 0)
            {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent(activity,MyAlbumeActivity.class);
                        startActivity(intent);
                        finish();

                    }
                },300);
            }



        }

    }



    /**
     * Inserts one external video row with the file path, MIME type, the current time as DATE_TAKEN
     * and the duration in ms. This lets a MediaStore query like the one in SelectVideoActivity
     * find the file.
     */
    public static void addVideoToGallery(String filePath, Context context, long duration) {
        ContentValues values = new ContentValues();

        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.DATA, filePath);
        values.put(MediaStore.Video.Media.DURATION, duration);
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Back never leaves directly; it always goes through the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        backUsDailog(this);
    }

    /**
     * Yes saves any remaining clips straight away, without the showInd step the save-all button
     * uses. No opens Startactivity and finishes this screen. The parameter shadows the static
     * activity field.
     */
    public void backUsDailog(Activity activity) {

        new Preferencrate(activity);
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.confermation_diloge);
        RelativeLayout rel_yes = dialog.findViewById(R.id.rel_yes);
        RelativeLayout rel_no = dialog.findViewById(R.id.rel_no);
        rel_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only clips not yet saved are left to copy; with none, nothing happens.
                if (savecount < savevideos.size()) {
                    try {
                        savefile(savevideos.get(savecount));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        rel_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(activity, Startactivity.class));
                finish();
            }
        });

        dialog.show();
    }
}
