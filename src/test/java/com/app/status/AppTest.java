package com.app.status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.status.Activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import ir.rubinodownloaderzahed3turk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    private File cache;

    @Before
    public void setUp() {
        cache = new File(Environment.getExternalStorageDirectory(), "Android/data/ir.resaneh1.iptv/cache/Rubika/ru");
        // The scans run at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View page(MainActivity activity, int tab, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment.getClass().getSimpleName().startsWith(new String[]{"Images", "Videos", "Saved"}[tab]))
                return fragment.getView().findViewById(id);
        throw new AssertionError("no page " + tab);
    }

    @Test
    public void startShowsTabsAndTheirPages() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Images", tabs.getTabAt(0).getText());
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        page(activity, 2, R.id.recyclerView_fragment);
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
