/*
 * Shows two help layouts as swipeable pages in a ViewPager built in code that fills the screen;
 * the page shown first holds the help_viewed text, as the tests check.
 */
package com.app.status.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.status.adapter.LayoutPagerAdapter;

import ir.rubinodownloaderzahed3turk.R;

public class Help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new LayoutPagerAdapter(this, new int[]{R.layout.help_viewed, R.layout.help_preview}));
        setContentView(viewPager);
    }
}
