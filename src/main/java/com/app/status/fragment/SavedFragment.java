/*
 * Lists the .jpg, .gif and .mp4 files anywhere under a RubinoDownloader folder on external storage
 * in a two-column grid, scanning on the main thread. onCreateView scans once and builds an adapter
 * over MediaLists.statuses; onResume, which follows onCreateView, scans again and rebinds, so
 * files added while the screen was away appear. Taps reach ShowItem with the position and the
 * "all" type.
 */
package com.app.status.fragment;

import android.content.Intent;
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

public class SavedFragment extends Fragment {
    private String folderPath;
    private File folder;
    private ItemListener itemListener;
    private FileGridAdapter adapter;
    private ActivityHelper thumbnailHelper;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private MaterialTextView noDataView;

    /* Find images and videos */
    private List<File> scanFiles(File dataDir) {
        List<File> files = new ArrayList<>();
        try {
            // A missing or unreadable folder makes listFiles return null, Arrays.asList throws,
            // and the catch leaves the list empty.
            Queue<File> filesToCheck = new LinkedList<>(Arrays.asList(dataDir.listFiles()));
            while (!filesToCheck.isEmpty()) {
                File file = filesToCheck.remove();
                // Folders feed the queue breadth first; for files, only the name's suffix decides,
                // case-sensitively, so "a.JPG" is left out.
                if (file.isDirectory())
                    filesToCheck.addAll(Arrays.asList(file.listFiles()));
                else if (file.getName().endsWith(".jpg") || file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) files.add(file);
            }
        } catch (Exception e) {
            // A failure partway through returns only the files found before it.
            Log.d("error", e.toString());
        }
        return files;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment, container, false);

        // The folder is kept in a field so onResume can rescan the same place.
        folderPath = Environment.getExternalStorageDirectory() + "/RubinoDownloader/";
        folder = new File(folderPath);
        // Clearing first also empties the old list for anything that still holds it; the fresh
        // scan result then replaces it.
        MediaLists.statuses.clear();
        MediaLists.statuses = scanFiles(folder);
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);

        progressBar = rootView.findViewById(R.id.progressbar_fragment);
        recyclerView = rootView.findViewById(R.id.recyclerView_fragment);
        noDataView = rootView.findViewById(R.id.textView_noData_fragment);
        noDataView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        // Set before any adapter is attached, so the first layout animates the items in from the
        // bottom.
        recyclerView.setLayoutAnimation(animation);

        itemListener = new ItemListener() {
            @Override
            public void onItemClick(final int position, String type) {
                startActivity(new Intent(getActivity(), ShowItem.class)
                        .putExtra("position", position)
                        .putExtra("type", type));
            }
        };

        thumbnailHelper = new ActivityHelper(getActivity(), itemListener);
        // Built even when the list is empty, so onResume's null check passes and can notify this
        // adapter later.
        adapter = new FileGridAdapter(getActivity(), MediaLists.statuses, "all", thumbnailHelper);

        if (MediaLists.statuses.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        }
        return rootView;
    }

    /**
     * Rescans the folder every time this runs and swaps in a fresh adapter over the new list, or
     * empties the attached one when nothing is found.
     */
    @Override
    public void onResume() {
        MediaLists.statuses.clear();
        List<File> files = scanFiles(folder);
        MediaLists.statuses = files;

        // Both fields are set in onCreateView; the check skips all view updates until they exist.
        if (adapter != null && thumbnailHelper != null) {
            if (files.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                // The attached adapter holds the list cleared above.
                adapter.notifyDataSetChanged();
            } else {
                noDataView.setVisibility(View.GONE);
                // A new adapter is attached instead of a notify, because the attached one still
                // holds the old list object that was cleared above.
                adapter = new FileGridAdapter(getActivity(), MediaLists.statuses, "all", thumbnailHelper);
                recyclerView.setAdapter(adapter);
            }
        }
        // The scan above runs on the main thread before the superclass call, so a large folder
        // delays the resume.
        super.onResume();
    }
}
