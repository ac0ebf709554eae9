/*
 * Supplies a pager with a fixed sequence of assignment content fragments, each page titled by its
 * own fragment. The list is copied in at construction, so later edits to the caller's list don't
 * change the pages.
 */
package com.talmelin.core.ui.book;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talmelin.core.ui.assignment.AssignmentContentFragment;

import java.util.ArrayList;

public class BookPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<AssignmentContentFragment> fragments = new ArrayList<>();

    public BookPagerAdapter(FragmentManager fm, ArrayList<AssignmentContentFragment> fragments) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments.addAll(fragments);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end gives an empty title here and null from getItem, instead of
        // throwing.
        return position < fragments.size() ? fragments.get(position).getTitle() : "";
    }

    @Override
    public AssignmentContentFragment getItem(int position) {
        return position < fragments.size() ? fragments.get(position) : null;
    }
}
