/*
 * Converts between dp and px using the display's densityDpi, opens a book's detail view through
 * WorkflowManager with only the book id, and hands logout to UsersManager.
 */
package com.talmelin.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.models.book.v2.Book;

public class Utils {

    public static int dpToPx(Context context, int dp) {
        // Rounds half up: at a factor of 1.5, 3 dp gives 4.5 and becomes 5 px.
        return Math.round(dp * getPixelScaleFactor(context));
    }

    public static int pxToDp(Context context, int px) {
        // Rounding makes the round trip inexact: 5 px at 1.5 gives 3.33, which becomes 3 dp.
        return Math.round(px / getPixelScaleFactor(context));
    }

    public static float getPixelScaleFactor(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // This uses the logical density rather than the physical horizontal dpi, so at a densityDpi of
        // 320 the factor is 2.0 and 10 dp becomes 20 px.
        return (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static void goToBookDetails(Activity activity, Book book) {
        Intent intent = new Intent();
        // Only the id travels in the intent, so the details view must look the book up again.
        intent.putExtra("book_id", book.getId());
        WorkflowManager.getInstance().displayView(activity, "contentDetails", intent, null, false, false, 0);
    }

    public static void logout(Activity activity) {
        UsersManager.getInstance().logout(activity);
    }

}
