/*
 * Spinner adapter that shows each TtsLanguageItem as its label text, in the closed spinner and in
 * the drop-down list alike, from a single row layout.
 */
package com.talmelin.core.ui.tts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talmelin.core.R;

import java.util.List;

public class TTSLanguageArrayAdapter extends ArrayAdapter<TtsLanguageItem> {

    private LayoutInflater inflater;

    /**
     * The resource id goes to ArrayAdapter, but both row kinds are built by getItemView, which
     * always inflates language_spinner_item.
     */
    public TTSLanguageArrayAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    /**
     * Reuses convertView when the list passes one and otherwise inflates language_spinner_item,
     * whose root view must be a TextView because it is cast directly; the row text is the item's
     * toString.
     */
    private View getItemView(View convertView, int position){

        TtsLanguageItem item = getItem(position);
        if (convertView == null){
            inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            convertView = inflater.inflate(R.layout.language_spinner_item, null, false);
        }
        ((TextView) convertView).setText(item.toString());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        return getItemView(convertView, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getItemView(convertView, position);
    }
}
