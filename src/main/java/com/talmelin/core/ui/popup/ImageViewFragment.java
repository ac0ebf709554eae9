/*
 * Shows a link in a WebView laid over a translucent backdrop, with a close button that removes the
 * fragment. newInstance stores the link in the arguments bundle and onCreate copies it into the
 * link field. onCreateView inflates the layout, binds the web view and close view, then initLayout
 * styles the backdrop, configures the web view, wires the close button and loads the link.
 * bindViews must run before initLayout, because initLayout dereferences both bound views.
 */
package com.talmelin.core.ui.popup;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talmelin.core.R;

public class ImageViewFragment extends Fragment {

    private RelativeLayout layout;
    private String link;
    private WebView webView;
    /**
     * Default backdrop is black at alpha 150 of 255, about 59% opaque.
     */
    private int backgroundColor = Color.argb(150, 0, 0, 0);

    private ImageView closeView;

    private void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);

        // Every navigated URL is loaded in this same WebView; returning true stops the platform
        // from handling it elsewhere.
        getWebView().setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("ImageViewFragment", "onPageFinished: Finished loading URL: " +url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i("ImageViewFragment", "onPageStarted: Finished loading URL: " +url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Wide viewport plus overview mode make a page first appear zoomed out to fit the view's
        // width, and the built-in controls let the user zoom in.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
    }

    private void initLayout() {
        getLayout().setBackgroundColor(getBackgroundColor());
        // Being clickable, the backdrop consumes touches instead of letting them reach the views
        // beneath it.
        getLayout().setClickable(true);

        configureWebView();

        // Removal goes through the host activity's support fragment manager, so the fragment must
        // still be attached when the button is tapped.
        getCloseView().setOnClickListener(closeView -> {

            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.remove(ImageViewFragment.this);
            ft.commit();
        });

        getWebView().loadUrl(getLink());
    }

    public static ImageViewFragment newInstance(String link) {
            ImageViewFragment fragment = new ImageViewFragment();

            // Supply the link as an argument.
            Bundle args = new Bundle();
            args.putString("link", link);
            fragment.setArguments(args);
            return fragment;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public ImageView getCloseView() {
        return closeView;
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public String getLink() {
        return link;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, such as when the fragment is not built through newInstance, link
        // stays null.
        if (getArguments() != null) {
            setLink(getArguments().getString("link"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds the returned view. The cast requires the layout's root to be a RelativeLayout.
        setLayout((RelativeLayout) inflater.inflate(R.layout.view_image_fragment, container, false));

        bindViews();

        initLayout();

        return getLayout();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;

        // This dereferences layout, so it works only after onCreateView has inflated the view.
        getLayout().setBackgroundColor(this.backgroundColor);
    }

    protected void setCloseView(ImageView closeView) {
        this.closeView = closeView;
    }

    protected void setLayout(RelativeLayout layout) {
        this.layout = layout;
    }

    protected void setLink(String link) {
        this.link = link;
    }

    protected void setWebView(WebView webView) {
        this.webView = webView;
    }

    private void bindViews() {
        // Both ids are looked up inside the inflated layout, not the whole activity.
        this.setWebView((WebView)getLayout().findViewById(R.id.external_link_web_view));
        this.setCloseView((ImageView) getLayout().findViewById(R.id.external_link_close_view));
    }
}
