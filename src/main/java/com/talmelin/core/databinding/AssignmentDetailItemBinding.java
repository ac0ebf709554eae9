/*
 * Binds the views of the assignment_detail_item layout, whose root is a RelativeLayout, to typed
 * final fields so callers can reach them without repeated id lookups. The inflate overloads build
 * the view tree with a LayoutInflater and then call bind. bind looks up every required child by
 * resource id in a fixed order and creates a binding only when all of them are found. If any view
 * is absent, bind throws a NullPointerException naming the first missing resource instead of
 * returning a partial binding. Callers fill or listen to the public fields and use getRoot as the
 * view to place on screen.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.circleprogressview.CircleProgressView;

/**
 * Instances can only be created through bind, directly or via inflate, because the constructor is
 * private. bind refuses to construct when any lookup fails, so every field of every instance is
 * non-null. No field can be reassigned after construction.
 */
public final class AssignmentDetailItemBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout there, so getRoot can return it without a
   * further cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button adActionReadButton;

  @NonNull
  public final ImageView adBookmarkImageView;

  @NonNull
  public final RelativeLayout adBookmarkLayout;

  @NonNull
  public final TextView adBookmarkTextView;

  @NonNull
  public final LinearLayout adContentActionLayout;

  /**
   * The author, due, end, open, pages, start and time sections each bind a LinearLayout container
   * plus a title and a text TextView, so one row can be hidden through its container or filled
   * through its text.
   */
  @NonNull
  public final LinearLayout adContentAssignmentAuthorLayout;

  @NonNull
  public final TextView adContentAssignmentAuthorText;

  @NonNull
  public final TextView adContentAssignmentAuthorTitle;

  @NonNull
  public final LinearLayout adContentAssignmentDueLayout;

  @NonNull
  public final TextView adContentAssignmentDueText;

  @NonNull
  public final TextView adContentAssignmentDueTitle;

  @NonNull
  public final LinearLayout adContentAssignmentEndLayout;

  @NonNull
  public final TextView adContentAssignmentEndText;

  @NonNull
  public final TextView adContentAssignmentEndTitle;

  @NonNull
  public final LinearLayout adContentAssignmentFileLayout;

  /**
   * The file section binds only a container and this title, with no text view, unlike its sibling
   * sections.
   */
  @NonNull
  public final TextView adContentAssignmentFileTitle;

  @NonNull
  public final LinearLayout adContentAssignmentOpenLayout;

  @NonNull
  public final TextView adContentAssignmentOpenText;

  @NonNull
  public final TextView adContentAssignmentOpenTitle;

  @NonNull
  public final LinearLayout adContentAssignmentPagesLayout;

  @NonNull
  public final TextView adContentAssignmentPagesText;

  @NonNull
  public final TextView adContentAssignmentPagesTitle;

  @NonNull
  public final LinearLayout adContentAssignmentStartLayout;

  @NonNull
  public final TextView adContentAssignmentStartText;

  @NonNull
  public final TextView adContentAssignmentStartTitle;

  @NonNull
  public final LinearLayout adContentAssignmentTimeLayout;

  @NonNull
  public final TextView adContentAssignmentTimeText;

  @NonNull
  public final TextView adContentAssignmentTimeTitle;

  @NonNull
  public final LinearLayout adContentDescriptionLayout;

  @NonNull
  public final TextView adContentDescriptionText;

  @NonNull
  public final TextView adContentDescriptionTitle;

  /**
   * The info section also has only a container and a title; content shown under it must go into
   * views reached some other way.
   */
  @NonNull
  public final LinearLayout adContentInfoLayout;

  @NonNull
  public final TextView adContentInfoTitle;

  @NonNull
  public final LinearLayout adContentLayout;

  @NonNull
  public final LinearLayout adContentTypeLayout;

  @NonNull
  public final TextView adContentTypeText;

  @NonNull
  public final TextView adContentTypeTitle;

  @NonNull
  public final FrameLayout adHeaderCoverLayout;

  @NonNull
  public final ImageView adHeaderImageView;

  @NonNull
  public final ImageView adHeaderInfoCover;

  /**
   * Typed as the androidx ConstraintLayout, so the layout must use that class for this id or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout adHeaderLayout;

  @NonNull
  public final TextView adHeaderTitleView;

  @NonNull
  public final ImageView adHighlightImageView;

  @NonNull
  public final RelativeLayout adHighlightLayout;

  @NonNull
  public final TextView adHighlightTextView;

  @NonNull
  public final ImageView adNoteImageView;

  @NonNull
  public final RelativeLayout adNoteLayout;

  @NonNull
  public final TextView adNoteTextView;

  @NonNull
  public final LinearLayout adUserInputsLayout;

  /**
   * Its resource id is camelCase (R.id.downloadBook), while most other ids in this binding are
   * snake_case, so a search for ids by pattern should allow for both.
   */
  @NonNull
  public final ImageView downloadBook;

  /**
   * A CircleProgressView from the app's own widget package; the view under R.id.progressDownload
   * must be that class, because bind assigns it to a variable of this type.
   */
  @NonNull
  public final CircleProgressView progressDownload;

  /**
   * Arguments are positional and several share a type, so swapping two TextViews or two
   * LinearLayouts in a call would compile and silently bind the wrong views. The only call, in
   * bind, passes them in field order.
   */
  private AssignmentDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button adActionReadButton, @NonNull ImageView adBookmarkImageView,
      @NonNull RelativeLayout adBookmarkLayout, @NonNull TextView adBookmarkTextView,
      @NonNull LinearLayout adContentActionLayout,
      @NonNull LinearLayout adContentAssignmentAuthorLayout,
      @NonNull TextView adContentAssignmentAuthorText,
      @NonNull TextView adContentAssignmentAuthorTitle,
      @NonNull LinearLayout adContentAssignmentDueLayout,
      @NonNull TextView adContentAssignmentDueText,
      @NonNull TextView adContentAssignmentDueTitle,
      @NonNull LinearLayout adContentAssignmentEndLayout,
      @NonNull TextView adContentAssignmentEndText,
      @NonNull TextView adContentAssignmentEndTitle,
      @NonNull LinearLayout adContentAssignmentFileLayout,
      @NonNull TextView adContentAssignmentFileTitle,
      @NonNull LinearLayout adContentAssignmentOpenLayout,
      @NonNull TextView adContentAssignmentOpenText,
      @NonNull TextView adContentAssignmentOpenTitle,
      @NonNull LinearLayout adContentAssignmentPagesLayout,
      @NonNull TextView adContentAssignmentPagesText,
      @NonNull TextView adContentAssignmentPagesTitle,
      @NonNull LinearLayout adContentAssignmentStartLayout,
      @NonNull TextView adContentAssignmentStartText,
      @NonNull TextView adContentAssignmentStartTitle,
      @NonNull LinearLayout adContentAssignmentTimeLayout,
      @NonNull TextView adContentAssignmentTimeText,
      @NonNull TextView adContentAssignmentTimeTitle,
      @NonNull LinearLayout adContentDescriptionLayout,
      @NonNull TextView adContentDescriptionText,
      @NonNull TextView adContentDescriptionTitle, @NonNull LinearLayout adContentInfoLayout,
      @NonNull TextView adContentInfoTitle, @NonNull LinearLayout adContentLayout,
      @NonNull LinearLayout adContentTypeLayout, @NonNull TextView adContentTypeText,
      @NonNull TextView adContentTypeTitle, @NonNull FrameLayout adHeaderCoverLayout,
      @NonNull ImageView adHeaderImageView, @NonNull ImageView adHeaderInfoCover,
      @NonNull ConstraintLayout adHeaderLayout, @NonNull TextView adHeaderTitleView,
      @NonNull ImageView adHighlightImageView, @NonNull RelativeLayout adHighlightLayout,
      @NonNull TextView adHighlightTextView, @NonNull ImageView adNoteImageView,
      @NonNull RelativeLayout adNoteLayout, @NonNull TextView adNoteTextView,
      @NonNull LinearLayout adUserInputsLayout, @NonNull ImageView downloadBook,
      @NonNull CircleProgressView progressDownload) {
    // No checks are needed here, because bind has already rejected every null before calling.
    this.rootView = rootView;
    this.adActionReadButton = adActionReadButton;
    this.adBookmarkImageView = adBookmarkImageView;
    this.adBookmarkLayout = adBookmarkLayout;
    this.adBookmarkTextView = adBookmarkTextView;
    this.adContentActionLayout = adContentActionLayout;
    this.adContentAssignmentAuthorLayout = adContentAssignmentAuthorLayout;
    this.adContentAssignmentAuthorText = adContentAssignmentAuthorText;
    this.adContentAssignmentAuthorTitle = adContentAssignmentAuthorTitle;
    this.adContentAssignmentDueLayout = adContentAssignmentDueLayout;
    this.adContentAssignmentDueText = adContentAssignmentDueText;
    this.adContentAssignmentDueTitle = adContentAssignmentDueTitle;
    this.adContentAssignmentEndLayout = adContentAssignmentEndLayout;
    this.adContentAssignmentEndText = adContentAssignmentEndText;
    this.adContentAssignmentEndTitle = adContentAssignmentEndTitle;
    this.adContentAssignmentFileLayout = adContentAssignmentFileLayout;
    this.adContentAssignmentFileTitle = adContentAssignmentFileTitle;
    this.adContentAssignmentOpenLayout = adContentAssignmentOpenLayout;
    this.adContentAssignmentOpenText = adContentAssignmentOpenText;
    this.adContentAssignmentOpenTitle = adContentAssignmentOpenTitle;
    this.adContentAssignmentPagesLayout = adContentAssignmentPagesLayout;
    this.adContentAssignmentPagesText = adContentAssignmentPagesText;
    this.adContentAssignmentPagesTitle = adContentAssignmentPagesTitle;
    this.adContentAssignmentStartLayout = adContentAssignmentStartLayout;
    this.adContentAssignmentStartText = adContentAssignmentStartText;
    this.adContentAssignmentStartTitle = adContentAssignmentStartTitle;
    this.adContentAssignmentTimeLayout = adContentAssignmentTimeLayout;
    this.adContentAssignmentTimeText = adContentAssignmentTimeText;
    this.adContentAssignmentTimeTitle = adContentAssignmentTimeTitle;
    this.adContentDescriptionLayout = adContentDescriptionLayout;
    this.adContentDescriptionText = adContentDescriptionText;
    this.adContentDescriptionTitle = adContentDescriptionTitle;
    this.adContentInfoLayout = adContentInfoLayout;
    this.adContentInfoTitle = adContentInfoTitle;
    this.adContentLayout = adContentLayout;
    this.adContentTypeLayout = adContentTypeLayout;
    this.adContentTypeText = adContentTypeText;
    this.adContentTypeTitle = adContentTypeTitle;
    this.adHeaderCoverLayout = adHeaderCoverLayout;
    this.adHeaderImageView = adHeaderImageView;
    this.adHeaderInfoCover = adHeaderInfoCover;
    this.adHeaderLayout = adHeaderLayout;
    this.adHeaderTitleView = adHeaderTitleView;
    this.adHighlightImageView = adHighlightImageView;
    this.adHighlightLayout = adHighlightLayout;
    this.adHighlightTextView = adHighlightTextView;
    this.adNoteImageView = adNoteImageView;
    this.adNoteLayout = adNoteLayout;
    this.adNoteTextView = adNoteTextView;
    this.adUserInputsLayout = adUserInputsLayout;
    this.downloadBook = downloadBook;
    this.progressDownload = progressDownload;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers that need RelativeLayout
   * methods on the root can skip a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build layout params from, so the root's
   * layout_ attributes from the XML are not applied. The result is also not attached anywhere; use
   * the three-argument form when the target parent is known.
   */
  @NonNull
  public static AssignmentDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout params for the root even if attachToParent is false,
   * which is the usual case for list items that a RecyclerView or similar container adds itself.
   */
  @NonNull
  public static AssignmentDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root; with true the inflater would
    // return the parent, which bind could not cast to RelativeLayout or search as intended.
    View root = inflater.inflate(R.layout.assignment_detail_item, parent, false);
    // Attaching is done by hand after inflating. Calling this with attachToParent true requires a
    // non-null parent; with a null parent the addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in the parent when bind runs, so if bind throws for a missing view, that
    // view remains added to the parent.
    return bind(root);
  }

  /**
   * Works on any view tree already inflated from this layout, such as one that a view holder or
   * fragment created elsewhere. Each lookup walks the tree beneath rootView, so keeping the
   * returned binding is cheaper than calling bind again for every update. rootView itself must be
   * a RelativeLayout.
   */
  @NonNull
  public static AssignmentDetailItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The block ends in a return, so control can reach the exception code after it only through
    // one of the break statements, and id then holds the failing lookup.
    missingId: {
      // The order of lookups decides which id is reported when several are absent. For example, if
      // both ad_bookmark_layout and progressDownload are missing, the check for ad_bookmark_layout
      // runs first, so the message names it and progressDownload is never searched.
      id = R.id.ad_action_read_button;
      // The found view is cast to the declared local type, so a view of another class under this
      // id throws a ClassCastException here, not the missing-view exception.
      Button adActionReadButton = ViewBindings.findChildViewById(rootView, id);
      if (adActionReadButton == null) {
        break missingId;
      }

      id = R.id.ad_bookmark_image_view;
      ImageView adBookmarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (adBookmarkImageView == null) {
        break missingId;
      }

      id = R.id.ad_bookmark_layout;
      RelativeLayout adBookmarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (adBookmarkLayout == null) {
        break missingId;
      }

      id = R.id.ad_bookmark_text_view;
      TextView adBookmarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (adBookmarkTextView == null) {
        break missingId;
      }

      id = R.id.ad_content_action_layout;
      LinearLayout adContentActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContentActionLayout == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_author_layout;
      LinearLayout adContentAssignmentAuthorLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentAuthorLayout == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_author_text;
      TextView adContentAssignmentAuthorText = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentAuthorText == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_author_title;
      TextView adContentAssignmentAuthorTitle = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentAuthorTitle == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_due_layout;
      LinearLayout adContentAssignmentDueLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentDueLayout == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_due_text;
      TextView adContentAssignmentDueText = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentDueText == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_due_title;
      TextView adContentAssignmentDueTitle = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentDueTitle == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_end_layout;
      LinearLayout adContentAssignmentEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentEndLayout == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_end_text;
      TextView adContentAssignmentEndText = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentEndText == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_end_title;
      TextView adContentAssignmentEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentEndTitle == null) {
        break missingId;
      }

      // Each lookup searches from rootView and not from the section's container, so a view still
      // binds if the layout moves it under a different parent, provided it stays beneath the root.
      id = R.id.ad_content_assignment_file_layout;
      LinearLayout adContentAssignmentFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentFileLayout == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_file_title;
      TextView adContentAssignmentFileTitle = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentFileTitle == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_open_layout;
      LinearLayout adContentAssignmentOpenLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentOpenLayout == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_open_text;
      TextView adContentAssignmentOpenText = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentOpenText == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_open_title;
      TextView adContentAssignmentOpenTitle = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentOpenTitle == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_pages_layout;
      LinearLayout adContentAssignmentPagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentPagesLayout == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_pages_text;
      TextView adContentAssignmentPagesText = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentPagesText == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_pages_title;
      TextView adContentAssignmentPagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentPagesTitle == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_start_layout;
      LinearLayout adContentAssignmentStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentStartLayout == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_start_text;
      TextView adContentAssignmentStartText = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentStartText == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_start_title;
      TextView adContentAssignmentStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentStartTitle == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_time_layout;
      LinearLayout adContentAssignmentTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentTimeLayout == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_time_text;
      TextView adContentAssignmentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentTimeText == null) {
        break missingId;
      }

      id = R.id.ad_content_assignment_time_title;
      TextView adContentAssignmentTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (adContentAssignmentTimeTitle == null) {
        break missingId;
      }

      id = R.id.ad_content_description_layout;
      LinearLayout adContentDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContentDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.ad_content_description_text;
      TextView adContentDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (adContentDescriptionText == null) {
        break missingId;
      }

      id = R.id.ad_content_description_title;
      TextView adContentDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (adContentDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.ad_content_info_layout;
      LinearLayout adContentInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContentInfoLayout == null) {
        break missingId;
      }

      id = R.id.ad_content_info_title;
      TextView adContentInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (adContentInfoTitle == null) {
        break missingId;
      }

      // The outer content container is looked up like any other child; containers and the views
      // inside them are checked independently, and either one being absent stops the binding.
      id = R.id.ad_content_layout;
      LinearLayout adContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContentLayout == null) {
        break missingId;
      }

      id = R.id.ad_content_type_layout;
      LinearLayout adContentTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContentTypeLayout == null) {
        break missingId;
      }

      id = R.id.ad_content_type_text;
      TextView adContentTypeText = ViewBindings.findChildViewById(rootView, id);
      if (adContentTypeText == null) {
        break missingId;
      }

      id = R.id.ad_content_type_title;
      TextView adContentTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (adContentTypeTitle == null) {
        break missingId;
      }

      id = R.id.ad_header_cover_layout;
      FrameLayout adHeaderCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (adHeaderCoverLayout == null) {
        break missingId;
      }

      id = R.id.ad_header_image_view;
      ImageView adHeaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (adHeaderImageView == null) {
        break missingId;
      }

      id = R.id.ad_header_info_cover;
      ImageView adHeaderInfoCover = ViewBindings.findChildViewById(rootView, id);
      if (adHeaderInfoCover == null) {
        break missingId;
      }

      // The header container must be a ConstraintLayout for this assignment to succeed, which
      // matters if the layout file changes its root widget for the header.
      id = R.id.ad_header_layout;
      ConstraintLayout adHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (adHeaderLayout == null) {
        break missingId;
      }

      id = R.id.ad_header_title_view;
      TextView adHeaderTitleView = ViewBindings.findChildViewById(rootView, id);
      if (adHeaderTitleView == null) {
        break missingId;
      }

      id = R.id.ad_highlight_image_view;
      ImageView adHighlightImageView = ViewBindings.findChildViewById(rootView, id);
      if (adHighlightImageView == null) {
        break missingId;
      }

      id = R.id.ad_highlight_layout;
      RelativeLayout adHighlightLayout = ViewBindings.findChildViewById(rootView, id);
      if (adHighlightLayout == null) {
        break missingId;
      }

      id = R.id.ad_highlight_text_view;
      TextView adHighlightTextView = ViewBindings.findChildViewById(rootView, id);
      if (adHighlightTextView == null) {
        break missingId;
      }

      id = R.id.ad_note_image_view;
      ImageView adNoteImageView = ViewBindings.findChildViewById(rootView, id);
      if (adNoteImageView == null) {
        break missingId;
      }

      id = R.id.ad_note_layout;
      RelativeLayout adNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (adNoteLayout == null) {
        break missingId;
      }

      id = R.id.ad_note_text_view;
      TextView adNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (adNoteTextView == null) {
        break missingId;
      }

      id = R.id.ad_user_inputs_layout;
      LinearLayout adUserInputsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adUserInputsLayout == null) {
        break missingId;
      }

      // Looked up by the camelCase id that matches the field name, not by a snake_case id like
      // most of the lookups above.
      id = R.id.downloadBook;
      ImageView downloadBook = ViewBindings.findChildViewById(rootView, id);
      if (downloadBook == null) {
        break missingId;
      }

      // This is the last required lookup; once it passes, every local in the block is non-null and
      // construction can proceed.
      id = R.id.progressDownload;
      CircleProgressView progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      // The cast of rootView is done only after all lookups succeed, so a root that is not a
      // RelativeLayout but contains every id fails here with a ClassCastException, while a missing
      // child is reported first through the exception below. The arguments must follow the
      // constructor's parameter order exactly.
      return new AssignmentDetailItemBinding((RelativeLayout) rootView, adActionReadButton,
          adBookmarkImageView, adBookmarkLayout, adBookmarkTextView, adContentActionLayout,
          adContentAssignmentAuthorLayout, adContentAssignmentAuthorText,
          adContentAssignmentAuthorTitle, adContentAssignmentDueLayout, adContentAssignmentDueText,
          adContentAssignmentDueTitle, adContentAssignmentEndLayout, adContentAssignmentEndText,
          adContentAssignmentEndTitle, adContentAssignmentFileLayout, adContentAssignmentFileTitle,
          adContentAssignmentOpenLayout, adContentAssignmentOpenText, adContentAssignmentOpenTitle,
          adContentAssignmentPagesLayout, adContentAssignmentPagesText,
          adContentAssignmentPagesTitle, adContentAssignmentStartLayout,
          adContentAssignmentStartText, adContentAssignmentStartTitle,
          adContentAssignmentTimeLayout, adContentAssignmentTimeText,
          adContentAssignmentTimeTitle, adContentDescriptionLayout, adContentDescriptionText,
          adContentDescriptionTitle, adContentInfoLayout, adContentInfoTitle, adContentLayout,
          adContentTypeLayout, adContentTypeText, adContentTypeTitle, adHeaderCoverLayout,
          adHeaderImageView, adHeaderInfoCover, adHeaderLayout, adHeaderTitleView,
          adHighlightImageView, adHighlightLayout, adHighlightTextView, adNoteImageView,
          adNoteLayout, adNoteTextView, adUserInputsLayout, downloadBook, progressDownload);
    }
    // Turns the numeric id left by the failed check into its full resource name in
    // package:type/entry form, ending for example in id/ad_note_layout, so the message is readable
    // without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull contract of bind and of both
    // inflate overloads. Callers see at once which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
