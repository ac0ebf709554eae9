package com.talmelin.gtreader;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.Button;

import com.google.gson.Gson;
import com.talmelin.core.R;
import com.talmelin.core.config.v4.app.ConfigAppSSO;
import com.talmelin.core.sso.SSOManagers;
import com.talmelin.core.sso.openid.OpenId;
import com.talmelin.core.ui.desk.DeskActivityGeneric;
import com.talmelin.core.ui.login.LoginActivityGeneric;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.RedirectUriReceiverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in with OpenID Connect (job 3) through the backend's sign-in service on its HTTPS port. The
 * test plays the device's browser: it opens the authorization URL AppAuth hands to the browser,
 * signs in on the form, and gives the redirect back to AppAuth's redirect receiver.
 */
// The JDK's TLS (AppAuth's HttpURLConnection) fails to start with Robolectric's Conscrypt provider in front.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class SsoLoginTest extends AppTestSupport {
    private static final String BROWSER = "org.example.browser";
    /** The last URL AppAuth opened the browser on. */
    private static String lastBrowserUrl;

    @Test
    public void ssoButtonSignsInThroughTheProviderAfterACancelledTry() throws Exception {
        installBrowser();
        shadowOf(app()).checkActivities(true); // AppAuth's screens must be declared in the manifest
        LoginActivityGeneric login = (LoginActivityGeneric) launch();
        Button sso = login.findViewById(R.id.sso1);
        assertEquals("Sign in with OpenID", sso.getText().toString());

        // first try: the user leaves the browser without signing in
        sso.performClick();
        Intent request = waitForStartedActivity();
        ActivityController<AuthorizationManagementActivity> auth = openBrowser(request);
        auth.restart().resume();
        returnResult(login, request, auth.get());
        assertEquals("Authorization failed!", ShadowToast.getTextOfLatestToast());

        // second try: signs in on the provider's form
        sso.performClick();
        request = waitForStartedActivity();
        auth = openBrowser(request);
        String redirect = signInOnProvider(lastBrowserUrl, EMAIL, PASSWORD);
        assertTrue(redirect, redirect.startsWith("com.talmelin.gtreader:/oauth2redirect?code="));
        Robolectric.buildActivity(RedirectUriReceiverActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).create();
        auth.newIntent(waitForStartedActivity()).restart().resume();
        returnResult(login, request, auth.get());

        openNext(DeskActivityGeneric.class);
    }

    @Test
    public void twoProvidersOfOneProtocolKeepTheirOwnClient() {
        ConfigAppSSO[] ssos = new Gson().fromJson("[{\"id\":\"school\",\"protocol\":\"oidc\",\"clientId\":\"school-app\"},"
                + "{\"id\":\"city\",\"protocol\":\"oidc\",\"clientId\":\"city-app\"}]", ConfigAppSSO[].class);
        SSOManagers.createInstance(app(), new ArrayList<>(Arrays.asList(ssos)));
        assertEquals("school-app", ((OpenId) SSOManagers.getSSOByName("school").getProtocolManager()).getClientId());
        assertEquals("city-app", ((OpenId) SSOManagers.getSSOByName("city").getProtocolManager()).getClientId());
    }

    /** A web browser on the device, which AppAuth looks for when the app starts. */
    private static void installBrowser() {
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = BROWSER;
        info.signatures = new Signature[]{new Signature("0102")};
        pm.installPackage(info);
        ComponentName browser = new ComponentName(BROWSER, BROWSER + ".Browser");
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
    }

    /** Runs AppAuth's screen from the app's request until it has opened the browser, then puts it behind the browser. */
    private static ActivityController<AuthorizationManagementActivity> openBrowser(Intent request) throws Exception {
        assertEquals(AuthorizationManagementActivity.class.getName(), request.getComponent().getClassName());
        ActivityController<AuthorizationManagementActivity> auth =
                Robolectric.buildActivity(AuthorizationManagementActivity.class, request).setup();
        Intent browser = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(BROWSER, browser.getPackage());
        lastBrowserUrl = browser.getDataString();
        assertTrue(lastBrowserUrl, lastBrowserUrl.startsWith("https://127.0.0.1:" + backend.httpsPort() + "/oidc/authorize?"));
        return auth.pause().stop();
    }

    /** What AppAuth's screen returns to the login screen's onActivityResult. */
    private static void returnResult(Activity login, Intent request, Activity auth) {
        ShadowActivity result = shadowOf(auth);
        assertTrue(auth.isFinishing());
        shadowOf(login).receiveResult(request, result.getResultCode(), result.getResultIntent());
    }

    /** The browser's part: the sign-in form, posted with its hidden fields; returns the redirect it is sent to. */
    private static String signInOnProvider(String url, String email, String password) throws Exception {
        HttpsURLConnection get = (HttpsURLConnection) new URL(url).openConnection();
        assertEquals(200, get.getResponseCode());
        String form = read(get.getInputStream());
        StringBuilder body = new StringBuilder("email=" + enc(email) + "&password=" + enc(password));
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\">").matcher(form);
        while (hidden.find()) {
            body.append('&').append(hidden.group(1)).append('=').append(enc(unescape(hidden.group(2))));
        }
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\">").matcher(form);
        assertTrue(form, action.find());
        HttpsURLConnection post = (HttpsURLConnection) new URL(new URL(url), action.group(1)).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, post.getResponseCode());
        return post.getHeaderField("Location");
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }
}
