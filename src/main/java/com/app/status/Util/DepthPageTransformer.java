/*
 * Fades and shrinks ViewPager pages as they slide away from the centre, and hides any page more
 * than one page-width off.
 */
package com.app.status.Util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) view.setAlpha(0);
        else {

            // Scale falls linearly with distance but stops at 0.65, so at position 0.2 the scale
            // is 0.8, and from 0.35 outward it stays 0.65; alpha works the same way with a floor
            // of 0.3.
            view.setScaleX(Math.max(0.65f, 1 - Math.abs(position)));
            view.setScaleY(Math.max(0.65f, 1 - Math.abs(position)));
            view.setAlpha(Math.max(0.3f, 1 - Math.abs(position)));
        }
    }
}
