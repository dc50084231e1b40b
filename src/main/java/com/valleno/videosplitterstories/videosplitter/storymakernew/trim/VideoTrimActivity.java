/*
 * Lets the user choose the part of the video to keep with two seek bars counted in whole seconds,
 * then cuts that part when Done is tapped. The bars' maximum is the length found, by position, in
 * the picker's static list, so that list must still match the row that was tapped. The cut runs
 * asynchronously, and only its callback moves on to the next screen.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew.trim;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.valleno.videosplitterstories.videosplitter.R;
import com.valleno.videosplitterstories.videosplitter.storymakernew.MainActivity;
import com.valleno.videosplitterstories.videosplitter.storymakernew.SelectVideoActivity;
import com.valleno.videosplitterstories.videosplitter.storymakernew.ads.Constant;

import java.io.File;

/**
 * Keeps the part of the picked video between a start and an end, in seconds, cuts it with FFmpeg
 * and opens MainActivity on the cut file.
 */
public class VideoTrimActivity extends AppCompatActivity {

    private static final String TAG = "VideoTrimActivity";
    VideoView videoView;
    SeekBar seekStart, seekEnd;
    TextView txtStart, txtEnd;
    String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);

        path = getIntent().getStringExtra(Constant.VIDEO_PATH);
        // The lengths are kept by position in the picker's list.
        int seconds = SelectVideoActivity.intduration.get(Constant.customvidPos) / 1000;

        videoView = findViewById(R.id.videoview);
        videoView.setVideoPath(path);
        videoView.start();

        txtStart = findViewById(R.id.txt_start);
        txtEnd = findViewById(R.id.txt_end);
        seekStart = findViewById(R.id.seek_start);
        seekEnd = findViewById(R.id.seek_end);
        // Whole seconds only: 40500 ms gives 40, so both bars run from 0 to 40.
        seekStart.setMax(seconds);
        seekEnd.setMax(seconds);
        // One listener serves both bars, so both labels are recomputed from both bars whichever
        // bar moved. Only a user's drag moves the preview, to the second of the bar being dragged.
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // getDuration takes milliseconds, so progress 65 is passed as 65000 and shows as
                // "01:05".
                txtStart.setText(SelectVideoActivity.getDuration(seekStart.getProgress() * 1000));
                txtEnd.setText(SelectVideoActivity.getDuration(seekEnd.getProgress() * 1000));
                if (fromUser) {
                    videoView.seekTo(progress * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        seekStart.setOnSeekBarChangeListener(listener);
        seekEnd.setOnSeekBarChangeListener(listener);
        // The end bar is set after the listener is attached, so the callback fills both labels at
        // once. fromUser is false here, so the preview is not moved.
        seekEnd.setProgress(seconds);

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trim(seekStart.getProgress(), seekEnd.getProgress());
            }
        });
    }

    /*cuts start..end seconds of the video into the app's trim folder*/
    public void trim(int start, int end) {
        // Equal or crossed bars are refused, for example start 10 and end 10.
        if (end <= start) {
            Toast.makeText(this, "The end must be after the start", Toast.LENGTH_SHORT).show();
            return;
        }
        // mkdirs also creates any missing parent folders.
        File folder = new File(Constant.getfiledir(this).getPath() + File.separator + "StorySplittertrim/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // A name built from the current time gives each cut its own file.
        final String out = folder.getPath() + "/trim_" + System.currentTimeMillis() + ".mp4";
        // -y overwrites the output file. -ss before -i seeks in the input, and -t is a length, not
        // an end time, so start 5 and end 20 give "-ss 5 -t 15". -codec copy copies the streams
        // without re-encoding them.
        String[] command = {"-y", "-ss", String.valueOf(start), "-i", path, "-t", String.valueOf(end - start), "-codec", "copy", out};
        FFmpeg.executeAsync(command, new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                Log.e(TAG, "trim: rc " + returnCode);
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    Intent intent = new Intent(VideoTrimActivity.this, MainActivity.class);
                    // "videokey" is the extra MainActivity reads its source from.
                    intent.putExtra("videokey", out);
                    startActivity(intent);
                } else {
                    // Any return code other than success only shows this toast and stays on the
                    // screen.
                    Toast.makeText(VideoTrimActivity.this, "Cutting the video failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
