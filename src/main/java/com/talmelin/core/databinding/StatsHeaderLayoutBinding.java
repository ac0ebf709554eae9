/*
 * Gives typed access to the views of the stats_header_layout resource, so callers use fields
 * instead of looking each view up. Both inflate methods build the view tree from that layout and
 * pass its root to bind. bind finds each of the 28 required child views by id, in a fixed order,
 * and then calls the private constructor with them. A caller can also call bind directly on a tree
 * it already holds. The resulting object never changes, and its fields point into the tree whose
 * root getRoot returns.
 */
package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

public final class StatsHeaderLayoutBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and reached through getRoot. bind casts the view it
   * receives to LinearLayout before it is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the child view found under the matching R.id in bind, in the
   * same order as the constructor parameters.
   */
  @NonNull
  public final ImageView statsAvatarImageView;

  @NonNull
  public final LinearLayout statsAvatarLayout;

  @NonNull
  public final TextView statsAvatarTextView;

  @NonNull
  public final ImageView statsBookmarkImageView;

  @NonNull
  public final RelativeLayout statsBookmarkLayout;

  @NonNull
  public final TextView statsBookmarkTextView;

  @NonNull
  public final LinearLayout statsCellAllReadingTimeLayout;

  @NonNull
  public final TextView statsCellModAvgResultView;

  @NonNull
  public final TextView statsCellModAvgUnitView;

  @NonNull
  public final TextView statsCellModOpenedResultView;

  @NonNull
  public final TextView statsCellModOpenedUnitView;

  @NonNull
  public final LinearLayout statsCellModulesAvgResultsLayout;

  @NonNull
  public final LinearLayout statsCellModulesOpenedLayout;

  @NonNull
  public final TextView statsCellTrResultView;

  @NonNull
  public final TextView statsCellTrUnitView;

  @NonNull
  public final LinearLayout statsContentLayout;

  @NonNull
  public final ImageView statsHeaderBackgroundImage;

  @NonNull
  public final LinearLayout statsHeaderContentLayout;

  @NonNull
  public final RelativeLayout statsHeaderLayout;

  @NonNull
  public final ImageView statsHighlightImageView;

  @NonNull
  public final RelativeLayout statsHighlightLayout;

  @NonNull
  public final TextView statsHighlightTextView;

  @NonNull
  public final ImageView statsNoteImageView;

  @NonNull
  public final RelativeLayout statsNoteLayout;

  @NonNull
  public final TextView statsNoteTextView;

  @NonNull
  public final LinearLayout statsUserInputsLayout;

  @NonNull
  public final TextView statsUserProfileShortcut;

  @NonNull
  public final TextView tvContentStats;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. It
   * stores references and copies nothing, so changes made through a field act on the live view
   * tree.
   */
  private StatsHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView statsAvatarImageView, @NonNull LinearLayout statsAvatarLayout,
      @NonNull TextView statsAvatarTextView, @NonNull ImageView statsBookmarkImageView,
      @NonNull RelativeLayout statsBookmarkLayout, @NonNull TextView statsBookmarkTextView,
      @NonNull LinearLayout statsCellAllReadingTimeLayout,
      @NonNull TextView statsCellModAvgResultView, @NonNull TextView statsCellModAvgUnitView,
      @NonNull TextView statsCellModOpenedResultView, @NonNull TextView statsCellModOpenedUnitView,
      @NonNull LinearLayout statsCellModulesAvgResultsLayout,
      @NonNull LinearLayout statsCellModulesOpenedLayout,
      @NonNull TextView statsCellTrResultView, @NonNull TextView statsCellTrUnitView,
      @NonNull LinearLayout statsContentLayout, @NonNull ImageView statsHeaderBackgroundImage,
      @NonNull LinearLayout statsHeaderContentLayout, @NonNull RelativeLayout statsHeaderLayout,
      @NonNull ImageView statsHighlightImageView, @NonNull RelativeLayout statsHighlightLayout,
      @NonNull TextView statsHighlightTextView, @NonNull ImageView statsNoteImageView,
      @NonNull RelativeLayout statsNoteLayout, @NonNull TextView statsNoteTextView,
      @NonNull LinearLayout statsUserInputsLayout, @NonNull TextView statsUserProfileShortcut,
      @NonNull TextView tvContentStats) {
    this.rootView = rootView;
    this.statsAvatarImageView = statsAvatarImageView;
    this.statsAvatarLayout = statsAvatarLayout;
    this.statsAvatarTextView = statsAvatarTextView;
    this.statsBookmarkImageView = statsBookmarkImageView;
    this.statsBookmarkLayout = statsBookmarkLayout;
    this.statsBookmarkTextView = statsBookmarkTextView;
    this.statsCellAllReadingTimeLayout = statsCellAllReadingTimeLayout;
    this.statsCellModAvgResultView = statsCellModAvgResultView;
    this.statsCellModAvgUnitView = statsCellModAvgUnitView;
    this.statsCellModOpenedResultView = statsCellModOpenedResultView;
    this.statsCellModOpenedUnitView = statsCellModOpenedUnitView;
    this.statsCellModulesAvgResultsLayout = statsCellModulesAvgResultsLayout;
    this.statsCellModulesOpenedLayout = statsCellModulesOpenedLayout;
    this.statsCellTrResultView = statsCellTrResultView;
    this.statsCellTrUnitView = statsCellTrUnitView;
    this.statsContentLayout = statsContentLayout;
    this.statsHeaderBackgroundImage = statsHeaderBackgroundImage;
    this.statsHeaderContentLayout = statsHeaderContentLayout;
    this.statsHeaderLayout = statsHeaderLayout;
    this.statsHighlightImageView = statsHighlightImageView;
    this.statsHighlightLayout = statsHighlightLayout;
    this.statsHighlightTextView = statsHighlightTextView;
    this.statsNoteImageView = statsNoteImageView;
    this.statsNoteLayout = statsNoteLayout;
    this.statsNoteTextView = statsNoteTextView;
    this.statsUserInputsLayout = statsUserInputsLayout;
    this.statsUserProfileShortcut = statsUserProfileShortcut;
    this.tvContentStats = tvContentStats;
  }

  /**
   * Returns the very object bind received, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. Without a parent the inflater cannot build layout
   * params for the root, so the root's layout_ attributes from the XML are not applied until the
   * caller adds the view with params of its own.
   */
  @NonNull
  public static StatsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates stats_header_layout and binds it. parent may be null only when attachToParent is
   * false; with true and a null parent, the addView call throws NullPointerException.
   */
  @NonNull
  public static StatsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params of the parent's type, while false stops
    // the inflater from attaching; attaching is done by hand below.
    View root = inflater.inflate(R.layout.stats_header_layout, parent, false);
    // Adding here, rather than letting the inflater attach, keeps root as the layout's own top
    // view. With attach set to true the inflater would return the parent instead, and bind could
    // not treat that as this layout's root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only once the view is already inside the
    // parent.
    return bind(root);
  }

  /**
   * Looks up each child by id in field order and fails on the first one that is absent. rootView
   * is cast to LinearLayout only after all 28 are found, so a tree with another root type throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static StatsHeaderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView but not rootView itself,
      // so an id set only on the root counts as missing. If rootView is not a ViewGroup, this
      // first lookup already returns null and the error names stats_avatar_image_view.
      id = R.id.stats_avatar_image_view;
      ImageView statsAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (statsAvatarImageView == null) {
        break missingId;
      }

      id = R.id.stats_avatar_layout;
      LinearLayout statsAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsAvatarLayout == null) {
        break missingId;
      }

      id = R.id.stats_avatar_text_view;
      TextView statsAvatarTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsAvatarTextView == null) {
        break missingId;
      }

      id = R.id.stats_bookmark_image_view;
      ImageView statsBookmarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (statsBookmarkImageView == null) {
        break missingId;
      }

      id = R.id.stats_bookmark_layout;
      RelativeLayout statsBookmarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsBookmarkLayout == null) {
        break missingId;
      }

      id = R.id.stats_bookmark_text_view;
      TextView statsBookmarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsBookmarkTextView == null) {
        break missingId;
      }

      id = R.id.stats_cell_all_reading_time_layout;
      LinearLayout statsCellAllReadingTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsCellAllReadingTimeLayout == null) {
        break missingId;
      }

      id = R.id.stats_cell_mod_avg_result_view;
      TextView statsCellModAvgResultView = ViewBindings.findChildViewById(rootView, id);
      if (statsCellModAvgResultView == null) {
        break missingId;
      }

      id = R.id.stats_cell_mod_avg_unit_view;
      TextView statsCellModAvgUnitView = ViewBindings.findChildViewById(rootView, id);
      if (statsCellModAvgUnitView == null) {
        break missingId;
      }

      id = R.id.stats_cell_mod_opened_result_view;
      TextView statsCellModOpenedResultView = ViewBindings.findChildViewById(rootView, id);
      if (statsCellModOpenedResultView == null) {
        break missingId;
      }

      id = R.id.stats_cell_mod_opened_unit_view;
      TextView statsCellModOpenedUnitView = ViewBindings.findChildViewById(rootView, id);
      if (statsCellModOpenedUnitView == null) {
        break missingId;
      }

      id = R.id.stats_cell_modules_avg_results_layout;
      LinearLayout statsCellModulesAvgResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsCellModulesAvgResultsLayout == null) {
        break missingId;
      }

      id = R.id.stats_cell_modules_opened_layout;
      LinearLayout statsCellModulesOpenedLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsCellModulesOpenedLayout == null) {
        break missingId;
      }

      id = R.id.stats_cell_tr_result_view;
      TextView statsCellTrResultView = ViewBindings.findChildViewById(rootView, id);
      if (statsCellTrResultView == null) {
        break missingId;
      }

      id = R.id.stats_cell_tr_unit_view;
      TextView statsCellTrUnitView = ViewBindings.findChildViewById(rootView, id);
      if (statsCellTrUnitView == null) {
        break missingId;
      }

      id = R.id.stats_content_layout;
      LinearLayout statsContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsContentLayout == null) {
        break missingId;
      }

      id = R.id.stats_header_background_image;
      ImageView statsHeaderBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (statsHeaderBackgroundImage == null) {
        break missingId;
      }

      id = R.id.stats_header_content_layout;
      LinearLayout statsHeaderContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsHeaderContentLayout == null) {
        break missingId;
      }

      id = R.id.stats_header_layout;
      RelativeLayout statsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsHeaderLayout == null) {
        break missingId;
      }

      id = R.id.stats_highlight_image_view;
      ImageView statsHighlightImageView = ViewBindings.findChildViewById(rootView, id);
      if (statsHighlightImageView == null) {
        break missingId;
      }

      id = R.id.stats_highlight_layout;
      RelativeLayout statsHighlightLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsHighlightLayout == null) {
        break missingId;
      }

      id = R.id.stats_highlight_text_view;
      TextView statsHighlightTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsHighlightTextView == null) {
        break missingId;
      }

      id = R.id.stats_note_image_view;
      ImageView statsNoteImageView = ViewBindings.findChildViewById(rootView, id);
      if (statsNoteImageView == null) {
        break missingId;
      }

      id = R.id.stats_note_layout;
      RelativeLayout statsNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsNoteLayout == null) {
        break missingId;
      }

      id = R.id.stats_note_text_view;
      TextView statsNoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsNoteTextView == null) {
        break missingId;
      }

      id = R.id.stats_user_inputs_layout;
      LinearLayout statsUserInputsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsUserInputsLayout == null) {
        break missingId;
      }

      id = R.id.stats_user_profile_shortcut;
      TextView statsUserProfileShortcut = ViewBindings.findChildViewById(rootView, id);
      if (statsUserProfileShortcut == null) {
        break missingId;
      }

      id = R.id.tv_content_stats;
      TextView tvContentStats = ViewBindings.findChildViewById(rootView, id);
      if (tvContentStats == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. This return leaves bind, so the code
      // after the block runs only after a break.
      return new StatsHeaderLayoutBinding((LinearLayout) rootView, statsAvatarImageView,
          statsAvatarLayout, statsAvatarTextView, statsBookmarkImageView, statsBookmarkLayout,
          statsBookmarkTextView, statsCellAllReadingTimeLayout, statsCellModAvgResultView,
          statsCellModAvgUnitView, statsCellModOpenedResultView, statsCellModOpenedUnitView,
          statsCellModulesAvgResultsLayout, statsCellModulesOpenedLayout, statsCellTrResultView,
          statsCellTrUnitView, statsContentLayout, statsHeaderBackgroundImage,
          statsHeaderContentLayout, statsHeaderLayout, statsHighlightImageView, statsHighlightLayout,
          statsHighlightTextView, statsNoteImageView, statsNoteLayout, statsNoteTextView,
          statsUserInputsLayout, statsUserProfileShortcut, tvContentStats);
    }
    // Example: if the first 27 lookups succeed and tv_content_stats is absent, id still holds
    // R.id.tv_content_stats, and getResourceName yields a name of the form
    // package:id/tv_content_stats.
    String missingId = rootView.getResources().getResourceName(id);
    // The views already found are discarded and no binding is returned, so callers never receive a
    // partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
