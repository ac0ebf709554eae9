/*
 * Drives the reader's bottom navigation bar: a page slider, a page-number button, back and forward
 * buttons backed by an undo/redo history of visited positions, and shortcut icons. One shared
 * instance is bound to the activity's views by setReaderNavigation, which must run before any
 * method that touches those views, and it expects the engine's book to be loaded. Page events from
 * the web view reach updatePageInfo, which moves the slider, sets the label and records history.
 * In reflow mode they reach it directly; in scrolling mode they reach it after an asynchronous
 * page-break search. Back and forward clicks set undoRedoPending, so the navigation they start is
 * not recorded again as a new entry. helperState remembers whether the bar was hidden on purpose,
 * so updateHelpers reshows it only when it was not.
 */
package com.talmelin.core.ui.reader;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.talmelin.core.R;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.book.v2.Content;
import com.talmelin.core.ui.events.ContentScrollEvent;
import com.talmelin.core.ui.events.CurrentBreakPageEvent;
import com.talmelin.core.ui.events.PageChangedEvent;
import com.talmelin.core.ui.events.SubPageChangedEvent;
import com.talmelin.core.ui.reader.undoredo.UndoRedoManager;
import com.talmelin.core.ui.search.SearchPageResult;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.StringUtils;

public class NavigationHelpers
{
    /**
     * NotInitialized lasts until the bar is first shown or hidden; updateHelpers treats it like
     * Visible, so the first finished page shows the bar.
     */
    private enum HelperState { NotInitialized, Visible, Invisible }

    /**
     * Created on the first getInstance call and then kept, so its view references persist until
     * the next setReaderNavigation replaces them.
     */
    private static NavigationHelpers    instance;

    private ReaderActivity            activity;
    private IReaderNavigation         navigation;
    private View shadowView;
    private View                      bottomBar;
    private Slider pageSlider;
    private ImageView                 tocButton;
    private ImageView                 accessibilityButton;
    private ImageView                 speakButton;
    private ImageView                 inputsButton;
    private TextView previousButton;
    private TextView nextButton;
    private MaterialButton            pageNumberButton;
    private boolean                   helpersEnabled = true;
    private HelperState               helperState = HelperState.NotInitialized;

    /**
     * Holds visited positions; undo steps back to an earlier entry and redo steps forward again.
     */
    private final UndoRedoManager undoRedoManager = new UndoRedoManager();
    /**
     * True from a back or forward click until the next updatePageInfo, which clears it instead of
     * adding an entry.
     */
    private boolean undoRedoPending;
    /**
     * The last position passed to updatePageInfo; setReaderNavigation resets it to -1 and empty
     * strings.
     */
    private int currentPage;
    private int currentSubPage;
    private String currentPageBreak;
    private String currentPageId;

    public static NavigationHelpers getInstance() {
        if( instance == null )
            instance = new NavigationHelpers();

        return instance;
    }

    public void clearUndoRedo() {
        // Passes all=true, unlike the reset in setReaderNavigation which passes false, then
        // refreshes the buttons so their visibility follows the cleared history.
        undoRedoManager.clear( /*all=*/true);
        updateUndoRedoButtons();
    }

    public void disableHelpers( boolean immediate) {
        helpersEnabled = false;

        // With immediate false only the flag changes and the bar stays as it is.
        if( immediate ) {
            hideNavigationHelpers();
        }
    }

    public void enableHelpers() {
        helpersEnabled = true;
    }

    public int getBottomBarHeight() {
        // Adds 5 pixels to the bar's height, so a 120-pixel bar reports 125; it reports 0 while
        // hidden or before the bar was ever shown.
        return helperState == HelperState.Visible ? bottomBar.getHeight() + 5 : 0;
    }

    public int getTopBarHeight() {
        // Returns 0 until setReaderNavigation has stored the activity, or while the action bar is
        // hidden.
        return activity != null && activity.getSupportActionBar().isShowing()
            ? activity.getSupportActionBar().getHeight()
            : 0;
    }

    public void hideNavigationHelpers() {
        // Animates only a bar that is currently VISIBLE, so repeated calls do not restart the
        // slide.
        if( bottomBar != null && bottomBar.getVisibility() == View.VISIBLE ) {
            int height = bottomBar.getHeight();

            // The shadow disappears at once, then the bar slides down by its own height over 300
            // ms. It ends INVISIBLE rather than GONE, which keeps its layout space and is the
            // state showNavigationHelpers checks for.
            shadowView.setVisibility( View.INVISIBLE );
            bottomBar.animate()
                    .translationY(height)
                    .setDuration(300)
                    .withEndAction( () -> {
                        bottomBar.setVisibility( View.INVISIBLE );
                    })
                    .start();
        }

        // Set even when nothing was animated, so a later updateHelpers does not bring the bar
        // back.
        helperState = HelperState.Invisible;
    }

    public void markSpeak(boolean active) {
        // Active uses the configured primary color; inactive returns to the same medium-emphasis
        // tint set in setReaderNavigation.
        speakButton.setColorFilter( active ? ConfigManager.getInstance().getConfigApp().getPrimaryColor() : ContextCompat.getColor( activity, R.color.MediumEmphasis));
    }

    public void onContentScroll( ContentScrollEvent event ) {
        // Keeps the scroll offset in the history so back and forward can restore where the reader
        // was.
        undoRedoManager.updateScrollY( event.getScrollY());
    }

    public void onCurrentPageBreak( CurrentBreakPageEvent event ) {
        Log.d("OnPageFinishedThread", String.format("%s\tNavigationHelpers.onCurrentPageBreak %d %s", event.getPageId(), event.getSubPage(), event.getPageBreak() ));

        currentPageBreak = event.getPageBreak();

        // Reflow renditions keep the page break out of the history; only the label below changes.
        if( !event.getView().isReflowModeRendition() )
            undoRedoManager.updatePageBreak( event.getPageBreakId());

        setPageNumberText( currentPageBreak);
    }

    public void onPageChangeEvent( GtWebView view, PageChangedEvent event ) {
        Log.d("OnPageFinishedThread", event.getPageId() + "\tNavigationHelpers.onPageChangeEvent " + event.getPage() + "." + event.getSubPage() );
        // Events from a view that has not finished loading are dropped.
        if( view == null || !view.isLoaded() )
            return;

        if( view.isReflowModeRendition() ) {
            updatePageInfo( view, event.getPageId(), event.getPage(), event.getSubPage(), null );
            view.searchCurrentBreakPage( null );
        }
        else {       // WebView scrolling mode can have pagebreaks information
            // Shows "…" while the asynchronous search runs. Both callbacks pass subpage 0, and a
            // failure passes a null page break, so the history entry then falls back to page and
            // subpage.
            showPlaceholders();
            view.searchCurrentBreakPage( new GtWebView.SearchPageBreakListener() {
                @Override
                public void onFailed() {
                    updatePageInfo( view, event.getPageId(), event.getPage(), 0, null );
                }

                @Override
                public void onSuccess( String foundPageBreak ) {
                    updatePageInfo( view, event.getPageId(), event.getPage(), 0, foundPageBreak );
                }
            } );
        }
    }

    public void onPageFinished( GtWebView view ) {
        Log.d("OnPageFinishedThread", view.getPageId() + "\tNavigationHelpers.onPageFinished" );
        // Without a loaded book nothing is updated, not even the bar's visibility.
        if( ReaderEngine.getInstance().getBook() == null )
            return;

        // Only the view showing the engine's current page updates the page info; other views still
        // reach updateHelpers below.
        if( view.getPageId().equals( ReaderEngine.getInstance().getCurrentPageId() )) {
            // The page index is the spine position of the view's page id. indexOf returns -1 for
            // an id not in the spine, which would display as page "0".
            if( view.isReflowModeRendition() )
             updatePageInfo(view,
                     view.getPageId(),
                     ReaderEngine.getInstance().getBook().getSpineIds().indexOf( view.getPageId()),
                     view.getSubPageIndex(),
                     null );
            else
                showPlaceholders();

            view.searchCurrentBreakPage( null );
        }

        updateHelpers( view);
    }

    public void onSubPageChangedEvent( GtWebView view, SubPageChangedEvent event ) {
        Log.d("OnPageFinishedThread", view.getPageId() + "\tNavigationHelpers.onSubPageChangedEvent" );
        // The event item must be a Content; its id, not the view's page id, identifies the page.
        String contentId = ((Content) event.getItem()).getId();

        if( view.isReflowModeRendition() )
            updatePageInfo( view,
                    contentId,
                    event.getPage(),
                    event.getSubPage(),
                    null );
        else
            showPlaceholders();

        view.searchCurrentBreakPage( null );
    }

    /**
     * Needs the engine's book loaded, because the spine size is read below and the slider
     * listeners index into the spine.
     */
    public void setReaderNavigation( ReaderActivity readerActivity, IReaderNavigation navigation )
    {
        this.activity = readerActivity;
        this.navigation = navigation;
        this.shadowView = readerActivity.findViewById( R.id.bottombar_shadow_view );
        this.bottomBar = readerActivity.findViewById( R.id.bottombar_layout );
        this.pageSlider = bottomBar.findViewById( R.id.pagesSlider );
        this.pageNumberButton = bottomBar.findViewById( R.id.pageNumber );
        this.previousButton = bottomBar.findViewById( R.id.previous );
        this.nextButton = bottomBar.findViewById( R.id.next );
        this.tocButton = bottomBar.findViewById( R.id.bottombar_toc );
        this.accessibilityButton = bottomBar.findViewById( R.id.bottombar_accessibility );
        this.speakButton = bottomBar.findViewById( R.id.bottombar_speak );
        this.inputsButton = bottomBar.findViewById( R.id.bottombar_inputs );

        pageSlider.addOnSliderTouchListener( new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch( Slider slider ) {

            }

            @Override
            public void onStopTrackingTouch( Slider slider ) {
                activity.setChangePageInitiator( ReaderActivity.ChangePageInitiator.SLIDER );
                // The slider value is a spine index, so a value of 3.0 opens the fourth spine
                // entry; the SLIDER initiator is set first so the activity knows the source of the
                // move.
                navigation.goToPage( new ReaderEngine.PagePosition( ReaderEngine.getInstance().getBook().getSpineIds().get( (int) slider.getValue() )));
            }
        });

        // The label defaults to index plus one. With the new TOC, books with break pages show
        // their first physical page title or nothing, and other books show the digital page
        // number. With the old TOC, a non-blank logical page number wins. For index 4 with no
        // numbering data the label reads as the localized page word, then "5: " and the title.
        pageSlider.setLabelFormatter( value -> {
            int i = (int) value;
            String pageTitle;

            String pageNumber = Integer.toString(i + 1);
            String contentId = ReaderEngine.getInstance().getBook().getSpineIds().get(i);

            if( ReaderEngine.getInstance().getBook().hasNewToc()) {
                Book.NumPageValues numValues = ReaderEngine.getInstance().getBook().getNumPageByPageId( contentId );
                if( numValues != null ) {
                    if( ReaderEngine.getInstance().getBook().hasBreakPages())
                        pageNumber = numValues.physicalPageNumbers.size() > 0 ? numValues.physicalPageNumbers.get(0).title : "";
                    else
                        pageNumber = numValues.digitalPageNumber;
                }
            }
            else {
                Content content = ReaderEngine.getInstance().getBook().getPageWithId( contentId );
                if (content != null && !StringUtils.isBlank(content.getLogicalPageNumber()) )
                    pageNumber = content.getLogicalPageNumber();
            }

            pageTitle =  ReaderEngine.getInstance().getBook().getPageTitle( contentId );
            // Titles over 30 characters are cut, so a 45-character title shows its first 30
            // characters followed by "...".
            if( pageTitle.length() > 30 )
                pageTitle = pageTitle.substring( 0, 30 ) + "...";

            // An empty page number leaves only the title, with no page prefix.
            return !pageNumber.isEmpty()
                ?  String.format("%s %s: %s", LocalizationManager.getInstance().translateString("GT_CONTENT_TYPE_PAGE"), pageNumber, pageTitle)
                : pageTitle;
        });

        pageNumberButton.setOnClickListener( view -> {
            PageNumberDialog dialog = new PageNumberDialog();
            // A chosen result navigates with the GOTO initiator through goToSearchResult.
            dialog.setListener( searchResult -> {
                goToSearchResult( searchResult );
            } );
            dialog.show( activity.getSupportFragmentManager(), "PageNumberDialog" );
        });

        previousButton.setOnClickListener( view -> {
            // The flag is set and the target item read before undo() moves the history, so the
            // item is the position to open, and the resulting page change is not pushed as a new
            // entry.
            if( undoRedoManager.canUndo()) {
                undoRedoPending = true;
                UndoRedoManager.Item item = undoRedoManager.getUndoValue();
                undoRedoManager.undo();
                activity.setChangePageInitiator( ReaderActivity.ChangePageInitiator.UNDOREDO );
                goToUndoRedoItem( item );
            }
        });

        nextButton.setOnClickListener( view -> {
            // Mirrors the back button, reading the redo target before redo() advances.
            if( undoRedoManager.canRedo()) {
                undoRedoPending = true;
                UndoRedoManager.Item item = undoRedoManager.getRedoValue();
                undoRedoManager.redo();
                activity.setChangePageInitiator( ReaderActivity.ChangePageInitiator.UNDOREDO );
                goToUndoRedoItem( item );
            }
        });

        tocButton.setOnClickListener(view -> activity.toggleTOC());
        accessibilityButton.setOnClickListener(view -> activity.toggleAccessibilityPopup());
        speakButton.setOnClickListener(view -> activity.actionSpeak() );
        inputsButton.setOnClickListener(view -> activity.actionInputs() );

        // All shortcut icons start in the medium-emphasis tint; markSpeak later recolors only the
        // speak icon.
        int iconColor = ContextCompat.getColor( activity, R.color.MediumEmphasis );
        tocButton.setColorFilter( iconColor );
        accessibilityButton.setColorFilter( iconColor );
        speakButton.setColorFilter( iconColor );
        inputsButton.setColorFilter( iconColor );

        // Hides the speak button when the reader's TTS feature is off in the app config.
        updateTtsButton();

        int configColor = ConfigManager.getInstance().getConfigApp().getPrimaryColor();
        ColorStateList colorStateList = ColorUtils.getColorStateList( activity, configColor);
        pageSlider.setThumbTintList( colorStateList );
        // The inactive track uses the primary color at 40% alpha, while the thumb and active track
        // use it fully.
        pageSlider.setTrackInactiveTintList( ColorUtils.getColorStateList( activity, ColorUtils.applyAlpha( configColor, 0.4f ) ));
        pageSlider.setTrackActiveTintList( colorStateList );
        pageNumberButton.setTextColor( configColor );
        pageNumberButton.setStrokeColor( ColorUtils.getColorStateList( activity, ContextCompat.getColor(activity, R.color.LowEmphasis) ));
        // Relative drawable index 0 is the start drawable and 2 the end drawable. Each is mutated
        // before tinting so the tint stays on this button's drawable.
        previousButton.getCompoundDrawablesRelative()[0].mutate().setTint( configColor );
        previousButton.setTextColor( configColor );
        nextButton.getCompoundDrawablesRelative()[2].mutate().setTint( configColor );
        nextButton.setTextColor( configColor );

        // A slider range needs from below to; with a single spine entry the range would collapse
        // to 0..0, so the slider is hidden instead. For 10 entries the range is 0 to 9 in steps of
        // 1.
        if( ReaderEngine.getInstance().getBook().getSpineIds().size() > 1 ) {
            pageSlider.setValueFrom( 0 );
            pageSlider.setValueTo( ReaderEngine.getInstance().getBook().getSpineIds().size() - 1 );
            pageSlider.setStepSize( 1 );
            pageSlider.setValue( 0 );
            pageSlider.setTickVisible( false );
        }
        else {
            pageSlider.setVisibility( View.INVISIBLE );    // hidden, but used to occupy a space
        }

        // GONE removes the accessibility button's space, unlike the INVISIBLE slider above.
        accessibilityButton.setVisibility( ReaderEngine.getInstance().isAccessibilityEnabled()
            ? View.VISIBLE
            : View.GONE
        );

        // prepare undo/redo
        undoRedoManager.clear( /*all=*/false );
        // These sentinels mean that nothing has been recorded until the first page event reaches
        // updatePageInfo.
        currentPage = -1;
        currentSubPage = -1;
        currentPageBreak = "";
        currentPageId = "";
        setPageNumberText("");
        updateUndoRedoButtons();
    }

    public void showNavigationHelpers( GtWebView view, boolean animated ) {
        // Only an INVISIBLE bar is animated back; the state below is still set in every case.
        if( bottomBar != null && bottomBar.getVisibility() == View.INVISIBLE )  {
            bottomBar.setVisibility( View.VISIBLE );

            // With animated false the duration is 0, so the bar jumps back, and the shadow returns
            // when the animation ends.
            bottomBar.animate()
                .translationY( 0 )
                .setDuration( animated ? 300 : 0 )
                .withEndAction( () -> shadowView.setVisibility( View.VISIBLE ) )
                .start();
        }

        helperState = HelperState.Visible;
    }

    public void updateHelpers( GtWebView view ) {
        // Both NotInitialized and Visible lead to showing the bar.
        if( helperState != HelperState.Invisible )
            showNavigationHelpers( view, true );
    }

    public void updateTtsButton() {
        speakButton.setVisibility( ConfigManager.getInstance().getConfigApp().screens.reader.features.tts.getValue()
            ? View.VISIBLE
            : View.GONE
        );
    }

    private void updateUndoRedoButtons() {
        if( undoRedoManager.canUndo() ) {
            // When displayPreviousNextPageNumber is set, the button shows the stored page label of
            // its target entry; otherwise its text is empty.
            previousButton.setText( ConfigManager.getInstance().getInternalConfig().displayPreviousNextPageNumber
                ? undoRedoManager.getUndoValue().text
                : ""
            );
            previousButton.setVisibility( View.VISIBLE );
        }
        else
            previousButton.setVisibility( View.GONE );

        if( undoRedoManager.canRedo() ) {
            nextButton.setText( ConfigManager.getInstance().getInternalConfig().displayPreviousNextPageNumber
                ? undoRedoManager.getRedoValue().text
                : ""
            );
            nextButton.setVisibility( View.VISIBLE );
        }
        else
            nextButton.setVisibility( View.GONE );
    }

    // =========================================================================
    //                              PRIVATE
    // =========================================================================

    private void showPlaceholders() {
        // "…" marks the page label and neighbour labels as pending until the page-break search
        // answers.
        pageNumberButton.setText("…");

        if( undoRedoManager.canUndo() ) {
            previousButton.setText( ConfigManager.getInstance().getInternalConfig().displayPreviousNextPageNumber ? "…" : "" );
            previousButton.setVisibility( View.VISIBLE );
        }
        else
            previousButton.setVisibility( View.GONE );

        if( undoRedoManager.canRedo() ) {
            nextButton.setText( ConfigManager.getInstance().getInternalConfig().displayPreviousNextPageNumber ? "…" : "" );
            nextButton.setVisibility( View.VISIBLE );
        }
        else
            nextButton.setVisibility( View.GONE );
    }

    /**
     * Does nothing without a loaded book. In scrolling mode it records the view's scroll offset;
     * in reflow mode scrollY stays null and the subpage locates the position instead.
     */
    private void updatePageInfo( GtWebView view, String pageId, int page, int subpage, String pagebreak ) {
        if( ReaderEngine.getInstance().getBook() == null )
            return;

        Integer scrollY = null;
        if( view != null ) {
            if( !view.isReflowModeRendition() )
                scrollY = view.getScrollY();
        }

        Log.d("updateInfos", String.format("%s\tNavigationHelpers.updateInfos pageId:\n\tpage:%d, subpage:%d, pagebreak:%s, scrollY:%d", pageId, page, subpage, pagebreak, scrollY ));

        // Defaults to page plus one, so page 0 shows "1". With the new TOC and break pages it
        // becomes empty, and onCurrentPageBreak supplies the page-break label.
        String displayPageNumber = Integer.toString(page + 1);

        if( ReaderEngine.getInstance().getBook().hasNewToc()) {
            Book.NumPageValues pagenumbers = ReaderEngine.getInstance().getBook().getNumPageByPageId( pageId );
            if( pagenumbers != null )
                displayPageNumber = ReaderEngine.getInstance().getBook().hasBreakPages() ? "" : pagenumbers.digitalPageNumber;
        }
        else {
            Content content = ReaderEngine.getInstance().getBook().getPageWithId( pageId );
            if (content != null && !StringUtils.isBlank(content.getLogicalPageNumber()))
                displayPageNumber = content.getLogicalPageNumber();
        }

        Log.d("OnPageFinishedThread", "\tpageNumber:" + displayPageNumber + "\n\tfromUndoRedo:" + undoRedoPending);

        currentPage = page;
        currentSubPage = subpage;
        currentPageBreak = pagebreak;
        currentPageId = pageId;

        // The slider follows the page index, which matches the spine index range set up in
        // setReaderNavigation.
        pageSlider.setValue( page );
        setPageNumberText( displayPageNumber );

        // A pending back or forward move is consumed here, so arriving at a history entry does not
        // add it again.
        if( undoRedoPending )
            undoRedoPending = false;
        else
            undoRedoManager.addValue( currentPageId, currentPage, currentSubPage, currentPageBreak, displayPageNumber, scrollY );

        // Refreshed after any history change so the back and forward buttons match canUndo and
        // canRedo.
        updateUndoRedoButtons();
    }

    private void setPageNumberText( String text ) {
        pageNumberButton.setText( text );
    }

    private void goToSearchResult( SearchPageResult result ) {
        // Marks the move as GOTO before asking the navigation to open the result's position.
        activity.setChangePageInitiator( ReaderActivity.ChangePageInitiator.GOTO );
        navigation.goToPage( result.toPagePosition());
    }

    private void goToUndoRedoItem( UndoRedoManager.Item item ) {
        Log.d("PAGEBREAK","goToPage " + item.pageId + " " + item.subpage + " " + item.pagebreak + " scroll=" + item.scrollY );

        ReaderEngine.PagePosition pagePosition;
        // An entry with a page break opens its spine page and lets the break pick the subpage;
        // otherwise the stored subpage is used. item.page must be a valid spine index.
        if( !StringUtils.isBlank( item.pagebreak ) ) {
            pagePosition = new ReaderEngine.PagePosition(      // the page break selects the right subpage
                ReaderEngine.getInstance().getBook().getSpineIds().get( item.page ));
            pagePosition.setBreakPage( item.pagebreak );
        }
        else {
            pagePosition = new ReaderEngine.PagePosition( ReaderEngine.getInstance().getBook().getSpineIds().get( item.page ), item.subpage );
        }

        // Restores the recorded scroll offset, which only scrolling-mode entries carry.
        if( item.scrollY != null )
            pagePosition.setProgression( item.scrollY );

        navigation.goToPage( pagePosition );
    }

    public void addExerciseDone( String subscriptionId ) {} // no-op
}
