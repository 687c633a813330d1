/*
 * Builds one page of the level grid in code as a RecyclerView four columns wide. Its adapter gets
 * the activity, the total page count and this page's number, read from the fragment's arguments.
 */
package com.torravex.batman.spiderman.antman.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torravex.batman.spiderman.antman.adapter.AdapterRecylerView;

/**
 * One page of the level grid; its page and the total come in the arguments that
 * ActivityImageGrid sets.
 */
public class FragmentRecyclerView extends Fragment {
    private static final int GRID_COLUMNS = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), GRID_COLUMNS));
        // The arguments must be set before this view is created, or getArguments() returns null
        // here. A missing key reads as 0.
        recyclerView.setAdapter(new AdapterRecylerView(getActivity(), getArguments().getInt("totalPage"), getArguments().getInt("currentPage")));
        return recyclerView;
    }
}
