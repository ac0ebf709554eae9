/*
 * Shows one tab of books, either from the shelf or from the store depending on `origin`, in an
 * auto-fitting grid inside a pull-to-refresh layout. Every reload cancels the running
 * `ContentLoadTask` and starts a new one. Off the main thread, that task takes the origin's books
 * from `ContentManager` and narrows them by search text, then the tab's filter string, then the
 * selected native and user filters. On the main thread it copies the result into the shared
 * `books` list and hands it to the adapter. The fragment is registered on the event bus from
 * attach to detach. Content, filter, config and sync events trigger reloads, while sorter events
 * only re-sort the adapter it already has.
 */
package com.talmelin.core.ui.desk.items.shelf;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigFilter;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.events.shelf.FilterChangedEvent;
import com.talmelin.core.events.shelf.RefreshDeskEvent;
import com.talmelin.core.events.shelf.ShelfContentUpdateEvent;
import com.talmelin.core.events.shelf.ShelfSorterChangeEvent;
import com.talmelin.core.events.shelf.StoreContentUpdateEvent;
import com.talmelin.core.events.shelf.StoreSorterChangeEvent;
import com.talmelin.core.events.synchronization.SynchroEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.ContentManager.Origin;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.FilterManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.SearchManager;
import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.managers.UserPreferencesManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.desk.DeskFilterManager;
import com.talmelin.core.ui.events.UsersPrefChangedEvent;
import com.talmelin.core.ui.shelf.BookShelfAdapter;
import com.talmelin.core.ui.widgets.AutoFitGridRecyclerView;
import com.talmelin.core.ui.widgets.ItemOffsetDecoration;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShelfContentFragment extends Fragment {
  private String title;
  private String contentDescription;
  private int index;
  /**
   * Chooses which `ContentManager` collection is loaded, which sorter and filter events apply, and
   * which content-changed event is published after a load.
   */
  private Origin origin;

  private SwipeRefreshLayout refreshLayout;

  private TextView noContentView;
  private AutoFitGridRecyclerView booksRecyclerView;
  private BookShelfAdapter adapter;
  private OnShelfContentListener listener;
  /**
   * Tab filter string passed to `FilterManager.doFilter`; when it contains "favorite", the empty
   * view shows the no-favorites message instead of the generic one.
   */
  private String filter;

  /**
   * The load in progress, or null once one has published; `reloadBooks` cancels it before starting
   * another, so only the latest load reaches the views.
   */
  private ContentLoadTask loadTask;

  /**
   * Single list instance shared with the adapter and changed only in `publishResult` on the main
   * thread, so the counts in `getTitle` and `getContentDescription` reflect the last published
   * load.
   */
  private final ArrayList<Book> books = new ArrayList<>();

  public ShelfContentFragment() {
  }

  /**
   * Fields are set directly and also copied into the arguments, so `onCreate` can restore them
   * when the system recreates the fragment through the empty constructor.
   */
  public static ShelfContentFragment newInstance(Origin origin, int index, String title, String contentDesc, String filter) {
    ShelfContentFragment instance = new ShelfContentFragment();

    instance.origin = origin;
    instance.index = index;
    instance.title = title;
    instance.contentDescription = contentDesc;
    instance.filter = filter;

    Bundle args = new Bundle();
    args.putSerializable("origin", origin);
    args.putInt("index", index);
    args.putString("title", title);
    args.putString("contentDesc", contentDesc);
    args.putString("filter", filter);
    instance.setArguments(args);

    return instance;
  }

  public String getContentDescription() {
    // The localized description, a space, then the book count; with 12 books published this gives
    // "<description> 12".
    return String.format("%s %s",
                         LocalizationManager.getInstance().getString(this.contentDescription),
                         this.books.size());
  }

  public int getIndex() {
    return this.index;
  }

  public String getTitle() {
    // The localized title with the count in parentheses, e.g. "<title> (12)"; before the first
    // load publishes, the count is 0.
    return String.format("%s (%d)",
                         LocalizationManager.getInstance().getString(this.title),
                         this.books.size());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Guarded because `onAttach(Activity)` also registers on SDK below 23, and EventBus throws
    // when an already registered subscriber registers again.
    if (!EventsManager.getEventBus().isRegistered(this))
      EventsManager.getEventBus().register(this);
  }

  public void onBookMenuSelected(Book book) {
    // The sheet is looked up by tag. If none exists, one is created and shown. If it exists but is
    // not added, it is pointed at the new book and shown again. If it is already showing, nothing
    // happens.
    BookBottomSheet sheet = (BookBottomSheet) getChildFragmentManager().findFragmentByTag("BookBottomSheet");
    if (sheet == null) {
      sheet = BookBottomSheet.newInstance(this.origin, book.getId());
      sheet.show(getChildFragmentManager(), "BookBottomSheet");
    } else if (!sheet.isAdded()) {
      sheet.setBook(book.getId(), true);
      sheet.show(getChildFragmentManager(), "BookBottomSheet");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      this.origin = (Origin) getArguments().getSerializable("origin");
      this.index = getArguments().getInt("index");
      this.title = getArguments().getString("title");
      this.contentDescription = getArguments().getString("contentDesc");
      this.filter = getArguments().getString("filter");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d("ShelfContentFragment", "onCreateView " + getTitle());

    this.refreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.shelf_content_fragment, container, false);

    setupViews();

    // Restore previous books
    reloadBooks();

    return this.refreshLayout;
  }

  @Override
  public void onDetach() {
    super.onDetach();

    // Cancelling keeps a pending load from publishing into views after detach, since `AsyncTask`
    // skips `onPostExecute` for cancelled tasks.
    if (this.loadTask != null)
      this.loadTask.cancel(true);

    EventsManager.getEventBus().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // A freshly created view gets a load from `onCreateView` and another one here; the second
    // cancels the first.
    reloadBooks();
  }

  public void setContentDescription(String contentDescription) {
    this.contentDescription = contentDescription;
  }

  public void setFilter(String filter) {
    this.filter = filter;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setListener(OnShelfContentListener listener) {
    this.listener = listener;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  private void setupViews() {
    this.refreshLayout.setBackgroundColor(ConfigManager.getInstance().getConfigApp().screens.shelf.templates.generic.backgroundColor.getValue());
    // Pull-to-refresh only posts a Started event. The spinner is driven by the `RefreshDeskEvent`
    // handler below and stops only when an Ended state arrives.
    this.refreshLayout.setOnRefreshListener(() -> EventsManager.getEventBus().post(new RefreshDeskEvent(RefreshDeskEvent.State.Started)));

    // No content view
    this.noContentView = (TextView) this.refreshLayout.findViewById(R.id.no_content);

    // Books recyclerView
    this.booksRecyclerView = (AutoFitGridRecyclerView) this.refreshLayout.findViewById(R.id.listBooks);
    this.booksRecyclerView.setItemSpace((int) getResources().getDimension(R.dimen.book_item_margins));
    // `setupViews` runs again on `ConfigChangedEvent` against the same grid; this check stops the
    // offset decoration from being stacked, which would double the item spacing.
    if (this.booksRecyclerView.getItemDecorationCount() == 0)
      this.booksRecyclerView.addItemDecoration(new ItemOffsetDecoration((int) getResources().getDimension(R.dimen.book_item_margins)));
  }

  private void reloadBooks() {
    if (this.loadTask != null)
      this.loadTask.cancel(true);

    this.loadTask = new ContentLoadTask(this);
    this.loadTask.execute();
  }

  private void updateEmptyView() {
    // Reached only from `publishResult` after an adapter has been set. With no items, the
    // search/filter no-result message is shown if any search text or selected filter is active;
    // otherwise the favorites or generic empty message is shown.
    if (ShelfContentFragment.this.booksRecyclerView.getAdapter().getItemCount() > 0) {
      ShelfContentFragment.this.booksRecyclerView.setVisibility(View.VISIBLE);
      ShelfContentFragment.this.noContentView.setVisibility(View.GONE);

    } else {
      // No data
      if (DeskFilterManager.getInstance().hasSearchText() ||
          DeskFilterManager.getInstance().getSelectedFilters(this.origin, DeskFilterManager.NATIVE_FILTERS).size() > 0 ||
          DeskFilterManager.getInstance().getSelectedFilters(this.origin, DeskFilterManager.USER_FILTERS).size() > 0)
        ShelfContentFragment.this.noContentView.setText(LocalizationManager.getInstance().translateString("GT_SEARCH_NO_RESULT_MSG"));
      else
        ShelfContentFragment.this.noContentView.setText(LocalizationManager.getInstance().translateString(this.filter != null && this.filter.contains("favorite") ? "GT_CONTENT_NO_FAVORITES" : "GT_CONTENT_NO_CONTENT"));

      ShelfContentFragment.this.booksRecyclerView.setVisibility(View.GONE);
      ShelfContentFragment.this.noContentView.setVisibility(View.VISIBLE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ConfigChangedEvent event) {
    // Re-applies the configured background colour and reloads, since filters and content may
    // depend on the new config.
    setupViews();
    reloadBooks();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Registers here only on SDK below 23; the `isRegistered` check covers runs where
    // `onAttach(Context)` has already registered.
    if (Build.VERSION.SDK_INT < 23 && !EventsManager.getEventBus().isRegistered(this))
      EventsManager.getEventBus().register(this);
  }

  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ShelfContentUpdateEvent event) {
    this.reloadBooks();
  }

  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(StoreContentUpdateEvent event) {
    this.reloadBooks();
  }

  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FilterChangedEvent event) {
    // Filter changes for the other origin are ignored, so a shelf tab does not reload when store
    // filters change.
    if (this.origin == event.getOrigin())
      this.reloadBooks();
  }

  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ShelfSorterChangeEvent event) {
    // adapter is null until the first load completes, so a sorter event that arrives before then
    // is skipped here.
    if (this.origin == Origin.SHELF && this.adapter != null)
      this.adapter.setSorter(event.getSorter());
  }

  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(StoreSorterChangeEvent event) {
    if (this.origin == Origin.STORE && this.adapter != null)
      this.adapter.setSorter(event.getSorter());
  }

  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LanguageChangedEvent event) {
  }

  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(UsersPrefChangedEvent event) {
    // Only the two sorter preference keys are handled, each for its own origin; the sorter is read
    // back from saved preferences, and other keys are ignored.
    switch (event.getPref()) {
      case "deskBookSorter":
        if (origin == Origin.SHELF && adapter != null)
          adapter.setSorter(UserPreferencesManager.loadShelfSorter());
        break;

      case "deskStoreSorter":
        if (origin == Origin.STORE && adapter != null)
          adapter.setSorter(UserPreferencesManager.loadStoreSorter());
        break;
    }
  }

  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RefreshDeskEvent event) {
    // `refreshLayout` is null before `onCreateView`; the spinner stays on for every state except
    // Ended.
    if (this.refreshLayout != null)
      this.refreshLayout.setRefreshing(event.getState() != RefreshDeskEvent.State.Ended);
  }

  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SynchroEvent event) {
    // Only content-info syncs change the books shown, so other sync types are ignored.
    if (event.getSyncType() == SynchronizationManager.SyncType.CONTENT_INFOS) {
      this.reloadBooks();
    }
  }

  /**
   * Classe permettant de charger la liste des livres en tâche de fond
   */
  private class ContentLoadTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Set when background work begins; used only for the elapsed milliseconds in the log line.
     */
    long startedAt;
    /**
     * Filtered list built in doInBackground and copied into the shared list in publishResult.
     */
    ArrayList<Book> result;
    /**
     * Holds the parent fragment, despite its name; the `Origin` value is read through
     * `ShelfContentFragment.this.origin`.
     */
    final ShelfContentFragment origin;

    public ContentLoadTask(ShelfContentFragment parent) {
      this.origin = parent;
    }

    @Override
    protected Boolean doInBackground(Void... args) {
      if (isCancelled())
        return false;

      this.startedAt = System.currentTimeMillis();
      // The shared list is cleared and refilled in publishResult on the main thread, where the
      // adapter reads it.

      if (isCancelled())
        return false;

      // Apply text search filter
      ArrayList<Book> bookList = new ArrayList<>();
      // The collection is picked by origin; with search text, the search result replaces the full
      // list instead of a copy of it.
      Collection<Book> contentBooks = ShelfContentFragment.this.origin == Origin.SHELF ? ContentManager.getInstance().getShelfBooks() : ContentManager.getInstance().getStoreBooks();
      if (DeskFilterManager.getInstance().hasSearchText()) {
        bookList = SearchManager.getInstance().searchInBooks(contentBooks, DeskFilterManager.getInstance().getSearchText());
      } else {
        bookList.addAll(contentBooks);
      }

      if (isCancelled())
        return false;

      // Apply tab filters
      if (ShelfContentFragment.this.filter != null && !ShelfContentFragment.this.filter.isEmpty())
        FilterManager.doFilter(bookList, ShelfContentFragment.this.filter, true);
      if (isCancelled())
        return false;

      // Apply selected configured filters (context 0)
      for (ConfigFilter f : DeskFilterManager.getInstance().getSelectedFilters(ShelfContentFragment.this.origin, DeskFilterManager.NATIVE_FILTERS)) {
        // Filters apply one after another to the same list, native ones before user ones;
        // cancellation is checked after each so a superseded load stops early.
        FilterManager.doFilter(bookList, f, true);
        if (isCancelled())
          return false;
      }

      // Apply selected configured filters (context 1)
      for (ConfigFilter f : DeskFilterManager.getInstance().getSelectedFilters(ShelfContentFragment.this.origin, DeskFilterManager.USER_FILTERS)) {
        FilterManager.doFilter(bookList, f, true);
        if (isCancelled())
          return false;
      }

      if (isCancelled())
        return false;

      // Set content
      this.result = bookList;
      return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
      // Runs on the main thread, and only for tasks that were not cancelled.
      publishResult(success);
    }

    protected void publishResult(Boolean success) {
      if (isCancelled())
        return;

      // The shared list is cleared and refilled in place rather than replaced, so an adapter
      // already holding this instance sees the new content.
      ShelfContentFragment.this.books.clear();
      if (this.result != null)
        ShelfContentFragment.this.books.addAll(this.result);

      Log.d("ShelfContentFragment",
          this + " updateContent filter='" + ShelfContentFragment.this.filter + "'" + " size=" + ShelfContentFragment.this.books.size() + " " + (System.currentTimeMillis() - startedAt) + "ms");

      // The first publish creates the adapter with the item menu callback; later publishes pass
      // the refreshed list through `setData`.
      if (ShelfContentFragment.this.booksRecyclerView.getAdapter() != null) {
        ((BookShelfAdapter) ShelfContentFragment.this.booksRecyclerView.getAdapter()).setData(ShelfContentFragment.this.books);

      } else {
        ShelfContentFragment.this.adapter = new BookShelfAdapter(ShelfContentFragment.this.origin, ShelfContentFragment.this.books, book -> {
          // A null book from the adapter callback is ignored instead of opening the menu.
          if (book == null)
            return;

          onBookMenuSelected(book);
        });
        ShelfContentFragment.this.booksRecyclerView.setAdapter(ShelfContentFragment.this.adapter);
      }

      if (isCancelled())
        return;

      // Announces that this origin's content changed once the adapter holds the new list.
      switch (ShelfContentFragment.this.origin) {
        case SHELF:
          EventsManager.getInstance().publishShelfContentChangedEvent();
          break;
        case STORE:
          EventsManager.getInstance().publishStoreContentChangedEvent();
          break;
      }

      // Don't update views when cancelled
      if (isCancelled())
        return;

      ShelfContentFragment.this.updateEmptyView();
      // Cleared last, so the next `reloadBooks` has nothing left to cancel.
      ShelfContentFragment.this.loadTask = null;
    }
  }

  public interface OnShelfContentListener {
    void onContentChanged(ShelfContentFragment fragment);
  }
}
