/*
 * Holds the views of one annotations_cell layout, whose ConstraintLayout root is also exposed as
 * layoutCell. inflate creates the tree and delegates to bind, which resolves twelve descendants by
 * ID in a fixed order and throws naming the first absent one. Otherwise bind builds the instance
 * through the private constructor, so every public field is non-null once an instance exists.
 * Calling bind alone on an already inflated root wraps it without inflating again.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class AnnotationsCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final FrameLayout command;

  @NonNull
  public final ImageView deleteBookmark;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView lastUpdate;

  /**
   * Same object as rootView: bind takes it from the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout layoutCell;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView selectedText;

  @NonNull
  public final LinearLayout selectedTextLayout;

  /**
   * separator and verticalBar are typed as View, so any view class with those IDs is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final View verticalBar;

  /**
   * Parameter order must match the call in bind. Several parameters share a type, so a swapped
   * pair of TextView or ConstraintLayout arguments would still compile.
   */
  private AnnotationsCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout body, @NonNull FrameLayout command,
      @NonNull ImageView deleteBookmark, @NonNull ConstraintLayout header,
      @NonNull TextView lastUpdate, @NonNull ConstraintLayout layoutCell, @NonNull ImageView menu,
      @NonNull TextView note, @NonNull TextView pageTitle, @NonNull TextView selectedText,
      @NonNull LinearLayout selectedTextLayout, @NonNull View separator,
      @NonNull View verticalBar) {
    this.rootView = rootView;
    this.body = body;
    this.command = command;
    this.deleteBookmark = deleteBookmark;
    this.header = header;
    this.lastUpdate = lastUpdate;
    this.layoutCell = layoutCell;
    this.menu = menu;
    this.note = note;
    this.pageTitle = pageTitle;
    this.selectedText = selectedText;
    this.selectedTextLayout = selectedTextLayout;
    this.separator = separator;
    this.verticalBar = verticalBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotationsCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so layout_ attributes on the root are not applied against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnotationsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added to it afterwards when attachToParent
    // is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.annotations_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotationsCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in declaration order and stop at the first miss. With note and menu both absent,
    // id is R.id.menu when the break happens, because menu is checked first.
    missingId: {
      id = R.id.body;
      ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.command;
      FrameLayout command = ViewBindings.findChildViewById(rootView, id);
      if (command == null) {
        break missingId;
      }

      id = R.id.deleteBookmark;
      ImageView deleteBookmark = ViewBindings.findChildViewById(rootView, id);
      if (deleteBookmark == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lastUpdate;
      TextView lastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdate == null) {
        break missingId;
      }

      // The cast sits between the lastUpdate and menu lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException only after body through lastUpdate are found.
      ConstraintLayout layoutCell = (ConstraintLayout) rootView;

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.selectedText;
      TextView selectedText = ViewBindings.findChildViewById(rootView, id);
      if (selectedText == null) {
        break missingId;
      }

      id = R.id.selectedTextLayout;
      LinearLayout selectedTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedTextLayout == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.verticalBar;
      View verticalBar = ViewBindings.findChildViewById(rootView, id);
      if (verticalBar == null) {
        break missingId;
      }

      // Reached only with all twelve views found. The root is cast again and passed both as
      // rootView and, through layoutCell, as its own field.
      return new AnnotationsCellBinding((ConstraintLayout) rootView, body, command, deleteBookmark,
          header, lastUpdate, layoutCell, menu, note, pageTitle, selectedText, selectedTextLayout,
          separator, verticalBar);
    }
    // Runs only after a break, and puts the resource name of the failed ID into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
