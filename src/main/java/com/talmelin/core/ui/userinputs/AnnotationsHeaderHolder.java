/*
 * Binds a collapsible group header row showing a plain-text title, the child count and a chevron.
 * Tapping the chevron flips the bound item's expanded flag, turns the chevron and reports the new
 * state to the listener, which inserts or removes the group's children.
 */
package com.talmelin.core.ui.userinputs;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.utils.ColorUtils;

/**
 * AnnotationsHeaderHolder affiche un header avec chevron et nombre d'éléments.
 */
public class AnnotationsHeaderHolder extends RecyclerView.ViewHolder {

    private final ImageView expandIcon;
    private final TextView titleView;
    private final TextView countView;
    /**
     * Set by onBind. Holders are recycled, so the click handler acts on whichever item was bound
     * last.
     */
    private UserInputItem item;
    private final AnnotationsListAdapter.UserInputHeaderListener listener;

    public AnnotationsHeaderHolder(View itemView, Context pContext, AnnotationsListAdapter.UserInputHeaderListener listener) {
        super(itemView);
        this.listener = listener;

        expandIcon = itemView.findViewById(R.id.expand);
        titleView = itemView.findViewById(R.id.title_view);
        countView = itemView.findViewById(R.id.count);

        ColorUtils.setTintRes(expandIcon, R.color.MediumEmphasis);

        expandIcon.setOnClickListener(v -> {
            item.setExpanded(!item.isExpanded());
            // The chevron sits at 0 degrees when expanded and 180 when collapsed. onBind uses the
            // same rule, so a recycled holder matches its item.
            expandIcon.setRotationX(item.isExpanded() ? 0f : 180f);
            if (this.listener != null) {
                this.listener.onExpand(item, item.isExpanded());
            }
        });
    }

    /**
     * @param pItem Item à afficher.
     */
    public void onBind(final UserInputItem pItem) {
        this.item = pItem;

        expandIcon.setRotationX(pItem.isExpanded() ? 0f : 180f);
        // Html.fromHtml renders entities and drops tags, and toString removes the styling, leaving
        // plain text.
        titleView.setText(Html.fromHtml(pItem.getTitle()).toString());
        // Example: a header with three children shows (3).
        countView.setText(String.format("(%d)", pItem.getCountChildren()));
    }
}
