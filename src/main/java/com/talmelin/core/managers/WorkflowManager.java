/*
 * Maps view names to Activity classes and starts them. getScreen first takes the core class
 * registered in the constructor. If an app package other than the core's is set, it tries a class
 * of the same name under that package, and it caches the choice per name until the package
 * changes. Every display call builds an Intent through createIntent and hands it to start, which
 * always launches on the main thread. displayNextView reads the configured workflow list and picks
 * the next step from it.
 */
package com.talmelin.core.managers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.config.v4.app.ConfigAppWorkflow;
import com.talmelin.core.ui.bookdetails.BookInfosActivity;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.languages.LanguagesActivityGeneric;
import com.talmelin.core.ui.login.LoginActivityGeneric;
import com.talmelin.core.ui.passwordrecovery.PasswordRecoveryActivityGeneric;
import com.talmelin.core.ui.reader.ReaderActivity;
import com.talmelin.core.ui.register.RegisterActivityGeneric;
import com.talmelin.core.ui.splashscreen.SplashscreenActivityGeneric;
import com.talmelin.core.ui.userinputs.UserInputsActivityGeneric;
import com.talmelin.core.ui.userprofile.UserProfileActivityGeneric;

import java.util.HashMap;

/**
 * Opens screens by view name and moves along the app workflow (splash screen, login, desk,
 * reader, as ConfigApp.getWorkflow builds it from the enabled screens).
 * <p>
 * The boolean of the display calls says whether the new screen starts a fresh stack: every
 * screen of the app under it is closed, so Back leaves the app from there. Otherwise the screen
 * opens on top of the caller.
 */
public class WorkflowManager {

    private static final String TAG = "WorkflowManager";
    /**
     * Prefix cut from a core class name when the app's override name is built.
     */
    private static final String CORE_PACKAGE = "com.talmelin.core";

    private static WorkflowManager instance;

    /**
     * The screens of the core, by view name.
     */
    private final HashMap<String, Class<? extends Activity>> views = new HashMap<>();

    /**
     * Screen class chosen for each view name once the app package is known.
     */
    private final HashMap<String, Class<? extends Activity>> resolved = new HashMap<>();

    /**
     * Null until setAppPackage is called; while it is null, every view resolves to its core class.
     */
    private String appPackage;

    /**
     * View names are case-sensitive keys. A name not put here has no screen, and display calls for
     * it only log a warning.
     */
    private WorkflowManager() {
        views.put("splashscreen", SplashscreenActivityGeneric.class);
        views.put("login", LoginActivityGeneric.class);
        views.put("register", RegisterActivityGeneric.class);
        views.put("passwordRecovery", PasswordRecoveryActivityGeneric.class);
        views.put("desk", DeskActivityGeneric.class);
        views.put("reader", ReaderActivity.class);
        views.put("userProfile", UserProfileActivityGeneric.class);
        views.put("languages", LanguagesActivityGeneric.class);
        views.put("userInputs", UserInputsActivityGeneric.class);
        views.put("contentDetails", BookInfosActivity.class);
    }

    public static synchronized WorkflowManager getInstance() {
        if (instance == null) {
            instance = new WorkflowManager();
        }
        return instance;
    }

    /**
     * Package of the app that embeds the core. A screen class of the same name under this package
     * (for example <app package>.ui.login.LoginActivityGeneric) replaces the core's screen.
     */
    public synchronized void setAppPackage(String appPackage) {
        // Only a new, different non-null package clears the cache, because entries resolved under
        // the old package point at its classes.
        if (appPackage != null && !appPackage.equals(this.appPackage)) {
            resolved.clear();
        }
        this.appPackage = appPackage;
    }

    public void displayView(Activity activity, String name, boolean newStack) {
        displayView(activity, name, (Bundle) null, newStack);
    }

    /**
     * @param args extras given to the new screen, may be null
     */
    public void displayView(Activity activity, String name, Bundle args, boolean newStack) {
        Intent intent = createIntent(activity, name, args, newStack);
        if (intent != null) {
            // No options and not for result, so the request code plays no part.
            start(activity, intent, null, false, 0);
        }
    }

    /**
     * Like displayView, and the caller gets the screen's result in onActivityResult with the
     * request code.
     */
    public void displayViewWithResult(Activity activity, String name, Bundle args, boolean newStack, int requestCode) {
        Intent intent = createIntent(activity, name, args, newStack);
        if (intent != null) {
            start(activity, intent, null, true, requestCode);
        }
    }

    /**
     * @param extras      intent whose extras are given to the new screen, may be null
     * @param options     activity options, may be null
     * @param forResult   true to get the screen's result in onActivityResult with the request code
     */
    public void displayView(Activity activity, String name, Intent extras, Bundle options, boolean newStack, boolean forResult, int requestCode) {
        // Only the extras are copied from the given Intent; its action, data and flags are not
        // carried over.
        Intent intent = createIntent(activity, name, extras != null ? extras.getExtras() : null, newStack);
        if (intent != null) {
            start(activity, intent, options, forResult, requestCode);
        }
    }

    /**
     * Opens the workflow step that follows currentStep. The login step is skipped while a user is
     * logged in. A step that is not in the workflow (its screen is disabled) is taken as coming
     * right after the splash screen, so the workflow never goes back to the start.
     */
    public void displayNextView(Activity activity, String currentStep, boolean newStack) {
        ConfigApp configApp = ConfigManager.getInstance().getConfigApp();
        ConfigAppWorkflow workflow = configApp.getWorkflow();

        // With the workflow [splashscreen, login, desk, reader] and a logged user, "splashscreen"
        // scans from 1, skips login and opens desk. A step not in the list gives -1, so the scan
        // also starts at 1.
        int index = workflow.indexOf(currentStep);
        int first = index >= 0 ? index + 1 : 1;
        for (int i = first; i < workflow.size(); i++) {
            String step = workflow.get(i);
            if ("login".equals(step) && UsersManager.getInstance().hasLoggedUser()) {
                continue;
            }
            Log.d(TAG, "displayNextView " + currentStep + " -> " + step);
            displayView(activity, step, newStack);
            return;
        }
        // Reached from the last step, or when only a skipped login remains; nothing opens.
        Log.w(TAG, "displayNextView: no step after " + currentStep + " in " + workflow);
    }

    private Intent createIntent(Activity activity, String name, Bundle args, boolean newStack) {
        // A null activity or an unknown view gives null, and every display call then does nothing.
        if (activity == null) {
            Log.w(TAG, "No activity to open " + name + " from");
            return null;
        }
        Class<? extends Activity> screen = getScreen(name);
        if (screen == null) {
            Log.w(TAG, "No screen for view " + name);
            return null;
        }
        Intent intent = new Intent(activity, screen);
        if (args != null) {
            intent.putExtras(args);
        }
        if (newStack) {
            // CLEAR_TASK only takes effect together with NEW_TASK, hence both flags.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    private synchronized Class<? extends Activity> getScreen(String name) {
        // containsKey rather than a null check, because a view with no screen is cached as null
        // too and is not looked up again.
        if (resolved.containsKey(name)) {
            return resolved.get(name);
        }
        Class<? extends Activity> screen = views.get(name);
        // With the core package itself, the lookup would only find the core class again, so it is
        // skipped.
        if (screen != null && appPackage != null && !appPackage.equals(CORE_PACKAGE)) {
            // The class name is rebuilt under the app package:
            // com.talmelin.core.ui.login.LoginActivityGeneric with package my.app becomes
            // my.app.ui.login.LoginActivityGeneric.
            String appClassName = appPackage + screen.getName().substring(CORE_PACKAGE.length());
            try {
                Class<?> appClass = Class.forName(appClassName);
                // A class of that name that is not an Activity is ignored, and the core screen is
                // kept.
                if (Activity.class.isAssignableFrom(appClass)) {
                    screen = appClass.asSubclass(Activity.class);
                }
            } catch (ClassNotFoundException e) {
                // The app has no screen of its own for this view.
            }
        }
        resolved.put(name, screen);
        return screen;
    }

    /**
     * Screens are started from the main thread; callers on other threads (network callbacks) are
     * moved there.
     */
    private void start(Activity activity, Intent intent, Bundle options, boolean forResult, int requestCode) {
        Runnable task = () -> {
            // getComponent is set, because the Intent was built with an explicit class.
            Log.d(TAG, "start " + intent.getComponent().getClassName() + (forResult ? " for result " + requestCode : ""));
            if (forResult) {
                activity.startActivityForResult(intent, requestCode, options);
            } else {
                activity.startActivity(intent, options);
            }
        };
        // On the main thread the start is immediate. Otherwise runOnUiThread posts it, so it runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            activity.runOnUiThread(task);
        }
    }
}
