/*
 * Starts the backend, makes HTTPS connections use its client SSL context, then drives the app from
 * the splash screen under Robolectric. It prints a SCREEN line for each activity reached. If the
 * splash hands over to login, it signs in with the system-property account. Once ContentManager
 * holds books, it shows the Library and Store tabs and prints a BOOK line per listed title. The
 * backend is stopped in finally, whatever fails.
 */
package com.talmelin.gtreader;

import android.app.Activity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.provider.FirebaseInitProvider;
import com.talmelin.core.R;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.login.LoginActivityGeneric;
import com.talmelin.core.ui.splashscreen.SplashscreenActivityGeneric;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import javax.net.ssl.HttpsURLConnection;

import backend.Backend;

/**
 * The start command (README): starts the stand-in backend on the ports that config.json names, launches
 * the launcher screen under Robolectric, lets the app run and prints each screen it reaches; signs in
 * through the login form with the account given by -Dlaunch.email / -Dlaunch.password (the backend's
 * first account by default) and prints the books each tab of the desk lists (Library, Store). Not part of
 * the test suite (run by name).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Backend backend = Backend.start(Backend.DEFAULT_PORT, 18443);
        // This runs before any screen is built, so every HTTPS connection the app opens afterwards
        // takes its sockets from this context.
        HttpsURLConnection.setDefaultSSLSocketFactory(Backend.clientSslContext().getSocketFactory());
        try {
            // Firebase is initialised through its content provider before the splash activity
            // exists.
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.talmelin.gtreader.firebaseinitprovider");
            // A sticky broadcast stays delivered to receivers registered later, so the app sees a
            // connectivity change whenever it starts listening.
            AppTestSupport.app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Activity screen = Robolectric.buildActivity(SplashscreenActivityGeneric.class).setup().get();
            System.out.println("SCREEN " + screen.getClass().getSimpleName());
            // openNext(null) accepts whichever activity the splash starts: login without a
            // session, the desk with one.
            screen = AppTestSupport.openNext(null);
            System.out.println("SCREEN " + screen.getClass().getSimpleName());
            if (screen instanceof LoginActivityGeneric) {
                screen = AppTestSupport.signIn((LoginActivityGeneric) screen,
                        System.getProperty("launch.email", AppTestSupport.EMAIL),
                        System.getProperty("launch.password", AppTestSupport.PASSWORD));
                System.out.println("SCREEN " + screen.getClass().getSimpleName());
            }
            // Without this wait, the per-tab counts below could be read from a book list that is
            // still empty.
            AppTestSupport.waitUntil(() -> !ContentManager.getInstance().getAllBooks().isEmpty(), 20000);
            DeskActivityGeneric desk = (DeskActivityGeneric) screen;
            BottomNavigationView nav = desk.findViewById(R.id.desk_bottom_navigation);
            for (String item : new String[]{"GT_DESK_ITEM_LIBRARY", "GT_DESK_ITEM_STORE"}) {
                // The key's suffix picks the source: "GT_DESK_ITEM_STORE" counts store books,
                // "GT_DESK_ITEM_LIBRARY" counts shelf books; the count is taken before the tab
                // shows.
                int count = (item.endsWith("STORE") ? ContentManager.getInstance().getStoreBooks()
                        : ContentManager.getInstance().getShelfBooks()).size();
                AppTestSupport.showTab(desk, item);
                ShadowLooper.idleMainLooper();   // the tab's list is shown, the other one hidden
                // The wait ends only when the shown list holds as many titles as ContentManager
                // gave for that tab.
                AppTestSupport.waitUntil(() -> AppTestSupport.titles(desk, 0).size() == count, 20000);
                for (String title : AppTestSupport.titles(desk, 0)) {
                    // findItem(item.hashCode()) finds the tab only if the desk uses the hash code
                    // of each key as its menu id; otherwise it returns null.
                    System.out.println("BOOK " + nav.getMenu().findItem(item.hashCode()).getTitle() + ": " + title);
                }
            }
        } finally {
            backend.stop();
        }
    }
}
