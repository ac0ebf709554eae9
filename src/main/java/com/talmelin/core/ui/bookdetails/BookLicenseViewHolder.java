/*
 * Holds the views of one license row, each looked up once in the constructor from the row layout.
 * BookLicensesAdapter fills these fields in onBindViewHolder.
 */
package com.talmelin.core.ui.bookdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmelin.core.R;

public class BookLicenseViewHolder extends RecyclerView.ViewHolder {
    /**
     * sep, otherLicenses and space form the header area above a row. The adapter shows or hides
     * them depending on the row's position.
     */
    public final View sep;
    public final TextView otherLicenses;
    public final View space;
    public final TextView type;
    public final TextView id;
    /**
     * Copy icon whose tag carries the id text that a click copies.
     */
    public final ImageView copy;
    public final TextView startDate;
    public final TextView startHour;
    public final TextView endDate;
    public final TextView endMsg;

    public BookLicenseViewHolder(final View view) {
        super(view);
        sep = view.findViewById(R.id.sep_license);
        otherLicenses = view.findViewById(R.id.other_licenses);
        space = view.findViewById(R.id.space);
        type = view.findViewById(R.id.license_type);
        id = view.findViewById(R.id.license_id);
        copy = view.findViewById(R.id.license_copy);
        startDate = view.findViewById(R.id.license_start_date);
        startHour = view.findViewById(R.id.license_start_hour);
        endDate = view.findViewById(R.id.license_end_date);
        endMsg = view.findViewById(R.id.license_end_msg);
    }
}
