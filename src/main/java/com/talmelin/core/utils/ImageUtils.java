/*
 * Loads images into ImageViews through Glide from a drawable resource name, an http URL, a file
 * path or a default resource, with optional tint, blur and crop. Small helpers cover drawables, dp
 * sizes and bitmaps. The load methods return once the request is started, and Glide fills the view
 * later.
 */
package com.talmelin.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.io.File;
import java.io.FileOutputStream;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageUtils {


    /**
     * getIdentifier yields 0 when no drawable has that name, so false means no request was made.
     */
    public static boolean asyncLoadImageIntoImageViewByResName(Context context, String resName, ImageView imageView) {
        if (StringUtils.isBlank(resName)) {
            return false;
        }
        int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        if (id == 0) {
            return false;
        }
        Glide.with(context).load(id).fitCenter().into(imageView);
        return true;
    }

    public static boolean asyncLoadImageIntoImageView(Context context, String resNameOrUrl, ImageView imageView, @DrawableRes int defaultResId) {
        return asyncLoadImageIntoImageView(context, resNameOrUrl, imageView, defaultResId, null, false, false);
    }

    /**
     * Returns false only for a null view, a blank source with no default, or an exception while
     * resolving a name. It still returns true when the resolved drawable isn't a BitmapDrawable,
     * in which case nothing is loaded.
     */
    public static boolean asyncLoadImageIntoImageView(Context context, String resNameOrUrl, ImageView imageView, @DrawableRes int defaultResId, Integer tintColor, boolean blur, boolean crop) {
        if ((StringUtils.isBlank(resNameOrUrl) && defaultResId == 0) || imageView == null) {
            return false;
        }
        Log.i("ImageUtils", "asyncLoadImageIntoImageView " + resNameOrUrl);
        RequestBuilder<?> rb = null;
        if (resNameOrUrl == null || resNameOrUrl.isEmpty()) {
            Drawable defaultDrawable = getDrawable(context, defaultResId);
            if (defaultDrawable instanceof BitmapDrawable) {
                // The application context ties the request to the application lifecycle rather
                // than to a screen.
                rb = Glide.with(context.getApplicationContext()).load(defaultDrawable);
            }
        } else if (resNameOrUrl.startsWith("http")) {
            rb = Glide.with(context.getApplicationContext()).load(resNameOrUrl);
        } else {
            try {
                Drawable drawable = getDrawable(context, resNameOrUrl);
                if (drawable instanceof BitmapDrawable) {
                    rb = Glide.with(context.getApplicationContext()).load(drawable);
                }
            } catch (Exception e) {
                return false;
            }
        }
        if (rb != null) {
            if (crop) {
                // When cropping, a quarter-size thumbnail is shown first while the full image
                // loads.
                rb = rb.thumbnail(0.25f);
            }
            if (blur) {
                // Blur radius 12 and the crop or fit are passed together, so Glide applies both,
                // with the blur first.
                rb = rb.transform(new BlurTransformation(12), crop ? new CenterCrop() : new FitCenter());
            } else if (crop) {
                rb = rb.centerCrop();
            } else {
                rb = rb.fitCenter();
            }
            rb.into(imageView);
        }
        // The tint goes on the view itself with SRC_ATOP, so it applies whether or not a request
        // was started.
        if (tintColor != null) {
            imageView.setColorFilter(tintColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        }

        return true;
    }

    public static Drawable createDrawable(Context context, @DrawableRes int drawableId, @ColorInt int tintColor) {
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), drawableId, context.getTheme());
        // mutate gives this drawable its own state, so the filter doesn't tint other drawables
        // loaded from the same resource.
        drawable.mutate().setColorFilter(tintColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    public static Drawable getDrawable(Context context, String resNameOrUrl) {
        int id = context.getResources().getIdentifier(resNameOrUrl, "drawable", context.getPackageName());
        if (id == 0) {
            // The string is not a drawable name, so it is tried as a file path. createFromPath
            // returns null when the file can't be decoded.
            return Drawable.createFromPath(resNameOrUrl);
        }
        return getDrawable(context, id);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int defaultResId) {
        return ResourcesCompat.getDrawable(context.getResources(), defaultResId, context.getTheme());
    }

    public static int pxFromDp(Context context, int dp) {
        // The cast truncates: 10 dp at density 2.625 gives 26.25 and then 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    public static void saveBitmap(File file, Bitmap bm) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 70, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // Failures are only printed, so the caller can't tell whether the file was written.
            e.printStackTrace();
        }
    }

    public static Bitmap scaleBitmapAndKeepRation(Bitmap targetBitmap, int reqWidthInPixels, int reqHeightInPixels) {
        Matrix m = new Matrix();
        // CENTER picks one scale factor, the smaller of the two ratios, so the aspect ratio holds.
        // For example, 200x100 into 100x100 scales by 0.5 to 100x50. The true flag asks for
        // filtering while scaling.
        m.setRectToRect(new RectF(0, 0, targetBitmap.getWidth(), targetBitmap.getHeight()), new RectF(0, 0, reqWidthInPixels, reqHeightInPixels), Matrix.ScaleToFit.CENTER);
        return Bitmap.createBitmap(targetBitmap, 0, 0, targetBitmap.getWidth(), targetBitmap.getHeight(), m, true);
    }
}
