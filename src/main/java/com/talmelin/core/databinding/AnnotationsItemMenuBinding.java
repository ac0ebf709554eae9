/*
 * Binds the annotations_item_menu layout, a ConstraintLayout holding four TextViews looked up by
 * ID. inflate creates the tree and passes it to bind, which checks the four IDs in order and
 * throws naming the first absent one. Otherwise bind builds an instance in which every field is
 * non-null.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class AnnotationsItemMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addNote;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView editNote;

  @NonNull
  public final TextView open;

  /**
   * All four text parameters share a type, so their order must match the call in bind.
   */
  private AnnotationsItemMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addNote, @NonNull TextView delete, @NonNull TextView editNote,
      @NonNull TextView open) {
    this.rootView = rootView;
    this.addNote = addNote;
    this.delete = delete;
    this.editNote = editNote;
    this.open = open;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnotationsItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller attaches the root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnotationsItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching happens below and needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.annotations_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnotationsItemMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // add_note is checked first and open last. If delete and open are both absent, id is
    // R.id.delete at the break.
    missingId: {
      id = R.id.add_note;
      TextView addNote = ViewBindings.findChildViewById(rootView, id);
      if (addNote == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit_note;
      TextView editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // lookups succeed.
      return new AnnotationsItemMenuBinding((ConstraintLayout) rootView, addNote, delete, editNote,
          open);
    }
    // Reached only through a break, never on success.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
