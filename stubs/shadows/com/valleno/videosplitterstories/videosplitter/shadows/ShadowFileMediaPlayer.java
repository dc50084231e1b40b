// Robolectric shadow standing in for the platform MediaPlayer on real files: a local file's data
// source gets its duration and video size from ffprobe (so MediaPlayer.create and VideoView work);
// a missing file is refused, so create returns null. The rest is Robolectric's ShadowMediaPlayer.
package com.valleno.videosplitterstories.videosplitter.shadows;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

@Implements(MediaPlayer.class)
public class ShadowFileMediaPlayer extends ShadowMediaPlayer {
    private int videoWidth = -1;
    private int videoHeight = -1;

    @Override
    public void doSetDataSource(DataSource dataSource) {
        videoWidth = -1;
        videoHeight = -1;
        File file = Ffprobe.localFile(describe(dataSource));
        Ffprobe info = file == null ? null : Ffprobe.probe(file);
        if (info != null) {
            videoWidth = info.width;
            videoHeight = info.height;
            if (getMediaInfo(dataSource) == null) {
                // Only duration and size come from the file; this shadow decodes nothing, unlike
                // the platform player.
                addMediaInfo(dataSource, new MediaInfo((int) Math.max(0, info.durationMs), 0));
            }
        }
        super.doSetDataSource(dataSource);
    }

    @Implementation
    @Override
    protected int getVideoWidth() {
        return videoWidth >= 0 ? videoWidth : super.getVideoWidth();
    }

    @Implementation
    @Override
    protected int getVideoHeight() {
        return videoHeight >= 0 ? videoHeight : super.getVideoHeight();
    }

    /** The path or URI string a DataSource was made from (it keeps it in a private field). */
    private static String describe(DataSource dataSource) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return (String) field.get(dataSource);
        } catch (Exception e) {
            return null;
        }
    }
}
