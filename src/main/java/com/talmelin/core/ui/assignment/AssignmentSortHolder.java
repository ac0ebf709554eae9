/*
 * A RecyclerView row with a spinner for choosing how assignments are sorted, filled with the
 * translated sorter labels from the app config. bind stores the caller's listener, rebuilds the
 * spinner adapter, localizes the row and then selects the given position. Spinner selections go to
 * the listener, with -1 when nothing is selected. While the row is attached it is registered on
 * the event bus, so a change to the saved sorter preference moves the spinner to that sorter's
 * index.
 */
package com.talmelin.core.ui.assignment;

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

public class AssignmentSortHolder extends RecyclerView.ViewHolder {

    /**
     * Callback for the chosen spinner position, an index into the translated sorter list, or -1
     * when nothing is selected.
     */
    public interface ISortListener{
        void onSorterSelected(int position);
    }

    private final Spinner spinner;
    private final TextView sortByView;
    private final ConfigSorters sorters;
    /**
     * Replaced on every bind; it stays null until the first bind, so both spinner callbacks check
     * for null.
     */
    private ISortListener listener;
    private final Context context;

    public AssignmentSortHolder(View itemView) {
        super(itemView);

        spinner = itemView.findViewById(R.id.spinnerSortBy);
        sortByView = itemView.findViewById(R.id.sortBy);

        // Read once per holder, so config changes made later are not seen by an existing row.
        sorters = ConfigManager.getInstance().getConfigApp().screens.assignments.sorters;
        context = itemView.getContext();

        // Registered here as well as on attach, so events reach the holder before its first
        // attach; the isRegistered guard matters because EventBus throws when an object is
        // registered twice.
        if(!EventsManager.getEventBus().isRegistered(this)){
            EventsManager.getEventBus().register(this);
        }

        // Unregistering on detach stops rows that are off screen from reacting to preference
        // events, and attaching again restores the subscription.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if(!EventsManager.getEventBus().isRegistered(AssignmentSortHolder.this)){
                    EventsManager.getEventBus().register(AssignmentSortHolder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if(EventsManager.getEventBus().isRegistered(AssignmentSortHolder.this)){
                    EventsManager.getEventBus().unregister(AssignmentSortHolder.this);
                }
            }
        });
    }

    public void bind(ISortListener listener, int position) {
        this.listener = listener;
        setupSpinner();
        LocalizationManager.getInstance().localizeView(itemView);
        // Selecting a position can fire onItemSelected, which passes the same position back to the
        // listener.
        spinner.setSelection(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UsersPrefChangedEvent event){
        // Only this preference key matters here; other preference changes are ignored.
        if (event.getPref().equals("deskAssignmentSorter")) {
            // The saved label is mapped back to a sorter, and its getIndex is used directly as the
            // spinner position.
            ConfigSorter sorter = this.sorters.getSorterByLabel(UserPreferencesManager.loadAssignmentsSorter());
            spinner.setSelection(sorter.getIndex());
        }
    }

    private void setupSpinner() {
        // The label's tag is used as the localization key, so it has to be a String for this cast
        // to succeed.
        sortByView.setText(LocalizationManager.getInstance().getString((String)sortByView.getTag()));
        if(spinner != null) {
            // A new adapter is built on every bind, so the list always shows the current
            // translations.
            ArrayAdapter aa = new ArrayAdapter(context, android.R.layout.simple_spinner_item, sorters.getTranslatedSorters());
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(aa);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        listener.onSorterSelected(position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    if (listener != null) {
                        listener.onSorterSelected(-1);
                    }
                }
            });
        }
    }
}
