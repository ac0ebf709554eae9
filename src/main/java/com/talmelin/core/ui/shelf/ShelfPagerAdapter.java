/*
 * Serves a fixed copy of shelf content fragments to a view pager, with each page title taken from
 * its fragment. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page in the resumed
 * state.
 */
package com.talmelin.core.ui.shelf;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talmelin.core.ui.desk.items.shelf.ShelfContentFragment;

import java.util.ArrayList;

public class ShelfPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList fragments = new ArrayList<>();


    public ShelfPagerAdapter(FragmentManager fm, ArrayList<ShelfContentFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments.addAll(fragments);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end give an empty title here and null from getItem.
        return position < this.fragments.size() ? ((ShelfContentFragment) this.fragments.get(position)).getTitle() : "";
    }

    @Override
    public ShelfContentFragment getItem(int position) {
        return position < this.fragments.size() ? (ShelfContentFragment) this.fragments.get(position) : null;
    }
}
