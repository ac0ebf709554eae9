/*
 * Wraps the book information screen's inflated layout and hands out typed references to its child
 * views. inflate creates the view tree from the book_infos_activity layout and can add it to a
 * parent, then passes the root to bind. bind looks up every required child by id in a fixed order,
 * and either builds the binding through the private constructor or throws naming the first id it
 * could not find. After construction the fields never change, so each reference stays tied to the
 * one view tree that was bound. The root must be a ConstraintLayout, since bind casts it to one.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.GtUI.GtButton;

public final class BookInfosActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; it is the same object as
   * bookInfosLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child found under the matching id in bind. All are final, so
   * pointing at a different view tree needs a new binding.
   */
  @NonNull
  public final ConstraintLayout about;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final ConstraintLayout actions;

  @NonNull
  public final ConstraintLayout activity;

  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final ConstraintLayout annotations;

  @NonNull
  public final TextView author;

  /**
   * Not looked up by id: bind stores the root itself here, so this field and getRoot return one
   * object.
   */
  @NonNull
  public final ConstraintLayout bookInfosLayout;

  @NonNull
  public final ImageView bookmarkImageView;

  @NonNull
  public final TextView bookmarkTextView;

  @NonNull
  public final ConstraintLayout bookmarks;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ConstraintLayout description;

  @NonNull
  public final WebView descriptionText;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView highlightImageView;

  @NonNull
  public final TextView highlightTextView;

  @NonNull
  public final ConstraintLayout highlights;

  @NonNull
  public final FrameLayout inAppLoader;

  @NonNull
  public final TextView lastOpen;

  @NonNull
  public final ConstraintLayout lastOpenContainer;

  public final TextView lastOpenValue;

  /**
   * Located by id only; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView licenseList;

  @NonNull
  public final TextView licenseTitle;

  @NonNull
  public final ConstraintLayout licenses;

  @NonNull
  public final GtButton mainAction;

  @NonNull
  public final ImageView noteImageView;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final ConstraintLayout notes;

  @NonNull
  public final GtButton secondaryAction;

  @NonNull
  public final FrameLayout sepAbout;

  @NonNull
  public final FrameLayout sepActivity;

  @NonNull
  public final FrameLayout sepDescription;

  @NonNull
  public final FrameLayout sepLicense;

  @NonNull
  public final TextView sizeBook;

  @NonNull
  public final TextView sizeDevice;

  @NonNull
  public final TextView sizeLabel;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to create an instance, and every field's non-null state comes
   * from bind's checks.
   */
  private BookInfosActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout about,
      @NonNull TextView aboutTitle, @NonNull ConstraintLayout actions,
      @NonNull ConstraintLayout activity, @NonNull TextView activityTitle,
      @NonNull ConstraintLayout annotations, @NonNull TextView author,
      @NonNull ConstraintLayout bookInfosLayout, @NonNull ImageView bookmarkImageView,
      @NonNull TextView bookmarkTextView, @NonNull ConstraintLayout bookmarks,
      @NonNull CardView cardView, @NonNull ImageView cover, @NonNull ConstraintLayout description,
      @NonNull WebView descriptionText, @NonNull TextView descriptionTitle,
      @NonNull ConstraintLayout header, @NonNull ImageView highlightImageView,
      @NonNull TextView highlightTextView, @NonNull ConstraintLayout highlights,
      @NonNull FrameLayout inAppLoader, @NonNull TextView lastOpen,
      @NonNull ConstraintLayout lastOpenContainer, TextView lastOpenValue,
      @NonNull RecyclerView licenseList, @NonNull TextView licenseTitle,
      @NonNull ConstraintLayout licenses, @NonNull GtButton mainAction,
      @NonNull ImageView noteImageView, @NonNull TextView noteTextView,
      @NonNull ConstraintLayout notes, @NonNull GtButton secondaryAction,
      @NonNull FrameLayout sepAbout, @NonNull FrameLayout sepActivity,
      @NonNull FrameLayout sepDescription, @NonNull FrameLayout sepLicense,
      @NonNull TextView sizeBook, @NonNull TextView sizeDevice, @NonNull TextView sizeLabel,
      @NonNull TextView subtitle, @NonNull TextView title) {
    // Each parameter is stored in the field of the same name. Many parameters share a type, so
    // swapping two of them in the call from bind would still compile and would silently bind the
    // wrong views.
    this.rootView = rootView;
    this.about = about;
    this.aboutTitle = aboutTitle;
    this.actions = actions;
    this.activity = activity;
    this.activityTitle = activityTitle;
    this.annotations = annotations;
    this.author = author;
    this.bookInfosLayout = bookInfosLayout;
    this.bookmarkImageView = bookmarkImageView;
    this.bookmarkTextView = bookmarkTextView;
    this.bookmarks = bookmarks;
    this.cardView = cardView;
    this.cover = cover;
    this.description = description;
    this.descriptionText = descriptionText;
    this.descriptionTitle = descriptionTitle;
    this.header = header;
    this.highlightImageView = highlightImageView;
    this.highlightTextView = highlightTextView;
    this.highlights = highlights;
    this.inAppLoader = inAppLoader;
    this.lastOpen = lastOpen;
    this.lastOpenContainer = lastOpenContainer;
    this.lastOpenValue = lastOpenValue;
    this.licenseList = licenseList;
    this.licenseTitle = licenseTitle;
    this.licenses = licenses;
    this.mainAction = mainAction;
    this.noteImageView = noteImageView;
    this.noteTextView = noteTextView;
    this.notes = notes;
    this.secondaryAction = secondaryAction;
    this.sepAbout = sepAbout;
    this.sepActivity = sepActivity;
    this.sepDescription = sepDescription;
    this.sepLicense = sepLicense;
    this.sizeBook = sizeBook;
    this.sizeDevice = sizeDevice;
    this.sizeLabel = sizeLabel;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Returns the root that bind received, the top of the inflated tree. After inflate with
   * attachToParent true, it is already a child of that parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attach, so the root gets no layout params from a
   * parent and stays detached until the caller adds it.
   */
  @NonNull
  public static BookInfosActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookInfosActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. With true it would return the parent instead of the
    // layout's root, and bind needs the layout's own root. The parent, when given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.book_infos_activity, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so if bind throws, the view stays in the parent.
    return bind(root);
  }

  /**
   * Walks the required ids in a fixed order and stops at the first one with no matching child.
   * Each found view takes the type of the variable it is assigned to, so a child whose id matches
   * but whose class differs fails with a ClassCastException, not the missing-id error. For
   * example, a layout without last_open_value passes every lookup up to last_open_container, gets
   * null for last_open_value, and the exception names that id.
   */
  @NonNull
  public static BookInfosActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id that was
    // being looked up.
    int id;
    // Every null result leaves this block through break, skipping the return and reaching the
    // throw below; only a full pass returns a binding.
    missingId: {
      // Each step writes id before its lookup, which is what lets the error path report the right
      // id.
      id = R.id.about;
      ConstraintLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.about_title;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.actions;
      ConstraintLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.activity;
      ConstraintLayout activity = ViewBindings.findChildViewById(rootView, id);
      if (activity == null) {
        break missingId;
      }

      id = R.id.activity_title;
      TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.annotations;
      ConstraintLayout annotations = ViewBindings.findChildViewById(rootView, id);
      if (annotations == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      // The root is cast here, after the lookups for about through author. A root that is not a
      // ConstraintLayout therefore throws a ClassCastException only if those seven children were
      // all found; a missing earlier child is reported first.
      ConstraintLayout bookInfosLayout = (ConstraintLayout) rootView;

      id = R.id.bookmark_image_view;
      ImageView bookmarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkImageView == null) {
        break missingId;
      }

      id = R.id.bookmark_text_view;
      TextView bookmarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkTextView == null) {
        break missingId;
      }

      id = R.id.bookmarks;
      ConstraintLayout bookmarks = ViewBindings.findChildViewById(rootView, id);
      if (bookmarks == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.description;
      ConstraintLayout description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_text;
      WebView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.description_title;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.highlight_image_view;
      ImageView highlightImageView = ViewBindings.findChildViewById(rootView, id);
      if (highlightImageView == null) {
        break missingId;
      }

      id = R.id.highlight_text_view;
      TextView highlightTextView = ViewBindings.findChildViewById(rootView, id);
      if (highlightTextView == null) {
        break missingId;
      }

      id = R.id.highlights;
      ConstraintLayout highlights = ViewBindings.findChildViewById(rootView, id);
      if (highlights == null) {
        break missingId;
      }

      id = R.id.inAppLoader;
      FrameLayout inAppLoader = ViewBindings.findChildViewById(rootView, id);
      if (inAppLoader == null) {
        break missingId;
      }

      id = R.id.last_open;
      TextView lastOpen = ViewBindings.findChildViewById(rootView, id);
      if (lastOpen == null) {
        break missingId;
      }

      id = R.id.last_open_container;
      ConstraintLayout lastOpenContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastOpenContainer == null) {
        break missingId;
      }

      id = R.id.last_open_value;
      TextView lastOpenValue = ViewBindings.findChildViewById(rootView, id);
      if (lastOpenValue == null) {
        break missingId;
      }

      id = R.id.license_list;
      RecyclerView licenseList = ViewBindings.findChildViewById(rootView, id);
      if (licenseList == null) {
        break missingId;
      }

      id = R.id.license_title;
      TextView licenseTitle = ViewBindings.findChildViewById(rootView, id);
      if (licenseTitle == null) {
        break missingId;
      }

      id = R.id.licenses;
      ConstraintLayout licenses = ViewBindings.findChildViewById(rootView, id);
      if (licenses == null) {
        break missingId;
      }

      id = R.id.main_action;
      GtButton mainAction = ViewBindings.findChildViewById(rootView, id);
      if (mainAction == null) {
        break missingId;
      }

      id = R.id.note_image_view;
      ImageView noteImageView = ViewBindings.findChildViewById(rootView, id);
      if (noteImageView == null) {
        break missingId;
      }

      id = R.id.note_text_view;
      TextView noteTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      id = R.id.notes;
      ConstraintLayout notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.secondary_action;
      GtButton secondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break missingId;
      }

      id = R.id.sep_about;
      FrameLayout sepAbout = ViewBindings.findChildViewById(rootView, id);
      if (sepAbout == null) {
        break missingId;
      }

      id = R.id.sep_activity;
      FrameLayout sepActivity = ViewBindings.findChildViewById(rootView, id);
      if (sepActivity == null) {
        break missingId;
      }

      id = R.id.sep_description;
      FrameLayout sepDescription = ViewBindings.findChildViewById(rootView, id);
      if (sepDescription == null) {
        break missingId;
      }

      id = R.id.sep_license;
      FrameLayout sepLicense = ViewBindings.findChildViewById(rootView, id);
      if (sepLicense == null) {
        break missingId;
      }

      id = R.id.size_book;
      TextView sizeBook = ViewBindings.findChildViewById(rootView, id);
      if (sizeBook == null) {
        break missingId;
      }

      id = R.id.size_device;
      TextView sizeDevice = ViewBindings.findChildViewById(rootView, id);
      if (sizeDevice == null) {
        break missingId;
      }

      id = R.id.size_label;
      TextView sizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (sizeLabel == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The argument order must follow the
      // constructor's parameter list exactly.
      return new BookInfosActivityBinding((ConstraintLayout) rootView, about, aboutTitle, actions,
          activity, activityTitle, annotations, author, bookInfosLayout, bookmarkImageView,
          bookmarkTextView, bookmarks, cardView, cover, description, descriptionText,
          descriptionTitle, header, highlightImageView, highlightTextView, highlights, inAppLoader,
          lastOpen, lastOpenContainer, lastOpenValue, licenseList, licenseTitle, licenses,
          mainAction, noteImageView, noteTextView, notes, secondaryAction, sepAbout, sepActivity,
          sepDescription, sepLicense, sizeBook, sizeDevice, sizeLabel, subtitle, title);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // names the view; a missing cover view gives a message ending in id/cover.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
