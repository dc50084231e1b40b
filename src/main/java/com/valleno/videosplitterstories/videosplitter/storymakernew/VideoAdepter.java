/*
 * Lists video entries in a RecyclerView and handles the actions on each row. The constructor
 * copies the given entries into a new list, so removals made here leave the caller's list as it
 * was. onBindViewHolder fills each row from a VdeoL. A tap on the row opens VideoPlay with the
 * path, and the menu icon opens a popup. MyMenuItemClickListener then deletes the file and its
 * row, shares the file through a FileProvider, or reads its size, date, duration and resolution
 * into a details dialog.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valleno.videosplitterstories.videosplitter.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoAdepter extends RecyclerView.Adapter<VideoAdepter.MyViewHolder> {

    /**
     * The host activity, used to start activities, to give Glide its lifecycle and to reach
     * getLayoutInflater for the details dialog.
     */
    private Activity mContext;
    /**
     * The adapter's own copy of the entries; an index in it is the adapter position that the menu
     * listeners remove.
     */
    private ArrayList<VdeoL> albumList;
    /**
     * Only the details action writes this field, with the duration read from MediaPlayer;
     * onBindViewHolder declares a local of the same name instead.
     */
    private long timeInMillisec;

    /**
     * Looks up the row's views once for each inflated row, so rebinding a recycled row needs no
     * new findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView lastModDate, space;
        TextView txtVideoSize, txtVideoTime, txtVideoName;
        ImageView imgVideo, imgVideoMenu;
        LinearLayout path;

        public MyViewHolder(View view) {
            super(view);
            txtVideoSize = view.findViewById(R.id.txtVideoSize);
            txtVideoTime = view.findViewById(R.id.txt_video_time);
            txtVideoName = view.findViewById(R.id.txtVideoName);
            lastModDate = view.findViewById(R.id.lastModDate);
            space = view.findViewById(R.id.space);
            imgVideo = view.findViewById(R.id.img_video);
            imgVideoMenu = view.findViewById(R.id.img_video_menu);
            path = view.findViewById(R.id.path);

        }
    }


    public VideoAdepter(Activity mContext, ArrayList<VdeoL> albumList) {
        this.mContext = mContext;
        this.albumList = new ArrayList<>();
        this.albumList.addAll(albumList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_l, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final VdeoL videoL = albumList.get(position);
        Log.e("ewfwet", "" + videoL.getPath());

        // Glide decodes a frame from the local video path as the thumbnail and loads it
        // asynchronously into the row.
        Glide.with(mContext)
                .load(videoL.getPath())
                .into(holder.imgVideo);

        // Each field is set only when a value is present, so a recycled row keeps its earlier text
        // for any field skipped here.
        if (videoL.getTxtVideoName() != null) {
            holder.txtVideoName.setText(videoL.getTxtVideoName());
        }
        if (videoL.getTxtVideoTime() != null) {

            // The time field holds a duration in milliseconds; a non-numeric string
            // throws NumberFormatException and stops the bind.
            long timeInMillisec = Long.parseLong(videoL.getTxtVideoTime());
            // milliSecondsToTimer turns the millisecond count into the text shown in the row.
            holder.txtVideoTime.setText(CommonUtilities.milliSecondsToTimer(timeInMillisec));
        }
        if (videoL.getMpResolution() != null) {
            holder.txtVideoSize.setText(videoL.getMpResolution());
        }
        // A size of zero counts as unknown and leaves the row's size text untouched.
        if (videoL.getSpace() != 0) {

            // Integer division by 1,048,576 (1024*1024) floors to whole megabytes: 5,767,168 bytes
            // gives 5, and anything under 1 MB gives 0.
            int i = (int) (videoL.getSpace() / 1048576L);
            holder.space.setText(String.valueOf(i));

        }
        if (videoL.getLastModDate() != null) {

            holder.lastModDate.setText(videoL.getLastModDate());
        }
        // The whole row area starts playback, passing the video path as the "path" extra.
        holder.path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoPlay.class);
                intent.putExtra("path", videoL.getPath());
                mContext.startActivity(intent);
            }
        });
        holder.imgVideoMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured at bind time; after a deletion, notifyDataSetChanged
                // rebinds the rows, so each listener gets a current position.
                showPopupMenu(holder.imgVideoMenu, videoL.getPath(), position);


            }
        });
    }

    /**
     * Builds a new PopupMenu anchored to the icon on every tap, with a listener that holds this
     * row's path and position.
     */
    private void showPopupMenu(View view, String path, int position) {
        PopupMenu popupMenu = new PopupMenu(mContext, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_video, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new MyMenuItemClickListener(path, position));
        popupMenu.show();
    }


    @Override
    public int getItemCount() {
        return albumList.size();
    }


    /**
     * Holds one row's path and position; the file field is overwritten by whichever action runs.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        File file;
        private final String path;
        private final int position;

        public MyMenuItemClickListener(String path, int position) {
            this.path = path;
            this.position = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            switch (menuItem.getItemId()) {
                case R.id.action_add_delete:


                    // When the file delete fails, the failure is printed and the list entry is kept.
                    file = new File(path);
                    // File.delete reports failure with false rather than an exception, for example
                    // when the path is missing or cannot be written.
                    if (!file.delete()) {
                        System.out.println("file not Deleted :" + file.getPath());
                        return true;
                    }
                    // Scanning the removed path drops its media-store row.
                    getUriFromPath(mContext, path);
                    // On this path the entry is removed only after the file is gone from disk.
                    albumList.remove(position);
                    // Redraws every row, so the rows after the removed one pick up their shifted
                    // positions.
                    notifyDataSetChanged();
                    return true;

                case R.id.action_add_share:
                    try {
                        file = new File(path);
                        // The authority is the package name plus ".provider" and has to match a
                        // provider declared for the app. getUriForFile throws
                        // IllegalArgumentException for a file outside that provider's paths, and
                        // the catch below then prints it and shares nothing.
                        Uri uri1 = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file);
                        Intent sharing = new Intent(Intent.ACTION_SEND);
                        sharing.setType("video/*");
                        sharing.putExtra(Intent.EXTRA_STREAM, uri1);
                        mContext.startActivity(Intent.createChooser(sharing, "Share File"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                case R.id.action_add_details:
                    file = new File(path);
                    // A float division, so 1,572,864 bytes shows as 1.5, not 1.0.
                    float fileSizeInMB = file.length() / (1024f * 1024);
                    // hh is the 12-hour clock, so the a marker is needed: 14:05 prints as 02:05
                    // PM.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy  hh:mm a");
                    String lastModDate = sdf.format(new Date(file.lastModified()));

                    // MediaPlayer.create returns null when the file cannot be opened; then no
                    // details are shown. The player is released once it has been read.
                    MediaPlayer player = MediaPlayer.create(mContext, Uri.parse(path));
                    if (player == null) {
                        return true;
                    }
                    // getDuration gives milliseconds, the same unit the row's time field holds, so
                    // both go through milliSecondsToTimer.
                    timeInMillisec = player.getDuration();
                    String height = String.valueOf(player.getVideoHeight());
                    String width = String.valueOf(player.getVideoWidth());
                    player.release();
                    // Inflated with no parent because the Dialog supplies the window root when
                    // setContentView is called.
                    View customDialog = mContext.getLayoutInflater().inflate(R.layout.custom_dialogs, null);
                    Dialog dialog = new Dialog(mContext, R.style.MyAlertDialogTheme);
                    dialog.setContentView(customDialog);
                    TextView txtFile = customDialog.findViewById(R.id.file);
                    TextView txtLocation = customDialog.findViewById(R.id.Location);
                    TextView txtSize = customDialog.findViewById(R.id.Size);
                    TextView txtDate = customDialog.findViewById(R.id.Date);
                    TextView txtFormat = customDialog.findViewById(R.id.Format);
                    TextView txtResolution = customDialog.findViewById(R.id.Resolution);
                    TextView txtLength = customDialog.findViewById(R.id.Length);
                    txtFile.setText(file.getName());
                    txtLocation.setText(file.getParent());
                    txtSize.setText(String.valueOf(fileSizeInMB));
                    txtDate.setText(lastModDate);
                    txtFormat.setText(file.getName());
                    // Shown as width first, then height, as in the album's row.
                    txtResolution.setText(width + "*" + height);
                    txtLength.setText(CommonUtilities.milliSecondsToTimer(timeInMillisec));
                    dialog.show();
                    return true;

                default:
            }
            // Returning false marks any other item as not handled by this listener.
            return false;
        }

        /**
         * Runs the scan asynchronously; the content-resolver delete happens later on the callback,
         * after this method returns. A scan of a file already gone drops its row itself and gives
         * no uri, so there is nothing left to delete.
         */
        private void getUriFromPath(final Context ctxt, String path) {
            try {


                // A null mime type array lets the scanner work out the type from the file itself.
                MediaScannerConnection.scanFile(ctxt, new String[]{path}, null /*mimeTypes*/,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                                if (uri != null) {
                                    ctxt.getContentResolver()
                                            .delete(uri, null, null);
                                }
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
