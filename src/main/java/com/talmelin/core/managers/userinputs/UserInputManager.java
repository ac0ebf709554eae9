package com.talmelin.core.managers.userinputs;

import com.talmelin.core.database.core.IDatabaseUserInputs;
import com.talmelin.core.engines.reader.OnPageFinishedThread;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.models.userinputs.UserInput;

import java.util.ArrayList;

/**
 * User inputs manager
 */


public abstract class UserInputManager <T extends UserInput> implements OnPageFinishedThread.IOnPageFinishedTask {

    /* ****************************************************************************************** */
    /* CONSTANTES */
    /* ****************************************************************************************** */

    public static final String TYPE_BOOKMARK = "bookmark";
    /**
     * These strings are the type keys returned by getType.
     */
    public static final String TYPE_HIGHLIGHT = "highlight";
    public static final String TYPE_NOTE = "note";
    public static final String TYPE_EXERCISE = "exercise";
    /**
     * Two different keys are defined for exercises, alongside TYPE_EXERCISE.
     */
    public static final String TYPE_EXERCISE1 = "quizz";
    public static final String TYPE_EXERCISE2 = "quizz2";


    /* ****************************************************************************************** */
    /* DATABASE -> Manager */
    /* ****************************************************************************************** */

    /**
     * Delete all logged in user user inputs
     */
    public abstract void clear();

    /**
     * Count user inputs from a user
     * @param sUserId
     * @return
     */
    public abstract long countByUser(String sUserId);

    /**
     * Delete user inputs from type userInput in the list
     * @param list
     */
    public abstract void deleteFromIds(ArrayList<String> list);

    /**
     * Get the user inputs to sync from a user
     * @param userId
     * @param deleted
     * @return
     */
    public abstract ArrayList<T> getUpdatedDataToSync(String userId, boolean deleted);

    /**
     * Handles sync errors with the list of user inputs ids
     * @param userId
     * @param listIdsError
     */
    public abstract void handleSyncErrors(String userId, ArrayList<String> listIdsError);

    /**
     * Loads user inputs for a given user
     * @param sUserId
     * @return
     */
    public abstract ArrayList<T> loadByUser(String sUserId);

    /**
     * Loads user inputs for a given user and book
     * @param sUserId userId
     * @param sSharingId contentId
     * @return
     */
    public abstract ArrayList<T> loadByUserAndBook(String sUserId, String sSharingId);

    /**
     * Loads a user input by user and an id
     * @param sUserId
     * @param sId
     * @return
     */
    public abstract T loadByUserAndId(String sUserId, String sId);


    /**
     * Loads user inputs by user and a sync status
     * @param sUserId
     * @return
     */
    public abstract ArrayList<T> loadByUserAndToSync(String sUserId);

    /**
     * Loads user inputs by user, page and content
     * @param sUserId
     * @param sSharingId
     * @param sPageId
     * @return
     */
    public abstract ArrayList<T> loadByUserPageAndContent(String sUserId, String sSharingId, String sPageId);


    /**
     * Save a user input to the database
     * @param sUserId
     * @param userInput
     */
    public abstract void save(String sUserId, T userInput);

    /**
     * Save a list of user inputs for a user
     * @param sUserId
     * @param listUserInput
     * @param merge
     */
    public abstract void save(String sUserId, ArrayList<T> listUserInput, boolean merge);


    /*
     * Gets the type of UserInput
     * @return
     */
    public abstract String getType();


    /*****************************************************************************************/
    /* ACCESS TO MANAGERS */
    /*****************************************************************************************/

    /**
     * Gets the database manager for User Inputs
     */
    protected IDatabaseUserInputs getDbManager() {
        // This can return null when no UserInputs database is registered, so every subclass call
        // must check for null.
        return (IDatabaseUserInputs) DatabaseManager.getManagerByCategory("UserInputs");
    }

    /**
     * Gets the current user id from UsersManager
     *
     * @return current user id
     */
    public String getUserId() {
        // This is the current logged-in user; the methods that take an explicit user id do not use
        // it.
        return UsersManager.getInstance().getUserId();
    }
}
