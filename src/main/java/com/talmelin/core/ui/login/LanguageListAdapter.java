/*
 * Backs a language spinner with a private copy of a list of language ids and renders each one
 * through LocalizationManager. The closed spinner uses the language_spinner_item_selected layout
 * and the open list uses language_spinner_item, and both fill their text through setItemText. The
 * compact flag, fixed at construction, picks which translation call is used.
 */
package com.talmelin.core.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.textview.MaterialTextView;
import com.talmelin.core.R;
import com.talmelin.core.managers.LocalizationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tailor a spinner adapter for languages List.
 */

public class LanguageListAdapter extends BaseAdapter {
    /**
     * Holds a copy of the ids given to the constructor, so later changes to the caller's list do
     * not reach the spinner; getPosition returns -1 for an id not in this list.
     */
    private final ArrayList items = new ArrayList<String>();
    private final LayoutInflater inflater;
    private boolean compact = false;

    public LanguageListAdapter(Context context, List<String> items) {
        this.items.addAll(items);
        inflater = LayoutInflater.from(context);
    }

    public LanguageListAdapter(Context context, List<String> items, boolean compact) {
        this.items.addAll(items);
        inflater = LayoutInflater.from(context);
        this.compact = compact;
    }

    /**
     * In compact mode the label is the GT_LANGUAGE_OPTIONS_ key for the upper-cased id, translated
     * by the one-argument call. Otherwise the two-argument call gets the id first. In the open
     * list, any id other than the current language also gets the one-argument translation appended
     * in brackets, so "fr" shown while another language is active ends with " (" plus that label
     * plus ")".
     */
    private void setItemText(View view, int position, boolean dropdown) {
        // Both layouts must have a MaterialTextView as their root, or this cast throws.
        TextView maTextView = (MaterialTextView)view;
        String locId = (String)items.get(position);
        String itemValue = null;

        if (this.compact)
            itemValue = LocalizationManager.getInstance().translateString("GT_LANGUAGE_OPTIONS_" + locId.toUpperCase());
        else {
            itemValue = LocalizationManager.getInstance().translateString(locId, "GT_LANGUAGE_OPTIONS_" + locId.toUpperCase());
            if (dropdown && !locId.equals(LocalizationManager.getInstance().getCurrentLanguage()))
                itemValue += " (" + LocalizationManager.getInstance().translateString("GT_LANGUAGE_OPTIONS_" + locId.toUpperCase()) + ")";
        }

        maTextView.setText(itemValue);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;

        // A recycled row is refilled in place; a new row is inflated without a parent.
        if (convertView == null)
            view = inflater.inflate(R.layout.language_spinner_item, null);
        else
            view = convertView;

        setItemText(view, position, true);
        return view;
    }

    @Override
    public String getItem(int position) {
        return (String)items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    public int getPosition(String locId) {
        return items.indexOf(locId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null)
            view = inflater.inflate(R.layout.language_spinner_item_selected, null);
        else
            view = convertView;

        setItemText(view, position, false);
        return view;
    }
}
