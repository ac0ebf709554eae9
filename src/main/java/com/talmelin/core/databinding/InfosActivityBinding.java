/*
 * Binds the infos_activity layout, whose root is a FrameLayout, to typed references for two
 * RelativeLayout containers and a WebView. The inflate overloads build the tree and hand it to
 * bind. bind requires all three children and throws a NullPointerException naming the first
 * missing one, so no instance ever holds a null view.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class InfosActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout activityInfos;

  @NonNull
  public final WebView content;

  @NonNull
  public final RelativeLayout infosWrapper;

  private InfosActivityBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout activityInfos, @NonNull WebView content,
      @NonNull RelativeLayout infosWrapper) {
    this.rootView = rootView;
    this.activityInfos = activityInfos;
    this.content = content;
    this.infosWrapper = infosWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfosActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfosActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned; attaching, if asked for, happens
    // separately below.
    View root = inflater.inflate(R.layout.infos_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfosActivityBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    // The checks run in the order activity_infos, content, infosWrapper; only the first id that
    // fails appears in the message.
    missingId: {
      id = R.id.activity_infos;
      RelativeLayout activityInfos = ViewBindings.findChildViewById(rootView, id);
      if (activityInfos == null) {
        break missingId;
      }

      id = R.id.content;
      // Binding the WebView only stores the reference; no content is loaded here.
      WebView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.infosWrapper;
      RelativeLayout infosWrapper = ViewBindings.findChildViewById(rootView, id);
      if (infosWrapper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new InfosActivityBinding((FrameLayout) rootView, activityInfos, content, infosWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
