/*
 * Backs the language list: each row shows a flag drawable, a translated label, a secondary label
 * and a check mark for the selected position. The constructor copies the language codes and looks
 * up a flag resource for each code, keeping both lists index-aligned. getView reads them by
 * position, and setSelection stores the chosen index and redraws the rows.
 */
package com.talmelin.core.ui.languages;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmelin.core.R;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.utils.ColorUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LanguagesListAdapter extends BaseAdapter
{
    Context context;

    private final ArrayList languages = new ArrayList();
    private final ArrayList flagResIds = new ArrayList();

    private final LayoutInflater inflater;
    /**
     * -1 means no row is selected; getPosition also returns -1 for an unknown language, so marking
     * an absent current language changes nothing.
     */
    private int selection = -1;

    public LanguagesListAdapter(Context context, List<String> languages)
    {
        this.context = context;

        this.languages.addAll(languages);

        Resources resources = this.context.getResources();

        for (String language : (ArrayList<String>) this.languages)
        {
            // Flag drawables are found by name, e.g. code fr looks up lang_fr; getIdentifier
            // yields 0 when no such drawable exists.
            this.flagResIds.add(resources.getIdentifier("lang_" + language, "drawable", context.getPackageName()));
        }

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return languages.size();
    }

    @Override
    public String getItem(int position)
    {
        return (String) languages.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    public int getPosition(String language)
    {
        return languages.indexOf(language);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        if (view == null)
        {
            view = inflater.inflate(R.layout.language_list_item, null);
        }

        CircleImageView flag = view.findViewById(R.id.flag);

        TextView label = view.findViewById(R.id.label);

        flag.setImageResource((Integer) flagResIds.get(position));

        String label_suffix = (String) languages.get(position);

        // The label key is built from the uppercased code, e.g. fr becomes GT_LANGUAGE_OPTIONS_FR.
        label.setText(LocalizationManager.getInstance().translateString(label_suffix, "GT_LANGUAGE_OPTIONS_" + label_suffix.toUpperCase()));

        TextView labelCurrent = view.findViewById(R.id.labelCurrent);

        labelCurrent.setText(LocalizationManager.getInstance().translateString("GT_LANGUAGE_OPTIONS_" + label_suffix.toUpperCase()));
        // The secondary label shows on unselected rows and hides on the selected one, the reverse
        // of the check mark below.
        labelCurrent.setVisibility(position == selection ? View.INVISIBLE : View.VISIBLE);

        ImageView check = view.findViewById(R.id.check);

        ColorUtils.setTintRes(check, R.color.MediumEmphasis);

        check.setVisibility(position == selection ? View.VISIBLE : View.INVISIBLE);

        return view;
    }

    public void setSelection(int pPosition)
    {
        // Skipping an unchanged position avoids a needless redraw of every row.
        if(selection == pPosition)
        {
            return;
        }

        selection = pPosition;

        notifyDataSetChanged();
    }
}
