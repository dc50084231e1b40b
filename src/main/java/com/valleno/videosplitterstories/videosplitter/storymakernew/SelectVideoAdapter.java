/*
 * Binds each video to a grid cell: a Glide thumbnail loaded from the file path and the duration
 * text the activity has already formatted. Clicks are handled by the activity's touch listener,
 * not here. videolist and durationlist must have the same length and order, because the item count
 * comes from videolist alone.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valleno.videosplitterstories.videosplitter.R;

import java.util.ArrayList;

public class SelectVideoAdapter extends RecyclerView.Adapter<SelectVideoAdapter.MyViewHolder> {

    Context context;
    ArrayList<String> videolist;
    ArrayList<String> durationlist;

    /**
     * Both lists are kept by reference, so the adapter shows whatever the activity filled before
     * attaching it.
     */
    public SelectVideoAdapter(Context context, ArrayList<String> videolist, ArrayList<String >durationlist) {
        this.context = context;
        this.videolist = videolist;
        this.durationlist = durationlist;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selectvideolist_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  SelectVideoAdapter.MyViewHolder holder, final int position) {

        // Relies on durationlist holding an entry at every index of videolist.
        holder.textduration.setText(durationlist.get(position));
        // Glide takes the path string directly and draws the video's frame as the thumbnail.
        Glide.with(context)
                .load(videolist.get(position))
                .into(holder.thumbvideo);
    }

    @Override
    public int getItemCount() {
        return videolist.size();
    }

    /**
     * Looks each view up once per cell, so binding only sets content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbvideo;
        TextView textduration;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbvideo=itemView.findViewById(R.id.thumbvideo);
            textduration=itemView.findViewById(R.id.timeduration);
        }
    }

}
