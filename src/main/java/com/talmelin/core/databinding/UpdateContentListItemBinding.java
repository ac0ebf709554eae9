/*
 * Binds one row of an update list from R.layout.update_content_list_item. The row is a
 * ConstraintLayout holding a cover image in its own frame, current and available version texts, a
 * circular download progress view with a background view, a title and an update button. inflate
 * creates the row, and bind resolves all eight children by id. If one is absent, bind throws an
 * exception naming the first such view, so a returned binding holds non-null references to every
 * child. getRoot returns the row root for the caller to insert.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.GtUI.GtButton;
import com.talmelin.core.ui.widgets.GtUI.GtTextView;
import com.talmelin.core.ui.widgets.circleprogressview.CircleProgressView;

public final class UpdateContentListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final GtTextView currentVersion;

  /**
   * Held as a plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View progressBarBg;

  /**
   * If the view found under this id is of another type, the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final CircleProgressView progressDownload;

  @NonNull
  public final GtTextView title;

  @NonNull
  public final GtButton update;

  @NonNull
  public final GtTextView updateVersion;

  private UpdateContentListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
      @NonNull FrameLayout coverLayout, @NonNull GtTextView currentVersion,
      @NonNull View progressBarBg, @NonNull CircleProgressView progressDownload,
      @NonNull GtTextView title, @NonNull GtButton update, @NonNull GtTextView updateVersion) {
    this.rootView = rootView;
    this.cover = cover;
    this.coverLayout = coverLayout;
    this.currentVersion = currentVersion;
    this.progressBarBg = progressBarBg;
    this.progressDownload = progressDownload;
    this.title = title;
    this.update = update;
    this.updateVersion = updateVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateContentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateContentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. A row inflated with
    // attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.update_content_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateContentListItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // id is updated ahead of each lookup, so when a child is absent and the block is left, id
    // still names that child. With both cover and title absent, cover is reported because it is
    // looked up first.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_layout;
      FrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.current_version;
      GtTextView currentVersion = ViewBindings.findChildViewById(rootView, id);
      if (currentVersion == null) {
        break missingId;
      }

      id = R.id.progressBarBg;
      View progressBarBg = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBg == null) {
        break missingId;
      }

      id = R.id.progressDownload;
      CircleProgressView progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.title;
      GtTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update;
      GtButton update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.id.update_version;
      GtTextView updateVersion = ViewBindings.findChildViewById(rootView, id);
      if (updateVersion == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new UpdateContentListItemBinding((ConstraintLayout) rootView, cover, coverLayout,
          currentVersion, progressBarBg, progressDownload, title, update, updateVersion);
    }
    // Converts the id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
