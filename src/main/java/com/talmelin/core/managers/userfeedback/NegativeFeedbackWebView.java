/*
 * Loads the negative-feedback form in a WebView and appends app and device details as query
 * parameters. The activity closes when the page navigates to the configured submit URL and logs
 * the submission. Leaving with back or up counts as postponing and stamps the last feedback date
 * through InAppUserFeedbackManager.
 */
package com.talmelin.core.managers.userfeedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.talmelin.core.R;
import com.talmelin.core.analytics.AnalyticsEngineManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.utils.ApplicationUtils;

import java.net.URISyntaxException;

import org.apache.http.client.utils.URIBuilder;

public class NegativeFeedbackWebView extends AppCompatActivity {

    public static final String ARG_URL = "url";
    public static final String ARG_TESTMODE = "testMode";

    /**
     * The test-mode flag travels as an extra and later decides whether submitting marks the review
     * done.
     */
    public static void startActivity(Context context, String url, boolean testMode) {
        Intent intent = new Intent(context, NegativeFeedbackWebView.class);
        intent.putExtra(ARG_URL, url);
        intent.putExtra(ARG_TESTMODE, testMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a restart is needed, the activity returns before inflating its layout or loading
        // the form.
        if (ApplicationUtils.needRestartApp(this)) {
            ApplicationUtils.initiateRestartApp(this);
            return;
        }

        setContentView(R.layout.activity_webview);
        initUI();
    }

    protected void initUI() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.HighEmphasis));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable navIcon = toolbar.getNavigationIcon();
        if (navIcon != null) {
            navIcon.setTint(ContextCompat.getColor(this, R.color.MediumEmphasis));
        }

        String formUrl = getIntent().getStringExtra(ARG_URL);
        // Holds the test-mode extra, defaulting to true when absent. A submission marks the review
        // done only when this is false.
        boolean useRemoteConfig = getIntent().getBooleanExtra(ARG_TESTMODE, true);

        final WebView webView = (WebView)findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // Caching is off, so each opening loads the form fresh. JavaScript, DOM storage and
        // third-party cookies are enabled for the form page.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);

        // setDisabledActionModeMenuItems exists only from API 24, which is why the version check
        // is needed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webSettings.setDisabledActionModeMenuItems(WebSettings.MENU_ITEM_SHARE | WebSettings.MENU_ITEM_WEB_SEARCH | WebSettings.MENU_ITEM_PROCESS_TEXT);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request.getUrl().toString().equals(InAppUserFeedbackManager.getSubmitUrl())) {
                    AnalyticsEngineManager.getInstance().onSubmitNegativeFeedback();
                    if (!useRemoteConfig) {
                        InAppUserFeedbackManager.reviewDone();
                    }
                    // finish() does not pass through onBackPressed, so a submission is not also
                    // recorded as a postpone.
                    finish();
                }
                return true;
            }
        });

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Display size in pixels, sent in a form such as "1080x2340".
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        URIBuilder builder;
        try {
            builder = new URIBuilder(formUrl);
            // Each parameter is appended to any query the form URL already has, with its value
            // encoded by URIBuilder.
            builder.addParameter("appName", getPackageManager().getApplicationLabel(getApplicationInfo()).toString());
            builder.addParameter("appBuildNumber", ApplicationUtils.getVersion(this));
            builder.addParameter("userId", UsersManager.getInstance().getUserId());
            builder.addParameter("os", "android");
            builder.addParameter("osVersion", Build.VERSION.RELEASE);
            builder.addParameter("model", Build.MODEL);
            builder.addParameter("brand", Build.BRAND);
            builder.addParameter("screenResolution", String.format("%dx%d", width, height));
            webView.loadUrl(builder.toString());
        } catch (URISyntaxException e) {
            // A malformed form URL ends in an unchecked exception here rather than an empty page.
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Leaving the form counts as a postpone: analytics are sent and lastFeedbackDate is
        // stamped before the activity closes, even in test mode.
        AnalyticsEngineManager.getInstance().onPostponeNegativeFeedback();
        InAppUserFeedbackManager.updateLastReviewDate();
        super.onBackPressed();
    }
}
