/*
 * Binds the password recovery form layout to typed, final view references, so callers reach its
 * progress bar, email input, buttons, heading and note views without repeated lookups. Either
 * inflate overload inflates the layout and hands the root to bind. bind looks up each of the
 * fourteen required children by id in a fixed order. It builds the binding only when all of them
 * are found, so a layout lacking any of these ids never yields a partly filled binding. Instead
 * the first missing view becomes an exception naming that view's resource.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.talmelin.core.R;

public final class PasswordRecoveryFragmentBinding implements ViewBinding {
  /**
   * The inflated top element, reachable only through getRoot. bind casts the passed view to
   * FrameLayout, so the layout's root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar actionProgress;

  @NonNull
  public final LinearLayout beforeSend;

  @NonNull
  public final Button cancel;

  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout headingLayout;

  @NonNull
  public final TextView headingSubtitle;

  @NonNull
  public final TextView headingTitle;

  @NonNull
  public final ImageView iconNote;

  @NonNull
  public final ConstraintLayout mainForm;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final Button ok;

  @NonNull
  public final Button sendEmail;

  @NonNull
  public final TextView textNote;

  @NonNull
  public final TextInputLayout tilEmail;

  /**
   * Private so instances come only from bind, which has already checked every argument for null
   * before any field is set.
   */
  private PasswordRecoveryFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar actionProgress, @NonNull LinearLayout beforeSend,
      @NonNull Button cancel, @NonNull EditText email, @NonNull LinearLayout headingLayout,
      @NonNull TextView headingSubtitle, @NonNull TextView headingTitle, @NonNull ImageView iconNote,
      @NonNull ConstraintLayout mainForm, @NonNull LinearLayout noteLayout, @NonNull Button ok,
      @NonNull Button sendEmail, @NonNull TextView textNote, @NonNull TextInputLayout tilEmail) {
    this.rootView = rootView;
    this.actionProgress = actionProgress;
    this.beforeSend = beforeSend;
    this.cancel = cancel;
    this.email = email;
    this.headingLayout = headingLayout;
    this.headingSubtitle = headingSubtitle;
    this.headingTitle = headingTitle;
    this.iconNote = iconNote;
    this.mainForm = mainForm;
    this.noteLayout = noteLayout;
    this.ok = ok;
    this.sendEmail = sendEmail;
    this.textNote = textNote;
    this.tilEmail = tilEmail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to derive layout params from, and the root stays
   * detached from any hierarchy.
   */
  @NonNull
  public static PasswordRecoveryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached and then added by hand when attachToParent is true,
   * so bind sees the same root view either way. A non-null parent is required whenever
   * attachToParent is true, because addView is called on it directly. A parent passed with
   * attachToParent false still lets the inflater build layout params for the root that suit that
   * parent's type.
   */
  @NonNull
  public static PasswordRecoveryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.password_recovery_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's FrameLayout root. Otherwise all lookups may succeed and the
   * cast at construction then throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static PasswordRecoveryFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups search only the root's descendants, one id after another. When several views are
      // absent, the error names whichever comes first here; for example, with both cancel and ok
      // missing, the message reports cancel.
      id = R.id.action_progress;
      ProgressBar actionProgress = ViewBindings.findChildViewById(rootView, id);
      if (actionProgress == null) {
        break missingId;
      }

      id = R.id.before_send;
      LinearLayout beforeSend = ViewBindings.findChildViewById(rootView, id);
      if (beforeSend == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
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

      id = R.id.iconNote;
      ImageView iconNote = ViewBindings.findChildViewById(rootView, id);
      if (iconNote == null) {
        break missingId;
      }

      id = R.id.main_form;
      ConstraintLayout mainForm = ViewBindings.findChildViewById(rootView, id);
      if (mainForm == null) {
        break missingId;
      }

      id = R.id.noteLayout;
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.send_email;
      Button sendEmail = ViewBindings.findChildViewById(rootView, id);
      if (sendEmail == null) {
        break missingId;
      }

      id = R.id.textNote;
      TextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned a view, so every field of the new binding
      // is non-null.
      return new PasswordRecoveryFragmentBinding((FrameLayout) rootView, actionProgress,
          beforeSend, cancel, email, headingLayout, headingSubtitle, headingTitle, iconNote,
          mainForm, noteLayout, ok, sendEmail, textNote, tilEmail);
    }
    // After a break, id still holds the last id assigned, which is the view that was not found.
    // getResourceName expands it into the full package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
