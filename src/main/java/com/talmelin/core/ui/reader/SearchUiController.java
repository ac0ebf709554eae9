/*
 * Runs the reader's search panel, which combines a SearchView in the options menu, a results frame
 * holding a RecyclerView, and an indicator text. Tapping the search icon expands the panel and may
 * replay the user's saved last query. Submitting a query runs search, which puts a page-number
 * match from searchPageByNumber and indexed text matches under headers and hands the list to the
 * adapter. Picking a result collapses the panel and sends the reader to that page. init must run
 * before any query or close event, because those listeners use resultsAdapter, and
 * onCreateOptionsMenu must run before any collapse, because setExpanded(false, ...) uses
 * searchView.
 */
package com.talmelin.core.ui.reader;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.analytics.events.AnalyticsEventSearch;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.Indexation.IndexationManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userfeedback.InAppUserFeedbackManager;
import com.talmelin.core.models.book.v1.BookPage;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.book.v2.Content;
import com.talmelin.core.ui.search.SearchContentResult;
import com.talmelin.core.ui.search.SearchPageResult;
import com.talmelin.core.ui.search.SearchResultHeader;
import com.talmelin.core.ui.search.SearchResultsAdapter;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * This class manages the search user interface
 */
public class SearchUiController {

    public static final String TAG = "SearchUiController";
    private final ReaderActivity activity;
    private SearchView searchView;
    /**
     * Set only by setExpanded, and read by onBackPressed and onConfigurationChanged to decide
     * whether the panel is showing.
     */
    private boolean expanded = false;
    /**
     * Raised just before a saved query is replayed, so that the next onQueryTextSubmit skips
     * analytics and feedback counting for that replay; that submit clears it again.
     */
    private boolean restoringLastSearch;
    private final RelativeLayout resultsFrame;
    private final RecyclerView resultsList;
    private final TextView searchIndicator;
    /**
     * Null until init runs, and both SearchView listeners dereference it.
     */
    private SearchResultsAdapter resultsAdapter;

    public SearchUiController(ReaderActivity activity) {
        this.activity = activity;
        resultsFrame = activity.findViewById(R.id.results_frame);
        // Starts as GONE, while a later collapse in setExpanded uses INVISIBLE instead.
        resultsFrame.setVisibility(View.GONE);
        resultsList = activity.findViewById(R.id.search_results);
        searchIndicator = activity.findViewById(R.id.search_indicator);
    }

    /**
     * Search for {@link BookPage} that matches search query as page number.
     *
     * @param book  The book
     * @param query The search query
     * @return {@link SearchPageResult} that matches search query, null if no match found.
     */
    public static SearchPageResult searchPageByNumber(Book book, String query) {
        // Books with the new table of contents are matched on physical, then digital, page labels.
        // Other books are matched on logical page number, then on plain spine position.
        if (book.hasNewToc()) {
            // Lowercasing uses Locale.ROOT, so the lookup key does not change with the device
            // language.
            BookPage bookPage = book.getPageByPhysicalPageNumber(query.toLowerCase(Locale.ROOT));
            if (bookPage == null) {
                bookPage = book.getPageByDigitalPageNumber(query.toLowerCase(Locale.ROOT));
            }

            if (bookPage != null) {
                String pageId = book.getOriginalPageIdIfNeeded(bookPage.pageId);

                return new SearchPageResult(book.getId(),
                        pageId,
                        bookPage.title,
                        bookPage.num,
                        bookPage.target);
            }
        } else {
            // Try to find page with logical page number
            Content page = book.getPageByLogicalPageNumber(query.toLowerCase(Locale.ROOT));
            if (page != null) {
                String pageId = page.getId();
                return new SearchPageResult(book.getId(),
                        pageId,
                        book.getPageTitle(pageId),
                        page.getLogicalPageNumber(),
                        book.getPageTarget(pageId));
            } else {
                // Try to get a page by number. Index is from human page number
                try {
                    // Parses the raw query; a non-numeric query such as "iv" throws here and the
                    // method falls through to null.
                    int page_number = Integer.parseInt(query);
                    // Page numbers are 1-based. With 10 spine ids, "3" maps to index 2, while "0"
                    // or "11" gives no result. The query text itself becomes the shown page
                    // number.
                    if (page_number > 0 && page_number <= book.getSpineIds().size()) {
                        String pageId = book.getSpineIds().get(page_number - 1);
                        return new SearchPageResult(book.getId(),
                                pageId,
                                book.getPageTitle(pageId),
                                query,
                                book.getPageTarget(pageId));
                    }
                } catch (NumberFormatException nfe) {
                    /* Unable to convert query into int page number */
                }
            }
        }
        // Null means no scheme matched, so search adds no page header.
        return null;
    }

    /** Closes search UI */
    public void close() {
        // Closing from code animates the collapse, unlike a collapse caused by picking a result.
        setExpanded(false, true);
    }

    /**
     * Initializes the user interface
     *
     */
    public void init() {

        resultsAdapter = new SearchResultsAdapter(new SearchResultsAdapter.SearchContentListInteractionListener() {
            @Override
            public void onSearchContentSelected(SearchContentResult searchResultItem) {
                // Collapses without animation before the reader navigates, and passes the search
                // string so the target page can highlight it.
                setExpanded(false, false);
                ReaderEngine.PagePosition pagePosition = new ReaderEngine.PagePosition(searchResultItem.getPageId());
                pagePosition.setSearchString(searchResultItem.getSearchString());
                activity.getReaderNav().goToPage(pagePosition);
            }

            @Override
            public void onSearchPageSelected(SearchPageResult searchResultItem) {
                setExpanded(false, false);
                ReaderEngine.PagePosition pagePosition;
                // The part after the last '#' becomes the break page. For example,
                // "chap3.xhtml#p12" opens chap3's page id with break page "p12".
                if (searchResultItem.getTarget().contains("#")) {
                    String targetId = searchResultItem.getTarget().substring(searchResultItem.getTarget().lastIndexOf('#') + 1);
                    pagePosition = new ReaderEngine.PagePosition(searchResultItem.getPageId());
                    pagePosition.setBreakPage(targetId);
                } else {
                    pagePosition = new ReaderEngine.PagePosition(searchResultItem.getPageId());
                }
                activity.getReaderNav().goToPage(pagePosition);
            }
        });
        resultsList.setAdapter(resultsAdapter);
        resultsList.setLayoutManager(new LinearLayoutManager(activity));
        // The panel starts with the help text, which depends on whether indexing is still running.
        showIndicator(SearchState.HELP, "");
    }

    /** @return whether the search UI is expanded and visible */
    public boolean isExpanded() {
        return expanded;
    }

    /** Should be called when pressing the back button to close the search UI instead of the reader activity */
    public boolean onBackPressed() {
        // Consumes the back press only while the panel is expanded; otherwise the activity handles
        // it.
        if (expanded) {
            setExpanded(false, true);
            return true;
        }
        return false;
    }

    /** Called when the configuration changes; shows the results again after a short delay */
    public void onConfigurationChanged(Configuration newConfig) {
        if (!expanded) {
            return;
        }
        // Shows the frame again 500 ms after the change, and only if the panel was expanded.
        // Handler() binds to the calling thread's looper.
        new Handler().postDelayed(() -> resultsFrame.setVisibility(View.VISIBLE), 500);
    }

    /** Initializes the menu item */
    public void onCreateOptionsMenu(Menu menu) {
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // The cast relies on the action_search item's action view being the appcompat SearchView.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Removing the width cap lets the search field stretch across the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(queryTextListener);
        searchView.setOnCloseListener(closeListener);
        searchView.setOnSearchClickListener(searchClickListener);

        ImageView closeSearchButton = searchView.findViewById(R.id.search_close_btn);
        // On an empty field the close button collapses the panel. Otherwise it only clears the
        // text, and, when restoring is enabled, stores an empty last search so the cleared query
        // is not replayed on the next open.
        closeSearchButton.setOnClickListener(view -> {
            if (searchView.getQuery().length() == 0) {
                setExpanded(false, true);
            } else {
                searchView.setQuery("", false);
                if (activity.shouldRestoreLastSearch()) {
                    getUserPreferences().saveLastSearch(currentUserId(), "");
                }
            }
        });

        styleSearchView();
    }

    private IDatabaseUserPreferences getUserPreferences() {
        return ((IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences"));
    }

    private final View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expands first, so that results from a replayed query land in a visible frame.
            setExpanded(true, false);
            if (activity.shouldRestoreLastSearch()) {
                String lastSearch = getUserPreferences().getLastSearch(currentUserId());
                // A blank saved query is not replayed.
                if (!StringUtils.isBlank(lastSearch)) {
                    restoringLastSearch = true;
                    // Passing submit=true makes SearchView call onQueryTextSubmit, which runs the
                    // search; the flag set just before keeps that replay out of analytics.
                    searchView.setQuery(lastSearch, true);
                }
            }
        }
    };


    /**
     * Styles the search view
     */
    private void styleSearchView() {
        final String hintText = StringUtils.getString("GT_SEARCH");
        int foregroundColor = activity.topBarForegroundColor();
        int hintColor = activity.topBarItemHintColor();

        ImageView searchButton = searchView.findViewById(R.id.search_button);
        ColorUtils.imageViewColorFilter(searchButton, foregroundColor);

        ImageView closeSearchViewButton = searchView.findViewById(R.id.search_close_btn);
        ColorUtils.imageViewColorFilter(closeSearchViewButton, foregroundColor);

        final SearchView.SearchAutoComplete searchSrcTextView = searchView.findViewById(R.id.search_src_text);
        searchSrcTextView.setTextColor(foregroundColor);

        // The hint is three leading spaces followed by the localized search text.
        SpannableStringBuilder ssb = new SpannableStringBuilder("   ");

        Drawable searchIcon = ResourcesCompat.getDrawable(
                activity.getResources(), R.drawable.ic_search_generic, activity.getBaseContext().getTheme());

        ColorUtils.applyFilterColor(searchIcon, hintColor);
        // The icon is a square 1.25 times the text size, so 40 px text gives a 50 px icon.
        int textSize = (int) ((searchSrcTextView.getTextSize() * 1.25));
        searchIcon.setBounds(0, 0, textSize, textSize);

        ssb.append(hintText);

        searchSrcTextView.setHint(ssb);
        searchSrcTextView.setHintTextColor(hintColor);
    }


    private final SearchView.OnCloseListener closeListener = () -> {
        // Empties the list when the view closes. Returning false leaves SearchView's default close
        // behaviour in place.
        resultsAdapter.clearData();
        return false;
    };

    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            // Only clearing the text reacts here, by resetting the list and showing the help text;
            // typing never searches, only submitting does.
            if(newText.isEmpty()) {
                resultsAdapter.clearData();
                showIndicator(SearchState.HELP, "");
            }
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // A replayed query still runs search, but it does not count as a new user search.
            if (restoringLastSearch) {
                restoringLastSearch = false;
            } else {
                EventsManager.getInstance().publishAnalyticsEventSearch(AnalyticsEventSearch.From.reader, query);
                InAppUserFeedbackManager.addSearch();
            }
            search(query);
            // Returning false lets SearchView carry out its default submit handling as well.
            return false;
        }
    };

    private void search(String query) {
        final ReaderEngine readerEngine = ReaderEngine.getInstance();

        Book book = readerEngine.getBook();
        // Holds items of several kinds in display order: headers, then the page match, then the
        // content matches.
        ArrayList results = new ArrayList<>();

        SearchPageResult searchPageResult = searchPageByNumber(book, query);
        if (searchPageResult != null) {
            // Any page-number match is listed first, under its own header.
            results.add(new SearchResultHeader(LocalizationManager.getInstance().translateString("GT_BOOK_SEARCH_PAGE")));
            results.add(searchPageResult);
        }
        ArrayList<SearchContentResult> contentResults = IndexationManager.getInstance().searchMatches(book, query);
        if (contentResults.size() > 0) {
            // The header counts individual text matches rather than result entries. For example,
            // two entries with 3 and 2 texts give 5 and the plural template.
            int nbSearch = countResults(contentResults);
            // The singular template is used only when exactly one text matches.
            String template = (nbSearch == 1) ? "GT_SEARCH_RESULT_NUMBER_MOBILE" : "GT_SEARCH_RESULTS_NUMBER_MOBILE";
            results.add(new SearchResultHeader(String.format(StringUtils.getString(template), nbSearch, query)));
            results.addAll(contentResults);
        }

        if (results.size() > 0) {
            searchIndicator.setVisibility(View.GONE);
        } else {
            // The no-results message embeds the query text.
            showIndicator(SearchState.NO_RESULTS, query);
        }

        // Store last search
        if (activity.shouldRestoreLastSearch()) {
            // The query is saved even when it found nothing, so an empty search is also replayed.
            getUserPreferences().saveLastSearch(currentUserId(), query);
        }

        // Replaces the adapter contents, and an empty list clears the panel.
        resultsAdapter.setData(results);
    }


    private static int countResults(ArrayList<SearchContentResult> searchResults) {
        // Adds up the getTexts sizes of every entry; an empty list gives 0, but search calls this
        // only with at least one entry.
        int nbResults = 0;
        for (SearchContentResult spineSearchResult : searchResults) {
            nbResults += spineSearchResult.getTexts().size();
        }
        return nbResults;
    }

    private void showIndicator(SearchState state, String query) {
        String text = "";

        switch (state) {
            case HELP:
                // The help message tells the user when the current content still has an indexing
                // task pending, during which text matches may be incomplete.
                if (IndexationManager.getInstance().hasIndexationTask(ReaderEngine.getInstance().getContentId())) {
                    text = StringUtils.getString("GT_SEARCH_INDEXATION_IN_PROGRESS");
                } else {
                    text = StringUtils.getString("GT_SEARCH_NO_SEARCH_TEXT_MSG");
                }
                break;
            case NO_RESULTS:
                text = String.format(StringUtils.getString("GT_SEARCH_NO_RESULTS_FOUND_MSG_MOBILE"), query);
                break;
        }

        // The indicator is visible after each call; only search hides it again.
        searchIndicator.setText(text);
        searchIndicator.setVisibility(View.VISIBLE);
    }

    private void setExpanded(boolean expanded, boolean animate) {
        if (expanded) {
            resultsFrame.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the frame's layout space. The action view is collapsed and loses
            // focus, so the keyboard goes away with it.
            resultsFrame.setVisibility(View.INVISIBLE);
            searchView.onActionViewCollapsed();
            searchView.clearFocus();
        }
        // The field is updated before the activity is told, so the callback sees the new value
        // through isExpanded.
        this.expanded = expanded;
        activity.onSearchExpand(expanded, animate);
    }

    private String currentUserId() {
        return UsersManager.getInstance().getUserId();
    }


    /**
     * HELP shows guidance or indexing progress; NO_RESULTS shows the failed query.
     */
    private enum SearchState {HELP, NO_RESULTS}


    /**
     * Declares the callback shape that setExpanded uses on the activity, passing the new state and
     * whether to animate.
     */
    public interface ISearchUIControllerListener {
        /**
         * Called when the search view expands or collapses
         */
        void onSearchExpand(boolean expanded, boolean animate);
    }
}
