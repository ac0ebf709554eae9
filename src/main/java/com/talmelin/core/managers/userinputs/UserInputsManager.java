/*
 * Coordinates the per-type user input managers (bookmarks, highlights, notes, exercises) behind
 * one singleton, and turns their stored records for the current user into UserInputItem lists for
 * display. The managers map is the only shared state: init registers each manager under its type
 * string, and it must run before any loader, clear or passthrough call, or those calls find no
 * managers and return empty results. The loaders ask every registered manager for the user's
 * records, resolve each record's page through ContentManager and the book's page id mapping, and
 * wrap it in a typed item. addSectionHeaders then groups the items under unit headers and page
 * subheaders. Besides loading, the class builds hashed ids, rewrites stored page ids to their
 * original ids, and wipes all inputs both in memory and in the database.
 */
package com.talmelin.core.managers.userinputs;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talmelin.core.database.core.IDatabaseUserInputs;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.book.v2.Content;
import com.talmelin.core.models.userinputs.Bookmark;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.models.userinputs.UserInput;
import com.talmelin.core.ui.userinputs.UserInputItem;
import com.talmelin.core.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public class UserInputsManager {

    /**
     * Eagerly created singleton; the public constructor still allows other instances, but several
     * methods below read getInstance() rather than this.
     */
    private static final UserInputsManager INSTANCE = new UserInputsManager();
    /**
     * Maps a manager's getType() string to the manager. A second registration of the same type
     * replaces the first, so init can be called again without duplicating entries.
     */
    private final HashMap managers;
    private final ArrayList booksCache;
    public static final String kALL = "all";

    /**
     * Filter settings for highlight and note lists. The constructor reads the first five
     * HighlightManager colors by index, so the palette must hold at least five entries or
     * construction throws IndexOutOfBoundsException.
     */
    public static class FilterBy {
        /**
         * Non-static inner class, so each FilterColor must be created through a FilterBy instance.
         */
        public class FilterColor {
            private boolean enabled;
            private final int color;
            private final String name;

            public FilterColor(int color, String name, boolean enabled) {
                this.color = color;
                this.name = name;
                this.enabled = enabled;
            }

            public int getColor() {
                return color;
            }

            public String getName() {
                return name;
            }

            public boolean isEnabled() {
                return this.enabled;
            }

            /**
             * Returns this so toggles can be chained.
             */
            public FilterColor setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }
        }

        public final ArrayList<FilterColor> mColors;
        public boolean mHighlights;
        public boolean mNotes;
        /**
         * Holds every palette color, not only the five named ones, and setEnabled on a FilterColor
         * never updates it.
         */
        public final ArrayList<Integer> mUsedColors;

        public FilterBy() {
            this.mHighlights = true;
            this.mNotes = true;
            this.mColors = new ArrayList<>();
            int yellow = HighlightManager.getInstance().getColors().get(0);
            this.mColors.add(new FilterColor(yellow, "Yellow", true));
            int green = HighlightManager.getInstance().getColors().get(1);
            this.mColors.add(new FilterColor(green, "Green", true));
            int blue = HighlightManager.getInstance().getColors().get(2);
            this.mColors.add(new FilterColor(blue, "Blue", true));
            int pink = HighlightManager.getInstance().getColors().get(3);
            this.mColors.add(new FilterColor(pink, "Pink", true));
            int purple = HighlightManager.getInstance().getColors().get(4);
            this.mColors.add(new FilterColor(purple, "Purple", true));
            this.mUsedColors = new ArrayList<>();
            for (int color : HighlightManager.getInstance().getColors()) {
                this.mUsedColors.add(color);
            }
        }

        public ArrayList<FilterColor> getColors() {
            return this.mColors;
        }

        /**
         * Only tests membership in the full palette copied at construction, so the enabled flags
         * in mColors do not affect the result.
         */
        public boolean hasColor(int color) {
            return this.mUsedColors.contains(color);
        }

        public boolean hasHighlights() {
            return this.mHighlights;
        }

        public boolean hasNotes() {
            return this.mNotes;
        }

        public FilterBy setHighlights(boolean highlights) {
            this.mHighlights = highlights;
            return this;
        }

        public FilterBy setNotes(boolean notes) {
            this.mNotes = notes;
            return this;
        }
    }

    public UserInputsManager() {
        this.managers = new HashMap();
        this.booksCache = new ArrayList();
    }

    /**
     * Returns a new list interleaving HEADER and SUBHEADER items with the input items. It sorts
     * the caller's list in place by page id, so the caller sees the new order. It also sets
     * Content on each item. Null or empty input gives an empty list.
     */
    private ArrayList addSectionHeaders(ArrayList<UserInputItem> userInputItems) {
        ArrayList<UserInputItem> arrayList = new ArrayList<>();
        if (userInputItems != null && userInputItems.size() != 0) {
            String previousUnitTitle = null;
            String previousPageId = null;
            if (userInputItems.size() > 1) {
                // Sorting by page id rather than unit means pages of one unit are contiguous only
                // if their ids sort together. Otherwise the same unit header is emitted again
                // after an interruption.
                Collections.sort(userInputItems, (a1, a2) -> {
                    // Null entries compare as equal to anything, so they are left where the sort
                    // places them. The loop below would still fail on them at getSharingId.
                    if (a1 == null || a2 == null) {
                        return 0;
                    }
                    return a1.getPageId().compareTo(a2.getPageId());
                });
            }
            for (int i = 0; i < userInputItems.size(); i++) {
                UserInputItem userInputItem = userInputItems.get(i);
                Book bookForSharingId = ContentManager.getInstance().getBookForSharingId(userInputItem.getSharingId(), true);
                Content contentById = null;
                if (bookForSharingId != null) {
                    // First lookup uses the page part extracted from the stored page id, which may
                    // be a URL.
                    contentById = bookForSharingId.getPageWithId(UrlUtils.extractPageFromUrl(userInputItem.getPageId()));
                }
                // When the book exists but the page is not found, fall back to the book's mapping
                // to an original page id and look that up.
                if (bookForSharingId != null && contentById == null) {
                    // Throws NullPointerException if the internal config is absent, even though
                    // its value is not used afterwards.
                    Objects.requireNonNull(ConfigManager.getInstance().getInternalConfig());

                    String originalPageIdIfNeeded = bookForSharingId.getOriginalPageIdIfNeeded(userInputItem.getPageId());
                    if (originalPageIdIfNeeded != null) {
                        contentById = bookForSharingId.getPageWithId(originalPageIdIfNeeded);
                    }
                }
                userInputItem.setContent(contentById);
                // Items whose page cannot be resolved fall under a header with an empty title, and
                // their subheader title comes from the item itself.
                String unitTitle = contentById != null ? contentById.unitTitle() : "";
                String currentItemTitle = contentById != null ? contentById.getTitle() : userInputItem.getTitle();
                // A header is emitted whenever the unit title differs from the previous item's.
                // The first item always gets one because previousUnitTitle starts as null.
                if (previousUnitTitle == null || !previousUnitTitle.equals(unitTitle)) {
                    UserInputItem headerItem = new UserInputItem(UserInputItem.Type.HEADER, userInputItem.getSharingId(), userInputItem.getPageId());
                    headerItem.setTitle(unitTitle);
                    arrayList.add(headerItem);
                    previousUnitTitle = unitTitle;
                }
                // A subheader is added on a page change only when the page title differs from the
                // unit title. Example: sorted pages p1, p1, p2, with p1 titled "T1" and p2 titled
                // "U1", all in unit "U1", give HEADER U1, SUBHEADER T1, item, item, item. p2 gets
                // no subheader, and previousPageId stays p1 because it is updated only when a
                // subheader is added.
                if ((previousPageId == null || !previousPageId.equals(userInputItem.getPageId())) && !currentItemTitle.equals(unitTitle)) {
                    previousPageId = userInputItem.getPageId();
                    UserInputItem subheaderItem = new UserInputItem(UserInputItem.Type.SUBHEADER, userInputItem.getSharingId(), userInputItem.getPageId());
                    subheaderItem.setTitle(currentItemTitle);
                    arrayList.add(subheaderItem);
                }
                userInputItem.setContent(contentById);
                arrayList.add(userInputItem);
            }
        }
        return arrayList;
    }

    /**
     * Concatenates the app studio id and the five parts with no separator and prefixes "hash" to
     * String.hashCode. The hash can be negative, for example "hash-123", and null parts contribute
     * the text "null".
     */
    public static String computeExerciseId(String first, String second, String third, String fourth, String fifth) {

        return "hash" + (ConfigManager.getInstance().getConfigApp().getAppStudioId() + first + second + third + fourth + fifth).hashCode();
    }

    /**
     * Same scheme with two parts. Because there is no separator, computeId("a", "b") and
     * computeId("ab", "") hash the same string.
     */
    public static String computeId(String first, String second) {
        return "hash" + (ConfigManager.getInstance().getConfigApp().getAppStudioId() + first + second).hashCode();
    }

    public static UserInputsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Passthrough check of the authoring app; its books use the same page id mapping.
     */
    public int checkPassthrough(Book book) {
        // Currently delegates unchanged to the V1 routine.
        return checkPassthroughV1(book);
    }

    /**
     * Rewrites the stored page id of the current user's inputs for this book to the id returned by
     * getOriginalPageIdIfNeeded, marks them for sync, and schedules a save per manager. Books
     * without the new table of contents are skipped and 0 is returned.
     */
    public int checkPassthroughV1(Book book) {
        int size = 0;
        // Records are loaded by the book's project id, so the book must carry the same id the
        // inputs were stored under.
        if (book != null && book.hasNewToc()) {
            long nDateMs = System.currentTimeMillis();
            ArrayList list = new ArrayList();
            String userId = UsersManager.getInstance().getUserId();
            // Iterates the singleton's managers, so this depends on init having been called on
            // getInstance().
            Iterator it = getInstance().getManagers().iterator();
            UserInput userInput;
            while (it.hasNext()) {
                UserInputManager manager = (UserInputManager) it.next();
                list.clear();
                Iterator it2 = manager.loadByUserAndBook(userId, book.getProjectId()).iterator();
                while (it2.hasNext()) {
                    userInput = (UserInput) it2.next();
                    String originalPageIdIfNeeded = book.getOriginalPageIdIfNeeded(userInput.getPageId());
                    // A null result means the page id needs no remapping; such inputs are neither
                    // changed nor saved.
                    if (originalPageIdIfNeeded != null) {
                        userInput.setPageId(originalPageIdIfNeeded);
                        userInput.toSync();
                        list.add(userInput);
                        // Counts the total across all managers; this total is what the log line
                        // below reports.
                        size++;
                    }
                }
                if (list.size() > 0) {
                    // Each manager gets its own main-thread post with its own copy of the list,
                    // since the loop clears and refills that list for the next manager before the
                    // posted save has run on the main looper.
                    ArrayList toSave = new ArrayList(list);
                    // The save runs later on the main looper, so this method returns before any
                    // rewritten input is saved.
                    new Handler(Looper.getMainLooper()).post(() -> manager.save(userId, toSave, false));
                }
            }
            Log.d("PassthroughV1", String.format("checkPassthroughV1 %d user inputs updated (%dms)", Integer.valueOf(size), Long.valueOf(System.currentTimeMillis() - nDateMs)));
            return list.size();
        }
        return 0;
    }

    /**
     * Clears every registered manager first and then deletes all rows through the "UserInputs"
     * database category, if that category is registered. The database wipe is skipped silently
     * when it is not.
     */
    public void clearUserInputs() {


        Iterator it = getInstance().getManagers().iterator();
        while (it.hasNext()) {
            ((UserInputManager) it.next()).clear();
        }
        IDatabaseUserInputs userInputsDatabase = (IDatabaseUserInputs) DatabaseManager.getManagerByCategory("UserInputs");
        if (userInputsDatabase != null) {
            userInputsDatabase.deleteAllUserInputs();
        }
    }

    protected ArrayList<Book> getBooksCache() {
        return booksCache;
    }

    public Collection<UserInputManager> getManagers() {
        return this.managers.values();
    }

    public void init() {
        // Each manager is stored under the type it reports itself. The loaders below switch on the
        // strings "bookmark", "note", "highlight" and "exercise".
        this.managers.put(BookmarkManager.getInstance().getType(), BookmarkManager.getInstance());
        this.managers.put(HighlightManager.getInstance().getType(), HighlightManager.getInstance());
        this.managers.put(NoteManager.getInstance().getType(), NoteManager.getInstance());
        this.managers.put(ExerciseManager.getInstance().getType(), ExerciseManager.getInstance());
    }

    /**
     * Builds flat bookmark items for one book, with no headers. Returns an empty list when the
     * bookmark manager yields null.
     */
    public ArrayList<UserInputItem> loadBookmarks(String sIdBook) {
        UserInputItem userInputItem;
        String userId = UsersManager.getInstance().getUserId();
        ArrayList<UserInputItem> userInputItems = new ArrayList();
        ArrayList bookmarks = BookmarkManager.getInstance().loadByUserAndBook(userId, sIdBook);
        if (bookmarks == null) {
            return userInputItems;
        }
        Iterator it = bookmarks.iterator();
        while (it.hasNext()) {
            Bookmark bookmark = (Bookmark) it.next();
            String pageId = bookmark.getPageId();
            Book bookForSharingId = ContentManager.getInstance().getBookForSharingId(bookmark.getSharingId(), true);
            Content content = null;
            if (bookForSharingId != null) {
                content = bookForSharingId.getPageWithId(UrlUtils.extractPageFromUrl(bookmark.getPageId()));
            }
            // Equivalent to: the book is known but the page is not. Unlike addSectionHeaders, only
            // the page id is remapped here; content stays null for such bookmarks.
            if (!(bookForSharingId == null || content != null)) {
                Objects.requireNonNull(ConfigManager.getInstance().getInternalConfig());
                String originalPageIdIfNeeded = bookForSharingId.getOriginalPageIdIfNeeded(bookmark.getPageId());
                if (originalPageIdIfNeeded != null) {
                    pageId = originalPageIdIfNeeded;
                }
            }
            UserInputItem bookmarkItem = new UserInputItem(UserInputItem.Type.BOOKMARK, bookmark.getSharingId(), pageId, bookmark.getUpdatedAt());
            bookmarkItem.setContent(content);
            bookmarkItem.setBookmark(bookmark);
            bookmarkItem.setTitle(bookmark.getPageTitle());
            // Page number preference: the stored page index, then the book's index for the
            // possibly remapped page id, then 0 when the book is unknown.
            if (bookmark.getPageIndex() != null) {
                bookmarkItem.setPageNumber(bookmark.getPageIndex());
                userInputItem = bookmarkItem;
            } else {
                if (bookForSharingId != null) {
                    bookmarkItem.setPageNumber(bookForSharingId.getPageIndex(pageId));
                    userInputItem = bookmarkItem;
                } else {
                    bookmarkItem.setPageNumber(0);
                    userInputItem = bookmarkItem;
                }
            }
            userInputItems.add(userInputItem);
        }
        return userInputItems;
    }

    /**
     * Concatenates every manager's records for the current user, in the map's iteration order,
     * with no per-book filtering or item wrapping.
     */
    public ArrayList<UserInput> loadUserInputs() {
        ArrayList userInputs = new ArrayList();
        String userId = UsersManager.getInstance().getUserId();
        Iterator it = this.managers.values().iterator();
        while (it.hasNext()) {
            ArrayList byUser = ((UserInputManager) it.next()).loadByUser(userId);
            userInputs.addAll(byUser);
        }
        return userInputs;
    }

    /**
     * Returns one sectioned list per manager type plus kALL, which holds every non-exercise item
     * sectioned together. A null book id loads the user's records across all books.
     */
    public HashMap<String, ArrayList<UserInputItem>> loadUserInputsForBook(String sIdBook) {
        HashMap<String, ArrayList<UserInputItem>> hashMap = new HashMap();
        String userId = UsersManager.getInstance().getUserId();

        hashMap.put(kALL, new ArrayList());
        // Each manager's type always gets a key, so "exercise" maps to a list holding no items,
        // since exercise records are never wrapped.
        for (UserInputManager manager : getInstance().getManagers()) {
            ArrayList<? extends UserInput> userInputs = null;
            userInputs = sIdBook != null ? manager.loadByUserAndBook(userId, sIdBook) : manager.loadByUser(userId);
            ArrayList<UserInputItem> items = new ArrayList<>();
            if (userInputs != null) {
                for (UserInput userInput : userInputs) {
                    UserInputItem userInputItem = null;
                    String type = manager.getType();
                    switch (type) {
                        case "bookmark":
                            userInputItem = new UserInputItem(UserInputItem.Type.BOOKMARK, userInput.getSharingId(), userInput.getPageId());
                            userInputItem.setBookmark((Bookmark) userInput);
                            break;
                        case "note":
                            userInputItem = new UserInputItem(UserInputItem.Type.NOTE, userInput.getSharingId(), userInput.getPageId());
                            userInputItem.setNote((Note) userInput);
                            break;
                        case "highlight":
                            userInputItem = new UserInputItem(UserInputItem.Type.HIGHLIGHT, userInput.getSharingId(), userInput.getPageId());
                            userInputItem.setHighlight((Highlight) userInput);
                            break;
                        case "exercise":
                        default:
                            break;
                    }
                    if (userInputItem != null) {
                        userInputItem.setTitle(userInput.getPageTitle());
                        items.add(userInputItem);
                    }
                }
            }

            // addSectionHeaders sorts items in place and sets their content before they are copied
            // into kALL. kALL therefore holds the same item objects, without the headers created
            // for the per-type list.
            ArrayList<UserInputItem> sectionedItems = addSectionHeaders(items);
            hashMap.put(manager.getType(), sectionedItems);
            hashMap.get(kALL).addAll(items);
        }
        ArrayList<UserInputItem> allItems = hashMap.get(kALL);
        if (allItems != null) {
            // The merged items are re-sorted and sectioned as a whole, so the headers in kALL
            // follow page order across all types.
            hashMap.put(kALL, addSectionHeaders(allItems));
        }
        return hashMap;
    }

    /**
     * Variant without section headers. Bookmarks go under "bookmark", notes and highlights share
     * kALL, and exercises are dropped. Items get a timestamp and a page number but no Content.
     */
    public HashMap<String, ArrayList<UserInputItem>> loadUserInputsForBook2(String sIdBook) {
        HashMap<String, ArrayList<UserInputItem>> hashMap = new HashMap();
        String userId = UsersManager.getInstance().getUserId();

        ArrayList<UserInputItem> arrayAll = new ArrayList();
        ArrayList<UserInputItem> arrayBookmark = new ArrayList();
        for (UserInputManager manager : getInstance().getManagers()) {
            ArrayList<? extends UserInput> userInputs = null;

            if (sIdBook != null) {
                userInputs = manager.loadByUserAndBook(userId, sIdBook);
            } else {
                userInputs = manager.loadByUser(userId);
            }

            if (userInputs != null) {
                for (UserInput userInput : userInputs) {

                    UserInputItem userInputItem = null;

                    String pageId = userInput.getPageId();

                    Book bookForSharingId = ContentManager.getInstance().getBookForSharingId(userInput.getSharingId(), true);
                    Content contentById = null;
                    if (bookForSharingId != null) {
                        contentById = bookForSharingId.getPageWithId(UrlUtils.extractPageFromUrl(userInput.getPageId()));
                    }

                    // As in loadBookmarks, a page id that cannot be resolved in a known book is
                    // replaced by its original id when the book provides one.
                    if (bookForSharingId != null && contentById == null) {
                        Objects.requireNonNull(ConfigManager.getInstance().getInternalConfig());

                        String originalPageIdIfNeeded = bookForSharingId.getOriginalPageIdIfNeeded(userInput.getPageId());
                        if (originalPageIdIfNeeded != null) {
                            pageId = originalPageIdIfNeeded;
                        }
                    }

                    long updatedAt = userInput.getUpdatedAt();
                    // A zero updatedAt is treated as never updated, and the user date is used
                    // instead, so items can still be ordered by time.
                    if (updatedAt == 0) {
                        updatedAt = userInput.getUserDate();
                    }

                    String type = manager.getType();

                    switch (type) {
                        case "bookmark":
                            userInputItem = new UserInputItem(UserInputItem.Type.BOOKMARK, userInput.getSharingId(), pageId, updatedAt);
                            userInputItem.setBookmark((Bookmark) userInput);
                            arrayBookmark.add(userInputItem);
                            break;
                        case "note":
                            userInputItem = new UserInputItem(UserInputItem.Type.NOTE, userInput.getSharingId(), pageId, updatedAt);
                            userInputItem.setNote((Note) userInput);
                            arrayAll.add(userInputItem);
                            break;
                        case "highlight":
                            userInputItem = new UserInputItem(UserInputItem.Type.HIGHLIGHT, userInput.getSharingId(), pageId, updatedAt);
                            userInputItem.setHighlight((Highlight) userInput);
                            arrayAll.add(userInputItem);
                            break;
                        case "exercise":
                            break;
                    }
                    if (userInputItem != null) {
                        userInputItem.setTitle(userInput.getPageTitle());


                        // Same page number fallback as loadBookmarks: stored index, then the
                        // book's index for pageId, then 0.
                        if (userInput.getPageIndex() != null) {
                            userInputItem.setPageNumber(userInput.getPageIndex());
                        } else {
                            if (bookForSharingId != null) {
                                userInputItem.setPageNumber(bookForSharingId.getPageIndex(pageId));
                            } else {
                                userInputItem.setPageNumber(0);
                            }
                        }
                    }
                }
            }
        }

        hashMap.put(kALL, arrayAll);
        hashMap.put("bookmark", arrayBookmark);

        return hashMap;
    }

    /**
     * Collects each manager's records flagged for sync for the current user. These include inputs
     * marked by toSync in the passthrough routine once their posted save has run.
     */
    public ArrayList<UserInput> loadUserInputsToSync() {
        ArrayList userInputs = new ArrayList();
        String userId = UsersManager.getInstance().getUserId();
        Iterator it = this.managers.values().iterator();
        while (it.hasNext()) {
            ArrayList byUserAndToSync = ((UserInputManager) it.next()).loadByUserAndToSync(userId);
            userInputs.addAll(byUserAndToSync);
        }
        return userInputs;
    }
}
