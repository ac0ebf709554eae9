/*
 * Binds one TOC tree node to a sidebar_generic_cell row: it indents the row by level, colors and
 * bolds it by selection state, fills in the title and page number, and routes title and arrow taps
 * to the adapter's click listener with ids 1 and 0. The ViewHolder finds the row's views once and
 * either sizes or hides the page number column based on the app configuration.
 */
package com.talmelin.core.ui.reader.sidebar.toc;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.talmelin.core.R;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.ui.widgets.recyclertreeview.TreeNode;
import com.talmelin.core.ui.widgets.recyclertreeview.TreeViewAdapter;
import com.talmelin.core.ui.widgets.recyclertreeview.TreeViewBinder;
import com.talmelin.core.utils.HtmlUtils;
import com.talmelin.core.utils.ImageUtils;
import com.talmelin.core.utils.Metrics;

/**
 * Node binder for the table of content, it contextualize the basic node binder for other treeview nodes
 */
public class TocNodeBinder extends TreeViewBinder<TocNodeBinder.ViewHolder> {
    /**
     * Pixels of indent per tree level; stays 0 until setLevelPadding is called, which TocManager
     * does with 20 dp.
     */
    private int levelPadding;

    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sidebar_generic_cell;
    }

    public void setLevelPadding(int levelPadding) {
        this.levelPadding = levelPadding;
    }


    @Override
    public void bindView(final ViewHolder holder, int position, final TreeNode node, TreeViewAdapter.OnHolderClickListener onHolderClickListener)
    {
        int level = node.getLevel();
        // Indent grows with depth, e.g. level 2 at 55 px per level gives 110 px of left padding.
        holder.mItemMarger.setPadding(level * levelPadding, 0, 0, 0);
        // Every color is set in both branches because holders are reused, so a row that showed a
        // selection must be reset.
        if(node.isSelected()) {
            holder.mItemSelection.setBackgroundColor(ConfigManager.getInstance().getConfigApp().getPrimaryColor());
            holder.mTitleView.setTextColor(ConfigManager.getInstance().getConfigApp().getPrimaryColor());
            holder.mMainLayout.setBackgroundColor(ContextCompat.getColor(holder.mItemSelection.getContext(), R.color.toc_item_selected_bg));
        }
        else {
            holder.mItemSelection.setBackgroundColor(ContextCompat.getColor(holder.mItemSelection.getContext(), R.color.toc_item_bg));
            holder.mTitleView.setTextColor(ContextCompat.getColor(holder.mItemSelection.getContext(), R.color.toc_item_text));
            holder.mMainLayout.setBackgroundColor(ContextCompat.getColor(holder.mItemSelection.getContext(), R.color.toc_item_bg));
        }
        // A highlighted row is bold even when it is not selected.
        holder.mTitleView.setTypeface(null, node.isHightlighted() || node.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        holder.mTitleView.setText(HtmlUtils.fromHtml(node.getContent().getTitle()));
        // The second argument tells the listener which part was tapped: 1 for the title, 0 for the
        // arrow.
        holder.mTitleView.setOnClickListener(v -> onHolderClickListener.onItemClicked(holder, 1));
        // Guarded because the page number view may be absent from the row.
        if(holder.mPageNumber!=null)
            holder.mPageNumber.setText(node.getContent().getPageNumber());
        holder.mArrowView.setOnClickListener(v -> onHolderClickListener.onItemClicked(holder, 0));
        if(node.getContent().hasChildren())
        {
            holder.mArrowView.setVisibility(View.VISIBLE);
            // Sets an absolute angle, 90 when expanded and 0 when collapsed, undoing any relative
            // rotation left on a reused holder.
            holder.mArrowView.setRotation(node.isExpand() ? 90f : 0f);
        }
        else
        {
            // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
            holder.mArrowView.setVisibility(View.INVISIBLE);
        }

    }


    public class ViewHolder extends TreeViewBinder.ViewHolder {
        private final RelativeLayout cellLayout;
        public final View mMainLayout;
        public final FrameLayout mItemSelection;
        public final FrameLayout mItemMarger;
        public final TextView mTitleView;
        public final ImageView mArrowView;
        public TextView mPageNumber;
        public boolean isSelected;

        public ViewHolder(View rootView) {
            super(rootView);
            this.cellLayout = (RelativeLayout) findViewById(R.id.sidebar_cell_layout);
            this.mMainLayout = findViewById(R.id.item_main_layout);
            this.mItemSelection = rootView.findViewById(R.id.item_selection);
            this.mItemMarger = rootView.findViewById(R.id.item_marger);
            this.mTitleView = rootView.findViewById(R.id.sidebar_cell_text_view);
            this.mArrowView = rootView.findViewById(R.id.sidebar_cell_arrow_view);
            this.mPageNumber =  rootView.findViewById(R.id.pageNumber);
            // The arrow is tinted with the app's primary color once, when the holder is created.
            if(this.mArrowView!=null)
                ImageViewCompat.setImageTintList(this.mArrowView, ColorStateList.valueOf(ConfigManager.getInstance().getConfigApp().getPrimaryColor()));
            // The page number width cap depends on the screen width in dp: below 600 it is 80 dp,
            // below 960 it is 92 dp, and otherwise it is 12 percent of the width value, so 1200
            // gives 144. It is computed once for each holder.
            if(ConfigManager.getInstance().getInternalConfig().displayToCPageNumber){
                ConstraintLayout.LayoutParams pageNumber = (ConstraintLayout.LayoutParams) this.mPageNumber.getLayoutParams();
                float screenWidth = Metrics.getCurrentWidthDp(rootView.getContext());
                if(screenWidth < 600.0F) {
                    pageNumber.matchConstraintMaxWidth = ImageUtils.pxFromDp(rootView.getContext(), 80);
                } else if(screenWidth < 960.0F) {
                    pageNumber.matchConstraintMaxWidth = ImageUtils.pxFromDp(rootView.getContext(), 92);
                } else {
                    pageNumber.matchConstraintMaxWidth = (int) (screenWidth * 12.0f / 100.0f);
                }
                this.mPageNumber.setLayoutParams(pageNumber);
            } else {
                // With page numbers disabled, the column is removed from the layout entirely.
                this.mPageNumber.setVisibility(View.GONE);
            }
        }

    }
}
