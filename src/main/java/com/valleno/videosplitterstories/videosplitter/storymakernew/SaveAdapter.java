/*
 * Shows each clip path as a row with a Glide thumbnail, a "Save Video N" label taken from the
 * zero-based position, a delete button and a share button. Delete removes the file from disk and
 * calls SaveActivity.getspiltsvideos, which rereads the folder and installs a new adapter instead
 * of updating this one. Share hands the file to another app through a FileProvider content URI and
 * the system chooser.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valleno.videosplitterstories.videosplitter.R;

import java.io.File;
import java.util.ArrayList;

public class SaveAdapter extends RecyclerView.Adapter<SaveAdapter.MyViewHolder> {

    private static final String TAG = "SaveAdapter";
    Context context;
    /**
     * The list object passed in, kept by reference. It is the same list SaveActivity.savevideos
     * held when this adapter was built.
     */
    ArrayList<String> savevideos;

    public SaveAdapter(Context context, ArrayList<String> savevideos) {
        this.context = context;
        this.savevideos = savevideos;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.savelist_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SaveAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Positions start at zero, so the first row reads "Save Video 0".
        String number = String.valueOf(position);

        Log.e(TAG, "onBindViewHoldernumm: " + number);
        Glide.with(context)
                .load(savevideos.get(position))
                .into(holder.thumbvideo);

        holder.txtSavevid.setText("Save Video " + number);
        // The position is captured at bind time. It stays in step with the files because every
        // delete replaces the whole adapter, so all rows are bound again.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File fdelete = new File(savevideos.get(position));
                if (fdelete.delete()) {
                    Toast.makeText(context, "Video deleted Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Deletion failed", Toast.LENGTH_SHORT).show();
                }

                // The folder is rescanned whether or not the delete succeeded, so the list always
                // matches what is on disk.
                SaveActivity.savevideos = new ArrayList<>();
                SaveActivity.getspiltsvideos();
            }
        });

        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/mp4");
                // A content URI from the app's FileProvider, so the receiving app can read the file.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(savevideos.get(position)));
                share.putExtra(Intent.EXTRA_STREAM, uri);


                try {
                    Intent shareIntent = Intent.createChooser(share, "Share via");
                    // NEW_TASK lets the chooser start from a context that is not an Activity. Any
                    // failure to start it is only logged.
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return savevideos.size();
    }

    /**
     * Looks each view up once per row, so binding only sets content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbvideo;
        ImageView imgDelete;
        ImageView imgShare;
        TextView txtSavevid;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbvideo = itemView.findViewById(R.id.videothumb);
            imgDelete = itemView.findViewById(R.id.img_close);
            imgShare = itemView.findViewById(R.id.img_share);
            txtSavevid = itemView.findViewById(R.id.txt_savevid);
        }
    }
}
