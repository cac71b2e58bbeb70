/*
 * Full-screen preview of one tab's files. The intent's "type" extra picks one of the shared
 * MediaLists lists, and the pager opens it at the "position" extra. The download button copies the
 * page in view into the RubinoDownloader folder, the folder the Saved tab lists. The click reads
 * the same list that the pager shows, so the pager's current index points at the right file.
 */
package com.app.status.Activity;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.status.Util.DepthPageTransformer;
import com.app.status.Util.MediaLists;
import com.app.status.adapter.PreviewPagerAdapter;

import ir.rubinodownloaderzahed3turk.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Pages through the list of one tab, "image", "video" or "all" (the Saved tab), from the chosen
 * position.
 */
public class ShowItem extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_item);
        final String type = getIntent().getStringExtra("type");
        // Any type other than "image" or "video" uses the statuses list, which is the Saved tab's
        // list.
        final List<File> files = type.equals("image") ? MediaLists.images : type.equals("video") ? MediaLists.videos : MediaLists.statuses;

        final ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        viewPager.setAdapter(new PreviewPagerAdapter(this, files, type));
        // Position 0 is used when the extra is absent.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));

        View download = findViewById(R.id.download);
        // The Saved tab's files are in the download folder already.
        if (type.equals("all")) download.setVisibility(View.GONE);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every type other than "image" gets .mp4, so a video with no extension is saved
                // as a video.
                save(files.get(viewPager.getCurrentItem()), type.equals("image") ? ".jpg" : ".mp4");
            }
        });
    }

    /* Copies the file into the Saved tab's folder, with the ending that the tab looks for */
    private void save(File file, String ending) {
        // mkdirs() only returns false when the folder already exists, so repeated saves still go
        // ahead.
        File folder = new File(Environment.getExternalStorageDirectory() + "/RubinoDownloader/");
        folder.mkdirs();
        // Example: cache file "a" is saved as "a.jpg", while "c.mp4" keeps its name; a file
        // already saved under that name is overwritten.
        String name = file.getName().endsWith(ending) ? file.getName() : file.getName() + ending;
        // Try-with-resources closes both streams, even when the copy fails partway.
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(new File(folder, name))) {
            // read returns -1 at the end of the file, which ends the 8 KB chunk loop.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) out.write(buffer, 0, count);
            // The toast is shown only after the whole copy succeeds.
            Toast.makeText(this, R.string.downloaded, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // On failure only a log line is written, and the user sees no message.
            Log.d("error", e.toString());
        }
    }
}
