/*
 * Supplies the pager's fragments by tab position: images first, then videos, then saved files. The
 * count comes from the caller.
 */
package com.app.status.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.status.fragment.ImagesFragment;
import com.app.status.fragment.SavedFragment;
import com.app.status.fragment.VideosFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Reported as the page count; any position past 2 gets null from getItem.
     */
    int tabCount;
    Activity activity;

    public TabPagerAdapter(FragmentManager fm, int tabCount, Activity activity) {
        super(fm);
        this.tabCount = tabCount;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment; FragmentPagerAdapter asks only when it holds no
        // fragment for that position yet.
        switch (position) {
            case 0:
                return new ImagesFragment();
            case 1:
                return new VideosFragment();
            case 2:
                return new SavedFragment();
            default:
                return null;
        }
    }
}
