/*
 * Base holder for the search rows; the content, header and page holders each assign title in their
 * constructors.
 */
package com.talmelin.core.ui.search.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ResultViewHolder
extends RecyclerView.ViewHolder {

    public TextView title;

    public ResultViewHolder(View v) {
        super(v);
    }
}
