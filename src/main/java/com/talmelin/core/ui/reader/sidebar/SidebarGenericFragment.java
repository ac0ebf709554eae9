/*
 * Hosts the reader's sidebar: a header with the current book's cover, title and author, a back row
 * that asks the activity to close the sidebar, and a two-page ViewPager2 whose tabs show the table
 * of contents and the bookmark list. onCreateView inflates the layout and then runs setupViews,
 * which needs rootView already set. Most communication runs over the shared EventBus. This
 * fragment is registered from onAttach to onDetach and posts refresh and selection events that
 * TocFragment handles while it is started. The host activity must implement
 * OnSidebarFragmentInteractionListener, and onAttach enforces this.
 */
package com.talmelin.core.ui.reader.sidebar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.userinputs.BookmarkManager;
import com.talmelin.core.managers.userinputs.UserInputsManager;
import com.talmelin.core.models.book.v1.BookTocEntry;
import com.talmelin.core.models.book.v1.ContentLink;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.book.v2.Content;
import com.talmelin.core.ui.AskDialog;
import com.talmelin.core.ui.reader.sidebar.events.BookmarkToggleEvent;
import com.talmelin.core.ui.reader.sidebar.events.TocContentSelected;
import com.talmelin.core.ui.reader.sidebar.events.TocSelectContentEvent;
import com.talmelin.core.ui.reader.sidebar.events.TocSelectContentLinkEvent;
import com.talmelin.core.ui.reader.sidebar.events.TocUpdateContentEvent;
import com.talmelin.core.ui.userinputs.AnnotationUpdateEvent;
import com.talmelin.core.ui.userinputs.AnnotationsChangeEvent;
import com.talmelin.core.ui.userinputs.AnnotationsListFragment;
import com.talmelin.core.ui.userinputs.AnnotationsNeedToUpdateEvent;
import com.talmelin.core.ui.userinputs.AnnotationsSortersManager;
import com.talmelin.core.ui.userinputs.UserInputItem;
import com.talmelin.core.utils.ImageUtils;
import com.talmelin.core.utils.Metrics;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SidebarGenericFragment extends Fragment implements AnnotationsListFragment.UserInputsListInteractionListener {
    private ViewGroup rootView;
    private LinearLayout backButton;
    private TextView backTitleView;
    private ImageView homeButton;
    private ImageView coverView;
    private TextView titleView;
    private TextView authorView;
    private View headerView;
    private TocFragment tocFragment;
    private AnnotationsListFragment annotationsFragment;


    private ViewPager2 viewPager;
    /**
     * Host activity, set in onAttach and reset to null in onDetach, so the back button checks it
     * before calling.
     */
    private OnSidebarFragmentInteractionListener listener;

    /**
     * Callbacks the host activity must provide; of these, this class itself only calls
     * onCloseSidebar.
     */
    public interface OnSidebarFragmentInteractionListener {
        void onCloseSidebar();

        void onSidebarContentSelected(Content content);

        void onSidebarContentLinkSelected(ContentLink link, Content content);

        void onSidebarContentSelected(BookTocEntry content);
    }

    public SidebarGenericFragment() {
    }

    /**
     * Binds the views of the inflated layout, styles them and builds the tab pager; it reads
     * rootView, so it is only valid after the inflate in onCreateView.
     */
    private void setupViews() {
        final int primaryColor = ConfigManager.getInstance().getConfigApp().getPrimaryColor();
        final int color4 = ContextCompat.getColor(getActivity(), R.color.HighEmphasis);

        backButton = rootView.findViewById(R.id.sidebar_top_back_button);
        homeButton = rootView.findViewById(R.id.item_home);
        backTitleView = rootView.findViewById(R.id.item_back_title);
        backTitleView.setText(StringUtils.getString("GT_TOC_TITLE"));
        backTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) backTitleView.getLayoutParams();
        // Left margin of 16dp converted to pixels with the display density, e.g. 32px at density
        // 2.0.
        params.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getActivity().getResources().getDisplayMetrics()), 0, 0, 0);
        backTitleView.setLayoutParams(params);
        backButton.setVisibility(View.VISIBLE);
        homeButton.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        homeButton.setVisibility(View.VISIBLE);
        // The back arrow asks the host to close the sidebar, and does nothing once the fragment is
        // detached.
        homeButton.setOnClickListener((view) -> {
            if (null != listener) {
                listener.onCloseSidebar();
            }
        });
        headerView = rootView.findViewById(R.id.sidebar_header);
        // The header shows only when the configuration flag is on and the device is a tablet or
        // not in landscape. A phone in landscape hides it, and a phone in portrait with the flag
        // on shows it. onConfigurationChanged repeats the same rule.
        headerView.setVisibility(((Metrics.isTablet(getContext()) || !Metrics.isLandscape(getContext())) && isSidebarHeaderDisplayed()) ? View.VISIBLE : View.GONE);

        coverView = rootView.findViewById(R.id.sidebar_cover);
        // Glide loads the book's cover, fits it into the view and rounds its corners by 5dp
        // converted to pixels.
        Glide.with(getContext()).load(ContentManager.getInstance().getCover(getCurrentBook()))
                .transform(new FitCenter(), new RoundedCorners(ImageUtils.pxFromDp(getContext(), 5))).into(coverView);

        rootView.setBackgroundColor(Color.WHITE);
        titleView = rootView.findViewById(R.id.sidebar_title_view);
        titleView.setTextColor(color4);
        authorView = rootView.findViewById(R.id.sidebar_author_view);
        if (null != authorView)
            authorView.setTextColor(color4);
        // This layout's own list stays hidden, because the TOC list is drawn by TocFragment in its
        // own layout.
        rootView.findViewById(R.id.sidebar_recycler_view).setVisibility(View.GONE);

        // Both pages are created here and handed to the adapter, which returns these same
        // instances. Position 0 is the TOC and position 1 the bookmarks, and the tab titles below
        // rely on that order.
        tocFragment = TocFragment.newInstance();
        annotationsFragment = AnnotationsListFragment.newInstance(BookmarkManager.getInstance().getType(), true);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(tocFragment);
        fragments.add(annotationsFragment);

        // With this fragment as host, the pager's pages are managed by its child fragment manager.
        SidebarTabsAdapter tabsAdapter = new SidebarTabsAdapter(this, fragments);
        viewPager = rootView.findViewById(R.id.sidebar_viewPager);
        viewPager.setAdapter(tabsAdapter);
        TabLayout tabLayout = rootView.findViewById(R.id.sidebar_tabs);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // attach must come after setAdapter, because TabLayoutMediator throws if the ViewPager2
        // has no adapter yet. Position 0 gets the TOC title and any other position the bookmarks
        // title.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) ->
                tab.setText(LocalizationManager.getInstance().translateString(position == 0 ? "GT_TOC_TAB_TITLE" : "GT_USER_INPUTS_BOOKMARKS"))
        ).attach();
        tabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorBackground));
        tabLayout.setSelectedTabIndicatorColor(primaryColor);
        tabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.HighEmphasis), primaryColor);

        // This runs last because it writes into titleView and authorView. Its refresh event
        // reaches TocFragment only if that fragment is already started.
        updateWithcontent();
    }

    public Book getCurrentBook() {
        return ReaderEngine.getInstance().getBook();
    }

    public ViewGroup getLayout() {
        return rootView;
    }

    @Override
    public ArrayList<UserInputItem> getUserInputs(String search) {
        // Returns the bookmarks saved for the current book's project id, ordered by content.
        ArrayList<UserInputItem> bookmarks = UserInputsManager.getInstance().loadBookmarks(getCurrentBook().getProjectId());
        AnnotationsSortersManager.sort(bookmarks, AnnotationsSortersManager.SortMethod.Content);
        return bookmarks;
    }

    public boolean isSidebarHeaderDisplayed() {
        return ConfigManager.getInstance().getConfigApp().screens.reader.sidebar.display_header.getValue();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is paired with the unregister in onDetach, so bus events reach the
        // sidebar for as long as it is attached.
        EventsManager.getEventBus().register(this);

        if (!(context instanceof OnSidebarFragmentInteractionListener)) {
            throw new RuntimeException(context + " must implement OnSidebarFragmentInteractionListener");
        } else {
            listener = (OnSidebarFragmentInteractionListener) context;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // headerView stays null until setupViews runs, so a configuration change before view
        // creation is skipped.
        if (null != headerView) {
            headerView.setVisibility(((Metrics.isTablet(getContext()) || !Metrics.isLandscape(getContext())) && isSidebarHeaderDisplayed()) ? View.VISIBLE : View.GONE);
            // The tabs are redrawn after the header's visibility may have changed the space above
            // them.
            rootView.findViewById(R.id.sidebar_tabs).postInvalidate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.sidebar_generic_fragment, container, false);
        setupViews();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventsManager.getEventBus().unregister(this);
        listener = null;
    }

    /**
     * Re-broadcasts a bookmark toggle as an AnnotationsChangeEvent, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookmarkToggleEvent event) {
        EventsManager.getEventBus().post(new AnnotationsChangeEvent());
    }

    @Override
    public int getDisplayMode(String className) {
        return 7;
    }

    @Override
    public void onOpenInReader(final UserInputItem item) {
        EventsManager.getEventBus().post(new TocContentSelected(item.getContent()));
    }

    @Override
    public void onUserInputMenu(final UserInputItem item) {
        // Nothing happens unless the positive button is pressed. In that case it toggles the
        // bookmark of the item's page, then posts two update events about the change.
        AskDialog.confirmDelete(getContext(), (dialog, buttonIndex) -> {
            if (buttonIndex == DialogInterface.BUTTON_POSITIVE) {
                BookmarkManager.getInstance().toggleBookmark(item.getBookmark().getPageId());
                EventsManager.getEventBus().post(new AnnotationsNeedToUpdateEvent(true));
                EventsManager.getEventBus().post(new AnnotationUpdateEvent());
            }
        });
    }

    /**
     * Forwards the page key and target over the bus to TocFragment, which passes them to
     * tocManager.selectContent. The event is not delivered unless TocFragment is started.
     */
    public void selectContent(String externalKey, String target) {
        EventsManager.getEventBus().post(new TocSelectContentEvent(externalKey, target));
    }

    public void selectContentLink(String externalKey, ContentLink link) {
        EventsManager.getEventBus().post(new TocSelectContentLinkEvent(externalKey, link));
    }

    /**
     * Asks the TOC to reload the book through the bus, then fills the header text from the current
     * book.
     */
    public void updateWithcontent() {
        EventsManager.getEventBus().post(new TocUpdateContentEvent());
        titleView.setText(getCurrentBook().getHtmlTitle());
        authorView.setText(getCurrentBook().getAuthor());
    }
}
