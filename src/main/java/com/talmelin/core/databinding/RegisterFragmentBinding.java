/*
 * Binds the registration form layout to typed fields. These cover the first name, last name, email
 * and password inputs with their TextInputLayouts, two acceptance checkboxes with their warning
 * and rules texts, sign-up and cancel buttons, a progress bar, and the heading views. Callers
 * either inflate through one of the two overloads or pass an existing root to bind. bind checks
 * all twenty-two ids in sequence and constructs the binding only if every view exists; otherwise
 * it throws, naming the first missing one. Once built, the binding holds only non-null references,
 * so fragment code can use each field without checks.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.GtUI.GtTextView;

public final class RegisterFragmentBinding implements ViewBinding {
  /**
   * The FrameLayout top of the layout, returned by getRoot. bind casts to this type, so another
   * root type fails construction.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar actionProgress;

  @NonNull
  public final Button btSignUp;

  @NonNull
  public final Button cancel;

  @NonNull
  public final CheckBox cbAcceptPrivacy;

  @NonNull
  public final CheckBox cbAcceptTc;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText firstname;

  @NonNull
  public final LinearLayout headingLayout;

  @NonNull
  public final TextView headingSubtitle;

  @NonNull
  public final TextView headingTitle;

  @NonNull
  public final EditText lastname;

  @NonNull
  public final ConstraintLayout mainForm;

  @NonNull
  public final EditText password;

  /**
   * Declared as GtTextView, so the lookup result is cast to that type on assignment. A plain
   * TextView under this id would throw ClassCastException there, not the missing-view error.
   */
  @NonNull
  public final GtTextView policyWarning;

  @NonNull
  public final TextView privacyRules;

  @NonNull
  public final GtTextView tcWarning;

  @NonNull
  public final TextView termsAndConditions;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFirstname;

  @NonNull
  public final TextInputLayout tilLastname;

  @NonNull
  public final TextInputLayout tilPassword;

  /**
   * Private, so every instance passes through bind's checks. The argument order matches the field
   * order, and swapping two same-typed arguments, such as the four TextInputLayouts, would still
   * compile but bind the wrong views.
   */
  private RegisterFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar actionProgress, @NonNull Button btSignUp, @NonNull Button cancel,
      @NonNull CheckBox cbAcceptPrivacy, @NonNull CheckBox cbAcceptTc, @NonNull LinearLayout content,
      @NonNull EditText email, @NonNull EditText firstname, @NonNull LinearLayout headingLayout,
      @NonNull TextView headingSubtitle, @NonNull TextView headingTitle, @NonNull EditText lastname,
      @NonNull ConstraintLayout mainForm, @NonNull EditText password,
      @NonNull GtTextView policyWarning, @NonNull TextView privacyRules,
      @NonNull GtTextView tcWarning, @NonNull TextView termsAndConditions,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilFirstname,
      @NonNull TextInputLayout tilLastname, @NonNull TextInputLayout tilPassword) {
    this.rootView = rootView;
    this.actionProgress = actionProgress;
    this.btSignUp = btSignUp;
    this.cancel = cancel;
    this.cbAcceptPrivacy = cbAcceptPrivacy;
    this.cbAcceptTc = cbAcceptTc;
    this.content = content;
    this.email = email;
    this.firstname = firstname;
    this.headingLayout = headingLayout;
    this.headingSubtitle = headingSubtitle;
    this.headingTitle = headingTitle;
    this.lastname = lastname;
    this.mainForm = mainForm;
    this.password = password;
    this.policyWarning = policyWarning;
    this.privacyRules = privacyRules;
    this.tcWarning = tcWarning;
    this.termsAndConditions = termsAndConditions;
    this.tilEmail = tilEmail;
    this.tilFirstname = tilFirstname;
    this.tilLastname = tilLastname;
    this.tilPassword = tilPassword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView. A non-null parent with attachToParent
   * false only supplies layout params for the unattached root.
   */
  @NonNull
  public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.register_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the register form's FrameLayout root. The lookups cover its descendants only,
   * and the final cast checks the root type.
   */
  @NonNull
  public static RegisterFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of lookups decides which id an error reports. For example, a layout missing both
      // cb_accept_tc and til_password reports cb_accept_tc, because it is checked earlier.
      id = R.id.action_progress;
      ProgressBar actionProgress = ViewBindings.findChildViewById(rootView, id);
      if (actionProgress == null) {
        break missingId;
      }

      id = R.id.bt_sign_up;
      Button btSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btSignUp == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cb_accept_privacy;
      CheckBox cbAcceptPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptPrivacy == null) {
        break missingId;
      }

      id = R.id.cb_accept_tc;
      CheckBox cbAcceptTc = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptTc == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.firstname;
      EditText firstname = ViewBindings.findChildViewById(rootView, id);
      if (firstname == null) {
        break missingId;
      }

      id = R.id.heading_layout;
      LinearLayout headingLayout = ViewBindings.findChildViewById(rootView, id);
      if (headingLayout == null) {
        break missingId;
      }

      id = R.id.heading_subtitle;
      TextView headingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headingSubtitle == null) {
        break missingId;
      }

      id = R.id.heading_title;
      TextView headingTitle = ViewBindings.findChildViewById(rootView, id);
      if (headingTitle == null) {
        break missingId;
      }

      id = R.id.lastname;
      EditText lastname = ViewBindings.findChildViewById(rootView, id);
      if (lastname == null) {
        break missingId;
      }

      id = R.id.main_form;
      ConstraintLayout mainForm = ViewBindings.findChildViewById(rootView, id);
      if (mainForm == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.policy_warning;
      // One of two custom-typed lookups, along with tc_warning. A missing view breaks to the error
      // just like the standard widgets.
      GtTextView policyWarning = ViewBindings.findChildViewById(rootView, id);
      if (policyWarning == null) {
        break missingId;
      }

      id = R.id.privacy_rules;
      TextView privacyRules = ViewBindings.findChildViewById(rootView, id);
      if (privacyRules == null) {
        break missingId;
      }

      id = R.id.tc_warning;
      GtTextView tcWarning = ViewBindings.findChildViewById(rootView, id);
      if (tcWarning == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      TextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.til_firstname;
      TextInputLayout tilFirstname = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstname == null) {
        break missingId;
      }

      id = R.id.til_lastname;
      TextInputLayout tilLastname = ViewBindings.findChildViewById(rootView, id);
      if (tilLastname == null) {
        break missingId;
      }

      // Last lookup, so its failure is reported only when all twenty-one earlier ids were found.
      id = R.id.til_password;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      // Reached only with all twenty-two views present, making every public field non-null for the
      // binding's lifetime.
      return new RegisterFragmentBinding((FrameLayout) rootView, actionProgress, btSignUp, cancel,
          cbAcceptPrivacy, cbAcceptTc, content, email, firstname, headingLayout, headingSubtitle,
          headingTitle, lastname, mainForm, password, policyWarning, privacyRules, tcWarning,
          termsAndConditions, tilEmail, tilFirstname, tilLastname, tilPassword);
    }
    // id still holds the id that failed, which is turned into its full resource name so the
    // exception points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
