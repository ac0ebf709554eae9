/*
 * Shows a search-results section header by setting the inherited title view to the header's title.
 */
package com.talmelin.core.ui.search.holders;

import android.view.View;

import com.talmelin.core.R;
import com.talmelin.core.ui.search.SearchResultHeader;

public class HeaderViewHolder
extends ResultViewHolder {

    public HeaderViewHolder(View v) {
        super(v);
        title = v.findViewById(R.id.searchResultTitle);
    }

    public void bind(SearchResultHeader header) {
        this.title.setText(header.getTitle());
    }
}
