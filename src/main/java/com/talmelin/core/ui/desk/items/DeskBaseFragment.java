/*
 * Abstract base for desk item fragments. It gives no-op IDeskItemUI lifecycle hooks and a top bar
 * shadow by default. It handles the top bar actions shared by the desk items and keeps the
 * fragment subscribed to the events bus from onCreate to onDestroy. ShelfBaseFragment calls this
 * onOptionsItemSelected first and treats a true result as already handled.
 */
package com.talmelin.core.ui.desk.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.talmelin.core.config.v4.app.ConfigAppTopBarMenuItem;
import com.talmelin.core.database.preferences.UserPreferences;
import com.talmelin.core.managers.CustomerSupportManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.PrivacyPolicyManager;
import com.talmelin.core.managers.TermsAndConditionsManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.ui.Utils;
import com.talmelin.core.ui.contentupdate.UpdatesActivityGeneric;

public abstract class DeskBaseFragment extends Fragment implements IDeskItemUI
{
    public TabLayout mToolbarTabsLayout = null;

    //------------------------------------------------------------+
    // IDeskItemUI
    //

    /** The IDeskItemUI implementation should perform here its initialization when it's needed to. */
    public void init()
    {
    }

    /** Called each time the desk item is displayed. */
    public void onSelected()
    {
    }

    /** Called each time the desk item is hidden. */
    public void onUnselected()
    {
    }

    /** True if the top bar should display a shadow. Default to true. */
    public boolean displayTopBarShadow()
    {
        return true;
    }

    /** Called by the toolbar menu, allow default behaviours to be processed before specific ones. */
    public boolean onOptionsItemSelected( ConfigAppTopBarMenuItem item, MenuItem menuItem )
    {
        // Dispatches on the configured item id, not on the Android MenuItem. True means the action
        // was handled here; ids not listed reach default and return false, so a subclass can still
        // handle them.
        switch( item.id ) {
            case "action_user_profile":
            {
                WorkflowManager.getInstance().displayView( getActivity(), "userProfile", false );
                break;
            }
            case "action_language":
            {
                WorkflowManager.getInstance().displayView( getActivity(), "languages", false );
                break;
            }
            case "action_change_workspace":
            {
                UserPreferences userPreferencesManager = (UserPreferences) DatabaseManager.getManager( "UserPreferences" );
                // Switching is offered only when the current user has more than one workspace. For
                // example, two workspaces open the picker, while one workspace returns false as
                // unhandled.
                if( userPreferencesManager.getWorkspaces( UsersManager.getInstance().getUserId() ).size() > 1 ) {
                    WorkflowManager.getInstance().displayView( getActivity(), "workspace", true );
                    break;
                }
                return false;
            }
            case "action_logout":
            {
                Utils.logout( getActivity() );
                break;
            }
            case "action_support":
            {
                CustomerSupportManager.displayCustomerSupport( getActivity() );
                // Support and the privacy policy are displayed but still report false, so a caller
                // that checks the result goes on with its own handling of the same id.
                return false;
            }
            case "action_updates":
            {
                startActivity( new Intent( getActivity(), UpdatesActivityGeneric.class ) );
                break;
            }
            case "action_terms_and_conditions":
            {
                TermsAndConditionsManager.displayTermsAndConditions( getActivity() );
                break;
            }
            case "action_privacy_policy":
            {
                PrivacyPolicyManager.displayPrivacyPolicy( getActivity() );
                return false;
            }
            default:
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // register to events bus
        if ( !EventsManager.getEventBus().isRegistered( this ) ) {
            // The isRegistered check stops a repeated onCreate on the same instance from
            // registering it with the bus a second time.
            EventsManager.getEventBus().register(this);
        }
    }

    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Pairs with the registration in onCreate, so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventsManager.getEventBus().unregister(this);
    }

    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );
    }
}
