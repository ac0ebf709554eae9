/*
 * Opens customer support from the app config's contact value. A valid web URL opens in the in-app
 * web view, a valid email address starts a mail compose, and anything else does nothing.
 */
package com.talmelin.core.managers;

import android.content.Context;

import com.talmelin.core.ui.WebViewActivity;
import com.talmelin.core.utils.ApplicationUtils;

public class CustomerSupportManager {

    public static void displayCustomerSupport(Context context) {
        String contact = ConfigManager.getInstance().getConfigApp().getContact();

        if (ApplicationUtils.isWebURLValid(contact)) {
            String titleKey = "GT_CUSTOMER_SUPPORT_TITLE";
            WebViewActivity.startActivity(context, contact, titleKey);
        } else if (ApplicationUtils.isEmailValid(contact)) {
            ApplicationUtils.mailTo(context, new String[]{contact}, null, null, null);
        }
    }

}
