/*
 * Opens the configured privacy policy in WebViewActivity under a title key.
 */
package com.talmelin.core.managers;

import android.content.Context;

import com.talmelin.core.ui.WebViewActivity;
import com.talmelin.core.utils.ApplicationUtils;

public class PrivacyPolicyManager {

    public static void displayPrivacyPolicy(Context context) {

        String url = ConfigManager.getInstance().getConfigApp().getPrivacyPolicy();
        // An invalid or missing URL silently does nothing.
        if (ApplicationUtils.isWebURLValid(url)) {
            WebViewActivity.startActivity(context, url, "GT_READER_PRIVACY_POLICY");
        }
    }
}
