/*
 * Binds bottom_sheet_annotations_note, a ConstraintLayout holding a note EditText, cancel and save
 * GtButtons, five colour ImageViews inside a picker LinearLayout, top and bottom bars, and two
 * separators. Callers get a binding from inflate or bind. bind resolves all thirteen children
 * before it builds the object, so a caught exception never leaves a partial binding. The fields
 * are final and public, so callers read the views directly, while the root is reached through
 * getRoot.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.GtUI.GtButton;

public final class BottomSheetAnnotationsNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GtButton cancel;

  /**
   * The fields color1 through color5 map to the IDs color_1 through color_5, which have
   * underscores that the field names lack.
   */
  @NonNull
  public final ImageView color1;

  @NonNull
  public final ImageView color2;

  @NonNull
  public final ImageView color3;

  @NonNull
  public final ImageView color4;

  @NonNull
  public final ImageView color5;

  @NonNull
  public final LinearLayout colorPicker;

  @NonNull
  public final EditText noteText;

  @NonNull
  public final LinearLayout noteViewBottombar;

  @NonNull
  public final LinearLayout noteViewTopbar;

  @NonNull
  public final GtButton save;

  @NonNull
  public final LinearLayout separatorBottom;

  @NonNull
  public final LinearLayout separatorTop;

  /**
   * Arguments follow the field declaration order, and bind passes them in that same order.
   */
  private BottomSheetAnnotationsNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull GtButton cancel, @NonNull ImageView color1, @NonNull ImageView color2,
      @NonNull ImageView color3, @NonNull ImageView color4, @NonNull ImageView color5,
      @NonNull LinearLayout colorPicker, @NonNull EditText noteText,
      @NonNull LinearLayout noteViewBottombar, @NonNull LinearLayout noteViewTopbar,
      @NonNull GtButton save, @NonNull LinearLayout separatorBottom,
      @NonNull LinearLayout separatorTop) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.color1 = color1;
    this.color2 = color2;
    this.color3 = color3;
    this.color4 = color4;
    this.color5 = color5;
    this.colorPicker = colorPicker;
    this.noteText = noteText;
    this.noteViewBottombar = noteViewBottombar;
    this.noteViewTopbar = noteViewTopbar;
    this.save = save;
    this.separatorBottom = separatorBottom;
    this.separatorTop = separatorTop;
  }

  /**
   * Returns the same ConstraintLayout that bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach, so the root receives no layout
   * params from a parent.
   */
  @NonNull
  public static BottomSheetAnnotationsNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAnnotationsNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the ConstraintLayout root itself. addView then attaches it when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_annotations_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAnnotationsNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The thirteen lookups run in declaration order. The first one that yields null breaks out
    // with id still set to that ID.
    missingId: {
      id = R.id.cancel;
      GtButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // For example, a layout with color_1 but no color_3 passes cancel, color_1 and color_2, then
      // breaks at color_3. The message names color_3 even if later views are also absent.
      id = R.id.color_1;
      ImageView color1 = ViewBindings.findChildViewById(rootView, id);
      if (color1 == null) {
        break missingId;
      }

      id = R.id.color_2;
      ImageView color2 = ViewBindings.findChildViewById(rootView, id);
      if (color2 == null) {
        break missingId;
      }

      id = R.id.color_3;
      ImageView color3 = ViewBindings.findChildViewById(rootView, id);
      if (color3 == null) {
        break missingId;
      }

      id = R.id.color_4;
      ImageView color4 = ViewBindings.findChildViewById(rootView, id);
      if (color4 == null) {
        break missingId;
      }

      id = R.id.color_5;
      ImageView color5 = ViewBindings.findChildViewById(rootView, id);
      if (color5 == null) {
        break missingId;
      }

      id = R.id.color_picker;
      LinearLayout colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      // noteText is the only EditText bound here.
      id = R.id.note_text;
      EditText noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.note_view_bottombar;
      LinearLayout noteViewBottombar = ViewBindings.findChildViewById(rootView, id);
      if (noteViewBottombar == null) {
        break missingId;
      }

      id = R.id.note_view_topbar;
      LinearLayout noteViewTopbar = ViewBindings.findChildViewById(rootView, id);
      if (noteViewTopbar == null) {
        break missingId;
      }

      id = R.id.save;
      GtButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.separatorBottom;
      LinearLayout separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = R.id.separatorTop;
      LinearLayout separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout; a different root type throws ClassCastException.
      return new BottomSheetAnnotationsNoteBinding((ConstraintLayout) rootView, cancel, color1,
          color2, color3, color4, color5, colorPicker, noteText, noteViewBottombar, noteViewTopbar,
          save, separatorBottom, separatorTop);
    }
    // Reached only via a break. getResourceName turns the numeric id into its package:type/entry
    // name, and the NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
