/*
 * Sizes an otherwise empty view to the status bar's height, so a layout drawn full-screen can keep
 * that strip clear. The height comes from the window insets and is used at the next measure.
 */
package com.app.status.Util;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

public class StatusBarView extends View {
    private int statusBarHeight;

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Saved for onMeasure; until insets arrive, and always below Lollipop, the height
            // stays 0.
            statusBarHeight = insets.getSystemWindowInsetTop();
            // Consumed insets stop being passed on to the views dispatched after this one.
            return insets.consumeSystemWindowInsets();
        } else return insets;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec, but the height ignores its spec and uses only the saved
        // inset.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), statusBarHeight);
    }
}
