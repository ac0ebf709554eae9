/*
 * Opens the link passed in the ARG_LINK intent extra inside an in-app WebView, under a toolbar
 * with a back arrow. onCreate first asks whether the app must restart and, if so, hands off and
 * skips all setup. Otherwise it sets the layout, sets up the action bar, reads the link, binds the
 * web view and loads it. loadLink configures the web view before calling loadUrl, so JavaScript,
 * DOM storage and in-view navigation already apply to the first page.
 */
package com.talmelin.core.ui.reader;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.talmelin.core.R;
import com.talmelin.core.utils.ApplicationUtils;
import com.talmelin.core.utils.ColorUtils;

public class ExternalLinkActivity extends AppCompatActivity {

    /**
     * Intent extra key under which callers pass the URL to open.
     */
    public static final String ARG_LINK = "link";

    private String link;
    private WebView webView;

    private void configureWebView() {
        // Does nothing if the layout has no web view with the expected id.
        if (webView == null)
            return;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("ExternalLinkActivity", "onPageFinished: Finished loading URL: " +url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i("ExternalLinkActivity", "onPageStarted: Finished loading URL: " +url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every followed link inside this WebView instead of passing it to another
                // app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void loadLink() {
        configureWebView();

        if (webView != null) {
            webView.loadUrl(link);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ApplicationUtils.needRestartApp(this))
        {
            ApplicationUtils.initiateRestartApp(this);
            // Returning here leaves no views bound and no link loaded.
            return;
        }

        setContentView(R.layout.activity_external_link);
        setupActionBar();
        // Null if the extra is absent.
        link = getIntent().getStringExtra(ARG_LINK);

        bindViews();
        loadLink();
    }

    /**
     * Tints a drawable resource with the MediumEmphasis color and uses it as the up indicator.
     * mutate gives the drawable its own state, so other users of the same resource keep their
     * look.
     */
    public void setActionBarDrawable(int res) {
        ActionBar actionBar = getSupportActionBar();
        int color = ContextCompat.getColor(this, R.color.MediumEmphasis);
        Drawable icon = ResourcesCompat.getDrawable(getResources(), res, getBaseContext().getTheme());
        icon.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        ColorUtils.applyFilterColor(icon.mutate(), color);

        actionBar.setHomeAsUpIndicator(icon);
    }

    protected void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.external_link_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Blank title, so the bar shows only the navigation icon.
            actionBar.setTitle("");

            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorBackground)));
            actionBar.setDisplayHomeAsUpEnabled(true);

            setActionBarDrawable(R.drawable.ic_generic_back);

            actionBar.setDisplayHomeAsUpEnabled(true);
            // The toolbar's navigation icon is set again here, tinted HighEmphasis, after the
            // MediumEmphasis indicator applied above.
            Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_generic_back, getBaseContext().getTheme());
            ColorUtils.applyFilterColor(icon, ContextCompat.getColor(this, R.color.HighEmphasis));
            toolbar.setNavigationIcon(icon);

            // Tapping the navigation icon closes the activity.
            toolbar.setNavigationOnClickListener(v -> finish());
        }
    }

    private void bindViews() {
        this.webView = (WebView)findViewById(R.id.external_link_web_view);
    }
}
