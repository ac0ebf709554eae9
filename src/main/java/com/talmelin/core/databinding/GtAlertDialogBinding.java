/*
 * Gives typed, final references to the views of the gt_alert_dialog layout, so callers do not have
 * to look them up by id each time. Either inflate overload builds the view tree and passes it to
 * bind. bind looks up each required child by id and creates an instance only when every one is
 * found. Otherwise it throws a NullPointerException naming the first missing id. The root must be
 * a LinearLayout, and since every field is final and set once, a binding never changes after bind
 * returns.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.GtUI.GtTextView;
import com.talmelin.core.ui.widgets.flowlayout.FlowLayout;

public final class GtAlertDialogBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which the ViewBinding interface requires; typed as
   * LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoMsg;

  @NonNull
  public final GtTextView message;

  @NonNull
  public final GtTextView message2;

  /**
   * All three negative button variants, and the three positive ones below, are bound together;
   * nothing here decides which one is visible.
   */
  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton negativeButtonOutlined;

  @NonNull
  public final MaterialButton negativeButtonText;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final MaterialButton positiveButtonOutlined;

  @NonNull
  public final MaterialButton positiveButtonText;

  @NonNull
  public final GtTextView title;

  /**
   * Private, so bind is the only way in, which guarantees that every field of a returned instance
   * is non-null.
   */
  private GtAlertDialogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull FlowLayout flowLayout, @NonNull ImageView infoIcon, @NonNull TextView infoMsg,
      @NonNull GtTextView message, @NonNull GtTextView message2,
      @NonNull MaterialButton negativeButton, @NonNull MaterialButton negativeButtonOutlined,
      @NonNull MaterialButton negativeButtonText, @NonNull MaterialButton positiveButton,
      @NonNull MaterialButton positiveButtonOutlined, @NonNull MaterialButton positiveButtonText,
      @NonNull GtTextView title) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.flowLayout = flowLayout;
    this.infoIcon = infoIcon;
    this.infoMsg = infoMsg;
    this.message = message;
    this.message2 = message2;
    this.negativeButton = negativeButton;
    this.negativeButtonOutlined = negativeButtonOutlined;
    this.negativeButtonText = negativeButtonText;
    this.positiveButton = positiveButton;
    this.positiveButtonOutlined = positiveButtonOutlined;
    this.positiveButtonText = positiveButtonText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes, so use the
    // three-argument form when the future parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams and the returned
    // View is the layout root itself, not the parent.
    View root = inflater.inflate(R.layout.gt_alert_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a required view is missing the exception is
    // thrown with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static GtAlertDialogBinding bind(@NonNull View rootView) {
    // A missing required view leaves this block with its id set.
    int id;
    // The lookups run in a fixed order from checkBox to title, so when several views are missing
    // only the first is reported.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.infoMsg;
      TextView infoMsg = ViewBindings.findChildViewById(rootView, id);
      if (infoMsg == null) {
        break missingId;
      }

      id = R.id.message;
      GtTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message2;
      GtTextView message2 = ViewBindings.findChildViewById(rootView, id);
      if (message2 == null) {
        break missingId;
      }

      id = R.id.negative_button;
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.negative_button_outlined;
      MaterialButton negativeButtonOutlined = ViewBindings.findChildViewById(rootView, id);
      if (negativeButtonOutlined == null) {
        break missingId;
      }

      id = R.id.negative_button_text;
      MaterialButton negativeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (negativeButtonText == null) {
        break missingId;
      }

      id = R.id.positive_button;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.positive_button_outlined;
      MaterialButton positiveButtonOutlined = ViewBindings.findChildViewById(rootView, id);
      if (positiveButtonOutlined == null) {
        break missingId;
      }

      id = R.id.positive_button_text;
      MaterialButton positiveButtonText = ViewBindings.findChildViewById(rootView, id);
      if (positiveButtonText == null) {
        break missingId;
      }

      id = R.id.title;
      GtTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new GtAlertDialogBinding((LinearLayout) rootView, checkBox, flowLayout, infoIcon,
          infoMsg, message, message2, negativeButton, negativeButtonOutlined, negativeButtonText,
          positiveButton, positiveButtonOutlined, positiveButtonText, title);
    }
    // getResourceName turns the numeric id into its full resource name for the message; for
    // example, a layout lacking the title view yields a name ending in id/title. It throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
