/*
 * Serves a fixed list of assignment content fragments to a fragment pager by position, using each
 * fragment's own title as its page title.
 */
package com.talmelin.core.ui.assignment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class AssignmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The constructor copies the given list into this one, so later changes to the caller's list
     * do not change the page count.
     */
    private final ArrayList<AssignmentContentFragment> fragments = new ArrayList<>();

    public AssignmentPagerAdapter(FragmentManager fragmentManager, ArrayList<AssignmentContentFragment> fragments) {
        super(fragmentManager);
        this.fragments.addAll(fragments);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position at or past the end gives an empty title instead of an exception; a negative
        // position still throws.
        return (position < fragments.size()) ? fragments.get(position).getTitle() : "";
    }

    @Override
    public AssignmentContentFragment getItem(int position) {
        // A position at or past the end returns null rather than a fragment.
        return (position < fragments.size()) ? fragments.get(position) : null;
    }
}
