/*
 * Image view that scales itself with a two-finger pinch. The ScaleGestureDetector multiplies each
 * gesture step into scale, keeps it within 1 to MAX_SCALE, and applies it as the view's scale
 * around its pivot, which is the centre by default.
 */
package com.app.status.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Pinching zooms the picture from its fitted size up to MAX_SCALE times that size.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private ScaleGestureDetector detector;
    private float scale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                // Example: at scale 3, a pinch factor of 2 gives 6, which is clamped to 4; a
                // factor of 0.2 gives 0.6, which is clamped to 1.
                scale = Math.max(1f, Math.min(scale * gesture.getScaleFactor(), MAX_SCALE));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true keeps the rest of each gesture coming to this view; super is not called,
        // so the view's own click handling never runs.
        return true;
    }
}
