/*
 * Adapts a list of font names for the font Spinner, drawing each entry's label in the typeface
 * that FontManager gives for that name. The closed spinner and its drop-down rows use separate
 * layouts but share the same bindView. The names are copied into the adapter's own list when it is
 * built.
 */
package com.talmelin.core.ui.reader.accessibility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.material.textview.MaterialTextView;
import com.talmelin.core.R;
import com.talmelin.core.managers.FontManager;

import java.util.ArrayList;
import java.util.List;

public class FontListAdapter
extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList items = new ArrayList();

    public FontListAdapter(Context context, List<String> keys) {
        this.items.addAll(keys);
        this.inflater = LayoutInflater.from(context);
    }

    private void bindView(View view, int position) {
        // The inflated layouts must have a MaterialTextView as their root, since the recycled or
        // inflated view is cast directly.
        MaterialTextView textView = (MaterialTextView)view;
        String label = (String)this.items.get(position);
        textView.setText((CharSequence)label);
        textView.setTypeface(FontManager.getInstance().getTypeFace(this.inflater.getContext(), label));
    }

    public int getCount() {
        return this.items.size();
    }

    public View getDropDownView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        if (view == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            view = this.inflater.inflate(R.layout.font_spinner_item, null);
        }
        this.bindView(view, position);
        return view;
    }

    public String getItem(int position) {
        return (String)this.items.get(position);
    }

    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0L;
    }

    public int getPosition(String fontName) {
        // Returns -1 for a name that is not in the list.
        return this.items.indexOf(fontName);
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        if (view == null) {
            // The closed Spinner shows the current choice using this separate selected-item
            // layout.
            view = this.inflater.inflate(R.layout.font_spinner_item_selected, null);
        }
        this.bindView(view, position);
        return view;
    }
}
