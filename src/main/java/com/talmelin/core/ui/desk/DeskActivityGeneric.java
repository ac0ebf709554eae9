package com.talmelin.core.ui.desk;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigAppScreens;
import com.talmelin.core.config.v4.app.ConfigAppTopBarMenuItem;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.databinding.DeskActivityBinding;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.ConnectivityEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.events.app.ScreenEvent;
import com.talmelin.core.events.app.TermsAndConditionsEvent;
import com.talmelin.core.events.download.DownloadEndEvent;
import com.talmelin.core.events.installation.InstallationEndEvent;
import com.talmelin.core.events.shelf.FilterChangedEvent;
import com.talmelin.core.events.shelf.NewLicenseSoonToExpireEvent;
import com.talmelin.core.events.shelf.RefreshDeskEvent;
import com.talmelin.core.events.shelf.ShelfContentChangedEvent;
import com.talmelin.core.events.shelf.StoreContentChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.CookiesManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.DownloadManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.FontManager;
import com.talmelin.core.managers.LicenseManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.managers.TermsAndConditionsManager;
import com.talmelin.core.managers.UserPreferencesManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.store.ShelfManager;
import com.talmelin.core.managers.store.StoreManager;
import com.talmelin.core.managers.userfeedback.InAppUserFeedbackManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.ui.GtAlertDialogs;
import com.talmelin.core.ui.ShelfBaseActivity;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.ui.contentupdate.AppUpdateAvailableDialog;
import com.talmelin.core.ui.contentupdate.UpdatesActivityGeneric;
import com.talmelin.core.ui.desk.events.DeskItemNotificationEvent;
import com.talmelin.core.ui.desk.items.DeskBaseFragment;
import com.talmelin.core.ui.desk.items.DeskItemsManager;
import com.talmelin.core.ui.desk.items.IDeskItem;
import com.talmelin.core.ui.desk.items.IDeskItemUI;
import com.talmelin.core.ui.userinputs.OnUserInputsInteractionListener;
import com.talmelin.core.ui.userinputs.UserInputsUtils;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.DateUtils;
import com.talmelin.core.utils.MenuUtils;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that handles shelf UI.
 *
 * @see DeskBaseFragment
 * @see DeskItemsManager
 */
public class DeskActivityGeneric extends ShelfBaseActivity implements OnUserInputsInteractionListener
{
    public static final String TAG = "DeskActivityGeneric";
    private static DeskActivityGeneric instance;
    private final HashMap fragments = new HashMap();
    private final HashMap itemsByMenuId = new HashMap();
    private String currentFragmentKey;
    private AppUpdateAvailableDialog updateDialog; // App update available
    // Toolbar & Menu
    private ConfigAppScreens configScreens;
    private TextView actionBarTitleView;
    // Search
    private SearchView searchView;
    private TextView searchViewNoResult;
    private ListView searchContentList;
    private ExecutorService executor;
    private boolean refreshing;
    private boolean pendingInitialLoad;
    private BottomNavigationView bottomNavigation;
    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            return DeskItemsManager.getInstance().getItemById(getCurrentFragmentKey()).onQueryTextChange(newText);
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return DeskItemsManager.getInstance().getItemById(getCurrentFragmentKey()).onQueryTextSubmit(DeskActivityGeneric.this, query);
        }
    };
    /**
     * Delegates the close to the current desk item; the value it returns decides whether
     * SearchView keeps its default close behaviour.
     */
    private final SearchView.OnCloseListener closeListener = () -> DeskItemsManager.getInstance().getItemById(getCurrentFragmentKey()).onCloseSearch();
    private DeskActivityBinding binding;

    /**
     * Start loading the desk content.
     */
    private void loadDeskContent() {
        // Marks the desk as refreshing and posts the InProgress event before any loading starts,
        // so listeners see the start before any result callback can end it.
        beginRefresh();
        // Load licenses
        LicenseManager.getInstance().loadLicenses();
        // Prioritize cookies set
        if (ConfigManager.getInstance().getConfigApp().hasExternalAssetPaths()) {
            CookiesManager.getInstance().start();
        }

        // Load contents from shelf
        executor.execute(() -> {
            Log.d("SHELF", "executorService.execute...");
            ShelfManager.getInstance().getContents(new ContentsRefreshCallback(this));
        });

        // Synchronization
        SynchronizationManager.getInstance().synchronizeAll();
        UserPreferencesManager.getUserPreferences(new UserPreferencesManager.UserPrefsCallback() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Holds the most recent instance that got past the login check in onCreate; it is never
     * cleared here, so it may point to a destroyed activity.
     */
    public static DeskActivityGeneric getCurrentActivity() {
        return instance;
    }

    private void beginRefresh() {
        refreshing = true;
        postRefreshStarted();
    }

    /**
     * Method to call when refresh is done, without checking for app updates.
     */
    private void endRefresh() {
        refreshing = false;
        finishRefresh();
    }

    /**
     * Display dialog to the user which suggests to update the book list
     */
    private void showUpdateDialogIfNeeded() {
        refreshing = false;
        finishRefresh();
        if (ContentManager.getInstance().hasBookUpdatesAvailable() && updateDialog == null) {
            AppUpdateAvailableDialog dialog = updateDialog = new AppUpdateAvailableDialog();
            // The dialog cannot be cancelled, so it only goes away through its two buttons, and
            // those reset updateDialog.
            dialog.setCancelable(false);
            dialog.setListener(new AppUpdateAvailableDialog.IAppUpdateAvailableListener() {
                @Override
                public void onCheckUpdate() {
                    onClickUpdatesCheck(null);
                }

                @Override
                public void onUpdateLater() {
                    onClickUpdatesLater(null);
                }
            });
            dialog.show(getFragmentManager(), "AppUpdateAvailableDialog");
        }
    }

    private void setupToolbar() {
        // configuration
        configScreens = ConfigManager.getInstance().getConfigApp().screens;

        // Set a Toolbar to replace the ActionBar.
        setSupportActionBar(findViewById(R.id.desk_toolbar));
        setupActionBar(false);
        // Setup the toolbar's title
        int color = ContextCompat.getColor(this, R.color.HighEmphasis);
        actionBarTitleView = findViewById(R.id.title);
        actionBarTitleView.setTextColor(color);
        actionBarTitleView.setTypeface(FontManager.getInstance().getTypeFace(getBaseContext(), ConfigManager.getInstance().getConfigApp().theme.getTheme().fontSemiBold.getValue()));
        // The desk title takes its size from the reader top bar configuration, not from a desk
        // entry.
        actionBarTitleView.setTextSize(getConfigApp().screens.reader.topbar.title.size.intValue());
    }

    private void tintSearchViews() {
        int topBarForegroundColor = topBarForegroundColor();
        int topBarItemHintColor = topBarItemHintColor();

        // Set search text view coloring
        TextView searchEditText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(topBarForegroundColor);
        searchEditText.setHintTextColor(topBarItemHintColor);

        // search button color
        ImageView searchButton = searchView.findViewById(R.id.search_button);
        ColorUtils.imageViewColorFilter(searchButton, topBarForegroundColor);

        // search close color
        ImageView searchCloseButton = getSearchView().findViewById(R.id.search_close_btn);
        ColorUtils.imageViewColorFilter(searchCloseButton, topBarForegroundColor);
    }

    private void setupActionBarAndFragments() {
        setupToolbar();
        // The toolbar is set up first; fragments must be created before setupBottomNavigation
        // selects one.
        createFragments();
    }

    /**
     * Should be called when the refresh process starts.
     */
    private void postRefreshStarted() {
        // Send refresh event
        EventsManager.getEventBus().post(new RefreshDeskEvent(RefreshDeskEvent.State.InProgress));
    }

    /**
     * Must be called when the refresh process is finished.
     */
    private void finishRefresh() {
        // Set last synchronisation date
        IDatabaseUserPreferences userPreferencesManager = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        userPreferencesManager.saveLastSyncDate(UsersManager.getInstance().getUserId(), new Date());
        updateLastSyncDate();

        EventsManager.getEventBus().post(new RefreshDeskEvent(RefreshDeskEvent.State.Ended));
    }

    /**
     * When offline, the Ended event is posted right away so refresh indicators stop, and the
     * no-connection alert retries this same method when used.
     */
    private void onRefreshRequested() {
        if (ConnectivityService.isConnected()) {
            loadDeskContent();
        } else {
            EventsManager.getEventBus().post(new RefreshDeskEvent(RefreshDeskEvent.State.Ended));
            GtAlertDialogs.alertNoConnection(getSupportFragmentManager(), v -> onRefreshRequested());
        }
    }

    private void updateNotificationBadges() {
        Log.d("NOTIF", "updateNotifications");
        if (bottomNavigation == null) {
            return;
        }
        for (IDeskItem item : DeskItemsManager.getInstance().getEnabledItems()) {
            // Badges are keyed by item.getId().hashCode(), the same value used as the menu item id
            // in setupBottomNavigation.
            BadgeDrawable badge = bottomNavigation.getBadge(item.getId().hashCode());
            // getBadge gives null for an item that has no badge made in setupBottomNavigation;
            // such items are skipped.
            if (badge != null) {
                badge.setVisible(item.hasNotification());
            }
        }
    }

    public static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public String getCurrentFragmentKey() {
        return currentFragmentKey;
    }

    public ListView getSearchContentList() {
        return searchContentList;
    }

    protected void setSearchContentList(ListView searchContentList) {
        this.searchContentList = searchContentList;
    }

    public SearchView getSearchView() {
        return searchView;
    }

    protected void setSearchView(SearchView searchView) {
        this.searchView = searchView;
    }

    public TextView getSearchViewNoResult() {
        return searchViewNoResult;
    }

    protected void setSearchViewNoResult(TextView searchViewNoResult) {
        this.searchViewNoResult = searchViewNoResult;
    }

    /**
     * Method to handle update dialog "Check for update" button
     */
    public void onClickUpdatesCheck(View view) {
        // Dismiss dialog
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }

        startActivity(new Intent(this, UpdatesActivityGeneric.class));
    }

    /**
     * Method to handle update dialog "Update later" button
     */
    public void onClickUpdatesLater(View view) {
        // Dismiss dialog
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    /**
     * Called when the activity is starting.
     * This is where most initialization should go: calling setContentView(int) to inflate the activity's UI, using findViewById(int) to programmatically interact with widgets in the UI, calling managedQuery(android.net.Uri, String[], String, String[], String) to retrieve cursors for data being displayed, etc.
     * You can call finish() from within this function, in which case onDestroy() will be immediately called without any of the rest of the activity lifecycle (onStart(), onResume(), onPause(), etc) executing.
     * <em>Derived classes must call through to the super class's implementation of this method. If they do not, an exception will be thrown.</em>
     *
     * @param savedInstanceState
     * @see #onStart
     * @see #onSaveInstanceState
     * @see #onRestoreInstanceState
     * @see #onPostCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before inflating the layout when the app must restart; the onStart check does
        // the same.
        if (needRestartApp()) {
            return;
        }

        binding = DeskActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Check user logged in
        if (UsersManager.getInstance().getUserToken() == null) {
            return;
        }

        instance = this;

        String selectedScreen = null;
        if (savedInstanceState != null) {
            // Activity has been restored
            // Restore selected screen
            selectedScreen = savedInstanceState.getString("selectedScreen");
        }

        setupActionBarAndFragments();
        // Called after the fragments exist, because selecting the screen looks its fragment up in
        // the fragments map.
        setupBottomNavigation(selectedScreen);

        // Now that we have the fragments, update their notification
        for (IDeskItem item : DeskItemsManager.getInstance().getEnabledItems()) {
            onEventNotification(new DeskItemNotificationEvent(item));
        }

        // Don't refresh yet
        refreshing = false;

        // On a first launch, synchronization starts on its own thread and the full shelf load is
        // left to onStart through pendingInitialLoad.
        if (savedInstanceState == null) {
            // Start a new synchronization
            // If app was just opened
            new Thread(() -> SynchronizationManager.getInstance().synchronizeAll()).start();
            pendingInitialLoad = true;
        } else {
            // Hide fragments
            for (Map.Entry<String, Object> fragment : ((Map<String, Object>) fragments).entrySet()) {
                if (!fragment.getKey().equals(currentFragmentKey)) {
                    hideFragment(((Fragment) fragments.get(fragment.getKey())));
                }
            }
        }
    }

    /**
     * Initialize the contents of the activity's standard options menu.
     * Implement it in your subclasses.
     * This is only called once, the first time the options menu is displayed. To update the menu every time it is displayed, see onPrepareOptionsMenu(Menu).
     * <p/>
     * The default implementation populates the menu with standard system menu items. These are placed in the CATEGORY_SYSTEM group so that they will be correctly ordered with application-defined menu items. Deriving classes should always call through to the base implementation.
     * <p/>
     * You can safely hold on to menu (and any items created from it), making modifications to it as desired, until the next time onCreateOptionsMenu(android.view.Menu) is called.
     * <p/>
     * When you add items to the menu, you can implement the Activity's onOptionsItemSelected(android.view.MenuItem) method to handle them there.
     *
     * @param menu
     * @return Return true for the menu to be displayed; if you return false it will not be shown.
     * @see #onPrepareOptionsMenu
     * @see #onOptionsItemSelected
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.shelf_menu, menu);
        // Needs currentFragmentKey to be set, so this depends on setupBottomNavigation having run
        // in onCreate.
        createMenuFromConfig(menu, DeskItemsManager.getInstance().getItemById(currentFragmentKey).getTopBar().getMenu());

        // Search for searchview
        MenuItem menuItemSearch = getMenuItemById("action_search");
        if (menuItemSearch != null) {
            // Clear search view menu item
            menuItemSearch.setActionView(new SearchView(this));

            // Configure search view
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            this.searchView = ((SearchView) menuItemSearch.getActionView());
            this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            this.searchView.setIconifiedByDefault(true);
            // Set systems callbacks
            this.searchView.setOnQueryTextListener(queryTextListener);
            this.searchView.setOnCloseListener(closeListener);
            // Lets the expanded search field take the whole toolbar width instead of the default
            // maximum.
            this.searchView.setMaxWidth(Integer.MAX_VALUE);

            tintSearchViews();

            // Set currently set search query if there's one
            IDeskItem item = DeskItemsManager.getInstance().getItemById(getCurrentFragmentKey());
            String searchQuery = item.getSearchText();
            this.searchView.setQueryHint(item.getSearchHint());

            // If search query is set
            if (!StringUtils.isBlank(searchQuery)) {
                // Show text field and query in order to display it
                this.searchView.setIconified(false);
                // Submitting the restored query reruns the current item's search after the menu is
                // rebuilt, for example after a screen switch.
                this.searchView.setQuery(searchQuery, true);
            }
        }

        MenuItem menuItemProfile = getMenuItemById("action_user_profile");
        if (menuItemProfile != null) {
            menuItemProfile.setVisible(ConfigManager.getInstance().getConfigApp().screens.userProfile.isEnabled());
        }

        MenuItem menuItemLogout = getMenuItemById("action_logout");
        if (menuItemLogout != null) {
            menuItemLogout.setVisible(ConfigManager.getInstance().getConfigApp().screens.login.isEnabled());
        }

        return true;
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     * This can happen either because the activity is finishing (someone called finish() on it, or because the system is temporarily destroying this instance of the activity to save space.)
     * You can distinguish between these two scenarios  with the isFinishing() method.
     * <em>Note: do not count on this method being called as a place for saving data!</em>
     * For example, if an activity is editing data in a content provider, those edits should be committed in either onPause() or onSaveInstanceState(Bundle), not here.
     * This method is usually implemented to free resources like threads that are associated with an activity, so that a destroyed activity does not leave such things around while the rest of its application is still running.
     * <em>Derived classes must call through to the super class's implementation of this method. If they do not, an exception will be thrown.</em>
     *
     * @see #onPause
     * @see #onStop
     * @see #finish
     * @see #isFinishing
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The executor is made in onStart and could be missing if onCreate returned early; onStart
        // reuses it while it is not shut down.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }

    /**
     * Event received when a book has been downloaded.
     * It displays a toast telling the user that the download is finished.
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEndEvent event) {
        // This assumes the downloaded book is still known to ContentManager; a null book would
        // make the title lookup fail.
        Book book = ContentManager.getInstance().getBook(event.getId());

        // Display a toast to specify download has been finished here because we have :
        // - book title (as it was downloaded)
        Toast.makeText(this, LocalizationManager.getInstance().translateString("GT_CONTENT_DOWNLOAD_FINISHED_TITLE") + "\n" +
                String.format(LocalizationManager.getInstance().translateString("GT_CONTENT_DOWNLOAD_FINISHED_MSG"), book.getTitle()), Toast.LENGTH_LONG).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingStoreEvent(StoreManager.ShelfStoreAutoLoadingEvent event) {
        Log.d("License", "Autoloading");
        LicenseManager.getInstance().loadLicenses();
        StoreManager.getInstance().getContents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotification(DeskItemNotificationEvent event) {
        updateBadge(event.getId());
    }

    /**
     * This hook is called whenever an item in your options menu is selected.
     * The default implementation simply returns false to have the normal processing happen (calling the item's Runnable or sending a message to its Handler as appropriate)
     *
     * @param item
     * @return Return false to allow normal menu processing to proceed, true to consume it here.
     * @see #onCreateOptionsMenu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Looks up the configured top bar entry for the tapped menu id; the current fragment is
        // tried first, and the item only goes to the base class when the fragment returns false.
        ConfigAppTopBarMenuItem configMenu = mMenuIds.get(id);

        return (((IDeskItemUI) fragments.get(currentFragmentKey)).onOptionsItemSelected(configMenu, item) || super.onOptionsItemSelected(item));
    }

    /**
     * Called as part of the activity lifecycle when an activity is going into **the background**, but has not (yet) been killed.
     * The counterpart to onResume().
     * <em>Derived classes must call through to the super class's implementation of this method. If they do not, an exception will be thrown.</em>
     * **When activity B is launched in front of activity A, this callback will be invoked on A. **
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    /**
     * Prepare the Screen's standard options menu to be displayed.  This is called right before the menu is shown, every time it is shown.  You can use this method to efficiently enable/disable items or otherwise dynamically modify the contents.
     * <p/>
     * The default implementation updates the system menu items based on the current special conditions of the activity.
     *
     * @param menu
     * @return You must return true for the menu to be displayed; if you return false it will not be shown.
     * @see #onCreateOptionsMenu
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Update app content update menu item
        MenuItem itemContentUpdate = mMenuItemById.get("action_updates");
        if (itemContentUpdate != null) {
            int nbUpdatesAvailables = ContentManager.getInstance().getBookUpdatesAvailableCount();
            // The localized string must hold a single integer format spec for the count of
            // available updates.
            String title = String.format(LocalizationManager.getInstance().translateString("GT_MENU_ITEM_CONTENT_UPDATES"), nbUpdatesAvailables);
            itemContentUpdate.setTitle(title);
        }

        MenuUtils.setMenuItemsColor(this, menu);
        return true;
    }

    /**
     * Called after onRestoreInstanceState(Bundle), onRestart(), or onPause(), for your activity to start interacting with the user.
     * <em>Derived classes must call through to the super class's implementation of this method. If they do not, an exception will be thrown.</em>
     *
     * @see #onRestoreInstanceState
     * @see #onRestart
     * @see #onPostResume
     * @see #onPause
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // Verify licenses states
        LicenseManager.getInstance().checkLicenses();

        // Prioritize cookies set
        if (ConfigManager.getInstance().getConfigApp().hasExternalAssetPaths()) {
            CookiesManager.getInstance().start();
        }

        // Check if update dialog is displayed & replace reference
        updateDialog = (AppUpdateAvailableDialog) getFragmentManager().findFragmentByTag("AppUpdateAvailableDialog");

        // Display terms & conditions if necessary
        TermsAndConditionsManager.getInstance().displayValidationDialogIfNecessary(this);

        if (ReaderEngine.getInstance().getBook() != null) {
            // Launch the in-app review if one is needed
            InAppUserFeedbackManager.needReview(this, false, needReview -> {
                if (needReview) {
                    InAppUserFeedbackManager.launchReview(this, false);
                }
            });
        }

        Log.d(TAG, "onResume");
    }

    /**
     * Called to retrieve per-instance state from an activity before being killed so that the state can be restored in onCreate(Bundle) or onRestoreInstanceState(Bundle) (the Bundle populated by this method will be passed to both).
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save selected screen
        outState.putString("selectedScreen", currentFragmentKey);
        super.onSaveInstanceState(outState);
    }

    /**
     * Called when the activity is becoming visible to the user.
     * <em>Derived classes must call through to the super class's implementation of this method. If they do not, an exception will be thrown.</em>
     * When the activity is already visible, onRestart() is invoked instead
     *
     * @see #onCreate
     * @see #onStop
     * @see #onResume
     */
    @Override
    public void onStart() {
        Log.d(TAG, "onStart");

        super.onStart();

        if (needRestartApp()) {
            return;
        }

        updateLastSyncDate();

        // Get last licenses available for books if any
        LicenseManager.getInstance().loadLastLicenses();

        // One single-thread executor, made on the first start; loadDeskContent queues on it, so a refresh
        // never overlaps the initial load.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }

        // The refresh is started before the background work so the result callback can end it.
        beginRefresh();

        // Start loading the shelf's contents
        executor.execute(() -> {
            Log.d("SHELF", "executorService.execute...");
            ShelfManager shelfManager = ShelfManager.getInstance();
            shelfManager.getLastContents();

            // Load contents in background if never done, otherwise refresh
            if (pendingInitialLoad) {
                shelfManager.getContents(new ContentsLoadCallback(this));
                // This is written on the executor thread, so it may still read true if onStart
                // runs again before this line is reached.
                pendingInitialLoad = false;
            } else {
                onContentsResult(true, true);
            }
        });

        // With no token the desk items are not started, but onStop still stops every enabled item.
        if (UsersManager.getInstance().getUserToken() == null) {
            Objects.requireNonNull(ConfigManager.getInstance().getInternalConfig());
            displayUserTokenExpiredMessage();
        } else {
            // Start desk items
            for (IDeskItem item : DeskItemsManager.getInstance().getEnabledItems()) {
                item.start();
            }
        }
    }

    /**
     * Called when you are no longer visible to the user.
     * You will next receive either onRestart(), onDestroy(), or nothing, depending on later user activity.
     * <em>Derived classes must call through to the super class's implementation of this method. If they do not, an exception will be thrown.</em>
     *
     * @see #onRestart
     * @see #onResume
     * @see #onSaveInstanceState
     * @see #onDestroy
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        for (IDeskItem item : DeskItemsManager.getInstance().getEnabledItems()) {
            item.stop();
        }

        if (!StringUtils.isBlank(currentFragmentKey)) {
            DeskBaseFragment currentFragment = (DeskBaseFragment) fragments.get(currentFragmentKey);
            currentFragment.onUnselected();
        }
    }

    @Override
    public void onUserInputsBookmarkClick(String bookId, String title) {
        if (bookId == null) {
            // This fixed menu id equals the hashCode of one desk item id, so it picks that item's
            // tab; it must be changed along with that id.
            bottomNavigation.setSelectedItemId(-992177421);
        } else {
            UserInputsUtils.displayUserInputsBookmark(this, bookId, title, null);
        }
    }

    @Override
    public void onUserInputsHighlightClick(String bookId, String title) {
        if (bookId == null) {
            bottomNavigation.setSelectedItemId(-992177421);
        } else {
            UserInputsUtils.displayUserInputsHighlight(this, bookId, title, null);
        }
    }

    @Override
    public void onUserInputsNoteClick(String bookId, String title) {
        if (bookId == null) {
            bottomNavigation.setSelectedItemId(-992177421);
        } else {
            UserInputsUtils.displayUserInputsNote(this, bookId, title, null);
        }
    }

    @Override
    public void setActionBarTitle(String name) {
        if (actionBarTitleView != null) {
            actionBarTitleView.setText(name);
        }
    }

    public void setOverflowButtonColor(final int color) {
        final String overflowDescription = getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        final ViewTreeObserver.OnGlobalLayoutListener viewTreeObserverListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ArrayList<View> outViews = new ArrayList<View>();
                // The overflow button is found through its content description, so this only works
                // while that text matches the appcompat overflow string.
                decorView.findViewsWithText(outViews, overflowDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                if (outViews.isEmpty()) {
                    return;
                }
                AppCompatImageView overflow = (AppCompatImageView) outViews.get(0);
                overflow.setColorFilter(color);
                // The listener takes itself off after the first success; until the button exists
                // it keeps running on every layout pass.
                removeOnGlobalLayoutListener(decorView, this);
            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(viewTreeObserverListener);
    }

    /**
     * Enables the desk screen according to the configuration.
     */
    @Override
    public void setUI() {
        isEnabled = ConfigManager.getInstance().getConfigApp().screens.desk.isEnabled();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectivityEvent event) {
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {
        setTitle(StringUtils.getString(currentFragmentKey));
        setActionBarTitle(StringUtils.getString(currentFragmentKey));
        Menu currentMenu = bottomNavigation.getMenu();
        for (int i = 0; i < currentMenu.size(); i++) {
            MenuItem item = currentMenu.getItem(i);
            // Assumes each bottom menu id is in itemsByMenuId, which holds because the menu is
            // built from the same loop that fills the map.
            item.setTitle(((IDeskItem) itemsByMenuId.get(item.getItemId())).getTitle());
        }
        invalidateOptionsMenu();
        {
            IDeskItem item = DeskItemsManager.getInstance().getItemById(getCurrentFragmentKey());
            if (searchView != null) {
                searchView.setQueryHint(item.getSearchHint());
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigChangedEvent event) {
        setUI();
        // This creates fragments again but does not rebuild the bottom navigation; entries for
        // found tags replace the old ones, and new ids get new fragments.
        setupActionBarAndFragments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TermsAndConditionsEvent event) {
        if (TermsAndConditionsManager.getInstance().hasNewTermsAndConditionsToValidate()) {
            // The terms dialog is only shown while this window has focus; otherwise it waits for
            // the displayValidationDialogIfNecessary call in onResume.
            if (this.hasWindowFocus()) {
                // Activity is in the foreground
                TermsAndConditionsManager.getInstance().displayValidationDialog(this);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShelfContentChangedEvent event) {
        updateNotificationBadges();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StoreContentChangedEvent event) {
        updateNotificationBadges();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewLicenseSoonToExpireEvent event) {
        // Display dialog to warn the user a book is about to expire.
        Toast.makeText(this, LocalizationManager.getInstance().translateString("GT_CONTENT_LICENSE_SOON_TO_EXPIRE_MESSAGE"), Toast.LENGTH_LONG).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDeskEvent event) {
        // Only the Started state triggers a refresh; this activity itself posts InProgress and
        // Ended, and those are ignored here so there is no loop.
        if (event.getState() != RefreshDeskEvent.State.Started) {
            return;
        }
        onRefreshRequested();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InstallationEndEvent event) {
        updateBadge("GT_DESK_ITEM_LIBRARY");
    }

    public void updateLastSyncDate() {
        // Each shelf (library, store) has its own copy of the label, hidden or shown.
        for (Object fragment : fragments.values()) {
            View fragmentView = ((Fragment) fragment).getView();
            if (fragmentView != null) {
                updateLastSyncDate((TextView) fragmentView.findViewById(R.id.lastSyncDate));
            }
        }
    }

    private void updateLastSyncDate(TextView lastSyncDateTxt) {
        IDatabaseUserPreferences userPreferencesManager = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
        String userId = UsersManager.getInstance().getUserId();
        Date lastSyncDate = userPreferencesManager.loadLastSyncDate(userId);

        if (lastSyncDateTxt != null) {
            if (lastSyncDate == null) {
                lastSyncDateTxt.setText("");
            } else {
                Calendar now = Calendar.getInstance();
                Calendar yesterday = Calendar.getInstance();
                // Example: a sync at 23:10 yesterday, read today, fails the same-day check with
                // now and passes the check with yesterday, so the yesterday string is used.
                yesterday.add(Calendar.DAY_OF_YEAR, -1);

                if (DateUtils.isSameDay(lastSyncDate, now.getTime())) {
                    // Nous sommes aujourd'hui
                    lastSyncDateTxt.setText(String.format(LocalizationManager.getInstance().translateString("GT_SHELF_LAST_SYNC_DATE_TODAY"), DateUtils.shortTime(lastSyncDate)));
                } else if (DateUtils.isSameDay(lastSyncDate, yesterday.getTime())) {
                    // Nous sommes hier
                    lastSyncDateTxt.setText(String.format(LocalizationManager.getInstance().translateString("GT_SHELF_LAST_SYNC_DATE_YESTERDAY"), DateUtils.shortTime(lastSyncDate)));
                } else {
                    // The older format takes the date first and then the time, in that order.
                    lastSyncDateTxt.setText(String.format(LocalizationManager.getInstance().translateString("GT_SHELF_LAST_SYNC_DATE_OLDER"), DateUtils.shortDate(lastSyncDate), DateUtils.shortTime(lastSyncDate)));
                }
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterChangedEvent event) {
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScreenEvent event) {
    }

    /**
     * Setup bottom navigation view from {@link com.talmelin.core.ui.desk.items.DeskItemsManager} items.
     *
     * @param defaultSelection Selection restored from the saved state, or null to use the default one
     */
    private void setupBottomNavigation(String defaultSelection) {
        int primaryColor = ConfigManager.getInstance().getConfigApp().getPrimaryColor();
        int[] iWhichColors = new int[]
                {
                        ContextCompat.getColor(this, R.color.Inactive),
                        primaryColor
                };
        int[][] iWhichStates = new int[][]
                {
                        new int[]{-android.R.attr.state_checked},  // uncheck
                        new int[]{android.R.attr.state_checked},  // check
                };
        ColorStateList stateList = new ColorStateList(iWhichStates, iWhichColors);

        bottomNavigation = findViewById(R.id.desk_bottom_navigation);

        // Customize text and icon colors
        bottomNavigation.setItemTextColor(stateList);
        bottomNavigation.setItemIconTintList(stateList);
        bottomNavigation.setItemRippleColor(ColorStateList.valueOf(primaryColor));

        // Get list of enabled items, this will build the default UI
        ArrayList<IDeskItem> enabledItems = DeskItemsManager.getInstance().getEnabledItems();

        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            // Deselect previous item
            deselectItem(currentFragmentKey);

            // Select new item
            currentFragmentKey = ((IDeskItem) itemsByMenuId.get(item.getItemId())).getId();
            selectItem(currentFragmentKey);
            return true;
        });

        // The restored selection wins over the stored default. If the key is not an enabled item,
        // the selected id has no menu entry.
        currentFragmentKey = defaultSelection != null
                ? defaultSelection
                : DeskItemsManager.getInstance().getDefaultSelection(false);

        // Populate buttons
        Menu menu = bottomNavigation.getMenu();

        itemsByMenuId.clear();
        for (IDeskItem item : enabledItems) {
            // Add menu item
            int hashcode = item.getId().hashCode();
            MenuItem menuItem = menu.add(Menu.NONE, hashcode, Menu.NONE, item.getTitle());
            menuItem.setIcon(item.getIcon());

            // Populate internal structures
            itemsByMenuId.put(hashcode, item);
            // Save notification badge
            BadgeDrawable badge = bottomNavigation.getOrCreateBadge(hashcode);
            badge.setVisible(item.hasNotification());
        }

        // Setting the selected id calls the listener above, which shows the chosen fragment; the
        // listener has to be set before this line.
        bottomNavigation.setSelectedItemId(currentFragmentKey.hashCode());
    }

    /**
     * Handles the result of a shelf contents load.
     */
    final void onContentsResult(boolean running, boolean fromTimer) {
        if (fromTimer) {
            // Only the load started from onStart resumes pending downloads; a manual refresh does
            // not.
            DownloadManager.getInstance().launchCurrentDownloads();
        }

        if (running) {
            LicenseManager.getInstance().checkLicenses();
            EventsManager.getInstance().publishShelfContentUpdateEvent();
            runOnUiThread(this::showUpdateDialogIfNeeded);
        } else {
            runOnUiThread(this::endRefresh);
        }
    }

    /**
     * Updates the notification badge of the given item.
     */
    private void updateBadge(String fragment) {
        if (bottomNavigation == null) {
            return;
        }
        IDeskItem item = DeskItemsManager.getInstance().getItemById(fragment);
        BadgeDrawable badge = bottomNavigation.getBadge(item.getId().hashCode());
        if (badge != null) {
            badge.setVisible(item.hasNotification());
        }
    }

    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingStoreEvent(StoreManager.ShelfStoreLoadingEvent event) {
        switch (event.getState()) {
            case LOADING:
                beginRefresh();
                break;

            case LOADING_SUCCESS:
                showUpdateDialogIfNeeded();
                break;

            case LOADING_ERROR:
                endRefresh();
                break;

            default:
                break;
        }
    }

    private void createFragments() {
        // Initialize each item fragment if needed
        FragmentManager fm = getSupportFragmentManager();
        for (IDeskItem item : DeskItemsManager.getInstance().getEnabledItems()) {
            // If fragment is here
            if (fm.findFragmentByTag(item.getId()) != null) {
                // Save it for use
                fragments.put(item.getId(), fm.findFragmentByTag(item.getId()));
            } else {
                // We have to create fragment
                // This will be done just at first load, then getFragmentByTag will be used
                fragments.put(item.getId(), item.createUi());
            }
        }
    }

    /**
     * Select an item and display it.
     *
     * @param id
     */
    private void selectItem(String id) {
        DeskBaseFragment fragment = (DeskBaseFragment) fragments.get(id);

        // Save the current selection
        DeskItemsManager.getInstance().saveDefaultSelection(id);
        fragment.onSelected();
        showFragment(fragment, id);

        updateBadge(id);
        setTitle(StringUtils.getString(id));
        setActionBarTitle(StringUtils.getString(id));

        invalidateOptionsMenu();

        Toolbar toolbar = findViewById(R.id.desk_toolbar);
        // The top bar shadow depends on the fragment: 4dp when it asks for one, otherwise none.
        toolbar.setElevation(fragment.displayTopBarShadow() ? Utils.dpToPx(this, 4) : 0);
    }

    /**
     * Unselect an item and hide its Ui.
     *
     * @param id
     */
    private void deselectItem(String id) {
        DeskBaseFragment previousFragment = (DeskBaseFragment) fragments.get(id);

        if (previousFragment != null) {
            previousFragment.onUnselected();
            updateBadge(id);
            hideFragment(previousFragment);
        }
    }

    private void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // Hide it
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(fragment);
        transaction.commit();
    }

    private void showFragment(Fragment fragment, String fragmentName) {
        if (fragment == null) {
            return;
        }
        // Show
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!fragment.isAdded()) {
            // A fragment made by createUi is added under its item id as the tag, which is what
            // lets createFragments find it again after the activity is recreated.
            transaction.add(R.id.content, fragment, fragmentName);
        }
        transaction.show(fragment);
        // Add to backstack
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
