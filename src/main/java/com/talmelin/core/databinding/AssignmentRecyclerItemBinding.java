/*
 * Binds the assignment_recycler_item layout, whose root is a CardView, and exposes twenty-three
 * descendant views as final fields: buttons, text fields, images, two progress views and two
 * nested layouts. inflate builds the tree and passes it to bind. bind looks each id up in a fixed
 * order and throws at the first one it cannot find; otherwise it hands all twenty-three views to
 * the private constructor. Each lookup is a separate search of the tree, so building one binding
 * costs twenty-three searches, and keeping one per inflated item avoids repeating them.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;
import com.talmelin.core.ui.widgets.circleprogressview.CircleProgressView;

public final class AssignmentRecyclerItemBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as CardView, so callers need no cast to use card-specific
   * methods.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView actionStatus;

  @NonNull
  public final Button btAction;

  @NonNull
  public final Button btDownload;

  @NonNull
  public final Button btResults;

  @NonNull
  public final TextView contents;

  @NonNull
  public final RelativeLayout contentsLayout;

  @NonNull
  public final TextView countContents;

  @NonNull
  public final TextView coverStatusHorizontal;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView dotMenu;

  @NonNull
  public final TextView dueDate;

  @NonNull
  public final LinearLayout dueDateLayout;

  @NonNull
  public final ImageView icExercice;

  @NonNull
  public final ImageView iconDueDate;

  @NonNull
  public final ImageView ivBlurredCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Unlike the other fields, this one has the project's own CircleProgressView type. The view
   * under progressDownload must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CircleProgressView progressDownload;

  @NonNull
  public final TextView progressPercent;

  @NonNull
  public final TextView progressStateLabel;

  @NonNull
  public final TextView textMode;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvTitle;

  /**
   * All twenty-three parameters are positional, and many share a type: eleven TextView, five
   * ImageView and three Button. Reordering arguments of the same type still compiles yet binds a
   * field to the wrong view. So the order here must stay in step with the call at the end of bind.
   */
  private AssignmentRecyclerItemBinding(@NonNull CardView rootView, @NonNull TextView actionStatus,
      @NonNull Button btAction, @NonNull Button btDownload, @NonNull Button btResults,
      @NonNull TextView contents, @NonNull RelativeLayout contentsLayout,
      @NonNull TextView countContents, @NonNull TextView coverStatusHorizontal,
      @NonNull TextView description, @NonNull ImageView dotMenu, @NonNull TextView dueDate,
      @NonNull LinearLayout dueDateLayout, @NonNull ImageView icExercice,
      @NonNull ImageView iconDueDate, @NonNull ImageView ivBlurredCover,
      @NonNull ImageView ivCover, @NonNull ProgressBar progressBar,
      @NonNull CircleProgressView progressDownload, @NonNull TextView progressPercent,
      @NonNull TextView progressStateLabel, @NonNull TextView textMode, @NonNull TextView tvAuthor,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionStatus = actionStatus;
    this.btAction = btAction;
    this.btDownload = btDownload;
    this.btResults = btResults;
    this.contents = contents;
    this.contentsLayout = contentsLayout;
    this.countContents = countContents;
    this.coverStatusHorizontal = coverStatusHorizontal;
    this.description = description;
    this.dotMenu = dotMenu;
    this.dueDate = dueDate;
    this.dueDateLayout = dueDateLayout;
    this.icExercice = icExercice;
    this.iconDueDate = iconDueDate;
    this.ivBlurredCover = ivBlurredCover;
    this.ivCover = ivCover;
    this.progressBar = progressBar;
    this.progressDownload = progressDownload;
    this.progressPercent = progressPercent;
    this.progressStateLabel = progressStateLabel;
    this.textMode = textMode;
    this.tvAuthor = tvAuthor;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the CardView itself. With true,
    // LayoutInflater would return parent, and bind's final cast to CardView would fail.
    View root = inflater.inflate(R.layout.assignment_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can also be called directly on a CardView inflated elsewhere, as long as that tree
    // carries all twenty-three ids.
    return bind(root);
  }

  @NonNull
  public static AssignmentRecyclerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids keep the layout's spelling while fields are camel case, so the exception names
      // action_status, not actionStatus. Search the layout for the name shown in the message.
      id = R.id.action_status;
      TextView actionStatus = ViewBindings.findChildViewById(rootView, id);
      if (actionStatus == null) {
        break missingId;
      }

      id = R.id.btAction;
      Button btAction = ViewBindings.findChildViewById(rootView, id);
      if (btAction == null) {
        break missingId;
      }

      id = R.id.btDownload;
      Button btDownload = ViewBindings.findChildViewById(rootView, id);
      if (btDownload == null) {
        break missingId;
      }

      id = R.id.btResults;
      Button btResults = ViewBindings.findChildViewById(rootView, id);
      if (btResults == null) {
        break missingId;
      }

      id = R.id.contents;
      TextView contents = ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
        break missingId;
      }

      // Containers such as contentsLayout and dueDateLayout are checked like any leaf view. A
      // layout that drops a wrapper fails here even if callers never use that field.
      id = R.id.contentsLayout;
      RelativeLayout contentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentsLayout == null) {
        break missingId;
      }

      id = R.id.count_contents;
      TextView countContents = ViewBindings.findChildViewById(rootView, id);
      if (countContents == null) {
        break missingId;
      }

      id = R.id.cover_status_horizontal;
      TextView coverStatusHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (coverStatusHorizontal == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dotMenu;
      ImageView dotMenu = ViewBindings.findChildViewById(rootView, id);
      if (dotMenu == null) {
        break missingId;
      }

      id = R.id.due_date;
      TextView dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.dueDateLayout;
      LinearLayout dueDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dueDateLayout == null) {
        break missingId;
      }

      id = R.id.ic_exercice;
      ImageView icExercice = ViewBindings.findChildViewById(rootView, id);
      if (icExercice == null) {
        break missingId;
      }

      id = R.id.iconDueDate;
      ImageView iconDueDate = ViewBindings.findChildViewById(rootView, id);
      if (iconDueDate == null) {
        break missingId;
      }

      id = R.id.iv_blurred_cover;
      ImageView ivBlurredCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurredCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressDownload;
      CircleProgressView progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.progressPercent;
      TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
      if (progressPercent == null) {
        break missingId;
      }

      id = R.id.progressStateLabel;
      TextView progressStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressStateLabel == null) {
        break missingId;
      }

      id = R.id.textMode;
      TextView textMode = ViewBindings.findChildViewById(rootView, id);
      if (textMode == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      // This is the last check, so a message naming tv_title means all twenty-two earlier views
      // were found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so each argument is non-null, as the @NonNull
      // fields require. The CardView cast throws ClassCastException if bind was given a tree with
      // another root type.
      return new AssignmentRecyclerItemBinding((CardView) rootView, actionStatus, btAction,
          btDownload, btResults, contents, contentsLayout, countContents, coverStatusHorizontal,
          description, dotMenu, dueDate, dueDateLayout, icExercice, iconDueDate, ivBlurredCover,
          ivCover, progressBar, progressDownload, progressPercent, progressStateLabel, textMode,
          tvAuthor, tvTitle);
    }
    // For example, a layout that drops due_date but keeps all earlier views reaches here after
    // eleven lookups with id set to R.id.due_date. The message then ends with id/due_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
