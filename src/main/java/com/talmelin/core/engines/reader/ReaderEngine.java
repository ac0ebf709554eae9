/*
 * Keeps one shared reader state: it loads a book through ContentManager, tracks the current page
 * and its title, and turns a page id into HTML for the web view. openBook and openAssignment run
 * loadBook2 and then setCurrentPageId. setCurrentPageId stores the last-open date and page, starts
 * a content-infos sync and sends analytics. init must run before loadPage and
 * shouldOverrideUrlLoading, because it registers the content modifiers and URL managers they look
 * up. loadPage reads the page file, passes it through every post-loading modifier, then through
 * one modifier chosen from the book's format and rendition. onPageFinished notifies listeners by
 * priority, high first.
 */
package com.talmelin.core.engines.reader;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.util.Log;
import android.webkit.WebView;

import com.talmelin.core.analytics.AnalyticsEngineManager;
import com.talmelin.core.analytics.events.AnalyticsEventCloseBook;
import com.talmelin.core.analytics.events.AnalyticsEventClosePage;
import com.talmelin.core.analytics.events.AnalyticsEventOpenPage;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.engines.reader.contentmodifiers.ContentModifierContext;
import com.talmelin.core.engines.reader.contentmodifiers.DefaultContentModifier;
import com.talmelin.core.engines.reader.contentmodifiers.EpubFixedLayoutContentModifier;
import com.talmelin.core.engines.reader.contentmodifiers.EpubReflowContentModifier;
import com.talmelin.core.engines.reader.contentmodifiers.GtContentModifier;
import com.talmelin.core.engines.reader.contentmodifiers.IContentModifier;
import com.talmelin.core.engines.reader.contentmodifiers.PdfHtmlContentConverter;
import com.talmelin.core.engines.reader.listeners.OnPageFinishedListener;
import com.talmelin.core.engines.reader.postloadingmodifiers.IPostLoadingContentModifier;
import com.talmelin.core.engines.reader.url_managers.UrlManager;
import com.talmelin.core.engines.reader.url_managers.UrlManagerDocs;
import com.talmelin.core.engines.reader.url_managers.UrlManagerExternalLink;
import com.talmelin.core.engines.reader.url_managers.UrlManagerFile;
import com.talmelin.core.engines.reader.url_managers.UrlManagerMailTo;
import com.talmelin.core.engines.reader.url_managers.UrlManagerTel;
import com.talmelin.core.managers.ConfigBookManager;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.CookiesManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.ReaderActionModeManager;
import com.talmelin.core.managers.SynchronizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.userinputs.UserInputsManager;
import com.talmelin.core.models.book.v2.Assignment;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.models.userinputs.UserInput;
import com.talmelin.core.ui.reader.GtWebView;
import com.talmelin.core.ui.reader.accessibility.AccessibilityBottomSheet;
import com.talmelin.core.utils.FileUtils;
import com.talmelin.core.utils.HtmlUtils;
import com.talmelin.core.utils.Metrics;
import com.talmelin.core.utils.StringUtils;
import com.talmelin.core.utils.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

/**
 * Reached through getInstance by the rest of the reader; setCurrentPageId also calls
 * getInstance().getRendition(), so it reads the shared instance even when called on another one.
 */
public class ReaderEngine {
    // Instance
    private static ReaderEngine instance = null;
    /**
     * shouldOverrideUrlLoading asks these managers in list order, and the first one that claims a
     * URL ends the search, so the order added in init decides which manager wins.
     */
    private final ArrayList<UrlManager> urlManagers;
    private Book book;
    private Assignment assignment;
    private String currentPageId;
    private String currentPageTitle;
    /**
     * Set by loadBook2 to the book's first page with sub-page 0; openBook uses it when forced to
     * start at the beginning or when no last page is stored.
     */
    private PagePosition firstPage;
    /**
     * The position chosen when the book was opened; setCurrentPageId does not update it as the
     * reader moves between pages.
     */
    private PagePosition lastOpenPage;
    private int webViewWidth;
    private int webViewHeight;
    /**
     * init fills this map under the keys default, gt, epub_reflow, epub_fixedlayout and pdf_html,
     * and loadPage looks modifiers up by those same keys.
     */
    private final HashMap<String, IContentModifier> contentModifiers;

    // Attributs
    private int level;
    /**
     * Keyed by plugin name, so adding a second modifier under the same name replaces the first;
     * HashMap gives no ordering, so the order in which loadPage chains them is not defined.
     */
    private final HashMap<String, IPostLoadingContentModifier> postLoadingContentModifiers;
    /**
     * Maps each OnPageFinishedPriority to a HashSet of listeners; addOnPageFinishedListener
     * creates a set the first time a priority is used.
     */
    private final HashMap onPageFinishedListeners;
    /**
     * Reset to null whenever a book is loaded or the level changes.
     */
    private ArrayList cachedContents;
    private boolean overrideUrlLoading;

    /**
     * The level starts at 5 and URL interception starts enabled; the managers and modifiers stay
     * empty until init is called.
     */
    public ReaderEngine() {
        this.level = 5;
        this.onPageFinishedListeners = new HashMap<OnPageFinishedPriority, HashSet<OnPageFinishedListener>>();
        this.urlManagers = new ArrayList<UrlManager>();
        this.contentModifiers = new HashMap<String, IContentModifier>();
        this.postLoadingContentModifiers = new HashMap<String, IPostLoadingContentModifier>();
        this.cachedContents = null;
        this.overrideUrlLoading = true;
    }

    /**
     * Absolute targets starting with http (https too) are returned as they are; any other target
     * is joined to the book folder, e.g. OEBPS/ch1.xhtml under /data/books/b1 gives
     * /data/books/b1/OEBPS/ch1.xhtml. Requires an open book.
     */
    private String getPageUrl(String pageId) {
        String pageTarget = this.book.getPageTarget(pageId);

        if (!pageTarget.startsWith("http"))
            pageTarget = getBookPath() + "/" + pageTarget;

        return pageTarget;
    }

    /**
     * Returns true only when a book with at least one content entry was loaded. The cached
     * contents and the current assignment are cleared first, so openAssignment has to set its
     * assignment after this call. Any exception clears book and returns false.
     */
    private boolean loadBook2(String bookPath) {
        this.cachedContents = null;
        this.assignment = null;
        try {
            // A prefix of http also matches https, so both kinds of remote address go to
            // loadDistantBook.
            if (bookPath.startsWith("http")) {
                book = ContentManager.getInstance().loadDistantBook(bookPath);
            } else {
                book = ContentManager.getInstance().loadBook(bookPath);
            }
            if (book != null) {
                // The sync and the per-book config load run only after a book object was obtained.
                SynchronizationManager.getInstance().synchronizeAll();
                if (ConfigManager.getInstance().useConfigBook())
                    ConfigBookManager.getInstance().loadConfig(bookPath);
                // An empty content list returns false before the orientation and firstPage are
                // set.
                if (this.book.getContents().size() == 0)
                    return false;
                // The orientation comes from the per-book config: portrait, landscape or both map
                // to the book orientations. An unknown string leaves the book's orientation
                // unchanged, and a null value means ALL.
                if (ConfigBookManager.getInstance().getOrientation() != null) {
                    switch (ConfigBookManager.getInstance().getOrientation()) {
                        case "portrait":
                            book.setOrientation(Book.BookOrientation.PORTRAIT);
                            break;
                        case "landscape":
                            book.setOrientation(Book.BookOrientation.LANDSCAPE);
                            break;
                        case "both":
                            book.setOrientation(Book.BookOrientation.ALL);
                            break;
                    }
                } else {
                    book.setOrientation(Book.BookOrientation.ALL);
                }
                firstPage = new PagePosition(this.book.getFirstPage(), 0);
            }
        } catch (Exception e) {
            book = null;
        }
        return book != null;
    }

    /**
     * Creates the instance on first use and returns that same instance on later calls.
     */
    public static ReaderEngine getInstance() {
        if (instance == null)
            instance = new ReaderEngine();
        return instance;
    }

    /**
     * A listener added twice under one priority is kept once by the HashSet. Added under two
     * priorities, it sits in both sets and is called once for each.
     */
    public void addOnPageFinishedListener(OnPageFinishedListener onPageFinishedListener, OnPageFinishedPriority priority) {
        HashSet<OnPageFinishedListener> listeners = (HashSet<OnPageFinishedListener>) onPageFinishedListeners.get(priority);
        if (listeners == null) {
            listeners = new HashSet<OnPageFinishedListener>();
            onPageFinishedListeners.put(priority, listeners);
        }
        listeners.add(onPageFinishedListener);
    }

    public void addPostLoadingContentModifier(String plugin, IPostLoadingContentModifier contentModifier) {
        postLoadingContentModifiers.put(plugin, contentModifier);
    }

    public void bookUpdated(Context context) {
    }

    /**
     * The close-book event is sent before book is cleared, because getProjectId reads book. The
     * current page id, title and positions are kept.
     */
    public void closeBook() {
        if (book == null) {
            return;
        }
        AnalyticsEngineManager.getInstance().onCloseBook(new AnalyticsEventCloseBook(getProjectId()));
        book = null;
    }

    public void enableOverrideUrlLoading(boolean enable) {
        this.overrideUrlLoading = enable;
    }

    public String getBaseUrl(String id) {
        String baseUrl = "file://" + new File(getPageUrl(id));
        Log.d("ReaderEngine", "Base URL : " + baseUrl);
        return baseUrl;
    }

    public Book getBook() {
        return book;
    }

    /**
     * The assignment whose module is open, or null when a plain book is open.
     */
    public Assignment getAssignment() {
        return assignment;
    }

    public String getContentId() {
        return ((book != null) ?
                book.getId()
                : null);
    }

    /**
     * Returns the fixed layout name once a book is open; requireNonNull throws when the internal
     * config is missing.
     */
    public String getContentLayout() {
        if (book == null)
            return null;
        Objects.requireNonNull(ConfigManager.getInstance().getInternalConfig());
        return "reader_content_layout";
    }

    public HashMap<String, IContentModifier> getContentModifiers() {
        return contentModifiers;
    }

    public Spanned getCurrentHtmlPageTitle() {
        return HtmlUtils.fromHtml(currentPageTitle);
    }

    public String getCurrentPageId() {
        return currentPageId;
    }

    public String getCurrentPageTitle() {
        return currentPageTitle;
    }

    public PagePosition getFirstPage() {
        return firstPage;
    }

    public PagePosition getLastOpenPage() {
        return lastOpenPage;
    }

    /**
     * Returns an empty string rather than null when no book is open.
     */
    public String getModuleVersion() {
        return (book != null) ? book.getVersion() : "";
    }

    /**
     * Pages are placed side by side, so the spread width is pageWidth times nbPages. When the
     * spread is relatively narrower than the screen, half of the extra width at the page's scale
     * becomes left padding. Example: pages of 600x800 with nbPages 2 give 1200x800, a ratio of
     * 1.5. A usable screen of 1080x600 has a ratio of 1.8, so the padding is (800*1080/600 -
     * 1200)/2 = 120.
     */
    protected int getPagePaddingLeft(Context context, float pageWidth, float pageHeight, int nbPages) {

        // The usable height leaves out the status bar and the soft buttons bar, so the ratio
        // matches the area the page is really shown in.
        float screenHeight = Metrics.get(context).heightPixels - Metrics.getStatusBarHeight(context) - Metrics.getSoftButtonsBarHeight(context);
        float screenWidth = Metrics.get(context).widthPixels;

        float newWidth = (pageWidth * nbPages);
        float newHeight = pageHeight;
        float pageRatio = newWidth / newHeight;
        float screenRatio = screenWidth / screenHeight;
        int paddingLeft = 0;

        if (pageRatio < screenRatio) {
            paddingLeft = (int) ((((newHeight * screenWidth) / screenHeight) - newWidth) / 2);
        }
        Log.d("ReaderEngine", "page " + pageWidth + "x" + pageHeight + ", screen =" + screenWidth + "x" + screenHeight + ", " + paddingLeft);
        return paddingLeft;
    }

    /**
     * This mirrors getPagePaddingLeft: top padding is added only when the spread is relatively
     * wider than the screen. Example: a single 1200x800 page has a ratio of 1.5. On a 1080x900
     * usable screen the ratio is 1.2, so the padding is (1200*900/1080 - 800)/2 = 100.
     */
    protected int getPagePaddingTop(Context context, float pageWidth, float pageHeight, int nbPages) {

        float screenHeight = Metrics.get(context).heightPixels - Metrics.getStatusBarHeight(context) - Metrics.getSoftButtonsBarHeight(context);
        float screenWidth = Metrics.get(context).widthPixels;

        float newWidth = (pageWidth * nbPages);
        float newHeight = pageHeight;
        float pageRatio = newWidth / newHeight;
        float screenRatio = screenWidth / screenHeight;
        int paddingTop = 0;

        if (pageRatio > screenRatio) {
            paddingTop = (int) ((((newWidth * screenHeight) / screenWidth) - newHeight) / 2);
        }
        Log.d("ReaderEngine", "page " + pageWidth + "x" + pageHeight + ", screen =" + screenWidth + "x" + screenHeight + ", " + paddingTop);
        return paddingTop;
    }

    public HashMap<String, IPostLoadingContentModifier> getPostLoadingContentModifiers() {
        return postLoadingContentModifiers;
    }

    public String getProjectId() {
        return (book != null) ? book.getProjectId() : null;
    }

    /**
     * Returns NORMAL when no book is open. The user's stored rendition is used only for reflow
     * books with reading mode switched on; if nothing is stored, or in any other case, the book's
     * own rendition is used.
     */
    public Book.BookRendition getRendition() {
        Book.BookRendition rendition = Book.BookRendition.NORMAL;
        if (book != null) {
            if (book.getRendition() == Book.BookRendition.REFLOW) {
                if (ConfigManager.getInstance().getInternalConfig().activateReadingMode) {
                    // The user-preferences store is fetched by its category name and cast to its
                    // interface.
                    IDatabaseUserPreferences userPreferencesDatabase = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory("UserPreferences");
                    rendition = userPreferencesDatabase.loadReaderRendition(UsersManager.getInstance().getUserId());
                    if (rendition == null)
                        rendition = book.getRendition();
                } else
                    rendition = book.getRendition();
            } else
                rendition = book.getRendition();
        }
        Log.d("READING_MODE", "getRendition: " + rendition);
        return rendition;
    }

    /**
     * In project mode a book is shared by its project id, otherwise by its own id; with no open
     * book the result is an empty string.
     */
    public String getSharingId() {
        return (book != null) ?
                ContentManager.getInstance().isProjectMode() ?
                        book.getProjectId()
                        : book.getId()
                : "";
    }

    public ArrayList<UrlManager> getUrlManagers() {
        return urlManagers;
    }

    /**
     * False when no book is open, for PDF_HTML books, or when the accessibility feature flag of
     * the reader is off.
     */
    public boolean hasAltTextAccessibility() {
        if (this.book == null)
            return false;
        return (this.book.getFormat() != Book.BookFormat.PDF_HTML) && ConfigManager.getInstance().getConfigApp().screens.reader.features.accessibility.getValue();
    }

    /**
     * Uses exactly the same test as hasAltTextAccessibility, so the two always agree.
     */
    public boolean hasFontAccessibility() {
        if (this.book == null)
            return false;
        return (this.book.getFormat() != Book.BookFormat.PDF_HTML) && ConfigManager.getInstance().getConfigApp().screens.reader.features.accessibility.getValue();
    }

    /**
     * Registers the URL managers and content modifiers. A second call adds duplicate URL managers
     * to the list, while the map entries are simply replaced.
     */
    public void init(Context context) {
        // The tel and mailto managers are asked first and the external-link manager last, so the
        // more specific schemes are checked before the generic one.
        this.urlManagers.add(new UrlManagerTel());
        this.urlManagers.add(new UrlManagerMailTo());
        this.urlManagers.add(new UrlManagerFile());
        this.urlManagers.add(new UrlManagerDocs());
        this.urlManagers.add(new UrlManagerExternalLink());
        this.contentModifiers.put("default", new DefaultContentModifier());
        this.contentModifiers.put("gt", new GtContentModifier());
        this.contentModifiers.put("epub_reflow", new EpubReflowContentModifier());
        this.contentModifiers.put("epub_fixedlayout", new EpubFixedLayoutContentModifier());
        this.contentModifiers.put("pdf_html", new PdfHtmlContentConverter());
        UserInputsManager.getInstance().init();
    }

    public boolean isAccessibilityEnabled() {
        return AccessibilityBottomSheet.needAccessibility();
    }

    public boolean isBookmarkEnabled() {
        return ConfigManager.getInstance().getConfigApp().screens.reader.features.bookmark.getValue() && ConfigBookManager.getInstance().isBookmarksEnabled();
    }

    /**
     * A null current page never matches; otherwise the raw URL and the page part that UrlUtils
     * extracts from it are both compared.
     */
    public boolean isCurrentPage(String url) {
        // A page id may hold an anchor itself (an EPUB nav entry into its chapter).
        return currentPageId != null
                && (currentPageId.equals(url) || currentPageId.equals(UrlUtils.extractPageFromUrl(url)));
    }

    /**
     * The highlight, note, search and bookmark checks all require both the app-wide feature flag
     * and the per-book config switch.
     */
    public boolean isHighlightEnabled() {
        return ConfigManager.getInstance().getConfigApp().screens.reader.features.highlight.getValue() && ConfigBookManager.getInstance().isHighlightsEnabled();
    }

    public boolean isNoteEnabled() {
        return ConfigManager.getInstance().getConfigApp().screens.reader.features.note.getValue() && ConfigBookManager.getInstance().isNotesEnabled();
    }

    public boolean isOverrideUrlLoadingEnabled() {
        return overrideUrlLoading;
    }

    public boolean isSearchEnabled() {
        return ConfigManager.getInstance().getConfigApp().screens.reader.features.search.getValue() && ConfigBookManager.getInstance().isSearchEnabled();
    }

    /**
     * Requires an open book. A remote page path is returned as the URL itself rather than as HTML,
     * and an unreadable file gives the literal text "Page not found", so callers get three kinds
     * of result from one String.
     */
    public String loadPage(String url) {
        long startTime = System.currentTimeMillis();
        String pageUrl = getPageUrl(url);
        String pagePath = UrlUtils.extractPageFromUrl(pageUrl);

        if (pagePath.startsWith("http")) {
            return pagePath;
        } else {
            Log.d("ReaderEngine", "Load page (" + url + ") : " + pagePath);
            String pageBodyContents = FileUtils.readFile(pagePath, "UTF-8");
            if (pageBodyContents == null) {
                return "Page not found";
            } else {
                // Asset paths named in the app config are rewritten to absolute https addresses on
                // the cookie domain before any modifier sees the HTML.
                if (ConfigManager.getInstance().getConfigApp().hasExternalAssetPaths()) {
                    pageBodyContents = addDomainToAssetPaths(pageBodyContents, CookiesManager.getInstance().getDomain(), ConfigManager.getInstance().getConfigApp().externalAssetPaths);
                }

                // Post-loading modifiers work on a list of contents that starts here with a single
                // entry, the page body.
                ArrayList<String> contents = new ArrayList<String>();
                contents.add(pageBodyContents);

                // The page size is looked up with the id as passed in, while the orientation comes
                // from the book.
                ContentModifierContext context = new ContentModifierContext();
                context.width = book.getPageWidth(url);
                context.height = book.getPageHeight(url);
                context.orientation = book.getOrientation();

                for (IPostLoadingContentModifier postLoadingContentModifier : postLoadingContentModifiers.values()) {
                    contents = postLoadingContentModifier.modify(contents);
                }
                IContentModifier contentModifier = null;
                // This uses the book's own rendition, not the user preference from getRendition.
                // An EPUB3 book with any rendition other than reflow or fixed layout uses the gt
                // modifier, and any format not listed uses default.
                switch (book.getFormat()) {
                    case GT:
                        contentModifier = contentModifiers.get("gt");
                        break;
                    case EPUB3:
                        switch (book.getRendition()) {
                            case REFLOW:
                                contentModifier = contentModifiers.get("epub_reflow");
                                break;
                            case FIXED_LAYOUT:
                                contentModifier = contentModifiers.get("epub_fixedlayout");
                                break;
                            default:
                                contentModifier = contentModifiers.get("gt");
                                break;
                        }
                        break;
                    case PDF_HTML:
                        contentModifier = contentModifiers.get("pdf_html");
                        break;
                    default:
                        contentModifier = contentModifiers.get("default");
                        break;
                }
                // The chosen key must have been registered by init, because a missing entry leaves
                // contentModifier null here.
                pageBodyContents = contentModifier.modify(context, contents);
                Log.d("ReaderEngine", "Page Loading Time = " + (System.currentTimeMillis() - startTime));
                return pageBodyContents;
            }

        }
    }

    /**
     * Does nothing when no book is open. Otherwise the HIGH, NORMAL and LOW sets are notified in
     * that order, and a priority with no listeners is skipped.
     */
    public void onPageFinished(GtWebView webView) {
        Book book = getBook();
        if (book == null) {
            return;
        }
        notifyPageFinished((HashSet<OnPageFinishedListener>) onPageFinishedListeners.get(OnPageFinishedPriority.HIGH), webView);
        notifyPageFinished((HashSet<OnPageFinishedListener>) onPageFinishedListeners.get(OnPageFinishedPriority.NORMAL), webView);
        notifyPageFinished((HashSet<OnPageFinishedListener>) onPageFinishedListeners.get(OnPageFinishedPriority.LOW), webView);
    }

    /**
     * Opens at the given position, which must not be null, since its page id is passed straight to
     * setCurrentPageId.
     */
    public boolean openBook(String bookPath, PagePosition firstPage) {
        if (!loadBook2(bookPath)) {
            return false;
        }
        this.lastOpenPage = firstPage;
        setCurrentPageId(this.lastOpenPage.getPageId(), 0, 0);
        return true;
    }

    /**
     * The Boolean is unboxed, so null throws. When the start is not forced, the last page stored
     * in the book infos is used, and a missing or blank value falls back to the first page.
     */
    public boolean openBook(String bookPath, Boolean forceFirstPage) {
        if (!loadBook2(bookPath)) {
            return false;
        }
        if (forceFirstPage) {
            this.lastOpenPage = this.firstPage;
        } else {
            String lastOpenPageId = "";
            Book bookInfos = ContentManager.getInstance().getBookInfos(book);
            if (bookInfos != null && !StringUtils.isBlank(bookInfos.getLastOpenPage()))
                lastOpenPageId = bookInfos.getLastOpenPage();
            this.lastOpenPage = !lastOpenPageId.isEmpty() ? new PagePosition(lastOpenPageId) : this.firstPage;
        }

        setCurrentPageId(this.lastOpenPage.getPageId(), 0, 0);
        return true;
    }

    /**
     * Opens the module of the assignment; a read-only assignment opens on its first page.
     */
    public boolean openAssignment(String assignmentId, boolean readOnly) {
        Assignment assignment = ContentManager.getInstance().getAssignment(assignmentId);
        if (assignment == null || !openBook(assignment.getModuleId(), readOnly)) {
            return false;
        }
        // Set only after openBook has succeeded, because loadBook2 resets the assignment to null.
        this.assignment = assignment;
        return true;
    }

    /**
     * Removes the listener from every priority set; sets left empty stay in the map.
     */
    public void removeOnPageFinishedListener(OnPageFinishedListener onPageFinishedListener) {
        Iterator iter = onPageFinishedListeners.values().iterator();
        while (iter.hasNext()) {
            ((HashSet<OnPageFinishedListener>) iter.next()).remove(onPageFinishedListener);
        }
    }

    public void removePostLoadingContentModifier(String plugin) {
        postLoadingContentModifiers.remove(plugin);
    }

    /**
     * Requires an open book. The id is first mapped through getOriginalPageIdIfNeeded. A
     * close-page event is sent only when the page really changes, but the open date, last page,
     * sync and open-page event happen on every call, even for the same page.
     */
    public void setCurrentPageId(String pageId, int subPage, int nbSubPages) {
        pageId = book.getOriginalPageIdIfNeeded(pageId);
        Log.d("ReaderEngine", String.format("setCurrentPageId %s", pageId));
        // The close event has to read the previous currentPageId, so this must run before the
        // field is overwritten below.
        if (this.currentPageId != null && !this.currentPageId.equals(pageId))
            AnalyticsEngineManager.getInstance().onClosePage(new AnalyticsEventClosePage(this.currentPageId, book.getPageMeta(this.currentPageId)));
        book.setLastOpenDate(new Date());
        // Stored under the project id in project mode and under the book id otherwise, the same
        // key used for the last open page.
        ContentManager.getInstance().setLastOpenDate(ContentManager.getInstance().isProjectMode() ? book.getProjectId() : book.getId(), book.getLastOpenDate().getTime());
        this.currentPageId = pageId;
        this.currentPageTitle = book.getPageTitle(this.currentPageId);
        ContentManager.getInstance().setLastOpenPage((ContentManager.getInstance().isProjectMode() ? book.getProjectId() : book.getId()), this.currentPageId, currentPageTitle);
        SynchronizationManager.getInstance().synchronize(SynchronizationManager.SyncType.CONTENT_INFOS);
        String pageParent = book.getPageParent(this.currentPageId);
        String pageParentTitle = book.getPageParentTitle(this.currentPageId);
        // The rendition is sent only for reflow EPUB3 books, where the user may have chosen one;
        // for other books it is null.
        AnalyticsEventOpenPage event = new AnalyticsEventOpenPage(getBook().getId(),
                getBook().getTitle(),
                pageParent != null ? pageParent : "",
                pageParentTitle != null ? pageParentTitle : "",
                this.currentPageId,
                this.currentPageTitle,
                book.getPageMeta(this.currentPageId),
                book.getFormat() == Book.BookFormat.EPUB3 && book.getRendition() == Book.BookRendition.REFLOW ? getInstance().getRendition() : null);
        AnalyticsEngineManager.getInstance().onOpenPage(event);
        // Every page change ends the action mode held by ReaderActionModeManager.
        ReaderActionModeManager.getInstance().finishActionMode();
    }

    /**
     * Clears the cached contents, so they are not reused for a different level.
     */
    public void setLevel(int level) {
        this.level = level;
        this.cachedContents = null;
    }

    public void setWebViewSize(int width, int height) {
        Log.d("ReaderEngine", "setWebViewSize " + width + "x" + height);
        this.webViewWidth = width;
        this.webViewHeight = height;
    }

    /**
     * When interception is disabled this returns true, which for a WebViewClient means the WebView
     * does not load the URL itself. Otherwise it returns true as soon as a manager handles the
     * URL, and false, letting the WebView load it, when none does.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url, Activity activity) {
        if (!isOverrideUrlLoadingEnabled())
            return true;

        Iterator<UrlManager> iterator = urlManagers.iterator();
        while (iterator.hasNext()) {
            UrlManager urlManager = iterator.next();
            if (urlManager.shouldOverrideUrlLoading(webView, url, activity))
                return true;
        }
        return false;
    }

    /**
     * Returns an empty string when no book is open; otherwise ContentManager builds the path from
     * the book's full path.
     */
    private String getBookPath() {
        return (book != null) ? ContentManager.getInstance().buildBookPath(book.getFullpath()) : "";
    }

    static private String addDomainToAssetPaths(String content, String domain, ArrayList assetPaths) {
        if (content != null && domain != null && assetPaths != null && !assetPaths.isEmpty()) {
            for (String assetPath : (ArrayList<String>) assetPaths) {
                if (assetPath != null && !assetPath.isEmpty()) {
                    content = content.replace(assetPath, "https://" + domain + assetPath);
                }
            }
        }
        return content;
    }

    /**
     * The open book is checked again before each listener, so a listener that closes the book
     * stops the remaining ones in this set from being called.
     */
    private void notifyPageFinished(HashSet<OnPageFinishedListener> listeners, GtWebView webView) {
        if (listeners == null) {
            return;
        }
        Iterator<OnPageFinishedListener> iter = listeners.iterator();
        while (iter.hasNext()) {
            if (getBook() == null) {
                return;
            }
            iter.next().onPageFinished(webView);
        }
    }

    /**
     * The notification order comes from onPageFinished, which calls HIGH, NORMAL and LOW in turn,
     * not from the declaration order here.
     */
    public enum OnPageFinishedPriority {
        LOW, NORMAL, HIGH;
    }

    /**
     * Describes where to open a page. The page id is fixed, and every other field is optional,
     * with null meaning absent, which the has methods test.
     */
    public static class PagePosition {
        private final String pageId;
        private String breakPage;
        private Integer progression;
        private String searchString;
        private Integer subPage;
        private String anchorId;
        private Highlight highlight;
        private Note note;

        public PagePosition(String pageId) {
            this.pageId = pageId;
        }

        public PagePosition(String pageId, Integer subPage) {
            this.pageId = pageId;
            this.subPage = subPage;
        }

        public PagePosition(String pageId, String anchorId) {
            this.pageId = pageId;
            this.anchorId = anchorId;
        }

        public PagePosition(String pageId, Highlight highlight) {
            this.pageId = pageId;
            this.highlight = highlight;
        }

        public PagePosition(String pageId, Note note, Highlight highlight) {
            this.pageId = pageId;
            this.note = note;
            this.highlight = highlight;
        }

        /**
         * A note is cast both to Highlight and to Note, so the object must be both; any type other
         * than note or highlight leaves both fields null.
         */
        public PagePosition(UserInput userInput) {
            this.pageId = userInput.getPageId();
            switch (userInput.getType()) {
                case "note":
                    highlight = (Highlight) userInput;
                    note = (Note) userInput;
                    break;
                case "highlight":
                    highlight = (Highlight) userInput;
                    break;
            }

        }

        /**
         * Every # is removed, e.g. #sec2 gives sec2.
         */
        public String getAnchorId() {
            return (anchorId != null) ? anchorId.replace("#", "") : null;
        }

        public String getBreakPage() {
            return breakPage;
        }

        public Highlight getHighlight() {
            return highlight;
        }

        public Note getNote() {
            return note;
        }

        public String getPageId() {
            return pageId;
        }

        public Integer getProgression() {
            return progression;
        }

        public String getSearchString() {
            return searchString;
        }

        public Integer getSubPage() {
            return subPage;
        }

        /**
         * The test is made after # is removed, so an anchor of just # counts as no anchor.
         */
        public boolean hasAnchor() {
            return !StringUtils.isBlank(getAnchorId());
        }

        public boolean hasHighlight() {
            return getHighlight() != null;
        }

        public boolean hasNote() {
            return this.note != null;
        }

        public boolean hasPageBreak() {
            return breakPage != null;
        }

        public boolean hasProgression() {
            return getProgression() != null;
        }

        public boolean hasSearch() {
            return getSearchString() != null;
        }

        public boolean hasSubPage() {
            return subPage != null;
        }

        public void setBreakPage(String breakPage) {
            this.breakPage = breakPage;
        }

        public void setProgression(Integer progression) {
            this.progression = progression;
        }

        public void setSearchString(String searchString) {
            this.searchString = searchString;
        }

        public void setSubPage(Integer subPage) {
            this.subPage = subPage;
        }

    }
}
