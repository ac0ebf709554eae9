/*
 * Singleton registry of the desk items: shelf, store and notebook are registered once, in that
 * order, indexed by id and filtered into an enabled list. getDefaultSelection picks the item to
 * show first. It tries the saved per-user choice if that item is still enabled, then an app-level
 * desk item override, then priority rules over the enabled items. The saved choice is read and
 * written through the user preferences database manager, keyed by the current user id.
 */
package com.talmelin.core.ui.desk.items;

import android.util.Log;

import com.talmelin.core.BaseApplication;
import com.talmelin.core.database.core.IDatabaseUserPreferences;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.ui.desk.items.notebook.DeskItemNotebook;
import com.talmelin.core.ui.desk.items.shelf.DeskItemShelf;
import com.talmelin.core.ui.desk.items.store.DeskItemStore;

import java.util.ArrayList;
import java.util.HashMap;

public class DeskItemsManager
{
    /**
     * Lookup by id; a second item with the same id would replace the first here but stay in the
     * ordered list.
     */
    final public HashMap<String,IDeskItem> mItems = new HashMap<>();
    /**
     * Registration order; mEnabledItems is built from it, so it also sets the order of the enabled
     * items.
     */
    final public ArrayList<IDeskItem> mOrderedItems = new ArrayList<>();
    final public ArrayList<IDeskItem> mEnabledItems = new ArrayList<>();
    public String mSelectedId;


    /**
     * Null items are silently skipped, so a null never reaches either collection.
     */
    private void addItem( IDeskItem item )
    {
        if( item == null ) return;

        mItems.put( item.getId(), item );
        mOrderedItems.add( item );
    }

    private DeskItemsManager()
    {
        addItem( new DeskItemShelf() );
        addItem( new DeskItemStore() );
        addItem( new DeskItemNotebook() );
        
        // Enabled state is captured once here; later changes to isEnabled are seen only after
        // updateEnabledItems is called again.
        updateEnabledItems();
    }

    public void updateEnabledItems() {
        // Clears and rebuilds the list in place, keeping registration order, so a list reference
        // from getEnabledItems sees the new contents.
        mEnabledItems.clear();

        for (IDeskItem item : mOrderedItems) {
            if (item.isEnabled()) {
               mEnabledItems.add( item );
            }
        }
    }

    public ArrayList<IDeskItem> getEnabledItems()
    {
        // Returns the live list, not a copy; changes made by a caller alter the manager's own
        // state.
        return mEnabledItems;
    }

    //------------------------------------------------------------+
    // PUBLIC INTERFACE
    //

    public static DeskItemsManager getInstance()
    {
        // The holder class is initialised on the first call only, so the manager is built lazily
        // and, by JVM class initialisation, just once.
        return( InstanceHolder.instance );
    }

    /** Return the item matching the given id or null. */
    public IDeskItem getItemById( String id )
    {
        return( mItems.get( id ) );
    }

    public void saveDefaultSelection( String itemId )
    {
        IDatabaseUserPreferences manager = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory( "UserPreferences" );

        // Without a user preferences manager the choice is only logged as an error and is not
        // stored.
        if( null != manager ) {
            manager.saveSelectedDeskItem( UsersManager.getInstance().getUserId(), itemId );
        } else {
            Log.e( "DeskItemsManager", "Unable to save selection !" );
        }
    }

    private String loadSavedSelection()
    {
        IDatabaseUserPreferences manager = (IDatabaseUserPreferences) DatabaseManager.getManagerByCategory( "UserPreferences" );

        if( null != manager ) {
            // May still be null if nothing was saved for this user; a missing manager also yields
            // null.
            return manager.loadSelectedDeskItem( UsersManager.getInstance().getUserId() );
        } else {
            Log.e( "DeskItemsManager", "Unable to load selection !" );
        }

        return null;
    }

    public String getDefaultSelection( boolean onlyAfterWorkspaceSelection )
    {
        String itemDesk = "";

        // When onlyAfterWorkspaceSelection is true the saved choice is not even loaded, thanks to
        // short-circuiting; a null result is normalised to an empty string.
        if( onlyAfterWorkspaceSelection || (( itemDesk = loadSavedSelection()) == null )) {
            itemDesk = "";
        }

        // check if item really exist
        if( !itemDesk.isEmpty() ) {
            // A saved id is kept only if that item is currently enabled; for example, a saved
            // store id is dropped while the store is disabled.
            for( IDeskItem item : mEnabledItems ) {
                if( item.getId().equals( itemDesk ) ) {
                    return itemDesk;
                }
            }
            itemDesk = "";
        }

        // check if could be overriden by maybe provided desk item
        if( BaseApplication.getDeskItem().isEmpty() ) {
            // One enabled item is always chosen; with no enabled items the result stays an empty
            // string.
            if( 1 == mEnabledItems.size() ) {
                itemDesk = mEnabledItems.get(0).getId();
            } else {
                if( mEnabledItems.size() > 1 ) {
                    // take library if it contains something otherwise take the store if it is enabled
                    // otherwise take the library if it exists by order of priority
                    for( IDeskItem item : mEnabledItems ) {
                        // Trace: if the library is enabled and has contents, it is chosen. If it
                        // is empty and the store is enabled, the store is chosen. If it is empty
                        // and the store is disabled, the loop ends empty and the next block picks
                        // the library.
                        if( item.getId().equals( "GT_DESK_ITEM_LIBRARY" ) ) {
                            if( item.hasContents() ) {
                                itemDesk = "GT_DESK_ITEM_LIBRARY";
                                break;
                            }
                            if( mItems.get("GT_DESK_ITEM_STORE").isEnabled() ) {
                                itemDesk = "GT_DESK_ITEM_STORE";
                                break;
                            }
                        }
                    }

                    // Reached when the library is enabled but empty and the store is disabled, or
                    // when no library is enabled.
                    if( itemDesk.isEmpty() ) {
                        for( IDeskItem item : mEnabledItems ) {
                            if( item.getId().equals( "GT_DESK_ITEM_LIBRARY" ) ) {
                                itemDesk = "GT_DESK_ITEM_LIBRARY";
                                break;
                            }
                        }
                    }

                    if( itemDesk.isEmpty() ) {
                        // take first item from enabled items
                        itemDesk = mEnabledItems.get( 0 ).getId();
                    }
                }
            }
        } else {
            itemDesk = BaseApplication.getDeskItem();
        }

        return( itemDesk );
    }

    //------------------------------------------------------------+
    // INNER CLASS(ES)
    //

    /** Instance holder for the singleton object. */
    private static abstract class InstanceHolder
    {
        private final static DeskItemsManager instance = new DeskItemsManager();
    }
}
