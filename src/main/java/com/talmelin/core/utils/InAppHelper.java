/*
 * Turns a purchase error event into user feedback chosen by its error code. Some codes show only a
 * toast of the result's debug message. Others show a connectivity alert. Every other code shows an
 * invalid-purchase alert whose button opens customer support for the given activity.
 */
package com.talmelin.core.utils;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talmelin.core.events.inapp.PurchaseErrorEvent;
import com.talmelin.core.managers.CustomerSupportManager;
import com.talmelin.core.ui.GtAlertDialogs;

public class InAppHelper {

    public static void onInAppError(AppCompatActivity activity, PurchaseErrorEvent event) {
        switch (event.getErrorCode()) {
            case -10001:
            case -10002:
                // The toast appears only when a result is attached and its debug message is
                // non-empty; otherwise these codes show nothing at all.
                if(event.getResult() != null && !event.getResult().getDebugMessage().isEmpty()) {
                    Toast.makeText(activity, event.getResult().getDebugMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            case -10000 :
            case 504 : // connectivity error
                GtAlertDialogs.alertPurchaseConnectivityIssue(activity.getSupportFragmentManager(), null);
                break;
            default:
                // This is the fallback for every code not listed above, including unknown ones;
                // tapping the dialog button hands the same activity to customer support.
                GtAlertDialogs.alertPurchaseInvalid(activity.getSupportFragmentManager(), (dialog, which) -> {
                    CustomerSupportManager.displayCustomerSupport(activity);
                });
                break;
        }
    }
}
