/*
 * Shows one page-level search hit: its title, and a label built from the translated word for page,
 * a space and the page number.
 */
package com.talmelin.core.ui.search.holders;

import android.view.View;
import android.widget.TextView;

import com.talmelin.core.R;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.ui.search.SearchPageResult;

public class PageViewHolder
extends ResultViewHolder {

    public final TextView num;

    public PageViewHolder(View v) {
        super(v);
        title = v.findViewById(R.id.page_title);
        num = v.findViewById(R.id.page_number);
    }

    public void bind(SearchPageResult searchPageResult) {
        title.setText(searchPageResult.getPageTitle());
        // For page number 12 the label is the translated word followed by " 12".
        num.setText(LocalizationManager.getInstance().translateString("GT_CONTENT_TYPE_PAGE") + " " + searchPageResult.getPageNum());
    }
}
