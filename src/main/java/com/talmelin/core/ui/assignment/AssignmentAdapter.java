/*
 * Feeds a RecyclerView with a sort selector row at position 0, followed by one row per assignment,
 * so each row position is one more than its list index. The current sorter comes from user
 * preferences or else from the config default. It is kept both as the sorter object and as its
 * index, where -1 means none. Picking a sorter in the header re-sorts the list, redraws, saves the
 * choice and posts an AssignmentsSorterChangeEvent, while setSorter lets outside code change it by
 * label. Assignment rows are registered on the event bus only while attached to the window.
 */
package com.talmelin.core.ui.assignment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigSorter;
import com.talmelin.core.config.v4.app.ConfigSorters;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.SortManager;
import com.talmelin.core.managers.UserPreferencesManager;
import com.talmelin.core.models.book.v2.Assignment;
import com.talmelin.core.ui.desk.items.assignments.AssignmentsSorterChangeEvent;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;

public class AssignmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list; the constructor and setData copy into it, and getContents hands it
     * out directly.
     */
    private final ArrayList<Assignment> assignments = new ArrayList<>();
    private ConfigSorter sorter;
    private ConfigSorters sorters;
    private int sorterIndex;

    /**
     * initSorter must run before sort, since sort does nothing while sorter is null.
     */
    public AssignmentAdapter(ArrayList<Assignment> assignements) {
        initSorter();
        this.assignments.addAll(assignements);
        sort();
    }

    // Apply the sorter saved in user preferences, if any
    private boolean applySavedSorter() {
        String label = loadSavedSorterLabel();
        // Any non-empty saved label counts as applied, so the config default is then not used.
        if (label != null && !label.isEmpty()) {
            sorter = sorters.getSorterByLabel(label);
            sorterIndex = sorter != null ? sorter.getIndex() : -1;
            return true;
        }
        return false;
    }

    // Set default sorter from config
    private void applyDefaultSorter() {
        sorter = sorters.getDefaultSorter();
        sorterIndex = sorter != null ? sorter.getIndex() : -1;
    }

    // load saved sorter from user preferences
    private String loadSavedSorterLabel() {
        return UserPreferencesManager.loadAssignmentsSorter();
    }

    // save current sorter label to pref
    private void saveSorter() {
        // Needs a non-null sorter; it is called only right after one was picked by index.
        UserPreferencesManager.saveAssignmentsSorter(sorter.getLabel(), true);
    }

    private void initSorter() {
        sorters = ConfigManager.getInstance().getConfigApp().screens.assignments.sorters;
        sorter = null;
        sorterIndex = -1;
        if (!applySavedSorter())
            applyDefaultSorter();
    }

    public ArrayList<Assignment> getContents() {
        return this.assignments;
    }

    @Override
    public int getItemCount() {
        // One extra row for the sort header at position 0.
        return this.assignments.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((AssignmentSortHolder) holder).bind(index -> {
                if (index == -1) {
                    sorter = null;
                    sorterIndex = -1;
                    EventsManager.getEventBus().post(new AssignmentsSorterChangeEvent(""));
                } else if (index != this.sorterIndex) {
                    sorter = sorters.getSorterByIndex(index);
                    sorterIndex = index;
                    sort();
                    notifyDataSetChanged();
                    saveSorter();
                    EventsManager.getEventBus().post(new AssignmentsSorterChangeEvent(sorter.getLabel()));
                }
            }, sorterIndex);
        } else
            ((AssignmentHolder) holder).bind(this.assignments.get(position - 1));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder item;
        if (viewType == 0) {
            item = new AssignmentSortHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.assignment_sort, parent, false));
        } else {
            item = new AssignmentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.assignment_list_item, parent, false));
        }
        return item;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The isRegistered check keeps a holder from being registered twice, which the event bus
        // rejects.
        if (holder instanceof AssignmentHolder && !EventsManager.getEventBus().isRegistered(holder))
            EventsManager.getEventBus().register(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof AssignmentHolder)
            EventsManager.getEventBus().unregister(holder);
    }

    public void setData(ArrayList<Assignment> assignments) {
        // The incoming list is sorted in place before it is copied, so the caller's list is
        // reordered too.
        if (this.sorter != null)
            SortManager.doSort(assignments, this.sorter.getTarget(), this.sorter.isAscending());

        this.assignments.clear();
        this.assignments.addAll(assignments);
        this.notifyDataSetChanged();
    }

    public void setSorter(String label) {
        if (StringUtils.isBlank(label))
            return;

        // Acts only when a sorter is already set and the label differs; with no current sorter, or
        // with the same label, nothing changes. So when the adapter's own
        // AssignmentsSorterChangeEvent comes back through the fragment, the list is not sorted
        // twice.
        if (this.sorter != null && !this.sorter.getLabel().equals(label)) {
            sorter = sorters.getSorterByLabel(label);
            sorterIndex = sorter != null ? sorter.getIndex() : -1;
            sort();
            notifyDataSetChanged();
        }
    }

    public void sort() {
        if (this.assignments != null && this.sorter != null)
            SortManager.doSort(this.assignments, this.sorter.getTarget(), this.sorter.isAscending());
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header inflated from assignment_sort and type 1 is a list item, matching
        // onCreateViewHolder.
        if (position == 0)
            return 0;

        return 1;
    }
}
