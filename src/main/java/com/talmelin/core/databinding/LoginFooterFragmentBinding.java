/*
 * Binds login_footer_fragment, a ConstraintLayout holding three TextViews and a language Spinner.
 * The inflate overloads build the tree and pass it to bind. bind requires each of the four
 * children and builds the binding only when all are found. Otherwise it throws a
 * NullPointerException with the first missing id's resource name.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class LoginFooterFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contact;

  @NonNull
  public final TextView privacyPolicy;

  /**
   * Only the Spinner view is bound; its adapter and selection listener are not set here.
   */
  @NonNull
  public final Spinner spinnerLanguage;

  @NonNull
  public final TextView termsAndConditions;

  private LoginFooterFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contact, @NonNull TextView privacyPolicy, @NonNull Spinner spinnerLanguage,
      @NonNull TextView termsAndConditions) {
    this.rootView = rootView;
    this.contact = contact;
    this.privacyPolicy = privacyPolicy;
    this.spinnerLanguage = spinnerLanguage;
    this.termsAndConditions = termsAndConditions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFooterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFooterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned View is the layout root and parent serves
    // only for LayoutParams.
    View root = inflater.inflate(R.layout.login_footer_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFooterFragmentBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    // The ids are checked in the order contact, privacy_policy, spinner_language,
    // terms_and_conditions, so with several missing only the first is reported.
    missingId: {
      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.spinner_language;
      Spinner spinnerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguage == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      TextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new LoginFooterFragmentBinding((ConstraintLayout) rootView, contact, privacyPolicy,
          spinnerLanguage, termsAndConditions);
    }
    // getResourceName turns the numeric id into its resource name, for example one ending in
    // id/contact, and throws Resources.NotFoundException if the id is not known to rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
