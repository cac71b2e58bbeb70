/*
 * Shows a list of files as square Glide thumbnails in a RecyclerView and passes taps to the
 * helper's openItem with the bound position and the type string. Each cell's side is half the
 * screen width, read from the helper once in the constructor. The list is used as given, so its
 * owner sees the same items the grid shows.
 */
package com.app.status.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.status.Util.ActivityHelper;
import com.bumptech.glide.Glide;

import ir.rubinodownloaderzahed3turk.R;

import java.io.File;
import java.util.List;

public class FileGridAdapter extends RecyclerView.Adapter<FileGridAdapter.ThumbViewHolder> {
    private ActivityHelper helper;
    private List<File> files;
    private Activity activity;
    /**
     * Passed back unchanged to openItem; the adapter itself does not read it.
     */
    private String type;
    private int screenWidth;

    public FileGridAdapter(Activity activity, List<File> files, String type, ActivityHelper helper) {
        this.activity = activity;
        this.files = files;
        this.type = type;
        this.helper = helper;

        // Read once, so cells keep this size even if the screen width later changes.
        screenWidth = helper.getScreenWidth();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(ThumbViewHolder holder, final int position) {
        // A width of 1080 gives 540 by 540 cells; these params replace the size set in the item
        // layout.
        holder.thumbView.setLayoutParams(new ConstraintLayout.LayoutParams(screenWidth / 2, screenWidth / 2));
        // Loads by the file's path string; the placeholder shows until the image is ready.
        Glide.with(activity).load(files.get(position).toString()).placeholder(R.drawable.place_portrait).into(holder.thumbView);
        holder.thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this holder was bound.
                helper.openItem(position, type);
            }
        });
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(activity)
                .inflate(R.layout.view_adapter, parent, false);
        return new ThumbViewHolder(itemView);
    }

    public class ThumbViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbView;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.imageView_view_adapter);
        }
    }
}
