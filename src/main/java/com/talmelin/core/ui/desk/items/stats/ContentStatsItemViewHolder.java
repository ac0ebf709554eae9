/*
 * Holds and fills one row of the content statistics list. The constructor looks up the row views
 * once and hides the average-score and mode views according to the stats screen config. bind then
 * fills them from a ContentStatsItem: the cover of the book or of the assignment's module,
 * localized labels, reading time, score, pages read and a last-opened date.
 */
package com.talmelin.core.ui.desk.items.stats;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.stats.BookStats;
import com.talmelin.core.ui.desk.statsData.ContentStatsItem;
import com.talmelin.core.utils.ImageUtils;
import com.talmelin.core.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ContentStatsItemViewHolder extends RecyclerView.ViewHolder {
    final Context context;
    final ImageView coverView;
    final ImageView blurredCoverView;
    final TextView titleView;
    final TextView modeView;
    final TextView readingTimeView;
    final TextView averageScoreView;
    final TextView lastOpenedView;
    final TextView pagesReadView;

    ContentStatsItemViewHolder(Context context, View itemView) {
        super(itemView);
        long start = System.currentTimeMillis();

        this.context = context;

        (itemView.findViewById(R.id.tv_title_average_score)).setVisibility(ConfigManager.getInstance().getConfigApp().screens.stats.statAvgResults ? View.VISIBLE : View.GONE);
        ((TextView)itemView.findViewById(R.id.tv_title_average_score)).setVisibility(ConfigManager.getInstance().getConfigApp().screens.stats.statAvgResults ? View.VISIBLE : View.GONE);
        ((TextView)itemView.findViewById(R.id.tv_average_score)).setVisibility(ConfigManager.getInstance().getConfigApp().screens.stats.statAvgResults ? View.VISIBLE : View.GONE);

        // Views are looked up once here so bind, called each time the row is reused, only sets
        // their content.
        coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
        blurredCoverView = (ImageView) itemView.findViewById(R.id.iv_blurred_cover);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        modeView = (TextView) itemView.findViewById(R.id.tv_mode);
        readingTimeView = (TextView) itemView.findViewById(R.id.tv_reading_time);
        averageScoreView = (TextView) itemView.findViewById(R.id.tv_average_score);
        lastOpenedView = (TextView) itemView.findViewById(R.id.tv_last_opened);
        pagesReadView = (TextView) itemView.findViewById(R.id.tv_pages_read);

        // Mode stays hidden for the life of this holder; bind still sets its text.
        if (!ConfigManager.getInstance().getConfigApp().screens.stats.showMode) {
            modeView.setVisibility(View.GONE);
        }

        Log.d("PERF", "ContentStatsItemViewHolder: " + (System.currentTimeMillis() - start) + "ms");
    }

    public void bind(ContentStatsItem stats) {
        // Localizes the row's static labels before the dynamic fields are filled.
        LocalizationManager.getInstance().localizeView(this.itemView);

        // Placeholder choice: a null or blank assignment id marks a book row and gets the book
        // cover, any other id the assignment cover.
        int drawId = StringUtils.isBlank(stats.getAssignmentId()) ? R.drawable.default_cover_book : R.drawable.default_cover_assignment;

        String moduleId;
        // Assignment rows take the cover of the assignment's module and other rows that of the
        // book; an empty but non-null assignment id takes this branch even though it got the book
        // placeholder above.
        if (stats.getAssignmentId() != null) {
            moduleId = ContentManager.getInstance().getAssignment(stats.getAssignmentId()).getModuleId();
        } else {
            moduleId = stats.getBookId();
        }

        ImageUtils.asyncLoadImageIntoImageView(context, ContentManager.getInstance().getCover(moduleId), coverView, drawId);
        // The same cover goes into the background view with a black overlay at alpha 153 of 255,
        // about 60 percent.
        ImageUtils.asyncLoadImageIntoImageView(context, ContentManager.getInstance().getCover(moduleId), blurredCoverView, drawId, Color.argb(153, 0, 0, 0), false, true);

        titleView.setText(stats.getTitle());

        // A blank mode falls back to the translated book content-type label.
        modeView.setText(StringUtils.isBlank(stats.getMode()) ? LocalizationManager.getInstance().translateString("GT_CONTENT_TYPE_BOOK") : stats.getMode());

        readingTimeView.setText(BookStats.timeToString(stats.getReadingTime()));

        // The score is shown as a bare number with a percent sign, so 75 becomes 75%.
        averageScoreView.setText(stats.getAverageScore() + "%");

        pagesReadView.setText(Integer.toString(stats.getPagesRead()));

        // The pattern comes from localized strings and names follow the current app language; the
        // timestamp is formatted in UTC, not in the device time zone.
        Date lastOpenedDate = new Date(stats.getLastOpenedDate());
        SimpleDateFormat sdf = new SimpleDateFormat(StringUtils.getString("GT_STATS_LAST_ACTIVITY_DATE_FORMAT"), new Locale(LocalizationManager.getInstance().getCurrentLanguage()));
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        lastOpenedView.setText(sdf.format(lastOpenedDate));
    }
}
