/*
 * Lists a book's license packs, one row each. The first row is the main license. The second row
 * carries a header with the count of the other licenses, and later rows are divided by separators.
 * Each row shows the license type, its id with a copy-to-clipboard button, the start date and
 * hour, and the end date. For access codes that are neither unlimited nor expired, it also shows a
 * rounded time left.
 */
package com.talmelin.core.ui.bookdetails;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;
import com.talmelin.core.managers.LicenseManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.models.licenses.LicensePackInfo;
import com.talmelin.core.utils.ColorUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class BookLicensesAdapter extends RecyclerView.Adapter<BookLicenseViewHolder> {
    /**
     * Raw list of LicensePackInfo entries, cast on bind. A null entry is allowed and is shown as
     * an unlimited loan.
     */
    private final ArrayList licenses;
    private final Context   context;

    // ==================================================================================
    // Constructors
    // ==================================================================================
    public BookLicensesAdapter(Context context, ArrayList<LicensePackInfo> licenses) {
        super();
        this.context = context;
        // The copy keeps the adapter's list independent of later changes to the caller's list.
        this.licenses = new ArrayList(licenses);
    }

    // ==================================================================================
    // Management
    // ==================================================================================
    @Override
    public BookLicenseViewHolder onCreateViewHolder(final ViewGroup parent, int position) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_details_license_item, parent, false);
        // Each inflated row is localized once, when its holder is created.
        LocalizationManager.getInstance().localizeView(view);
        return new BookLicenseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.licenses.size();
    }

    @Override
    public void onBindViewHolder(BookLicenseViewHolder holder, int position) {
        // A null element goes to the loan branch below.
        LicensePackInfo license = (LicensePackInfo)licenses.get(position);

        // Set the top separator and the title if there is several licenses
        if(position == 0) {holder.sep.setVisibility(View.GONE); holder.otherLicenses.setVisibility(View.GONE); holder.space.setVisibility(View.GONE);}
        else if(position == 1) {holder.sep.setVisibility(View.GONE); holder.otherLicenses.setText(String.format(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_OTHER_LICENSES"), this.licenses.size() - 1)); holder.otherLicenses.setVisibility(View.VISIBLE);}
        else {holder.sep.setVisibility(View.VISIBLE); holder.otherLicenses.setVisibility(View.GONE);}

        // No license info: show it as an unlimited loan
        if(license == null) {
            // Id and copy are hidden, and the start fields are blanked, since there is no data.
            holder.type.setText(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_TYPE_LOAN"));
            holder.id.setVisibility(View.GONE);
            holder.copy.setVisibility(View.GONE);

            holder.startDate.setText("");
            holder.startHour.setText("");
            holder.endDate.setText(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_END_UNLIMITED"));
            holder.endMsg.setVisibility(View.GONE);
            return;
        }

        // Otherwise set the dates
        holder.startDate.setText(formatDate(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_DATE_FORMAT"), license.startDate));
        holder.startHour.setText(formatDate(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_HOUR_FORMAT"), license.startDate));

        // Copy button
        holder.copy.setVisibility(View.VISIBLE);
        // mutate() keeps the tint from reaching other copies of the same icon.
        ColorUtils.applyFilterColor(holder.copy.getDrawable().mutate(), ContextCompat.getColor(context, R.color.MediumEmphasis));

        // Ends and Id
        switch(license.type) {
            case "access_code":
                holder.type.setText(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_TYPE_ACCESS_CODE"));
                holder.id.setText(String.format(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_ID"), license.accessCode));
                holder.copy.setTag(license.accessCode);

                // Three cases: unlimited shows only the unlimited text, expired shows the end date
                // with an expired note, otherwise the end date with the time left.
                if(LicenseManager.getInstance().isUnlimitedLicense(license.endDate)) {
                    holder.endDate.setText(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_END_UNLIMITED"));
                    holder.endMsg.setVisibility(View.GONE);
                } else if (LicenseManager.getInstance().isExpired(license.endDate)) {
                    holder.endDate.setText(formatDate(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_DATE_FORMAT"), license.endDate));
                    holder.endMsg.setText(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_END_EXPIRED"));
                } else {
                    long seconds = LicenseManager.getInstance().getExpirationTime(license.endDate);
                    holder.endDate.setText(formatDate(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_DATE_FORMAT"), license.endDate));

                    String text;
                    // The time left is rounded down into buckets. 5400 s is 1.5 h, giving the
                    // one-hour text. 30000 s is 8.3 h, giving 8 hours. 100000 s is 27.8 h, giving
                    // one day. 200000 s is 55.6 h, giving 2 days.
                    float hours = ((float)seconds) / 3600.f;
                    if(hours < 1)
                        text = LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_END_EXPIRE_LESS_HOUR");
                    else if(hours < 2) {
                        text = String.format(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_END_EXPIRE_HOUR"), 1);
                    } else if(hours < 24.f) {
                        text = String.format(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_END_EXPIRE_HOURS"), (int) hours);
                    }
                    else if(hours < 48.f) {
                        text = String.format(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_END_EXPIRE_DAY"), 1);
                    }
                    else {
                        text = String.format(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_END_EXPIRE_DAYS"), (int) (hours / 24.0));
                    }
                    holder.endMsg.setText(text);
                }
                break;
            case "inapp":
                holder.type.setText(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_TYPE_PURCHASE"));
                // In-app licenses show and copy the purchase transaction id.
                holder.id.setText(String.format(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_ID"), license.purchaseInfo.transactionId));
                holder.copy.setTag(license.purchaseInfo.transactionId);

                // Purchases never expire, so only the unlimited text is shown.
                holder.endDate.setText(LocalizationManager.getInstance().translateString("GT_CONTENT_DETAILS_LICENSE_END_UNLIMITED"));
                holder.endMsg.setVisibility(View.GONE);
                break;
        }

        // Copies whichever id was stored in the tag above, as plain text labelled "id".
        holder.copy.setOnClickListener((View v) -> {
            ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("id",v.getTag().toString());
            clipboard.setPrimaryClip(clip);
        });
    }

    /**
     * date is in seconds and is multiplied by 1000 for the formatter's milliseconds, then shown in
     * the device's default time zone. For example, 86400 is one day after the epoch.
     */
    private String formatDate(String format, long date) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date * 1000L);
    }
}
