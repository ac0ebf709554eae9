/*
 * Shows the assignments of one desk tab in a pull-to-refresh grid and reloads them on resume and
 * whenever config, shelf content or filters change. Each reload cancels any running
 * ContentLoadTask and starts a new one. The task searches, filters and groups assignments by
 * module off the main thread. Then, on the main thread, it replaces the shared assignments list,
 * hands it to the adapter and posts an AssignmentContentChangeEvent. The fragment registers on the
 * event bus when attached and, after cancelling the task, unregisters on detach; title, filter
 * string and content description survive recreation through the saved instance state.
 */
package com.talmelin.core.ui.assignment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigFilter;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.shelf.FilterChangedEvent;
import com.talmelin.core.events.shelf.RefreshDeskEvent;
import com.talmelin.core.events.shelf.ShelfContentUpdateEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.FilterManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.SearchManager;
import com.talmelin.core.models.book.v2.Assignment;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.book.SpacesItemDecoration;
import com.talmelin.core.ui.desk.DeskFilterManager;
import com.talmelin.core.ui.desk.items.assignments.AssignmentContentChangeEvent;
import com.talmelin.core.ui.desk.items.assignments.AssignmentsSorterChangeEvent;
import com.talmelin.core.ui.widgets.AutofitRecyclerView;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssignmentContentFragment extends Fragment {

    public interface OnAssignmentContentListener {
        void onContentChanged(AssignmentContentFragment fragment);
    }

    /**
     * Non-static inner task. It builds the result on a background thread and writes the fragment's
     * assignments list on the main thread, where that list is also read.
     */
    private class ContentLoadTask extends AsyncTask<Void, Integer, Boolean> {
        /**
         * The enclosing fragment, sent as the source of the change event.
         */
        final AssignmentContentFragment fragment;
        long startTime;
        /**
         * Set only at the end of a load that was not cancelled; onPostExecute copies from it.
         */
        ArrayList<Assignment> loaded;

        public ContentLoadTask(AssignmentContentFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Cancellation is checked between stages, so a task replaced by reloadContent stops
            // early and returns false.
            if (isCancelled())
                return false;

            this.startTime = System.currentTimeMillis();

            if (isCancelled())
                return false;

            // get all assignments
            ArrayList<Assignment> result;
            // With search text, the search result is used; otherwise a copy is taken, so later
            // steps never reorder or clear ContentManager's own list.
            if (DeskFilterManager.getInstance().hasSearchText()) {
                result = SearchManager.getInstance().searchInAssignments(
                        ContentManager.getInstance().getAssignments(),
                        DeskFilterManager.getInstance().getSearchText());
            } else {
                result = new ArrayList<>(ContentManager.getInstance().getAssignments());
            }

            if (isCancelled())
                return false;

            // filter assignments
            if (filter != null && !filter.isEmpty())
                FilterManager.doFilter(result, filter, true);

            if (isCancelled())
                return false;

            // allowedModules holds one book per module id, in the order each module first appears.
            // modules maps each module id, null included, to its assignments in input order.
            // Example: A(m1), B(m2), C(m1), D(no module), with both books found, gives
            // allowedModules [m1, m2] and modules {m1:[A,C], m2:[B], null:[D]}.
            final ArrayList<Book> allowedModules = new ArrayList<>();
            final Map<String, ArrayList<Assignment>> modules = new HashMap<>();
            // group assignments by modules
            for (Assignment assignment : result) {
                // Assignments without a module id are still grouped under the null key, but no
                // book is added for them.
                if (assignment.getModuleId() != null) {
                    if (!modules.containsKey(assignment.getModuleId())) {
                        // getBook may return null. Such modules are left out of allowedModules.
                        final Book book = ContentManager.getInstance().getBook(assignment.getModuleId());
                        if (book != null)
                            allowedModules.add(book);
                    }
                }

                ArrayList<Assignment> assignments = modules.get(assignment.getModuleId());
                if (assignments == null) {
                    assignments = new ArrayList<Assignment>();
                    modules.put(assignment.getModuleId(), assignments);
                }
                assignments.add(assignment);
                if (isCancelled())
                    return false;
            }

            // The shelf's selected user filters are applied to the module books, not to the
            // assignments.
            final ArrayList<ConfigFilter> filters = DeskFilterManager.getInstance().getSelectedFilters(
                    ContentManager.Origin.SHELF,
                    DeskFilterManager.USER_FILTERS);

            for (final ConfigFilter filter : filters) {
                FilterManager.doFilter(allowedModules, filter, true);
                if (isCancelled())
                    return false;
            }

            // The result is rebuilt group by group in allowedModules order, so only assignments
            // whose module has a book that passed the filters remain. In the example above, with
            // both modules kept, it becomes [A, C, B] and D is dropped.
            result.clear();
            if (isCancelled())
                return false;
            for (final Book mod : allowedModules) {
                result.addAll(modules.get(mod.getId()));
                if (isCancelled())
                    return false;
            }

            if (isCancelled())
                return false;
            this.loaded = result;

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A cancelled AsyncTask gets onCancelled instead, and doInBackground returns false
            // only after a cancellation check, so loaded is set whenever this runs.
            if (isCancelled())
                return;

            // The shared list is cleared and refilled here, on the main thread, once the load has
            // finished.
            assignments.clear();
            assignments.addAll(loaded);

            Log.d(
                    TAG,
                    this + " updateContent filter='" + filter + "' size=" + assignments.size() + " "
                            + (System.currentTimeMillis() - this.startTime) + "ms");

            // The first finished load creates the adapter and keeps it in adapter for sorter
            // events; later loads pass the list to setData, which sorts and copies it.
            if (assignmentList.getAdapter() != null) {
                ((AssignmentAdapter) assignmentList.getAdapter()).setData(assignments);
            } else {
                adapter = new AssignmentAdapter(assignments);
                assignmentList.setAdapter(adapter);
            }

            if (isCancelled())
                return;

            // Posted after the list is replaced, so getTitle and getContentDescription already
            // report the new count.
            EventsManager.getEventBus().post(new AssignmentContentChangeEvent(fragment, title));

            if (isCancelled())
                return;

            // A null loadTask marks that no load is running.
            AssignmentContentFragment.this.loadTask = null;
        }
    }

    private static final String TAG = "AssignContentFragment";

    /**
     * Read by getTitle and getContentDescription; written only in onPostExecute on the main
     * thread.
     */
    private final ArrayList<Assignment> assignments = new ArrayList<Assignment>();
    private AssignmentAdapter adapter;
    private String contentDescription;
    private String filter;

    private AutofitRecyclerView assignmentList;

    private ContentLoadTask loadTask;

    private OnAssignmentContentListener listener;
    private SwipeRefreshLayout swipeRefresh;
    private String title;

    public static AssignmentContentFragment newInstance(String title, String contentDesc, String filter) {
        final AssignmentContentFragment result = new AssignmentContentFragment();
        result.setTitle(title);
        result.setContentDescription(contentDesc);
        result.setFilter(filter);
        return result;
    }

    /**
     * Translates the description key and appends the count; for example, a translation
     * "Assignments" with 4 items gives "Assignments 4".
     */
    public String getContentDescription() {
        return String.format(
                "%s %s",
                LocalizationManager.getInstance().translateString(contentDescription),
                assignments.size());
    }

    public String getTitle() {
        // Example: title "Math" with 3 assignments gives "Math (3)".
        return String.format("%s (%d)", StringUtils.getString(title), assignments.size());
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Both attach overloads register behind isRegistered, so the fragment is registered once
        // whichever of them runs.
        if (!EventsManager.getEventBus().isRegistered(this))
            EventsManager.getEventBus().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values given to newInstance through setters; they are not fragment
        // arguments and would otherwise be lost on recreation.
        if (savedInstanceState != null) {
            this.filter = savedInstanceState.getString("filter");
            this.title = savedInstanceState.getString("title");
            this.contentDescription = savedInstanceState.getString("contentDesc");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        this.swipeRefresh = (SwipeRefreshLayout) inflater.inflate(
                R.layout.assignment_content_fragment,
                container,
                false);
        if (savedInstanceState != null) {
            this.filter = savedInstanceState.getString("filter");
        }
        // setupViews needs swipeRefresh, so it runs after inflation.
        setupViews();
        return this.swipeRefresh;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The task is cancelled before unregistering, so a load in progress does not update the
        // list or post its change event after detach.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        EventsManager.getEventBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent config) {
        // The config can change the background color, so views are set up again before reloading.
        setupViews();
        reloadContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a fresh load and cancels any earlier one.
        reloadContent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys match those read back in onCreate and onCreateView.
        outState.putString("filter", this.filter);
        outState.putString("title", this.title);
        outState.putString("contentDesc", this.contentDescription);
        Log.d(TAG, "onSaveInstanceState " + outState);
        super.onSaveInstanceState(outState);
    }

    public void setContentDescription(String contentDesc) {
        this.contentDescription = contentDesc;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setListener(OnAssignmentContentListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void setupViews() {
        swipeRefresh.setBackgroundColor(
                ConfigManager.getInstance().getConfigApp().screens.assignments.templates.generic.backgroundColor.getValue());
        // A pull posts a Started RefreshDeskEvent; this fragment also receives it and keeps the
        // spinner showing until an Ended event arrives.
        swipeRefresh.setOnRefreshListener(() ->
                EventsManager.getEventBus().post(new RefreshDeskEvent(RefreshDeskEvent.State.Started))
        );

        assignmentList = (AutofitRecyclerView) swipeRefresh.findViewById(R.id.listAssignments);
        assignmentList.setFirstItemSpecial(true);
        // The decoration is added once, so running setupViews again on a config change does not
        // add spacing again.
        if (assignmentList.getItemDecorationCount() == 0)
            assignmentList.addItemDecoration(
                    new SpacesItemDecoration((int) getResources()
                            .getDimension(R.dimen.assignment_item_margins)));
    }

    private void reloadContent() {
        // cancel(true) also interrupts the running background thread, and the old task's later
        // isCancelled checks make it stop.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        this.loadTask = new ContentLoadTask(this);
        this.loadTask.execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShelfContentUpdateEvent shelfContentUpdate) {
        reloadContent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registers here only below API 23; the isRegistered check keeps this from doubling the
        // registration made in onAttach(Context).
        if (Build.VERSION.SDK_INT < 23)
            if (!EventsManager.getEventBus().isRegistered(this))
                EventsManager.getEventBus().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterChangedEvent filterChanged) {
        reloadContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AssignmentsSorterChangeEvent event) {
        // adapter is null until the first load finishes, so sorter events before then are dropped.
        if (adapter != null)
            adapter.setSorter(event.getSorter());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDeskEvent refreshDesk) {
        // The spinner shows for any state other than Ended; the null check covers events that
        // arrive before onCreateView.
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(refreshDesk.getState() != RefreshDeskEvent.State.Ended);
    }
}
