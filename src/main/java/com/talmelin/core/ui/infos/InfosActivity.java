/*
 * Shows a titled page in a WebView, taking the title and content source from the launching intent.
 * onCreate and each config change run initContent, which reads the extras and calls loadContent; a
 * language change does nothing.
 */
package com.talmelin.core.ui.infos;

import android.os.Bundle;
import android.webkit.WebView;

import com.talmelin.core.R;
import com.talmelin.core.events.app.ConfigChangedEvent;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.ui.BaseActivity;

import java.io.IOException;
import java.io.InputStream;

public class InfosActivity extends BaseActivity
{
    private String contentSource;
    private WebView webView;

    private void loadContent()
    {
        // Sources starting with http, which also covers https, load as URLs; anything else is
        // treated as an asset path.
        if(contentSource.startsWith("http"))
        {
            webView.loadUrl(contentSource);
        }
        else
        {
            try
            {
                InputStream is = getAssets().open(contentSource);

                // The buffer is sized from available() and filled by a single read call.
                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                String text = new String(buffer);

                webView.loadData(text, "text/html", null);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    private void initContent()
    {
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        setupActionBar(true);

        contentSource = getIntent().getStringExtra("content");

        webView = findViewById(R.id.content);

        loadContent();
    }

    @Override
    public void setUI()
    {

    }

    @Override
    public void onEvent(ConfigChangedEvent pEvent)
    {
        // setUI is empty here, so the reload comes from initContent rereading the intent and the
        // content.
        setUI();

        initContent();
    }

    @Override
    public void onEvent(LanguageChangedEvent pEvent)
    {

    }

    @Override
    public void onCreate(Bundle pSavedInstanceState)
    {
        super.onCreate(pSavedInstanceState);

        setContentView(R.layout.infos_activity);

        initContent();
    }
}
