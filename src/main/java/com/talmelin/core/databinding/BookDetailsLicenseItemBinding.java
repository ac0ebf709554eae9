/*
 * Binds the license detail item layout, rooted at a LinearLayout, to typed fields for its fourteen
 * named children. These include the license type, ID, start and end labels, dates and hour, an end
 * message, an other-licenses text, a copy ImageView, a FrameLayout separator, a Space and a
 * TableLayout. inflate produces the view tree from the layout resource and routes it through bind,
 * which resolves every child by ID before any binding object exists. Either all fourteen
 * references are set or a NullPointerException reports the first absent ID, so code holding a
 * binding never sees a null field.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class BookDetailsLicenseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView licenseCopy;

  @NonNull
  public final TextView licenseEndDate;

  @NonNull
  public final TextView licenseEndLabel;

  @NonNull
  public final TextView licenseEndMsg;

  @NonNull
  public final TextView licenseId;

  @NonNull
  public final TextView licenseStartDate;

  @NonNull
  public final TextView licenseStartHour;

  @NonNull
  public final TextView licenseStartLabel;

  @NonNull
  public final TextView licenseType;

  @NonNull
  public final TextView licenseTypeLabel;

  @NonNull
  public final TextView otherLicenses;

  @NonNull
  public final FrameLayout sepLicense;

  @NonNull
  public final Space space;

  @NonNull
  public final TableLayout tableLayout;

  /**
   * Private, so instances only come from bind, which ensures every argument is a view that was
   * found; ten of the parameters are TextViews, so arguments are matched by position and not by
   * type.
   */
  private BookDetailsLicenseItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView licenseCopy, @NonNull TextView licenseEndDate,
      @NonNull TextView licenseEndLabel, @NonNull TextView licenseEndMsg,
      @NonNull TextView licenseId, @NonNull TextView licenseStartDate,
      @NonNull TextView licenseStartHour, @NonNull TextView licenseStartLabel,
      @NonNull TextView licenseType, @NonNull TextView licenseTypeLabel,
      @NonNull TextView otherLicenses, @NonNull FrameLayout sepLicense, @NonNull Space space,
      @NonNull TableLayout tableLayout) {
    this.rootView = rootView;
    this.licenseCopy = licenseCopy;
    this.licenseEndDate = licenseEndDate;
    this.licenseEndLabel = licenseEndLabel;
    this.licenseEndMsg = licenseEndMsg;
    this.licenseId = licenseId;
    this.licenseStartDate = licenseStartDate;
    this.licenseStartHour = licenseStartHour;
    this.licenseStartLabel = licenseStartLabel;
    this.licenseType = licenseType;
    this.licenseTypeLabel = licenseTypeLabel;
    this.otherLicenses = otherLicenses;
    this.sepLicense = sepLicense;
    this.space = space;
    this.tableLayout = tableLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailsLicenseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailsLicenseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent
    // type; because it is added explicitly below, passing true for attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.book_details_license_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailsLicenseItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the listed order and stop at the first null; ViewBindings.findChildViewById
    // searches the tree below rootView, so a child nested at any depth is found by its own ID.
    missingId: {
      id = R.id.license_copy;
      ImageView licenseCopy = ViewBindings.findChildViewById(rootView, id);
      if (licenseCopy == null) {
        break missingId;
      }

      id = R.id.license_end_date;
      TextView licenseEndDate = ViewBindings.findChildViewById(rootView, id);
      if (licenseEndDate == null) {
        break missingId;
      }

      id = R.id.license_end_label;
      TextView licenseEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (licenseEndLabel == null) {
        break missingId;
      }

      id = R.id.license_end_msg;
      TextView licenseEndMsg = ViewBindings.findChildViewById(rootView, id);
      if (licenseEndMsg == null) {
        break missingId;
      }

      id = R.id.license_id;
      TextView licenseId = ViewBindings.findChildViewById(rootView, id);
      if (licenseId == null) {
        break missingId;
      }

      id = R.id.license_start_date;
      TextView licenseStartDate = ViewBindings.findChildViewById(rootView, id);
      if (licenseStartDate == null) {
        break missingId;
      }

      id = R.id.license_start_hour;
      TextView licenseStartHour = ViewBindings.findChildViewById(rootView, id);
      if (licenseStartHour == null) {
        break missingId;
      }

      id = R.id.license_start_label;
      TextView licenseStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (licenseStartLabel == null) {
        break missingId;
      }

      id = R.id.license_type;
      TextView licenseType = ViewBindings.findChildViewById(rootView, id);
      if (licenseType == null) {
        break missingId;
      }

      id = R.id.license_type_label;
      TextView licenseTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (licenseTypeLabel == null) {
        break missingId;
      }

      id = R.id.other_licenses;
      TextView otherLicenses = ViewBindings.findChildViewById(rootView, id);
      if (otherLicenses == null) {
        break missingId;
      }

      id = R.id.sep_license;
      FrameLayout sepLicense = ViewBindings.findChildViewById(rootView, id);
      if (sepLicense == null) {
        break missingId;
      }

      // The Space and the FrameLayout separator are checked like every other child, so removing
      // either from the layout makes bind throw for the whole item.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      return new BookDetailsLicenseItemBinding((LinearLayout) rootView, licenseCopy, licenseEndDate,
          licenseEndLabel, licenseEndMsg, licenseId, licenseStartDate, licenseStartHour,
          licenseStartLabel, licenseType, licenseTypeLabel, otherLicenses, sepLicense, space,
          tableLayout);
    }
    // id still holds the ID that failed; for example, with license_copy through other_licenses
    // present but sep_license missing, the message names sep_license by its package-qualified
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
