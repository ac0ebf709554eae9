package com.talmelin.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmelin.core.R;

/**
 * View binding for the splashscreen_activity_generic layout.
 *
 * It gives typed access to the views declared in that layout
 * and replaces findViewById(int) calls.
 */
@SuppressWarnings("all")
public final class SplashscreenActivityGenericBinding implements ViewBinding {

    /**
     * Root view of the associated layout, returned by getRoot().
     * It is the same instance as splashscreenContainer.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Access to the "backgroundImage" view instance from the related layout:
     * @see R.layout.splashscreen_activity_generic
     * @see R.id.backgroundImage
     */
    @NonNull
    public final ImageView backgroundImage;

    /**
     * Access to the "logoImage" view instance from the related layout:
     * @see R.layout.splashscreen_activity_generic
     * @see R.id.logoImage
     */
    @NonNull
    public final ImageView logoImage;

    /**
     * Access to the "message" view instance from the related layout:
     * @see R.layout.splashscreen_activity_generic
     * @see R.id.message
     */
    @NonNull
    public final TextView message;

    /**
     * The root view of the related layout.
     * @see R.layout.splashscreen_activity_generic
     */
    @NonNull
    public final FrameLayout splashscreenContainer;

    /**
     * Access to the "splashscreenWrapper" view instance from the related layout:
     * @see R.layout.splashscreen_activity_generic
     * @see R.id.splashscreenWrapper
     */
    @NonNull
    public final ConstraintLayout splashscreenWrapper;

    /**
     * Access to the "version" view instance from the related layout:
     * @see R.layout.splashscreen_activity_generic
     * @see R.id.version
     */
    @NonNull
    public final TextView version;

    /**
     * Only called by bind(View).
     * All fields instances are assigned once here.
     */
    private SplashscreenActivityGenericBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundImage, @NonNull ImageView logoImage, @NonNull TextView message, @NonNull FrameLayout splashscreenContainer, @NonNull ConstraintLayout splashscreenWrapper, @NonNull TextView version) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.logoImage = logoImage;
        this.message = message;
        this.splashscreenContainer = splashscreenContainer;
        this.splashscreenWrapper = splashscreenWrapper;
        this.version = version;
    }

    /**
     * Implementation of the ViewBinding "getRoot()" method.
     * @return Returns the rootView view referenced by this instance.
     * @see ViewBinding#getRoot()
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Creates an instance of this class from the root view of the layout.
     * Throws a NullPointerException naming the first required child view that is missing.
     *
     * @param view Instance of the root view from the associated layout
     *             @see R.layout.splashscreen_activity_generic
     * @return SplashscreenActivityGenericBinding Instance of this class that aggregates the views from the related layout view
     */
    @NonNull
    public static SplashscreenActivityGenericBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // Lookups follow field order, so only the first missing view in this order appears in
            // the exception message.
            id = R.id.backgroundImage;
            ImageView backgroundImage = ViewBindings.findChildViewById(view, id);
            if (backgroundImage == null) {
                break missingId;
            }
            id = R.id.logoImage;
            ImageView logoImage = ViewBindings.findChildViewById(view, id);
            if (logoImage == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(view, id);
            if (message == null) {
                break missingId;
            }
            // The root doubles as splashscreenContainer; it is cast before splashscreenWrapper and
            // version are checked, so a root that is not a FrameLayout throws ClassCastException
            // before those lookups run.
            FrameLayout splashscreenContainer = (FrameLayout) view;
            id = R.id.splashscreenWrapper;
            // splashscreenWrapper is a ConstraintLayout inside the FrameLayout root, so the two
            // cannot be swapped without changing both casts.
            ConstraintLayout splashscreenWrapper = ViewBindings.findChildViewById(view, id);
            if (splashscreenWrapper == null) {
                break missingId;
            }
            id = R.id.version;
            TextView version = ViewBindings.findChildViewById(view, id);
            if (version == null) {
                break missingId;
            }
            // The root is cast again for rootView; it is the same instance as
            // splashscreenContainer.
            return new SplashscreenActivityGenericBinding((FrameLayout) view, backgroundImage, logoImage, message, splashscreenContainer, splashscreenWrapper, version);
        }
        // Only a break reaches here, so id still holds the ID of the child that was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the layout without a parent and binds it.
     *
     * @param inflater Inflater used to create the layout
     * @return SplashscreenActivityGenericBinding Instance of this class that aggregates the views from the related layout view
     */
    public static SplashscreenActivityGenericBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to the parent, and binds it.
     *
     * @param inflater Inflater used to create the layout
     * @param parent Parent used for the layout parameters, and as the container when attachToParent is true
     * @param attachToParent Whether the inflated view is added to the parent
     * @return SplashscreenActivityGenericBinding Instance of this class that aggregates the views from the related layout view
     */
    public static SplashscreenActivityGenericBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that bind receives its root; parent, if given, only
        // supplies layout parameters.
        View view = inflater.inflate(R.layout.splashscreen_activity_generic, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this call throws a
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

}
