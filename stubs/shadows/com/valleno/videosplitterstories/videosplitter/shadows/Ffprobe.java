// Test helper for the media shadows: reads a real file's duration and video size with Debian's `ffprobe`.
package com.valleno.videosplitterstories.videosplitter.shadows;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;

final class Ffprobe {
    /** Duration in ms, or -1; video width and height, or -1 when the file has no video stream. */
    final long durationMs;
    final int width;
    final int height;

    private Ffprobe(long durationMs, int width, int height) {
        this.durationMs = durationMs;
        this.width = width;
        this.height = height;
    }

    /** A local file named by a plain path or a file: URI that exists, or null. */
    static File localFile(String pathOrUri) {
        if (pathOrUri == null) {
            return null;
        }
        String path = pathOrUri;
        if (pathOrUri.startsWith("file:")) {
            try {
                path = new URI(pathOrUri).getPath();
            } catch (Exception e) {
                path = pathOrUri.substring("file://".length());
            }
        } else if (!pathOrUri.startsWith("/")) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    /** Probes the file, or returns null if ffprobe cannot read it. */
    static Ffprobe probe(File file) {
        long durationMs = -1;
        int width = -1;
        int height = -1;
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
                    "-show_entries", "stream=duration,width,height",
                    "-of", "default=noprint_wrappers=1", file.getPath())
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String key = line.substring(0, eq).trim();
                String value = line.substring(eq + 1).trim();
                try {
                    if (key.equals("duration")) {
                        durationMs = Math.round(Double.parseDouble(value) * 1000);
                    } else if (key.equals("width")) {
                        width = Integer.parseInt(value);
                    } else if (key.equals("height")) {
                        height = Integer.parseInt(value);
                    }
                } catch (NumberFormatException ignored) {
                    // "N/A" and the like stay unknown
                }
            }
            if (process.waitFor() != 0) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return new Ffprobe(durationMs, width, height);
    }
}
