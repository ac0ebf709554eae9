/*
 * Binds the stats_recycler_item layout, whose root is a CardView, to 13 typed child-view fields.
 * inflate builds the tree and hands its root to bind. bind finds each child by id, stops at the
 * first one missing, and otherwise calls the private constructor. Callers can also pass an
 * existing tree straight to bind.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

/**
 * getRoot is typed as CardView, and every field is final and non-null once bind returns.
 */
public final class StatsRecyclerItemBinding implements ViewBinding {
  /**
   * Stored as CardView, the type bind casts to; getRoot returns it unchanged.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView dotMenu;

  @NonNull
  public final ImageView ivBlurredCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvAverageScore;

  @NonNull
  public final TextView tvLastOpened;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvPagesRead;

  @NonNull
  public final TextView tvReadingTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleAverageScore;

  @NonNull
  public final TextView tvTitleLastOpened;

  @NonNull
  public final TextView tvTitlePagesRead;

  @NonNull
  public final TextView tvTitleSpent;

  private StatsRecyclerItemBinding(@NonNull CardView rootView, @NonNull ImageView dotMenu,
      @NonNull ImageView ivBlurredCover, @NonNull ImageView ivCover,
      @NonNull TextView tvAverageScore, @NonNull TextView tvLastOpened, @NonNull TextView tvMode,
      @NonNull TextView tvPagesRead, @NonNull TextView tvReadingTime, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleAverageScore, @NonNull TextView tvTitleLastOpened,
      @NonNull TextView tvTitlePagesRead, @NonNull TextView tvTitleSpent) {
    this.rootView = rootView;
    this.dotMenu = dotMenu;
    this.ivBlurredCover = ivBlurredCover;
    this.ivCover = ivCover;
    this.tvAverageScore = tvAverageScore;
    this.tvLastOpened = tvLastOpened;
    this.tvMode = tvMode;
    this.tvPagesRead = tvPagesRead;
    this.tvReadingTime = tvReadingTime;
    this.tvTitle = tvTitle;
    this.tvTitleAverageScore = tvTitleAverageScore;
    this.tvTitleLastOpened = tvTitleLastOpened;
    this.tvTitlePagesRead = tvTitlePagesRead;
    this.tvTitleSpent = tvTitleSpent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the CardView's layout_ attributes are not turned into layout params, so a
   * caller that attaches the view later must supply them.
   */
  @NonNull
  public static StatsRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build params for the parent's type
    // while still returning the CardView itself, which bind needs for its cast.
    View root = inflater.inflate(R.layout.stats_recycler_item, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks dotMenu first and tvTitleSpent last; the order only decides which id the error names
   * when several are missing. A root that is not a CardView can pass every lookup and then fail
   * the cast with ClassCastException.
   */
  @NonNull
  public static StatsRecyclerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dotMenu;
      ImageView dotMenu = ViewBindings.findChildViewById(rootView, id);
      if (dotMenu == null) {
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

      id = R.id.tv_average_score;
      TextView tvAverageScore = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageScore == null) {
        break missingId;
      }

      id = R.id.tv_last_opened;
      TextView tvLastOpened = ViewBindings.findChildViewById(rootView, id);
      if (tvLastOpened == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_pages_read;
      TextView tvPagesRead = ViewBindings.findChildViewById(rootView, id);
      if (tvPagesRead == null) {
        break missingId;
      }

      id = R.id.tv_reading_time;
      TextView tvReadingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_average_score;
      TextView tvTitleAverageScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAverageScore == null) {
        break missingId;
      }

      id = R.id.tv_title_last_opened;
      TextView tvTitleLastOpened = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLastOpened == null) {
        break missingId;
      }

      id = R.id.tv_title_pages_read;
      TextView tvTitlePagesRead = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePagesRead == null) {
        break missingId;
      }

      id = R.id.tv_title_spent;
      TextView tvTitleSpent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSpent == null) {
        break missingId;
      }

      // Reached only when all 13 lookups have succeeded.
      return new StatsRecyclerItemBinding((CardView) rootView, dotMenu, ivBlurredCover, ivCover,
          tvAverageScore, tvLastOpened, tvMode, tvPagesRead, tvReadingTime, tvTitle,
          tvTitleAverageScore, tvTitleLastOpened, tvTitlePagesRead, tvTitleSpent);
    }
    // Example: a tree lacking tv_mode but holding everything checked before it leaves id at
    // R.id.tv_mode, so the message ends with id/tv_mode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
