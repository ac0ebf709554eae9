/*
 * Shelf-specific base for toolbar handling. Actions go first to DeskBaseFragment's shared
 * handling; then "action_filter" opens the filters view, and any other item with a path opens
 * InfosActivity with the menu title and the path as extras.
 */
package com.talmelin.core.ui.desk.items;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.talmelin.core.config.v4.app.ConfigAppTopBarMenuItem;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.ui.infos.InfosActivity;

public abstract class ShelfBaseFragment extends DeskBaseFragment
{
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    //------------------------------------------------------------+
    // IDeskItemUI
    //

    /** Called by the toolbar menu, allow default behaviours to be processed before specific ones. */
    public boolean onOptionsItemSelected( ConfigAppTopBarMenuItem item, MenuItem menuItem )
    {
        // A true result from the shared handling ends processing here.
        if( super.onOptionsItemSelected( item, menuItem )) return( true );

        if( item.id.equals( "action_filter" )) {
            WorkflowManager.getInstance().displayView( getActivity(), "filters", false );
        } else {
            // An item with no path is reported as unhandled.
            if( item.path == null ) return( false );
            Intent i = new Intent( getActivity(), InfosActivity.class );
            i.putExtra( "title", menuItem.getTitle() );
            i.putExtra( "content", item.path );
            startActivity( i );
        }
        return( true );
    }
}
