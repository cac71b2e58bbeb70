/*
 * Pages through a fixed array of layout resources, inflating one view per page, adding it to the
 * pager and using that view as the page's key.
 */
package com.app.status.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class LayoutPagerAdapter extends PagerAdapter {
    private Activity activity;
    /**
     * Page count and order come straight from this array.
     */
    private int[] layoutIds;

    public LayoutPagerAdapter(Activity activity, int[] layoutIds) {
        this.activity = activity;
        this.layoutIds = layoutIds;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return layoutIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so the view can be added explicitly just below and returned as the
        // page key.
        View view = inflater.inflate(layoutIds[position], container, false);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself, so identity is enough to match a page to its
        // key.
        return view == o;
    }
}
