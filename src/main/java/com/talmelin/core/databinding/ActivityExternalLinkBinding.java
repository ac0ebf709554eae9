/*
 * Binds the activity_external_link layout, a LinearLayout root holding an app bar, a toolbar and a
 * WebView, to typed final fields. inflate builds the layout and passes it to bind. bind checks the
 * three children in order and throws NullPointerException naming the first ID it does not find, so
 * every field of a returned binding is set.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.talmelin.core.R;

public final class ActivityExternalLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar externalLinkToolbar;

  @NonNull
  public final WebView externalLinkWebView;

  /**
   * Private; only bind creates instances, after all its lookups have succeeded.
   */
  private ActivityExternalLinkBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Toolbar externalLinkToolbar,
      @NonNull WebView externalLinkWebView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.externalLinkToolbar = externalLinkToolbar;
    this.externalLinkWebView = externalLinkWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExternalLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExternalLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the call returns the layout root, not the parent; a null
    // parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.activity_external_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExternalLinkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A lookup that finds nothing breaks out of this block, and id still holds the ID that failed.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.external_link_toolbar;
      // Looked up anywhere below the root, not only among direct children.
      Toolbar externalLinkToolbar = ViewBindings.findChildViewById(rootView, id);
      if (externalLinkToolbar == null) {
        break missingId;
      }

      id = R.id.external_link_web_view;
      WebView externalLinkWebView = ViewBindings.findChildViewById(rootView, id);
      if (externalLinkWebView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityExternalLinkBinding((LinearLayout) rootView, appBarLayout,
          externalLinkToolbar, externalLinkWebView);
    }
    // Names the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
