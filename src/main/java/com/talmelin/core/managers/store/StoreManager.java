/*
 * Loads the current user's shelf of contents from a cached JSON copy in the database or from the
 * remote API. It hands the shelf to ContentManager, starts downloads and checks licenses, and
 * posts progress events on the event bus. getContents posts a network request whose kind depends
 * on the logged-in user object, and the callbacks save and apply the result on a worker thread.
 * getLastContents applies the cached copy first and can ask for an auto load afterwards. loadState
 * and isApplying are shared by these threads and stop a second load or apply from starting while
 * one is running.
 */
package com.talmelin.core.managers.store;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.dbn.login.DbnLoginResponse;
import com.talmelin.core.apis.v2.APIRetrofitErrorV2;
import com.talmelin.core.apis.v2.APIServiceV2;
import com.talmelin.core.apis.v2.login.APILoginResponseDistrib;
import com.talmelin.core.apis.v2.login.APILoginResponseV2;
import com.talmelin.core.apis.v2.store.APIStoreParamsDistrib;
import com.talmelin.core.apis.v2.store.APIStoreParamsV2;
import com.talmelin.core.apis.v2.store.APIStoreResponseV2;
import com.talmelin.core.config.v4.app.ConfigApp;
import com.talmelin.core.database.core.IDatabaseApi;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.DownloadManager;
import com.talmelin.core.managers.EventsManager;
import com.talmelin.core.managers.LicenseManager;
import com.talmelin.core.managers.UsersManager;

@Deprecated
public class StoreManager {
    private static StoreManager instance = null;

    public enum LoadingState {
        LOADING,
        LOADING_SUCCESS,
        LOADING_ERROR
    }

    /**
     * setToLoad posts LOADING and applyContents posts LOADING_SUCCESS only when notifyLoading is
     * set, while handleShelfError posts LOADING_ERROR in every case.
     */
    public class ShelfStoreLoadingEvent {
        private final LoadingState state;

        public ShelfStoreLoadingEvent(LoadingState s) {
            this.state = s;
        }

        public LoadingState getState() {
            return state;
        }
    }

    /**
     * Posted by postAutoLoadEvent in two cases: at once when getLastContents finds no cache with
     * autoLoad set, or after a cached shelf has been applied.
     */
    public class ShelfStoreAutoLoadingEvent {
    }

    private enum ShelfLoadState {
        NothingToDo, ToLoad, Loading
    };

    private final String shelfType = "shelf";
    private final String storeType = "store";
    private ShelfLoadState loadState = ShelfLoadState.NothingToDo;
    private ShelfLoadState pendingLoadState = ShelfLoadState.NothingToDo;

    // user contents
    private APIStoreResponseV2 shelfResponse;
    /**
     * Stops applyContents from running twice at once; setToLoad clears it, and so does the end of
     * applyContents.
     */
    private boolean isApplying = false;
    /**
     * Decides whether LOADING and LOADING_SUCCESS are posted; getContents and postAutoLoadEvent
     * set it, and getLastContents clears it before a cached apply.
     */
    private boolean notifyLoading = false;
    /**
     * Copied from getLastContents' autoLoad flag; if it is still set when applyContents finishes,
     * the auto load event is posted and the flag is cleared.
     */
    private boolean autoLoadPending = false;

    public StoreManager() {
    }

    /**
     * Clearing autoLoadPending makes the event fire once per request, and setting notifyLoading
     * makes later loads post their progress events.
     */
    private void postAutoLoadEvent() {
        this.autoLoadPending = false;
        this.notifyLoading = true;
        EventsManager.getEventBus().post(new ShelfStoreAutoLoadingEvent());
    }

    private IDatabaseApi getDatabaseApi() {
        return (IDatabaseApi)(DatabaseManager.getManagerByCategory("Api"));
    }

    private boolean isIdle() {
        return loadState == ShelfLoadState.NothingToDo && pendingLoadState == ShelfLoadState.NothingToDo;
    }

    private void loadShelfFromUser() {
        // The no-argument Handler binds to the calling thread's Looper, so the caller needs one;
        // the zero delay defers the request until after getContents has returned.
        new Handler().postDelayed(() -> {
            // Loading keeps isIdle false until the response or error handler sets NothingToDo
            // again.
            loadState = ShelfLoadState.Loading;
            Object obj = UsersManager.getInstance().getUserInfos();

            // The login type picks the request: V2 users send their session and token, Distrib
            // users first fetch a cache token, and Dbn users go straight to the token request with
            // no token.
            if (obj instanceof APILoginResponseV2){
                APILoginResponseV2 user = (APILoginResponseV2) obj;
                APIStoreParamsV2 param = new APIStoreParamsV2(user.session, user.token);
                APIManager.getCurrentAPI().shelf(param, new ShelfCallback(StoreManager.this));
            } else if(obj instanceof APILoginResponseDistrib){
                ((APIServiceV2)APIManager.getAPI("v2"))
                        .getCacheToken(ConfigManager.getInstance().getConfigApp().getAppStudioId(), UsersManager.getInstance().getUserToken(), new CacheTokenCallback(StoreManager.this));
            } else if (obj instanceof DbnLoginResponse) {
                loadShelfByToken(null);
            }
        }, 0);
    }

    public static StoreManager getInstance(){
        if (instance == null){
            instance = new StoreManager();
        }
        return instance;
    }

    /**
     * If a load is already in progress, the call returns without posting any event.
     */
    public void getContents() {
        if (!isIdle()) {
            return;
        }

        notifyLoading = true;
        setToLoad();
        loadShelfFromUser();
    }

    public boolean getLastContents(boolean autoLoad) {
        Object userInfos = UsersManager.getInstance().getUserInfos();
        String userId = UsersManager.getInstance().getUserId();
        String data = null;
        // V2 logins read the cache under the config's editor key. Other users read it under the
        // studio id, and only for Library apps, so other app types get no cache and the method
        // returns true.
        if (userInfos instanceof APILoginResponseV2) {
            data = getDatabaseApi().loadLastAPICall(ConfigManager.getInstance().getConfigApp().editor, userId, this.shelfType);
        } else {
            switch (ConfigManager.getInstance().getConfigApp().getAppType()) {
                case Library:
                    data = getDatabaseApi().loadLastAPICall(ConfigManager.getInstance().getConfigApp().getAppStudioId(), userId, this.shelfType);
                    break;
                default:
                    break;
            }
        }

        this.autoLoadPending = autoLoad;
        if (data != null) {
            // A cached apply is silent: setToLoad and applyContents post no loading events for it.
            this.notifyLoading = false;
            new Thread(new CachedShelfLoader(data)).start();
        } else if (autoLoad) {
            postAutoLoadEvent();
        }

        return data == null;
    }

    /**
     * Runs only when no "shelf" records exist. It first renames "store" records to "shelf", and
     * only then renames "real_store" records to the freed "store" type.
     */
    public void init() {
        if (!(getDatabaseApi()).hasType(this.shelfType)) {
            (getDatabaseApi()).renameLastAPICallType(this.storeType, this.shelfType);
            (getDatabaseApi()).renameLastAPICallType("real_store", this.storeType);
        }
    }


    class ShelfCallback extends APICallback {
        final StoreManager storeManager;

        ShelfCallback(StoreManager storeManager) {
            this.storeManager = storeManager;
        }

        @Override
        public void onError(APIError error) {
            storeManager.handleShelfError(error);
        }

        @Override
        public void onSuccess(APIResponse response){
            storeManager.handleShelfResponse(response);
        }
    }

    class CachedShelfLoader implements Runnable {
        final String json;
        public CachedShelfLoader(final String json){
            this.json = json;
        }
        @Override
        public void run() {
            if (json == null) {
                return;
            }

            Gson gson = new Gson();

            // setToLoad clears isApplying; loadState is then set to NothingToDo, so the
            // applyContents call below is not skipped.
            setToLoad();
            shelfResponse = gson.fromJson(this.json, APIStoreResponseV2.class);
            loadState = ShelfLoadState.NothingToDo;
            applyContents(true);
        }
    }

    /**
     * An error and an empty token both lead to loadShelfByToken(null), so the shelf is still
     * requested without a cache token.
     */
    class CacheTokenCallback extends APICallback {
        final StoreManager storeManager;

        CacheTokenCallback( StoreManager storeManager) {
            this.storeManager = storeManager;
        }

        @Override
        public void onError(APIError error) {
            storeManager.loadShelfByToken(null);
        }

        @Override
        public void onSuccess(APIResponse response){
            String token = (String) response.getResponse();
            storeManager.loadShelfByToken(token.isEmpty() ? null : token);
        }
    }

    /**
     * Works on a new thread. It caches the response under the editor key for V2 users and under
     * the studio id for Distrib and Dbn users, then applies it with afterInit false.
     */
    final void handleShelfResponse(APIResponse response) {
        new Thread(() -> {
            shelfResponse = (APIStoreResponseV2) response.getResponse();
            Object userInfos = UsersManager.getInstance().getUserInfos();
            String userId = UsersManager.getInstance().getUserId();
            if (userInfos instanceof APILoginResponseV2) {
                getDatabaseApi().saveAPICall( ConfigManager.getInstance().getConfigApp().editor, userId, shelfType, shelfResponse);
            } else if(userInfos instanceof APILoginResponseDistrib){
                getDatabaseApi().saveAPICall( ConfigManager.getInstance().getConfigApp().getAppStudioId(), userId, shelfType, shelfResponse);
            } else if (userInfos instanceof DbnLoginResponse) {
                getDatabaseApi().saveAPICall( ConfigManager.getInstance().getConfigApp().getAppStudioId(), userId, shelfType, shelfResponse);
            }

            // Set before applyContents, because its idle check would otherwise return without
            // applying anything.
            loadState = ShelfLoadState.NothingToDo;
            applyContents(false);
        }).start();
    }

    private void setToLoad() {
        isApplying = false;
        loadState = ShelfLoadState.ToLoad;

        if (notifyLoading) {
            EventsManager.getEventBus().post(new ShelfStoreLoadingEvent(LoadingState.LOADING));
        }
    }

    /**
     * Returns early while a load is marked as in progress or another apply is running. Otherwise
     * it passes shelfResponse to ContentManager and then publishes the update events.
     */
    private void applyContents(boolean afterInit) {
        if (!isIdle() || isApplying) {
            return;
        }

        isApplying = true;

        // A failure in setContents or in launching downloads is only logged, and only if it has a
        // message; the license check and the events still run.
        try {
            ContentManager.getInstance().setContents(UsersManager.getInstance().getUserId(), shelfResponse, afterInit, true);
            DownloadManager.getInstance().launchCurrentDownloads();
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e("StoreManager", e.getMessage());
            }
        }

        LicenseManager.getInstance().checkLicenses();

        EventsManager.getInstance().publishShelfContentUpdateEvent();

        if (notifyLoading) {
            EventsManager.getEventBus().post(new ShelfStoreLoadingEvent(LoadingState.LOADING_SUCCESS));
        }

        isApplying = false;

        // This runs after isApplying is cleared, so the auto load requested through
        // getLastContents follows the finished cached apply.
        if (autoLoadPending) {
            postAutoLoadEvent();
        }
    }

    private void loadShelfByToken(String token){
        ConfigApp configApp = ConfigManager.getInstance().getConfigApp();
        switch (configApp.getAppType()){
            case Library:
                APIStoreParamsDistrib param;
                // With JWT enabled only the studio id is sent; otherwise the cache token, which
                // may be null, and the user token are sent as well.
                if(configApp.hasJwtEnabled()){
                    param = new APIStoreParamsDistrib(ConfigManager.getInstance().getConfigApp().getAppStudioId());
                } else {
                    param = new APIStoreParamsDistrib(token, UsersManager.getInstance().getUserToken(), ConfigManager.getInstance().getConfigApp().getAppStudioId());
                }
                APIManager.getCurrentAPI().shelf(
                        param,
                        new APICallback() {
                            @Override
                            public void onError(APIError error) {
                                handleShelfError(error);
                            }

                            @Override
                            public void onSuccess(APIResponse response) {
                                handleShelfResponse(response);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Resetting loadState lets the next getContents start a new load.
     */
    private void handleShelfError(APIError error) {
        loadState = ShelfLoadState.NothingToDo;

        EventsManager.getEventBus().post(new ShelfStoreLoadingEvent(LoadingState.LOADING_ERROR));

        if (error instanceof APIRetrofitErrorV2) {
            APIServiceV2.onError((APIRetrofitErrorV2) error);
        }
    }
}
