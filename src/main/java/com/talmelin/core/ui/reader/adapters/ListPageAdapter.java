/*
 * Feeds a ViewPager from an in-memory item list and builds each page view through the subclass's
 * initView. Live views are kept in a position-keyed SparseArray, and detached views go to a small
 * reuse pool. instantiateItem returns the item itself as the page key, and isViewFromObject maps
 * that key back to a view through the item's index.
 */
package com.talmelin.core.ui.reader.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.talmelin.core.R;
import com.talmelin.core.ui.reader.GtWebView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ListPageAdapter<T> extends PagerAdapter {
    private final int layoutId;

    protected final LayoutInflater mInflator;

    /**
     * Pool of detached page views. destroyItem caps it at three and instantiateItem drains it from
     * the front.
     */
    private final List recycledViews = new ArrayList();

    /**
     * Views currently attached to the pager, keyed by page position; remove does not shift these
     * keys.
     */
    private final SparseArray bindedViews = new SparseArray();

    private final ArrayList items = new ArrayList();

    public ListPageAdapter(Context context, int layoutId) {
        this.mInflator = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    public void add(T item) {
        items.add(item);
    }

    public void addAll(Collection<T> itemCollection) {
        items.addAll(itemCollection);
    }

    /**
     * Stops the web view in every bound and pooled view before dropping the references, but leaves
     * the item list and the pager's container untouched.
     */
    public void clear() {
        for (int i = 0; i < bindedViews.size(); i++) {
            View view = ((View) bindedViews.valueAt(i)).findViewById(R.id.webView);
            if (view != null) {
                ((GtWebView) view).stop();
            }
        }
        bindedViews.clear();

        for (View recycledView : (List<View>) recycledViews) {
            View view = recycledView.findViewById(R.id.webView);
            if (view != null) {
                ((GtWebView) view).stop();
            }
        }
        recycledViews.clear();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.d("Pager", "ListPageAdapter.destroyItem " + position);
        View view = (View) bindedViews.get(position);
        if (view != null) {
            // Once three views are pooled, further destroyed views are only detached and not kept.
            if (recycledViews.size() < 3) {
                recycledViews.add(view);
            }
            bindedViews.remove(position);
            container.removeView(view);
        }
    }

    public abstract void initView(View view, T item, int position);

    public SparseArray<View> getBindedViews() { return bindedViews; }

    @Override
    public int getCount() {
        return items.size();
    }

    public float getPageHeight(int pos) {
        return 1.0F;
    }

    public T getItem(int position) {
        return (T) items.get(position);
    }

    public int getPosition(T item) {
        return items.indexOf(item);
    }

    public View getView(int position) {
        return (View) bindedViews.get(position);
    }

    /**
     * Does nothing, so edits to the item list are not reported to the pager through this call.
     */
    @Override
    public void notifyDataSetChanged() {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.d("Pager", "ListPageAdapter.instantiateItem " + position);
        final T item = (T) this.items.get(position);
        View view;

        if (recycledViews.isEmpty()) {
            view = mInflator.inflate(this.layoutId, container, false);
        } else {
            view = (View) recycledViews.remove(0);
        }
        initView(view, item, position);

        bindedViews.append(position, view);
        // Added at child index 0, whatever the page position.
        container.addView(view, 0);

        // The item, not the view, is the key object that ViewPager hands back to isViewFromObject
        // and destroyItem.
        return item;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Equal items resolve to the first matching index, so for them only the view bound at that
        // position is recognized.
        return view == this.bindedViews.get(this.items.indexOf(object));
    }



    public T remove(int position) {
        return (T) items.remove(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
