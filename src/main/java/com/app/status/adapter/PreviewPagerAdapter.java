/*
 * Shows each file as a zoomable full-size page with a play button that opens VideoPlayer for that
 * file's path. The type string and the path decide whether the play button is hidden. Pages are
 * plain views that act as their own keys, and every page is rebuilt whenever the data set is
 * reported changed.
 */
package com.app.status.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.status.Activity.VideoPlayer;
import com.app.status.Util.TouchImageView;
import com.bumptech.glide.Glide;

import ir.rubinodownloaderzahed3turk.R;

import java.io.File;
import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {
    private Activity activity;
    private List<File> files;
    private String type;

    public PreviewPagerAdapter(Activity activity, List<File> files, String type) {
        this.activity = activity;
        this.files = files;
        this.type = type;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged, so changes to the list show up.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.show_adapter, container, false);
        TouchImageView imageView = view.findViewById(R.id.imageView_image_show_adapter);
        ImageView playIcon = view.findViewById(R.id.imageView_play);
        // && binds tighter than ||, so for type "image" the icon always hides, and for "all" only
        // paths containing ".jpg" hide it; for example "a.gif" under "all" keeps its play icon.
        if (type.equals("image") || type.equals("all") && files.get(position).toString().contains(".jpg")) {
            playIcon.setVisibility(View.GONE);
        }
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player receives the file's path in the "link" extra.
                activity.startActivity(new Intent(activity, VideoPlayer.class).putExtra("link", files.get(position).toString()));
            }
        });


        // The placeholder shows in the zoomable view until the file has loaded.
        Glide.with(activity).load(files.get(position).toString()).placeholder(R.drawable.place_landscap).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
