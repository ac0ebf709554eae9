/*
 * Recycler view holder for the shelf's sort row: a label and a spinner listing the translated
 * names of the configured sorters. bind stores the listener, rebuilds the adapter, localizes the
 * row and selects the given index. Spinner selections are passed to the listener as a position, or
 * -1 when nothing is selected. While attached, the holder listens for changes to the
 * deskBookSorter preference and moves the spinner to the stored sorter's index.
 */
package com.talmelin.core.ui.book;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigSorter;
import com.talmelin.core.config.v4.app.ConfigSorters;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UserPreferencesManager;
import com.talmelin.core.ui.events.UsersPrefChangedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookSortHolder
        extends RecyclerView.ViewHolder
{
	private ISortListener listener;
	private final TextView sortLabel;
	private final Spinner  sortSpinner;
	/**
	 * Read once from the app config when the holder is built, so later config changes do not reach
	 * an existing holder.
	 */
	private final ConfigSorters sorters;
	private final Context  context;

	public interface ISortListener
	{
		void onSorterSelected(int index);
	}

    public BookSortHolder(View itemView)
    {
        super(itemView);
	    context = itemView.getContext();
	    sortLabel = itemView.findViewById(R.id.sortBy);
	    sortSpinner = itemView.findViewById(R.id.spinnerSortBy);
	    sorters = ConfigManager.getInstance().getConfigApp().screens.shelf.sorters;
	    // The holder is registered only while its view is attached, and registration is guarded so that it does not register twice.
	    itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
		    @Override
		    public void onViewAttachedToWindow(View v)
		    {
			    if (!EventsManager.getEventBus().isRegistered(BookSortHolder.this))
				    EventsManager.getEventBus().register(BookSortHolder.this);
		    }

		    @Override
		    public void onViewDetachedFromWindow(View v)
		    {
			    if (EventsManager.getEventBus().isRegistered(BookSortHolder.this))
				    EventsManager.getEventBus().unregister(BookSortHolder.this);
		    }
	    });
    }

	public void bind(final ISortListener listener, final int sortIndex)
	{
		// Stored before setupAdapter, because the selection callback installed there reads this
		// field.
		this.listener = listener;
		setupAdapter();
		LocalizationManager.getInstance().localizeView(itemView);
		sortSpinner.setSelection(sortIndex);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final UsersPrefChangedEvent event)
	{
		// Only the deskBookSorter preference is handled. Other preference changes are ignored.
		if (event.getPref().equals("deskBookSorter"))
		{
			// The stored sorter label is looked up in the config, and that sorter's index becomes
			// the spinner position.
			final ConfigSorter bookSorter = sorters.getSorterByLabel(UserPreferencesManager.loadShelfSorter());
			sortSpinner.setSelection(bookSorter.getIndex());
		}
	}

	private void setupAdapter()
	{
		// Without a spinner in the layout, no adapter or selection callback is set.
		if (sortSpinner != null)
		{
			ArrayAdapter<String> sortAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, sorters.getTranslatedSorters());
			sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sortSpinner.setAdapter(sortAdapter);

			sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
				{
					if (listener != null)
						listener.onSorterSelected(i);
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView)
				{
					// -1 tells the listener that no sorter is selected.
					if (listener != null)
						listener.onSorterSelected(-1);
				}
			});
		}
	}
}
