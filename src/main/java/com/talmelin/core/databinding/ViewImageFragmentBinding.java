/*
 * Binds the view_image_fragment layout, a RelativeLayout root, to two typed children: an ImageView
 * under external_link_close_view and a WebView under external_link_web_view. inflate builds the
 * tree and passes its root to bind. bind finds both views by id and throws a NullPointerException
 * naming whichever one is absent first.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class ViewImageFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView externalLinkCloseView;

  @NonNull
  public final WebView externalLinkWebView;

  /**
   * Private. Its only caller is bind, after both lookups have returned non-null views.
   */
  private ViewImageFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView externalLinkCloseView, @NonNull WebView externalLinkWebView) {
    this.rootView = rootView;
    this.externalLinkCloseView = externalLinkCloseView;
    this.externalLinkWebView = externalLinkWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is the layout's own root, which bind
    // casts to RelativeLayout.
    View root = inflater.inflate(R.layout.view_image_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If both views are missing, only external_link_close_view is reported, because the first
    // failed lookup breaks out before the second one runs.
    missingId: {
      id = R.id.external_link_close_view;
      ImageView externalLinkCloseView = ViewBindings.findChildViewById(rootView, id);
      if (externalLinkCloseView == null) {
        break missingId;
      }

      id = R.id.external_link_web_view;
      WebView externalLinkWebView = ViewBindings.findChildViewById(rootView, id);
      if (externalLinkWebView == null) {
        break missingId;
      }

      return new ViewImageFragmentBinding((RelativeLayout) rootView, externalLinkCloseView,
          externalLinkWebView);
    }
    // Resolves the int id held in id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
