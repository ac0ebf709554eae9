/*
 * Holds typed references to the views of the login_fragment layout so callers reach them without
 * their own findViewById calls. Both inflate overloads inflate the layout and pass its root to
 * bind, which can also be called directly on a view tree inflated elsewhere. bind looks up each
 * required view by id under the root and builds the instance only when all are found; otherwise it
 * throws a NullPointerException naming the first missing id. All fields are final and set once, so
 * the binding never holds null and does not follow later changes to the view tree.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelin.core.R;

public final class LoginFragmentBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and exposed only through getRoot; it is the same object
   * bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btForgotPassword;

  @NonNull
  public final TextView btRegister;

  @NonNull
  public final Button btSignIn;

  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout headingLayout;

  @NonNull
  public final TextView headingSubtitle;

  @NonNull
  public final TextView headingTitle;

  @NonNull
  public final LinearLayout loginFormLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ConstraintLayout mainForm;

  @NonNull
  public final EditText password;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout sepSso;

  @NonNull
  public final Button sso1;

  @NonNull
  public final Button sso2;

  @NonNull
  public final Flow ssoFlow;

  @NonNull
  public final ConstraintLayout ssoGroup;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPassword;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; arguments are stored as given.
   */
  private LoginFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView btForgotPassword,
      @NonNull TextView btRegister, @NonNull Button btSignIn, @NonNull EditText email,
      @NonNull LinearLayout headingLayout, @NonNull TextView headingSubtitle,
      @NonNull TextView headingTitle, @NonNull LinearLayout loginFormLayout,
      @NonNull ImageView logoImage, @NonNull ConstraintLayout mainForm, @NonNull EditText password,
      @NonNull ScrollView scrollView, @NonNull FrameLayout sepSso, @NonNull Button sso1,
      @NonNull Button sso2, @NonNull Flow ssoFlow, @NonNull ConstraintLayout ssoGroup,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword) {
    this.rootView = rootView;
    this.btForgotPassword = btForgotPassword;
    this.btRegister = btRegister;
    this.btSignIn = btSignIn;
    this.email = email;
    this.headingLayout = headingLayout;
    this.headingSubtitle = headingSubtitle;
    this.headingTitle = headingTitle;
    this.loginFormLayout = loginFormLayout;
    this.logoImage = logoImage;
    this.mainForm = mainForm;
    this.password = password;
    this.scrollView = scrollView;
    this.sepSso = sepSso;
    this.sso1 = sso1;
    this.sso2 = sso2;
    this.ssoFlow = ssoFlow;
    this.ssoGroup = ssoGroup;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to FrameLayout, so callers can use
   * FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere until the caller adds it.
   */
  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return the layout's own root rather than
    // parent, which bind needs for its FrameLayout cast; a non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.login_fragment, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id in id before searching, so breaking out of this block leaves id
    // naming the view that was not found; the checks run in field order, so if both email and
    // password are missing only email is reported.
    missingId: {
      id = R.id.bt_forgot_password;
      TextView btForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btForgotPassword == null) {
        break missingId;
      }

      id = R.id.bt_register;
      TextView btRegister = ViewBindings.findChildViewById(rootView, id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.bt_sign_in;
      Button btSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btSignIn == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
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

      id = R.id.login_form_layout;
      LinearLayout loginFormLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginFormLayout == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sep_sso;
      FrameLayout sepSso = ViewBindings.findChildViewById(rootView, id);
      if (sepSso == null) {
        break missingId;
      }

      id = R.id.sso1;
      Button sso1 = ViewBindings.findChildViewById(rootView, id);
      if (sso1 == null) {
        break missingId;
      }

      id = R.id.sso2;
      Button sso2 = ViewBindings.findChildViewById(rootView, id);
      if (sso2 == null) {
        break missingId;
      }

      id = R.id.sso_flow;
      Flow ssoFlow = ViewBindings.findChildViewById(rootView, id);
      if (ssoFlow == null) {
        break missingId;
      }

      id = R.id.sso_group;
      ConstraintLayout ssoGroup = ViewBindings.findChildViewById(rootView, id);
      if (ssoGroup == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException unless
      // rootView is a FrameLayout, whatever views it contains.
      return new LoginFragmentBinding((FrameLayout) rootView, btForgotPassword, btRegister,
          btSignIn, email, headingLayout, headingSubtitle, headingTitle, loginFormLayout, logoImage,
          mainForm, password, scrollView, sepSso, sso1, sso2, ssoFlow, ssoGroup, tilEmail,
          tilPassword);
    }
    // Turns the numeric id into its full resource name for the message, so a missing bt_sign_in is
    // reported by a name ending in id/bt_sign_in rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
