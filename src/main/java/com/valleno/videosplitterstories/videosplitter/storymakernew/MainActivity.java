/*
 * Splits the video whose path arrives in the "videokey" extra into MP4 parts with FFmpeg stream
 * copy, previews the parts one after another as stories, and on save copies them to a temp folder
 * and opens SaveActivity. A preset button, the custom-seconds dialog or a restored mode sets the
 * is* flags and runs execFFmpegBinary. Its callback lists that mode's folder, sorted by name, into
 * splitsvideos, sizes the progress bar and plays the part at counter. StoriesProgressView drives
 * onNext and onPrev, which move counter through the list. onComplete saves the mode in
 * Colorcallprefrence and relaunches the activity with the same intent, so onCreate splits again in
 * that mode. The save button walks splitsvideos through savefiletemp, one recursive call per part,
 * then clears the mode folder and finishes.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.valleno.videosplitterstories.videosplitter.R;
import com.valleno.videosplitterstories.videosplitter.storymakernew.Util.Ads;
import com.valleno.videosplitterstories.videosplitter.storymakernew.ads.Colorcallprefrence;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import jp.shts.android.storiesprogressview.StoriesProgressView;

/**
 * Listens for the StoriesProgressView callbacks (onNext, onPrev, onComplete) and for clicks on the
 * four preset buttons, which all arrive in onClick below.
 */
public class MainActivity extends AppCompatActivity implements StoriesProgressView.StoriesListener, View.OnClickListener {
    private static final String TAG = "MainActivitysss";
    ImageView back;
    /**
     * Each *sel image and its rel* layout form the selected-state pair that visibity shows for the
     * active mode, while the plain image is the click target.
     */
    ImageView btnInstasel, btnFbsel;
    ImageView btnInsta, btnFb;
    ImageView btnSnap, btnSnapsel;
    ImageView btnWtsap, btnWtsapsel;
    ImageView btnCustom, btnCustomsel;
    RelativeLayout relInsta, relFb, relSnap, relWhats, relCustom;
    /**
     * segmnt_dss shows the segment text, set once when a split starts and again after the parts
     * are counted.
     */
    TextView textview, segmnt_dss;
    /**
     * Gates the folder listing in the getspiltsvideos* methods. Mode changes and onNext set it
     * true. The recursive getXdata methods leave it false once at least one part was listed,
     * because each unwinding frame writes false after the base case wrote true.
     */
    boolean check = true;
    /**
     * The plain is* flags record the mode picked in this instance. The *comp flags mirror the mode
     * that onComplete saved: onCreate loads them and every FFmpeg callback reloads them. Mode
     * choices test each pair with ||, and the priority order differs between onCreate, visibity,
     * onComplete and the save chain and callback.
     */
    boolean iscustom = false;
    boolean iscustomcomp = false;
    /**
     * isdef starts true, so the first split, run by defaultSplit, is listed from the insta folder
     * and shown with the insta selector.
     */
    boolean isdef = true;
    boolean isdefcomp = false;
    boolean isfb = false;
    boolean isfbcomp = false;
    boolean isinsta = false;
    boolean isinstacomp = false;
    boolean issnap = false;
    boolean issnapcomp = false;
    boolean iswtsap = false;
    boolean iswtsapcomp = false;
    ImageView savevid;
    /**
     * Path of the source video from the "videokey" extra; every FFmpeg command reads it after -i.
     */
    String input;
    private String path;
    VideoView videoView;
    /**
     * Shared by the reverse and skip tap areas: a press pauses both the progress bar and the
     * video, and a release resumes both.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    pressTime = System.currentTimeMillis();
                    storiesProgressView.pause();
                    videoView.pause();
                    // Returning false on DOWN lets the view keep tracking the press so its click
                    // can still fire on release.
                    return false;
                case MotionEvent.ACTION_UP:
                    long now = System.currentTimeMillis();
                    storiesProgressView.resume();
                    videoView.start();
                    // A release after more than limit ms returns true, which consumes the up event
                    // so no click follows. For example, a press held 800 ms gives 500 < 800, true,
                    // so the story neither skips nor reverses. A 200 ms tap returns false and the
                    // click runs.
                    return limit < now - pressTime;
            }
            // Other actions, such as MOVE, pass through unhandled.
            return false;
        }
    };
    /**
     * Hold threshold in milliseconds for the touch listener above.
     */
    long limit = 500L;
    /**
     * Created in onCreate and dismissed in the FFmpeg callback.
     */
    ProgressDialog progressDialog;
    /**
     * Folder of the current preset split, set in onClick.
     */
    private File file;
    /**
     * Index into splitsvideos of the part playing. Every split resets it to 0, onNext and onPrev
     * step it, and the getXdata methods start the progress bar and playback at it.
     */
    public int counter = 0;
    /**
     * True when the previous instance ended through onComplete; read from "oncomplete_on" in
     * onCreate.
     */
    boolean oncomplete = false;
    /**
     * Recursion index for the getXdata methods. Each base case returns it to 0, so the next
     * listing starts again from the first name.
     */
    int pos;
    /**
     * Custom seconds text that onComplete saved under "oncomplete_custom_int"; customOn passes it
     * as the segment time.
     */
    String restoredSec;
    public StoriesProgressView storiesProgressView;
    File folder;
    /**
     * FFmpeg output name containing %03d, which the segment muxer fills with 000, 001, 002 and so
     * on. Because the numbers are zero-padded, sorting by name gives cut order up to 1000 parts.
     */
    String outputPattern;
    /**
     * Time of the last ACTION_DOWN on a tap area, compared with the release time.
     */
    long pressTime = 0L;
    /**
     * Index of the first part the save button copies; it starts at 0.
     */
    int savecount = 0;
    /**
     * Counts the segments handled so far: a part that cannot be copied is skipped and counted too.
     */
    int savecounttmp = 0;
    /**
     * Number of listed parts; it sets the number of story bars and the count in the segment text.
     */
    int progresscounts;
    /**
     * Custom seconds text from the dialog. As a static field it keeps its value when onComplete
     * relaunches the activity in the same process, so visibity and getcustomdata can still show
     * it.
     */
    public static String sec;
    /**
     * Shown while the save chain copies parts; dismissed after the last one.
     */
    ProgressDialog progressd;
    /**
     * Full paths of the split parts in name order. Each getspiltsvideos* call replaces it with a
     * new empty list before listing.
     */
    ArrayList<String> splitsvideos = new ArrayList<>();

    /**
     * Sets up the views and starts playing the source video. It then either restores the mode
     * saved by onComplete or runs the default 14-second split, and wires the save, custom and
     * tap-area listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Hides the status bar so the story preview fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);



        Ads.bannerad(findViewById(R.id.ll_ads), MainActivity.this);

        // Only created here; the FFmpeg callback dismisses it.
        progressDialog = new ProgressDialog(this);

        relCustom = findViewById(R.id.rel_custom);
        relFb = findViewById(R.id.rel_fb);
        relInsta = findViewById(R.id.rel_insta);
        relSnap = findViewById(R.id.rel_snap);
        relWhats = findViewById(R.id.rel_whats);
        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnInsta = findViewById(R.id.btn_insta);
        btnInstasel = findViewById(R.id.btn_insta_sel);

        btnFb = findViewById(R.id.btn_fb);
        btnFbsel = findViewById(R.id.btn_fb_sel);

        btnSnap = findViewById(R.id.btn_snap);
        btnSnapsel = findViewById(R.id.btn_snap_sel);

        savevid = findViewById(R.id.savevid);

        btnWtsap = findViewById(R.id.btn_wts);
        btnWtsapsel = findViewById(R.id.btn_wts_sel);

        btnCustom = findViewById(R.id.btn_custom);
        btnCustomsel = findViewById(R.id.btn_custom_sel);

        videoView = findViewById(R.id.videoview);
        textview = findViewById(R.id.txt_custom);
        segmnt_dss = findViewById(R.id.dss);


        storiesProgressView = findViewById(R.id.stories);

        // folder must be set before any deletefolder call, because deletefolder resolves its names
        // against this field.
        folder = MainActivity.getfiledir(getApplicationContext());

        input = getIntent().getStringExtra("videokey");
        // The whole source video plays until the first split's callback swaps in the first part.
        videoView.setVideoPath(input);
        videoView.start();
        /*restore the split chosen before the activity was restarted*/
        oncomplete = new Colorcallprefrence(getApplicationContext()).getBoolean("oncomplete_on", false);
        Log.e(TAG, "onCreateOCC: " + oncomplete);
        // Restore order is custom, fb, snap, insta, def, wtsap, and the first saved flag wins.
        // Each branch clears that mode's folder first so the listing sees only the new parts. Each
        // restart method then clears all saved flags again, so a later launch without onComplete
        // falls back to defaultSplit.
        if (oncomplete) {
            isfbcomp = new Colorcallprefrence(getApplicationContext()).getBoolean("oncomplete_fb", false);
            iscustomcomp = new Colorcallprefrence(getApplicationContext()).getBoolean("oncomplete_custom", false);
            issnapcomp = new Colorcallprefrence(getApplicationContext()).getBoolean("oncomplete_snap", false);
            iswtsapcomp = new Colorcallprefrence(getApplicationContext()).getBoolean("oncomplete_wtsap", false);
            isinstacomp = new Colorcallprefrence(getApplicationContext()).getBoolean("oncomplete_insta", false);
            isdefcomp = new Colorcallprefrence(getApplicationContext()).getBoolean("oncomplete_def", false);
            // Empty when nothing was saved; only the custom branch uses it.
            restoredSec = new Colorcallprefrence(getApplicationContext()).getString("oncomplete_custom_int", "");

            Log.e(TAG, "onCreateOCC: " + restoredSec);
            if (iscustomcomp) {
                deletefolder("StorySplitter_custom/");
                customOn();
                Log.e(TAG, "onCreateOCC: customOn");
            } else if (isfbcomp) {
                deletefolder("StorySplitter_fb/");
                fbOn();
                Log.e(TAG, "onCreateOCC: fbOn");
            } else if (issnapcomp) {
                deletefolder("StorySplitter_snap/");
                snapOn();
                Log.e(TAG, "onCreateOCC: snapOn");
            } else if (isinstacomp) {
                deletefolder("StorySplitter_insta/");
                defaultsplitInstaOn();
                Log.e(TAG, "onCreateOCC: insta_on");
            } else if (isdefcomp) {
                // The def mode writes to and lists the insta folder, with the same file names as
                // insta.
                deletefolder("StorySplitter_insta/");
                defaultsplitOn();
                Log.e(TAG, "onCreateOCC: def_on");
            } else if (iswtsapcomp) {
                deletefolder("StorySplitter_wtsap/");
                whatsappOn();
                Log.e(TAG, "onCreateOCC: whatsappOn");
            }
        } else {
            // No saved mode: split with the default 14-second setting.
            defaultSplit();
        }
        /*copies the split videos into the temp folder and opens the save screen*/
        progressd = new ProgressDialog(this);
        // The save button clears StorySplittertemp and then starts the copy chain at savecount;
        // savefiletemp copies one part per call and calls itself for the next. The prefix follows
        // the same priority as the FFmpeg callback: fb, insta, def, snap, wtsap, custom. The def
        // mode also uses "Insta_".
        savevid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressd.setMessage("Please wait...");
                progressd.show();
                visibity();
                deletefolder("StorySplittertemp/");

                // With no listed parts the chain is never started.
                if (splitsvideos.size() > 0) {
                    if (isfb || isfbcomp) {
                        savefiletemp(splitsvideos.get(savecount), "Fb_");
                    } else if (isinsta || isinstacomp) {
                        savefiletemp(splitsvideos.get(savecount), "Insta_");
                    } else if (isdef || isdefcomp) {
                        savefiletemp(splitsvideos.get(savecount), "Insta_");
                    } else if (issnap || issnapcomp) {
                        savefiletemp(splitsvideos.get(savecount), "Snap_");
                    } else if (iswtsap || iswtsapcomp) {
                        savefiletemp(splitsvideos.get(savecount), "Whats_");
                    } else if (iscustom || iscustomcomp) {
                        savefiletemp(splitsvideos.get(savecount), "Custom_");
                    }
                }
            }
        });
        /*click listeners for button with spilt the videos*/
        btnInsta.setOnClickListener(this);
        // The four preset buttons share onClick below, which has a one-second double-tap guard.
        btnFb.setOnClickListener(this);
        btnWtsap.setOnClickListener(this);
        btnSnap.setOnClickListener(this);
        /*this is for for custom splitting we can enter the secs .*/
        btnCustom.setOnClickListener(new View.OnClickListener() {
            // The custom button clears its folder and every saved flag before the dialog opens.
            // This happens even if the dialog is then closed without a value.
            @Override
            public void onClick(View view) {
                deletefolder("StorySplitter_custom/");
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_on", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);

                // The dialog runs the custom split itself when a value is entered.
                customizedia();
            }
        });
        /*tap areas to go back or skip a story; holding pauses playback*/
        // bind reverse view
        View reverse = findViewById(R.id.reverse);
        // A click on the left area steps the progress bar back, which reaches onPrev.
        reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesProgressView.reverse();
            }
        });
        // Both listeners are set on each area; the touch listener's result on release decides
        // whether the click runs.
        reverse.setOnTouchListener(onTouchListener);
        // bind skip view
        View skip = findViewById(R.id.skip);
        // A click on the right area skips ahead, which reaches onNext.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesProgressView.skip();
            }
        });
        skip.setOnTouchListener(onTouchListener);
    }

    /*Default 15 secs*/
    public void defaultSplit() {
        // Called from onCreate when no mode was saved. It leaves the is* flags untouched, so with
        // isdef at its initial true the callback lists the insta folder. Its steps are shared by
        // every split method: reset saved flags, update the selector, make sure the folder exists,
        // then run FFmpeg on input.
        check = true;
        counter = 0;
        // Removes parts of an earlier run, which could outnumber the new ones and would otherwise
        // stay in the listing.
        deletefolder("StorySplitter_insta/");
        // Clearing every saved flag means a later launch restores a mode only if onComplete writes
        // it again.
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_on", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);

        visibity();
        folder = MainActivity.getfiledir(getApplicationContext());
        // The trailing slash is harmless here because File normalises the path; mkdirs creates any
        // missing parent folders as well.
        File file = new File(folder.getPath() + File.separator + "StorySplitter_insta/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = file.getPath();
        // For example, this gives <files dir>/StorySplitter_insta/instastory000.mp4 for the first
        // part.
        outputPattern = path + "/instastory%03d.mp4";
        // -y overwrites existing files, -codec copy keeps the streams without re-encoding, and
        // -map 0 takes every stream of the input. The segment muxer starts a new file about every
        // 14 seconds, but with stream copy a cut can only fall on a keyframe, so parts may run
        // longer. movflags=+faststart puts each part's index at the front of its MP4. With a
        // keyframe at each mark, a 40-second input is cut at 0, 14 and 28 s into three parts.
        String[] complexCommand = {"-y", "-i", input, "-codec", "copy", "-map", "0", "-f", "segment", "-segment_time", "14", "-segment_format_options", "movflags=+faststart", outputPattern};

        // Returns at once; the listing and playback happen in the callback once FFmpeg ends.
        execFFmpegBinary(complexCommand);
    }

    /*on activity default 15 secs*/
    public void defaultsplitOn() {
        // Restart path for a saved def mode. It runs the same command as defaultSplit but also
        // sets isdef and clears the other is* flags.
        check = true;
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_on", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);

        isfb = false;
        isinsta = false;
        issnap = false;
        iswtsap = false;
        isdef = true;
        iscustom = false;
        counter = 0;
        // visibity runs while the *comp fields still hold the restored values; the callback
        // reloads them as false after the prefs were cleared above.
        visibity();
        folder = MainActivity.getfiledir(getApplicationContext());
        File file = new File(folder.getPath() + File.separator + "StorySplitter_insta/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = file.getPath();
        outputPattern = path + "/instastory%03d.mp4";
        String[] complexCommand = {"-y", "-i", input, "-codec", "copy", "-map", "0", "-f", "segment", "-segment_time", "14", "-segment_format_options", "movflags=+faststart", outputPattern};

        execFFmpegBinary(complexCommand);
    }

    /*Instagram split 15 secs*/
    public void defaultsplitInstaOn() {
        // Restart path for a saved insta mode. It uses the same folder and command as the def mode
        // and differs only in setting isinsta instead of isdef.
        check = true;
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_on", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);


        isfb = false;
        isinsta = true;
        issnap = false;
        iswtsap = false;
        isdef = false;
        iscustom = false;
        counter = 0;
        visibity();
        folder = MainActivity.getfiledir(getApplicationContext());
        File file = new File(folder.getPath() + File.separator + "StorySplitter_insta/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = file.getPath();
        outputPattern = path + "/instastory%03d.mp4";
        String[] complexCommand = {"-y", "-i", input, "-codec", "copy", "-map", "0", "-f", "segment", "-segment_time", "14", "-segment_format_options", "movflags=+faststart", outputPattern};

        execFFmpegBinary(complexCommand);
    }

    /*facebook on activity*/
    public void fbOn() {
        // Restart path for a saved fb mode: 19-second segments in StorySplitter_fb, labelled as 20
        // seconds.
        check = true;
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_on", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);

        isfb = true;
        isinsta = false;
        issnap = false;
        iswtsap = false;
        isdef = false;
        iscustom = false;
        counter = 0;
        visibity();

        // getfbdata replaces this text with one that includes the part count once the folder is
        // listed.
        segmnt_dss.setText("Each Segments in 20 seconds");

        folder = MainActivity.getfiledir(getApplicationContext());
        File file = new File(folder.getPath() + File.separator + "StorySplitter_fb/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = file.getPath();

        outputPattern = path + "/fbstory%03d.mp4";
        // 19 seconds here, against the 20 in the label; with stream copy each part ends at the
        // first keyframe after the mark.
        String[] complexCommand = {"-y", "-i", input, "-codec", "copy", "-map", "0", "-f", "segment", "-segment_time", "19", "-segment_format_options", "movflags=+faststart", outputPattern};
        execFFmpegBinary(complexCommand);
    }

    /*on activity snapchat*/
    public void snapOn() {
        // Restart path for a saved snap mode: 58-second segments in StorySplitter_snap, labelled
        // as 60 seconds.
        check = true;
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_on", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);

        isfb = false;
        isinsta = false;
        issnap = true;
        iswtsap = false;
        isdef = false;
        counter = 0;
        iscustom = false;
        visibity();

        segmnt_dss.setText("Each Segments in 60 seconds");

        folder = MainActivity.getfiledir(getApplicationContext());
        File file = new File(folder.getPath() + File.separator + "StorySplitter_snap/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = file.getPath();

        outputPattern = path + "/snapstory%03d.mp4";
        String[] complexCommand = {"-y", "-i", input, "-codec", "copy", "-map", "0", "-f", "segment", "-segment_time", "58", "-segment_format_options", "movflags=+faststart", outputPattern};
        execFFmpegBinary(complexCommand);
    }

    /*on activity whatsapp */
    public void whatsappOn() {
        // Restart path for a saved wtsap mode. The is* flags are set before the prefs are cleared;
        // the two touch separate state, so the order does not matter.
        check = true;
        isfb = false;
        isinsta = false;
        issnap = false;
        iswtsap = true;
        isdef = false;
        iscustom = false;
        counter = 0;
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_on", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);

        visibity();

        segmnt_dss.setText("Each Segments in 30 seconds");

        folder = MainActivity.getfiledir(getApplicationContext());
        File file = new File(folder.getPath() + File.separator + "StorySplitter_wtsap/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = file.getPath();

        outputPattern = path + "/wtsapstory%03d.mp4";
        // 29-second segments, labelled as 30 seconds.
        String[] complexCommand = {"-y", "-i", input, "-codec", "copy", "-map", "0", "-f", "segment", "-segment_time", "29", "-segment_format_options", "movflags=+faststart", outputPattern};
        execFFmpegBinary(complexCommand);
    }

    /*on activity custom*/
    public void customOn() {
        // Restart path for a saved custom mode. The segment time comes from restoredSec, while the
        // label shows the static sec.
        check = true;
        counter = 0;
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_on", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);

        isfb = false;
        isinsta = false;
        issnap = false;
        iswtsap = false;
        isdef = false;
        iscustom = true;
        // The custom branch of visibity also writes sec into the custom label.
        visibity();

        folder = MainActivity.getfiledir(getApplicationContext());
        File file = new File(folder.getPath() + File.separator + "StorySplitter_custom/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = file.getPath();

        outputPattern = path + "/customstory%03d.mp4";
        // restoredSec goes to ffmpeg unchecked. If it is empty or not a number, the command fails
        // and the callback lists whatever the folder still holds.
        String[] complexCommand = {"-y", "-i", input, "-codec", "copy", "-map", "0", "-f", "segment", "-segment_time", restoredSec, "-segment_format_options", "movflags=+faststart", outputPattern};
        execFFmpegBinary(complexCommand);
    }

    /**
     * Shows the selected-state pair (rel layout and *sel image) for one mode and hides all the
     * others. Branch order is insta, def, fb, custom, snap, wtsap, and each branch tests the plain
     * flag or its *comp twin. The def mode shows the insta pair. With no flag set, every pair is
     * hidden.
     */
    public void visibity() {


        if (isinsta || isinstacomp) {

            relInsta.setVisibility(View.VISIBLE);
            btnInstasel.setVisibility(View.VISIBLE);

            btnWtsapsel.setVisibility(View.GONE);
            relWhats.setVisibility(View.GONE);

            btnFbsel.setVisibility(View.GONE);
            relFb.setVisibility(View.GONE);

            btnSnapsel.setVisibility(View.GONE);
            relSnap.setVisibility(View.GONE);

            btnCustomsel.setVisibility(View.GONE);
            relCustom.setVisibility(View.GONE);
        } else if (isdef || isdefcomp) {

            relInsta.setVisibility(View.VISIBLE);
            btnInstasel.setVisibility(View.VISIBLE);

            btnWtsapsel.setVisibility(View.GONE);
            relWhats.setVisibility(View.GONE);

            btnFbsel.setVisibility(View.GONE);
            relFb.setVisibility(View.GONE);

            btnSnapsel.setVisibility(View.GONE);
            relSnap.setVisibility(View.GONE);

            btnCustomsel.setVisibility(View.GONE);
            relCustom.setVisibility(View.GONE);
        } else if (isfb || isfbcomp) {

            relInsta.setVisibility(View.GONE);
            btnInstasel.setVisibility(View.GONE);

            btnWtsapsel.setVisibility(View.GONE);
            relWhats.setVisibility(View.GONE);


            btnFbsel.setVisibility(View.VISIBLE);
            relFb.setVisibility(View.VISIBLE);

            btnSnapsel.setVisibility(View.GONE);
            relSnap.setVisibility(View.GONE);

            btnCustomsel.setVisibility(View.GONE);
            relCustom.setVisibility(View.GONE);
        } else if (iscustom || iscustomcomp) {

            relInsta.setVisibility(View.GONE);
            btnInstasel.setVisibility(View.GONE);

            btnWtsapsel.setVisibility(View.GONE);
            relWhats.setVisibility(View.GONE);

            btnFbsel.setVisibility(View.GONE);
            relFb.setVisibility(View.GONE);

            btnSnapsel.setVisibility(View.GONE);
            relSnap.setVisibility(View.GONE);

            btnCustomsel.setVisibility(View.VISIBLE);
            relCustom.setVisibility(View.VISIBLE);
            // Only the custom branch updates txt_custom, with the static sec plus "s", for example
            // "10s".
            textview.setText(sec + "s");
        } else if (issnap || issnapcomp) {

            relInsta.setVisibility(View.GONE);
            btnInstasel.setVisibility(View.GONE);

            btnWtsapsel.setVisibility(View.GONE);
            relWhats.setVisibility(View.GONE);

            btnFbsel.setVisibility(View.GONE);
            relFb.setVisibility(View.GONE);

            btnSnapsel.setVisibility(View.VISIBLE);
            relSnap.setVisibility(View.VISIBLE);

            btnCustomsel.setVisibility(View.GONE);
            relCustom.setVisibility(View.GONE);
        } else if (iswtsap || iswtsapcomp) {

            relInsta.setVisibility(View.GONE);
            btnInstasel.setVisibility(View.GONE);

            btnWtsapsel.setVisibility(View.VISIBLE);
            relWhats.setVisibility(View.VISIBLE);

            btnFbsel.setVisibility(View.GONE);
            relFb.setVisibility(View.GONE);

            btnSnapsel.setVisibility(View.GONE);
            relSnap.setVisibility(View.GONE);

            btnCustomsel.setVisibility(View.GONE);
            relCustom.setVisibility(View.GONE);
        } else {

            // No mode flag set: every selector pair is hidden.
            relInsta.setVisibility(View.GONE);
            btnInstasel.setVisibility(View.GONE);

            btnWtsapsel.setVisibility(View.GONE);
            relWhats.setVisibility(View.GONE);

            btnFbsel.setVisibility(View.GONE);
            relFb.setVisibility(View.GONE);

            btnSnapsel.setVisibility(View.GONE);
            relSnap.setVisibility(View.GONE);

            btnCustomsel.setVisibility(View.GONE);
            relCustom.setVisibility(View.GONE);
        }
    }

    /*Customize the secs*/
    public void customizedia() {
        // Opens a dialog for the segment length: btn_add runs a custom split with the typed text,
        // and closedia only dismisses.
        Dialog dialog = new Dialog(MainActivity.this);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.customdialog);
        // Back presses and outside taps do not close it, so only the two buttons can.
        dialog.setCancelable(false);
        EditText customnum = dialog.findViewById(R.id.edtcustomnum);

        dialog.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the check, so an empty entry closes it and does
                // nothing more.
                dialog.dismiss();
                // Only emptiness is checked; the text goes unparsed into -segment_time, so "10"
                // gives parts of about 10 seconds.
                if (!customnum.getText().toString().equals("")) {
                    String customizenum = customnum.getText().toString();
                    Log.e(TAG, "customizenum:" + customizenum);
                    // Kept in the static sec for the labels and for onComplete, which saves it for
                    // a restart.
                    sec = customnum.getText().toString();

                    // The custom button already cleared the saved flags and the custom folder, so
                    // only the in-memory flags are set here.
                    isinsta = false;
                    isfb = false;
                    counter = 0;
                    issnap = false;
                    isdef = false;
                    iswtsap = false;
                    iscustom = true;
                    check = true;
                    visibity();
                    Log.e(TAG, "onCreateOCC: " + "custom_click" + iscustom);
                    folder = MainActivity.getfiledir(getApplicationContext());
                    File file = new File(folder.getPath() + File.separator + "StorySplitter_custom/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String path = file.getPath();
                    outputPattern = path + "/customstory%03d.mp4";

                    // Same stream-copy segment command as the presets, with the typed seconds as
                    // the segment time.
                    String[] complexCommand = {"-y", "-i", input, "-codec", "copy", "-map", "0", "-f", "segment", "-segment_time", customizenum, "-segment_format_options", "movflags=+faststart", outputPattern};
                    execFFmpegBinary(complexCommand);
                }
            }
        });
        // Closing without a value leaves the custom folder already cleared by the custom button.
        dialog.findViewById(R.id.closedia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /*to store the video to temp file*/
    public void savefiletemp(String name, String prefix) {
        // Copies the part at path name into StorySplittertemp under a prefixed name. It then
        // either recurses for the part at savecounttmp or, after the last part, dismisses the
        // dialog, clears the mode's split folder and opens SaveActivity. The recursion depth
        // equals the number of parts. The copying runs on the calling thread, which for the save
        // click is the UI thread.
        Log.e(TAG, "savefile: " + name);
        Log.e(TAG, "savefile: " + prefix);
        File folder = MainActivity.getfiledir(getApplicationContext());
        File file = new File(folder.getPath() + File.separator + "StorySplittertemp/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name is made from a prefix, the current time in milliseconds and the part's
        // number, for example Fb_1700000000000_0.mp4, so parts copied within one millisecond differ.
        String destPath = file.getPath() + "/" + prefix + System.currentTimeMillis() + "_" + savecounttmp + ".mp4";
        Log.e(TAG, "savefile: " + destPath);

        // Declared outside the try so the outer catch can still close it.
        BufferedInputStream reader = null;
        try {
            reader = new BufferedInputStream(
                    new FileInputStream(name));
            // append false truncates any existing file of the same name before writing.
            BufferedOutputStream writer = new BufferedOutputStream(
                    new FileOutputStream(destPath, false));
            try {
                // Copies 1 KB at a time until read returns -1 at the end of the source.
                byte[] buff = new byte[1024];
                int len = reader.read(buff);
                while (len != -1) {
                    writer.write(buff, 0, len);
                    len = reader.read(buff);
                }
            } catch (IOException e) {
                // a failed copy is skipped and its partial file removed; the streams are still closed below
                e.printStackTrace();
                new File(destPath).delete();
            }
            // The close step also runs after a failed copy, so both handles are released either
            // way.
            try {
                reader.close();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "savefile1:3 ");
            }
        } catch (IOException e) {
            Log.e(TAG, "savefile1:2 ");
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Every part, copied or skipped, moves the loop forward.
        savecounttmp++;
        Log.e(TAG, "savefile: " + savecounttmp);
        Log.e(TAG, "savefile: " + splitsvideos.size());

        // The next index is savecounttmp.
        if (savecounttmp < splitsvideos.size()) {
            Log.e(TAG, "savefile" + savecounttmp);
            if (isfb || isfbcomp) {
                savefiletemp(splitsvideos.get(savecounttmp), "Fb_");
            } else if (isinsta || isinstacomp) {
                savefiletemp(splitsvideos.get(savecounttmp), "Insta_");
            } else if (isdef || isdefcomp) {
                savefiletemp(splitsvideos.get(savecounttmp), "Insta_");
            } else if (issnap || issnapcomp) {
                savefiletemp(splitsvideos.get(savecounttmp), "Snap_");
            } else if (iswtsap || iswtsapcomp) {
                savefiletemp(splitsvideos.get(savecounttmp), "Whats_");
            } else if (iscustom || iscustomcomp) {
                savefiletemp(splitsvideos.get(savecounttmp), "Custom_");
            }
        } else {
            // Clearing the mode folder after the copy leaves the parts only in StorySplittertemp.
            // finish() then removes this screen from the back stack.
            progressd.dismiss();
            if (isfb || isfbcomp) {
                deletefolder("StorySplitter_fb/");
            } else if (isinsta || isinstacomp) {
                deletefolder("StorySplitter_insta/");
            } else if (isdef || isdefcomp) {
                deletefolder("StorySplitter_insta/");
            } else if (issnap || issnapcomp) {
                deletefolder("StorySplitter_snap/");
            } else if (iswtsap || iswtsapcomp) {
                deletefolder("StorySplitter_wtsap/");
            } else if (iscustom || iscustomcomp) {
                deletefolder("StorySplitter_custom/");
            }
            startActivity(new Intent(MainActivity.this, SaveActivity.class));
            finish();
        }
    }

    /*deletes the files directly inside the given folder*/
    public void deletefolder(String path) {
        // Names are resolved against the folder field, not a fresh getfiledir call. Subfolders are
        // not entered, File.delete fails on a non-empty subfolder, and a path that is not a
        // directory is ignored.
        File myFile = new File(folder.getPath() + File.separator + path);
        if (myFile.isDirectory()) {
            String[] children = myFile.list();
            for (int i = 0; i < children.length; i++) {
                new File(myFile, children[i]).delete();
            }
        }
    }

    /*on activity resume*/
    @Override
    public void onResume() {
        // Restarts whatever path the VideoView holds, either the source or the current part.
        super.onResume();
        videoView.start();
    }

    /*to get split videos and progresscount and duration and list videos insta*/
    public void getspiltsvideosInsta() {
        // Lists the insta folder, which the def and insta modes share, and hands the sorted names
        // to getinstadata. The path ends in a slash so path + name is a full file path, for
        // example .../StorySplitter_insta/instastory000.mp4.
        splitsvideos = new ArrayList<>();
        String path = MainActivity.getfiledir(getApplicationContext()).getPath() + File.separator + "StorySplitter_insta/";
        // File.list() has no set order; sorted by name, the segments play in FFmpeg's order.
        String[] files = new File(path).list();
        Arrays.sort(files);
        // With check false the list stays empty and nothing new starts playing.
        if (check) {
            getinstadata(path, files);
        }
    }

    /*to get split videos and progresscount and duration and list videos fb*/
    public void getspiltsvideosFb() {
        // Same as the insta listing, for StorySplitter_fb and getfbdata.
        splitsvideos = new ArrayList<>();
        String path = MainActivity.getfiledir(getApplicationContext()).getPath() + File.separator + "StorySplitter_fb/";
        String[] files = new File(path).list();
        Arrays.sort(files);

        if (check) {
            getfbdata(path, files);
        }
    }

    /*to get split videos and progresscount and duration and list videos wtsap*/
    public void getspiltsvideosWtsap() {
        // Same as the insta listing, for StorySplitter_wtsap and getwtsapdata.
        splitsvideos = new ArrayList<>();
        String path = MainActivity.getfiledir(getApplicationContext()).getPath() + File.separator + "StorySplitter_wtsap/";
        String[] files = new File(path).list();
        Arrays.sort(files);

        if (check) {
            getwtsapdata(path, files);
        }

    }

    /*to get split videos and progresscount and duration and list videos custom*/
    public void getspiltsvideosCustom() {
        // Same as the insta listing, for StorySplitter_custom and getcustomdata.
        splitsvideos = new ArrayList<>();
        String path = MainActivity.getfiledir(getApplicationContext()).getPath() + File.separator + "StorySplitter_custom/";
        String[] files = new File(path).list();
        Arrays.sort(files);

        if (check) {
            getcustomdata(path, files);
        }
    }

    /*Custom methods for listing videos from Directory*/
    private void getcustomdata(String path, String[] files) {
        // Adds one file per call, recursing on the pos field until every name is added. The base
        // case resets pos, sets the count and label, and starts the progress bar and playback at
        // counter. With files a and b, the calls at pos 0 and 1 add both and pos 2 hits the base
        // case; the two unwinding frames then write check = false after the base case wrote true.
        if (pos < files.length) {
            splitsvideos.add(path + files[pos]);
            pos++;
            getcustomdata(path, files);
            check = false;
        } else {
            Log.e(TAG, "getdata:sucess ");
            pos = 0;
            progresscounts = splitsvideos.size();
            // The label uses the static sec, for example "Each 3 Segments is 10 seconds".
            segmnt_dss.setText("Each " + progresscounts + " Segments is " + sec + " seconds");
            // A failed FFmpeg run leaves no parts, so there is nothing to play.
            if (splitsvideos.size() == 0) {
                return;
            }
            // The retriever reads the length of the part at counter in milliseconds, as text.
            // setStoryDuration gives that single length to every bar.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(splitsvideos.get(counter));
            Long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            storiesProgressView.setStoriesCount(progresscounts); // <- set stories
            storiesProgressView.setStoryDuration(duration); // <- set a story duration
            storiesProgressView.setStoriesListener(this); // <- set listener
            // Starts the bars at counter, which every split resets to 0.
            storiesProgressView.startStories(counter);
            videoView.setVideoPath(splitsvideos.get(counter));
            videoView.start();
            // The base case leaves check true, but the unwinding frames of a non-empty listing
            // then overwrite it with false.
            check = true;
        }


    }

    /*Instagram methods for listing videos from Directory*/
    private void getinstadata(String path, String[] files) {
        // Same recursion as getcustomdata. The label always says 15 seconds, for the 14-second
        // cut.
        if (pos < files.length) {
            splitsvideos.add(path + files[pos]);
            pos++;
            getinstadata(path, files);
            check = false;
        } else {
            Log.e(TAG, "getdata:sucess ");
            pos = 0;
            progresscounts = splitsvideos.size();
            segmnt_dss.setText("Each " + progresscounts + " Segments is 15 seconds");
            if (splitsvideos.size() == 0) {
                return;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(splitsvideos.get(counter));
            Long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            storiesProgressView.setStoriesCount(progresscounts); // <- set stories
            storiesProgressView.setStoryDuration(duration); // <- set a story duration
            storiesProgressView.setStoriesListener(this); // <- set listener
            storiesProgressView.startStories(counter);
            videoView.setVideoPath(splitsvideos.get(counter));
            videoView.start();
            check = true;
        }


    }

    /*Facebook methods for listing videos from Directory*/
    private void getfbdata(String path, String[] files) {
        // Same recursion as getcustomdata, labelled 20 seconds for the 19-second cut.
        if (pos < files.length) {
            splitsvideos.add(path + files[pos]);
            pos++;
            getfbdata(path, files);
            check = false;
        } else {
            Log.e(TAG, "getdata:sucess ");
            pos = 0;
            progresscounts = splitsvideos.size();
            segmnt_dss.setText("Each " + progresscounts + " Segments is 20 seconds");
            if (splitsvideos.size() == 0) {
                return;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(splitsvideos.get(counter));

            Long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            storiesProgressView.setStoriesCount(progresscounts); // <- set stories
            storiesProgressView.setStoryDuration(duration); // <- set a story duration
            storiesProgressView.setStoriesListener(this); // <- set listener
            storiesProgressView.startStories(counter); // <- start progress

            videoView.setVideoPath(splitsvideos.get(counter));
            videoView.start();
            check = true;
        }
    }

    /*SnapChat methods for listing videos from Directory*/
    private void getsnapdata(String path, String[] files) {
        // Same recursion as getcustomdata, labelled 60 seconds for the 58-second cut.
        if (pos < files.length) {
            splitsvideos.add(path + files[pos]);
            pos++;
            getsnapdata(path, files);
            check = false;
        } else {
            Log.e(TAG, "getdata:sucess ");
            pos = 0;
            progresscounts = splitsvideos.size();
            segmnt_dss.setText("Each " + progresscounts + " Segments is 60 seconds");
            if (splitsvideos.size() == 0) {
                return;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(splitsvideos.get(counter));
            Long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            storiesProgressView.setStoriesCount(progresscounts); // <- set stories
            storiesProgressView.setStoryDuration(duration); // <- set a story duration
            storiesProgressView.setStoriesListener(this); // <- set listener
            storiesProgressView.startStories(counter);
            videoView.setVideoPath(splitsvideos.get(counter));
            videoView.start();
            check = true;
        }


    }

    /*WhatsApp methods for listing videos from Directory*/
    private void getwtsapdata(String path, String[] files) {
        // Same recursion as getcustomdata, labelled 30 seconds for the 29-second cut.
        if (pos < files.length) {
            splitsvideos.add(path + files[pos]);
            pos++;
            getwtsapdata(path, files);
            check = false;
        } else {
            Log.e(TAG, "getdata:sucess ");
            pos = 0;
            progresscounts = splitsvideos.size();
            segmnt_dss.setText("Each " + progresscounts + " Segments is 30 seconds");
            if (splitsvideos.size() == 0) {
                return;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(splitsvideos.get(counter));
            Long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            storiesProgressView.setStoriesCount(progresscounts); // <- set stories
            storiesProgressView.setStoryDuration(duration); // <- set a story duration
            storiesProgressView.setStoriesListener(this); // <- set listener
            storiesProgressView.startStories(counter);
            videoView.setVideoPath(splitsvideos.get(counter));
            videoView.start();
            check = true;
        }

    }

    /*to get split videos and progresscount and duration and list videos snap*/
    public void getspiltsvideosSnap() {
        // Same as the insta listing, for StorySplitter_snap and getsnapdata.
        splitsvideos = new ArrayList<>();
        String path = MainActivity.getfiledir(getApplicationContext()).getPath() + File.separator + "StorySplitter_snap/";
        String[] files = new File(path).list();
        Arrays.sort(files);

        if (check) {
            getsnapdata(path, files);
        }
    }


    @Override
    public void onClick(View v) {
        // Ignores a tap that comes within 1000 ms of the last accepted one. elapsedRealtime keeps
        // counting through sleep and ignores wall-clock changes. For example, taps at 5,000 and
        // 5,600 ms differ by 600, so the second is dropped.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Each case clears its folder, clears every saved flag, selects its mode, resets counter
        // and check, and runs its split.
        switch (v.getId()) {
            case R.id.btn_fb: {
                // Clearing first keeps leftovers out of the listing. If an earlier run made 5
                // parts and the new one makes 3, numbers 003 and 004 would otherwise remain,
                // because -y only overwrites the same names.
                deletefolder("StorySplitter_fb/");
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_on", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);


                isinsta = false;
                isfb = true;
                issnap = false;
                isdef = false;
                check = true;
                iswtsap = false;
                iscustom = false;
                counter = 0;
                visibity();
                Log.e(TAG, "onCreateOCC: " + "fb_click" + isfb);
                folder = MainActivity.getfiledir(getApplicationContext());
                // Unlike the other split methods, the presets here store the folder and path in
                // fields instead of locals.
                file = new File(folder.getPath() + File.separator + "StorySplitter_fb/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                path = file.getPath();
                outputPattern = path + "/fbstory%03d.mp4";
                // The same 19-second command that fbOn runs.
                String[] complexCommand = {"-y", "-i", input, "-codec", "copy", "-map", "0", "-f", "segment", "-segment_time", "19", "-segment_format_options", "movflags=+faststart", outputPattern};
                execFFmpegBinary(complexCommand);
                break;
            }
            case R.id.btn_insta: {
                deletefolder("StorySplitter_insta/");
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_on", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);

                isdef = false;
                isinsta = true;
                isfb = false;
                issnap = false;
                iswtsap = false;
                iscustom = false;
                check = true;
                counter = 0;
                Log.e(TAG, "onCreateOCC: " + "insta_click" + isinsta);
                visibity();
                folder = MainActivity.getfiledir(getApplicationContext());
                file = new File(folder.getPath() + File.separator + "StorySplitter_insta/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                path = file.getPath();
                outputPattern = path + "/instastory%03d.mp4";
                // The same 14-second command as the default split.
                String[] complexCommand = {"-y", "-i", input, "-codec", "copy", "-map", "0", "-f", "segment", "-segment_time", "14", "-segment_format_options", "movflags=+faststart", outputPattern};
                execFFmpegBinary(complexCommand);
                break;
            }
            case R.id.btn_snap: {
                deletefolder("StorySplitter_snap/");
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_on", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);


                isinsta = false;
                isfb = false;
                issnap = true;
                iswtsap = false;
                isdef = false;
                iscustom = false;
                check = true;
                counter = 0;
                visibity();
                Log.e(TAG, "onCreateOCC: " + "snap_click" + issnap);
                folder = MainActivity.getfiledir(getApplicationContext());
                file = new File(folder.getPath() + File.separator + "StorySplitter_snap/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                path = file.getPath();
                outputPattern = path + "/snapstory%03d.mp4";
                // The same 58-second command that snapOn runs.
                String[] complexCommand = {"-y", "-i", input, "-codec", "copy", "-map", "0", "-f", "segment", "-segment_time", "58", "-segment_format_options", "movflags=+faststart", outputPattern};
                execFFmpegBinary(complexCommand);
                break;
            }
            case R.id.btn_wts: {
                deletefolder("StorySplitter_wtsap/");
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_on", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
                new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);


                isinsta = false;
                isfb = false;
                issnap = false;
                iswtsap = true;
                isdef = false;
                check = true;
                iscustom = false;
                counter = 0;
                visibity();
                Log.e(TAG, "onCreateOCC: " + "whatsapp_click" + isfb);

                folder = MainActivity.getfiledir(getApplicationContext());
                file = new File(folder.getPath() + File.separator + "StorySplitter_wtsap/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                path = file.getPath();
                outputPattern = path + "/wtsapstory%03d.mp4";
                // The same 29-second command that whatsappOn runs.
                String[] complexCommand = {"-y", "-i", input, "-codec", "copy", "-map", "0", "-f", "segment", "-segment_time", "29", "-segment_format_options", "movflags=+faststart", outputPattern};
                execFFmpegBinary(complexCommand);
                break;
            }

        }
    }

    /**
     * Time of the last accepted preset click; the initial 0 lets the first click through once the
     * device has been up for more than a second.
     */
    private long mLastClickTime = 0;

    /*app files directory, on external storage when it is mounted*/
    public static File getfiledir(Context context) {
        // Uses the app's external files folder when external storage is mounted, otherwise the
        // internal files folder. Every split, temp and listing path starts from it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getExternalFilesDir(null);
        } else {
            return context.getFilesDir();
        }
    }

    /*While we Swipe to next or previous the videos*/
    @Override
    public void onNext() {
        // Called by StoriesProgressView when a bar ends or skip is tapped. counter moves forward
        // and the next part plays; the bar count and the list size are both set from
        // progresscounts.
        check = true;
        counter++;
        Log.e(TAG, "onNext: " + splitsvideos.get(counter));
        videoView.setVideoPath(splitsvideos.get(counter));
        videoView.start();
    }

    @Override
    public void onPrev() {
        check = true;
        // counter goes back one. For any counter of 0 or more, the two branches together replay
        // that part: 2 to 1 takes the first branch and 1 to 0 the second. If counter drops to -1,
        // neither branch runs and nothing new plays.
        counter--;
        if (counter - 1 >= 0) {
            videoView.setVideoPath(splitsvideos.get(counter));
            videoView.start();
        } else if (counter == 0) {
            videoView.setVideoPath(splitsvideos.get(counter));
            videoView.start();
        }
    }

    /*when video completed by both Automatically or manually*/
    @Override
    public void onComplete() {
        // Called when the last bar finishes. It saves oncomplete_on plus one mode flag, testing
        // only the plain is* flags in the order fb, def, insta, wtsap, snap, custom. After
        // relaunch, onCreate reads these flags and splits again in that mode.
        new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_on", true);
        if (isfb) {
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", true);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);
        } else if (isdef) {
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", true);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);
        } else if (isinsta) {
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", true);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);
        } else if (iswtsap) {
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", true);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);
        } else if (issnap) {
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", true);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", false);
        } else if (iscustom) {
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_fb", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_def", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_insta", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_wtsap", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_snap", false);
            new Colorcallprefrence(getApplicationContext()).saveBoolean("oncomplete_custom", true);
            // Saved so customOn can reuse the same seconds as restoredSec.
            new Colorcallprefrence(getApplicationContext()).saveString("oncomplete_custom_int", sec);
        }

        // finish() and startActivity(getIntent()) relaunch this screen with the same videokey
        // extra; overridePendingTransition(0, 0) suppresses the switch animation.
        finish();
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    /*joins the arguments into one command string, each argument in double quotes*/
    public static String joinCommand(String[] argv) {
        // Wraps every argument in double quotes and separates them with one space, with none after
        // the last. For example, the arguments -y, -i and a.mp4 give "-y" "-i" "a.mp4". Quotes
        // inside an argument are copied as they are, and the result is also printed to standard
        // output.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < argv.length; i++) {
            if (i == argv.length - 1) {
                stringBuffer.append("\"");
                stringBuffer.append(argv[i]);
                stringBuffer.append("\"");
            } else {
                stringBuffer.append("\"");
                stringBuffer.append(argv[i]);
                stringBuffer.append("\" ");
            }
        }
        String str = stringBuffer.toString();
        System.out.println(str);
        return str;
    }

    /*runs the command; when it finishes the split videos of the current mode are loaded*/
    public void execFFmpegBinary(final String[] command) {
        // Runs the argument array through mobile-ffmpeg's executeAsync, so the call returns before
        // FFmpeg ends and apply receives the return code when it does. The callback goes on to
        // list the current mode's folder whatever the code is, so the preview shows whatever files
        // are there.
        FFmpeg.executeAsync(command, new ExecuteCallback() {

            @Override
            public void apply(final long executionId, final int returnCode) {
                Log.d("TAG", String.format("FFmpeg process exited with rc %d.", returnCode));
                Log.d("TAG", "FFmpeg process output:");
                // Logs FFmpeg's console output at INFO level.
                Config.printLastCommandOutput(Log.INFO);
                progressDialog.dismiss();
                // All three branches only log, and each message reads "Failure" whatever the code.
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    progressDialog.dismiss();
                    Log.e("FFmpegActivity", "Failure ffmpegCommand : _ffmpeg " + returnCode);
                } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                    Log.e("FFmpegActivity", "Failure ffmpegCommand : _ffmpeg " + returnCode);
                } else {
                    Log.e("FFmpegActivity", "Failure ffmpegCommand : _ffmpeg " + returnCode);

                }
                /*reload the saved completion flags*/
                isfbcomp = new Colorcallprefrence(getApplicationContext()).getBoolean("oncomplete_fb", false);
                // Every split path clears these prefs before FFmpeg runs; for the custom dialog,
                // its button does this. After a split they therefore reload as false and the plain
                // is* flags decide the folder, in the order fb, insta, def, snap, wtsap, custom.
                iscustomcomp = new Colorcallprefrence(getApplicationContext()).getBoolean("oncomplete_custom", false);
                issnapcomp = new Colorcallprefrence(getApplicationContext()).getBoolean("oncomplete_snap", false);
                iswtsapcomp = new Colorcallprefrence(getApplicationContext()).getBoolean("oncomplete_wtsap", false);
                isinstacomp = new Colorcallprefrence(getApplicationContext()).getBoolean("oncomplete_insta", false);
                isdefcomp = new Colorcallprefrence(getApplicationContext()).getBoolean("oncomplete_def", false);

                if (isfb || isfbcomp) {
                    Log.e(TAG, "onCreateOCC: " + "fb_ff");
                    getspiltsvideosFb();
                } else if (isinsta || isinstacomp) {
                    Log.e(TAG, "onCreateOCC: " + "insta_ff");
                    getspiltsvideosInsta();
                } else if (isdef || isdefcomp) {
                    Log.e(TAG, "onCreateOCC: " + "def_ff");
                    getspiltsvideosInsta();
                } else if (issnap || issnapcomp) {
                    Log.e(TAG, "onCreateOCC: " + "sp_ff");
                    getspiltsvideosSnap();
                } else if (iswtsap || iswtsapcomp) {
                    Log.e(TAG, "onCreateOCC: " + "wtsap_ff");
                    getspiltsvideosWtsap();
                } else if (iscustom || iscustomcomp) {
                    Log.e(TAG, "onCreateOCC: " + "cust_ff");
                    getspiltsvideosCustom();
                }
            }
        });
    }
}
