/*
 * Holds typed references to the views of the user_profile_fragment layout, so callers reach each
 * one through a field instead of doing a lookup every time. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up all thirty-two required child views by resource id
 * in a fixed order and stops at the first one that is absent. On success the private constructor
 * sets every field once. On failure bind throws a NullPointerException naming the missing id, so
 * no binding object ever exists with a null field.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talmelin.core.R;

public final class UserProfileFragmentBinding implements ViewBinding {
  /**
   * Kept private and typed as FrameLayout. bind casts the given root to this type, so a layout
   * whose top element is another view class fails with a ClassCastException, and only after all
   * child lookups have succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton accountDeletionRequest;

  @NonNull
  public final TextView accountDeletionTitle;

  @NonNull
  public final TextView appName;

  @NonNull
  public final MaterialButton cancel;

  /**
   * The TextInputEditText fields are typed more narrowly than the TextInputLayout fields. The
   * class declared in the layout under each id must match or extend the field type, or the generic
   * lookup result fails its cast at the assignment in bind.
   */
  @NonNull
  public final TextInputEditText editFirstname;

  @NonNull
  public final TextInputEditText editLastname;

  @NonNull
  public final TextInputLayout firstname;

  @NonNull
  public final CircularProgressIndicator indeterminateBar;

  @NonNull
  public final TextInputLayout lastname;

  @NonNull
  public final LinearLayout profileAboutLayout;

  @NonNull
  public final LinearLayout profileAccountDeletionLayout;

  @NonNull
  public final MaterialButton profileEmailEdit;

  @NonNull
  public final LinearLayout profileEmailLayout;

  @NonNull
  public final TextView profileEmailTitle;

  @NonNull
  public final TextView profileEmailValue;

  @NonNull
  public final LinearLayout profileMainForm;

  @NonNull
  public final LinearLayout profilePasswordLayout;

  @NonNull
  public final MaterialButton profilePasswordReset;

  @NonNull
  public final TextView profilePasswordTitle;

  @NonNull
  public final ScrollView profileScrollview;

  @NonNull
  public final LinearLayout profileUserInfoForm;

  @NonNull
  public final TextView profileUserInfoTitle;

  @NonNull
  public final ConstraintLayout profileUserWarning;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final FrameLayout sepAbout;

  @NonNull
  public final FrameLayout sepAccountDeletion;

  @NonNull
  public final FrameLayout sepEmail;

  @NonNull
  public final TextInputLayout username;

  @NonNull
  public final TextView version;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final TextView warningMessage;

  @NonNull
  public final FrameLayout workingView;

  /**
   * Private, so instances come only from bind. It stores the references it is given without
   * checking them and relies on bind's lookups for non-null values. The parameter order must match
   * the call in bind, because many neighbouring parameters share a type (the two TextInputEditText
   * views, the several MaterialButton and TextView views), and a swap would still compile but bind
   * the wrong views.
   */
  private UserProfileFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton accountDeletionRequest, @NonNull TextView accountDeletionTitle,
      @NonNull TextView appName, @NonNull MaterialButton cancel,
      @NonNull TextInputEditText editFirstname, @NonNull TextInputEditText editLastname,
      @NonNull TextInputLayout firstname, @NonNull CircularProgressIndicator indeterminateBar,
      @NonNull TextInputLayout lastname, @NonNull LinearLayout profileAboutLayout,
      @NonNull LinearLayout profileAccountDeletionLayout, @NonNull MaterialButton profileEmailEdit,
      @NonNull LinearLayout profileEmailLayout, @NonNull TextView profileEmailTitle,
      @NonNull TextView profileEmailValue, @NonNull LinearLayout profileMainForm,
      @NonNull LinearLayout profilePasswordLayout, @NonNull MaterialButton profilePasswordReset,
      @NonNull TextView profilePasswordTitle, @NonNull ScrollView profileScrollview,
      @NonNull LinearLayout profileUserInfoForm, @NonNull TextView profileUserInfoTitle,
      @NonNull ConstraintLayout profileUserWarning, @NonNull MaterialButton save,
      @NonNull FrameLayout sepAbout, @NonNull FrameLayout sepAccountDeletion,
      @NonNull FrameLayout sepEmail, @NonNull TextInputLayout username, @NonNull TextView version,
      @NonNull ImageView warningIcon, @NonNull TextView warningMessage,
      @NonNull FrameLayout workingView) {
    this.rootView = rootView;
    this.accountDeletionRequest = accountDeletionRequest;
    this.accountDeletionTitle = accountDeletionTitle;
    this.appName = appName;
    this.cancel = cancel;
    this.editFirstname = editFirstname;
    this.editLastname = editLastname;
    this.firstname = firstname;
    this.indeterminateBar = indeterminateBar;
    this.lastname = lastname;
    this.profileAboutLayout = profileAboutLayout;
    this.profileAccountDeletionLayout = profileAccountDeletionLayout;
    this.profileEmailEdit = profileEmailEdit;
    this.profileEmailLayout = profileEmailLayout;
    this.profileEmailTitle = profileEmailTitle;
    this.profileEmailValue = profileEmailValue;
    this.profileMainForm = profileMainForm;
    this.profilePasswordLayout = profilePasswordLayout;
    this.profilePasswordReset = profilePasswordReset;
    this.profilePasswordTitle = profilePasswordTitle;
    this.profileScrollview = profileScrollview;
    this.profileUserInfoForm = profileUserInfoForm;
    this.profileUserInfoTitle = profileUserInfoTitle;
    this.profileUserWarning = profileUserWarning;
    this.save = save;
    this.sepAbout = sepAbout;
    this.sepAccountDeletion = sepAccountDeletion;
    this.sepEmail = sepEmail;
    this.username = username;
    this.version = version;
    this.warningIcon = warningIcon;
    this.warningMessage = warningMessage;
    this.workingView = workingView;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers get the root without casting
   * it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout_ attributes on the root element do
   * not become LayoutParams until the caller adds the root to a container.
   */
  @NonNull
  public static UserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build LayoutParams of the parent's type for the root.
    // attachToRoot stays false because with true the inflater returns the parent instead of the
    // new root, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.user_profile_fragment, parent, false);
    // Attaching is done here instead. Passing attachToParent as true with a null parent throws a
    // NullPointerException at addView, so callers must supply a parent whenever they ask to
    // attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed sequence. The current resource id is
   * written into id before each lookup, so when a lookup returns null and the labeled block is
   * left, id still holds the id that failed.
   */
  @NonNull
  public static UserProfileFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup a single exit. break skips the return and lands
    // on the error path below, so the throw is written once.
    missingId: {
      // Example: if the layout lacks the cancel button, the lookups for account_deletion_request,
      // account_deletion_title and appName succeed. id then becomes R.id.cancel, that lookup
      // returns null, and the exception names cancel. Views later in the sequence are never
      // searched, so only the first missing one is reported.
      id = R.id.account_deletion_request;
      MaterialButton accountDeletionRequest = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionRequest == null) {
        break missingId;
      }

      id = R.id.account_deletion_title;
      TextView accountDeletionTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionTitle == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.edit_firstname;
      TextInputEditText editFirstname = ViewBindings.findChildViewById(rootView, id);
      if (editFirstname == null) {
        break missingId;
      }

      id = R.id.edit_lastname;
      TextInputEditText editLastname = ViewBindings.findChildViewById(rootView, id);
      if (editLastname == null) {
        break missingId;
      }

      id = R.id.firstname;
      TextInputLayout firstname = ViewBindings.findChildViewById(rootView, id);
      if (firstname == null) {
        break missingId;
      }

      id = R.id.indeterminateBar;
      CircularProgressIndicator indeterminateBar = ViewBindings.findChildViewById(rootView, id);
      if (indeterminateBar == null) {
        break missingId;
      }

      id = R.id.lastname;
      TextInputLayout lastname = ViewBindings.findChildViewById(rootView, id);
      if (lastname == null) {
        break missingId;
      }

      id = R.id.profile_about_layout;
      LinearLayout profileAboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileAboutLayout == null) {
        break missingId;
      }

      id = R.id.profile_account_deletion_layout;
      LinearLayout profileAccountDeletionLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountDeletionLayout == null) {
        break missingId;
      }

      id = R.id.profile_email_edit;
      MaterialButton profileEmailEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailEdit == null) {
        break missingId;
      }

      id = R.id.profile_email_layout;
      LinearLayout profileEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailLayout == null) {
        break missingId;
      }

      id = R.id.profile_email_title;
      TextView profileEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailTitle == null) {
        break missingId;
      }

      id = R.id.profile_email_value;
      TextView profileEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailValue == null) {
        break missingId;
      }

      id = R.id.profile_main_form;
      LinearLayout profileMainForm = ViewBindings.findChildViewById(rootView, id);
      if (profileMainForm == null) {
        break missingId;
      }

      id = R.id.profile_password_layout;
      LinearLayout profilePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePasswordLayout == null) {
        break missingId;
      }

      id = R.id.profile_password_reset;
      MaterialButton profilePasswordReset = ViewBindings.findChildViewById(rootView, id);
      if (profilePasswordReset == null) {
        break missingId;
      }

      id = R.id.profile_password_title;
      TextView profilePasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (profilePasswordTitle == null) {
        break missingId;
      }

      id = R.id.profile_scrollview;
      ScrollView profileScrollview = ViewBindings.findChildViewById(rootView, id);
      if (profileScrollview == null) {
        break missingId;
      }

      id = R.id.profile_user_info_form;
      LinearLayout profileUserInfoForm = ViewBindings.findChildViewById(rootView, id);
      if (profileUserInfoForm == null) {
        break missingId;
      }

      id = R.id.profile_user_info_title;
      TextView profileUserInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileUserInfoTitle == null) {
        break missingId;
      }

      id = R.id.profile_user_warning;
      ConstraintLayout profileUserWarning = ViewBindings.findChildViewById(rootView, id);
      if (profileUserWarning == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.sep_about;
      FrameLayout sepAbout = ViewBindings.findChildViewById(rootView, id);
      if (sepAbout == null) {
        break missingId;
      }

      id = R.id.sep_account_deletion;
      FrameLayout sepAccountDeletion = ViewBindings.findChildViewById(rootView, id);
      if (sepAccountDeletion == null) {
        break missingId;
      }

      id = R.id.sep_email;
      FrameLayout sepEmail = ViewBindings.findChildViewById(rootView, id);
      if (sepEmail == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputLayout username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.warning_icon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R.id.warning_message;
      TextView warningMessage = ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      id = R.id.workingView;
      FrameLayout workingView = ViewBindings.findChildViewById(rootView, id);
      if (workingView == null) {
        break missingId;
      }

      // Reached only when every local is non-null. The cast assumes the layout root is a
      // FrameLayout.
      return new UserProfileFragmentBinding((FrameLayout) rootView, accountDeletionRequest,
          accountDeletionTitle, appName, cancel, editFirstname, editLastname, firstname,
          indeterminateBar, lastname, profileAboutLayout, profileAccountDeletionLayout,
          profileEmailEdit, profileEmailLayout, profileEmailTitle, profileEmailValue,
          profileMainForm, profilePasswordLayout, profilePasswordReset, profilePasswordTitle,
          profileScrollview, profileUserInfoForm, profileUserInfoTitle, profileUserWarning, save,
          sepAbout, sepAccountDeletion, sepEmail, username, version, warningIcon, warningMessage,
          workingView);
    }
    // Turns the numeric id into its full package:type/entry resource name so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
