/*
 * Main screen that asks for storage read and write access, then joins a three-tab TabLayout to a
 * ViewPager whose pages come from TabPagerAdapter. Two listeners keep the tabs and the pager in
 * step both ways: swiping selects the matching tab, and choosing a tab moves the pager. The
 * options menu holds one Help entry that opens the Help screen.
 */
package com.app.status.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.app.status.adapter.TabPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import ir.rubinodownloaderzahed3turk.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The request does not block, so the setup below runs whether or not access has been
        // granted yet.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        TabLayout tabLayout = findViewById(R.id.tabs);
        for (int title : new int[]{R.string.images, R.string.videos, R.string.saved})
            tabLayout.addTab(tabLayout.newTab().setText(title));
        ViewPager viewPager = findViewById(R.id.pager);
        // The tabs are added first, so getTabCount() gives the adapter 3, one page per tab.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.help);
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Help is the only item.
        startActivity(new Intent(this, Help.class));
        return true;
    }
}
