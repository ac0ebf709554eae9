/*
 * Fills the header row of the stats list with the current user's avatar, name, user-input counts
 * and global reading statistics. The constructor looks up every child view once and applies the
 * configured colors, fonts, visibility flags and click listeners. bind() runs each time the row is
 * shown and refreshes the per-user data. The note, highlight and bookmark counts go through
 * setters that keep the totals in fields and write formatted text. Taps on the avatar or name open
 * the user profile through WorkflowManager, while taps on the three input tiles post a
 * GoToUserInputsEvent on the shared event bus.
 */
package com.talmelin.core.ui.desk.items.stats;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.talmelin.core.R;
import com.talmelin.core.apis.v2.statistics.APIStatisticsResponse;
import com.talmelin.core.events.app.LanguageChangedEvent;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.FontManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.StatsManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.managers.userinputs.BookmarkManager;
import com.talmelin.core.managers.userinputs.HighlightManager;
import com.talmelin.core.managers.userinputs.NoteManager;
import com.talmelin.core.stats.BookStats;
import com.talmelin.core.utils.ColorUtils;
import com.talmelin.core.utils.StringUtils;
import com.talmelin.core.utils.ViewUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the views of one header row; styling happens once at construction, data binding happens on
 * each bind() call.
 */
public class HeaderStatsItemViewHolder extends RecyclerView.ViewHolder {

    private final Activity activity;

    private final RelativeLayout headerLayout;

    private final ImageView headerBackgroundImage;

    private final LinearLayout headerContentLayout;

    private final LinearLayout avatarLayout;
    private final ImageView avatarImage;
    private final TextView avatarText;

    private final LinearLayout userInputsLayout;
    private final RelativeLayout noteLayout;
    private final ImageView noteImage;
    private final TextView noteText;
    private final RelativeLayout highlightLayout;
    private final ImageView highlightImage;
    private final TextView highlightText;
    private final RelativeLayout bookmarkLayout;
    private final ImageView bookmarkImage;
    private final TextView bookmarkText;
    private final TextView userProfileShortcut;

    private final LinearLayout allReadingTimeLayout;
    private final TextView trResultView;
    private final TextView trUnitView;

    private final LinearLayout modulesAvgResultsLayout;
    private final TextView modAvgResultView;
    private final TextView modAvgUnitView;

    private final LinearLayout modulesOpenedLayout;
    private final TextView modOpenedResultView;
    private final TextView modOpenedUnitView;

    /**
     * Last counts passed to the setters; they stay 0 until bind() or an outside caller sets them.
     */
    private long noteTotal;
    private long highlightTotal;
    private long bookmarkTotal;

    /**
     * Shared by the avatar image and the name text, so tapping either opens the same "userProfile"
     * view.
     */
    private final View.OnClickListener userProfileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WorkflowManager.getInstance().displayView(activity, "userProfile", false);
        }
    };
    /**
     * Each tile posts its own destination with an empty second argument; this holder does not
     * navigate itself and leaves that to whatever subscribes to GoToUserInputsEvent.
     */
    private final View.OnClickListener noteClickListener =  v -> EventsManager.getEventBus().post(new GoToUserInputsEvent(GoToUserInputsEvent.Dest.NOTE, ""));
    private final View.OnClickListener highlightClickListener =  v -> EventsManager.getEventBus().post(new GoToUserInputsEvent(GoToUserInputsEvent.Dest.HIGHLIGHT, ""));
    private final View.OnClickListener bookmarkClickListener =  v -> EventsManager.getEventBus().post(new GoToUserInputsEvent(GoToUserInputsEvent.Dest.BOOKMARK, ""));

    /**
     * Package-private, so only code in the same package can create this holder; the activity is
     * kept for font lookup, workflow navigation and Glide requests.
     */
    HeaderStatsItemViewHolder(Activity activity, View itemView) {
        super(itemView);

        this.activity = activity;

        this.headerLayout = itemView.findViewById(R.id.stats_header_layout);
        this.headerBackgroundImage = itemView.findViewById(R.id.stats_header_background_image);
        this.headerContentLayout = itemView.findViewById(R.id.stats_header_content_layout);

        this.avatarLayout = itemView.findViewById(R.id.stats_avatar_layout);
        this.avatarImage = itemView.findViewById(R.id.stats_avatar_image_view);
        this.avatarText = itemView.findViewById(R.id.stats_avatar_text_view);

        this.userInputsLayout = itemView.findViewById(R.id.stats_user_inputs_layout);
        this.noteLayout = itemView.findViewById(R.id.stats_note_layout);
        this.noteImage = itemView.findViewById(R.id.stats_note_image_view);
        this.noteText = itemView.findViewById(R.id.stats_note_text_view);
        this.highlightLayout = itemView.findViewById(R.id.stats_highlight_layout);
        this.highlightImage = itemView.findViewById(R.id.stats_highlight_image_view);
        this.highlightText = itemView.findViewById(R.id.stats_highlight_text_view);
        this.bookmarkLayout = itemView.findViewById(R.id.stats_bookmark_layout);
        this.bookmarkImage = itemView.findViewById(R.id.stats_bookmark_image_view);
        this.bookmarkText = itemView.findViewById(R.id.stats_bookmark_text_view);
        this.userProfileShortcut = itemView.findViewById(R.id.stats_user_profile_shortcut);

        this.allReadingTimeLayout = itemView.findViewById(R.id.stats_cell_all_reading_time_layout);
        this.trResultView = itemView.findViewById(R.id.stats_cell_tr_result_view);
        this.trUnitView = itemView.findViewById(R.id.stats_cell_tr_unit_view);

        this.modulesAvgResultsLayout = itemView.findViewById(R.id.stats_cell_modules_avg_results_layout);
        this.modAvgResultView = itemView.findViewById(R.id.stats_cell_mod_avg_result_view);
        this.modAvgUnitView = itemView.findViewById(R.id.stats_cell_mod_avg_unit_view);

        this.modulesOpenedLayout = itemView.findViewById(R.id.stats_cell_modules_opened_layout);
        this.modOpenedResultView = itemView.findViewById(R.id.stats_cell_mod_opened_result_view);
        this.modOpenedUnitView = itemView.findViewById(R.id.stats_cell_mod_opened_unit_view);

        // Get colors
        int backgroundColor = ConfigManager.getInstance().getConfigApp().screens.stats.backgroundColor.getValue();
        ConfigManager.getInstance().getConfigApp().screens.stats.backgroundContentColor.getValue();
        int backgroundCellColor = ConfigManager.getInstance().getConfigApp().screens.stats.backgroundCellColor.getValue();
        int userInputsColor = ConfigManager.getInstance().getConfigApp().screens.stats.userInputsColor.getValue();
        int dataTextColor = ConfigManager.getInstance().getConfigApp().screens.stats.dataTextColor.getValue();
        int labelTextColor = ConfigManager.getInstance().getConfigApp().screens.stats.labelTextColor.getValue();
        // Both typefaces come from the theme's configured font names and are resolved through
        // FontManager with the activity as context.
        Typeface normalTypeFace = FontManager.getInstance().getTypeFace(activity, ConfigManager.getInstance().getConfigApp().theme.getTheme().fontNormal.getValue());
        Typeface boldTypeFace = FontManager.getInstance().getTypeFace(activity, ConfigManager.getInstance().getConfigApp().theme.getTheme().fontBold.getValue());

        // Apply colors
        headerLayout.setBackgroundColor(backgroundColor);

        // Header texts are white because they sit over the avatar image, which is darkened by the
        // color filter set further down.
        ViewUtils.setTextColor(Color.WHITE, userProfileShortcut, avatarText, noteText, bookmarkText, highlightText);
        ViewUtils.setTextTypeFace(normalTypeFace, avatarText, noteText, bookmarkText, highlightText);
        ViewUtils.setTextTypeFace(boldTypeFace, trResultView, modAvgResultView, modOpenedResultView);
        ViewUtils.setTextTypeFace(boldTypeFace, trUnitView, modAvgUnitView, modOpenedUnitView);
        ViewUtils.setTextColor(dataTextColor, trResultView, modAvgResultView, modOpenedResultView);
        ViewUtils.setTextColor(labelTextColor, trUnitView, modAvgUnitView, modOpenedUnitView);

        // mutate() gives each icon its own drawable state, so the white tint does not spread to
        // other views that use the same drawable resource.
        ColorUtils.applyFilterColor(noteImage.getDrawable().mutate(), Color.WHITE);
        ColorUtils.applyFilterColor(highlightImage.getDrawable().mutate(), Color.WHITE);
        ColorUtils.applyFilterColor(bookmarkImage.getDrawable().mutate(), Color.WHITE);

        // The round backgrounds behind the icons take the configured user-inputs color, while the
        // icons themselves stay white.
        ColorUtils.applyFilterColor(noteImage.getBackground(), userInputsColor);
        ColorUtils.applyFilterColor(highlightImage.getBackground(), userInputsColor);
        ColorUtils.applyFilterColor(bookmarkImage.getBackground(), userInputsColor);

        this.noteLayout.setOnClickListener(noteClickListener);
        this.highlightLayout.setOnClickListener(highlightClickListener);
        this.bookmarkLayout.setOnClickListener(bookmarkClickListener);

        // Color.argb(140, 0, 0, 0) is black at 140/255 alpha, about 55%; SRC_ATOP draws it only
        // over the image's own pixels, so the avatar shows dimmed behind the header text.
        this.headerBackgroundImage.setColorFilter(Color.argb(140, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);

        this.avatarImage.setOnClickListener(userProfileClickListener);
        this.avatarText.setOnClickListener(userProfileClickListener);

        // The underline and white color spans cover the whole string, from index 0 to its length.
        SpannableString spannableString = new SpannableString("Profile settings");
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        this.userProfileShortcut.setText(spannableString);

        // Each tile is shown only when the matching reader feature is enabled; GONE also removes
        // its space, so the remaining tiles close up.
        this.bookmarkLayout.setVisibility(ConfigManager.getInstance().getConfigApp().screens.reader.features.bookmark.getValue() ? View.VISIBLE : View.GONE);
        this.highlightLayout.setVisibility(ConfigManager.getInstance().getConfigApp().screens.reader.features.highlight.getValue() ? View.VISIBLE : View.GONE);
        this.noteLayout.setVisibility(ConfigManager.getInstance().getConfigApp().screens.reader.features.note.getValue() ? View.VISIBLE : View.GONE);

        // The three stat cells are toggled by plain boolean flags in the stats screen config.
        this.allReadingTimeLayout.setVisibility(ConfigManager.getInstance().getConfigApp().screens.stats.statTotalReadingTime ? View.VISIBLE : View.GONE);
        this.modulesAvgResultsLayout.setVisibility(ConfigManager.getInstance().getConfigApp().screens.stats.statAvgResults ? View.VISIBLE : View.GONE);
        this.modulesOpenedLayout.setVisibility(ConfigManager.getInstance().getConfigApp().screens.stats.statOpened ? View.VISIBLE : View.GONE);

        // Apply background color
        ColorUtils.setBackgroundViewColor(this.allReadingTimeLayout, backgroundCellColor);
        ColorUtils.setBackgroundViewColor(this.modulesAvgResultsLayout, backgroundCellColor);
        ColorUtils.setBackgroundViewColor(this.modulesOpenedLayout, backgroundCellColor);
    }

    /**
     * Refreshes all per-user content; it must run on every bind because recycled holders keep the
     * previous user's text and images.
     */
    public void bind() {
        // Localizing first makes the unit labels hold translated text before they are read into
        // the content descriptions below.
        LocalizationManager.getInstance().localizeView(itemView);

        // The same user id feeds all three count queries below.
        String strUserId = UsersManager.getInstance().getUserId();
        Log.d("DisplayName","Header: "+UsersManager.getInstance().getDisplayName());

        this.bindAvatar();

        // Each setter stores the count and rewrites its label at once.
        this.setNoteTotal(NoteManager.getInstance().countByUser(strUserId));
        this.setHighlightTotal(HighlightManager.getInstance().countByUser(strUserId));
        this.setBookmarkTotal(BookmarkManager.getInstance().countByUser(strUserId));

        // The global stats may be null; both branches below handle that case.
        APIStatisticsResponse.Stats.AllStats allStats = StatsManager.getInstance().getGlobalStats();

        // Set values
        if (allStats == null) {
            // Clearing the values keeps a recycled row from showing old numbers when no stats are
            // available.
            this.trResultView.setText("");
            this.modAvgResultView.setText("");
            this.modOpenedResultView.setText("");
        }
        else {
            // intValue() drops any fractional part of time_spent before BookStats formats it as a
            // duration string.
            this.trResultView.setText(BookStats.timeToString(allStats.time_spent.intValue()));
            // The score is shown as-is with a percent sign, for example 72 becomes "72%".
            this.modAvgResultView.setText(allStats.average_score + "%");
            // Shown as started over total, for example 3 started out of 10 gives "3/10".
            this.modOpenedResultView.setText(allStats.started + "/" + allStats.count);
            // Each cell's accessibility text joins its localized label and its value with a space,
            // so a screen reader reads the label followed by, say, "3/10".
            this.allReadingTimeLayout.setContentDescription(this.trUnitView.getText() + " " + this.trResultView.getText());
            this.modulesAvgResultsLayout.setContentDescription(this.modAvgUnitView.getText() + " " +this.modAvgResultView.getText());
            this.modulesOpenedLayout.setContentDescription(this.modOpenedUnitView.getText() + " " + this.modOpenedResultView.getText());
        }
    }

    public long getBookmarkTotal() {
        return bookmarkTotal;
    }

    public long getHighlightTotal() {
        return highlightTotal;
    }

    public long getNoteTotal() {
        return noteTotal;
    }

    /**
     * Besides storing the total, rewrites the label from the localized pattern with the total as
     * its only format argument. The pattern must therefore hold one placeholder that accepts a
     * long. The null check skips the text when the view was not found in the layout.
     */
    public void setBookmarkTotal(long total) {
        this.bookmarkTotal = total;

        if (this.bookmarkText != null) {
            this.bookmarkText.setText(String.format(StringUtils.getString("GT_USER_INPUTS_BOOKMARKS_COUNT"), getBookmarkTotal()));
        }
    }

    public void setHighlightTotal(long total) {
        this.highlightTotal = total;

        if (this.highlightText != null) {
            this.highlightText.setText(String.format(StringUtils.getString("GT_USER_INPUTS_HIGHLIGHTS_COUNT"), getHighlightTotal()));
        }
    }

    public void setNoteTotal(long total) {
        this.noteTotal = total;

        if (this.noteText != null) {
            this.noteText.setText(String.format(StringUtils.getString("GT_USER_INPUTS_NOTES_COUNT"), getNoteTotal()));
        }
    }

    /**
     * Shows the display name, then loads the avatar twice: once as a plain bitmap for the header
     * background and once circle-cropped for the round avatar view.
     */
    private void bindAvatar() {
        this.avatarText.setText(UsersManager.getInstance().getDisplayName());
        if(UsersManager.getInstance().hasAvatar()) {
            // The cache id signature makes Glide treat a changed avatar as a new cache entry even
            // when the path stays the same. Only onResourceReady writes to the header, so the
            // background changes only when a bitmap actually arrives.
            Glide.with(this.activity)
                    .asBitmap()
                    .signature((new ObjectKey(UsersManager.getInstance().getAvatarCacheId()))) // Add cache id to refresh cache if avatar change
                    .load(UsersManager.getInstance().getAvatarFullPath())
                    .error(R.drawable.avatar_default)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            headerBackgroundImage.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });

            // Circle crop turns the square avatar into the round shape shown in the avatar view.
            RequestOptions options = RequestOptions.circleCropTransform();

            // Loading straight into the ImageView lets Glide tie the request to that view and
            // cancel an older load for it when the row is bound again.
            Glide.with(this.activity)
                    .load(UsersManager.getInstance().getAvatarFullPath())
                    .signature((new ObjectKey(UsersManager.getInstance().getAvatarCacheId()))) // Add cache id to refresh cache if avatar change
                    .error(R.drawable.avatar_default)
                    .apply(options)
                    .into(this.avatarImage);
        }
        else {
            // Without an avatar, the header uses the default drawable directly, while the round
            // view still goes through Glide so the same default image is circle-cropped.
            this.headerBackgroundImage.setImageResource(R.drawable.avatar_default);

            RequestOptions options = RequestOptions.circleCropTransform();

            Glide.with(this.activity)
                    .load(R.drawable.avatar_default)
                    .apply(options)
                    .into(this.avatarImage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangedEvent event) {
    }
}
