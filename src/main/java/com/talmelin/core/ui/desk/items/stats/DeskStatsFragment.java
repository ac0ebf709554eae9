/*
 * Shows per-book and per-assignment reading statistics in a swipe-to-refresh list on the desk.
 * computeStatistics walks the stat records held by StatsManager, keeps those that have a last
 * activity and whose book, project or assignment ContentManager can resolve, and hands the
 * resulting rows to ContentStatsAdapter. The fragment registers itself on the shared EventBus when
 * attached, and rebuilds or redraws the list on resume, on selection, and on config, language,
 * profile and stats-change events. A pull gesture posts a RefreshDeskEvent and the same event type
 * drives the spinner, while a closed book marks the stats stale so the next selection reloads
 * them.
 */
package com.talmelin.core.ui.desk.items.stats;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmelin.core.R;
import com.talmelin.core.analytics.events.AnalyticsEventCloseBook;
import com.talmelin.core.apis.v2.statistics.APIStatisticsResponse;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.events.shelf.RefreshDeskEvent;
import com.talmelin.core.events.statistics.StatsChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.StatsManager;
import com.talmelin.core.models.book.v2.Assignment;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.book.SpacesItemDecoration;
import com.talmelin.core.ui.desk.items.DeskBaseFragment;
import com.talmelin.core.ui.desk.statsData.ContentStatsItem;
import com.talmelin.core.ui.userinputs.OnUserInputsInteractionListener;
import com.talmelin.core.ui.userprofile.events.UserProfileUpdateEvent;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment used to display the stats
 */

public class DeskStatsFragment extends DeskBaseFragment {
    /** Pointer to a interaction listener */
    private OnUserInputsInteractionListener interactionListener;

    /** The view */
    private StatsAutofitRecyclerView recyclerView;

    /** The adapter */
    private ContentStatsAdapter adapter;

    /** The swipe refresh layout */
    private SwipeRefreshLayout swipeRefreshLayout;

    /** Set when a book is closed; stats are reloaded on the next selection */
    private boolean statsStale = false;

    /**
     * Creates the adapter with an empty list; rows arrive later through computeStatistics, which
     * only updates an adapter that already exists. The first row is flagged special, and it is the
     * row refreshHeader redraws.
     */
    private void setupRecyclerView() {
        adapter = new ContentStatsAdapter(getActivity(), new ArrayList<ContentStatsItem>());
        recyclerView.setAdapter(adapter);
        recyclerView.setFirstItemSpecial(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new SpacesItemDecoration(0));
    }

    /**
     * Attaches an empty argument Bundle so the fragment has arguments set before it is added.
     */
    public static DeskStatsFragment newInstance() {
        DeskStatsFragment fragment = new DeskStatsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Rebuilds the whole row list on each call rather than patching it, so repeated calls only
     * cost time. A record with a null last_activity counts as never opened and is dropped, as is a
     * record whose content cannot be resolved.
     */
    public void computeStatistics(){
        Book book;
        Assignment asmt;
        ArrayList<ContentStatsItem> data = new ArrayList<>();

        // The app type decides which id links a book stat to content: for a stat with id 7 and
        // project_id 3, a library app asks getProject(3), any other app asks getBook(7).
        ConfigApp.AppType appType = com.talmelin.core.managers.ConfigManager.getInstance().getConfigApp().getAppType();

        for (APIStatisticsResponse.BookStat stat_b: com.talmelin.core.managers.StatsManager.getInstance().getBooks()) {
            if (stat_b.statistics.last_activity != null) {
                //Test for library or flat
                if (appType == ConfigApp.AppType.Library) {// library
                    book = com.talmelin.core.managers.ContentManager.getInstance().getProject(stat_b.project_id);
                }
                else { //non library
                    book = com.talmelin.core.managers.ContentManager.getInstance().getBook(stat_b.id);
                }

                if (book != null ) {
                    ContentStatsItem item = new ContentStatsItem();
                    item.setBookId(book.getId());
                    item.setTitle(book.getTitle());
                    item.setReadingTime(stat_b.statistics.getTimeSpent());
                    item.setAverageScore((stat_b.statistics.average_score));
                    item.setLastOpenedDate(stat_b.getLastActivity());
                    // Book rows take the time of this computation as their start date, while
                    // assignment rows below use the assignment's own start date.
                    item.setStartDate(new Date());
                    item.setPagesRead(stat_b.statistics.getReadPages());
                    data.add(item);
                }
            }
        }

        // Assignment rows set an assignment id instead of a book id and also carry the
        // assignment's mode.
        for (APIStatisticsResponse.AssignmentStat stat_a: com.talmelin.core.managers.StatsManager.getInstance().getAssignments()) {
            if (stat_a.statistics.last_activity != null) {
                asmt = com.talmelin.core.managers.ContentManager.getInstance().getAssignment(stat_a.id);

                if (asmt != null) {
                    ContentStatsItem item = new ContentStatsItem();
                    item.setAssignmentId(asmt.getId());
                    item.setTitle(asmt.getTitle());
                    item.setMode(asmt.getMode());
                    item.setStartDate(asmt.getStartDate());
                    item.setReadingTime(stat_a.statistics.getTimeSpent());
                    item.setAverageScore(stat_a.statistics.average_score);
                    item.setLastOpenedDate(stat_a.getLastActivity());
                    item.setPagesRead(stat_a.statistics.getReadPages());
                    data.add(item);
                }
            }
        }

        // Locking on the adapter matches refreshHeader and the language handler, which synchronize
        // on it before notifying. With no adapter yet, the list built above is discarded.
        if (adapter != null) {
            synchronized (adapter) {
                adapter.updateItems(data);
            }
        }
    }

//region Fragment life-cycle

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.d("DeskStatsFragment", "onAttach context");
        // Both onAttach overloads register, so this check keeps the second call from registering
        // the same subscriber twice, which EventBus rejects with an exception.
        if (!EventsManager.getEventBus().isRegistered(DeskStatsFragment.this)) {
            EventsManager.getEventBus().register(DeskStatsFragment.this);
        }

        // The host must implement OnUserInputsInteractionListener, because GoToUserInputsEvent is
        // forwarded to it.
        if (context instanceof OnUserInputsInteractionListener) {
            interactionListener = (OnUserInputsInteractionListener)context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("DeskStatsFragment", "onCreate " + savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("DeskStatsFragment", "onCreateView " + savedInstanceState);

        // The inflated root is the SwipeRefreshLayout itself, so it is both the returned view and
        // the holder of the list.
        swipeRefreshLayout = (SwipeRefreshLayout)inflater.inflate(R.layout.stats_fragment, container, false);
        // Pulling only posts a Started RefreshDeskEvent; this fragment receives it too, and its
        // handler keeps the spinner on until an Ended event is posted.
        swipeRefreshLayout.setOnRefreshListener(() -> EventsManager.getEventBus().post(new RefreshDeskEvent(RefreshDeskEvent.State.Started)));
        recyclerView = (StatsAutofitRecyclerView)swipeRefreshLayout.findViewById(R.id.stats_list);

        // The background colour comes from the stats screen settings in the app config.
        int color = ConfigManager.getInstance().getConfigApp().screens.stats.backgroundContentColor.getValue();
        swipeRefreshLayout.setBackgroundColor(color);

        // On a first creation the adapter is still null here, so the rows built by this call are
        // dropped; the rows shown come from the call in onResume.
        computeStatistics();
        setupRecyclerView();

        return swipeRefreshLayout;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        Log.d("DeskStatsFragment", "onDetach");
        // With the listener cleared, GoToUserInputsEvent is ignored until the fragment is attached
        // again.
        interactionListener = null;
    }

    /**
     * Called when the config has changed.
     *
     * @param event ConfigChangedEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent event) {
        // Relocalizes the view, then rebuilds the rows, since the config also decides how book
        // stats are matched to content.
        LocalizationManager.getInstance().localizeView(swipeRefreshLayout);
        recyclerView.invalidate();
        computeStatistics();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("DeskStatsFragment", "onResume");
        // Rebuilds rows from the stats in memory, then redraws the first row.
        computeStatistics();
        refreshHeader();
    }

    @Override
    public void onSelected(){
        // Rows are rebuilt from the stats already in memory first; a reload from StatsManager is
        // requested only if a book was closed since the last selection.
        computeStatistics();

        if (statsStale) {
            com.talmelin.core.managers.StatsManager.getInstance().loadStats();
            // Clearing the flag right after the request means one or more closed books cause a
            // single reload.
            statsStale = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d("DeskStatsFragment", "onStart");
    }
//endregion

    public void refreshHeader() {
        // Redraws only position 0, the special first row, for example after a profile update.
        if (adapter == null)
            return;
        synchronized (adapter) {
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * Called when a language has changed
     *
     * @param event LanguageChangedEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {
        // After relocalizing the layout, every row is redrawn so its text follows the new
        // language.
        LocalizationManager.getInstance().localizeView(swipeRefreshLayout);
        if (adapter == null)
            return;
        synchronized (adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called when a UserProfileUpdateEvent signal is being sent
     * @param event UserProfileUpdateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserProfileUpdateEvent event) {
        Log.d("DeskStatsFragment", "UserProfileUpdateEvent");
        refreshHeader();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Log.d("DeskStatsFragment", "onAttach activity");

        if (!EventsManager.getEventBus().isRegistered(DeskStatsFragment.this)) {
            EventsManager.getEventBus().register(DeskStatsFragment.this);
        }

        // Below API 23 the listener check is done here; from 23 on it is left to the Context
        // overload.
        if (Build.VERSION.SDK_INT < 23) {
            if (activity instanceof OnUserInputsInteractionListener) {
                interactionListener = (OnUserInputsInteractionListener)activity;
            } else {
                throw new RuntimeException(activity.toString()
                        + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StatsChangedEvent event) {
        Log.d("DeskStatsFragment", "StatsChangedEvent " + event.getStatus());
        // Only a true status triggers a rebuild; a false status is only logged.
        if (event.getStatus()) {
            computeStatistics();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoToUserInputsEvent event) {
        // Each destination opens its list with null arguments; a destination with no case, such as
        // ALL, does nothing.
        if (interactionListener != null) {
            switch (event.getDest()) {
                case NOTE:
                    interactionListener.onUserInputsNoteClick(null, null);
                    break;
                case HIGHLIGHT:
                    interactionListener.onUserInputsHighlightClick(null, null);
                    break;
                case BOOKMARK:
                    interactionListener.onUserInputsBookmarkClick(null, null);
                    break;
            }
        }
    }

    @Subscribe
    public void onEvent(AnalyticsEventCloseBook event) {
        // Subscribed without a thread mode, so it runs on the posting thread; it only sets the
        // flag and leaves the reload to onSelected.
        statsStale = true;
    }

    /**
     * Lets the refresh indicator appear or disappear based on refresh status
     *
     * @param event RefreshDeskEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDeskEvent event) {
        // The event may arrive before the view exists, in which case it is ignored.
        if (swipeRefreshLayout == null)
            return;
        // Any state other than Ended shows the spinner: Started turns it on, Ended turns it off.
        swipeRefreshLayout.setRefreshing(event.getState() != RefreshDeskEvent.State.Ended);
    }

    @Override
    public boolean displayTopBarShadow() {
        // The desk shows the top bar shadow while this page is displayed.
        return true;
    }
}
