/*
 * Binds the reader action bar layout, a LinearLayout root with a home image and a title text, to
 * typed fields. bind requires both children; if either is absent it throws, naming that id's
 * resource. The root is exposed twice, through getRoot and as main.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class ReaderActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemHome;

  @NonNull
  public final TextView itemTitle;

  /**
   * Holds the same object as rootView, since the layout's top element is itself the view bound
   * under this name.
   */
  @NonNull
  public final LinearLayout main;

  private ReaderActionBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemHome,
      @NonNull TextView itemTitle, @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.itemHome = itemHome;
    this.itemTitle = itemTitle;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added with addView after an
   * unattached inflate.
   */
  @NonNull
  public static ReaderActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reader_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderActionBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.item_home;
      ImageView itemHome = ViewBindings.findChildViewById(rootView, id);
      if (itemHome == null) {
        break missingId;
      }

      // Checked after item_home, so if both children are missing the message names item_home.
      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The child lookup searches below rootView and never matches rootView itself, so the root is
      // taken by cast. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      return new ReaderActionBarBinding((LinearLayout) rootView, itemHome, itemTitle, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
