/*
 * Builds the album list once, in onCreate, from every file in the app-named folder under external
 * storage, reading each file's length and frame size with MediaMetadataRetriever. Each file
 * becomes one VdeoL entry in videolist, and the list is handed to VideoAdepter, which draws the
 * rows. Files added after the screen opens show up only when it is created again.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valleno.videosplitterstories.videosplitter.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists the videos that SaveActivity saved into the public folder named after the app.
 */
public class MyAlbumeActivity extends AppCompatActivity {

    private static final String TAG = "MyAlbumeActivity";
    ImageView back;
    RecyclerView recyclerAlbum;
    ArrayList<VdeoL> videolist = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The folder name comes from the app_name string, so the album and the folder the videos
        // are saved into must share that name.
        File directory = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name) + "/");
        // listFiles gives null when the folder does not exist or is not a directory, which leaves
        // the list empty and the screen blank.
        File[] files = directory.listFiles();
        if (files != null) {
            // Day-month-year, then a 12-hour time with an AM/PM marker; used for each file's
            // last-modified time.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy  hh:mm a");
            for (File file : files) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getPath());
                // VideoAdepter reads the length in ms from the time field.
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Joined as width x height, for example "320x240".
                String resolution = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        + "x" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                videolist.add(new VdeoL(file.getPath(), Uri.fromFile(file), file.getName(), duration, resolution,
                        (int) file.length(), sdf.format(new Date(file.lastModified()))));
            }
        }
        // The count of files found, logged for each opening of the screen.
        Log.e(TAG, "onCreate: " + videolist.size());

        recyclerAlbum = findViewById(R.id.recycler_album);
        recyclerAlbum.setLayoutManager(new LinearLayoutManager(this));
        recyclerAlbum.setAdapter(new VideoAdepter(this, videolist));
    }
}
