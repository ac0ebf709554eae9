/*
 * Binds the wiktionary_dialog layout, rooted in a ConstraintLayout, to nine typed child views,
 * among them a Spinner, a ProgressBar, a NestedScrollView and a WebView. Both inflate overloads
 * inflate the layout and hand the root to bind. bind resolves the nine ids in a fixed order,
 * keeping the current one in id. On the first null result it looks up that id's resource name and
 * throws a NullPointerException, so a binding object exists only when all nine views were found.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class WiktionaryDialogBinding implements ViewBinding {
  /**
   * The root shares the ConstraintLayout class with content and header. It is simply the view
   * passed to bind, not a lookup result, and only the ids tell the other two apart.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final Spinner languages;

  @NonNull
  public final TextView message;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView query;

  @NonNull
  public final FrameLayout separator;

  @NonNull
  public final WebView webview;

  /**
   * The parameter order must match the call in bind. content and header share a type, as do
   * message and query, so swapping either pair would compile yet bind the wrong views.
   */
  private WiktionaryDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ConstraintLayout header,
      @NonNull Spinner languages, @NonNull TextView message, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar progress, @NonNull TextView query, @NonNull FrameLayout separator,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
    this.languages = languages;
    this.message = message;
    this.nestedScrollView = nestedScrollView;
    this.progress = progress;
    this.query = query;
    this.separator = separator;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root element's layout_ attributes are not applied until the caller
   * adds the root to a container.
   */
  @NonNull
  public static WiktionaryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WiktionaryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the dialog's root rather than parent.
    // Attaching, when asked, happens via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.wiktionary_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WiktionaryDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, and a break leaves the block with id naming the missing
    // view. For example, a layout without a view under R.id.languages fails after content and
    // header were found, and the message names languages.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.languages;
      Spinner languages = ViewBindings.findChildViewById(rootView, id);
      if (languages == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.query;
      TextView query = ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      id = R.id.separator;
      FrameLayout separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Otherwise a
      // ClassCastException is thrown here after every child was found.
      return new WiktionaryDialogBinding((ConstraintLayout) rootView, content, header, languages,
          message, nestedScrollView, progress, query, separator, webview);
    }
    // Reached only through a break. getResourceName supplies the readable name used in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
