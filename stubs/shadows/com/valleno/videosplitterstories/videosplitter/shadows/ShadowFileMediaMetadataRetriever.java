// Robolectric shadow standing in for the platform MediaMetadataRetriever: answers duration and
// video size from the real file via ffprobe; everything else keeps Robolectric's built-in behaviour.
package com.valleno.videosplitterstories.videosplitter.shadows;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

@Implements(MediaMetadataRetriever.class)
public class ShadowFileMediaMetadataRetriever extends ShadowMediaMetadataRetriever {
    private File file;
    private Ffprobe info;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        file = null;
        info = null;
        if (path != null && path.startsWith("/") && !new File(path).exists()) {
            throw new IllegalArgumentException(path + " does not exist");
        }
        super.setDataSource(path);
        file = Ffprobe.localFile(path);
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        String registered = super.extractMetadata(keyCode);
        if (registered != null || file == null) {
            return registered;
        }
        // For a file with nothing registered, only duration, width and height are answered here;
        // every other key gives null, where the platform retriever would read it from the media.
        if (keyCode != MediaMetadataRetriever.METADATA_KEY_DURATION
                && keyCode != MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                && keyCode != MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) {
            return null;
        }
        if (info == null) {
            info = Ffprobe.probe(file);
            if (info == null) {
                return null;
            }
        }
        long value = keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION ? info.durationMs
                : keyCode == MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH ? info.width : info.height;
        return value < 0 ? null : String.valueOf(value);
    }
}
