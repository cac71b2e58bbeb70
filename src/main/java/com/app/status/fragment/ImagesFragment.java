/*
 * Scans a fixed app cache folder tree on external storage in the background and shows, in a
 * two-column grid, the files that decode as images. onCreateView sets up the views and starts
 * LoadImagesTask, which replaces MediaLists.images with the scan result and then either binds a
 * FileGridAdapter over that list or shows the empty message. Taps reach ShowItem with the position
 * and the "image" type. Destroying the view cancels the task so that it doesn't update views that
 * no longer exist.
 */
package com.app.status.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.status.Activity.ShowItem;
import com.app.status.Util.ActivityHelper;
import com.app.status.Util.MediaLists;
import com.app.status.adapter.FileGridAdapter;
import com.app.status.listener.ItemListener;
import com.google.android.material.textview.MaterialTextView;

import ir.rubinodownloaderzahed3turk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ImagesFragment extends Fragment {
    private FileGridAdapter adapter;
    private ItemListener itemListener;
    private ActivityHelper thumbnailHelper;
    private LayoutAnimationController animation;
    private LoadImagesTask task;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private MaterialTextView noDataView;

    /* Collect files that decode as images, .mp4 files left out */
    private List<File> findImages() {
        // Built from the external storage root, so the result depends on where that root is on the
        // device.
        String rubikaPath = Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator + "data" + File.separator + "ir.resaneh1.iptv" + File.separator + "cache" + File.separator + "Rubika" + File.separator + "ru" + File.separator;
        File dataDir = new File(rubikaPath);

        List<File> files = new ArrayList<>();
        try {
            // If the folder is missing or unreadable, listFiles gives null and Arrays.asList
            // throws, which the catch below turns into an empty result.
            Queue<File> filesToCheck = new LinkedList<>(Arrays.asList(dataDir.listFiles()));
            while (!filesToCheck.isEmpty()) {
                File file = filesToCheck.remove();
                // Folder children go to the tail of the queue, so nested folders of any depth are
                // scanned breadth first; a file that fails to decode as a bitmap is skipped, while
                // one that decodes is kept.
                if (file.isDirectory())
                    filesToCheck.addAll(Arrays.asList(file.listFiles()));
                else if (file.getName().endsWith(".mp4"))
                    continue;
                // Folders and .mp4 files stop above. The listed suffixes are skipped, and the rest
                // are kept only if they decode as a bitmap, so files without an extension can
                // still count as images.
                else if (file.getAbsolutePath().endsWith(".nomedia") || file.getAbsolutePath().endsWith(".pt") || file.getAbsolutePath().endsWith(".preload") || file.getAbsolutePath().endsWith(".temp"))
                    continue;
                else if (BitmapDrawable.createFromPath(String.valueOf(file)) == null)
                    continue;
                else files.add(file);
            }
        } catch (Exception e) {
            // Any failure is only logged; a failure partway through the walk still returns the
            // files collected up to that point.
            Log.d("error", e.toString());
        }
        return files;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment, container, false);

        // Handed to ActivityHelper below; it opens ShowItem with the position and type it
        // receives.
        itemListener = new ItemListener() {
            @Override
            public void onItemClick(final int position, String type) {
                startActivity(new Intent(getActivity(), ShowItem.class)
                        .putExtra("position", position)
                        .putExtra("type", type));
            }
        };

        thumbnailHelper = new ActivityHelper(getActivity(), itemListener);
        progressBar = rootView.findViewById(R.id.progressbar_fragment);
        recyclerView = rootView.findViewById(R.id.recyclerView_fragment);
        noDataView = rootView.findViewById(R.id.textView_noData_fragment);
        noDataView.setVisibility(View.GONE);
        animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);

        recyclerView.setHasFixedSize(true);
        // Two columns, so the grid matches the adapter's half-screen-width cells.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        // The scan runs off the main thread because it decodes each candidate file as a bitmap.
        task = new LoadImagesTask();
        task.execute();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // A scan still running must not fill in the views that are gone.
        task.cancel(false);
        super.onDestroyView();
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadImagesTask extends AsyncTask<String, String, String> {
        boolean cancelled = false;

        @Override
        protected String doInBackground(String... strings) {
            // Cleared before the scan, so readers of the shared list see it empty until the new
            // list replaces it below.
            MediaLists.images.clear();
            List<File> files = findImages();
            // The scan's own list replaces the old one rather than being copied into it, so
            // anything holding the old list keeps the cleared one.
            MediaLists.images = files;
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // AsyncTask skips onPostExecute once cancel has been called, so this runs only for a
            // scan that finished normally.
            if (!cancelled) {
                if (MediaLists.images.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    // The adapter gets the same list object now stored in MediaLists.images, along
                    // with the "image" type, which taps pass on.
                    adapter = new FileGridAdapter(getActivity(), MediaLists.images, "image", thumbnailHelper);
                    recyclerView.setAdapter(adapter);
                    // Set together with the adapter so the items animate in from the bottom when
                    // they are first laid out.
                    recyclerView.setLayoutAnimation(animation);
                }
            } else noDataView.setVisibility(View.VISIBLE);
            // Hidden on every path, including the empty case that has already hidden it.
            progressBar.setVisibility(View.GONE);
            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the spinner shows for the whole
            // scan.
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
