/*
 * Sets up the reader SDK for an Android app and holds the settings its network calls share.
 * initApplication sets up the core singletons (config, content, downloads, storage, accessibility,
 * TTS, reader, analytics, users) and ends by initializing SDKManager, which isInitialized then
 * queries; startServices launches the background services separately. The singleton keeps the base
 * URL that setBaseUrl turns into the current "v2" API, that enableAnalytics points analytics at,
 * and that the book-info service reads when first built. getBookInfos fetches a book, logs its
 * user in and returns a Book.
 */
package com.talmelin.cengage;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talmelin.cengage.api.APIServiceCengage;
import com.talmelin.cengage.api.bookinfos.BookInfosCallback;
import com.talmelin.cengage.api.bookinfos.BookInfosResponse;
import com.talmelin.core.SDKManager;
import com.talmelin.core.analytics.AnalyticsEngineManager;
import com.talmelin.core.analytics.engines.GtEngineAnalytics;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.database.preferences.UserPreferences;
import com.talmelin.core.database.realm.DatabaseManagerRealm;
import com.talmelin.core.database.sqlite.IndexationManagerSqlite;
import com.talmelin.core.engines.reader.ReaderEngine;
import com.talmelin.core.managers.AccessibilityManager;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.DownloadManager;
import com.talmelin.core.managers.Indexation.IndexationManager;
import com.talmelin.core.managers.Installation.InstallationManager;
import com.talmelin.core.managers.LocalizationManager;
import com.talmelin.core.managers.UsersManager;
import com.talmelin.core.managers.WorkflowManager;
import com.talmelin.core.managers.tts.TtsManager;
import com.talmelin.core.managers.tts.engines.TtsEngineTextToSpeech;
import com.talmelin.core.models.book.v2.Book;
import com.talmelin.core.services.ConnectivityService;
import com.talmelin.core.services.ScreenService;
import com.talmelin.core.utils.ApplicationUtils;

import java.util.ArrayList;

public class CengageManager {
    /**
     * Returned by getBaseUrl until setBaseUrl replaces it; the "v2" API is registered only by
     * setBaseUrl, never from this default alone.
     */
    private String mBaseUrl = "https://api.reader.example/";
    private String mSSOKey;
    private static CengageManager mInstance;

    /**
     * Runs each manager's setup in a fixed order, registering the Realm, SQLite indexation and
     * preferences stores in that order, with SDKManager.initialize(true) as the final step.
     */
    public static void initApplication(Application applicationContext) {
        // Version de l'app
        int version = 0;
        try {
            // If the package lookup throws NameNotFoundException, version stays 0 and
            // ApplicationUtils receives that 0.
            version = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ApplicationUtils.setVersion(version);

        // Workflow
        WorkflowManager.getInstance().setAppPackage(applicationContext.getPackageName());

        // Localisation
        LocalizationManager.getInstance().init(applicationContext);
        ConfigManager.getInstance().init(applicationContext.getApplicationContext());
        // Set after ConfigManager.init so this 0 overrides whatever readerHomeAction the loaded
        // config held.
        ConfigManager.getInstance().getInternalConfig().readerHomeAction = 0;

        // Contents manager
        ContentManager.getInstance().init(applicationContext);

        // DownloadManager
        DownloadManager.getInstance().init(applicationContext.getApplicationContext());

        // Install
        InstallationManager.getInstance().init(applicationContext.getApplicationContext());

        // Database manager
        DatabaseManager.addManager(applicationContext, new DatabaseManagerRealm());

        // Indexation Manager init
        DatabaseManager.addManager(applicationContext, new IndexationManagerSqlite(applicationContext.getApplicationContext()));

        // User preferences
        DatabaseManager.addManager(applicationContext, new UserPreferences());

        // Accessibilité
        AccessibilityManager.getInstance().loadConfig(applicationContext.getApplicationContext());

        // TTS engine
        TtsManager.getInstance().setEngine(new TtsEngineTextToSpeech());

        // Reader engine
        ReaderEngine.getInstance().init(applicationContext.getApplicationContext());

        // Analytics engine
        AnalyticsEngineManager.getInstance().init();

        // Indexation Manager init
        IndexationManager.getInstance();

        // Runs after the stores above are registered; getBookInfos later logs users in through
        // this UsersManager.
        UsersManager.getInstance().init(applicationContext, 0);

        // Last step, so isInitialized, which asks SDKManager, is checked against the state set
        // here.
        SDKManager.getInstance().initialize(true);
    }

    /**
     * Not called by initApplication; each call sends a new start request to ConnectivityService
     * and ScreenService.
     */
    public static void startServices(Context context) {
        // Start Connectivity service
        context.startService(new Intent(context, ConnectivityService.class));

        // Start ScreenService
        context.startService(new Intent(context, ScreenService.class));
    }

    public static boolean isInitialized() {
        return SDKManager.getInstance().isInitialized();
    }

    /**
     * The first call creates the instance with the default base URL and no SSO key.
     */
    public static CengageManager getInstance() {
        if (mInstance == null)
            mInstance =  new CengageManager();
        return mInstance;
    }

    /**
     * Stores the URL, registers a new APIServiceV2 for it under "v2" and selects that API;
     * SSOManager.tokenRequest fails without it. The book-info service copies getBaseUrl only when
     * first built, so call this before getBookInfos.
     */
    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        APIManager.addAPI("v2", new APIServiceV2(mBaseUrl));
        APIManager.setCurrentAPI("v2");
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setSSOKey(String key) {
        mSSOKey = key;
    }

    public String getSSOKey() {
        return mSSOKey;
    }

    /**
     * Each call creates and registers a new GtEngineAnalytics from the current base URL.
     */
    public void enableAnalytics(Context context) {
        String endpoint = mBaseUrl;
        GtEngineAnalytics analytics = new GtEngineAnalytics(context);
        // remove trailing slash if set
        if (endpoint.endsWith("/")) {
            if (mBaseUrl.length() > 1) {
                endpoint = endpoint.substring(0, endpoint.length() - 1);
            } else {
                endpoint = "";
            }
        }
        analytics.setEndPoint(endpoint);
        AnalyticsEngineManager.getInstance().register(analytics);
    }

    /**
     * The value passed as isbn is sent as the request body's Cengage book id. On success the user
     * from the response is logged in before the book is returned.
     */
    public void getBookInfos(String isbn, BookInfosCallback callback) {
        APIServiceCengage.getInstance().getBookInfos(isbn, new APICallback<BookInfosResponse>() {
            @Override
            public void onSuccess(APIResponse<?> response) {
                // With no callback the whole response is ignored, including the login below.
                if (callback != null) {
                    BookInfosResponse book = (BookInfosResponse) response.getResponse();
                    // The user is logged in before book_info is checked, so this happens even when
                    // the not-found error below is reported.
                    UsersManager.getInstance().login(null, null, book.user);
                    if (book.book_info != null) {
                        // A "Title" entry in project_metas overrides book_info.title via
                        // toString(); a Title value of "Algebra I" replaces whatever title the
                        // server sent.
                        if (book.book_info.project_metas != null && book.book_info.project_metas.value.get("Title") != null) {
                                book.book_info.title = book.book_info.project_metas.value.get("Title").toString();
                        }
                        if (callback != null)
                            callback.onSuccess(new Book(new ArrayList<>(), book.book_info));
                    } else {
                        // Missing book_info is reported with code 0, not a server code.
                        if (callback != null)
                            callback.onError(0, "Book information not found!");
                    }
                }
            }

            @Override
            public void onError(APIError error) {
                if (callback != null)
                    callback.onError(error.getCode(), error.getMessage());
            }
        });
    }

    public static String getSDKVersion() {
        return "1.2.0.1-RC2";
    }
}
