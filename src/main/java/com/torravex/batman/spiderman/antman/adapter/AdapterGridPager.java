/*
 * Hands a ViewPager a ready-built list of FragmentRecyclerView pages: the page count is the list's
 * size, and each position returns the fragment at that index.
 */
package com.torravex.batman.spiderman.antman.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torravex.batman.spiderman.antman.fragment.FragmentRecyclerView;

import java.util.ArrayList;

/**
 * The level grid's pages, one FragmentRecyclerView each.
 */
public class AdapterGridPager extends FragmentPagerAdapter {
    private final ArrayList<FragmentRecyclerView> mFragments;

    public AdapterGridPager(FragmentManager fm, ArrayList<FragmentRecyclerView> fragments) {
        super(fm);
        // The list is held by reference, so the caller's list decides the pages.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
