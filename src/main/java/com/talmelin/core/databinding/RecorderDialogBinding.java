/*
 * Collects the views of the recorder dialog layout into one holder: three action or label
 * TextViews, a title and subtitle, and an AudioPlayerControl, all under a LinearLayout root.
 * inflate builds the view tree, optionally adds it to a parent, and passes the root to bind. bind
 * resolves each child by id in a fixed order and returns the holder only when all five are
 * present. Otherwise it throws with the first missing id's resource name.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.utils.audiolib.AudioPlayerControl;

public final class RecorderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelRecord;

  /**
   * Custom audio control found by its id like the plain views. Its type is only checked by the
   * cast implied by the generic lookup, so a view of another class under this id would fail when
   * assigned.
   */
  @NonNull
  public final AudioPlayerControl playerControl;

  @NonNull
  public final TextView saveRecord;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private RecorderDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelRecord,
      @NonNull AudioPlayerControl playerControl, @NonNull TextView saveRecord,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelRecord = cancelRecord;
    this.playerControl = playerControl;
    this.saveRecord = saveRecord;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecorderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecorderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the dialog's own root, not the parent. The manual
    // addView below then attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.recorder_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecorderDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: cancelRecord, playerControl, saveRecord, subtitle, title.
    // Before each search, id is set to the view's resource id, so a null result breaks out with id
    // identifying that view.
    missingId: {
      id = R.id.cancelRecord;
      TextView cancelRecord = ViewBindings.findChildViewById(rootView, id);
      if (cancelRecord == null) {
        break missingId;
      }

      id = R.id.playerControl;
      AudioPlayerControl playerControl = ViewBindings.findChildViewById(rootView, id);
      if (playerControl == null) {
        break missingId;
      }

      id = R.id.saveRecord;
      TextView saveRecord = ViewBindings.findChildViewById(rootView, id);
      if (saveRecord == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached once all five children are found. The root is cast to LinearLayout, which
      // throws ClassCastException for any other root type.
      return new RecorderDialogBinding((LinearLayout) rootView, cancelRecord, playerControl,
          saveRecord, subtitle, title);
    }
    // Example: with cancelRecord present but playerControl missing, id is R.id.playerControl. The
    // thrown message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
