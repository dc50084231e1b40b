/*
 * Start screen with three buttons: pick a video, which leads on to trimming and splitting; open
 * the album of saved videos; and show the rate dialog. Each button only starts a screen or a
 * dialog, and no state is kept here.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valleno.videosplitterstories.videosplitter.R;
import com.valleno.videosplitterstories.videosplitter.storymakernew.ads.Constant;

/**
 * The launcher: opens the video picker, the album and the rate dialog.
 */
public class Startactivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.btn_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker leads on to VideoTrimActivity.
                startActivity(new Intent(Startactivity.this, SelectVideoActivity.class));
            }
        });
        findViewById(R.id.btn_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Startactivity.this, MyAlbumeActivity.class));
            }
        });
        findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built in the Constant helper, with this activity as its host.
                Constant.showRateUsDailog(Startactivity.this);
            }
        });
    }
}
