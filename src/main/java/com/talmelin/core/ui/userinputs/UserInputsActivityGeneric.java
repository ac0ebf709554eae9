/*
 * Shows a two-tab screen of a book's user inputs: tab 0 lists every annotation under the key
 * "all", and tab 1 lists bookmarks under the bookmark manager's type. onCreate resolves the book,
 * preferring the reader's open book over the project named in the intent, then builds the tabs and
 * pager. loadUserInputs starts a background thread that fetches the inputs into userInputsByTab
 * and hands control back to the main thread. showLoadedContent then filters, sorts and groups each
 * list into userInputsMap, which the list fragments read through getUserInputs, and it updates the
 * tab counts. The loading, loadThread and reloadNeeded fields stop loadUserInputs from starting a
 * second thread while one is recorded, and they are reset only after results are shown.
 */
package com.talmelin.core.ui.userinputs;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.events.shelf.ShelfContentChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.userinputs.BookmarkManager;
import com.talmelin.core.managers.userinputs.UserInputsManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.book.v2.Content;
import com.talmelin.core.notifications.NotificationsEngine;
import com.talmelin.core.ui.BaseActivity;
import com.talmelin.core.ui.GtAlertDialogs;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.StringUtils;
import com.talmelin.core.utils.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInputsActivityGeneric extends BaseActivity implements AnnotationsListFragment.UserInputsListInteractionListener {

    public static final String ARG_BOOK_ID = "arg_bookid";
    public static final String ARG_BOOK_TITLE = "title";
    public static final String ARG_SELECTED_TAB_INDEX = "tab_index";
    public static final String RESULT_OBJECT = "result_object";
    /**
     * Display lists per tab type, keyed "all" and the bookmark type. setUI creates both entries
     * before any load, and countItems refills the same list objects in place, so a list returned
     * earlier by getUserInputs sees the new content.
     */
    private final HashMap userInputsMap = new HashMap();
    /**
     * Localization keys for the tab labels, indexed by tab position; each resolved string is used
     * as a format with the item count as its single argument.
     */
    private final ArrayList tabTitle = new ArrayList(Arrays.asList(new String[]{"GT_USER_INPUTS_ALL_COUNT", "GT_USER_INPUTS_BOOKMARKS_COUNT"}));
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on loadThread and passes a blank bookId as null. The result is handed to
     * showLoadedContent through the main handler, so the grouping and view updates run on the main
     * thread.
     */
    private final Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            userInputsByTab = UserInputsManager.getInstance().loadUserInputsForBook2(StringUtils.isBlank(bookId) ? null : bookId);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showLoadedContent();
                }
            });
        }
    };
    private String bookId;
    private String bookVersion;
    /**
     * True from the moment loadUserInputs starts a thread until the runnable posted by
     * showLoadedContent clears it.
     */
    private boolean loading = false;
    private Thread loadThread = null;
    private String title;
    private TabLayout tabLayout;
    private ProgressBar progressBar;
    private UserInputsPagerAdapter pagerAdapter;
    private ViewPager2 viewPager;
    /**
     * Set by a reload request in AnnotationsNeedToUpdateEvent; it makes the next loadUserInputs
     * interrupt the recorded thread.
     */
    private boolean reloadNeeded = false;
    private Book book;
    /**
     * Raw result of loadUserInputsForBook2, keyed like userInputsMap; countItems copies from it
     * and never changes it.
     */
    private HashMap userInputsByTab;
    private AnnotationsSortersBottomSheet sortersSheet;
    private AnnotationsFiltersBottomSheet filtersSheet;
    private AnnotationsNoteBottomSheet noteSheet;
    private AnnotationsMenuBottomSheet menuSheet;

    /**
     * These template colours come from the app config. setupViews styles the tabs from the primary
     * colour and the HighEmphasis resource instead.
     */
    public int defaultColor() {
        return ConfigManager.getInstance().getConfigApp().screens.userInputs.templates.generic.tabTextColorNormal.getValue();
    }

    /**
     * Null when the reader has no open book; onCreate branches on this to choose where the book
     * and its id come from.
     */
    public Book getCurrentBook() {
        return ReaderEngine.getInstance().getBook();
    }

    public int getItemColor() {
        return ConfigManager.getInstance().getConfigApp().screens.userInputs.templates.generic.tabTextColorSelected.getValue();
    }

    public int getMainColor() {
        return ConfigManager.getInstance().getConfigApp().screens.userInputs.templates.generic.backgroundColor.getValue();
    }

    public TabLayout getTabLayout() {
        return this.tabLayout;
    }

    /**
     * Returns the live list from userInputsMap, so later refills by countItems reach the caller.
     * An unknown type gets a fresh empty list that is not stored anywhere.
     */
    @Override
    public ArrayList<UserInputItem> getUserInputs(String type) {
        if (this.userInputsMap != null && this.userInputsMap.get(type) != null) {
            return (ArrayList) this.userInputsMap.get(type);
        }
        return new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a restart is needed, setup stops here and no views are built and no load is
        // started.
        if (needRestartApp()) {
            return;
        }
        // The intent is expected to carry extras. A missing title falls back to the localized
        // default.
        this.title = getIntent().getExtras().getString(ARG_BOOK_TITLE);
        if (this.title == null) {
            this.title = LocalizationManager.getInstance().translateString("GT_USER_INPUTS_TOP_BAR_TITLE");
        }
        this.bookId = getCurrentBook() != null ? getCurrentBook().getProjectId() : getIntent().getExtras().getString(ARG_BOOK_ID);
        AnnotationsFiltersManager.clear();
        if (getCurrentBook() != null) {
            this.book = getCurrentBook();
            this.bookVersion = this.book.getVersion();
        } else {
            // With no open book, the project is looked up by the intent's id and its book is
            // loaded. The version comes from the project and is later passed to the note sheet.
            Book project = ContentManager.getInstance().getProject(getIntent().getExtras().getString(ARG_BOOK_ID));
            this.bookVersion = project.getVersion();
            this.book = ContentManager.getInstance().loadBook(project.getId());
        }
        // setUI must run before any load, because countItems needs its map entries. setupViews
        // must also run first, because it creates the tabLayout and progressBar that
        // showLoadedContent touches.
        setContentView(R.layout.annotations_activity_generic);
        setUI();
        setupViews();
        loadUserInputs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_inputs_menu_generic, menu);
        MenuItem filters = menu.findItem(R.id.action_filter);
        MenuItem sort = menu.findItem(R.id.action_sort);
        // The filter action is shown only on tab 0, since countItems filters only the "all" list.
        // onTabSelected calls invalidateOptionsMenu, so this check runs again on each tab change.
        filters.setVisible(this.tabLayout.getSelectedTabPosition() == 0);
        // The filter icon takes the primary colour while filtering is enabled and HighEmphasis
        // otherwise; the sort icon is always HighEmphasis.
        if (AnnotationsFiltersManager.isEnabled()) {
            ColorUtils.setTint(filters, ConfigManager.getInstance().getConfigApp().getPrimaryColor().intValue());
        } else {
            ColorUtils.setTintRes(getBaseContext(), filters, R.color.HighEmphasis);
        }
        ColorUtils.setTintRes(getBaseContext(), sort, R.color.HighEmphasis);
        return true;
    }

    @Override
    public void onOpenInReader(UserInputItem data) {
        openInReader(data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            showFiltersSheet();
        } else if (item.getItemId() == R.id.action_sort) {
            showSortersSheet();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the title that onCreate read from the intent with the saved one.
        this.title = savedInstanceState.getString(ARG_BOOK_TITLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NotificationsEngine.getInstance().hasNewContent()) {
            finish();
        }
        // Each resume asks for a load. A thread starts only when none is recorded, so the load
        // begun in onCreate is not repeated while it is still running.
        loadUserInputs();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(ARG_BOOK_TITLE, this.title);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onUserInputMenu(final UserInputItem data) {
        // Reuses a sheet already registered under this tag before creating one. The listener sends
        // add-note and edit-note to the same note sheet.
        this.menuSheet = (AnnotationsMenuBottomSheet) getSupportFragmentManager().findFragmentByTag("AnnotationsMenuBottomSheet");
        if (this.menuSheet == null) {
            this.menuSheet = AnnotationsMenuBottomSheet.newInstance(data, new AnnotationsMenuBottomSheet.AnnotationMenuListener() {
                @Override
                public void onOpenInReader(UserInputItem itemClicked) {
                    UserInputsActivityGeneric.this.openInReader(itemClicked);
                }

                @Override
                public void onAddNote(UserInputItem itemClicked) {
                    UserInputsActivityGeneric.this.showNoteSheet(itemClicked);
                }

                @Override
                public void onEditNote(UserInputItem itemClicked) {
                    UserInputsActivityGeneric.this.showNoteSheet(itemClicked);
                }
            });
        }
        this.menuSheet.show(getSupportFragmentManager(), "AnnotationsMenuBottomSheet");
    }

    protected void selectTabItem(int pos) {
        this.tabLayout.getTabAt(pos).select();
    }

    @Override
    public void setUI() {
        // The map entries created here must exist before countItems, which casts them and clears
        // them.
        this.isEnabled = ConfigManager.getInstance().getConfigApp().screens.userInputs.enabled;
        this.userInputsMap.put("all", new ArrayList());
        this.userInputsMap.put(BookmarkManager.getInstance().getType(), new ArrayList());
    }

    private void showSortersSheet() {
        // The tag lookup reuses a sheet the fragment manager already holds instead of adding a
        // second one.
        this.sortersSheet = (AnnotationsSortersBottomSheet) getSupportFragmentManager().findFragmentByTag("AnnotationsSortersBottomSheet");
        if (this.sortersSheet == null) {
            this.sortersSheet = AnnotationsSortersBottomSheet.newInstance();
        }
        this.sortersSheet.show(getSupportFragmentManager(), "AnnotationsSortersBottomSheet");
    }

    private void setupViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeActionContentDescription(LocalizationManager.getInstance().translateString("GT_USER_INPUTS_GO_BACK_ACCESS_LABEL"));
        getSupportActionBar().setTitle(this.title);
        setupActionBar(true);
        int color = ConfigManager.getInstance().getConfigApp().getPrimaryColor();
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        // The adapter has two pages, each built from getTabType, and the two tabs added below
        // match that count.
        this.pagerAdapter = new UserInputsPagerAdapter(getSupportFragmentManager(), getLifecycle());
        this.viewPager = (ViewPager2) findViewById(R.id.container);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.tabLayout.addTab(this.tabLayout.newTab());
        this.tabLayout.addTab(this.tabLayout.newTab());
        // Tab clicks move the pager and page swipes select the matching tab, which keeps both on
        // the same position.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                UserInputsActivityGeneric.this.viewPager.setCurrentItem(tab.getPosition());
                UserInputsActivityGeneric.this.invalidateOptionsMenu();
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        this.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            public void onPageSelected(int position) {
                UserInputsActivityGeneric.this.tabLayout.selectTab(UserInputsActivityGeneric.this.tabLayout.getTabAt(position));
            }
        });

        int colorNormal = ContextCompat.getColor(this, R.color.HighEmphasis);
        this.tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        this.tabLayout.setSelectedTabIndicatorColor(color);
        this.tabLayout.setTabTextColors(colorNormal, color);
        // Labels start with a count of 0 until showLoadedContent formats the real counts into the
        // same keys.
        for (int i = 0; i < 2; i++) {
            this.tabLayout.getTabAt(i).setText(String.format(StringUtils.getString((String) this.tabTitle.get(i)), new Object[]{Integer.valueOf(0)}));
        }
        if (getIntent().getExtras() != null) {
            // getInt returns 0 when the key is absent, and tab 0 is already selected, so only
            // positive indexes need selecting; displayUserInputsBookmark passes 1.
            int selectedTab = getIntent().getExtras().getInt(ARG_SELECTED_TAB_INDEX);
            if (selectedTab > 0) {
                selectTabItem(selectedTab);
            }
        }
    }

    private void loadUserInputs() {
        // A requested reload interrupts the recorded thread and clears the flag. Because loading
        // and loadThread stay set, no new thread starts here until showLoadedContent resets them.
        if (this.reloadNeeded) {
            if (this.loadThread != null) {
                this.loadThread.interrupt();
            }
            this.reloadNeeded = false;
        }
        if (!this.loading && this.loadThread == null) {
            this.loading = true;
            this.loadThread = new Thread(this.loadTask);
            this.loadThread.start();
        }
    }

    @Override
    public int getDisplayMode(String type) {
        if (type == "all") {
            return AnnotationsSortersManager.getCurrentSort() == AnnotationsSortersManager.SortMethod.Content ? 2 : 1;
        }
        return 3;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent configChangedEvent) {
        // Reapplies the primary colour to the progress bar and tabs, then rebuilds the menu so the
        // filter tint follows the new colour.
        setupActionBar(true);
        int color = ConfigManager.getInstance().getConfigApp().getPrimaryColor();
        this.progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        this.tabLayout.setSelectedTabIndicatorColor(color);
        this.tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.HighEmphasis), color);
        invalidateOptionsMenu();
    }

    private void showFiltersSheet() {
        this.filtersSheet = (AnnotationsFiltersBottomSheet) getSupportFragmentManager().findFragmentByTag("AnnotationsFiltersBottomSheet");
        if (this.filtersSheet == null) {
            this.filtersSheet = AnnotationsFiltersBottomSheet.newInstance();
        }
        this.filtersSheet.show(getSupportFragmentManager(), "AnnotationsFiltersBottomSheet");
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShelfContentChangedEvent event) {
        // Asks for a load, which is skipped while a thread is still recorded.
        loadUserInputs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnnotationsNeedToUpdateEvent e) {
        // A reload request goes through loadUserInputs. Any other request only regroups the
        // already fetched userInputsByTab and refreshes the menu.
        if (e.needReloadAnnotations()) {
            this.reloadNeeded = true;
            loadUserInputs();
            return;
        }
        showLoadedContent();
        invalidateOptionsMenu();
    }

    /**
     * Passes the item together with the book version resolved in onCreate.
     */
    private void showNoteSheet(UserInputItem data) {
        this.noteSheet = (AnnotationsNoteBottomSheet) getSupportFragmentManager().findFragmentByTag("AnnotationsSortersBottomSheet");
        if (this.noteSheet == null) {
            this.noteSheet = AnnotationsNoteBottomSheet.newInstance(data, this.bookVersion);
        }
        this.noteSheet.show(getSupportFragmentManager(), "AnnotationsSortersBottomSheet");
    }

    private void openInReader(UserInputItem data) {
        // Items without content cannot be opened and show an access alert instead. When the reader
        // already has a book, the item goes back as the result rather than
        // opening a new reader.
        if (data.getContent() != null) {
            if (ReaderEngine.getInstance().getBook() != null) {
                Intent intent = new Intent();
                intent.putExtra(RESULT_OBJECT, data);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            UserInputsUtils.openBookWithUserInput(this, data);
            return;
        }
        GtAlertDialogs.alertAccessAnnotation(getSupportFragmentManager());
    }

    /**
     * Maps a pager position to its key in userInputsMap. Positions past 1 give null, but an
     * adapter item count of 2 never asks for them.
     */
    private String getTabType(int pos) {
        switch (pos) {
            case 0:
                return "all";
            case 1:
                return BookmarkManager.getInstance().getType();
            default:
                return null;
        }
    }

    private int countItems(String type) {
        // Works on a copy, so filtering and sorting leave userInputsByTab unchanged.
        // userInputsByTab must already hold an entry for this type.
        ArrayList<UserInputItem> items = new ArrayList((Collection) this.userInputsByTab.get(type));
        int iSize = items.size();
        // With no items, the target list in userInputsMap is cleared.
        if (iSize == 0) {
            ((ArrayList) this.userInputsMap.get(type)).clear();
            return 0;
        }
        if (type == "all") {
            AnnotationsFiltersManager.filter(items);
        }
        // Sorting must come before groupItems, which starts a header only when an item differs
        // from the one before it.
        AnnotationsSortersManager.sort(items);
        final ArrayList<UserInputItem> itemList = (ArrayList) this.userInputsMap.get(type);
        itemList.clear();
        groupItems(itemList, items, AnnotationsSortersManager.getCurrentSort(), type == "all");
        // Counts only real items, never the header rows. For example, three items on two pages
        // sorted by content give five rows but return 3.
        return items.size();
    }

    /**
     * Appends every input item to itemListOut in order and attaches its resolved page Content.
     * When createHeaders is set, it inserts a HEADER item each time the page id (content sort) or
     * the rounded date (any other sort) changes from the previous item. It links each item and its
     * header both ways. For example, pages A, A, B give: header, item, item, header, item.
     */
    private void groupItems(ArrayList<UserInputItem> itemListOut, ArrayList<UserInputItem> itemListIn, AnnotationsSortersManager.SortMethod sortMethod, boolean createHeaders) {
        // These start values make the first item open a header, unless its page id is empty or its
        // rounded date is 0.
        String lastPageId = "";
        Long lastDate = 0L;
        UserInputItem currentHeader = null;
        Iterator<UserInputItem> it = itemListIn.iterator();
        while (it.hasNext()) {
            UserInputItem item = it.next();
            Content content = null;
            if (this.book != null) {
                // The page is looked up first by the page part extracted from the item's id, and
                // then through getOriginalPageIdIfNeeded if that lookup fails.
                content = this.book.getPageWithId(UrlUtils.extractPageFromUrl(item.getPageId()));
            }
            if (this.book != null && content == null) {
                // Throws NullPointerException when there is no internal config.
                Objects.requireNonNull(ConfigManager.getInstance().getInternalConfig());
                String pageId = this.book.getOriginalPageIdIfNeeded(item.getPageId());
                if (pageId != null) {
                    content = this.book.getPageWithId(pageId);
                }
            }
            if (createHeaders) {
                if (sortMethod == AnnotationsSortersManager.SortMethod.Content) {
                    if (!lastPageId.equals(item.getPageId())) {
                        lastPageId = item.getPageId();
                        currentHeader = new UserInputItem(UserInputItem.Type.HEADER, "", "");
                        // The header uses the page title when the page resolved, and the item's
                        // own title otherwise.
                        currentHeader.setTitle(content != null ? content.getTitle() : item.getTitle());
                        itemListOut.add(currentHeader);
                    }
                } else if (!lastDate.equals(item.getLastUpdateRounded())) {
                    lastDate = item.getLastUpdateRounded();
                    currentHeader = new UserInputItem(UserInputItem.Type.HEADER, "", "");
                    // Date headers are formatted "MMM d, yyyy" in the app's current language and
                    // the device time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", new Locale(LocalizationManager.getInstance().getCurrentLanguage()));
                    sdf.setTimeZone(TimeZone.getDefault());
                    currentHeader.setTitle(sdf.format(item.getLastUpdateRounded()));
                    itemListOut.add(currentHeader);
                }
                item.setHeader(currentHeader);
                // currentHeader is still null when the first item matched the start values, so
                // that item gets no parent.
                if (currentHeader != null) {
                    currentHeader.addChild(item);
                }
            }
            // Sets the content even when it is null. openInReader later checks getContent to
            // choose between opening the item and showing the access alert.
            item.setContent(content);
            itemListOut.add(item);
        }
    }

    /**
     * The counting runs at once on the calling thread. Labels, visibility and the state reset are
     * posted, and after the reset a later loadUserInputs may start a new thread.
     */
    private void showLoadedContent() {
        final int countAll = countItems("all");
        final int countBookmark = countItems(BookmarkManager.getInstance().getType());
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UserInputsActivityGeneric.this.tabLayout.getTabAt(0).setText(String.format(StringUtils.getString((String) UserInputsActivityGeneric.this.tabTitle.get(0)), new Object[]{Integer.valueOf(countAll)}));
                UserInputsActivityGeneric.this.tabLayout.getTabAt(1).setText(String.format(StringUtils.getString((String) UserInputsActivityGeneric.this.tabTitle.get(1)), new Object[]{Integer.valueOf(countBookmark)}));
                // Posted only after both lists have been refilled, so subscribers see the finished
                // content.
                EventsManager.getEventBus().post(new AnnotationsChangeEvent());
                UserInputsActivityGeneric.this.progressBar.setVisibility(View.GONE);
                UserInputsActivityGeneric.this.viewPager.setVisibility(View.VISIBLE);
                UserInputsActivityGeneric.this.loading = false;
                UserInputsActivityGeneric.this.loadThread = null;
                UserInputsActivityGeneric.this.reloadNeeded = false;
            }
        });
    }

    /**
     * Each page is an AnnotationsListFragment for its tab type; the type string is the same key
     * that getUserInputs looks up.
     */
    private class UserInputsPagerAdapter extends FragmentStateAdapter {
        public UserInputsPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }

        public int getItemCount() {
            return 2;
        }

        public Fragment createFragment(int position) {
            return AnnotationsListFragment.newInstance(UserInputsActivityGeneric.this.getTabType(position), false);
        }
    }
}
