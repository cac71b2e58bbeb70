/*
 * Holds an activity and an ItemListener, so callers can read the screen width in pixels and pass a
 * thumbnail tap, as position and type, on to the listener.
 */
package com.app.status.Util;

import android.app.Activity;

import com.app.status.listener.ItemListener;

public class ActivityHelper {
    private Activity activity;
    private ItemListener listener;

    public ActivityHelper(Activity activity, ItemListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public int getScreenWidth() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void openItem(int position, String type) {
        listener.onItemClick(position, type);
    }
}
