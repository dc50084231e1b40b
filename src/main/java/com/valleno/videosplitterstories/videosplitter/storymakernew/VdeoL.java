/*
 * Holds the details of one video. The constructor sets the path, content Uri, name, time text,
 * resolution text, the int space and the last-modified text. Width, height, mpDuration and
 * timeInMillisec stay null or 0 until their setters are called, and newtab starts false. Every
 * setter stores its value as passed, with no checks or conversion.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew;

import android.net.Uri;

public class VdeoL {
    private String txtVideoName;
    private String txtVideoTime;
    private String path;


    public boolean isNewtab() {
        return newtab;
    }

    public void setNewtab(boolean newtab) {
        this.newtab = newtab;
    }

    /**
     * Starts false and changes only through setNewtab.
     */
    private boolean newtab=false;
    private String lastModDate;

    private String mpResolution;
    private int space;
    /**
     * Kept as strings, not numbers, and null until set, since the constructor does not take them.
     */
    private String width, height,mpDuration;
    /**
     * Stays 0 until setTimeInMillisec is called.
     */
    private long timeInMillisec;
    private Uri uri;

    /**
     * The argument order (path, uri, name, time, resolution, space, date) differs from the field
     * order, so callers must pass the arguments in this signature's order.
     */
    public VdeoL(String path, Uri uri,String txtVideoName,String txtVideoTime,String mpResolution,
                 int space, String lastModDate) {
        this.txtVideoName = txtVideoName;
        this.txtVideoTime = txtVideoTime;
        this.path = path;
        this.uri = uri;
        this.lastModDate = lastModDate;
        this.space = space;
        this.mpResolution=mpResolution;
    }

    public String getTxtVideoName() {
        return txtVideoName;
    }

    public String getTxtVideoTime() {
        return txtVideoTime;
    }

    public String getPath() {
        return path;
    }

    public void setTxtVideoName(String txtVideoName) {
        this.txtVideoName = txtVideoName;
    }

    public void setTxtVideoTime(String txtVideoTime) {
        this.txtVideoTime = txtVideoTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLastModDate() {
        return lastModDate;
    }

    public void setLastModDate(String lastModDate) {
        this.lastModDate = lastModDate;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }




    public String getMpResolution() {
        return mpResolution;
    }

    public void setMpResolution(String mpResolution) {
        this.mpResolution = mpResolution;
    }

    public String getMpDuration() {
        return mpDuration;
    }

    public void setMpDuration(String mpDuration) {
        this.mpDuration = mpDuration;
    }

    public long getTimeInMillisec() {
        return timeInMillisec;
    }

    public void setTimeInMillisec(long timeInMillisec) {
        this.timeInMillisec = timeInMillisec;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
