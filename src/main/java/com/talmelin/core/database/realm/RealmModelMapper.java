/*
 * Copies field values in both directions between the Realm persistence objects and the in-memory
 * domain models: user credentials, books and their installation records, user inputs (notes,
 * bookmarks, highlights, exercises), installer progress and per-book accessibility settings. Every
 * method changes its first argument in place from its second and returns nothing, so the caller
 * supplies both existing instances and decides when the result is stored. The four user-input
 * kinds share two private helpers that handle the common fields on the embedded RealmUserInput.
 * Some directions skip null or blank source values so that a value already stored survives a
 * partial update.
 */
package com.talmelin.core.database.realm;

import com.google.gson.Gson;
import com.talmelin.core.database.realm.models.RealmBook;
import com.talmelin.core.database.realm.models.RealmBookAccessibility;
import com.talmelin.core.database.realm.models.RealmBookInstallation;
import com.talmelin.core.database.realm.models.RealmInstallation;
import com.talmelin.core.database.realm.models.RealmUserCredentials;
import com.talmelin.core.database.realm.models.userinputs.RealmBookmark;
import com.talmelin.core.database.realm.models.userinputs.RealmExercise;
import com.talmelin.core.database.realm.models.userinputs.RealmHighlight;
import com.talmelin.core.database.realm.models.userinputs.RealmNote;
import com.talmelin.core.database.realm.models.userinputs.RealmUserInput;
import com.talmelin.core.managers.Installation.Installation;
import com.talmelin.core.managers.Installation.Installers.BaseInstaller;
import com.talmelin.core.models.Accessibility;
import com.talmelin.core.models.UserCredentials;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.models.userinputs.Bookmark;
import com.talmelin.core.models.userinputs.Exercise;
import com.talmelin.core.models.userinputs.Highlight;
import com.talmelin.core.models.userinputs.Note;
import com.talmelin.core.models.userinputs.UserInput;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Declared abstract and holding only static methods, so it acts as a holder of mapping functions
 * and is not instantiated directly; package-private, so only the realm package calls it.
 */
abstract class RealmModelMapper {

    /**
     * Overwrites every stored credential field, the tokens included, with the domain values; a
     * null in the domain object clears the stored value because no field is null-checked.
     */
    static void updateRealmUserCredentials(RealmUserCredentials realmCredentials, UserCredentials userCredentials) {
        realmCredentials.setToken(userCredentials.getToken());
        realmCredentials.setRefreshToken(userCredentials.getRefreshToken());
        realmCredentials.setUserId(userCredentials.getUserId());
        realmCredentials.setFirstName(userCredentials.getFirstName());
        realmCredentials.setLastName(userCredentials.getLastName());
        realmCredentials.setDisplayName(userCredentials.getDisplayName());
        realmCredentials.setDate(userCredentials.getDate());
        realmCredentials.setClazz(userCredentials.getClazz());
        realmCredentials.setUserInfos(userCredentials.getUserInfos());
        realmCredentials.setEmail(userCredentials.getEmail());
        realmCredentials.setWatermark(userCredentials.getWatermark());
        realmCredentials.setSso(userCredentials.getSso());
    }

    /**
     * Mirror of updateRealmUserCredentials with the same twelve fields, so a save followed by a
     * load returns the same credential values.
     */
    static void updateUserCredentials(UserCredentials userCredentials, RealmUserCredentials realmCredentials) {
        userCredentials.setToken(realmCredentials.getToken());
        userCredentials.setRefreshToken(realmCredentials.getRefreshToken());
        userCredentials.setUserId(realmCredentials.getUserId());
        userCredentials.setFirstName(realmCredentials.getFirstName());
        userCredentials.setLastName(realmCredentials.getLastName());
        userCredentials.setDisplayName(realmCredentials.getDisplayName());
        userCredentials.setDate(realmCredentials.getDate());
        userCredentials.setClazz(realmCredentials.getClazz());
        userCredentials.setUserInfos(realmCredentials.getUserInfos());
        userCredentials.setEmail(realmCredentials.getEmail());
        userCredentials.setWatermark(realmCredentials.getWatermark());
        userCredentials.setSso(realmCredentials.getSso());
    }

    /**
     * Copies only the per-user reading state (grant, favorite, last opened position); title,
     * authors and other content come from updateBookFromInstallation, and both methods set
     * projectId, so the one called last decides it.
     */
    static void updateBookFromRealm(Book book, RealmBook realmBook) {
        book.setUpdatedAt(realmBook.getUpdatedAt());
        book.setBought(realmBook.isGranted());
        book.setFavorite(realmBook.isFavorite());
        book.setProjectId(realmBook.getProjectId());
        book.setLastOpenDate(realmBook.getLastOpenDate());
        book.setLastOpenPage(realmBook.getLastOpenPage());
        book.setLastOpenPageTitle(realmBook.getLastOpenPageTitle());
    }

    // Copy data from RealmBookInstallation to Book
    static void updateBookFromInstallation(Book book, RealmBookInstallation realmInstallation) {
        // Every content field is overwritten unconditionally, including nulls, except metas below.
        book.setProjectId(realmInstallation.getProjectId());
        book.setVersion(realmInstallation.getProjectVersion());
        book.setExportDate(realmInstallation.getExportDate());
        book.setInstallationDate(realmInstallation.getInstallationDate());
        // Any book filled from an installation record is flagged as installed, whatever the record
        // contains.
        book.setInstallation(true);
        book.setTitle(realmInstallation.getTitle());
        book.setSubtitle(realmInstallation.getSubtitle());
        book.setDescription(realmInstallation.getDescription());
        // Authors are stored as one comma-joined string and split back here without trimming:
        // "A,B" gives ["A","B"], "A, B" gives ["A"," B"], and an author name containing a comma
        // comes back as two entries. A null authors string throws here.
        String[] authors = realmInstallation.getAuthors().split(",");
        ArrayList<String> authorsList = new ArrayList<>();
        Collections.addAll(authorsList, authors);
        book.setAuthors(authorsList);
        book.setCover(realmInstallation.getCover());
        book.setStringFormat(realmInstallation.getFormat());
        book.setUpdateInfos(realmInstallation.getUpdateInfos());
        book.setISBN(realmInstallation.getIsbn());
        // Metas are stored as JSON text; when it is null the book keeps its current metas. Gson
        // parses into a raw HashMap, so JSON numbers come back as Double and nested objects as
        // maps, not their original types.
        if (realmInstallation.getMetas() != null) {
            book.setMetas(new Gson().fromJson(realmInstallation.getMetas(), HashMap.class));
        }
    }

    // Copy data from Book to RealmBookInstallation
    static void updateInstallationFromBook(RealmBookInstallation realmInstallation, Book book) {
        // Unlike the reverse method this also writes the book id, which updateBookFromInstallation
        // never reads back.
        realmInstallation.setProjectId(book.getProjectId());
        realmInstallation.setBookId(book.getId());
        realmInstallation.setProjectVersion(book.getVersion());
        realmInstallation.setExportDate(book.getExportDate());
        realmInstallation.setInstallationDate(book.getInstallationDate());
        realmInstallation.setTitle(book.getTitle());
        realmInstallation.setSubtitle(book.getSubtitle());
        realmInstallation.setDescription(book.getDescription());
        StringBuilder authors = new StringBuilder();
        // Joins authors with a comma only between entries, so ["A","B"] becomes "A,B" and a single
        // author gets no separator; a null authors list throws.
        for (String author : book.getAuthors()) {
            if (authors.length() > 0) authors.append(",");
            authors.append(author);
        }
        realmInstallation.setAuthors(authors.toString());
        realmInstallation.setCover(book.getCover());
        realmInstallation.setFormat(book.getStringFormat());
        realmInstallation.setUpdateInfos(book.getUpdateInfos());
        realmInstallation.setIsbn(book.getISBN());
        // Written without a null check; Gson turns a null map into the text "null", which the
        // reverse path parses back to a null map.
        realmInstallation.setMetas(new Gson().toJson(book.getMetas()));
    }

    /**
     * Common fields of every user input, written into the RealmUserInput that each Realm subtype
     * exposes through getUserInput; the sync flag is copied as a plain value here.
     */
    private static void updateRealmUserInput(RealmUserInput realmUserInput, UserInput userInput) {
        realmUserInput.setVersion(userInput.getVersion());
        realmUserInput.setAppId(userInput.getAppId());
        realmUserInput.setId(userInput.getId());
        realmUserInput.setCreatedAt(userInput.getCreatedAt());
        realmUserInput.setUpdatedAt(userInput.getUpdatedAt());
        realmUserInput.setUserDate(userInput.getUserDate());
        realmUserInput.setDeleted(userInput.isDeleted());
        realmUserInput.setPageId(userInput.getPageId());
        realmUserInput.setPageTitle(userInput.getPageTitle());
        realmUserInput.setSharingId(userInput.getSharingId());
        realmUserInput.setContentVersion(userInput.getContentVersion());
        realmUserInput.setPageIndex(userInput.getPageIndex());
        realmUserInput.setToSync(userInput.isToSync());
    }

    /**
     * Reverse of updateRealmUserInput over the same fields; the order of setters differs but each
     * reads an independent field.
     */
    private static void updateUserInput(UserInput userInput, RealmUserInput realmUserInput) {
        userInput.setVersion(realmUserInput.getVersion());
        userInput.setAppId(realmUserInput.getAppId());
        userInput.setId(realmUserInput.getId());
        userInput.setCreatedAt(realmUserInput.getCreatedAt());
        userInput.setUpdatedAt(realmUserInput.getUpdatedAt());
        userInput.setUserDate(realmUserInput.getUserDate());
        userInput.setPageId(realmUserInput.getPageId());
        userInput.setSharingId(realmUserInput.getSharingId());
        userInput.setContentVersion(realmUserInput.getContentVersion());
        userInput.setDeleted(realmUserInput.isDeleted());
        userInput.setPageTitle(realmUserInput.getPageTitle());
        userInput.setPageIndex(realmUserInput.getPageIndex());
        // The sync flag is restored by calling toSync or syncDone rather than a plain setter, so
        // whatever those methods do besides setting the flag also runs on every load.
        if (realmUserInput.getToSync()) {
            userInput.toSync();
        } else {
            userInput.syncDone();
        }
    }

    /**
     * Fills the shared user-input fields first, then the note-specific ones; the domain text field
     * maps to the stored noteText.
     */
    static void updateRealmNote(RealmNote realmNote, Note note) {
        updateRealmUserInput(realmNote.getUserInput(), note);
        realmNote.setSerializedData(note.getSerializedData());
        realmNote.setSelectedText(note.getSelectedText());
        realmNote.setColor(note.getColor());
        realmNote.setNoteText(note.getText());
        realmNote.setHighlightId(note.getHighlightId());
        // A blank or null cfi is not written, so updating a note without a cfi keeps the position
        // already stored instead of erasing it.
        if (!StringUtils.isBlank(note.getCfi())) {
            realmNote.setCfi(note.getCfi());
        }
    }

    /**
     * Reads cfi back unconditionally, so a null stored cfi reaches the domain note as null.
     */
    static void updateNote(Note note, RealmNote realmNote) {
        updateUserInput(note, realmNote.getUserInput());
        note.setSerializedData(realmNote.getSerializedData());
        note.setSelectedText(realmNote.getSelectedText());
        note.setColor(realmNote.getColor());
        note.setText(realmNote.getNoteText());
        note.setHighlightId(realmNote.getHighlightId());
        note.setCfi(realmNote.getCfi());
    }

    /**
     * A bookmark carries no fields beyond the shared user-input ones.
     */
    static void updateRealmBookmark(RealmBookmark realmBookmark, Bookmark bookmark) {
        updateRealmUserInput(realmBookmark.getUserInput(), bookmark);
    }

    static void updateBookmark(Bookmark bookmark, RealmBookmark realmBookmark) {
        // Only the shared fields and the sync state are restored.
        updateUserInput(bookmark, realmBookmark.getUserInput());
    }

    /**
     * Same shape as updateRealmNote minus the note text and highlight link.
     */
    static void updateRealmHighlight(RealmHighlight realmHighlight, Highlight highlight) {
        updateRealmUserInput(realmHighlight.getUserInput(), highlight);
        realmHighlight.setSelectedText(highlight.getSelectedText());
        realmHighlight.setColor(highlight.getColor());
        realmHighlight.setSerializedData(highlight.getSerializedData());
        // As for notes, a blank cfi leaves the stored cfi unchanged.
        if (!StringUtils.isBlank(highlight.getCfi())) {
            realmHighlight.setCfi(highlight.getCfi());
        }
    }

    /**
     * Unlike the save direction, cfi is copied even when empty or null.
     */
    static void updateHighlight(Highlight highlight, RealmHighlight realmHighlight) {
        updateUserInput(highlight, realmHighlight.getUserInput());
        highlight.setSerializedData(realmHighlight.getSerializedData());
        highlight.setSelectedText(realmHighlight.getSelectedText());
        highlight.setColor(realmHighlight.getColor());
        highlight.setCfi(realmHighlight.getCfi());
    }

    /**
     * Field names differ between the sides: fid is stored as exerciseId and countQuestions as
     * nbQuestions; updateExercise reverses the same pairs.
     */
    static void updateRealmExercise(RealmExercise realmExercise, Exercise exercise) {
        updateRealmUserInput(realmExercise.getUserInput(), exercise);
        realmExercise.setExerciseId(exercise.getFid());
        realmExercise.setCurrentQuestion(exercise.getCurrentQuestion());
        realmExercise.setQuestions(exercise.getQuestions());
        realmExercise.setScoreType(exercise.getScoreType());
        realmExercise.setScore(exercise.getScore());
        realmExercise.setScorePerc(exercise.getScorePerc());
        realmExercise.setSubmitted(exercise.isSubmitted());
        realmExercise.setNbQuestions(exercise.getCountQuestions());
        // Attempts and difficulty are boxed and only written when present, so a null in the
        // exercise keeps the stored value rather than clearing it.
        if (exercise.getAttemptsRemaining() != null) {
            realmExercise.setAttemptsRemaining(exercise.getAttemptsRemaining());
        }
        if (exercise.getDifficulty() != null) {
            realmExercise.setDifficulty(exercise.getDifficulty());
        }
    }

    /**
     * Copies every field back unconditionally, so stored attempts and difficulty reach the
     * exercise even when null.
     */
    static void updateExercise(Exercise exercise, RealmExercise realmExercise) {
        updateUserInput(exercise, realmExercise.getUserInput());
        exercise.setFid(realmExercise.getExerciseId());
        exercise.setCurrentQuestion(realmExercise.getCurrentQuestion());
        exercise.setQuestions(realmExercise.getQuestions());
        exercise.setScoreType(realmExercise.getScoreType());
        exercise.setScore(realmExercise.getScore());
        exercise.setScorePerc(realmExercise.getScorePerc());
        exercise.setSubmitted(realmExercise.getSubmitted());
        exercise.setCountQuestions(realmExercise.getNbQuestions());
        exercise.setAttemptsRemaining(realmExercise.getAttemptsRemaining());
        exercise.setDifficulty(realmExercise.getDifficulty());
    }

    /**
     * Records installer progress; the id is not set here, so an existing record keeps its id while
     * updateInstallation reads it back.
     */
    static void updateRealmInstallation(RealmInstallation realmInstallation, BaseInstaller installer) {
        // The record version is fixed at 1 on every save, whatever was stored before.
        realmInstallation.setVersion(1);
        // Class.toString gives "class " followed by the fully qualified name, for example "class
        // com.x.ZipInstaller", not the bare name that getName returns, so any code that rebuilds
        // the installer from this string must handle that prefix.
        realmInstallation.setClassInstaller(installer.getClass().toString());
        realmInstallation.setUser(installer.getUser());
        realmInstallation.setSrc(installer.getSrc());
        realmInstallation.setDst(installer.getDst());
        realmInstallation.setStepsCount(installer.getSteps());
        realmInstallation.setCurrentStep(installer.getCurrentStep());
        realmInstallation.setState(installer.getState());
    }

    /**
     * Copies every stored field, id and version included, into the domain installation.
     */
    static void updateInstallation(Installation installation, RealmInstallation realmInstallation) {
        installation.setId(realmInstallation.getId());
        installation.setVersion(realmInstallation.getVersion());
        installation.setClassInstaller(realmInstallation.getClassInstaller());
        installation.setUser(realmInstallation.getUser());
        installation.setSrc(realmInstallation.getSrc());
        installation.setDst(realmInstallation.getDst());
        installation.setStepsCount(realmInstallation.getStepsCount());
        installation.setCurrentStep(realmInstallation.getCurrentStep());
        installation.setState(realmInstallation.getState());
    }

    /**
     * Full copy from storage, including sharingId and updatedAt, with no null checks, so missing
     * stored values arrive as null.
     */
    public static void updateAccessibility(Accessibility accessibility, RealmBookAccessibility realmAccessibility) {
        accessibility.setUpdatedAt(realmAccessibility.getUpdatedAt());
        accessibility.setSharingId(realmAccessibility.getSharingId());
        accessibility.setFontName(realmAccessibility.getFontName());
        accessibility.setFontSize(realmAccessibility.getFontSize());
        accessibility.setSoundPower(realmAccessibility.getSoundPower());
        accessibility.setSpeechRate(realmAccessibility.getSpeechRate());
        accessibility.setAltMediaEnabled(realmAccessibility.getAltMediaEnabled());
        accessibility.setReadAltMediaEnabled(realmAccessibility.getReadAltMediaEnabled());
        accessibility.setLanguage(realmAccessibility.getLanguage());
    }

    /**
     * Partial update: updatedAt is always written, each setting is written only when non-null so
     * an unset option keeps its stored value, and sharingId is never written from this side.
     */
    public static void updateRealmAccessibility(RealmBookAccessibility realmAccessibility, Accessibility accessibility) {

        realmAccessibility.setUpdatedAt(accessibility.getUpdatedAt());
        if (accessibility.getFontName() != null) {
            realmAccessibility.setFontName(accessibility.getFontName());
        }
        if (accessibility.getFontSize() != null) {
            realmAccessibility.setFontSize(accessibility.getFontSize());
        }
        if (accessibility.getSoundPower() != null) {
            realmAccessibility.setSoundPower(accessibility.getSoundPower());
        }
        if (accessibility.getSpeechRate() != null) {
            realmAccessibility.setSpeechRate(accessibility.getSpeechRate());
        }
        if (accessibility.getAltMediaEnabled() != null) {
            realmAccessibility.setAltMediaEnabled(accessibility.getAltMediaEnabled());
        }
        if (accessibility.getReadAltMediaEnabled() != null) {
            realmAccessibility.setReadAltMediaEnabled(accessibility.getReadAltMediaEnabled());
        }
        if (accessibility.getLanguage() != null) {
            realmAccessibility.setLanguage(accessibility.getLanguage());
        }
    }
}
