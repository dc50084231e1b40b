/*
 * Queries the MediaStore for every external video and fills three parallel lists in cursor order:
 * path, formatted duration and duration in ms. The lists feed a three-column grid through
 * SelectVideoAdapter. A tap stores the position in Constant.customvidPos, then opens
 * VideoTrimActivity with the path unless the formatted duration is "00:00". intduration is static
 * and cleared on each creation, while the other two lists are new with each instance, so all three
 * share the same indices. Back returns to Startactivity.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valleno.videosplitterstories.videosplitter.R;
import com.valleno.videosplitterstories.videosplitter.storymakernew.Util.Ads;
import com.valleno.videosplitterstories.videosplitter.storymakernew.ads.Constant;
import com.valleno.videosplitterstories.videosplitter.storymakernew.ads.Preferencrate;
import com.valleno.videosplitterstories.videosplitter.storymakernew.trim.VideoTrimActivity;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

public class SelectVideoActivity extends AppCompatActivity {


    private static final String TAG = "SelectVideoActivity";
    ImageView back;
    RecyclerView recyclerSetvideo;
    SelectVideoAdapter selectVideoAdapter;
    public static Activity  activity;

    /**
     * Index i in durationlist, videolist and intduration describes the same video.
     */
    ArrayList<String> durationlist = new ArrayList<>();
    ArrayList<String> videolist = new ArrayList<>();
    /**
     * This is static so the trimmer can read it; each creation of the activity empties it before
     * listing the media store, so it stays in step with videolist.
     */
    public static ArrayList<Integer> intduration = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity=this;
        // Emptied before the query so that its indices start at 0 alongside videolist.
        intduration.clear();
        Ads.bannerad(findViewById(R.id.ll_ads), SelectVideoActivity.this);
        recyclerSetvideo = findViewById(R.id.recycler_setvideo);

        recyclerSetvideo.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerSetvideo.setItemAnimator(new DefaultItemAnimator());

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        new Preferencrate(this);
        // The rating flag is read here only for the log line.
        int isRated = Preferencrate.getInt(Constant.isRated,0);
        Log.e("CallRecordactivity","isRated: "+isRated);

        ContentResolver cr = getApplicationContext().getContentResolver();
        // The projection order fixes the column indexes read below: 0 is the DATA path and 1 is
        // DURATION in ms. DISPLAY_NAME is requested but not read.
        String[] projection = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DISPLAY_NAME};
        // No selection or sort order, so every video row comes back in the provider's default
        // order.
        Cursor cursor = cr.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                null);
        if (cursor != null) {
            String filepath, grabdata;
            int filedur;
            Log.d("video1", "Total count of videos: " + cursor.getCount());
            while (cursor.moveToNext()) {
                filepath = cursor.getString(0);
                videolist.add(filepath);

                Log.e("video1", "onCreate: " + videolist);
                filedur= cursor.getInt(1);
                grabdata= getDuration(filedur);
                durationlist.add(grabdata);
                intduration.add(filedur);
                Log.e("video1", "onCreate: " + grabdata);

            }
            cursor.close();
        }
        selectVideoAdapter = new SelectVideoAdapter(getApplicationContext(),videolist,durationlist);
        recyclerSetvideo.setAdapter(selectVideoAdapter);


        // Taps arrive through RecyclerTouchListener, because the adapter sets no click listeners.
        recyclerSetvideo.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerSetvideo, new RecyclerTouchListener.ClickListener() {



            @Override
            public void onClick(View view, int position) {
                // The position is recorded even when the video is then rejected.
                Constant.customvidPos = position;
                // "00:00" means under one second. For example, 999 ms gives 0 s and 0 min, so it
                // is rejected, while 1000 ms gives "00:01" and passes.
                if (durationlist.get(position).equals("00:00")){
                    Toast.makeText(SelectVideoActivity.this, "Video is too Short please select another video...", Toast.LENGTH_LONG).show();
                }else {
                    Intent intent = new Intent(SelectVideoActivity.this, VideoTrimActivity.class);
                    intent.putExtra(Constant.VIDEO_PATH, videolist.get(position));
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), Startactivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        // A result for request code 1 leads to no action, whether permission was granted or
        // denied.
        switch (requestCode) {
            case 1:
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                }
        }
    }

    /**
     * Integer division truncates each unit. For example, 3,725,000 ms gives 1 h, 2 min and 5 s,
     * formatted "1:02:05". 65,000 ms gives 0 h, so the short form "01:05" is used. The default
     * locale decides the digits.
     */
    public static String getDuration(int milliseconds) {
        int seconds = milliseconds / 1000 % 60 ;
        int minutes = (milliseconds / (1000 * 60)) % 60;
        int hours   = milliseconds / (1000 * 60 * 60);

        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
