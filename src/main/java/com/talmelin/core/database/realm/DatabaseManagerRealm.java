package com.talmelin.core.database.realm;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.talmelin.core.database.core.DBManager;
import com.talmelin.core.database.core.IDatabaseApi;
import com.talmelin.core.database.core.IDatabaseBookAccessibility;
import com.talmelin.core.database.core.IDatabaseContent;
import com.talmelin.core.database.core.IDatabaseIndexationBook;
import com.talmelin.core.database.core.IDatabaseInstallation;
import com.talmelin.core.database.core.IDatabaseManager;
import com.talmelin.core.database.core.IDatabaseSynchronization;
import com.talmelin.core.database.core.IDatabaseUser;
import com.talmelin.core.database.core.IDatabaseUserInputs;
import com.talmelin.core.database.realm.models.RealmAPICallHistory;
import com.talmelin.core.database.realm.models.RealmBook;
import com.talmelin.core.database.realm.models.RealmBookAccessibility;
import com.talmelin.core.database.realm.models.RealmBookInstallation;
import com.talmelin.core.database.realm.models.RealmIndexationBook;
import com.talmelin.core.database.realm.models.RealmIndexationPage;
import com.talmelin.core.database.realm.models.RealmInstallation;
import com.talmelin.core.database.realm.models.RealmUser;
import com.talmelin.core.database.realm.models.RealmUserCredentials;
import com.talmelin.core.database.realm.models.userinputs.RealmBookmark;
import com.talmelin.core.database.realm.models.userinputs.RealmExercise;
import com.talmelin.core.database.realm.models.userinputs.RealmHighlight;
import com.talmelin.core.database.realm.models.userinputs.RealmNote;
import com.talmelin.core.database.realm.models.userinputs.RealmUserInput;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.Indexation.IndexationBook;
import com.talmelin.core.managers.Indexation.IndexationPage;
import com.talmelin.core.managers.Installation.Installation;
import com.talmelin.core.managers.Installation.Installers.BaseInstaller;
import com.talmelin.core.models.Accessibility;
import com.talmelin.core.models.LoginHistory;
import com.talmelin.core.models.UserCredentials;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.book.v2.UserContentInfos;
import com.talmelin.core.models.userinputs.Bookmark;
import com.talmelin.core.models.userinputs.Exercise;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.utils.DateUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.RealmModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

@DBManager(name = "realm")
public class DatabaseManagerRealm implements
        IDatabaseManager, IDatabaseContent, IDatabaseInstallation, IDatabaseUserInputs, IDatabaseUser,
        IDatabaseSynchronization, IDatabaseApi, IDatabaseBookAccessibility, IDatabaseIndexationBook
{
    @Deprecated()
    public static String NAME = "realm";

    /**
     * Realm module that takes in every model class of this library; library = true lets a Realm
     * module be declared inside a library, and init registers only this module, so only these
     * classes make up the schema of the file.
     */
    @RealmModule(allClasses = true, library = true)
    public class CoreLibraryModule {
    }

    /**
     * Must be called before any other method, since they all obtain their instance from
     * Realm.getDefaultInstance(), which throws until a default configuration exists. Realm.init
     * prepares the library with the given context before the configuration is built.
     */
    @Override
    public void init(Context context) {
        Realm.init(context);
        // The schema version must be raised, together with a matching step in
        // DatabaseMigrationRealm, whenever a model class changes; Realm refuses to open a file
        // whose stored schema differs from the declared one without a migration.
        // allowWritesOnUiThread is what lets the synchronous transactions in this class run on the
        // main thread.
        final RealmConfiguration config = new RealmConfiguration.Builder()
                .name("gtcore.realm")
                .modules(new CoreLibraryModule())
                .allowWritesOnUiThread(true)
                .schemaVersion(34L)
                .migration(new DatabaseMigrationRealm())
                .build();
        Realm.setDefaultConfiguration(config);
    }


    /*
    // BOOK INDEXATION
    */

    @Override
    public void addBookIndexation(String bookId, ArrayList<String> pages) {
        // The book is loaded only to resolve each page's local path; when it cannot be loaded
        // nothing is written and no Realm instance is opened.
        Book book = ContentManager.getInstance().loadBook(bookId);
        if (book != null) {
            Realm realm = Realm.getDefaultInstance();

            // RealmIndexationBook
            realm.executeTransaction(realm1 -> {
                // No existing row is looked up first, so every call adds another book row for the
                // id; removeBookIndexation deletes all of them at once.
                RealmIndexationBook indexationBook = realm1.createObject(RealmIndexationBook.class );
                indexationBook.setBookId( bookId );
            });
            // RealmIndexationPages
            realm.executeTransaction(realm1 -> {
                // Pages are written in a second transaction, so the book row is already committed
                // if page creation throws. An empty page list leaves a book row with no pages,
                // which getBookIndexations then reports with a count of 0.
                for( String page : pages ) {
                    RealmIndexationPage indexationPage = realm1.createObject(RealmIndexationPage.class );
                    indexationPage.setBookId( bookId );
                    indexationPage.setPageId( page );
                    // The path is taken from the loaded book at this moment and stored as is; for
                    // page "p3" the row keeps whatever getPageTarget("p3") returned and it is not
                    // recomputed later.
                    indexationPage.setLocalPath( book.getPageTarget(page) );
                }
            });

            realm.close();
        }
    }
    /**
     * Removes the book rows and their page rows in one transaction on the default instance, then
     * closes it.
     */
    @Override
    public void removeBookIndexation(String bookId) {
        Realm realm = Realm.getDefaultInstance();

        // The inner catch only logs, so no exception reaches executeTransaction and it still
        // commits whatever was deleted before the failure.
        realm.executeTransaction(realm1 -> {
            try {
                RealmResults<RealmIndexationBook> realmIndexationBooks =
                        realm1.where(RealmIndexationBook.class)
                                .equalTo("bookId", bookId)
                                .findAll();
                // The page delete is keyed only by bookId, so the first pass removes every page of
                // the book and later passes for duplicate book rows find nothing. With no book row
                // the loop never runs, and page rows without a book row are left in place.
                for( int i = 0; i < realmIndexationBooks.size(); ++i) {
                    realm1.where(RealmIndexationPage.class)
                            .equalTo("bookId", bookId)
                            .findAll()
                            .deleteAllFromRealm();
                }
                realmIndexationBooks.deleteAllFromRealm();
            } catch( Exception e ) {
                e.printStackTrace();
            }
        });

        realm.close();
    }
    /**
     * Deletes every page row matching both ids, duplicates included; the book row stays, so its
     * page count in getBookIndexations drops by the number removed.
     */
    @Override
    public void removePageIndexation(String bookId, String pageId) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(realm1 -> {
            try {
                realm1.where(RealmIndexationPage.class)
                        .equalTo("bookId", bookId)
                        .equalTo("pageId", pageId)
                        .findAll()
                        .deleteAllFromRealm();
            } catch( Exception e ) {
                e.printStackTrace();
            }
        });

        realm.close();
    }
    /**
     * True as soon as one book row exists, whether or not it has any pages.
     */
    @Override
    public boolean hasBookIndexation() {
        Realm realm = Realm.getDefaultInstance();

        boolean ret = realm.where(RealmIndexationBook.class)
                .count() > 0;

        realm.close();

        return ret;
    }
    /**
     * Returns one IndexationBook per stored book row, each carrying its page count; duplicate book
     * rows each yield their own entry.
     */
    @Override
    public ArrayList<IndexationBook> getBookIndexations() {
        ArrayList<IndexationBook> books = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();

        RealmResults<RealmIndexationBook> realmIndexationBooks = realm.where(RealmIndexationBook.class).findAll();
        for (RealmIndexationBook realmBook: realmIndexationBooks) {
            // The page count comes from a separate count query per book, e.g. a book with 12
            // matching page rows becomes IndexationBook(bookId, 12).
            long pagesCount = realm.where(RealmIndexationPage.class)
                    .equalTo("bookId", realmBook.getBookId())
                    .count();

            IndexationBook book = new IndexationBook(realmBook.getBookId(), pagesCount);
            books.add(book);
        }

        realm.close();

        return books;
    }
    /**
     * Lists the stored pages of one book with their local paths; an unknown book gives an empty
     * list.
     */
    @Override
    public ArrayList<IndexationPage> getIndexedPages(String bookId) {
        ArrayList<IndexationPage> pages = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();

        RealmResults<RealmIndexationPage> realmIndexationPages =
                realm.where(RealmIndexationPage.class)
                .equalTo("bookId", bookId)
                .findAll();

        // Rows are copied into plain IndexationPage objects because live Realm rows can no longer
        // be read once the instance is closed below.
        for (RealmIndexationPage realmPage: realmIndexationPages) {
            IndexationPage page = new IndexationPage(realmPage.getBookId(), realmPage.getPageId(), realmPage.getLocalPath());
            pages.add(page);
        }

        realm.close();

        return pages;
    }


    /*
    * USER
    * */

    @Override
    public void saveLoginHistory(Context ctx, LoginHistory newHistory) {
        // Only the login of newHistory is read here; it serves as the primary key of the user row.
        Realm realm = Realm.getDefaultInstance();

        RealmUser user = realm.where(RealmUser.class).equalTo("id", newHistory.getLogin()).findFirst();

        realm.beginTransaction();

        // A new user starts with both sync dates at 0 and an empty login list; it is created after
        // beginTransaction because createObject needs an open transaction.
        if(user == null) {
            user = realm.createObject(RealmUser.class, newHistory.getLogin());
            user.setLastsyncdate(0L);
            user.setLastUserContentInfosDateSync(0L);

            user.setLogins(new RealmList<>());
        }
        // Whether the user row is new or existing, its login list is emptied, so after the commit
        // the user has no stored login entries.
        if (user.getLogins() != null) {
            user.getLogins().clear();
        }

        realm.commitTransaction();

        realm.close();
    }

    /**
     * Returns a single note for the user and id, or null when none is stored or it is marked
     * deleted.
     */
    @Override
    public Note getNoteByUserAndId(@NonNull String user, @NonNull String id) {
        Note model = null;
        Realm realm = Realm.getDefaultInstance();
        try {
            // Soft-deleted notes are excluded, so a note marked by deleteNote is not found here.
            // Any exception is logged, the instance is still closed and null is returned.
            RealmNote note = realm.where(RealmNote.class)
                    .equalTo("userInput.user", user)
                    .equalTo("userInput.id", id)
                    .equalTo("userInput.deleted", false)
                    .findFirst();
            if (note != null) {
                model = new Note();
                RealmModelMapper.updateNote(model, note);
            }

        } catch (Exception e)
        {
            Log.e("DatabaseManagerRealm", e.getMessage());
        }
        realm.close();

        return model;
    }


    /**
     * Returns every non-deleted note of the user; if the query throws, the empty list created
     * above is returned after logging.
     */
    @Override
    public ArrayList<Note> getNotesByUser(@NonNull String user) {
        ArrayList<Note> models = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<RealmNote> notes = realm.where(RealmNote.class)
                    .equalTo("userInput.user", user)
                    .equalTo("userInput.deleted", false)
                    .findAll();
            models = toNoteList(notes);
        }
        catch (Exception e)
        {
            Log.e("DatabaseManagerRealm", e.getMessage());
        }
        realm.close();

        return models;
    }

    /**
     * Narrows the user's non-deleted notes to those with the given sharingId.
     */
    @Override
    public ArrayList<Note> getNotesByUserAndBook(@NonNull String user, @NonNull String sharingId) {
        ArrayList<Note> models = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<RealmNote> notes = realm.where(RealmNote.class)
                    .equalTo("userInput.user", user)
                    .equalTo("userInput.sharingId", sharingId)
                    .equalTo("userInput.deleted", false)
                    .findAll();
            models = toNoteList(notes);
        } catch (Exception e)
        {
            Log.e("DatabaseManagerRealm", e.getMessage());
        }
        realm.close();

        return models;
    }

    /**
     * Only toSync is checked, so soft-deleted notes still waiting for sync are returned together
     * with pending edits.
     */
    @Override
    public ArrayList<Note> getNotesByUserAndToSync(@NonNull String user) {
        ArrayList<Note> models = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<RealmNote> notes = realm.where(RealmNote.class)
                    .equalTo("userInput.user", user)
                    .equalTo("userInput.toSync", true)
                    .findAll();
            models = toNoteList(notes);
        } catch (Exception e)
        {
            Log.e("DatabaseManagerRealm", e.getMessage());
        }
        realm.close();

        return models;
    }

    /**
     * Splits pending notes by the deleted flag: deleted = true returns only soft-deleted notes
     * still to sync, deleted = false only live notes with pending changes.
     */
    @Override
    public ArrayList<Note> getUpdatedNotesToSync(@NonNull String user, boolean deleted) {
        ArrayList<Note> models = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<RealmNote> notes = realm.where(RealmNote.class)
                    .equalTo("userInput.user", user)
                    .equalTo("userInput.toSync", true)
                    .equalTo("userInput.deleted", deleted)
                    .findAll();
            models = toNoteList(notes);
        } catch (Exception e)
        {
            Log.e("DatabaseManagerRealm", e.getMessage());
        }
        realm.close();

        return models;
    }

    /**
     * User, pageId and sharingId must all match, and the note must not be marked deleted.
     */
    @Override
    public ArrayList<Note> getNotesByUserPageAndContent(@NonNull String user, @NonNull String sharingId, @NonNull String page)
    {
        ArrayList<Note> models = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<RealmNote> notes = realm.where(RealmNote.class)
                    .equalTo("userInput.user", user)
                    .equalTo("userInput.pageId", page)
                    .equalTo("userInput.sharingId", sharingId)
                    .equalTo("userInput.deleted", false)
                    .findAll();
            models = toNoteList(notes);
        } catch (Exception e)
        {
            Log.e("DatabaseManagerRealm", e.getMessage());
        }
        realm.close();

        return models;
    }


    /**
     * Only toSync is checked, so soft-deleted exercises are included; the list is mapped before
     * close because toExerciseList reads the live rows.
     */
    @Override
    public ArrayList<Exercise> getExercicesByUserAndToSync(@NonNull String user){
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmExercise> realmExercises = realm.where(RealmExercise.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.toSync", true)
                .findAll();
        ArrayList<Exercise> exercices = toExerciseList(realmExercises);

        realm.close();

        return exercices;
    }

    /**
     * Same split as getUpdatedNotesToSync, applied to exercises: the deleted argument selects
     * pending deletions or pending live changes.
     */
    @Override
    public ArrayList<Exercise> getUpdatedExercisesToSync(@NonNull String user, boolean deleted){
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmExercise> realmExercises = realm.where(RealmExercise.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.toSync", true)
                .equalTo("userInput.deleted", deleted)
                .findAll();

        ArrayList<Exercise> exercices = toExerciseList(realmExercises);

        realm.close();
        return exercices;
    }

    /**
     * Adds one user id per installation row of the book; addBookInstallation replaces earlier rows
     * for the same user and book before creating one.
     */
    @Override
    public ArrayList<String> getUsersByInstalledBook(@NonNull String bookId) {

        ArrayList<String> users = new ArrayList<String>();
        Realm realm = Realm.getDefaultInstance();

        RealmResults<RealmBookInstallation> realmInstallations = realm.where(RealmBookInstallation.class)
                .equalTo("bookId",  bookId)
                .findAll();
        for( RealmBookInstallation realmInstallation : realmInstallations ) {
            users.add(realmInstallation.getUser());
        }

        realm.close();

        return users;
    }

    /**
     * Collects the primary key of every user row, in the order the query returns them.
     */
    @Override
    public ArrayList<String> getUserIds(Context ctx) {
        ArrayList<String> users = new ArrayList<String>();
        Realm realm = Realm.getDefaultInstance();

        RealmResults<RealmUser> realmUsers = realm.where(RealmUser.class)
                .findAll();
        for( RealmUser realmUser : realmUsers ) {
            users.add(realmUser.getId());
        }

        realm.close();

        return users;
    }

    /**
     * Reads the first credentials row. saveLastLoggedUser keeps at most one, so this is the last
     * saved user, or null when none was saved or deleteAllLoggedUsers has run.
     */
    @Override
    public UserCredentials loadLastLoggedUser() {
        UserCredentials model = null;
        Realm realm = Realm.getDefaultInstance();

        RealmUserCredentials realmUser = realm.where(RealmUserCredentials.class)
                .findFirst();

        if( realmUser != null ) {
            model = new UserCredentials();
            RealmModelMapper.updateUserCredentials(model, realmUser);
        }

        realm.close();

        return model;
    }

    @Override
    public void saveLastLoggedUser(UserCredentials credentials) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            try {
                // All stored credentials are deleted before the new row is inserted in the same
                // transaction, keeping at most one row. Since the catch only logs, a failure in
                // mapping or insert still lets the deletion commit, leaving no credentials.
                RealmResults userCredentialsRealmResults = realm1.where(RealmUserCredentials.class).findAll();
                userCredentialsRealmResults.deleteAllFromRealm();

                RealmUserCredentials userCredentialsRealm = new RealmUserCredentials();
                RealmModelMapper.updateRealmUserCredentials(userCredentialsRealm, credentials);
                realm1.insertOrUpdate(userCredentialsRealm);
            } catch( Exception e ) {
                e.printStackTrace();
            }
        });

        realm.close();
    }

    /**
     * Returns the newest updatedAt across the user's highlights and notes, used as a single point
     * of comparison for syncing both kinds.
     */
    @Override
    public long getLastHighlightAndNoteUpdatedAt(@NonNull String user) {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<RealmHighlight> highlights = realm.where(RealmHighlight.class)
                .equalTo("userInput.user", user)
                .findAll().sort("userInput.updatedAt", Sort.DESCENDING);

        RealmResults<RealmNote> notes = realm.where(RealmNote.class)
                .equalTo("userInput.user", user)
                .findAll().sort("userInput.updatedAt", Sort.DESCENDING);

        // Each result set is sorted newest first, so index 0 holds the latest updatedAt and an
        // empty set counts as 0; deleted inputs are not filtered out. Example: newest highlight
        // 1700 and newest note 1500 give 1700; no rows at all give 0.
        long highUpdatedAt = highlights.size() > 0 ? highlights.get(0).getUserInput().getUpdatedAt() : 0;
        long noteUpdatedAt = notes.size() > 0 ? notes.get(0).getUserInput().getUpdatedAt() : 0;


        realm.close();
        return Math.max(highUpdatedAt, noteUpdatedAt);
    }


    /*
    * CONTENT
    * */

    @Override
    public void createBookInfosIfNecessary(@NonNull String user, @NonNull String projectId, @NonNull String bookId) {
        // The query matches on bookId only; createInfosIfNecessary adds the user filter, and a
        // found row gets the given projectId and an empty assignmentId written over its values.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<RealmBook> infosQuery = realm.where(RealmBook.class)
                .equalTo("bookId", bookId);
        createInfosIfNecessary(realm, infosQuery, user, projectId, bookId, "");
        realm.close();
    }

    /**
     * Rows with an empty assignmentId hold book-level infos; rows for assignments of the same book
     * are read through getAssignmentInfos instead.
     */
    @Override
    public Book getBookInfos(@NonNull String user, @NonNull String bookId) {
        Book model = null;
        Realm realm = Realm.getDefaultInstance();
        RealmBook realmModel = realm.where(RealmBook.class)
                .equalTo("bookId", bookId)
                .equalTo("assignmentId", "")
                .equalTo("user", user)
                .findFirst();

        if(realmModel != null) {
            model = new Book(bookId);
            RealmModelMapper.updateBookFromRealm(model, realmModel);
        }

        realm.close();

        return model;
    }

    /**
     * Looks up by assignmentId and user only, then stores the given project and book ids on the
     * found or new row, so an assignment row moves to whatever book id the last call passed.
     */
    public void createAssignmentInfosIfNecessary(@NonNull String user, @NonNull String projectId, @NonNull String bookId, @NonNull String assignmentId) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<RealmBook> infosQuery = realm.where(RealmBook.class)
                .equalTo("assignmentId", assignmentId);
        createInfosIfNecessary(realm, infosQuery, user, projectId, bookId, assignmentId);
        realm.close();
    }

    /**
     * Book, assignment and user must all match; the returned Book takes the id passed in and its
     * other fields from the row.
     */
    public Book getAssignmentInfos(@NonNull String user, @NonNull String assignmentId, @NonNull String bookId) {
        Book model = null;
        Realm realm = Realm.getDefaultInstance();
        RealmBook realmModel = realm.where(RealmBook.class)
                .equalTo("bookId", bookId)
                .equalTo("assignmentId", assignmentId)
                .equalTo("user", user)
                .findFirst();

        if(realmModel != null) {
            model = new Book(bookId);
            RealmModelMapper.updateBookFromRealm(model, realmModel);
        }

        realm.close();

        return model;
    }

    /**
     * Matches by projectId and user; an existing row gets its bookId replaced and its assignmentId
     * cleared, so the row follows the latest book id given for the project.
     */
    @Override
    public void createProjectInfosIfNecessary(@NonNull String user, @NonNull String projectId, @NonNull String bookId) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<RealmBook> infosQuery = realm.where(RealmBook.class)
                .equalTo("projectId", projectId);
        createInfosIfNecessary(realm, infosQuery, user, projectId, bookId, "");
        realm.close();
    }

    @Override
    public void createProjectsInfosIfNecessary(@NonNull String user, @NonNull ArrayList<Book> books) {
        Realm realm = Realm.getDefaultInstance();
        // Same upsert as createInfosIfNecessary, applied to many books in one transaction; if an
        // exception escapes, executeTransaction cancels it and none of the rows are written.
        realm.executeTransaction(realm1 -> {
            for( Book book : books ) {
                String projectId = book.getProjectId();
                String bookId = book.getId();
                RealmBook realmModel = realm1.where(RealmBook.class)
                        .equalTo("projectId", projectId)
                        .equalTo("user", user)
                        .findFirst();

                if( realmModel == null ) {
                    realmModel = realm1.createObject(RealmBook.class);
                    // A new row starts at updatedAt 1 rather than the default, as in
                    // createInfosIfNecessary; updateSyncedProjectInfos treats 0 as never synced,
                    // so these rows are instead compared by localUpdatedAt.
                    realmModel.setUpdatedAt(1L);
                }

                realmModel.setUser(user);
                realmModel.setProjectId(projectId);
                realmModel.setBookId(bookId);
                realmModel.setAssignmentId("");
                Log.d("CreateBookInfos", "BookId:" + bookId + "\tProjectId:" + projectId);
            }
        });
        realm.close();
    }

    /**
     * Returns the project-level infos (empty assignmentId) of a project for the user, or null when
     * none exist.
     */
    @Override
    public Book getProjectInfos(@NonNull String user, @NonNull String projectId) {
        Book model = null;
        Realm realm = Realm.getDefaultInstance();
        RealmBook realmModel = realm.where(RealmBook.class)
                .equalTo("projectId", projectId)
                .equalTo("assignmentId", "")
                .equalTo("user", user)
                .findFirst();

        if(realmModel != null) {
            // The Book id comes from the stored row, since the caller only knows the project id.
            model = new Book(realmModel.getBookId());
            RealmModelMapper.updateBookFromRealm(model, realmModel);
        }
        realm.close();
        return model;
    }

    /**
     * Returns the user's book info rows flagged toSync, copied into Book objects through
     * toBookList before the instance closes.
     */
    @Override
    public ArrayList<Book> getBookInfosToSync(@NonNull String user) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmBook> realmModels = realm.where(RealmBook.class)
                .equalTo("user", user)
                .equalTo("toSync", true)
                .findAll();
        ArrayList<Book> models = toBookList(realmModels);

        realm.close();

        return models;

    }

    /**
     * Built from installation rows, not from book info rows, so books that only have infos are
     * absent and each installation row yields one Book.
     */
    @Override
    public Collection<Book> getAllBooksInstalledByUser(@NonNull String user) {
        Collection<Book> ret = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmBookInstallation> installations = realm.where(RealmBookInstallation.class)
                .equalTo("user", user)
                .findAll();
        if( installations != null ) {
            for( RealmBookInstallation installation : installations ) {
                Book book = new Book( installation.getBookId() );
                RealmModelMapper.updateBookFromInstallation(book, installation);

                ret.add( book );
            }
        }
        realm.close();

        return ret;
    }

    @Override
    public long getlastUserContentInfosUpdatedAt(@NonNull String user) {
        Realm realm = Realm.getDefaultInstance();
        // max returns null when no row matches, which is reported as 0. Only rows not pending sync
        // count, e.g. rows at 1000 (synced) and 3000 (toSync) give 1000.
        Number updatedAt = realm.where(RealmBook.class)
                .equalTo("user", user)
                .equalTo("toSync", false)
                .max("updatedAt");
        realm.close();
        return updatedAt != null ? updatedAt.longValue() : 0;
    }


    /**
     * Returns the stored infos for each given book, keyed by the id that matched; the lookups run
     * inside a transaction on the default instance.
     */
    @Override
    public HashMap<String, Book> getBooksInfos(@NonNull String user, @NonNull ArrayList<Book> books) {
        Realm realm = Realm.getDefaultInstance();

        HashMap<String, Book> booksInfos = new HashMap<>();

        realm.executeTransaction(realm1 -> {
            for( Book book : books ) {
                String id = book.getId();

                RealmBook realmModel = realm1.where(RealmBook.class)
                        .equalTo("bookId", id)
                        .equalTo("assignmentId", "")
                        .equalTo("user", user)
                        .findFirst();

                // When no book-level row exists for the book id, the lookup falls back to the
                // project id, and the map key follows whichever id matched: book "b1" of project
                // "p1" with only a project row lands under "p1". Books with neither row are left
                // out of the map.
                if( realmModel == null ) {
                    id = book.getProjectId();
                    realmModel = realm1.where(RealmBook.class)
                            .equalTo("projectId", id)
                            .equalTo("assignmentId", "")
                            .equalTo("user", user)
                            .findFirst();
                }

                if( realmModel != null ) {
                    // The returned Book always carries the caller's book id, even when the row was
                    // found through the project id.
                    Book model = new Book(book.getId());
                    RealmModelMapper.updateBookFromRealm(model, realmModel);

                    booksInfos.put(id, model);
                }
            }
        });

        realm.close();

        return booksInfos;
    }

    /**
     * Reads the stored message flag for a project and user.
     */
    @Override
    public String getDontShowUpdateMessage(@NonNull String user, @NonNull String projectId) {
        String dontShow = "";
        Realm realm = Realm.getDefaultInstance();
        RealmBook realmBook = realm.where(RealmBook.class)
                .equalTo("projectId", projectId)
                .equalTo("user", user)
                .findFirst();

        if(realmBook != null) {
            dontShow = realmBook.getDontShowUpdateMessage();
        }
        realm.close();

        // Both a missing row and a stored null give an empty string, so callers never receive
        // null.
        dontShow = dontShow != null ? dontShow : "";

        return dontShow;
    }

    /**
     * Must run inside a transaction on realm. Only option fields that are non-null overwrite the
     * row, so options missing from the server keep their local values; info.options itself is read
     * without a null check. updatedAt is always replaced by the server's $updated_at.
     */
    private void applyContentInfos(Realm realm, RealmBook book, UserContentInfos info) {
        if(info.options.favorite != null) {
            book.setFavorite(info.options.favorite);
        }
        if (info.options.lastOpen != null)
        {
            if(info.options.lastOpen.date != null) {
                // lastOpen.date is taken as epoch milliseconds when building the Date.
                book.setLastOpenDate(new Date(info.options.lastOpen.date));
            }
            if(info.options.lastOpen.pageId != null) {
                book.setLastOpenPage(info.options.lastOpen.pageId);
            }
            if(info.options.lastOpen.pageTitle != null) {
                book.setLastOpenPageTitle(info.options.lastOpen.pageTitle);
            }
        }
        if (info.options.accessibility != null) {
            // The accessibility is saved within the same transaction, keyed by the row's user and
            // the sharingId of the infos.
            Accessibility accessibility = new Accessibility(info.options.accessibility);
            accessibility.setSharingId(info.sharingId);
            saveBookAccessibility(realm, book.getUser(), accessibility);
        }

        book.setUpdatedAt(info.$updated_at);
    }

    @Override
    public void updateSyncedProjectInfos(@NonNull String user, @NonNull UserContentInfos infos) {
        Realm realm = Realm.getDefaultInstance();
        RealmBook dbBook = realm.where(RealmBook.class)
                .equalTo("projectId", infos.sharingId)
                .equalTo("user", user)
                .findFirst();
        // The row is created before the transaction below because createInfosIfNecessary runs its
        // own transaction, and Realm does not allow starting one while another is open on the
        // instance. A row created here gets an empty book id and updatedAt 1.
        if( dbBook == null ) {
            RealmQuery<RealmBook> infosQuery = realm.where(RealmBook.class)
                    .equalTo("projectId", infos.sharingId);
            createInfosIfNecessary(realm, infosQuery, user, infos.sharingId, "", "");
        }

        realm.executeTransaction(realm1 -> {
            // Looked up again inside the transaction; after the step above a row for this project
            // and user exists.
            RealmBook realmBook = realm1.where(RealmBook.class)
                    .equalTo("projectId", infos.sharingId)
                    .equalTo("user", user)
                    .findFirst();

            Log.d("ContentInfos", "updateSyncedProjectInfos" +
                    "\n\tdbBook.getUpdatedAt():" + DateUtils.msToISO8601DateTime(realmBook.getUpdatedAt()) +
                    "\n\tdbBook.getLocalUpdatedAt():" + DateUtils.msToISO8601DateTime(realmBook.getLocalUpdatedAt()) +
                    "\n\tinfos.$updated_at:" + DateUtils.msToISO8601DateTime(infos.$updated_at));

            // Server data is applied when the row was never synced (updatedAt 0) or when the local
            // change is older than the server's; e.g. localUpdatedAt 5000 against $updated_at 6000
            // applies it, while 7000 against 6000 keeps the local values.
            boolean needsUpdate = false;
            if(realmBook.getUpdatedAt()==0) {
                needsUpdate = true;
            }
            else if(realmBook.getUpdatedAt()!=0) {
                if(realmBook.getLocalUpdatedAt() < infos.$updated_at) {
                    needsUpdate = true;
                }
            }

            if(needsUpdate)
            {
                applyContentInfos(realm1, realmBook, infos);
                Log.d("ContentInfos", "updateSyncedProjectInfos" +
                        "\tDB updated");
                // toSync is cleared only when server data was applied; when the local change is
                // newer, the row keeps its pending flag.
                realmBook.setToSync(false);
            }
        });

        realm.close();
    }

    /**
     * Returns null when no row exists for the project and user, or when the row has no date
     * stored.
     */
    @Override
    public Date getLastOpenDateByProject(@NonNull String user, @NonNull String projectId) {
        Realm realm = Realm.getDefaultInstance();
        RealmBook realmBook = realm.where(RealmBook.class)
                .equalTo("projectId", projectId)
                .equalTo("user", user)
                .findFirst();

        Date lastOpenDate = null;

        if(realmBook != null) {
            lastOpenDate = realmBook.getLastOpenDate();
        }

        realm.close();

        return lastOpenDate;
    }

    @Override
    public void setLastOpenDateByBooks(@NonNull HashMap<String, Long> lastOpenDates, @NonNull String user) {
        Log.d("DatabaseManagerRealm",
                String.format("setLastOpenDateByBooks %d,  %s", lastOpenDates.size(), user) );
        Realm realm = Realm.getDefaultInstance();

        try {
            realm.executeTransaction(realm1 -> {
                // One query fetches every row whose bookId is a key of the map, narrowed to the
                // user. Each date only moves forward: stored 1000 and given 1200 becomes 1200,
                // given 900 leaves 1000. Unlike the single-id setters, these rows are not passed
                // through toSync().
                RealmResults<RealmBook> realmModels = realm1.where(RealmBook.class)
                        .in("bookId", lastOpenDates.keySet().toArray(new String [lastOpenDates.keySet().size()]))
                        .equalTo("user", user)
                        .findAll();

                if (realmModels != null) {
                    for (RealmBook book : realmModels) {
                        Long lastOpenDate = lastOpenDates.get(book.getBookId());

                        if (book.getLastOpenDate() == null ||
                                book.getLastOpenDate().getTime() < lastOpenDate) {
                            book.setLastOpenDate(new Date(lastOpenDate));
                        }
                    }
                }
            });
        } finally {
            // Closing in finally releases the instance even when the transaction throws, since
            // executeTransaction cancels and rethrows.
            realm.close();
        }
    }

    @Override
    public void setLastOpenDateByBook(@NonNull String bookId, @NonNull String user, @NonNull Long lastOpenDate) {
        Log.d("DatabaseManagerRealm", String.format("setLastOpenDate(%s,%s,%s)", bookId, user, lastOpenDate.toString()) );
        Realm realm = Realm.getDefaultInstance();
        // The query is passed unfinished so updateLastOpenDate can add the user filter before
        // fetching the first match.
        updateLastOpenDate(realm, realm.where(RealmBook.class).equalTo("bookId", bookId), user, new Date(lastOpenDate));
        realm.close();
    }
    /**
     * Same forward-only update as setLastOpenDateByBook, keyed by assignmentId.
     */
    public void setLastOpenDateByAssignment(@NonNull String assignmentId, @NonNull String user, @NonNull Long lastOpenDate) {
        Log.d("DatabaseManagerRealm", String.format("setLastOpenDate(%s,%s,%s)", assignmentId, user, lastOpenDate.toString()) );
        Realm realm = Realm.getDefaultInstance();
        updateLastOpenDate(realm, realm.where(RealmBook.class).equalTo("assignmentId", assignmentId), user, new Date(lastOpenDate));
        realm.close();
    }
    /**
     * Same forward-only update as setLastOpenDateByBook, keyed by projectId.
     */
    @Override
    public void setLastOpenDateByProject(@NonNull String projectId, @NonNull String user, @NonNull Long lastOpenDate) {
        Log.d("DatabaseManagerRealm", String.format("setLastOpenDate(%s,%s,%s)", projectId, user, lastOpenDate.toString()) );
        Realm realm = Realm.getDefaultInstance();
        updateLastOpenDate(realm, realm.where(RealmBook.class).equalTo("projectId", projectId), user, new Date(lastOpenDate));
        realm.close();
    }

    @Override
    public void setLastOpenDateByProjects(@NonNull HashMap<String, Long> lastOpenDates, @NonNull String user) {
        Log.d("DatabaseManagerRealm",
                String.format("setLastOpenDateByProjects %d,  %s", lastOpenDates.size(), user) );
        Realm realm = Realm.getDefaultInstance();

        try {
            realm.executeTransaction(realm1 -> {
                // Same batch rule as setLastOpenDateByBooks, with the map keyed by projectId and
                // each row's date compared with the entry for its own project.
                RealmResults<RealmBook> realmModels = realm1.where(RealmBook.class)
                        .in("projectId", lastOpenDates.keySet().toArray(new String [lastOpenDates.keySet().size()]))
                        .equalTo("user", user)
                        .findAll();

                if (realmModels != null) {
                    for (RealmBook book : realmModels) {
                        Long lastOpenDate = lastOpenDates.get(book.getProjectId());

                        if (book.getLastOpenDate() == null ||
                                book.getLastOpenDate().getTime() < lastOpenDate) {
                            book.setLastOpenDate(new Date(lastOpenDate));
                        }
                    }
                }
            });
        } finally {
            realm.close();
        }
    }


    public void setLastOpenDateByAssignments(@NonNull HashMap<String, Long> lastOpenDates, @NonNull String user) {
        Log.d("DatabaseManagerRealm",
                String.format("setLastOpenDateByAssignments %d,  %s", lastOpenDates.size(), user) );
        Realm realm = Realm.getDefaultInstance();

        try {
            realm.executeTransaction(realm1 -> {
                // Same batch rule as setLastOpenDateByBooks, with the map keyed by assignmentId.
                RealmResults<RealmBook> realmModels = realm1.where(RealmBook.class)
                        .in("assignmentId", lastOpenDates.keySet().toArray(new String [lastOpenDates.keySet().size()]))
                        .equalTo("user", user)
                        .findAll();

                if (realmModels != null) {
                    for (RealmBook book : realmModels) {
                        Long lastOpenDate = lastOpenDates.get(book.getAssignmentId());

                        if (book.getLastOpenDate() == null ||
                                book.getLastOpenDate().getTime() < lastOpenDate) {
                            book.setLastOpenDate(new Date(lastOpenDate));
                        }
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Stores page id and title and sets the last open date to the current time; unlike
     * setLastOpenDateByBook there is no forward-only check.
     */
    @Override
    public void setLastOpenPageByBook(@NonNull String bookId, @NonNull String user, @NonNull String pageId, @NonNull String pageTitle) {
        Log.d("DatabaseManagerRealm", String.format("setLastOpenPage(%s,%s,%s,%s)", bookId, user, pageId, pageTitle) );
        Realm realm = Realm.getDefaultInstance();
        updateLastOpenPage(realm, realm.where(RealmBook.class).equalTo("bookId", bookId), user, pageId, pageTitle);
        realm.close();
    }
    /**
     * Same as setLastOpenPageByBook, with the row found by projectId.
     */
    @Override
    public void setLastOpenPageByProject(@NonNull String projectId, @NonNull String user, @NonNull String pageId, @NonNull String pageTitle) {
        Log.d("DatabaseManagerRealm", String.format("setLastOpenPage(%s,%s,%s,%s)", projectId, user, pageId, pageTitle) );
        Realm realm = Realm.getDefaultInstance();
        updateLastOpenPage(realm, realm.where(RealmBook.class).equalTo("projectId", projectId), user, pageId, pageTitle);
        realm.close();
    }
    /**
     * Same as setLastOpenPageByBook, with the row found by assignmentId.
     */
    public void setLastOpenPageByAssignment(@NonNull String assignmentId, @NonNull String user, @NonNull String pageId, @NonNull String pageTitle) {
        Log.d("DatabaseManagerRealm", String.format("setLastOpenPage(%s,%s,%s,%s)", assignmentId, user, pageId, pageTitle) );
        Realm realm = Realm.getDefaultInstance();
        updateLastOpenPage(realm, realm.where(RealmBook.class).equalTo("assignmentId", assignmentId), user, pageId, pageTitle);
        realm.close();
    }

    @Override
    public void setDontShowUpdateMessage(@NonNull String user, @NonNull String projectId, @NonNull String dontShowUpdateMessage) {
        Realm realm = Realm.getDefaultInstance();
        RealmBook realmBook = realm.where(RealmBook.class)
                .equalTo("projectId", projectId)
                .equalTo("user", user)
                .findFirst();

        realm.beginTransaction();
        // A missing row is created with only user and projectId set, so its other fields stay at
        // the model's defaults.
        if (realmBook == null) {
            realmBook = realm.createObject(RealmBook.class);
            realmBook.setUser(user);
            realmBook.setProjectId(projectId);
        }
        realmBook.setDontShowUpdateMessage(dontShowUpdateMessage);

        realm.commitTransaction();

        realm.close();
    }

    /**
     * Counts only non-deleted bookmarks for that exact page, sharingId and user; any match makes
     * the page bookmarked.
     */
    @Override
    public boolean isPageBookmarked(@NonNull String user, @NonNull String pageId, @NonNull String sharingId)
    {
        Realm realm = Realm.getDefaultInstance();
        boolean pageIsBookmarked = realm.where(RealmBookmark.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.pageId", pageId)
                .equalTo("userInput.sharingId", sharingId)
                .equalTo("userInput.deleted", false)
                .count() > 0;

        realm.close();

        return pageIsBookmarked;
    }

    /**
     * Delegates to updateFavorite, which changes nothing when no row matches the book and user.
     */
    @Override
    public void setFavoriteByBook(@NonNull String bookId, @NonNull String user, boolean favorite) {
        Log.d("DatabaseManagerRealm", String.format("setFavoriteByProject(%s,%s,%b)", bookId, user, favorite) );
        Realm realm = Realm.getDefaultInstance();
        updateFavorite(realm, realm.where(RealmBook.class).equalTo("bookId", bookId), user, favorite);
        realm.close();
    }
    /**
     * Same as setFavoriteByBook, with the row found by projectId.
     */
    @Override
    public void setFavoriteByProject(@NonNull String projectId, @NonNull String user, boolean favorite) {
        Log.d("DatabaseManagerRealm", String.format("setFavoriteByProject(%s,%s,%b)", projectId, user, favorite) );
        Realm realm = Realm.getDefaultInstance();
        updateFavorite(realm, realm.where(RealmBook.class).equalTo("projectId", projectId), user, favorite);
        realm.close();
    }

    /**
     * The caller's query is narrowed by user and only the first matching row is changed; nothing
     * is created when no row exists.
     */
    private void updateLastOpenPage(Realm realm, RealmQuery<RealmBook> infosQuery, @NonNull String user, @NonNull String pageId, @NonNull String pageTitle) {
        RealmBook dbBook = infosQuery
                .equalTo("user", user)
                .findFirst();
        if( dbBook != null ) {
            realm.executeTransaction(realm1 -> {
                dbBook.setLastOpenPage(pageId);
                dbBook.setLastOpenPageTitle(pageTitle);
                // The date is the device time at the call, not a value supplied by the caller.
                dbBook.setLastOpenDate( new Date(System.currentTimeMillis()) );
                dbBook.toSync();
            });
        }
    }
    private void updateLastOpenDate(Realm realm, RealmQuery<RealmBook> infosQuery, @NonNull String user, @NonNull Date lastOpenDate) {
        RealmBook dbBook = infosQuery
                .equalTo("user", user)
                .findFirst();
        if( dbBook != null ) {
            // The date is written only when none is stored or the stored one is earlier; an equal
            // or later stored date leaves the row alone and no transaction is opened.
            if( dbBook.getLastOpenDate() == null || dbBook.getLastOpenDate().before(lastOpenDate) ) {
                realm.executeTransaction(realm1 -> {
                    dbBook.setLastOpenDate(lastOpenDate);
                    dbBook.toSync();
                });
            }
        }
    }
    /**
     * Writes the flag and calls the row's toSync() in one transaction, even when the stored value
     * is already the same; a missing row is not created.
     */
    private void updateFavorite(Realm realm, RealmQuery<RealmBook> infosQuery, @NonNull String user, boolean favorite) {
        RealmBook dbBook = infosQuery
                .equalTo("user", user)
                .findFirst();
        if( dbBook != null ) {
            realm.executeTransaction(realm1 -> {
                dbBook.setFavorite(favorite);
                dbBook.toSync();
            });
        }
    }

    /**
     * Upsert for a book info row. infosQuery, built by the caller on the same realm, is narrowed
     * by user and its first match is reused; otherwise a new row is created. The given ids then
     * overwrite projectId, bookId and assignmentId, so an empty string clears a field. It starts
     * its own transaction, so it must not be called while one is open.
     */
    public void createInfosIfNecessary(Realm realm, RealmQuery<RealmBook> infosQuery, @NonNull String user, @NonNull String projectId, @NonNull String bookId, @NonNull String assignmentId) {

        realm.executeTransaction(realm1 -> {
            RealmBook realmModel = infosQuery
                    .equalTo("user", user)
                    .findFirst();

            if( realmModel == null ) {
                realmModel = realm1.createObject(RealmBook.class);
                // New rows start at updatedAt 1, a non-zero value, so updateSyncedProjectInfos
                // compares them through localUpdatedAt instead of treating them as never synced.
                realmModel.setUpdatedAt(1L);
            }

            realmModel.setUser(user);
            realmModel.setProjectId(projectId);
            realmModel.setBookId(bookId);
            realmModel.setAssignmentId(assignmentId);
            Log.d("CreateBookInfos", "BookId:" + bookId + "\tProjectId:" + projectId + "\tAssignmentId:" + assignmentId);
        });
    }

    /**
     * Deletes every info row with this book id for the user, including assignment rows that carry
     * the same book id.
     */
    public void removeBook(@NonNull String user, @NonNull String bookId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(RealmBook.class)
                .equalTo("bookId", bookId)
                .equalTo("user", user)
                .findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void saveHighlight(@NonNull String user, Highlight model) {

        // A null model is ignored without opening Realm.
        if (model == null) {
            return;
        }

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // saveHighlightInRealm writes through the transaction begun above and relies on it being
        // open.
        saveHighlightInRealm(realm, user, model);
        realm.commitTransaction();

        realm.close();
    }

    /**
     * Hard-deletes highlight rows with these ids for every user, in its own instance and
     * transaction, so it must be called after other transactions on this thread have ended.
     */
    private void deleteHighlightsByIds(@NonNull ArrayList<String> highlightsIds) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(RealmHighlight.class)
                .in("userInput.id", highlightsIds.toArray(new String[highlightsIds.size()]))
                .findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * With merge = true, mergeHighlights keeps stored rows that are newer; with merge = false
     * every given model overwrites its matching row. The whole batch runs in one transaction,
     * closed in finally even when it throws.
     */
    @Override
    public void saveHighlights(@NonNull String user, @NonNull ArrayList<Highlight> models, boolean merge) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(realm1 -> {
                if( merge ) {
                    mergeHighlights(realm1, models, user);
                } else {
                    for (Highlight model : models) {
                        saveHighlightInRealm(realm1, user, model);
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    @Override
    public void deleteHighlightsFromIds(String user, @NonNull ArrayList<String> models)
    {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Only rows not pending sync are removed, so local edits waiting to be sent survive. Realm
        // does not cascade deletes along links, so the linked RealmUserInput rows are removed by
        // the second query on the same ids and user.
        realm.where(RealmHighlight.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.toSync", false)
                .in("userInput.id", models.toArray(new String[models.size()]))
                .findAll().deleteAllFromRealm();

        realm.where(RealmUserInput.class)
                .equalTo("user", user)
                .equalTo("toSync", false)
                .in("id", models.toArray(new String[models.size()]))
                .findAll().deleteAllFromRealm();
        realm.commitTransaction();

        realm.close();
    }

    @Override
    public boolean deleteHighlight(String user, @NonNull String highlightId, boolean sync) {

        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(realm1 -> {
            RealmHighlight highlight = realm1.where(RealmHighlight.class)
                    .equalTo("userInput.id", highlightId)
                    .equalTo("userInput.user", user)
                    .findFirst();

            if (highlight != null) {
                // With sync = true the row is only marked deleted and pending, so reads filtering
                // on deleted hide it and it can still be sent; with sync = false it is removed
                // outright. true is returned in every case.
                if (sync) {
                    highlight.getUserInput().setDeleted(true);
                    highlight.getUserInput().setToSync(true);
                } else {
                    // The user input is deleted first, because once the highlight row itself is
                    // deleted its getUserInput() can no longer be read.
                    highlight.getUserInput().deleteFromRealm();
                    highlight.deleteFromRealm();
                }
            }
        });

        realm.close();

        return true;
    }

    /**
     * Unlike the list reads, deleted highlights are still returned here; a row without a linked
     * user input yields null.
     */
    @Override
    public Highlight getHighlightByUserAndId(@NonNull String user, @NonNull String hightlightId) {
        Highlight model = null;
        Realm realm = Realm.getDefaultInstance();
        RealmHighlight realmModel = realm.where(RealmHighlight.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.id", hightlightId)
                .findFirst();
        if(realmModel != null && realmModel.getUserInput() != null) {
            model = new Highlight();
            RealmModelMapper.updateHighlight(model, realmModel);
        }
        realm.close();

        return model;
    }

    @Override
    public ArrayList<Highlight> getHighlightsByUserPageAndContent(@NonNull String user, String sharingId, @NonNull String page)
    {
        ArrayList<Highlight> models = new  ArrayList<>();
        Log.d("DatabaseManagerRealm",
                String.format("getHighlightsByUserPageAndContent :\n\tuser=%s\n\tsharingId=%s\n\tpageId=%s", user, sharingId, page));
        // A null sharingId returns an empty list before any Realm instance is opened.
        if (sharingId == null)
        {
            return models;
        }


        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmHighlight> realmModels = realm.where(RealmHighlight.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.sharingId", sharingId)
                .equalTo("userInput.pageId", page)
                .equalTo("userInput.deleted", false)
                .findAll();
        models = toHighlightList(realmModels);

        realm.close();

        return models;
    }

    /**
     * Returns the user's non-deleted highlights for one sharingId.
     */
    @Override
    public ArrayList<Highlight> getHighlightsByUserAndBook(@NonNull String user, @NonNull String sharingId)
    {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmHighlight> realmModels = realm.where(RealmHighlight.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.sharingId", sharingId)
                .equalTo("userInput.deleted", false)
                .findAll();

        ArrayList<Highlight> models = toHighlightList(realmModels);

        realm.close();
        return models;
    }

    /**
     * Returns all of the user's non-deleted highlights, across every sharingId.
     */
    @Override
    public ArrayList<Highlight> getHighlightsByUser(@NonNull String user) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmHighlight> realmModels = realm.where(RealmHighlight.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.deleted", false)
                .findAll();
        ArrayList<Highlight> models = toHighlightList(realmModels);

        realm.close();

        return models;

    }

    /**
     * Only toSync is checked, so soft-deleted highlights awaiting sync are included.
     */
    @Override
    public ArrayList<Highlight> getHighlightsByUserAndToSync(@NonNull String user)
    {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmHighlight> realmModels = realm.where(RealmHighlight.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.toSync", true)
                .findAll();
        ArrayList<Highlight> models = toHighlightList(realmModels);

        realm.close();

        return models;
    }
    /**
     * Splits pending highlights by the deleted flag, like getUpdatedNotesToSync.
     */
    @Override
    public ArrayList<Highlight> getUpdatedHighlightsToSync(@NonNull String user, boolean deleted) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmHighlight> realmModels = realm.where(RealmHighlight.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.toSync", true)
                .equalTo("userInput.deleted", deleted)
                .findAll();
        ArrayList<Highlight> models = toHighlightList(realmModels);

        realm.close();

        return models;
    }

    @Override
    public void removeHighlightsByUserAndBook(@NonNull String user, @NonNull String sharingId)
    {
        Realm realm = Realm.getDefaultInstance();
        // Only highlights not marked deleted are hard-deleted; rows already soft-deleted and
        // waiting for sync are kept.
        RealmResults<RealmHighlight> results = realm.where(RealmHighlight.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.sharingId", sharingId)
                .equalTo("userInput.deleted", false)
                .findAll();
        if( results != null ) {
            realm.beginTransaction();
            results.deleteAllFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    @Override
    public void removeNotesByUserAndBook(@NonNull String user, @NonNull String sharingId)
    {
        Realm realm = Realm.getDefaultInstance();
        // All notes of the book for the user are matched, soft-deleted ones included.
        RealmResults<RealmNote> results = realm.where(RealmNote.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.sharingId", sharingId)
                .findAll();

        // the highlights attached to these notes are removed afterwards
        ArrayList<String> highlightIds = new ArrayList<>();
        // The highlight ids are copied out before the delete, because the note rows cannot be read
        // once deleted.
        for( RealmNote realmModel : results ) {
            highlightIds.add(realmModel.getHighlightId());
        }
        if( results.size() > 0 ) {
            realm.beginTransaction();
            results.deleteAllFromRealm();
            realm.commitTransaction();
        }
        realm.close();

        // Runs after close because deleteHighlightsByIds opens its own instance and transaction;
        // the note and highlight deletions are therefore two separate commits.
        deleteHighlightsByIds(highlightIds);
    }

    /**
     * For the listed ids, updatedAt is reset to userDate through
     * updateHighlightsUpdatedAtWithUserDate.
     */
    @Override
    public void handleHighlightsSyncErrors(@NonNull String user, @NonNull ArrayList<String> idToHandleSyncErrors) {
        updateHighlightsUpdatedAtWithUserDate(user, idToHandleSyncErrors);
    }

    /**
     * Removes every highlight row of every user.
     */
    @Override
    public void deleteAllHighlights()
    {
        deleteAllUserInputs(RealmHighlight.class);
    }

    /**
     * Each incoming highlight is matched by id, sharingId and user, and unknown ones are created.
     * For a known row with a pending local change, the incoming copy wins when its updatedAt is at
     * least the local userDate; without a pending change it must be strictly newer than the stored
     * updatedAt. Example: pending with userDate 100, incoming 100 overwrites; not pending with
     * updatedAt 100, incoming 100 is skipped.
     */
    private void mergeHighlights(Realm realm, ArrayList<Highlight> models, @NonNull String user) {
        for (Highlight model : models) {
            String id = model.getId();
            String sharingId = model.getSharingId();
            RealmHighlight found = (RealmHighlight) findUserInput(realm, RealmHighlight.class, user, id, sharingId);

            if (found == null) {
                mergeHighlight(realm, null, user, model);
            } else if ((found.getUserInput().getToSync() && model.getUpdatedAt() >= found.getUserInput().getUserDate()) ||
                    ((!found.getUserInput().getToSync()) && (model.getUpdatedAt() > found.getUserInput().getUpdatedAt()))) {
                mergeHighlight(realm, found, user, model);
            }
        }
    }

    /**
     * A new highlight and its user input are created together; the mapper writes all fields, then
     * the user is set last so the row belongs to this user whatever the model carried.
     */
    private void mergeHighlight(Realm realm, RealmHighlight found, @NonNull String user, Highlight model) {
        RealmHighlight o = found;
        if (o == null) {
            o = realm.createObject(RealmHighlight.class);
            o.setUserInput(realm.createObject(RealmUserInput.class));
        }

        RealmModelMapper.updateRealmHighlight(o, model);
        o.getUserInput().setUser(user);
    }

    /**
     * Upsert without any timestamp check: a row with the same id, sharingId and user is
     * overwritten, otherwise one is created. Must run inside a transaction.
     */
    private void saveHighlightInRealm(Realm realm, @NonNull String user, Highlight model) {
        RealmHighlight realmModel = realm.where(RealmHighlight.class)
                .equalTo("userInput.id", model.getId())
                .equalTo("userInput.sharingId", model.getSharingId())
                .equalTo("userInput.user", user)
                .findFirst();

        if (realmModel == null) {
            realmModel = realm.createObject(RealmHighlight.class);
            realmModel.setUserInput(realm.createObject(RealmUserInput.class));
        }

        RealmModelMapper.updateRealmHighlight(realmModel, model);
        realmModel.getUserInput().setUser(user);
    }

    /**
     * Copies each live row into a new Highlight through RealmModelMapper, so the list stays usable
     * after the instance closes.
     */
    private ArrayList toHighlightList(RealmResults<RealmHighlight> realmModels) {
        ArrayList<Highlight> models = new ArrayList<>();
        for (RealmHighlight realmModel : realmModels)
        {
            Highlight model = new Highlight();
            RealmModelMapper.updateHighlight(model, realmModel);
            models.add(model);
        }
        return models;
    }

    /**
     * Sets each listed highlight's updatedAt to its userDate, e.g. updatedAt 300 with userDate 250
     * becomes 250, which changes later merge comparisons; toSync is left as it is. Ids with no row
     * are skipped.
     */
    public void updateHighlightsUpdatedAtWithUserDate(@NonNull String user, @NonNull List<String> highlightIds)
    {
        Realm realm = Realm.getDefaultInstance();
        try{
            realm.executeTransaction(realm1 -> {
                for (RealmHighlight o : realm.where(RealmHighlight.class)
                        .equalTo("userInput.user", user)
                        .in("userInput.id", highlightIds.toArray(new String[highlightIds.size()]))
                        .findAll())
                {
                    o.getUserInput().setUpdatedAt(o.getUserInput().getUserDate());
                }
            });
        } finally {
            realm.close();
        }
    }

    @Override
    public long getLastSyncDateForUserContentInfos(@NonNull String user) {
        Realm realm = Realm.getDefaultInstance();

        RealmUser realmModel = realm.where(RealmUser.class)
                .equalTo("id", user)
                .findFirst();

        // 0 when the user row does not exist yet.
        long ret = 0;
        if(realmModel != null) {
            ret = realmModel.getLastUserContentInfosDateSync();
        }

        realm.close();

        return ret;
    }

    @Override
    public void setLastSyncDateForUserContentInfos(@NonNull String user, long date) {
        Realm realm = Realm.getDefaultInstance();

        // Runs asynchronously: the write happens on a background thread and this method returns
        // before it commits. The instance stays open until the success or error callback closes
        // it, and Realm needs a Looper on the calling thread to deliver those callbacks.
        realm.executeTransactionAsync(realm1 -> {
            RealmUser realmModel = realm1.where(RealmUser.class)
                    .equalTo("id", user)
                    .findFirst();

            // A missing user row is created with lastsyncdate 0 before the content infos date is
            // stored.
            if (realmModel == null) {
                realmModel = realm1.createObject(RealmUser.class, user);
                realmModel.setLastsyncdate(0L);

            }

            realmModel.setLastUserContentInfosDateSync(date);
        }, () -> realm.close(), error -> {
            Log.e("setLastSyncDate", "Error: " + (error.getMessage() != null ? error.getMessage(): ""));
            realm.close();
        });
    }

    /*
    * BOOK ACCESSIBILITY
    * */

    @Override
    public void saveBookAccessibility(@NonNull String user, @NonNull Accessibility model, boolean canAccess)
    {
        Realm realm = Realm.getDefaultInstance();
        // Wraps the private upsert below in one transaction on the default instance.
        realm.executeTransaction(realm1 -> saveBookAccessibility(realm1, user, model));
        realm.close();
    }

    /**
     * Upsert keyed by userId and sharingId; must run inside a transaction. A new row gets both
     * keys set before the mapper copies the remaining fields, and applyContentInfos reuses it
     * within its own transaction.
     */
    private void saveBookAccessibility(Realm realm1, String user, Accessibility model) {
        RealmBookAccessibility realmModel = realm1.where(RealmBookAccessibility.class)
                .equalTo("userId", user)
                .equalTo("sharingId", model.getSharingId())
                .findFirst();

        if (realmModel == null)
        {
            realmModel = realm1.createObject(RealmBookAccessibility.class);
            realmModel.setUserId(user);
            realmModel.setSharingId(model.getSharingId());
        }

        RealmModelMapper.updateRealmAccessibility(realmModel, model);
    }

    /**
     * Returns null when no accessibility is stored for the user and sharingId.
     */
    @Override
    public Accessibility getBookAccessibilityByUser(@NonNull String user, @NonNull String sharingId)
    {
        Realm realm = Realm.getDefaultInstance();
        RealmBookAccessibility realmResult = realm.where(RealmBookAccessibility.class)
                .equalTo("userId", user)
                .equalTo("sharingId", sharingId)
                .findFirst();

        Accessibility model = null;
        if (realmResult != null) {
            model = new Accessibility();
            RealmModelMapper.updateAccessibility(model, realmResult);
        }

        realm.close();
        return model;
    }

    /*
    * BOOK INSTALLATION
    * */

    @Override
    public void addBookInstallation(@NonNull String user, Book model) {
        // A null book or book id is ignored without opening Realm.
        if (model != null && model.getId() != null) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();

            RealmResults<RealmBookInstallation> foundInstallations = realm.where(RealmBookInstallation.class)
                    .equalTo("bookId", model.getId())
                    .equalTo("user", user)
                    .findAll();

            // Existing installation rows for the same book and user are removed first, so after
            // the commit exactly one row stays for the pair.
            foundInstallations.deleteAllFromRealm();

            RealmBookInstallation installation = realm.createObject(RealmBookInstallation.class);
            RealmModelMapper.updateInstallationFromBook(installation, model);
            installation.setUser(user);

            realm.commitTransaction();
            realm.close();
        }
    }
    /**
     * Copies the book's fields onto the first installation row found for the book and user.
     */
    @Override
    public void updateBookInstallation(@NonNull String user, Book model) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        RealmBookInstallation installation = realm.where(RealmBookInstallation.class)
                .equalTo("bookId", model.getId())
                .equalTo("user", user)
                .findFirst();

        RealmModelMapper.updateInstallationFromBook(installation, model);

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Deletes every installation row for the book and user in one transaction.
     */
    @Override
    public void removeBookInstallation(@NonNull String user, @NonNull String bookId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        RealmResults<RealmBookInstallation> foundInstallations = realm.where(RealmBookInstallation.class)
                .equalTo("bookId", bookId)
                .equalTo("user", user)
                .findAll();

        foundInstallations.deleteAllFromRealm();

        realm.commitTransaction();
        realm.close();
    }

    /**
     * True when at least one installation row exists for the book and user.
     */
    @Override
    public boolean isBookInstalled(@NonNull String user, @NonNull String bookId) {
        Realm realm = Realm.getDefaultInstance();

        RealmBookInstallation installation = realm.where(RealmBookInstallation.class)
                .equalTo("bookId", bookId)
                .equalTo("user", user)
                .findFirst();

        boolean isInstalled = installation != null;

        realm.close();
        return isInstalled;
    }

    /**
     * null when the book is not installed for the user.
     */
    @Override
    public Date getInstallationDate(@NonNull String user, @NonNull String bookId) {
        Realm realm = Realm.getDefaultInstance();

        RealmBookInstallation installation = realm.where(RealmBookInstallation.class)
                .equalTo("bookId", bookId)
                .equalTo("user", user)
                .findFirst();

        Date date = null;
        if (installation != null) {
            date = installation.getInstallationDate();
        }

        realm.close();
        return date;
    }

    /**
     * Built from the installation row through updateBookFromInstallation, not from the book info
     * rows.
     */
    @Override
    public Book getInstalledBook(@NonNull String user, @NonNull String bookId) {
        Book model = null;
        Realm realm = Realm.getDefaultInstance();
        RealmBookInstallation realmModel = realm.where(RealmBookInstallation.class)
                .equalTo("bookId",  bookId)
                .equalTo("user",  user)
                .findFirst();

        if( realmModel != null ) {
            model = new Book(bookId);
            RealmModelMapper.updateBookFromInstallation(model, realmModel);
        }

        realm.close();

        return model;
    }

    /*
    * INSTALLATIONS
    * */

    @Override
    public void addInstallation(Context ctx, BaseInstaller installer) {
        Log.i("DatabaseManagerRealm", "addInstallation " + installer.getUser() + " " + installer.getId());
        Realm realm = Realm.getDefaultInstance();
        // Upsert by user and installer id; a new row is created with the installer id as its
        // primary key, then every field is copied from the installer.
        RealmInstallation realmModel = realm.where(RealmInstallation.class)
                .equalTo("user",  installer.getUser())
                .equalTo("id",  installer.getId())
                .findFirst();

        realm.beginTransaction();
        if(realmModel == null) {
            realmModel = realm.createObject(RealmInstallation.class, installer.getId());
        }
        RealmModelMapper.updateRealmInstallation(realmModel, installer);
        realm.commitTransaction();

        realm.close();
    }

    @Override
    public void updateInstallation(Context ctx, BaseInstaller installer) {
        Log.i("DatabaseManagerRealm", "updateInstallation " + installer.getUser() + " " + installer.getId() + " " + installer.getCurrentStep());
        Realm realm = Realm.getDefaultInstance();
        RealmInstallation realmModel = realm.where(RealmInstallation.class)
                .equalTo("user",  installer.getUser())
                .equalTo("id",  installer.getId())
                .findFirst();

        // Only the current step is written; an installation with no row is not created here.
        if(realmModel != null) {
            realm.beginTransaction();
            realmModel.setCurrentStep(installer.getCurrentStep());
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Removes every installation row matching the installer's user and id.
     */
    @Override
    public void removeInstallation(Context ctx, BaseInstaller installer) {
        Log.i("DatabaseManagerRealm", "addInstallation " + installer.getUser() + " " + installer.getId());
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmInstallation> results = realm.where(RealmInstallation.class)
                .equalTo("user",  installer.getUser())
                .equalTo("id",  installer.getId())
                .findAll();

        if( results != null ) {
            realm.beginTransaction();
            results.deleteAllFromRealm();
            realm.commitTransaction();
        }

        realm.close();
    }

    /**
     * Returns the user's installations as plain Installation objects keyed by their id.
     */
    @Override
    public HashMap<String, Installation> getInstallations(Context ctx, @NonNull String user) {

        HashMap<String, Installation> modelDict = new HashMap<>();

        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmInstallation> realmInstallations = realm.where(RealmInstallation.class)
                .equalTo("user",  user)
                .findAll();

        if( realmInstallations != null )
        {
            for (RealmInstallation realmModel: realmInstallations )
            {
                Installation model = new Installation();
                RealmModelMapper.updateInstallation(model, realmModel);
                modelDict.put(model.getId(), model);
            }
        }
        realm.close();
        return modelDict;
    }

    /*
    * USER INPUTS
    * */

    @Override
    public void saveNote(@NonNull String user, Note model) {

        // saveNoteInRealm may delete a highlight with the same id before writing the note; both
        // writes share this transaction.
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        saveNoteInRealm(realm, user, model);
        realm.commitTransaction();

        realm.close();

    }

    /**
     * saveBookmarkInRealm skips the write when the stored bookmark is newer than the given one.
     */
    @Override
    public void saveBookmark(@NonNull String user, Bookmark model) {

        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        saveBookmarkInRealm(realm, user, model);
        realm.commitTransaction();

        realm.close();
    }

    /**
     * Same batch pattern as saveHighlights: merge selects mergeBookmarks, otherwise each bookmark
     * goes through saveBookmarkInRealm, all in one transaction.
     */
    @Override
    public void saveBookmarks(@NonNull String user, ArrayList<Bookmark> models, boolean merge) {

        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(realm1 -> {
                if( merge ) {
                    mergeBookmarks(realm1, models, user);
                } else {
                    for (Bookmark model : models) {
                        saveBookmarkInRealm(realm1, user, model);
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Hard-deletes only the listed bookmarks not pending sync; see deleteFromIds.
     */
    @Override
    public void deleteBookmarksFromIds(String user, @NonNull ArrayList<String> models)
    {
        deleteFromIds(user, RealmBookmark.class, models);
    }

    @Override
    public boolean deleteNote(String user, @NonNull String noteId) {

        Realm realm = Realm.getDefaultInstance();

        // Soft delete: the note stays with deleted and toSync set, so it leaves normal reads but
        // appears in getUpdatedNotesToSync(user, true). A missing or already deleted note changes
        // nothing, and true is returned either way.
        RealmNote realmModel = realm.where(RealmNote.class)
                .equalTo("userInput.id", noteId)
                .equalTo("userInput.user", user)
                .equalTo("userInput.deleted", false)
                .findFirst();

        if (realmModel != null) {
            realm.beginTransaction();

            realmModel.getUserInput().setDeleted(true);
            realmModel.getUserInput().setToSync(true);

            realm.commitTransaction();
        }

        realm.close();

        return true;
    }

    /**
     * Hard-deletes only the listed notes not pending sync; see deleteFromIds.
     */
    @Override
    public void deleteNotesFromIds(String user, @NonNull ArrayList<String> models)
    {
        deleteFromIds(user, RealmNote.class, models);
    }

    /**
     * Same reset as updateHighlightsUpdatedAtWithUserDate, applied to the user's bookmarks with
     * these ids.
     */
    public void updateBookmarksUpdatedAtWithUserDate(@NonNull String user, @NonNull List<String> bookmarkIds)
    {
        Realm realm = Realm.getDefaultInstance();
        try{
            realm.executeTransaction(realm1 -> {
                for (RealmBookmark o : realm.where(RealmBookmark.class)
                        .equalTo("userInput.user", user)
                        .in("userInput.id", bookmarkIds.toArray(new String[bookmarkIds.size()]))
                        .findAll())
                {
                    o.getUserInput().setUpdatedAt(o.getUserInput().getUserDate());
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Resets updatedAt to userDate for the listed bookmarks.
     */
    @Override
    public void handleBookmarksSyncErrors(@NonNull String user, @NonNull ArrayList<String> ids) {
        updateBookmarksUpdatedAtWithUserDate(user, ids);
    }

    /**
     * Removes every bookmark row of every user.
     */
    @Override
    public void deleteAllBookmarks()
    {
        deleteAllUserInputs(RealmBookmark.class);
    }

    /**
     * Same reset as updateHighlightsUpdatedAtWithUserDate, applied to the user's notes with these
     * ids.
     */
    public void updateNotesUpdatedAtWithUserDate(@NonNull String user, @NonNull List<String> noteIds)
    {
        Realm realm = Realm.getDefaultInstance();
        try{
            realm.executeTransaction(realm1 -> {
                for (RealmNote o : realm.where(RealmNote.class)
                        .equalTo("userInput.user", user)
                        .in("userInput.id", noteIds.toArray(new String[noteIds.size()]))
                        .findAll())
                {
                    o.getUserInput().setUpdatedAt(o.getUserInput().getUserDate());
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Resets updatedAt to userDate for the listed notes.
     */
    @Override
    public void handleNotesSyncErrors(@NonNull String user, @NonNull ArrayList<String> ids) {
        updateNotesUpdatedAtWithUserDate(user, ids);
    }

    /**
     * Removes every note row of every user.
     */
    @Override
    public void deleteAllNotes()
    {
        deleteAllUserInputs(RealmNote.class);
    }

    /**
     * In merge mode mergeNotes also removes highlights with the same id; the whole batch shares
     * one transaction, closed in finally.
     */
    @Override
    public void saveNotes(@NonNull String user, ArrayList<Note> models, boolean merge) {

        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(realm1 -> {
                if( merge ) {
                    mergeNotes(realm1, models, user);
                } else {
                    for (Note model : models) {
                        saveNoteInRealm(realm1, user, model);
                    }
                }
            });
        } finally {
            realm.close();
        }
    }


    /**
     * User, sharingId and pageId must all match, and deleted bookmarks are excluded.
     */
    @Override
    public ArrayList<Bookmark> getBookmarksByUserPageAndContent(@NonNull String user, @NonNull String sharingId, @NonNull String page)
    {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmBookmark> realmModels = realm.where(RealmBookmark.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.sharingId", sharingId)
                .equalTo("userInput.pageId", page)
                .equalTo("userInput.deleted", false)
                .findAll();
        ArrayList<Bookmark> models = toBookmarkList(realmModels);

        realm.close();
        return models;
    }

    /**
     * Returns the user's non-deleted bookmarks for one sharingId.
     */
    @Override
    public ArrayList<Bookmark> getBookmarksByUserAndBook(@NonNull String user, @NonNull String sharingId)
    {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmBookmark> realmModels = realm.where(RealmBookmark.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.sharingId", sharingId)
                .equalTo("userInput.deleted", false)
                .findAll();
        ArrayList<Bookmark> models = toBookmarkList(realmModels);

        realm.close();
        return models;
    }

    /**
     * Only toSync is checked, so soft-deleted bookmarks awaiting sync are included.
     */
    @Override
    public ArrayList<Bookmark> getBookmarksByUserAndToSync(@NonNull String user)
    {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmBookmark> realmModels = realm.where(RealmBookmark.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.toSync", true)
                .findAll();
        ArrayList<Bookmark> models = toBookmarkList(realmModels);

        realm.close();

        return models;
    }
    /**
     * Splits pending bookmarks by the deleted flag, like getUpdatedNotesToSync.
     */
    @Override
    public ArrayList<Bookmark> getUpdatedBookmarksToSync(@NonNull String user, boolean deleted) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmBookmark> realmModels = realm.where(RealmBookmark.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.toSync", true)
                .equalTo("userInput.deleted", deleted)
                .findAll();
        ArrayList<Bookmark> models = toBookmarkList(realmModels);

        realm.close();

        return models;
    }

    /**
     * Returns all of the user's non-deleted bookmarks, across every sharingId.
     */
    @Override
    public ArrayList<Bookmark> getBookmarksByUser(@NonNull String user) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmBookmark> realmModels = realm.where(RealmBookmark.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.deleted", false)
                .findAll();
        ArrayList<Bookmark> models = toBookmarkList(realmModels);

        realm.close();

        return models;
    }

    @Override
    public Bookmark getBookmark(@NonNull String user, @NonNull String pageId) {
        Bookmark model = null;
        Realm realm = Realm.getDefaultInstance();
        // Matches on page and user only, so when several books share a page id the first match is
        // returned; deleted bookmarks are not excluded.
        RealmBookmark realmModel = realm.where(RealmBookmark.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.pageId", pageId)
                .findFirst();
        if(realmModel != null) {
            model = new Bookmark();
            RealmModelMapper.updateBookmark(model, realmModel);
        }
        realm.close();

        return model;
    }

    /**
     * Newest updatedAt over all of the user's bookmarks, deleted ones included; 0 when there are
     * none.
     */
    @Override
    public long getLastBookmarkUpdatedAt(String user) {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<RealmBookmark> models = realm.where(RealmBookmark.class)
                .equalTo("userInput.user", user)
                .findAll().sort("userInput.updatedAt", Sort.DESCENDING);

        long updatedAt = models.size() > 0 ? models.get(0).getUserInput().getUpdatedAt() : 0;
        realm.close();
        return updatedAt;
    }

    /**
     * Removes every stored credentials row, so loadLastLoggedUser returns null afterwards.
     */
    @Override
    public void deleteAllLoggedUsers(Context ctx) {
        deleteAllObjects(ctx, RealmUserCredentials.class);
    }


    /**
     * Logs each credentials row field by field through reflection, at debug level.
     */
    @Override
    public void displayAllLoggedUsers(Context ctx) {
        displayAllObjects(ctx, RealmUserCredentials.class);
    }


    /*
    * USER INPUTS - EXERCISES
    * */

    @Override
    public void saveExercise(@NonNull String user, Exercise model) {

        // saveExerciseInRealm needs the transaction begun here; a mapping failure inside it is
        // logged and the commit still runs.
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        saveExerciseInRealm(realm, user, model);
        realm.commitTransaction();

        realm.close();

    }

    /**
     * Same conflict rule as mergeHighlights: pending rows yield to an incoming updatedAt at least
     * their userDate, other rows only to a strictly newer updatedAt.
     */
    private void mergeExercises(Realm realm, ArrayList<Exercise> models, @NonNull String user) {
        for (Exercise model : models) {
            String id = model.getId();
            String sharingId = model.getSharingId();
            RealmExercise found = (RealmExercise) findUserInput(realm, RealmExercise.class, user, id, sharingId);

            if (found == null) {
                mergeExercise(realm, null, user, model);
            } else if( (found.getUserInput().getToSync() && model.getUpdatedAt() >= found.getUserInput().getUserDate()) ||
                    ((!found.getUserInput().getToSync()) && (model.getUpdatedAt() > found.getUserInput().getUpdatedAt())) ) {
                mergeExercise(realm, found, user, model);
            }
        }
    }

    /**
     * Creates the exercise with its user input when none was found, writes all fields through the
     * mapper, then sets the user.
     */
    private void mergeExercise(Realm realm, RealmExercise found, @NonNull String user, Exercise model) {
        RealmExercise o = found;
        if (o == null) {
            o = realm.createObject(RealmExercise.class);
            o.setUserInput(realm.createObject(RealmUserInput.class));
        }

        RealmModelMapper.updateRealmExercise(o, model);
        o.getUserInput().setUser(user);
    }

    /**
     * Same batch pattern as saveHighlights, with mergeExercises or saveExerciseInRealm per item,
     * in one transaction.
     */
    @Override
    public void saveExercises(@NonNull String user, @NonNull ArrayList<Exercise> models, boolean merge) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(realm1 -> {
                if( merge ) {
                    mergeExercises(realm1, models, user);
                } else {
                    for (Exercise model : models) {
                        saveExerciseInRealm(realm1, user, model);
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Hard-deletes only the listed exercises not pending sync; see deleteFromIds.
     */
    @Override
    public void deleteExercisesFromIds(String user, @NonNull ArrayList<String> models)
    {
        deleteFromIds(user, RealmExercise.class, models);
    }

    @Override
    public void deleteExercisesByUserAndBook(@NonNull String user, @NonNull String sharingId)
    {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmExercise> results = realm.where(RealmExercise.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.sharingId", sharingId)
                .findAll();
        if( results != null ) {
            realm.beginTransaction();
            // Soft-deletes every exercise of the sharingId for the user, already deleted ones
            // included; they are then returned by getUpdatedExercisesToSync(user, true).
            for( RealmExercise realmModel : results ) {
                realmModel.getUserInput().setToSync(true);
                realmModel.getUserInput().setDeleted(true);
            }
            realm.commitTransaction();
        }
        realm.close();
    }

    @Override
    public void deleteExercise(String user, @NonNull String exerciseId) {

        Realm realm = Realm.getDefaultInstance();

        // Looks up by the exerciseId field, not the user input id used by the other exercise
        // methods; the query runs before the transaction, which is opened even when nothing
        // matched.
        RealmExercise realmModel = realm.where(RealmExercise.class)
                .equalTo("userInput.user", user)
                .equalTo("exerciseId", exerciseId)
                .findFirst();

        realm.executeTransaction(realm1 -> {
            if (realmModel != null) {
                realmModel.getUserInput().setToSync(true);
                realmModel.getUserInput().setDeleted(true);
            }
        });

        realm.close();
    }

    /**
     * Same reset as updateHighlightsUpdatedAtWithUserDate, applied to the user's exercises with
     * these ids.
     */
    public void updateExercisesUpdatedAtWithUserDate(@NonNull String user, @NonNull List<String> exerciseIds) {
        Realm realm = Realm.getDefaultInstance();
        try{
            realm.executeTransaction(realm1 -> {
                for (RealmExercise o : realm.where(RealmExercise.class)
                        .equalTo("userInput.user", user)
                        .in("userInput.id", exerciseIds.toArray(new String[exerciseIds.size()]))
                        .findAll())
                {
                    o.getUserInput().setUpdatedAt(o.getUserInput().getUserDate());
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Resets updatedAt to userDate for the listed exercises.
     */
    @Override
    public void handleExerciseSyncErrors(@NonNull String user, @NonNull ArrayList<String> idToHandleSyncErrors) {
        updateExercisesUpdatedAtWithUserDate(user, idToHandleSyncErrors);
    }

    /**
     * Removes every exercise row of every user.
     */
    @Override
    public void deleteAllExercises()
    {
        deleteAllUserInputs(RealmExercise.class);
    }

    /**
     * User, sharingId and pageId must all match, and deleted exercises are excluded.
     */
    @Override
    public ArrayList<Exercise> getExercisesByUserPageAndContent(@NonNull String user, @NonNull String sharingId, @NonNull String page)
    {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmExercise> realmModels = realm.where(RealmExercise.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.sharingId", sharingId)
                .equalTo("userInput.pageId", page)
                .equalTo("userInput.deleted", false)
                .findAll();
        ArrayList<Exercise> models = toExerciseList(realmModels);

        realm.close();
        return models;
    }

    /**
     * Returns the user's non-deleted exercises for one sharingId.
     */
    @Override
    public ArrayList<Exercise> getExercisesByUserAndBook(@NonNull String user, @NonNull String sharingId)
    {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmExercise> realmModels = realm.where(RealmExercise.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.sharingId", sharingId)
                .equalTo("userInput.deleted", false)
                .findAll();
        ArrayList<Exercise> models = toExerciseList(realmModels);

        realm.close();
        return models;
    }

    /**
     * Returns all of the user's non-deleted exercises, across every sharingId.
     */
    @Override
    public ArrayList<Exercise> getExercisesByUser(@NonNull String user) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmExercise> realmModels = realm.where(RealmExercise.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.deleted", false)
                .findAll();
        ArrayList<Exercise> models = toExerciseList(realmModels);

        realm.close();
        return models;
    }

    @Override
    public long getLastExerciseAnswerUpdatedAt(@NonNull String user) {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<RealmExercise> exercices = realm.where(RealmExercise.class)
                .equalTo("userInput.user", user)
                .findAll().sort("userInput.updatedAt", Sort.DESCENDING);
        // Sorted newest first over all of the user's exercises, deleted ones included; 0 when
        // there are none.
        long updatedAt = exercices.size() > 0 ? exercices.get(0).getUserInput().getUpdatedAt() : 0;
        realm.close();
        return updatedAt;
    }

    /**
     * Counts only exercises not marked deleted.
     */
    @Override
    public long countExercisesByUser(@NonNull String user)
    {
        Realm realm = Realm.getDefaultInstance();
        long result = realm.where(RealmExercise.class)
                .equalTo("userInput.user", user)
                .equalTo("userInput.deleted", false).count();

        realm.close();

        return result;
    }

    @Override
    public void deleteAllUserInputs() {
        Realm realm = Realm.getDefaultInstance();
        try{
            realm.executeTransaction(r -> {
                // Removes every RealmUserInput row of every type and user; the highlight, note,
                // bookmark and exercise rows that link to them are not deleted here.
                RealmResults<RealmUserInput> results = realm.where(RealmUserInput.class)
                        .findAll();
                results.deleteAllFromRealm();
            });
        } finally {
            realm.close();
        }
    }

    /*
    * API HISTORY
    * */
    @Override
    public String loadLastAPICall(@NonNull String appStudioId, @NonNull String login, @NonNull String type) {
        Realm realm = Realm.getDefaultInstance();
        // Sorted by date ascending, so last() is the most recent call; the size check is needed
        // because last() throws on an empty result. The returned text is the JSON written by
        // saveAPICall, or null when none is stored.
        RealmResults<RealmAPICallHistory> calls = realm.where(RealmAPICallHistory.class)
                .equalTo("appStudio_id", appStudioId)
                .equalTo("login", login)
                .equalTo("type", type)
                .sort("date")
                .findAll();
        String lastCall = calls.size() > 0 ? calls.last().getData() : null;

        realm.close();
        return lastCall;
    }
    @Override
    public void saveAPICall(@NonNull String appStudioId, @NonNull String login, @NonNull String type, Object o) {
        Realm realm = Realm.getDefaultInstance();
        // Keeps one record per appStudio id, login and type: old records are removed in one
        // transaction and the new one inserted in a second, so a failure between the two leaves
        // none.
        RealmResults<RealmAPICallHistory> history = realm.where(RealmAPICallHistory.class)
                .equalTo("appStudio_id", appStudioId)
                .equalTo("login", login)
                .equalTo("type", type)
                .findAll();
        realm.executeTransaction(r -> history.deleteAllFromRealm());

        realm.executeTransaction(r -> {
            RealmAPICallHistory call = r.createObject(RealmAPICallHistory.class);
            call.setDate(new Date());
            call.setAppStudio_id(appStudioId);
            call.setLogin(login);
            call.setType(type);
            // The payload is serialised with Gson; a null object is stored as the JSON text null.
            call.setData(new Gson().toJson(o));
        });

        realm.close();
    }

    /**
     * Same lookup keyed on the numeric editor field instead of appStudio_id, so records saved
     * through the String overload are not found here.
     */
    @Override
    public String loadLastAPICall(int appStudioId, @NonNull String login, @NonNull String type) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmAPICallHistory> calls = realm.where(RealmAPICallHistory.class)
                .equalTo("editor", appStudioId)
                .equalTo("login", login)
                .equalTo("type", type)
                .sort("date")
                .findAll();
        String lastCall = calls.size() > 0 ? calls.last().getData() : null;

        realm.close();
        return lastCall;
    }
    /**
     * True when any record of this type exists, whatever its app id or login.
     */
    @Override
    public boolean hasType(@NonNull String type) {
        Realm realm = Realm.getDefaultInstance();
        boolean exists = realm.where(RealmAPICallHistory.class)
                .equalTo("type", type)
                .count() > 0;

        realm.close();

        return exists;
    }


    @Override
    public void renameLastAPICallType(@NonNull String type, @NonNull String newType)
    {
        Realm realm = Realm.getDefaultInstance();
        try{
            realm.executeTransaction(realm1 -> {
                // Every record with the old type is renamed, whatever its app id or login, and the
                // number renamed is logged.
                RealmResults<RealmAPICallHistory> history = realm1.where(RealmAPICallHistory.class)
                        .equalTo("type", type)
                        .findAll();

                if( history.size() > 0 ) {
                    for( RealmAPICallHistory model : history ) {
                        model.setType(newType);
                    }

                    Log.d("DatabaseManagerRealm", "renameLastAPICallType " + history.size());
                }
            });
        } finally {
            realm.close();
        }

    }
    @Override
    public void saveAPICall(int appStudioId, @NonNull String login, @NonNull String type, Object o) {
        Realm realm = Realm.getDefaultInstance();
        // Same replace-then-insert as the String overload, with the numeric id stored in the
        // editor field.
        RealmResults<RealmAPICallHistory> history = realm.where(RealmAPICallHistory.class)
                .equalTo("editor", appStudioId)
                .equalTo("login", login)
                .equalTo("type", type)
                .findAll();
        realm.executeTransaction(r -> history.deleteAllFromRealm());

        realm.executeTransaction(r -> {
            RealmAPICallHistory call = r.createObject(RealmAPICallHistory.class);
            call.setDate(new Date());
            call.setEditor(appStudioId);
            call.setLogin(login);
            call.setType(type);
            call.setData(new Gson().toJson(o));
        });

        realm.close();
    }

    /*
    * MISC
    * */
    private RealmObject findUserInput(Realm realm, Class classType, String user , String id, String sharingId)
    {
        // Generic lookup used by the merge helpers: classType must link a userInput with id,
        // sharingId and user fields, the caller casts the result to its concrete type, and null
        // means no match.
        return (RealmObject) realm.where(classType)
                    .equalTo("userInput.id", id)
                    .equalTo("userInput.sharingId", sharingId)
                    .equalTo("userInput.user", user).findFirst();
    }

    private void saveNoteInRealm(Realm realm, @NonNull String user, Note model)
    {

        // A highlight with the same id for this user is removed together with its user input,
        // whatever its sharingId, so the id ends up stored only as a note.
        RealmHighlight highlight = realm.where(RealmHighlight.class)
                .equalTo("userInput.id", model.getId())
                .equalTo("userInput.user", user)
                .findFirst();

        if (highlight != null) {
            highlight.getUserInput().deleteFromRealm();
            highlight.deleteFromRealm();
        }
        RealmNote realmModel = realm.where(RealmNote.class)
                .equalTo("userInput.id", model.getId())
                .equalTo("userInput.sharingId", model.getSharingId())
                .equalTo("userInput.user", user)
                .findFirst();
        // Create-or-update like saveHighlightInRealm; an exception while mapping is logged, and
        // the caller's transaction still commits whatever was written before it.
        try {

            if (realmModel == null) {
                realmModel = realm.createObject(RealmNote.class);
                realmModel.setUserInput(realm.createObject(RealmUserInput.class));
            }

            RealmModelMapper.updateRealmNote(realmModel, model);
            realmModel.getUserInput().setUser(user);
        }
        catch(Exception e)
        {
            Log.e("DatabaseManagerRealm", e.getMessage());
        }
    }


    private void saveExerciseInRealm(Realm realm, @NonNull String user, Exercise model) {
        RealmExercise realmModel = realm.where(RealmExercise.class)
                .equalTo("userInput.id", model.getId())
                .equalTo("userInput.sharingId", model.getSharingId())
                .equalTo("userInput.user", user)
                .findFirst();

        if (realmModel == null) {
            realmModel = realm.createObject(RealmExercise.class);
            realmModel.setUserInput(realm.createObject(RealmUserInput.class));
            // The user is set only when the row is created; an existing row already matched this
            // user in the query above.
            realmModel.getUserInput().setUser(user);
        }

        // A mapping failure is logged with the ids involved and does not abort the caller's
        // transaction.
        try {
            RealmModelMapper.updateRealmExercise(realmModel, model);
        }
        catch(Exception e)
        {
            Log.e("DatabaseManagerRealm", String.format("saveExercise **ERROR !!** \nid=%s\nuserId=%s\npageId=%s", model.getId(), user, model.getPageId()));
            Log.e("DatabaseManagerRealm", e.getMessage());
        }
    }

    private void saveBookmarkInRealm(Realm realm, @NonNull String user, Bookmark model) {
        RealmBookmark realmModel = realm.where(RealmBookmark.class)
                .equalTo("userInput.id", model.getId())
                .equalTo("userInput.sharingId", model.getSharingId())
                .equalTo("userInput.user", user)
                .findFirst();

        // The user input is created first so it can be linked at once. An incoming updatedAt of 0
        // always overwrites; otherwise the write is skipped only when the stored value is strictly
        // newer, e.g. stored 500 and incoming 400 is skipped, while incoming 500 overwrites.
        if (realmModel == null) {
            RealmUserInput userInput = realm.createObject(RealmUserInput.class);
            realmModel = realm.createObject(RealmBookmark.class);
            realmModel.setUserInput(userInput);
        } else if (model.getUpdatedAt() != 0 && realmModel.getUserInput().getUpdatedAt() > model.getUpdatedAt()) {
            // the stored bookmark is more recent than the given one
            return;
        }

        RealmModelMapper.updateRealmBookmark(realmModel, model);
        realmModel.getUserInput().setUser(user);
    }

    /**
     * Shared by the bookmark, note and exercise id deletions. One transaction hard-deletes the
     * typed rows not pending sync, then the RealmUserInput rows with the same ids, user and toSync
     * false, since deleting the typed row leaves its linked user input in place.
     */
    public <T extends RealmObject> void deleteFromIds(@NonNull String user, Class<T> classType, @NonNull ArrayList<String> models)
    {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(classType)
                .equalTo("userInput.user", user)
                .equalTo("userInput.toSync", false)
                .in("userInput.id", models.toArray(new String[models.size()]))
                .findAll().deleteAllFromRealm();

        realm.where(RealmUserInput.class)
                .equalTo("user", user)
                .equalTo("toSync", false)
                .in("id", models.toArray(new String[models.size()]))
                .findAll().deleteAllFromRealm();
        realm.commitTransaction();

        realm.close();
    }

    /**
     * Deletes every row of the given type for all users in one transaction; their linked
     * RealmUserInput rows are not deleted here.
     */
    public void deleteAllUserInputs(Class classType)
    {
        Realm realm = Realm.getDefaultInstance();
        try{
            realm.executeTransaction(r -> {
                RealmResults results = realm.where(classType).findAll();
                results.deleteAllFromRealm();
            });
        } finally {
            realm.close();
        }

    }

    private void mergeNotes(Realm realm, ArrayList<Note> models, @NonNull String user) {
        for (Note model : models) {
            String id = model.getId();
            String sharingId = model.getSharingId();

            // A highlight with the same id, sharingId and user is removed before merging, so a
            // highlight that arrives as a note is replaced; this happens even when the note itself
            // is then skipped as older.
            RealmHighlight foundHighlight = (RealmHighlight) findUserInput(realm, RealmHighlight.class, user, id, sharingId);

            if (foundHighlight != null) {
                foundHighlight.getUserInput().deleteFromRealm();
                foundHighlight.deleteFromRealm();
            }

            RealmNote found = (RealmNote) findUserInput(realm, RealmNote.class, user, id, sharingId);

            if (found == null) {
                mergeNote(realm, null, user, model);
            } else if( (found.getUserInput().getToSync() && model.getUpdatedAt() >= found.getUserInput().getUserDate()) ||
                    ((!found.getUserInput().getToSync()) && (model.getUpdatedAt() > found.getUserInput().getUpdatedAt())) ) {
                mergeNote(realm, found, user, model);
            }
        }
    }

    /**
     * Creates the note with its user input when none was found, writes all fields through the
     * mapper, then sets the user.
     */
    private void mergeNote(Realm realm, RealmNote found, @NonNull String user, Note model) {
        RealmNote o = found;
        if (o == null) {
            o = realm.createObject(RealmNote.class);
            o.setUserInput(realm.createObject(RealmUserInput.class));
        }

        RealmModelMapper.updateRealmNote(o, model);
        o.getUserInput().setUser(user);
    }

    /**
     * A mapping exception ends the loop and is logged; the notes mapped so far are returned.
     */
    private ArrayList<Note> toNoteList(RealmResults<RealmNote> notes)
    {
        ArrayList<Note> models = new ArrayList<>();
        try{
            for (RealmNote note: notes) {
                Note model = new Note();
                RealmModelMapper.updateNote(model, note);

                models.add( model );
            }
        }
        catch(Exception e)
        {
            Log.e("DatabaseManagerRealm", e.getMessage());
        }
        return models;
    }


    /**
     * Same conflict rule as mergeHighlights, applied to bookmarks matched by id, sharingId and
     * user.
     */
    private void mergeBookmarks(Realm realm, ArrayList<Bookmark> models, @NonNull String user) {
        for (Bookmark model : models) {
            String id = model.getId();
            String sharingId = model.getSharingId();
            RealmBookmark found = (RealmBookmark) findUserInput(realm, RealmBookmark.class, user, id, sharingId);

            if (found == null) {
                mergeBookmark(realm, null, user, model);
            } else if( (found.getUserInput().getToSync() && model.getUpdatedAt() >= found.getUserInput().getUserDate()) ||
                    ((!found.getUserInput().getToSync()) && (model.getUpdatedAt() > found.getUserInput().getUpdatedAt())) ) {
                mergeBookmark(realm, found, user, model);
            }
        }
    }

    /**
     * Creates the bookmark with its user input when none was found, writes all fields through the
     * mapper, then sets the user.
     */
    private void mergeBookmark(Realm realm, RealmBookmark found, @NonNull String user, Bookmark model) {
        RealmBookmark o = found;
        if (o == null) {
            o = realm.createObject(RealmBookmark.class);
            o.setUserInput(realm.createObject(RealmUserInput.class));
        }

        RealmModelMapper.updateRealmBookmark(o, model);
        o.getUserInput().setUser(user);
    }

    /**
     * Copies each live row into a new Bookmark so the list outlives the Realm instance.
     */
    private ArrayList<Bookmark> toBookmarkList(RealmResults<RealmBookmark> realmModels)
    {
        ArrayList<Bookmark> models = new ArrayList<>();
        for (RealmBookmark realmModel : realmModels)
        {
            Bookmark model = new Bookmark();
            RealmModelMapper.updateBookmark(model, realmModel);
            models.add(model);
        }
        return models;
    }

    /**
     * Each Book is constructed with the row's bookId before the mapper fills the rest.
     */
    private ArrayList<Book> toBookList(RealmResults<RealmBook> realmModels)
    {
        ArrayList<Book> models = new ArrayList<>();
        for (RealmBook realmModel : realmModels)
        {
            Book model = new Book(realmModel.getBookId());
            RealmModelMapper.updateBookFromRealm(model, realmModel);
            models.add(model);
        }
        return models;
    }

    /**
     * Copies each live row into a new Exercise through RealmModelMapper before the caller closes
     * the instance.
     */
    private ArrayList<Exercise> toExerciseList(RealmResults<RealmExercise> realmModels)
    {
        ArrayList<Exercise> models = new ArrayList<>();
        for (RealmExercise realmModel : realmModels) {
            Exercise model = new Exercise(2);
            RealmModelMapper.updateExercise(model, realmModel);

            models.add(model);
        }
        return models;
    }


    private <T extends RealmObject> void deleteAllObjects(Context ctx, Class<T> classType) {

        Log.d("database", "deleteAllData " + classType.toString());

        Realm realm = Realm.getDefaultInstance();

        // The query runs before beginTransaction; the live results are then deleted inside it, for
        // every row of the class.
        RealmResults<T> results = realm.where(classType).findAll();

        realm.beginTransaction();
        results.deleteAllFromRealm();
        realm.commitTransaction();

        realm.close();
    }

    /**
     * Logs each row of the class through reflection at debug level, without changing anything.
     */
    private <T extends RealmObject> void displayAllObjects(Context ctx, Class<T> classType) {
        Log.d("database", "displayAllData " + classType.toString());

        Realm realm = Realm.getDefaultInstance();

        RealmResults<T> results = realm.where(classType).findAll();

        for(T obj : results){
            Log.d("database", ToStringBuilder.reflectionToString(obj));
        }

        realm.close();
    }


}
