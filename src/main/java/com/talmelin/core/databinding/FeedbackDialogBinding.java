/*
 * Wraps the feedback_dialog layout: a ConstraintLayout root holding a title, a later text, a rate
 * group and five rating rows, each a LinearLayout paired with its own TextView. Both inflate
 * methods end in bind, and bind can also be called on an existing view tree. bind resolves every
 * child by ID and either returns a binding whose public fields hold those views or throws. All
 * fields are final and set once in the private constructor, so a binding always refers to the view
 * instances it was built from.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class FeedbackDialogBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root only through getRoot, which is typed as ConstraintLayout
   * so call sites need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView later;

  @NonNull
  public final LinearLayout rateFair;

  @NonNull
  public final LinearLayout rateGood;

  @NonNull
  public final LinearLayout rateGreat;

  @NonNull
  public final LinearLayout rateGroup;

  @NonNull
  public final LinearLayout rateNeutral;

  @NonNull
  public final LinearLayout ratePoor;

  @NonNull
  public final TextView textFair;

  @NonNull
  public final TextView textGood;

  @NonNull
  public final TextView textGreat;

  @NonNull
  public final TextView textNeutral;

  @NonNull
  public final TextView textPoor;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these
   * thirteen views is null.
   */
  private FeedbackDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView later,
      @NonNull LinearLayout rateFair, @NonNull LinearLayout rateGood,
      @NonNull LinearLayout rateGreat, @NonNull LinearLayout rateGroup,
      @NonNull LinearLayout rateNeutral, @NonNull LinearLayout ratePoor,
      @NonNull TextView textFair, @NonNull TextView textGood, @NonNull TextView textGreat,
      @NonNull TextView textNeutral, @NonNull TextView textPoor, @NonNull TextView title) {
    this.rootView = rootView;
    this.later = later;
    this.rateFair = rateFair;
    this.rateGood = rateGood;
    this.rateGreat = rateGreat;
    this.rateGroup = rateGroup;
    this.rateNeutral = rateNeutral;
    this.ratePoor = ratePoor;
    this.textFair = textFair;
    this.textGood = textGood;
    this.textGreat = textGreat;
    this.textNeutral = textNeutral;
    this.textPoor = textPoor;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are generated from a parent and the view stays
    // detached; the same as passing null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the root detached so the layout root, not the parent, is returned; attaching is done by hand
    // below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.feedback_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDialogBinding bind(@NonNull View rootView) {
    // Leaves missingId with id set to the first child view that is not found.
    int id;
    // Each lookup sets id before searching, so a break carries the ID of the view that failed;
    // lookups run in the order written, so if both later and title are missing the error names
    // later.
    missingId: {
      id = R.id.later;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null when
      // nothing matches.
      TextView later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.rate_fair;
      LinearLayout rateFair = ViewBindings.findChildViewById(rootView, id);
      if (rateFair == null) {
        break missingId;
      }

      id = R.id.rate_good;
      LinearLayout rateGood = ViewBindings.findChildViewById(rootView, id);
      if (rateGood == null) {
        break missingId;
      }

      id = R.id.rate_great;
      LinearLayout rateGreat = ViewBindings.findChildViewById(rootView, id);
      if (rateGreat == null) {
        break missingId;
      }

      id = R.id.rate_group;
      LinearLayout rateGroup = ViewBindings.findChildViewById(rootView, id);
      if (rateGroup == null) {
        break missingId;
      }

      id = R.id.rate_neutral;
      LinearLayout rateNeutral = ViewBindings.findChildViewById(rootView, id);
      if (rateNeutral == null) {
        break missingId;
      }

      id = R.id.rate_poor;
      LinearLayout ratePoor = ViewBindings.findChildViewById(rootView, id);
      if (ratePoor == null) {
        break missingId;
      }

      id = R.id.text_fair;
      TextView textFair = ViewBindings.findChildViewById(rootView, id);
      if (textFair == null) {
        break missingId;
      }

      id = R.id.text_good;
      TextView textGood = ViewBindings.findChildViewById(rootView, id);
      if (textGood == null) {
        break missingId;
      }

      id = R.id.text_great;
      TextView textGreat = ViewBindings.findChildViewById(rootView, id);
      if (textGreat == null) {
        break missingId;
      }

      id = R.id.text_neutral;
      TextView textNeutral = ViewBindings.findChildViewById(rootView, id);
      if (textNeutral == null) {
        break missingId;
      }

      id = R.id.text_poor;
      TextView textPoor = ViewBindings.findChildViewById(rootView, id);
      if (textPoor == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all thirteen lookups have passed.
      return new FeedbackDialogBinding((ConstraintLayout) rootView, later, rateFair, rateGood,
          rateGreat, rateGroup, rateNeutral, ratePoor, textFair, textGood, textGreat, textNeutral,
          textPoor, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
