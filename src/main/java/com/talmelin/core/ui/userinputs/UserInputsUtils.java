/*
 * Static helpers that open the user-inputs screen and jump from an item into the reader. Each
 * display method packs the book id, title and starting tab into a Bundle under the activity's ARG_
 * keys. showView passes that Bundle to WorkflowManager under the "userInputs" view name and asks
 * for a result only when a request code is given. openBookWithUserInput builds a reader position
 * from an item and opens its book.
 */
package com.talmelin.core.ui.userinputs;

import android.app.Activity;
import android.os.Bundle;

import com.talmelin.core.analytics.AnalyticsEngineManager;
import com.talmelin.core.analytics.events.AnalyticsEventBook;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.ui.reader.ReaderActivity;

public class UserInputsUtils {
    /**
     * A code callers can pass as rCode. The activity's RESULT_OK result carries the chosen item
     * under RESULT_OBJECT.
     */
    public static final Integer USER_INPUT_REQUEST_CODE = 100;

    private static void showView(Activity activity, Bundle args, Integer rCode) {
        // A null rCode opens the view without expecting a result.
        if (rCode != null) {
            WorkflowManager.getInstance().displayViewWithResult(activity, "userInputs", args, false, rCode.intValue());
        } else {
            WorkflowManager.getInstance().displayView(activity, "userInputs", args, false);
        }
    }

    public static void displayUserInputsBookmark(Activity activity, String bookId, String title, Integer rCode) {
        Bundle args = new Bundle();
        args.putString(UserInputsActivityGeneric.ARG_BOOK_ID, bookId);
        args.putString(UserInputsActivityGeneric.ARG_BOOK_TITLE, title);
        args.putInt(UserInputsActivityGeneric.ARG_SELECTED_TAB_INDEX, 1);
        showView(activity, args, rCode);
    }

    /**
     * No title is set, so the activity falls back to its localized title. The id is the reader's
     * current project.
     */
    public static void displayUserInputsForOpenBook(Activity activity, Integer rCode) {
        Bundle args = new Bundle();
        args.putInt(UserInputsActivityGeneric.ARG_SELECTED_TAB_INDEX, 0);
        args.putString(UserInputsActivityGeneric.ARG_BOOK_ID, ReaderEngine.getInstance().getProjectId());
        showView(activity, args, rCode);
    }

    /**
     * The highlight and note variants build the same Bundle and both start on tab 0.
     */
    public static void displayUserInputsHighlight(Activity activity, String bookId, String title, Integer rCode) {
        Bundle args = new Bundle();
        args.putString(UserInputsActivityGeneric.ARG_BOOK_ID, bookId);
        args.putString(UserInputsActivityGeneric.ARG_BOOK_TITLE, title);
        args.putInt(UserInputsActivityGeneric.ARG_SELECTED_TAB_INDEX, 0);
        showView(activity, args, rCode);
    }

    public static void displayUserInputsNote(Activity activity, String bookId, String title, Integer rCode) {
        Bundle args = new Bundle();
        args.putString(UserInputsActivityGeneric.ARG_BOOK_ID, bookId);
        args.putString(UserInputsActivityGeneric.ARG_BOOK_TITLE, title);
        args.putInt(UserInputsActivityGeneric.ARG_SELECTED_TAB_INDEX, 0);
        showView(activity, args, rCode);
    }

    public static void openBookWithUserInput(Activity activity, UserInputItem data) {
        // A null item does nothing.
        if (data != null) {
            ReaderEngine.PagePosition pp;
            // A note takes precedence and carries its highlight along; a highlight alone comes
            // next; otherwise the reader opens the page at offset 0.
            if (data.getNote() != null) {
                pp = new ReaderEngine.PagePosition(data.getPageId(), data.getNote(), data.getHighlight());
            } else if (data.getHighlight() != null) {
                pp = new ReaderEngine.PagePosition(data.getPageId(), data.getHighlight());
            } else {
                pp = new ReaderEngine.PagePosition(data.getPageId(), Integer.valueOf(0));
            }
            Object sharedObject = ContentManager.getInstance().getObjectForSharingId(data.getSharingId());
            Book book = ContentManager.getInstance().getBookForSharingId(data.getSharingId());
            // The origin is set before opening. The analytics event and the reader launch happen
            // only when openBook reports success.
            AnalyticsEngineManager.getInstance().setOpenBookOrigin(AnalyticsEventBook.From.annotation);
            if (ReaderEngine.getInstance().openBook(book.getStoreId(), pp)) {
                EventsManager.getInstance().publishAnalyticsEventBook(AnalyticsEventBook.From.unknow, AnalyticsEventBook.Action.opened, sharedObject);
                ReaderActivity.launch(activity);
            }
        }
    }
}
