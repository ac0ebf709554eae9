/*
 * Models one book for a catalogue and reader. A book is built from a user project, from a parsed
 * v1 book structure plus content metas, or from a store record plus collections; fromURl builds a
 * one-page book for a local path instead. setStructure does the core work: it rebuilds the Content
 * tree from v1 data, attaches the TOC and pages list, then indexes pages by id, logical, physical
 * and digital number, and builds the spine. Most page accessors read those indexes, so they return
 * null, "" or 0 until setStructure has filled them. Download and install progress use -1 to mean
 * no operation is running.
 */
package com.talmelin.core.models.book.v2;

import android.text.Spanned;
import android.util.Log;

import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.store.UserProject;
import com.talmelin.core.models.book.v1.BookMeta;
import com.talmelin.core.models.book.v1.BookPage;
import com.talmelin.core.models.book.v1.BookStructure;
import com.talmelin.core.models.book.v1.BookTocEntry;
import com.talmelin.core.models.book.v1.ContentLink;
import com.talmelin.core.models.store.BookStore;
import com.talmelin.core.models.store.ContentStore;
import com.talmelin.core.models.store.MetasStore;
import com.talmelin.core.utils.HtmlUtils;
import com.talmelin.core.utils.StringUtils;
import com.talmelin.core.utils.UrlUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Overrides getContents from HasContent to return the top-level Content list that rebuildContents
 * fills and that collectPages walks.
 */
public class Book
        extends HasContent
        implements Serializable
{
    //////
    // Structure
    // ---

    private String           id;
    /**
     * Store API id, used by getProjectId when projectId is null.
     */
    private String           apiId;
    /**
     * May be null; getProjectId then falls back to apiId and then to id.
     */
    private String           projectId;
    private String           contentId;
    private String           purchaseId;
    /**
     * When non-null, getFullpath and getStoreId return it instead of id; setStoreId writes it and
     * id together.
     */
    private String           storeId;
    private String           title;
    private String           subtitle;
    private BookFormat       format;
    private BookRendition    rendition;
    /**
     * Explicit cover; getCover prefers it over metaCover and returns emptyString when both are
     * null.
     */
    private String           cover;
    /**
     * Cover taken from the structure meta in setStructure, used only when cover is null.
     */
    private String           metaCover;
    private float            price;
    private String           currency;
    private String           localPrice;
    private String           description;
    private ArrayList        authors;
    private String           bookType;
    private String           isbn;
    private Date             date;
    private Date             exportDate;
    /**
     * Stored as text; compareVersion parses it as a float, and every constructor falls back to "1"
     * when its source has no version.
     */
    private String           version = "1";
    private boolean          installed;
    private boolean          favorite;
    private boolean          abstractPresent;
    private boolean          abstractBook;
    private boolean          bought;
    private boolean          downloaded;
    private boolean          downloadCanceled;
    /**
     * 2 when the structure meta rendition is "double", otherwise 1; only setStructure and fromURl
     * set it.
     */
    private int              pageColumns;
    /**
     * -1 means no download is running; setDownloaded resets it to -1 so isDownloading turns false.
     */
    private int              downloadProgress = -1;
    /**
     * -1 means no installation is running; setInstallation resets it to -1.
     */
    private int              installationProgress = -1;
    /**
     * Only fromURl assigns it, from the number of collected pages.
     */
    private int              pageCount;
    private String           type;
    private long             size;
    private Date             installationDate;
    private String           lastOpenPage;
    private Date             lastOpenDate;
    private String           lastOpenPageTitle;
    private String           updateInfos;
    private ArrayList        collections = new ArrayList();
    private final String     emptyString = "";
    private final boolean    defaultFlag = false;
    /**
     * Final map, so setMetas and the store constructor refill it instead of replacing it.
     */
    private final HashMap    metas = new HashMap();
    private final ArrayList  contents = new ArrayList();
    /**
     * Replaced by setContentMetas and handed to each rebuilt Content, so it must be set before
     * setStructure runs.
     */
    private HashMap          booksMetas = new HashMap();
    /**
     * Filled with one id per store content entry by the store constructor.
     */
    private final ArrayList  contentIds = new ArrayList();
    /**
     * Lazy cache: null until the first getSpineIds call builds it; later calls return the same
     * list without rebuilding it.
     */
    private ArrayList        spineIds = null;
    /**
     * Epoch milliseconds; null is read as 0 by getLicenseEndDate, and isValidLicense treats 0 as
     * no expiry.
     */
    private Long             licenseEndDate;
    private BookOrientation  orientation;

    Book  updateAvailable;

    private String  link = "";

    // Pages by Id
    private final HashMap  pagesById = new HashMap();

    /** FirstBreakPage Id by Page Id */
    public HashMap<String, String>  mFirstBreakPageByPageId = new HashMap<>();

    /**
     * Maps a pages-list id (or its passthroughV1Id) to the matching Content path; filled only by
     * mapOriginalPageIds, and only where the two ids differ.
     */
    private final HashMap  originalPageIds = new HashMap();

    /**
     * setStructure resets it to "1"; getTocVersion turns it into a number.
     */
    private String  tocVersionName;

    /**
     * Page-break anchor, without its first character, mapped to the title of that pagebreak entry.
     */
    private final HashMap  pageBreakNames = new HashMap();

    /**
     * Keyed by the lowercased logical page number, written in setStructure.
     */
    public final HashMap<String, Content>  mContentByLogicalPageNumber = new HashMap<>();

    /**
     * Lowercased page id to its digital and physical numbers.
     */
    private final HashMap  numPageByPageId = new HashMap();
    /**
     * Lowercased physical number (the pagebreak num) to its pages-list entry.
     */
    private final HashMap  pageByPhysicalNumber = new HashMap();
    /**
     * Lowercased digital number (the page num) to its pages-list entry.
     */
    private final HashMap  pageByDigitalNumber = new HashMap();

    protected Long  mUpdatedAt;
    protected Long  mCreatedAt;

    /**
     * TOC entries from the structure; stays null when the structure has none.
     */
    public  ArrayList<BookTocEntry>  mTOC;
    /**
     * Pages list from the structure; null when absent, which is what hasNewToc tests.
     */
    public  ArrayList<BookPage>      mPagesList;


    ////////////////////////////////////////////////////////////////////////////////
    //// Types

    public enum BookFormat
    {
        UNKNOW,
        GT,
        EPUB3,
        PDF,
        PDF_HTML
    }

    public enum BookRendition {
        NORMAL,
        FIXED_LAYOUT,
        REFLOW
    }

    public enum BookOrientation {
        PORTRAIT,
        LANDSCAPE,
        ALL
    }

    /**
     * Shared Date set to the epoch instant, 0 milliseconds.
     */
    public static final Date  DATE_NOT_INITIALISED = new Date(0);

    /**
     * Numbering for one page: its digital number and the page breaks that setStructure attached to
     * it, in pages-list order.
     */
    public static class  NumPageValues {
        /**
         * id is the break anchor without its first character, pageId the pages-list id, and title
         * receives the entry's num, since setStructure passes p.num as the third argument.
         */
        public static class  PhysicalPageNumber {
            public PhysicalPageNumber(String pId, String pPageId, String pTitle) {
                id = pId;
                pageId = pPageId;
                title = pTitle;
            }
            public String  id;
            public String  pageId;
            public String  title;
        }
        public final ArrayList<PhysicalPageNumber>  physicalPageNumbers = new ArrayList<>();
        public String  digitalPageNumber;
    }


    ////////////////////////////////////////////////////////////////////////////////
    //// Init

    public Book(String id) {
        super();
        this.id = id;
    }

    /**
     *
     * Constructeur depuis une URL
     *
     * @param url  chemin local du contenu
     */
    static public Book  fromURl(final String url)
    {
        // Uses the fixed id "distant". The single Content is a displayed page whose local path is
        // the given url, so collectPages finds exactly one page and pageCount becomes 1.
        final Book    book = new Book("distant");
        final String  title = "Test";
        final String  description = "Distant Book";
        final String  cover = "";
        final String  isbn = "";

        book.format = BookFormat.GT;
        book.rendition = BookRendition.NORMAL;
        book.orientation = BookOrientation.ALL;
        book.pageColumns = 1;
        book.title = title;
        book.subtitle = ("");
        book.metaCover = (cover);
        book.authors = new ArrayList();
        book.price = 0.0F;
        book.currency = ("");
        book.localPrice = ("");
        book.description = description;
        book.isbn = isbn;
        book.exportDate = new Date();
        book.contents.clear();

        final Content  c = new Content();

        c.mLocalPath = url;
        c.mPath = "";
        c.mDisplayed = true;
        c.mIsPage = true;
        c.mTitle = "";

        book.contents.add(c);

        book.pageCount = book.collectPages(false).size();
        return book;
    }

    /**
     * Compare book version.
     *
     * @param otherBook The book to compare version
     * @return 1        If book version is greater than otherBook version
     *         0        If book version is equal to otherBook version
     *         -1       If book version is lower than otherBook version
     */
    public int compareVersion(Book otherBook)
    {
        // Versions are compared as floats, so "2" against "1.5" returns 1. A version that does not
        // parse (or is null) is logged and the method returns 0, which reports the two as equal.
        try {
            Float myVersion = Float.parseFloat(this.getVersion());
            Float otherVersion = Float.parseFloat(otherBook.getVersion());
            return myVersion.compareTo(otherVersion);
        }
        catch (Exception e) {
            Log.e("Book", "compareVersion :\n" + e);
        }

        return 0;
    }

    /**
     * Depth-first walk of sourceArray and every nested level, appending to resArray each content
     * whose local path starts with pathUrl but is not equal to it; for pathUrl "p1.html",
     * "p1.html#s2" is added and "p1.html" itself is not.
     */
    public void  getAnchorsFromPage(
            ArrayList<Content> resArray, ArrayList<Content> sourceArray,
            String pathUrl)
    {
        for (Content c : sourceArray) {
            if ((c.getLocalPath() != null)
                    && (c.getLocalPath().startsWith(pathUrl))
                    && (!c.getLocalPath().equals(pathUrl))) {
                resArray.add(c);
            }
            // Recursion happens for every content, whether it matched or not, so matches under
            // non-matching parents are found.
            getAnchorsFromPage(resArray, c.getContents(), pathUrl);
        }
    }


    ////////////////////////////////////////////////////////////////////////////////
    //// Accessors

    public String getApiId() {
        return apiId;
    }

    public ArrayList<String> getAuthors() {
        return authors;
    }

    public String getBookType() {
        return bookType;
    }
    public HashMap<String, ContentMetaObject> getBooksMetas() {
        return booksMetas;
    }

    public ArrayList<String> getCollections() {
        return collections;
    }

    public String getContentId() {
        return contentId;
    }

    public ArrayList<String> getContentIds() {
        // Logs the count and title on every call before returning the live list.
        Log.d("BOOK", "getContentIds " + contentIds.size() + " : " + title);
        return contentIds;
    }

    @Override
    public ArrayList<Content> getContents() {
        return contents;
    }

    public String getCover() {
        String cover;
        if (this.cover != null) {
            cover = this.cover;
        }
        else if (metaCover != null) {
            cover = metaCover;
        }
        else {
            cover = emptyString;
        }
        return cover;
    }

    public Long getCreatedAt() {
        return mCreatedAt;
    }

    /**
     * Never returns null: a null currency becomes "".
     */
    public String getCurrency() {
        String res;
        if (currency == null)
            res = "";
        else
            res = this.currency;
        return res;
    }

    public String getDescription() {
        return description;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    /**
     * @return export date
     */
    public Date  getExportDate() {
        return this.exportDate;
    }

    /**
     * Chains two lookups: page id to the anchor of its first page break, then anchor to the break
     * title; a page with no break gives "" because getPageBreakNameById turns a missing name into
     * "".
     */
    public String  getFirstBreakPageByPageId(String pageId) {
        return getPageBreakNameById(getFirstBreakPageIdByPageId(pageId));
    }

    public String  getFirstBreakPageIdByPageId(String pageId) {
        // Keys are looked up in lowercase, and setStructure stores them lowercased.
        return mFirstBreakPageByPageId.get(pageId.toLowerCase(Locale.ROOT));
    }

    /**
     * Reads the first spine id, so the spine must be non-empty; an empty spine makes get(0) throw.
     */
    public String  getFirstPage() {
        return (String) spineIds.get(0);
    }

    public BookFormat getFormat() {
        return format;
    }

    /**
     * Same choice as getStoreId: storeId when set, otherwise id.
     */
    public String getFullpath() {
        String fullPath;
        if (storeId != null) {
            fullPath = storeId;
        } else {
            fullPath = id;
        }
        return fullPath;
    }

    public Spanned	getHtmlPageTitle(String pageId) {
        return HtmlUtils.fromHtml(getPageTitle(pageId));
    }

    public Spanned	getHtmlSubtitle() {
        return HtmlUtils.fromHtml(subtitle);
    }

    public Spanned	getHtmlTitle() {
        return HtmlUtils.fromHtml(getTitle());
    }

    public String getISBN() {
        return isbn;
    }

    public String getId() {
        return id;
    }

    public Date getInstallationDate() {
        return installationDate;
    }

    public int getInstallationProgress() {
        return installationProgress;
    }

    public Date getLastOpenDate() {
        return lastOpenDate;
    }

    public String getLastOpenPage() {
        return lastOpenPage;
    }

    public String getLastOpenPageTitle() {
        return lastOpenPageTitle;
    }

    public Long getLicenseEndDate() {
        // Unboxes to 0 when no end date was given.
        return licenseEndDate != null ? licenseEndDate.longValue() : 0L;
    }

    public String getLink() {
        return link;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public HashMap<String, Object> getMetas() {
        return metas;
    }

    public NumPageValues  getNumPageByPageId(String pageId) {
        // The key is lowercased with Locale.ROOT, matching how setStructure stores entries.
        return (NumPageValues) numPageByPageId.get(pageId.toLowerCase(Locale.ROOT));
    }

    public BookOrientation  getOrientation() {
        return orientation;
    }

    /**
     * Returns the mapped original id when mapOriginalPageIds recorded one, otherwise the id passed
     * in.
     */
    public String  getOriginalPageIdIfNeeded(String pageId) {
        String  originalPageId = (String) originalPageIds.get(pageId);
        return originalPageId != null ? originalPageId : pageId;
    }

    public String  getPageBreakNameById(String pageId) {
        String  pageName = (String) pageBreakNames.get(pageId);
        return pageName == null ? "" : pageName;
    }

    public BookPage  getPageByDigitalPageNumber(String pageNum) {
        // Lowercased with Locale.ROOT to match the keys written in setStructure.
        return (BookPage) pageByDigitalNumber.get(pageNum.toLowerCase(Locale.ROOT));
    }

    public Content  getPageByLogicalPageNumber(String pageNum) {
        return mContentByLogicalPageNumber.get(pageNum);
    }

    public BookPage  getPageByPhysicalPageNumber(String pageNum) {
        return (BookPage) pageByPhysicalNumber.get(pageNum.toLowerCase());
    }

    /**
     * Returns the ids of the direct children of an indexed page, or null for a null id.
     */
    public ArrayList<String>  getPageChilds(String pageId) {
        final ArrayList<String>  childIds;

        if(pageId == null)
            return null;

        childIds = new ArrayList<>();
        for(final Content content: ((Content) this.pagesById.get(pageId)).getContents())
            childIds.add(content.getId());
        return childIds;
    }

    /**
     * 0 for a null id or a page missing from pagesById.
     */
    public int  getPageHeight(final String pageId) {
        final Content content;

        if(pageId == null)
            return 0;

        content = (Content) this.pagesById.get(pageId);
        return content != null ? content.getHeight() : 0;
    }

    /**
     * -1 when the id is not in the spine; calling this builds the spine if needed.
     */
    public int getPageIndex(String pageId) {
        return getSpineIds().indexOf(pageId);
    }

    /**
     * null both for a null id and for an unknown page.
     */
    public ArrayList<ContentLink> getPageLinks(String pageId)
    {
        ArrayList<ContentLink>  links;
        Content content;

        if (pageId == null)
            return null;

        links = null;
        content = (Content) this.pagesById.get(pageId);
        if (content != null)
            links = content.getLinks();
        return links;
    }

    public ContentMetaObject getPageMeta(String pageId) {
        ContentMetaObject meta;

        if (pageId == null)
            return null;

        meta = null;
        Content content = (Content) this.pagesById.get(pageId);
        if (content != null)
            meta = content.getContentMetaObject();
        return meta;
    }

    /**
     * null for a null id, an unknown page, or a top-level page with no parent.
     */
    public String getPageParent(String pageId) {
        if (pageId == null)
            return null;

        String parentId = null;
        Content content = (Content) this.pagesById.get(pageId);
        if (content != null) {
            if (content.getParent() != null)
                parentId = content.getParent().getId();
        }
        return parentId;
    }

    /**
     * Ids of the page's siblings, the page itself included, in parent order; an empty list when
     * the page is unknown or has no parent.
     */
    public ArrayList<String>  getPageParentChilds(String pageId) {
        ArrayList<String>  childIds;

        if (pageId == null) {
            return null;
        }
        Content content = (Content) this.pagesById.get(pageId);
        childIds = new ArrayList();
        if ((content != null) &&
                (content.getParent() != null)) {
            for (Content content2 : content.getParent().getContents()) {
                childIds.add(content2.getId());
            }
        }
        return childIds;
    }

    /**
     * Returns null only for a null id; an unknown page or a page without parent gives "".
     */
    public String getPageParentTarget(String pageId)
    {
        String parent = "";
        if (pageId == null)
            return null;
        parent = "";
        Content content = (Content) this.pagesById.get(pageId);
        if ((content != null) &&
                (content.getParent() != null))
            parent = content.getParent().getLocalPath();
        return parent;
    }

    public String getPageParentTitle(String pageId)
    {
        String title = "";
        if (pageId == null)
            return null;
        title = "";
        Content content = (Content) this.pagesById.get(pageId);
        if ((content != null) &&
                (content.getParent() != null))
            title = content.getParent().getTitle();
        return title;
    }

    public String  getPageTarget(String pageId) {
        String target;

        if(pageId == null)
            return null;

        target = null;
        final Content content = (Content)this.pagesById.get(pageId);
        if(content != null)
            target = content.getLocalPath();

        return target;
    }

    /**
     * Unlike most page accessors, a null id gives "" rather than null.
     */
    public String getPageTitle(String pageId)
    {
        String title;

        if (pageId == null) {
            return "";
        }
        title = "";
        Content content = (Content) this.pagesById.get(pageId);
        if (content != null) {
            title = content.getTitle();
        }
        return title;
    }

    /**
     * null for a null id, "" for an unknown page.
     */
    public String getPageType(String pageId)
    {
        String type;

        if (pageId == null) {
            return null;
        }
        type = "";
        Content content = (Content) this.pagesById.get(pageId);
        if (content != null) {
            type = content.getType();
        }
        return type;
    }

    public String getPageUnitTitle(String pageId)
    {
        String title;

        if (pageId == null) {
            return "";
        }
        title = "";
        Content content = (Content) this.pagesById.get(pageId);
        if (content != null) {
            title = content.unitTitle();
        }
        return title;
    }

    public int getPageWidth(String pageId)
    {
        int width = 0;
        if (pageId == null) {
            return 0;
        }
        Content content = (Content) this.pagesById.get(pageId);
        if (content != null) {
            width = content.getWidth();
        }
        return width;
    }

    public Content getPageWithId(String pageId)
    {
        Content res = null;
        if (pageId != null) {
            res = (Content) this.pagesById.get(pageId);
        }
        return res;
    }

    public Float getPrice() {
        return price;
    }

    /**
     * Fallback order: projectId, then apiId, then id.
     */
    public String getProjectId() {
        final String  projectId;

        if (this.projectId == null) {
            projectId = apiId != null ? apiId : id;
        }
        else {
            projectId = this.projectId;
        }
        return projectId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    /**
     * Maps the opened state to 2 and anything else to 0.
     */
    public int	getReadingstatevalue() {
        return isOpened() ? 2 : 0;
    }

    public BookRendition  getRendition() {
        return rendition;
    }

    /**
     * Copies the parent's list, so adding or removing entries in the result leaves the parent's
     * own list unchanged; the Content objects are shared.
     */
    public ArrayList<Content>	getSidebarContents(HasContent parent) {
        return new ArrayList<>(parent.getContents());
    }

    public long getSize() {
        return size;
    }

    /**
     * TOC version 2 keeps pages-list entries whose role contains "navigation" and maps each id
     * back through originalPageIds; versions 3 and 4 keep the same entries with their ids
     * unchanged; version 1 and any other value use the ids of all page contents in tree order.
     * Versions 2 to 4 need mPagesList to be set.
     */
    public ArrayList<String> getSpineIds() {
        if(spineIds != null)
            return spineIds;

        spineIds = new ArrayList<>();

        switch(getTocVersion()) {

            case 2:
                for(BookPage p: mPagesList) {
                    if(p.role.contains("navigation"))
                        spineIds.add(getOriginalPageIdIfNeeded(p.pageId));
                }
                break;

            case 3:
            case 4:
                for(BookPage p: mPagesList) {
                    if(p.role.contains("navigation"))
                        spineIds.add(p.pageId);
                }
                break;

            case 1:
            default:
                ArrayList<Content> contents = collectPages(false);

                for(Content c: contents)
                    spineIds.add(c.getId());

                break;
        }

        return spineIds;
    }

    public String getStoreId() {
        String  id;

        if (this.storeId == null) {
            id = this.id;
        }
        else {
            id = this.storeId;
        }
        return id;
    }

    /**
     * Inverse of setStringFormat; a null format gives emptyString.
     */
    public String	getStringFormat() {
        String str;

        if (getFormat() == null) {
            return emptyString;
        }
        switch (getFormat())
        {
            case UNKNOW:
                str = "unknow";
                break;
            case PDF:
                str = "pdf";
                break;
            case PDF_HTML:
                str = "pdf_html";
                break;
            case GT:
                str = "gt";
                break;
            case EPUB3:
                str = "epub3";
                break;
            default:
                str = emptyString;
                break;
        }
        return str;
    }

    public String	getSubtitle() {
        return subtitle;
    }

    /**
     * @return TOC entries
     *         null is returned if the book has no TOC
     */
    public ArrayList<BookTocEntry>	getTOC() {
        return mTOC;
    }

    public String	getTitle() {
        return title;
    }

    /**
     * Named versions map directly: null or "1" to 1, "passthrough.v1" to 2, "3" to 3, "html5.v1"
     * to 4. Any other name falls back on the TOC: a first entry with a passthroughV1Id gives 3,
     * any other non-null TOC, even an empty one, gives 2, and no TOC gives 1.
     */
    public int getTocVersion() {
        if ((tocVersionName == null)
                || (tocVersionName.equals("1"))) {
            return 1;
        }
        if (tocVersionName.equals("passthrough.v1")) {
            return 2;
        }
        if (tocVersionName.equals("3")) {
            return 3;
        }
        if (tocVersionName.equals("html5.v1")) {
            return 4;
        }
        if (mTOC != null) {
            if(mTOC.size() > 0 &&
                    mTOC.get(0).passthroughV1Id != null) {
                return 3;
            } else {
                return 2;
            }
        }
        return 1;
    }

    public String	getType() {
        return type;
    }

    public Book	getUpdateAvailable() {
        return updateAvailable;
    }

    public String	getUpdateInfos() {
        return updateInfos;
    }

    public Long  getUpdatedAt() {
        return mUpdatedAt;
    }

    public String	getVersion() {
        return version;
    }

    public boolean hasAbstract() {
        return abstractPresent;
    }

    /**
     * @return true if book contains page break (= physical page number)
     */
    public boolean  hasBreakPages() {
        // Non-empty only after setStructure found pagebreak entries on a pages list and matched
        // one to a page.
        return mFirstBreakPageByPageId.size() > 0;
    }

    /**
     * @return true if a pages list is available
     */
    public boolean	hasNewToc() {
        return mPagesList != null;
    }

    public boolean  hasPageWithId(String pageId)
    {
        return this.pagesById.get(pageId) != null;
    }

    public boolean isAbstract() {
        return abstractBook;
    }

    public boolean isBuyed() {
        return bought;
    }

    public boolean isDownloadCanceled() {
        return downloadCanceled;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    /**
     * True while not downloaded and a progress value other than -1 is set.
     */
    public boolean isDownloading() {
        return (downloaded == false) && (downloadProgress != -1);
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isInstalled() {
        return installed;
    }

    /**
     * True while not installed and a progress value other than -1 is set.
     */
    public boolean isInstalling() {
        return (installed == false) && (installationProgress != -1);
    }

    /**
     * Asks the ContentManager singleton for the stored book infos and checks their last open page,
     * not this object's own lastOpenPage field.
     */
    public boolean  isOpened() {
        Book  bookInfos = ContentManager.getInstance().getBookInfos(this);
        return (bookInfos != null && !StringUtils.isBlank(bookInfos.getLastOpenPage()));
    }

    /**
     * An end date of 0 means no expiry; otherwise the end date in milliseconds must not be earlier
     * than the current time.
     */
    public boolean isValidLicense() {
        return getLicenseEndDate() == 0 || getLicenseEndDate() >= System.currentTimeMillis();
    }

    public void setAuthors(ArrayList<String> authors) {
        this.authors = authors;
    }

    public void setBought(boolean bought) {

        this.bought = bought;
    }

    /**
     * A null meta returns false and leaves booksMetas unchanged; otherwise the map reference from
     * meta is taken over as is.
     */
    public boolean setContentMetas(BookContentMeta meta) {
        if (meta == null)
            return false;
        this.booksMetas = meta.mBooksMetas;
        return true;
    }

    public void setCover(String cover) {

        this.cover = cover;
    }

    public void setCreatedAt(Long createdAt) {
        this.mCreatedAt = createdAt;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    public void setDownloadCanceled(boolean canceled) {
        this.downloadCanceled = canceled;
    }

    public void setDownloadProgress(int progress) {
        this.downloadProgress = progress;
    }

    /**
     * Also resets progress to -1, ending any reported download.
     */
    public void setDownloaded(boolean downloaded) {

        this.downloaded = downloaded;
        this.downloadProgress = -1;
    }

    public void setExportDate(Date date) {
        this.exportDate = date;
    }

    public void setFavorite(boolean favorite) {

        this.favorite = favorite;
    }

    public void setISBN(String isbn) {
        this.isbn = isbn;
    }

    public void	setId(String id)
    {
        this.id = id;
    }

    /**
     * Also resets installation progress to -1.
     */
    public void setInstallation(boolean installed) {

        this.installed = installed;
        this.installationProgress = -1;
    }

    public void setInstallationDate(Date date) {
        this.installationDate = date;
    }

    public void setInstallationProgress(int progress) {
        this.installationProgress = progress;
    }

    public void setLastOpenDate(Date date) {
        this.lastOpenDate = date;
    }

    public void setLastOpenPage(String lastOpenPage) {

        this.lastOpenPage = lastOpenPage;
    }

    public void setLastOpenPageTitle(String lastOpenPageTitle) {

        this.lastOpenPageTitle = lastOpenPageTitle;
    }

    public void setLocalPrice(String localPrice) {

        this.localPrice = localPrice;
    }

    /**
     * Copies the entries into the final metas map, dropping what it held before.
     */
    public void setMetas(HashMap<String, Object> metas)
    {
        this.metas.clear();
        this.metas.putAll(metas);
    }

    public void setOrientation(BookOrientation orientation) {
        this.orientation = orientation;
    }

    public void setPrice(Float value) {

        this.price = value.floatValue();
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Overwrites both storeId and id with the same value.
     */
    public void setStoreId(String id) {
        this.storeId = this.id = id;
    }

    /**
     * Accepts the same strings getStringFormat produces; any other string leaves format unchanged.
     */
    public void	setStringFormat(String src) {
        switch (src) {
            case "gt":
                format = BookFormat.GT;
                break;
            case "epub3":
                format = BookFormat.EPUB3;
                break;
            case "pdf":
                format = BookFormat.PDF;
                break;
            case "pdf_html":
                format = BookFormat.PDF_HTML;
                break;
            case "unknow":
                format = BookFormat.UNKNOW;
                break;
        }
    }

    /**
     * Loads a parsed v1 structure and rebuilds every derived index in a fixed order: contents
     * first, then TOC and pages list, then the page indexes and spine, and finally the page
     * numbering. Returns false only for a null structure.
     */
    public boolean  setStructure(final BookStructure pStructure)
    {
        // A null structure returns before anything is changed.
        if (pStructure == null)
            return false;

        // tocVersionName and rendition are reset first, so a later call never keeps values from an
        // earlier one; only the two epub3 formats change rendition below.
        tocVersionName = "1";
        rendition = BookRendition.NORMAL;

        // Unlisted format strings become GT; for example "epub3-fixed-layout" gives EPUB3 with
        // FIXED_LAYOUT rendition.
        String format = pStructure.book.meta.format;
        switch (format) {
            case "pdf-html5":
                this.format = BookFormat.PDF_HTML;
                break;
            case "pdf":
                this.format = BookFormat.PDF;
                break;
            case "epub3-fixed-layout":
                this.format = BookFormat.EPUB3;
                this.rendition = BookRendition.FIXED_LAYOUT;
                break;
            case "epub3-reflowable":
                this.format = BookFormat.EPUB3;
                this.rendition = BookRendition.REFLOW;
                break;
            default:
                this.format = BookFormat.GT;
                break;
        }

        // Only exact "landscape" or "portrait" select a fixed orientation; null or any other text
        // means ALL.
        if(pStructure.book.meta.orientation == null)
            this.orientation = BookOrientation.ALL;
        else if(pStructure.book.meta.orientation.equals("landscape"))
            this.orientation = BookOrientation.LANDSCAPE;
        else if(pStructure.book.meta.orientation.equals("portrait"))
            this.orientation = BookOrientation.PORTRAIT;
        else
            this.orientation = BookOrientation.ALL;

        // Written as constant.equals so a null rendition simply gives one column.
        if("double".equals(pStructure.book.meta.rendition)) {
            this.pageColumns = 2;
        } else {
            this.pageColumns = 1;
        }

        this.metaCover = pStructure.book.meta.cover;

        /* Create new Content */
        this.rebuildContents(pStructure.book.content);

        /* Set the Table of Contents */
        if(pStructure.book.toc != null) {
            // Entries of the flattened TOC that lack a page id borrow one from a later entry
            // before the TOC is used.
            this.mTOC = pStructure.book.toc;
            this.updateMissingPageIds(this.mTOC);
        }

        /* Set the PagesList of the book */
        if(pStructure.book.pagesList != null) {
            // mapOriginalPageIds walks the rebuilt contents, so rebuildContents must run before
            // it.
            this.mPagesList = pStructure.book.pagesList;
            mapOriginalPageIds();
        }

        // Index pages by ID and logical page number
        for(Content page : (ArrayList<Content>) this.collectPages(false)) {
            // pagesById keeps the id as is, while the logical number key is lowercased with
            // Locale.ROOT.
            this.pagesById.put(page.getId(), page);
            if(page.getLogicalPageNumber() != null) {
                this.mContentByLogicalPageNumber.put(page.getLogicalPageNumber().toLowerCase(Locale.ROOT), page);
            }
        }

        // Get/create spine ids
        getSpineIds();

        // The numbering maps are cleared here because the steps below add to them.
        this.numPageByPageId.clear();
        this.pageByPhysicalNumber.clear();
        this.pageByDigitalNumber.clear();

        this.mFirstBreakPageByPageId.clear();
        this.pageBreakNames.clear();

        // With a pages list, numbers come from its entries; without one, pages are numbered
        // sequentially.
        if(hasNewToc()) {
            boolean  usePageBreakNums = false;
            for(BookPage p: this.mPagesList) {
                NumPageValues  e;
                String  originalPageId;

                // Entries are grouped by their original id. An entry with no original id gets a
                // NumPageValues that is not stored in numPageByPageId, but its numbers still reach
                // pageByDigitalNumber and pageByPhysicalNumber.
                originalPageId = (String) originalPageIds.get(p.pageId);
                // This lookup lowercases the original id, matching the put below.
                e = originalPageId != null ? (NumPageValues) numPageByPageId.get(originalPageId.toLowerCase(Locale.ROOT)) : null;
                if(e == null) {
                    e = new NumPageValues();

                    if(originalPageId == null)
                        Log.d("Book", "originalPageId " + p.pageId + " not found!");

                    else
                        numPageByPageId.put(originalPageId.toLowerCase(Locale.ROOT), e);
                }

                // "page" entries set the digital number, "pagebreak" entries add a physical number
                // to the same group, and every other content type is skipped.
                switch(p.contentType) {
                    case "page":
                        e.digitalPageNumber = p.num;
                        pageByDigitalNumber.put(e.digitalPageNumber.toLowerCase(Locale.ROOT), p);
                        break;

                    case "pagebreak":
                        // The first character of the extracted anchor is dropped; if the
                        // extraction gives "#pb12", the stored anchor is "pb12". An empty anchor
                        // is not added to pageBreakNames.
                        String anchor = UrlUtils.extractAnchorFromUrl(p.target);
                        if(!anchor.isEmpty())
                            anchor = anchor.substring(1);

                        if(!anchor.isEmpty())
                            pageBreakNames.put(anchor, p.title);

                        e.physicalPageNumbers.add(new NumPageValues.PhysicalPageNumber(anchor, p.pageId, p.num));
                        // The physical number is stored under its lowercased num.
                        if(pageByPhysicalNumber.get(p.num) == null)
                            pageByPhysicalNumber.put(p.num.toLowerCase(Locale.ROOT), p);

                        // Records that a page break was seen, which enables the second pass.
                        usePageBreakNums = true;
                        break;

                    default:
                        continue;
                }
            }

            // Map each page to its first page break (only when the book has page breaks)
            if(usePageBreakNums) {
                // pageBreak carries over between pages. Each page first takes its own first break
                // if it has one, and is then left holding its last break. If page A holds pb1 and
                // pb2 and page B holds none, B starts with pb2, and the mapping is only stored
                // when that break's pageId equals B's id.
                NumPageValues.PhysicalPageNumber  pageBreak = null;

                for(BookPage p: this.mPagesList) {
                    if(!p.contentType.equals("page"))
                        continue;

                    String originalPageId = (String) originalPageIds.get(p.pageId);
                    NumPageValues numPage = originalPageId != null ? (NumPageValues) numPageByPageId.get(originalPageId.toLowerCase(Locale.ROOT)) : null;
                    if(numPage != null) {

                        if(!numPage.physicalPageNumbers.isEmpty())
                            pageBreak = numPage.physicalPageNumbers.get(0);


                        // The key is lowercased, matching getFirstBreakPageIdByPageId.
                        if((pageBreak != null) && (pageBreak.pageId.equals(p.id)))
                            mFirstBreakPageByPageId.put(p.id.toLowerCase(Locale.ROOT), pageBreak.id);

                        if(!numPage.physicalPageNumbers.isEmpty()) {
                            final int i = numPage.physicalPageNumbers.size() - 1;
                            pageBreak = numPage.physicalPageNumbers.get(i);
                        }
                    }
                }
            }
        }
        else {
            // Give sequential page numbers to all pages
            int pageNumber = 1;
            // Numbers start at 1 and follow collectPages order, so the third page gets the digital
            // number "3".
            for(Content page : (ArrayList<Content>) this.collectPages(false)) {
                String pageId = page.getId();
                NumPageValues numPage = (NumPageValues) numPageByPageId.get(pageId);
                if(numPage == null) {
                    numPage = new NumPageValues();
                    numPageByPageId.put(pageId.toLowerCase(Locale.ROOT), numPage);
                }
                numPage.digitalPageNumber = Integer.toString(pageNumber);
                pageNumber++;
            }
        }
        return  true;
    }

    public void setSubtitle(String subtitle) {

        this.subtitle = subtitle;
    }

    public void	setTitle(String title)
    {
        this.title = title;
    }

    public void setUpdateAvailable(Book updateAvailable) {

        this.updateAvailable = updateAvailable;
    }

    public void	setUpdateInfos(String str)
    {
        this.updateInfos = str;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.mUpdatedAt = updatedAt;
    }

    public void	setVersion(String version) {

        this.version = version;
    }

    /**
     * Flattens the TOC parent-first, then gives entries without a page id the id of the next entry
     * that has one.
     */
    public void	updateMissingPageIds(ArrayList<BookTocEntry> toc)
    {
        // Flatten TOC
        ArrayList<BookTocEntry>  flatToc = new ArrayList();
        for(BookTocEntry tocEntry : toc) {
            flattenToc(tocEntry, flatToc);
        }

        // Fill-in missing page IDs
        fillMissingPageIds(flatToc);
    }


    ////////////////////////////////////////////////////////////////////////////////
    //// Helpers

    public static String  getFormatTranslationKey(final String format) {
        String key;

        switch (format) {
            case "epub-ngl":
                key = "GT_CONTENT_FORMAT_NGL_FIXED";
                break;

            case "epub-vs-fixed":
                key = "GT_CONTENT_FORMAT_VS_FIXED";
                break;

            case "pdf-html5":
            case "epub-fixed":
                key = "GT_CONTENT_FORMAT_EPUB_FIXED";
                break;

            case "epub-reflow":
                key = "GT_CONTENT_FORMAT_EPUB_REFLOW";
                break;

            case "html5":
                key = "GT_CONTENT_FORMAT_RESPONSIVE";
                break;

            default:
                key = "GT_CONTENT_FORMAT_RESPONSIVE";
                break;
        }
        return key;
    }

    /**
     * @param metas
     * @param key
     * @param defaultValue
     * @return Value from metas as type defaultValue or defaultValue
     */
    private static Object  getMetaValue(HashMap metas, final String key, final Object defaultValue)
    {
        Object  value;

        if (metas == null || key == null)
            return defaultValue;
        value = metas.get(key);
        if (value == null)
            return defaultValue;
        Class<? extends Object> defType = defaultValue.getClass();
        if (defType.isInstance(value))
            return value;
        try {
            // For a String default, any non-null value is accepted through toString.
            if (defType == String.class)
                return value.toString();
            else if (defType == Integer.class)
            {
                if (value instanceof Number)
                    return (Integer)((Number)value).intValue();
                else if ((value instanceof String))
                    return Integer.valueOf(((String)value).trim());
            }
            else if (defType == Double.class)
            {
                if ((value instanceof Number))
                    return Double.valueOf(((Number)value).doubleValue());
                else if ((value instanceof String))
                    return Double.valueOf(((String)value).trim());
            }
            else if (defType == Boolean.class)
            {
                if ((value instanceof String))
                {
                    String strVal = ((String)value).toLowerCase().trim();
                    return Boolean.valueOf((strVal.equals("true")) || (strVal.equals("1")) || (strVal.equals("yes")));
                }
                if ((value instanceof Number))
                    return Boolean.valueOf(((Number)value).intValue() != 0);
            }
            else if (defType == Long.class)
            {
                if ((value instanceof Number))
                    return Long.valueOf(((Number)value).longValue());
                if ((value instanceof String))
                    return Long.valueOf(((String)value).trim());
            }
            else if (defType == Float.class)
            {
                if ((value instanceof Number))
                    return Float.valueOf(((Number)value).floatValue());
                if ((value instanceof String)) {
                    return Float.valueOf(((String)value).trim());
                }
            }
        } catch (Exception localException) {
            /* empty */
        }
        return defaultValue;
    }

    /**
     * Joins the authors with ", ": ["A", "B"] gives "A, B", and an empty list gives "".
     */
    public String getAuthor()
    {
        String str = "";
        for (String author : (ArrayList<String>) authors)
        {
            if (!str.isEmpty())
                str = str + ", ";
            str = str + author;
        }
        return str;
    }

    /**
     * Collects the anchor contents under url from the whole content tree.
     */
    public ArrayList<Content> getAnchorsFromPage(String url)
    {
        ArrayList<Content> anchors = new ArrayList();
        getAnchorsFromPage(anchors, getContents(), url);
        return anchors;
    }

    /**
     * Map page IDs of the pages list to the original (v1) page IDs.
     */
    private void  mapOriginalPageIds()
    {
        // Builds a page-name to Content-path map from all page contents. Each pages-list entry
        // then maps its passthroughV1Id, or its pageId when there is none, to the content path
        // when the two differ. When no content matches and there is no passthroughV1Id, pageId
        // maps to the page name taken from the target.
        long  timeStart = System.currentTimeMillis();

        // An empty pages list returns before originalPageIds is cleared.
        if (mPagesList.size() == 0)
            return;

        originalPageIds.clear();

        HashMap  newIds = new HashMap();
        for (Content content : (ArrayList<Content>) collectPages(false))
            newIds.put(UrlUtils.extractPageFromUrl(content.getLocalPath()), content.getPath());

        for (BookPage page : mPagesList) {
            String newId = (String)newIds.get(UrlUtils.extractPageFromUrl(page.target));
            if (newId != null) {
                if (page.passthroughV1Id != null) {
                    if (!newId.equals(page.passthroughV1Id))
                        originalPageIds.put(page.passthroughV1Id, newId);
                }
                else if (!newId.equals(page.pageId))
                    originalPageIds.put(page.pageId, newId);
            }
            else if (page.passthroughV1Id == null)
                originalPageIds.put(page.pageId, UrlUtils.extractPageFromUrl(page.target));
        }
        // Logs the mapping count and the elapsed milliseconds.
        Log.d("PassthroughV1", String.format("mapOriginalAndNewPageIds (%d pages): %d", new Object[] { Integer.valueOf(originalPageIds.size()), Long.valueOf(System.currentTimeMillis() - timeStart) }));
    }

    /**
     * Re-construit les Contents a partir des datas au format v1
     */
    private void  rebuildContents(ArrayList<com.talmelin.core.models.book.v1.Content> contents) {
        // Each v1 content becomes a v2 Content with no parent and the current booksMetas.
        this.contents.clear();

        for (com.talmelin.core.models.book.v1.Content c : contents)
            this.contents.add(new Content(c, null, booksMetas));
    }


    ////////////////////////////////////////////////////////////////////////////////
    //// Privates

    private void  addAuthors(String authors)
    {
        // Splits on commas without trimming, so "A, B" gives "A" and " B".
        if (authors.contains(",")) {
            this.authors.addAll(Arrays.asList(authors.split(",")));
        }
        else {
            this.authors.add(authors);
        }
    }

    /**
     * Collect pages
     *
     * @param onlyDisplayed If true, collect only displayed pages (see mDisplayed / metas of {@code Content})
     * @return Collected pages
     */
    private ArrayList  collectPages(final boolean  onlyDisplayed)
    {
        // Walks the tree depth-first, parent before children; when an id appears twice, only its
        // first page is kept.
        final HashSet  ids = new HashSet();
        final ArrayList  pages = new ArrayList();

        collectPagesInto(pages, ids, this.getContents(), onlyDisplayed);
        return pages;
    }

    private void collectPagesInto(
            final ArrayList pages,
            final HashSet ids,
            final ArrayList contents,
            final boolean onlyDisplayed)
    {
        for (final Object contentObject: contents) {
            String id;

            final Content content = (Content) contentObject;
            id = content.getId();
            // Non-page contents are skipped but their children are still visited by the recursion
            // below.
            if (content.isPage() && (!onlyDisplayed || content.isDisplayed()) && !ids.contains(id)) {
                ids.add(id);
                pages.add(content);
            }
            if (content.getContents().size() > 0)
                collectPagesInto(pages, ids, content.getContents(), onlyDisplayed);
        }
    }

    /**
     * Pre-order: each entry is added before its children; a null entry is skipped along with its
     * subtree.
     */
    private void  flattenToc(BookTocEntry tocEntry, ArrayList<BookTocEntry> flatToc)
    {
        if (tocEntry == null)
            return;
        flatToc.add(tocEntry);
        Iterator locIter = tocEntry.children.iterator();
        while (locIter.hasNext()) {
            BookTocEntry child = (BookTocEntry)locIter.next();

            flattenToc(child, flatToc);
        }
    }

    /**
     * Walks backwards so each entry without a page id takes the id of the nearest following entry
     * that has one. [A(p1), B(null), C(p2)] gives B the id p2. Trailing entries with no later id
     * stay null.
     */
    private void  fillMissingPageIds(final ArrayList<BookTocEntry> flatToc)
    {
        String pageId = null;

        for(int i = flatToc.size() - 1; i >= 0; i--) {
            BookTocEntry tocEntry = flatToc.get(i);
            if(tocEntry.pageId != null)
                pageId = tocEntry.pageId;

            else if(pageId != null)
                tocEntry.pageId = pageId;
        }
    }


    ////////////////////////////////////////////////////////////////////////////////
    //// Init

    public Book(final UserProject pProject)
    {
        // Builds a book from a user project. id and contentId both take projectVersionId, and the
        // export time sets both timestamps and date.
        super();

        Integer version;
        String format;
        String str;

        this.setCreatedAt(pProject.exportAt);
        this.setUpdatedAt(pProject.exportAt);

        this.id = pProject.projectVersionId;
        this.projectId = pProject.projectId;
        this.contentId = pProject.projectVersionId;

        this.purchaseId = null;

        this.title = pProject.title;
        this.subtitle = pProject.subtitle;
        this.description = pProject.description;

        this.date = new Date(pProject.exportAt);

        version = pProject.version;
        // An integer version becomes its decimal text; a missing one gives "1".
        this.version = version != null ? Integer.toString(version) : "1";

        format = pProject.format;
        // Only "MEF", "MEF_ZIP", "PDF" and "EPUB" set a format; any other value leaves format
        // null.
        switch(format) {
            case "MEF":
            case "MEF_ZIP":
                this.format = BookFormat.GT;
                break;

            case "PDF":
                this.format = BookFormat.PDF_HTML;
                break;

            case "EPUB":
                this.format = BookFormat.EPUB3;
                this.rendition = BookRendition.REFLOW;
                break;

            default:
                break;
        }

        // A project book always belongs to the single collection "shelf".
        this.collections = new ArrayList<>();
        this.collections.add("shelf");

        this.cover = pProject.coverUrl;

        this.price = 0.0f;
        this.currency = "";
        this.localPrice = "";

        this.authors = new ArrayList<>();
        // The author comes from the project metadata key "Author(s)", converted to a string; an
        // empty result adds no author.
        str = (String) getMetaValue(pProject.metadata, "Author(s)", "");
        if(!str.isEmpty()) {
            this.authors.add(str);
        }

        this.isbn = pProject.externalId;

        // 0 when the project gives no size.
        this.size = pProject.size != null ? pProject.size.intValue() : 0L;

        this.licenseEndDate = pProject.expiredAt;
    }

    /**
     * setContentMetas must run before setStructure so the rebuilt contents receive booksMetas. id
     * and projectId are then both overwritten with the structure's fullpath.
     */
    public Book(final BookStructure pStructure, final BookContentMeta pContentMeta)
    {
        super();

        this.setContentMetas(pContentMeta);
        this.setStructure(pStructure);

        this.projectId = this.id = pStructure.book.meta.fullpath;
        this.title = pStructure.book.meta.title;
        this.subtitle = pStructure.book.meta.subtitle;

        this.authors = new ArrayList();
        // A comma list in authors takes precedence over the single author field.
        if(pStructure.book.meta.authors != null)
            this.authors.addAll(Arrays.asList(pStructure.book.meta.authors.split(",")));

        else if(pStructure.book.meta.author != null)
            this.authors.add(pStructure.book.meta.author);

        // Text that is not a number gives a price of 0.
        try {
            this.price = Float.parseFloat(pStructure.book.meta.price);

        } catch (NumberFormatException ignored) {
            this.price = 0.0f;
        }

        this.currency = pStructure.book.meta.currency;
        this.localPrice = "";

        this.description = pStructure.book.meta.description;
        this.isbn = pStructure.book.meta.isbn;

        // An empty export date gives null. Otherwise the text is parsed with the pattern below in
        // the default locale and time zone, and then as epoch milliseconds. If both fail,
        // exportDate keeps its current value and the stack trace is printed.
        if(pStructure.book.meta.export_date.isEmpty()) {
            this.exportDate = null;

        } else {
            DateFormat df = new SimpleDateFormat("MM/dd/yyyy - HH:mm");
            try {
                this.exportDate = df.parse(pStructure.book.meta.export_date);

            } catch (ParseException ignored) {

                try {
                    this.exportDate = new Date(Long.parseLong(pStructure.book.meta.export_date));

                } catch(NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a book from a store record and the collections it belongs to. contentIds gets one id
     * per store content.
     */
    public Book(final ArrayList<String> pCollections, final BookStore pStore) {
        super();

        String  book_type;

        this.setCreatedAt(pStore.$created_at);
        this.setUpdatedAt(pStore.$updated_at);

        this.id = pStore.id;
        this.projectId = pStore.project_id;
        this.contentId = pStore.book_content_id;

        this.purchaseId = pStore.getInAppPurchaseId();
        this.apiId = pStore.getApiID();

        this.title = pStore.title;
        this.subtitle = pStore.subtitle;
        this.description = pStore.description;

        this.date = new Date();

        book_type = pStore.book_type;
        // "html5" and unlisted book types become GT; only the epub3 types set a rendition.
        switch(book_type) {
            case "pdf-html5":
                format = BookFormat.PDF_HTML;
                break;

            case "html5":
                format = BookFormat.GT;
                break;

            case "pdf":
                format = BookFormat.PDF;
                break;

            case "epub3-reflowable":
                this.format = BookFormat.EPUB3;
                this.rendition = BookRendition.REFLOW;
                break;

            case "epub3-fixed-layout":
                this.format = BookFormat.EPUB3;
                this.rendition = BookRendition.FIXED_LAYOUT;
                break;

            default:
                format = BookFormat.GT;
                break;
        }

        this.collections = new ArrayList<>(pCollections);

        this.price = pStore.price;
        this.currency = pStore.currency;
        this.localPrice = "";
        this.cover = pStore.cover;
        this.type = pStore.format;
        this.bookType = pStore.book_type;

        this.metas.clear();
        this.version = pStore.version != null ? pStore.version : "1";

        // A missing export date falls back to the current time.
        if(pStore.export_date != null)
            this.exportDate = new Date(pStore.export_date);
        else
            this.exportDate = new Date();

        // link is only taken when the store value is a String; anything else gives "".
        if(pStore.link instanceof String)
            this.link = (String)pStore.link;
        else
            this.link = "";

        if (pStore.metas != null) {
            for (Map.Entry entry: pStore.metas.value.entrySet()) {
                this.metas.put((String) entry.getKey(), entry.getValue());
            }
        }

        // Project metas are copied after book metas, so on a shared key the project value wins.
        if (pStore.project_metas != null) {
            for (Map.Entry entry: pStore.project_metas.value.entrySet()) {
                this.metas.put((String) entry.getKey(), entry.getValue());
            }
        }

        // Author source order: author, then authors, then the "Author(s)" meta as a comma string
        // or as a list.
        this.authors = new ArrayList();
        if (!(StringUtils.isBlank(pStore.author))) {
            this.addAuthors(pStore.author);
        }
        else if (!(StringUtils.isBlank(pStore.authors))) {
            this.addAuthors(pStore.authors);
        }
        else {
            Object authors = this.metas.get("Author(s)");
            if (authors != null) {
                if ((authors instanceof String) && !(((String) authors).isEmpty())) {
                    this.addAuthors((String) authors);
                }
                else if ((authors instanceof ArrayList) && (((ArrayList) authors).size() > 0)) {
                    this.authors.addAll((ArrayList) authors);
                }
            }
        }

        for (ContentStore contentStore: pStore.contents)
            this.contentIds.add(contentStore.id);

        this.isbn = pStore.isbn;
        // 0 when the unzipped size is unknown.
        this.size = pStore.unzipped_size != null ? pStore.unzipped_size : 0L;
        this.licenseEndDate = pStore.licenseEndDate;

        Log.d("BOOK", "Book (" + this.contentIds.size() + ") : " + this.id + " " + this.title);
    }
}
