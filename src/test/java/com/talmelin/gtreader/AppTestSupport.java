package com.talmelin.gtreader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.google.firebase.provider.FirebaseInitProvider;
import com.talmelin.core.ui.login.LoginActivityGeneric;
import com.talmelin.core.ui.splashscreen.SplashscreenActivityGeneric;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in backend on free loopback ports, and the program started from its
 * launcher as a device starts it (Firebase's init provider, the sticky connectivity broadcast, then the splash screen with the backend's
 * URLs in the extras the splash screen reads). Run each test class in its own JVM (the app keeps
 * its state in singletons).
 */
public abstract class AppTestSupport {
    public static final String EMAIL = "robin.reader@reader.example";
    public static final String PASSWORD = "Lantern-42";

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start(0, 0);
        HttpsURLConnection.setDefaultSSLSocketFactory(Backend.clientSslContext().getSocketFactory());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The extras the splash screen reads: the backend's URLs and the OIDC issuer on its HTTPS port. */
    protected static String configOverride() {
        return "{\"hapiURL\":\"" + backend.baseUrl() + "/hapi/\",\"dbnURL\":\"" + backend.baseUrl() + "/graphql\","
                + "\"ssos\":[{\"id\":\"gt\",\"protocol\":\"gt\",\"label\":\"Email\"},"
                + "{\"id\":\"oidc\",\"protocol\":\"oidc\",\"label\":\"OpenID\",\"issuerUrl\":\"https://127.0.0.1:"
                + backend.httpsPort() + "/oidc\",\"clientId\":\"talmelin-reader-android\","
                + "\"redirectUri\":\"com.talmelin.gtreader:/oauth2redirect\"}]}";
    }

    /** Starts the program from its launcher and returns the first screen the workflow opens. */
    protected static Activity launch() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.talmelin.gtreader.firebaseinitprovider");
        // the system's sticky connectivity broadcast, which a receiver gets as soon as it registers
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent intent = new Intent(app(), SplashscreenActivityGeneric.class).putExtra("config", configOverride());
        Robolectric.buildActivity(SplashscreenActivityGeneric.class, intent).setup();
        return openNext(null);
    }

    /** Waits for the screen the app starts next (of the given class when not null) and opens it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openNext(Class<T> expected) throws Exception {
        Intent next = waitForStartedActivity();
        if (expected != null) {
            assertEquals(expected.getName(), next.getComponent().getClassName());
        }
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    protected static Intent waitForStartedActivity() throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, 20000);
        return next[0];
    }

    /** Runs the main looper until the condition holds (background work and HTTP calls go on meanwhile). */
    protected static void waitUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Fills the login form and signs in; returns the screen that opens next. */
    protected static Activity signIn(LoginActivityGeneric login, String email, String password) throws Exception {
        ((EditText) login.findViewById(com.talmelin.core.R.id.email)).setText(email);
        ((EditText) login.findViewById(com.talmelin.core.R.id.password)).setText(password);
        login.findViewById(com.talmelin.core.R.id.bt_sign_in).performClick();
        return openNext(null);
    }
}
