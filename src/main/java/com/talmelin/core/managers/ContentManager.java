/*
 * Keeps an in-memory catalogue of books and projects in step with the book folders on disk and
 * with per-user records in the content database. init picks the storage paths and may move older
 * book folders into app-private storage, posting progress events as it goes;
 * installAssetsBooksToDisk then starts installers for bundled samples. Either setContents overload
 * rebuilds booksById, projectsById, the distribution lists and pendingUpdates, marking each book
 * as installed, outdated or downloading. Later calls read those maps, load full book content into
 * a cache and store reading state in the database, and the event handlers update book flags as
 * downloads and installations run. The mode field decides whether lists are keyed by project id or
 * book id when they are filled, so it has to be set before contents are loaded.
 */
package com.talmelin.core.managers;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;

import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.database.core.IDatabaseBookAccessibility;
import com.talmelin.core.database.core.IDatabaseContent;
import com.talmelin.core.epub.EpubParser;
import com.talmelin.core.events.content.BookUpdateEvent;
import com.talmelin.core.events.content.SecuringDataEvent;
import com.talmelin.core.events.download.DownloadCancelEvent;
import com.talmelin.core.events.download.DownloadEndEvent;
import com.talmelin.core.events.download.DownloadProgressEvent;
import com.talmelin.core.events.download.DownloadStartEvent;
import com.talmelin.core.events.installation.InstallationCancelEvent;
import com.talmelin.core.events.installation.InstallationEndEvent;
import com.talmelin.core.events.installation.InstallationProgressEvent;
import com.talmelin.core.events.installation.InstallationStartEvent;
import com.talmelin.core.events.login.LoginEvent;
import com.talmelin.core.managers.Indexation.IndexationManager;
import com.talmelin.core.managers.Installation.InstallationManager;
import com.talmelin.core.managers.Installation.Installers.BaseInstaller;
import com.talmelin.core.managers.store.UserProject;
import com.talmelin.core.managers.userinputs.UserInputsManager;
import com.talmelin.core.models.Accessibility;
import com.talmelin.core.models.BooksGroup;
import com.talmelin.core.models.book.v1.BookStructure;
import com.talmelin.core.models.book.v2.Assignment;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.book.v2.BookContentMeta;
import com.talmelin.core.models.book.v2.Content;
import com.talmelin.core.models.book.v2.UserContentInfos;
import com.talmelin.core.models.store.BookStore;
import com.talmelin.core.models.store.GroupStore;
import com.talmelin.core.utils.FileUtils;
import com.talmelin.core.utils.StringUtils;
import com.talmelin.core.utils.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Every path field stays null until init has run, so the path builders are only meaningful after
 * init.
 */
public class ContentManager {

	/**
	 * Created when the class loads; every caller shares this one instance and all of its maps.
	 */
	private final static ContentManager instance = new ContentManager();

	public static ContentManager getInstance() {
		return instance;
	}

	/**
	 * Installation Data
	 */
	private boolean useInternalStorage = true;
	/**
	 * File for dataRoot, used by getUsableSpace to measure free space on that volume.
	 */
	private File dataDirectory;
	/**
	 * External app files directory when media is mounted and that directory is available,
	 * otherwise the internal files directory; the hidden folder and tmpPath are always built under
	 * it.
	 */
	private String storageRoot;
	/**
	 * Internal files directory while useInternalStorage is true, otherwise the same as
	 * storageRoot.
	 */
	private String dataRoot;
	/**
	 * Parent of every book folder: dataRoot/books in internal mode, dataRoot/.books otherwise,
	 * which is then the same folder as storageRoot/.books.
	 */
	private String booksPath;
	private String tmpPath;
	private String hiddenBooksPath;

	private String hiddenFolderName;
	private String booksFolderName;

	private String assetsBooksFolder;

	/**
	 * "project" by default; enableVersionMode switches it to "version", and isProjectMode compares
	 * against the string.
	 */
	private String mode = "project";

	public ArrayList<BooksGroup> shelfContent;
	@SuppressWarnings("unchecked")
	private final HashMap collectionsById = new HashMap();
	/**
	 * Ids of bundled asset books that have an installer; rebuilt by installAssetsBooksToDisk, and
	 * getSamples and getAssetsBooks hand out this same list.
	 */
	private final ArrayList samples = new ArrayList();

	// Synchronized: the shelf is filled on a worker thread while screens copy the books on the main thread.
	private final Map booksById = Collections.synchronizedMap(new HashMap());

	private final HashMap assignmentsById = new HashMap();

	/**
	 * Book by project id; in project mode this is the index that getAllBooks and distribution
	 * lookups read.
	 */
	private final Map projectsById = Collections.synchronizedMap(new HashMap());

	/**
	 * During a setContents pass, marks book ids whose distributions are already added, so a book
	 * listed in several collections is added to its lists once. Only the presence of the key is
	 * checked.
	 */
	private final HashMap replacedBooks = new HashMap();
	/**
	 * Distribution name such as "shelf", "store", "assignments" or "embedded", or any name the
	 * store sends, mapped to an ArrayList of ids.
	 */
	private final HashMap booksByDistribution = new HashMap();
	/**
	 * Fully loaded books (structure and metas) by book id, filled by loadBook;
	 * uninstallBookForUser drops single entries, and setContents leaves it as it is.
	 */
	private final HashMap bookCache = new HashMap();
	/**
	 * Newer store version by its own book id, kept while an older version is installed; getBook
	 * falls back on it and its size is the update count.
	 */
	private final HashMap pendingUpdates = new HashMap();
	private String lastState;

	/* ---------------------------------------------------------------------------------------------
	 * INITIALIZATION
	 * ---------------------------------------------------------------------------------------------
	 */

	@SuppressWarnings({"unchecked", "rawtypes", "deprecation"})
	public void init(Context context) {

		// The folder names must be set before initPaths, which builds every path from them.
		hiddenFolderName = ".books";
		booksFolderName = "books";
		assetsBooksFolder = "books";

		// Example: with media mounted and getExternalFilesDir returning a directory, storageRoot
		// is that directory; a null return or unmounted media both lead to the internal files
		// directory.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File path = context.getExternalFilesDir(null);
			if (path != null) {
				storageRoot = path.getAbsolutePath();
			} else {
				storageRoot = context.getFilesDir().getAbsolutePath();
			}
		} else {
			// Use Internal Data
			storageRoot = context.getFilesDir().getAbsolutePath();
		}

		// DATA ROOT
		initPaths(context);

		// The first pass runs with useInternalStorage true. If the simulated move of old folders
		// in storageRoot/.books does not fit, internal storage is dropped and the paths are
		// rebuilt, so booksPath points at storageRoot/.books and the books stay where they already
		// are.
		if (! checkDataSecurity(context)) {
			useInternalStorage = false;
			initPaths(context);
		}

	}

	/**
	 * Recomputes every path from storageRoot and useInternalStorage; init can call it twice, so it
	 * only assigns fields and creates folders that are missing.
	 */
	private void initPaths(Context context) {
		// DATA ROOT
		dataRoot = useInternalStorage ? context.getFilesDir().getAbsolutePath() : storageRoot;
		dataDirectory = new File(dataRoot);

		hiddenBooksPath = storageRoot + "/" +  hiddenFolderName;

		// BOOKS PATH
		booksPath = dataRoot + "/" + (useInternalStorage ? booksFolderName : hiddenFolderName);
		// Creates the books folder so later listings and moves have a target.
		if (!ensureDirectory(booksPath)) {
			Log.e("ContentManager", "Failed to create books directory");
		}

		// TMP PATH
		tmpPath = storageRoot + "/tmp";
		if (!ensureDirectory(tmpPath)) {
			Log.e("ContentManager", "Failed to create tmp directory");
		}
	}

	/**
	 * Returns false only when the simulation predicts the folders won't fit; it returns true when
	 * nothing needs moving, when external storage is already in use, and after a move. Progress
	 * goes out as SecuringDataEvent(0, n) and then (k, n) after each folder.
	 */
	public boolean checkDataSecurity(Context context) {

		// Nothing to do?
		if (! useInternalStorage) return true;

		// Do Move check
		if (! simulateDataMove()) return false;

		File nonEmptyFolder = getNonEmptyFolder(hiddenFolderName);
		if (nonEmptyFolder != null) {

			//Move Data Process
			Log.d("ContentManager", "Move books:\n" + "\tFrom: " + storageRoot + "\n\tTo: " + dataRoot);
			// Only subfolders are treated as books; plain files in the hidden folder are left
			// alone.
			File[] files = nonEmptyFolder.listFiles(File::isDirectory);
			if (files.length > 0) {
				EventsManager.getEventBus().post(new SecuringDataEvent(0, files.length));
				long s = System.currentTimeMillis();
				int securedCount = 0;
				for (File bookFolder : files) {
					long folderSize = FileUtils.getFolderSize(bookFolder);
					Log.d("ContentManager", "\t" + bookFolder.getName() + " Folder Size:" + Formatter.formatShortFileSize(context, folderSize));
					// Free space is read again for each folder because every move changes it.
					// Example: 10 GB free and a 6 GB folder gives 12 > 10, so the else branch is
					// taken; with a 2 GB biggest file, 4 < 10 and the folder is moved with the
					// true flag.
					if (folderSize * 2 < getUsableSpace()) {
						FileUtils.directoryMove(bookFolder, new File(booksPath + "/" + bookFolder.getName()), false);
					} else {
						long biggest = FileUtils.biggestFileFromDirectory(bookFolder);
						Log.d("ContentManager", "\tBiggest File: " + Formatter.formatShortFileSize(context, biggest));
						if (biggest * 2 < getUsableSpace()) {
							FileUtils.directoryMove(bookFolder, new File(booksPath + "/" + bookFolder.getName()), true);
						}
					}
					securedCount++;
					EventsManager.getEventBus().post(new SecuringDataEvent(securedCount, files.length));
				}

				Log.d("ContentManager", "Data Moving Duration (" + securedCount + " books): " + ((System.currentTimeMillis() - s) / 1000) + "s");
			}
		}

		return true;
	}

	/**
	 * Runs the same tests against a budget that starts at the usable space and drops by each
	 * folder's full size. Example: 10 GB free; folder A of 4 GB with a 1 GB biggest file passes
	 * and leaves 6; folder B of 5 GB with a 4 GB biggest file gives 10 > 6 and 8 > 6, so it fails.
	 */
	private boolean simulateDataMove() {
		Log.d("ContentManager", "Data Moving Simulation...");
		long s = System.currentTimeMillis();
		File nonEmptyFolder = getNonEmptyFolder(hiddenFolderName);
		if (nonEmptyFolder != null) {
			File[] bookFolders = nonEmptyFolder.listFiles(File::isDirectory);
			if (bookFolders.length > 0) {
				long rest = getUsableSpace();
				for (File file : bookFolders) {
					long folderSize = FileUtils.getFolderSize(file);
					long biggestFileSize = FileUtils.biggestFileFromDirectory(file);
					if ((folderSize * 2 > rest) && (biggestFileSize * 2 > rest)) {
						Log.d("ContentManager", "Data Moving Simulation... FAILED");
						return false;
					}
					rest = rest - folderSize;
				}
			}
		}
		Log.d("ContentManager", "Data Moving Simulation... OK (" + (System.currentTimeMillis() - s) + "ms)");
		return true;
	}

	/**
	 * Free bytes on the volume that holds dataRoot; 0 before init.
	 */
	public long getUsableSpace() {
		return dataDirectory != null ? dataDirectory.getUsableSpace() : 0;
	}

	/**
	 * Returns storageRoot/<name> only when listing it yields at least one entry; a missing,
	 * unreadable or empty folder gives null.
	 */
	private File getNonEmptyFolder(String hiddenFolderName) {
		File hiddenFolder = new File(storageRoot + "/" +  hiddenFolderName);
		if ((hiddenFolder.listFiles() != null) && (hiddenFolder.listFiles().length > 0)) {
			return hiddenFolder;
		}
		return null;
	}

	/**
	 * Returns false for a null path or when creating the folder throws.
	 */
	private boolean ensureDirectory(String pPath) {
		if (pPath == null)
			return false;
		try {
			File dir = new File(pPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/* ---------------------------------------------------------------------------------------------
	 * ASSETS BOOKS
	 * ---------------------------------------------------------------------------------------------
	 */

	public void installAssetsBooksToDisk(Context context) {

		// An IOException while listing the assets stops the whole pass, and the samples list stays
		// as far as it got.
		try {
			String[] booksVersion = context.getAssets().list(assetsBooksFolder);
			ArrayList<String> deletedBooks = new ArrayList<String>();
			// Cleared first so the list matches the assets present now, not an earlier run.
			samples.clear();
			if (booksVersion.length > 0) {
				for (String fileName : booksVersion) {
					// The id is the file name up to its first dot, e.g. "sample.zip" gives
					// "sample". A name starting with a dot has pointPos 0 and is kept whole.
					int pointPos = fileName.indexOf(".");
					String bookName;
					if (pointPos > 0) {
						bookName = fileName.substring(0, pointPos);
					} else {
						bookName = fileName;
					}
					BaseInstaller installer = InstallationManager.getInstance().getAssetsInstaller(context, "",  bookName, fileName);
					if (installer != null) {
						samples.add(bookName);
						// An existing folder under booksPath counts as installed, so the installer
						// only starts for samples not yet on disk.
						boolean installed = new File(buildBookPath(bookName)).exists();
						if (!installed) {
							EventsManager.getInstance().publishNewInstallationEvent("Install sample (" + bookName + ")...", "");
							installer.start();
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also used as the existence test behind isInstalledBookOnDevice and as the load path for a
	 * book's content.
	 */
	public String buildBookPath(String id) {
		return getBooksPath() + "/" + id;
	}

	public String buildAudioPath(String name) {
		return getTmpPath() + "/" + name;
	}

	public String getBooksPath() {
		return booksPath;
	}

	public String getTmpPath() {
		return tmpPath;
	}

	public String getAssetsBooksFolder() {
		return assetsBooksFolder;
	}

	// Used for sample embedded in the Application
	public Book addBookFromAssets(String bookId) {
		// loadBook returns null when the sample folder is missing, and nothing is registered.
		Book book = loadBook(bookId);

		if (book != null) {
			ensureEmbeddedCollection();

			book.setDownloaded(true);
			book.setBought(true);
			book.setInstallation(true);
			book.getCollections().add("embedded");

			// Registered under both its book id and its project id; each call appends to the
			// "embedded" list again, and getBooksByDistribution removes duplicates.
			booksById.put(book.getId(), book);
			projectsById.put(book.getProjectId(),book);

			addToDistribution("embedded", book);
		}

		return book;
	}

	public void enableVersionMode() {
		mode = "version";
	}

	public boolean isProjectMode() {
		return mode.equals("project");
	}

	public GroupStore getCollection(String id) {
		return (GroupStore) collectionsById.get(id);
	}

	/**
	 * Store and Local Data
	 */
	public Book getBookInfos(Book book) {
		// Project mode reads the current user's record by project id, version mode by book id.
		if(isProjectMode()) {
			return getContentDatabase().getProjectInfos(UsersManager.getInstance().getUserId(), book.getProjectId());
		}
		return getContentDatabase().getBookInfos(UsersManager.getInstance().getUserId(), book.getId());
	}

	public boolean isInstalledBookForUser(String bookId, String userId) {
		return getContentDatabase().isBookInstalled(userId, bookId);
	}

	/**
	 * Only acts when this user has the book installed. The book stays in the catalogue with its
	 * flags reset, and the folder is deleted only when no other user still has an installation
	 * record for it.
	 */
	public void uninstallBookForUser(String bookId, String userId) {
		if (isInstalledBookForUser(bookId, userId)) {
			Book book = getBook(bookId);
			if (book != null) {
				book.setDownloaded(false);
				book.setInstallation(false);
				book.setInstallationDate(Book.DATE_NOT_INITIALISED);
			}
			getContentDatabase().removeBookInstallation(userId, bookId);
			if (getContentDatabase().getUsersByInstalledBook(bookId).size() == 0) {
				deleteBook(bookId);
			}

			// Dropping the cache entry makes the next loadBook read the disk again; the delete
			// event goes out even when the files were kept for other users.
			bookCache.remove(bookId);
			EventsManager.getInstance().publishBookDeleteEvent(bookId);
		}
	}

	/**
	 * Names of every entry in booksPath, for all users, files as well as folders.
	 */
	public ArrayList<String> getAllInstalledBooks() {
		ArrayList<String> result = new ArrayList<String>();
		File[] booksList = new File(booksPath).listFiles();
		for (File item : booksList) {
			result.add(item.getName());
		}
		return result;
	}

	public Collection<Book> getStoreBooks() {
		return new ArrayList<Book>(getBooksByDistribution("store"));
	}

	/**
	 * Shelf and embedded lists are appended without merging, so a book in both appears twice.
	 */
	public Collection<Book> getShelfBooks() {
		ArrayList<Book> books = new ArrayList<Book>();

		books.addAll(getBooksByDistribution("shelf"));
		books.addAll(getBooksByDistribution("embedded"));

		return books;
	}

	public Collection<Book> getAllBooks() {
		// Returns the live values view of the map, not a copy.
		return isProjectMode() ? projectsById.values() : booksById.values();
	}

	@Deprecated
	public Collection<Book> getBooks() {
		ArrayList<Book> books = new ArrayList<Book>();

		books.addAll(getBooksByDistribution("shelf"));
		books.addAll(getBooksByDistribution("assignments"));
		books.addAll(getBooksByDistribution("embedded"));

		return books;
	}

	/**
	 * A null category merges every list, and an unknown category gives an empty list. Ids pass
	 * through a set, which drops duplicates and any order, and are resolved in projectsById or
	 * booksById depending on the mode; an id missing from that map adds a null element.
	 */
	public synchronized Collection<Book> getBooksByDistribution(String category) {
		HashSet bookIds = new HashSet();

		if (category == null) {
			for (Object categoryBooks : booksByDistribution.values()) {
				bookIds.addAll((Collection) categoryBooks);
			}
		} else if (booksByDistribution.containsKey(category)) {
			bookIds.addAll((Collection) booksByDistribution.get(category));
		}

		ArrayList<Book> books = new ArrayList<Book>();

		if (isProjectMode()) {
			for (Object bookId : bookIds) {
				books.add((Book) projectsById.get(bookId));
			}
		} else {
			for (Object bookId : bookIds) {
				books.add((Book) booksById.get(bookId));
			}
		}


		return books;
	}

	/** Full description of books (book Pages, covers...) */
	public Book loadBook(String id) {
		// Returns null whenever the book folder is missing, even for a cached book.
		if (isInstalledBookOnDevice(id) == false) return null;

		Book book = (Book) bookCache.get(id);
		if (book == null) {
			// Starts from this user's installed-book record, if one exists, and attaches the
			// structure and metas read from disk to it.
			book = getContentDatabase().getInstalledBook(UsersManager.getInstance().getUserId(), id);
			try {
				String bookPath = buildBookPath(id);
				BookContentMeta meta = BookContentMeta.loadFromDisk(bookPath);
				BookStructure structure = BookStructure.loadFromDisk(bookPath);
				// With no serialized structure in the folder, an epub is parsed and its structure
				// saved for later loads.
				if ((structure == null) && EpubParser.isEpubBook(bookPath)) {
					structure = optimizeEpub(bookPath);
				}

				if (structure != null) {
					if (book == null) {
						book = new Book(structure, meta);
						book.setStoreId(id);
					} else {
						book.setStructure(structure);
						book.setContentMetas(meta);
					}
					// Only books whose structure loaded are cached; on failure the database
					// record, if any, is still returned without a structure.
					bookCache.put(id, book);
				} else {
					Log.e("ContentManager", "Failed to load book " + bookPath);
				}
			} catch (Exception e) {
				Log.e("ContentManager", e.getMessage());
			}
		}

		// On every call, cached or not, the project id, version and title are taken from the
		// catalogue entry with the same book id, so they follow the latest setContents.
		if (book != null) {
			Book bookInfos = (Book) booksById.get(id);
			if (bookInfos != null) {
				book.setProjectId(bookInfos.getProjectId());
				book.setVersion(bookInfos.getVersion());
				book.setTitle(bookInfos.getTitle());
			}

			// Authoring builds use checkPassthrough, all others checkPassthroughV1.
			if (ConfigManager.getInstance().getInternalConfig().isAuthoring()) {
				UserInputsManager.getInstance().checkPassthrough(book);
			} else {
				UserInputsManager.getInstance().checkPassthroughV1(book);
			}
		}

		return book;
	}

	public Book loadBookFromDisk(String id) {
		// Reads only the disk: no cache, no database record and no catalogue overlay. Exceptions
		// are logged and give null.
		Book book = null;
		try {
			String bookPath = buildBookPath(id);
			BookContentMeta meta = BookContentMeta.loadFromDisk(bookPath);
			BookStructure structure = BookStructure.loadFromDisk(bookPath);
			if ((structure == null) && EpubParser.isEpubBook(bookPath)) {
				structure = optimizeEpub(bookPath);
			}

			if (structure != null) {
				book = new Book(structure, meta);
				book.setStoreId(id);
			}
		} catch (Exception e) {
			Log.e("ContentManager", e.getMessage());
		}

		return book;
	}

	/**
	 * Same disk read as loadBookFromDisk, but it sets the book id instead of the store id and lets
	 * exceptions reach the caller.
	 */
	public Book loadBookContentStructure(String id) {

		// Content structure
		String bookPath = buildBookPath(id);
		BookContentMeta meta = BookContentMeta.loadFromDisk(bookPath);
		BookStructure structure = BookStructure.loadFromDisk(bookPath);
		if ((structure == null) && EpubParser.isEpubBook(bookPath)) {
			structure = optimizeEpub(bookPath);
		}

		Book book = null;

		if (structure != null) {
			book = new Book(structure, meta);
			book.setId(id);
		}

		return book;
	}

	public Book loadDistantBook(String bookPath) {
		return Book.fromURl(bookPath);
	}

	public String loadPage(Book book, String pageId) {
		// Returns null for a null book, a blank page id, an unknown page or a page without a local
		// path.
		if ((book == null) || StringUtils.isBlank(pageId)) return null;

		Content page = book.getPageWithId(pageId);
		if ((page == null) ||  page.mLocalPath == null) return null;

		// A local path starting with "http" (https as well) is returned as the page itself instead
		// of being read.
		if(page.mLocalPath.startsWith("http")) return page.mLocalPath;

		// The file is located from the book's full path under booksPath plus the page path, passed
		// through extractPageFromUrl, and read as UTF-8.
		return FileUtils.readFile(UrlUtils.extractPageFromUrl(buildBookPath(book.getFullpath()) + "/" + page.mLocalPath), "UTF-8");
	}

	/**
	 * Book Storage
	 */
	public synchronized boolean removeBookById(String id) {
		// Returns false for a blank or unknown id. The book is removed from both maps and the
		// shelf list; other distribution lists keep its id.
		if (StringUtils.isBlank(id)) return false;

		if (!booksById.containsKey(id))
			return false;

		Book book = (Book) booksById.get(id);
		booksById.remove(id);

		if (book != null)
			projectsById.remove(book.getProjectId());

		removeFromDistribution("shelf", book);

		return true;
	}

	/**
	 * The id is a project id. A catalogue project is replaced by its cached full copy when there
	 * is one, or loaded from disk when loadSection is set. Otherwise, with loadSection, the cache
	 * is scanned and the first book with that project id is returned.
	 */
	public Book getBookForSharingId(String id, boolean loadSection) {
		Book book = getProject(id);
		if (book != null) {
			if (bookCache.get(book.getId()) != null) {
				book = (Book) bookCache.get(book.getId());
			} else if (loadSection) {
				book = loadBook(book.getId());
			}
		} else if (loadSection) {
			Iterator bi = bookCache.values().iterator();
			while (bi.hasNext()) {
				Book cachedBook = (Book) bi.next();
				if (cachedBook.getProjectId().equals(id)) {
					book = cachedBook;
					break;
				}
			}
		}
		return book;
	}

	public Book getBookForSharingId(String id) {
		return getBookForSharingId(id, false);
	}

	public Object getObjectForSharingId(String id) {
		return getProject(id);
	}

	public Book getProject(String id) {
		return (Book) projectsById.get(id);
	}

	public Book getBook(String id) {
		// Catalogue first, then pendingUpdates, so the newer store version of an outdated book
		// stays reachable by its own id.
		Book book = (Book) booksById.get(id);
		if (book == null)
			book = (Book) pendingUpdates.get(id);
		return book;
	}

	/**
	 * Size of the book or update with this id; 0 when the id is unknown.
	 */
	public long getBookSize(String id) {
		Book book = getBook(id);
		return book != null ? book.getSize() : 0;
	}

	/**
	 * Returns the live values view of assignmentsById.
	 */
	public Collection<Assignment> getAssignments() {
		return assignmentsById.values();
	}

	public Assignment getAssignment(String id) {
		return (Assignment) assignmentsById.get(id);
	}

	public String getCover(Book book) {
		return book != null ? getCover(book.getId()) : "";
	}

	/**
	 * Returns "" for an unknown book or an empty cover; a cover starting with "http" is returned
	 * as is, and any other cover is taken as relative to buildBookPath(bookId).
	 */
	public String getCover(String bookId) {
		String bookPath = buildBookPath(bookId);
		Book book = getBook(bookId);
		String pathToCover = "";


		if (book != null) {
			if (book.getCover().startsWith("http")) {
				pathToCover = book.getCover();
			} else if (!book.getCover().isEmpty()) {
				pathToCover = bookPath + "/" + book.getCover();
			}
		}

		return pathToCover;
	}

	/**
	 * Rebuilds the catalogue from store collections. A null list leaves everything untouched,
	 * while an empty list clears the catalogue and rebuilds only installed samples. Step 1 reads
	 * and repairs installed records, step 2 merges user data and spots updates, and step 3 re-adds
	 * installed samples and optionally uninstalls stale folders.
	 */
	public synchronized void setContents(String userID, ArrayList<GroupStore> collections, boolean syncEnabled, boolean purgeMissing) {
		if (collections == null) return;

		this.booksById.clear();
		this.projectsById.clear();
		this.collectionsById.clear();
		this.replacedBooks.clear();
		this.pendingUpdates.clear();
		this.booksByDistribution.clear();

		resetState();

		long start = System.currentTimeMillis();

		Log.d("OPTIM", "insertCollections...");
		ArrayList<String> visited = new ArrayList<>();
		for (GroupStore group : collections) {
			// Top-level groups go in with fromNested false, so only nested groups are stored in
			// collectionsById.
			this.insertCollection(visited, group, false);
		}
		Log.d("OPTIM", "insertCollections: " + (System.currentTimeMillis() - start) + "ms");

		long stepStart = System.currentTimeMillis();

		Log.d("OPTIM", "Step 1...");

		Collection<Book> localBooks = getContentDatabase().getAllBooksInstalledByUser(userID);
		HashMap localBooksByProjectId = new HashMap();
		HashMap localBooksById = new HashMap();

		for (Book localBook : localBooks) {
			localBooksById.put(localBook.getId(), localBook);

			if (this.isProjectMode()) {

				// Installed books without project id: take the store book's data
				if (!syncEnabled && localBook.getProjectId().isEmpty()) {
					Book storeBook = (Book) booksById.get(localBook.getId());
					if (storeBook != null) {
						// Keep installation date!
						storeBook.setInstallationDate(localBook.getInstallationDate());
						localBooksById.put(localBook.getId(), storeBook);
						// Update local Books
						getContentDatabase().updateBookInstallation(userID, storeBook);
					}
				}


				if (!localBook.getProjectId().isEmpty()) {
					localBooksByProjectId.put(localBook.getProjectId(), localBook);

					if (!syncEnabled) {
						// Fix ISBN/Metas from the store book if needed
						Book storeBook = (Book) booksById.get(localBook.getId());
						if (storeBook != null) {
							boolean installationUpdateRequired = false;
							if (!StringUtils.isBlank(storeBook.getISBN()) && StringUtils.isBlank(localBook.getISBN())) {
								localBook.setISBN(storeBook.getISBN());
								installationUpdateRequired = true;
							}
							// Only the number of metas is compared, so metas that differ in
							// content but not in count are not refreshed. The database update
							// writes the store book, not the local one.
							if (storeBook.getMetas().size() != localBook.getMetas().size()) {
								localBook.setMetas(storeBook.getMetas());
								installationUpdateRequired = true;
							}
							if (installationUpdateRequired) getContentDatabase().updateBookInstallation(userID, storeBook);
						}
					}

				}
			}
		}

		Log.d("OPTIM", "Step 1: " + (System.currentTimeMillis() - stepStart) + "ms");

		stepStart = System.currentTimeMillis();

		Log.d("OPTIM", "Step 2...");

		Collection<Book> books = getAllBooks();
		if (isProjectMode()) {

			long checkBookStart = System.currentTimeMillis();
			Log.d("OPTIM", "Step 2.1...");
			// With sync off, per-user info rows are created for every catalogue book before they
			// are read back.
			if (! syncEnabled) {
				ArrayList<Book> purchasedProjects = new ArrayList<Book>();
				for (Book purchasedBook : books) {
					purchasedProjects.add(purchasedBook);
				}

				if (purchasedProjects.size() > 0)
					getContentDatabase().createProjectsInfosIfNecessary(userID, purchasedProjects);
			}

			Log.d("OPTIM", "Step 2.1: " + (System.currentTimeMillis() - checkBookStart) + "ms");
			checkBookStart = System.currentTimeMillis();

			Log.d("OPTIM", "Step 2.2...");

			HashMap<String, Book> storedProjectsById = new HashMap<String, Book>();
			ArrayList<Book> bookInfos = new ArrayList<Book>();
			for (Book book : books) {
				bookInfos.add(book);
			}
			if (bookInfos.size() > 0)
				storedProjectsById = getContentDatabase().getBooksInfos(userID, bookInfos);

			for (Book book : books) {
				// Stored data is looked up by book id first, then by project id.
				Book infos = storedProjectsById.get(book.getId());
				if (infos == null)
					infos = storedProjectsById.get(book.getProjectId());

				if (infos != null) {
					book.setFavorite(infos.isFavorite());
					book.setLastOpenDate(infos.getLastOpenDate());
					book.setLastOpenPage(infos.getLastOpenPage());
					book.setLastOpenPageTitle(infos.getLastOpenPageTitle());

					// An export date is copied into the stored infos object only when it has none.
					if (infos.getExportDate() == null && book.getExportDate() != null) {
						infos.setExportDate(book.getExportDate());
					}
				}

				Book localBook = (Book) localBooksByProjectId.get(book.getProjectId());
				if (localBook != null) {
					book.setDownloaded(true);
					book.setInstallation(true);

					// compareVersion above 0 means the store book is newer than the installed one.
					// Example: store B2 and installed B1, both of project P: P now maps to B1, B1
					// replaces B2 in booksById and carries B2 as its update, and B2 waits in
					// pendingUpdates.
					if (book.compareVersion(localBook) > 0) {
						book.setDownloaded(false);
						book.setInstallation(false);
						book.setInstallationDate(Book.DATE_NOT_INITIALISED);

						localBook.setUpdateAvailable(book);

						projectsById.put(book.getProjectId(), localBook);
						booksById.remove(book.getId());
						pendingUpdates.put(book.getId(), book);
						booksById.put(localBook.getId(), localBook);
					} else {
						book.setUpdateAvailable(null);
					}
				} else {
					book.setDownloaded(false);
					book.setInstallation(false);
					book.setInstallationDate(Book.DATE_NOT_INITIALISED);
					book.setUpdateAvailable(null);

					// A book that is not installed takes the percent of a download in progress; a
					// negative value means no download.
					int downloadProgress = DownloadManager.getInstance().getProgressForBook(book.getId());
					if (downloadProgress >= 0) {
						book.setDownloadProgress(downloadProgress);
					}
				}
			}

			Log.d("OPTIM", "Step 2.2: " + (System.currentTimeMillis() - checkBookStart) + "ms");

		} else {
			// Version mode queries the database one book at a time, also takes the bought flag,
			// and matches installations by book id.
			for (Book book : books) {
				if (! syncEnabled) {
					getContentDatabase().createBookInfosIfNecessary(userID, book.getProjectId(), book.getId());
				}
				Book infos = getContentDatabase().getBookInfos(userID, book.getId());

				if (infos != null) {
					book.setFavorite(infos.isFavorite());
					book.setBought(infos.isBuyed());
					book.setLastOpenDate(infos.getLastOpenDate());
					book.setLastOpenPage(infos.getLastOpenPage());
					book.setLastOpenPageTitle(infos.getLastOpenPageTitle());
				}

				Book localBook = (Book) localBooksById.get(book.getId());
				book.setDownloaded(localBook != null);
				book.setInstallation(localBook != null);
				book.setInstallationDate(localBook != null ? localBook.getInstallationDate() : Book.DATE_NOT_INITIALISED);
			}
		}
		Log.d("OPTIM", "Step 2: " + (System.currentTimeMillis() - stepStart) + "ms");
		stepStart = System.currentTimeMillis();

		Log.d("OPTIM", "Step 3...");
		ArrayList<String> pendingInstalledBooks = new ArrayList<String>();
		// Samples on disk that the catalogue no longer has are added back as embedded books.
		for (String item : (ArrayList<String>) this.samples) {
			if (this.booksById.containsKey(item) == false) {
				if (this.isInstalledBookOnDevice(item)) {
					pendingInstalledBooks.add(item);
				}
			}
		}

		for (String item : pendingInstalledBooks) {

			this.addBookFromAssets(item);
		}

		// Every folder under booksPath with no catalogue or pending entry is uninstalled for this
		// user; its files go only when no other user has it.
		if (purgeMissing) {
			ArrayList<String> installedBooks = getAllInstalledBooks();
			for (String item : installedBooks) {
				if (this.getBook(item) == null) {
					uninstallBookForUser(item, userID);
				}
			}
		}
		Log.d("OPTIM", "Step 3: " + (System.currentTimeMillis() - stepStart) + "ms");
		Log.d("OPTIM", "Total : " + (System.currentTimeMillis() - start) + "ms");
	}


	/**
	 * visited holds the ids of nested groups on the current recursion path and is passed on to
	 * each new Book. A nested group is registered only when its id is not already on that path,
	 * and it is popped on exit so sibling branches can register it again.
	 */
	private void insertCollection(ArrayList<String> visited, GroupStore group, boolean fromNested) {

		boolean added = (fromNested && !visited.contains(group.id));
		if (added) {
			visited.add(group.id);

			collectionsById.put(group.id, group);
		}

		// Process books
		for (BookStore book : group.books) {
			// When the store title equals the ISBN, the "Title" meta is used as the title.
			if ((book.isbn != null) && book.isbn.equals(book.title) && (book.project_metas != null) && (book.project_metas.value.get("Title") != null)) {
				book.title = book.project_metas.value.get("Title").toString();
			}

			// createStoreBook returns the existing object for a known id and null for an expired
			// license, which skips the book.
			Book newBook = createStoreBook(visited, book);
			if ((newBook != null) && ! replacedBooks.containsKey(book.id)) {
				replacedBooks.put(book.id, getBook(book.id));

				// A book with sharing data goes into each listed distribution, none if the list is
				// null; a book without sharing data goes to the shelf.
				if (book.sharing != null) {
					if (book.sharing.distributions != null) {
						for (String distribution : book.sharing.distributions) {
							addToDistribution(distribution, newBook);
						}
					}
				} else {
					addToDistribution("shelf", newBook);
				}
			}
		}

		// Process embedded collections
		if ((group.collections != null) && (group.collections.size() > 0)) {
			for (GroupStore nestedCollection : group.collections) {
				insertCollection(visited, nestedCollection, true);
			}
		}

		if (added)
			visited.remove(group.id);
	}

	/**
	 * Lists are created the first time a category is used.
	 */
	private void addToDistribution(String category, Book book) {
		ArrayList<String> bookIds = null;
		if (booksByDistribution.containsKey(category)) {
			bookIds = (ArrayList<String>) booksByDistribution.get(category);
		} else {
			bookIds = new ArrayList<String>();
			booksByDistribution.put(category, bookIds);
		}

		if (bookIds != null) {
			// Distribution lists hold project ids in project mode and book ids otherwise, and a
			// book listed twice in a category is stored twice. getBooksByDistribution removes
			// such duplicates when it collects them into a set.
			bookIds.add(isProjectMode() ? book.getProjectId() : book.getId());
		}
	}

	/**
	 * ArrayList.remove(Object) drops only the first occurrence, so an id stored twice stays listed
	 * once.
	 */
	private void removeFromDistribution(String category, Book book) {
		ArrayList<String> bookIds = (ArrayList<String>) booksByDistribution.get(category);
		if (bookIds != null) {
			if (isProjectMode()) {
				bookIds.remove(book.getProjectId());
			} else {
				bookIds.remove(book.getId());
			}
		}
	}

	/**
	 * A known id returns the existing object without rebuilding it from this BookStore entry. An
	 * expired license returns null and touches no map.
	 */
	private Book createStoreBook(ArrayList<String> visited, BookStore bookStore) {

		if (booksById.containsKey(bookStore.id))
			return (Book) booksById.get(bookStore.id);

		if (isExpired(bookStore.licenseEndDate))
			return null;

		Book book = new Book(visited, bookStore);
		book.setBought(true);

		booksById.put(book.getId(), book);
		projectsById.put(book.getProjectId(),book);

		return book;
	}

	/**
	 * Expired projects are skipped; a repeated project replaces the map entries and appends its id
	 * to the shelf list again.
	 */
	private void addProject(UserProject userProject) {
		if (isExpired(userProject.expiredAt))
			return;

		Book book = new Book(userProject);
		book.setBought(true);

		booksById.put(book.getId(), book);
		projectsById.put(book.getProjectId(), book);

		addToDistribution("shelf", book);
	}

	/**
	 * Null or 0 means no expiry; otherwise milliseconds are compared with the current time, and a
	 * value equal to now already counts as expired.
	 */
	private boolean isExpired(Long expiredAt) {
		return expiredAt != null && expiredAt != 0 && expiredAt <= System.currentTimeMillis();
	}

	/**
	 * Rebuilds the catalogue from user projects for the current user. Unlike the other overload it
	 * keeps collectionsById and replacedBooks, always matches installations by project id and
	 * always purges stale folders. A null list leaves everything untouched.
	 */
	public synchronized void setContents(ArrayList<UserProject> userProjects, boolean syncEnabled) {
		if (userProjects == null) return;

		String userID = UsersManager.getInstance().getUserId();

		this.booksById.clear();
		this.projectsById.clear();
		this.pendingUpdates.clear();
		this.booksByDistribution.clear();

		resetState();

		for (UserProject userProject : userProjects) {
			addProject(userProject);
		}

		// Called after the projects are added so the repair step can find each store book by id.
		HashMap localBooksByProjectId = getInstalledBooksByProject(userID, syncEnabled);

		// A copy of the values, so the loop can replace map entries while it walks a fixed list.
		ArrayList<Book> books = new ArrayList<Book>(getAllBooks());
		if (!syncEnabled && !books.isEmpty()) {
			getContentDatabase().createProjectsInfosIfNecessary(userID, books);
		}

		HashMap<String, Book> storedProjectsById = new HashMap<String, Book>();
		if (!books.isEmpty())
			storedProjectsById = getContentDatabase().getBooksInfos(userID, books);

		for (Book book : books) {
			Book infos = storedProjectsById.get(book.getId());
			if (infos == null)
				infos = storedProjectsById.get(book.getProjectId());

			if (infos != null) {
				book.setFavorite(infos.isFavorite());
				book.setLastOpenDate(infos.getLastOpenDate());
				book.setLastOpenPage(infos.getLastOpenPage());
				book.setLastOpenPageTitle(infos.getLastOpenPageTitle());

				if (infos.getExportDate() == null && book.getExportDate() != null) {
					infos.setExportDate(book.getExportDate());
				}
			}

			Book localBook = (Book) localBooksByProjectId.get(book.getProjectId());
			if (localBook != null) {
				book.setDownloaded(true);
				book.setInstallation(true);

				// Same update swap as in the other overload: the installed version takes the
				// project id and the newer store book moves to pendingUpdates.
				if (book.compareVersion(localBook) > 0) {
					book.setDownloaded(false);
					book.setInstallation(false);
					book.setInstallationDate(Book.DATE_NOT_INITIALISED);

					localBook.setUpdateAvailable(book);

					projectsById.put(book.getProjectId(), localBook);
					booksById.remove(book.getId());
					pendingUpdates.put(book.getId(), book);
					booksById.put(localBook.getId(), localBook);
				} else {
					book.setUpdateAvailable(null);
				}
			} else {
				book.setDownloaded(false);
				book.setInstallation(false);
				book.setInstallationDate(Book.DATE_NOT_INITIALISED);
				book.setUpdateAvailable(null);

				int downloadProgress = DownloadManager.getInstance().getProgressForBook(book.getId());
				if (downloadProgress >= 0) {
					book.setDownloadProgress(downloadProgress);
				}
			}
		}

		ArrayList<String> pendingInstalledBooks = new ArrayList<String>();
		for (String item : (ArrayList<String>) this.samples) {
			if (this.booksById.containsKey(item) == false) {
				if (this.isInstalledBookOnDevice(item)) {
					pendingInstalledBooks.add(item);
				}
			}
		}

		if (!pendingInstalledBooks.isEmpty()) {
			for (String item : pendingInstalledBooks) {
				addBookFromAssets(item);
			}
		}

		// Always purges here: a folder whose id is in neither map is uninstalled for this user.
		ArrayList<String> installedBooks = getAllInstalledBooks();
		for (String item : installedBooks) {
			if (this.getBook(item) == null) {
				uninstallBookForUser(item, userID);
			}
		}
	}

	// Installed books of the user, by project id
	private HashMap getInstalledBooksByProject(String userID, boolean syncEnabled) {
		// Unlike the inline loop in setContents, every record is keyed, so records with an empty
		// project id all share the "" key and the last one wins.
		long start = System.currentTimeMillis();
		Log.d("OPTIM", "Step 1...");

		Collection<Book> localBooks = getContentDatabase().getAllBooksInstalledByUser(userID);
		HashMap localBooksByProjectId = new HashMap();

		for (Book localBook : localBooks) {
			localBooksByProjectId.put(localBook.getProjectId(), localBook);

			if (! syncEnabled) {
				// Fix ISBN/Metas from the store book if needed
				Book storeBook = (Book) booksById.get(localBook.getId());
				if (storeBook != null) {
					boolean installationUpdateRequired = false;
					if (!StringUtils.isBlank(storeBook.getISBN()) && StringUtils.isBlank(localBook.getISBN())) {
						localBook.setISBN(storeBook.getISBN());
						installationUpdateRequired = true;
					}
					// Only the meta count is compared, and the database write uses the store book.
					if (storeBook.getMetas().size() != localBook.getMetas().size()) {
						localBook.setMetas(storeBook.getMetas());
						installationUpdateRequired = true;
					}
					if (installationUpdateRequired) getContentDatabase().updateBookInstallation(userID, storeBook);
				}
			}
		}

		Log.d("OPTIM", "Step 1: " + (System.currentTimeMillis() - start) + "ms");
		return localBooksByProjectId;
	}

	/**
	 * Parses the epub at the path and writes a serialized copy of the structure into the same
	 * folder; a failed parse returns null and writes nothing.
	 */
	public BookStructure optimizeEpub(String epubPath) {
		BookStructure structure = BookStructure.fromEpub(epubPath);
		if (structure != null) structure.saveSerializedFile(epubPath);
		return structure;
	}

	public void optimizeBook(String bookId) {
		// Calls loadFromDisk and discards the structure it returns.
		BookStructure.loadFromDisk(buildBookPath(bookId));
	}

	private void resetState() {
		lastState = "";
	}

	public boolean updateBook(String projectId, String newBookId) {
		Log.d("ContentManager", "updateBook " + newBookId);
		boolean result = false;
		// Looks up by newBookId and returns true only when that book carries an update.
		Book currentBook = getBook(newBookId);
		if (currentBook != null) {
			Book updateBook = currentBook.getUpdateAvailable();
			if (updateBook != null) {
				result = true;

				EventsManager.getEventBus().post(new BookUpdateEvent(currentBook, updateBook));

				// If the update's folder is already on disk, installation end is reported at once;
				// otherwise the download starts and an analytics event is sent.
				if (isInstalledBookOnDevice(updateBook.getId())) {
					EventsManager.getInstance().publishInstallationEndEvent(updateBook.getId());
				} else {
					EventsManager.getInstance().publishAnalyticsEventBook(AnalyticsEventBook.From.update, AnalyticsEventBook.Action.downloadStarted, updateBook);
					DownloadManager.getInstance().startDownload(updateBook.getId());
				}
			}
		}

		return result;
	}

	public boolean isInstalledBookOnDevice(String id) {
		// True when any file or folder with this id exists under booksPath, whichever user
		// installed it.
		String bookPath = buildBookPath(id);
		File f = new File(bookPath);
		return f.exists();
	}


	public Collection<Book> getBookUpdatesAvailable() {
		ArrayList<Book> updates = new ArrayList<Book>();

		Book book;
		// Only shelf books with an update that are neither downloading nor installing are listed,
		// while the count below reads pendingUpdates and includes those too.
		for (Object item : getBooksByDistribution("shelf")) {
			book = (Book) item;
			if ((book.getUpdateAvailable() != null) && !book.isDownloading() && !book.isInstalling()) {
				updates.add(book);
			}
		}

		return updates;
	}

	/**
	 * Returns total size needed for currents downloads
	 */
	public long spaceNeededForCurrentDownloads() {
		long size = 0;
		// Ids unknown to the catalogue add nothing; getBook also finds pending updates, so update
		// downloads are counted.
		for (String bookId : DownloadManager.getInstance().getDownloadsInProgress()) {
			Book currentBook = getBook(bookId);
			if (currentBook != null) {
				size += currentBook.getSize();
			}
		}

		return size;
	}

	/**
	 * Return the space needed to update Book with specific id
	 */
	public long spaceNeededForBookUpdate(String bookId) {

		// Returns 0 for an unknown book, a book with no update, or an update already on disk;
		// otherwise the update's size.
		Book currentBook = getBook(bookId);
		if (currentBook == null) return 0;

		currentBook = currentBook.getUpdateAvailable();
		if (currentBook == null) return 0;

		return isInstalledBookOnDevice(currentBook.getId()) ? 0 : currentBook.getSize();
	}

	public boolean hasBookUpdatesAvailable() {
		return getBookUpdatesAvailableCount() > 0;
	}

	public int getBookUpdatesAvailableCount() {
		return pendingUpdates.size();
	}

	private void ensureEmbeddedCollection() {
		// Created only once; later calls keep the existing collection.
		if (!collectionsById.containsKey("embedded")) {
			GroupStore collection = new GroupStore();

			collection.title = "Embedded Books";
			collection.description = "Embedded Books";
			collection.id = "embedded";

			collectionsById.put("embedded", collection);
		}
	}

	public ArrayList<String> getAssetsBooks() {
		return samples;
	}

	public ArrayList<String> getSamples() {
		return samples;
	}

	public void setDontShowUpdateMessage(String projectId, String dontShowUpdateMessage) {
		getContentDatabase().setDontShowUpdateMessage(UsersManager.getInstance().getUserId(), projectId, dontShowUpdateMessage);
	}

	public String getDontShowUpdateMessage(String projectId) {
		return getContentDatabase().getDontShowUpdateMessage(UsersManager.getInstance().getUserId(), projectId);
	}

	public void buyBook(String bookId) {
		// Sets the flag in memory only and publishes a change event.
		Book book = getBook(bookId);
		book.setBought(true);
		EventsManager.getInstance().publishBookChangeEvent(bookId);
	}

	// Database

	private IDatabaseContent getContentDatabase(){
		// Resolved on each call from DatabaseManager under the "Content" category.
		return ((IDatabaseContent) DatabaseManager.getManagerByCategory("Content"));
	}

	public void onEvent(LoginEvent loginEvent){
		// Clears the catalogue with an empty collection list, sync off and no purge, so only the
		// new user's installed samples come back.
		ContentManager.getInstance().setContents(UsersManager.getInstance().getUserId(), new ArrayList<GroupStore>(), false, false);
	}

	public Date getInstallationDate(String bookId) {
		return getContentDatabase().getInstallationDate(UsersManager.getInstance().getUserId(), bookId);
	}

	public Date getLastOpenDate(String projectId) {
		return getContentDatabase().getLastOpenDateByProject(UsersManager.getInstance().getUserId(), projectId);
	}

	public ArrayList<Book> getInstalledBooks() {
		ArrayList<Book> books = new ArrayList<Book>();
		String userId = UsersManager.getInstance().getUserId();
		// Returns an empty list when no user id is set.
		if (StringUtils.isBlank(userId)) return books;

		books.addAll(getContentDatabase().getAllBooksInstalledByUser(userId));
		return books;
	}

	// A project id takes precedence over a book id
	private ItemKind resolveKind(String id) {
		return getProject(id) != null ? ItemKind.PROJECT : getBook(id) != null ? ItemKind.BOOK : null;
	}

	public void setLastOpenPage(String id, String pageId, String pageTitle) {
		// Project mode writes per project or per book depending on which map knows the id, and
		// ignores unknown ids; version mode always writes by book id without a check.
		if (isProjectMode()) {
			ItemKind kind = resolveKind(id);
			if (kind == null) return;
			switch (kind) {
				case PROJECT:
					getContentDatabase().setLastOpenPageByProject(id, UsersManager.getInstance().getUserId(), pageId, pageTitle);
					break;
				case BOOK:
					getContentDatabase().setLastOpenPageByBook(id, UsersManager.getInstance().getUserId(), pageId, pageTitle);
					break;
			}
		} else {
			getContentDatabase().setLastOpenPageByBook(id, UsersManager.getInstance().getUserId(), pageId, pageTitle);
		}
	}

	public void setLastOpenDate(String id, Long date) {
		// The date is epoch milliseconds; null is ignored. The in-memory Date is updated along
		// with the database.
		if (date == null) return;

		if (isProjectMode()) {
			ItemKind kind = resolveKind(id);
			if (kind == null) return;
			Book bookInfo;
			switch (kind) {
				case PROJECT:
					bookInfo = getProject(id);
					getContentDatabase().setLastOpenDateByProject(id, UsersManager.getInstance().getUserId(), date);
					break;
				case BOOK:
					bookInfo = getBook(id);
					getContentDatabase().setLastOpenDateByBook(id, UsersManager.getInstance().getUserId(), date);
					break;
				default:
					bookInfo = null;
					break;
			}
			if (bookInfo != null) {
				bookInfo.setLastOpenDate(new Date(date));
			}
		} else {
			Book bookInfo = this.getBook(id);
			bookInfo.setLastOpenDate(new Date(date));
			getContentDatabase().setLastOpenDateByBook(id, UsersManager.getInstance().getUserId(), date);
		}
	}

	public void setLastOpenDateByBooks(HashMap<String, Long> booksOpenDatesById){
		getContentDatabase().setLastOpenDateByBooks( booksOpenDatesById, UsersManager.getInstance().getUserId());
	}
	public void setLastOpenDateByProjects(HashMap<String, Long> booksOpenDatesById){
		getContentDatabase().setLastOpenDateByProjects(booksOpenDatesById, UsersManager.getInstance().getUserId());
	}

	public void setFavorite(Book bookInfo, boolean favorite) {
		// The database record is keyed by project id or book id depending on the mode; the
		// in-memory flag is set afterwards in both modes.
		if (isProjectMode()) {
			getContentDatabase().setFavoriteByProject(bookInfo.getProjectId(), UsersManager.getInstance().getUserId(), favorite);
		} else {
			getContentDatabase().setFavoriteByBook(bookInfo.getId(), UsersManager.getInstance().getUserId(), favorite);
		}
		bookInfo.setFavorite(favorite);
	}

	public boolean isFavorite(String id) {
		// Always false in version mode, and only project ids are looked up.
		if (! isProjectMode()) return false;
		Book bookInfo = getProject(id);
		return bookInfo != null ? bookInfo.isFavorite() : false;
	}

	public void onInstallationStartEvent(InstallationStartEvent installationStartEvent) {
		Book book = getBook(installationStartEvent.getId());
		if (book != null) {
			book.setInstallationProgress(0);
		}
	}

	public void onInstallationProgressEvent(InstallationProgressEvent installationProgressEvent) {
		Book book = getBook(installationProgressEvent.getId());
		if (book != null) {
			book.setInstallationProgress(installationProgressEvent.getProgress());
		}
	}

	public void onEvent(DownloadStartEvent downloadStartEvent) {
		Book book = getBook(downloadStartEvent.getId());
		if (book != null) {
			// A new start clears an earlier cancel so the book shows as downloading again.
			book.setDownloadCanceled(false);
			book.setDownloadProgress(downloadStartEvent.getProgress());
		}
	}

	public void onEvent(DownloadProgressEvent downloadProgressEvent) {
		Book book = getBook(downloadProgressEvent.getId());
		if (book != null) {
			book.setDownloadProgress(downloadProgressEvent.getProgress());
		}
	}

	public void onEvent(DownloadCancelEvent downloadCancelEvent) {
		Book book = getBook(downloadCancelEvent.getId());
		if (book != null) {
			book.setDownloadCanceled(true);
			book.setDownloaded(false);
			// -1 marks no download, which the setContents checks (>= 0) skip.
			book.setDownloadProgress(-1);
		}
	}

	public void onEvent(DownloadEndEvent downloadEndEvent) {
		Book book = getBook(downloadEndEvent.getId());
		if (book != null) {
			book.setDownloaded(true);
		}
	}

	public void onInstallationEndEvent(InstallationEndEvent installationEndEvent) {
		Book book = getBook(installationEndEvent.getId());
		// Example: B2 finishes installing while project P still maps to B1. B1 is uninstalled for
		// this user, B2 takes P in both maps, and its pendingUpdates entry is dropped. An unknown
		// id that is a sample is added from assets instead.
		if (isProjectMode()) {

			if (book == null) {
				// In case of sample, book is added from assets
				if (samples.contains(installationEndEvent.getId())) {
					book = addBookFromAssets(installationEndEvent.getId());
				}
			} else {

				Book project = getProject(book.getProjectId());

				if (! book.getId().equals(project.getId())) {
					uninstallBookForUser(project.getId(), UsersManager.getInstance().getUserId());
					booksById.remove(project.getId());
					booksById.put(book.getId(), book);
					projectsById.put(book.getProjectId(),book);
					pendingUpdates.remove(book.getId());
				}
			}
		}

		if (book != null) {
			book.setInstallation(true);
			book.setInstallationProgress(-1);
			book.setInstallationDate(new Date(System.currentTimeMillis()));
		}

		// The installation is recorded for the current user after the flags are set.
		getContentDatabase().addBookInstallation( UsersManager.getInstance().getUserId(), book );
	}

	public void onInstallationCancelEvent(InstallationCancelEvent installationCancelEvent) {
		Book book = getBook(installationCancelEvent.getId());
		if (book != null) {
			book.setInstallation(false);
			// -1 clears the progress shown for the installation.
			book.setInstallationProgress(-1);
		}
	}

	// Deleting an installed Book
	private void deleteBook(String id) {
		// Does nothing when the folder is missing; the book's search index entry goes before its
		// files.
		if (isInstalledBookOnDevice(id) == false) return;

		IndexationManager.getInstance().remove(id);
		FileUtils.deleteRecursive(new File(buildBookPath(id)));
	}

	private enum ItemKind {
		BOOK, PROJECT
	}

	public enum Origin {
		SHELF, STORE
	}

	public void syncContentInfos(String itemId, UserContentInfos infos) {
		// Only project mode stores synced infos; in version mode the call does nothing.
		if (isProjectMode()) {
			getContentDatabase().updateSyncedProjectInfos(itemId, infos);
		}
	}

	public ArrayList<UserContentInfos> loadUserContentInfosToSync() {
		// Records to sync are grouped by project id, and the first record of each project sets the
		// timestamp.
		HashMap result = new HashMap();
		String userId = UsersManager.getInstance().getUserId();

		for (Book book : getContentDatabase().getBookInfosToSync(userId)) {
			String projectId = book.getProjectId();
			UserContentInfos itemInfos = (UserContentInfos) result.get(projectId);
			if (itemInfos == null) {
				itemInfos = new UserContentInfos(projectId);
				itemInfos.$updated_at = book.getUpdatedAt();
				result.put(projectId, itemInfos);
			}
			// Later records overwrite earlier ones: with two records for P, favorite true then
			// false, P ends up false.
			fillContentInfos(itemInfos, book);
		}

		return new ArrayList<UserContentInfos>(result.values());

	}

	private void fillContentInfos(UserContentInfos result, Book infos) {
		// The favorite flag is always overwritten; lastOpen is replaced only when the record has
		// an open date.
		result.options.favorite = infos.isFavorite();

		if (infos.getLastOpenDate() != null) {
			result.options.lastOpen = new UserContentInfos.LastOpen();
			result.options.lastOpen.date = infos.getLastOpenDate().getTime();
			result.options.lastOpen.pageId = infos.getLastOpenPage();
			result.options.lastOpen.pageTitle = infos.getLastOpenPageTitle();
		}

		// the book's accessibility settings, once the user has set any
		Accessibility accessibility = ((IDatabaseBookAccessibility) DatabaseManager.getManagerByCategory(DatabaseManager.DBBookAccessibility))
				.getBookAccessibilityByUser(UsersManager.getInstance().getUserId(), result.sharingId);
		if (accessibility != null) {
			result.options.accessibility = new UserContentInfos.Accessibility(accessibility);
		}
	}
}
