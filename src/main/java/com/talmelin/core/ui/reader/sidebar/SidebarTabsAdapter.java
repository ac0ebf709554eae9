/*
 * Serves the sidebar's pager pages from a list of fragments built in advance.
 */
package com.talmelin.core.ui.reader.sidebar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class SidebarTabsAdapter extends FragmentStateAdapter {
    private ArrayList fragments;

    public SidebarTabsAdapter(@NonNull Fragment fragment, ArrayList<Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the existing instance at that position rather than creating a new one.
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // Reports two pages, matching the two fragments that setupViews supplies.
        return 2;
    }
}
