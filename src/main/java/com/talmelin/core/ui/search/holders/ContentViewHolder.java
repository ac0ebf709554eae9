/*
 * Binds one in-page search hit to a row: page title, matched text, an outlined occurrence-count
 * label, an expand/collapse arrow and a divider. bind fills the views and then calls
 * highlightPhrase, which colors each match of the search string inside the displayed text. Tapping
 * the arrow flips the result's expanded flag and asks the adapter to redraw the row. The next bind
 * then shows the other arrow, and matches are highlighted only while the result is expanded.
 */
package com.talmelin.core.ui.search.holders;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.crashlytics.CrashlyticsEngineManager;
import com.talmelin.core.ui.reader.ReaderActivity;
import com.talmelin.core.ui.search.SearchContentResult;
import com.talmelin.core.utils.HtmlUtils;
import com.talmelin.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ContentViewHolder
extends ResultViewHolder {

    public final TextView textView;
    public final ConstraintLayout layout;
    public final TextView occurrencesButton;
    public final ImageView showMoreLessIcon;
    public final View divider;
    /**
     * Adapter position from the latest bind; the arrow's click handler reads this field at click
     * time, not the value captured when it was created.
     */
    private int position;

    public ContentViewHolder(View v) {
        super(v);
        layout = v.findViewById(R.id.layout);
        textView = v.findViewById(R.id.text);
        title = v.findViewById(R.id.page_title);
        showMoreLessIcon = v.findViewById(R.id.show_more_less_icon);
        occurrencesButton = v.findViewById(R.id.occurrences);
        divider = v.findViewById(R.id.divider);

        // The outline is drawn in the label's own text color, so border and text match.
        int currentTextColor = occurrencesButton.getCurrentTextColor();
        occurrencesButton.setBackground(createOutlineDrawable(currentTextColor));
    }

    public void bind(final SearchContentResult searchContentResult,
                     final RecyclerView.Adapter adapter,
                     int position, boolean isLastItem) {
        this.position = position;
        title.setText(HtmlUtils.fromHtml(searchContentResult.getPageTitle()));
        // An empty result hides the text view instead of leaving a blank line.
        if (searchContentResult.getResult().isEmpty()) {
            this.textView.setVisibility(View.GONE);
        } else {
            this.textView.setText(searchContentResult.getResult());
            this.textView.setVisibility(View.VISIBLE);
        }
        // The singular string is used only for exactly one text; zero and larger counts take the
        // plural, and the count is then formatted into the chosen string.
        String occurrences = searchContentResult.getTexts().size() == 1 ? StringUtils.getString("GT_SEARCH_OCCURRENCE_MOBILE")
                                                                        : StringUtils.getString("GT_SEARCH_OCCURRENCES_MOBILE");
        String occurrenceString = String.format(occurrences, searchContentResult.getTexts().size());
        this.occurrencesButton.setText(occurrenceString);
        this.divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        this.showMoreLessIcon.setImageResource(searchContentResult.isExpanded() ? R.drawable.ic_keyboard_arrow_up : R.drawable.ic_keyboard_arrow_down);
        this.showMoreLessIcon.setOnClickListener(view -> {
            searchContentResult.setExpanded(!searchContentResult.isExpanded());
            // Redrawing the row makes the adapter rebind it, which resets the arrow icon and
            // reruns highlighting with the new expanded state.
            adapter.notifyItemChanged(this.position);
        });
        highlightPhrase(searchContentResult);
    }
    public void highlightPhrase(SearchContentResult searchContentResult) {
        int option = Pattern.CASE_INSENSITIVE;

        final int highlightColor = ReaderActivity.SEARCH_HIGHLIGHT_COLOR;
        final String searchedText = searchContentResult.getSearchString();

        // A collapsed result gets an empty list, so the loop below adds no spans.
        ArrayList<String> occurrences;
        if (searchContentResult.isExpanded()) {
            occurrences = searchContentResult.getTexts();
        }
        else {
            occurrences = new ArrayList<>();
        }
        Spannable wordToSpan = new SpannableStringBuilder(this.textView.getText());

        int color          = ContextCompat.getColor(this.itemView.getContext(), R.color.search_highlight_textcolor);
        // Offset of the current occurrence inside the displayed text; it assumes each occurrence
        // text is followed by two characters before the next begins. Example: texts "abc foo" and
        // "foo bar" with search "foo": the first match 4..7 is spanned at 4..7, the offset becomes
        // 7 + 2 = 9, and the second match 0..3 is spanned at 9..12.
        int previousLength = 0;
        for (String occurrenceText : occurrences) {
            try {
                // The search string is quoted before compiling, so characters such as brackets
                // match literally.
                Matcher matcher = Pattern.compile(Pattern.quote(searchedText), option)
                                         .matcher(occurrenceText);

                while(matcher.find()) {
                    int start = matcher.start();
                    int end   = matcher.end();
                    // Both spans cover the same range: the background uses the reader's search
                    // highlight color and the foreground a color resource meant to stay readable
                    // on it.
                    wordToSpan.setSpan(new BackgroundColorSpan(highlightColor), start + previousLength, end + previousLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    wordToSpan.setSpan(new ForegroundColorSpan(color),          start + previousLength, end + previousLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // When expanded, only the first match in each occurrence is marked, then the
                    // offset moves past that occurrence and the next one is searched.
                    if (searchContentResult.isExpanded()) {
                        previousLength += occurrenceText.length() + 2;
                        break;
                    }
                }
            } catch (PatternSyntaxException e){
                // A failed compile is reported to the crash engine and only that occurrence is
                // skipped; the loop goes on.
                CrashlyticsEngineManager.getEngine().recordException("Pattern '" + searchedText + "' is not valid!");
            }
        }
        this.textView.setText(wordToSpan);

        this.textView.setClickable(false);
    }

    /**
     * Builds a transparent background with a 2-pixel stroke in the given color and a 24-pixel
     * corner radius.
     */
    private static GradientDrawable createOutlineDrawable(@ColorInt int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT); // Fond transparent
        drawable.setStroke(2, color);
        drawable.setCornerRadius(24f);        // Coins arrondis
        return drawable;
    }
}
