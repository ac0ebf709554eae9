/*
 * Routes a link either to an in-app web screen or, for common office and PDF file endings, to
 * whatever external app the system picks for its MIME type. The static startActivity is the entry
 * point and chooses the path from the URL's ending. For web links it passes the url and title as
 * extras, which onCreate reads through initUI once the layout is set. If the app needs a restart,
 * onCreate hands off to that and never builds the screen.
 */
package com.talmelin.core.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.talmelin.core.R;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.utils.ApplicationUtils;
import com.talmelin.core.utils.StringUtils;

import java.net.URLConnection;

public class WebViewActivity extends AppCompatActivity
{
	/**
	 * Extra keys written by startActivity and read back in initUI; both sides must use these same
	 * constants.
	 */
	public static final String ARG_URL = "url";
	public static final String ARG_TITLE = "title";

	public static void startActivity(final Context context, final String url, final String titleParam)
	{
		String lowerCaseUrl = url.toLowerCase();
		// The check runs on the lowercased URL, so "Report.PDF" counts as a document, while
		// "a.pdf?x=1" does not end with ".pdf" and opens in the web view.
		if (!lowerCaseUrl.endsWith(".pdf") && !lowerCaseUrl.endsWith(".doc") && !lowerCaseUrl.endsWith(".docx") && !lowerCaseUrl.endsWith(".ppt") && !lowerCaseUrl.endsWith(".pptx") && !lowerCaseUrl.endsWith(".xls") && !lowerCaseUrl.endsWith(".xlsx") && !lowerCaseUrl.endsWith(".odp") && !lowerCaseUrl.endsWith(".ods") && !lowerCaseUrl.endsWith(".odt"))
		{
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra(WebViewActivity.ARG_URL, url);
			intent.putExtra(WebViewActivity.ARG_TITLE, titleParam);
			context.startActivity(intent);
		}
		else
		{
			String type = URLConnection.guessContentTypeFromName(url);
			// Covers the case where name-based guessing returns null for ".odp"; a fixed
			// OpenDocument presentation type is used instead.
			if (type == null && lowerCaseUrl.endsWith(".odp"))
			{
				type = "application/vnd.oasis.opendocument.presentation";
			}
			// If no type is found, nothing is launched and no message is shown.
			if (type != null)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), type);
				try
				{
					context.startActivity(intent);
				}
				catch (ActivityNotFoundException e)
				{
					Toast.makeText(context, StringUtils.getString("GT_ALERT_FILE_TYPE_NOT_SUPPORTED_MSG"), Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Checked before setContentView, so on restart the layout is never inflated and initUI
		// never runs.
		if (ApplicationUtils.needRestartApp(this))
		{
			ApplicationUtils.initiateRestartApp(this);
		}
		else
		{
			setContentView(R.layout.activity_webview);
			initUI();
		}
	}

	protected void initUI()
	{
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.HighEmphasis));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		Drawable drawable = toolbar.getNavigationIcon();
		if (drawable != null)
		{
			drawable.setTint(ContextCompat.getColor(this, R.color.MediumEmphasis));
		}
		String url = getIntent().getStringExtra(ARG_URL);
		String title = getIntent().getStringExtra(ARG_TITLE);
		// The title extra is a localization key, turned into display text here.
		setTitle(LocalizationManager.getInstance().translateString(title));
		WebView webView = findViewById(R.id.webview);

		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAllowContentAccess(true);
		webSettings.setAllowFileAccess(true);
		// Content and file URLs may load, but scripts from file URLs cannot reach other files or
		// origins.
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setBlockNetworkLoads(false);
		webSettings.setDisplayZoomControls(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Scripts, DOM storage and databases are on, and media may play without a tap, so pages
		// that rely on them can run.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(false);
		webSettings.setMediaPlaybackRequiresUserGesture(false);
		CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Disable share, web search and process text entries
			webSettings.setDisabledActionModeMenuItems(7);
		}
		// A plain WebViewClient keeps link taps inside this view instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		// The toolbar's Up arrow does the same as the Back button.
		onBackPressed();
		return true;
	}
}
