/*
 * Binds the dialog in R.layout.user_already_used_dialog. It holds a title, two body texts, two
 * checkboxes paired with policy and terms text views, a link button and a cancel button. inflate
 * builds the tree, and bind fetches all nine children by id in a fixed order. If any is absent it
 * throws, so an existing binding always has all nine fields set. Checkbox state is not read here;
 * callers use the fields directly.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.GtUI.GtButton;
import com.talmelin.core.ui.widgets.GtUI.GtTextView;

public final class UserAlreadyUsedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GtButton cancel;

  @NonNull
  public final CheckBox cbAcceptPolicy;

  @NonNull
  public final CheckBox cbAcceptTc;

  @NonNull
  public final GtButton link;

  /**
   * A plain TextView, unlike the GtTextView fields, so it offers only the platform TextView API.
   */
  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView termsAndConditions;

  @NonNull
  public final GtTextView text1;

  @NonNull
  public final GtTextView text2;

  @NonNull
  public final GtTextView title;

  private UserAlreadyUsedDialogBinding(@NonNull LinearLayout rootView, @NonNull GtButton cancel,
      @NonNull CheckBox cbAcceptPolicy, @NonNull CheckBox cbAcceptTc, @NonNull GtButton link,
      @NonNull TextView privacyPolicy, @NonNull TextView termsAndConditions,
      @NonNull GtTextView text1, @NonNull GtTextView text2, @NonNull GtTextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cbAcceptPolicy = cbAcceptPolicy;
    this.cbAcceptTc = cbAcceptTc;
    this.link = link;
    this.privacyPolicy = privacyPolicy;
    this.termsAndConditions = termsAndConditions;
    this.text1 = text1;
    this.text2 = text2;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAlreadyUsedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAlreadyUsedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from adding the view, and the parent only lends layout
    // params. The addView below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.user_already_used_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAlreadyUsedDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Before each lookup, id takes that child's id, so a break leaves id at the first absent child
    // in order. For example, if cb_accept_tc and text2 are both absent, cb_accept_tc is the one
    // named.
    missingId: {
      id = R.id.cancel;
      GtButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cb_accept_policy;
      CheckBox cbAcceptPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptPolicy == null) {
        break missingId;
      }

      id = R.id.cb_accept_tc;
      CheckBox cbAcceptTc = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptTc == null) {
        break missingId;
      }

      id = R.id.link;
      GtButton link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      TextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.text1;
      GtTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      GtTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.title;
      GtTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the given view is not a LinearLayout.
      return new UserAlreadyUsedDialogBinding((LinearLayout) rootView, cancel, cbAcceptPolicy,
          cbAcceptTc, link, privacyPolicy, termsAndConditions, text1, text2, title);
    }
    // Resolves the id to its package:type/entry name and raises a NullPointerException with it, so
    // no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
