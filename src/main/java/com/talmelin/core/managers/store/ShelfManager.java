/*
 * Loads the user's shelf of contents from the network and replays the last cached copy. When dbn
 * exports are enabled, projects come from the "dbn" API, fetched page by page into one list.
 * Otherwise the current API's shelf call is used. Each successful response is saved in the "Api"
 * database, keyed by studio id, user id and a mode-specific key, before being passed to
 * ContentManager. getLastContents reads the same key back to restore contents without a request.
 */
package com.talmelin.core.managers.store;

import android.util.Log;

import com.google.gson.Gson;
import com.talmelin.core.apis.core.APICallback;
import com.talmelin.core.apis.core.APIError;
import com.talmelin.core.apis.core.APIManager;
import com.talmelin.core.apis.core.APIResponse;
import com.talmelin.core.apis.dbn.APIServiceDbn;
import com.talmelin.core.apis.dbn.projects.APIUserProjectsResponse;
import com.talmelin.core.apis.v2.login.APILoginResponseV2;
import com.talmelin.core.apis.v2.store.APIStoreParamsDistrib;
import com.talmelin.core.apis.v2.store.APIStoreResponseV2;
import com.talmelin.core.database.core.IDatabaseApi;
import com.talmelin.core.managers.ConfigManager;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.managers.DatabaseManager;
import com.talmelin.core.managers.UsersManager;

import java.util.ArrayList;

public class ShelfManager {

    /**
     * The two modes use separate cache keys, so switching modes never reads the other mode's
     * response.
     */
    private final String shelfKey = "shelf";
    private final String dbnShelfKey = "dbn_shelf";
    /**
     * Created lazily on the first getInstance call.
     */
    private static ShelfManager instance;
    public static ShelfManager getInstance(){
        if(ShelfManager.instance == null){
            ShelfManager.instance = new ShelfManager();
        }
        return ShelfManager.instance;
    }

    public ShelfManager(){

    }

    public interface ShelfCallback {
        void onSuccess();
        void onError();
    }

    /**
     * Always returns true; success or failure is reported only through the callback.
     */
    public boolean getContents(final ShelfCallback callback) {
        Log.d("SHELF","getContents...");
        if(ConfigManager.getInstance().getConfigApp().hasDbnExportsEnabled()){
            fetchAllProjects(new APICallback() {
                @Override
                public void onSuccess(APIResponse response) {
                    // This is the ArrayList built by fetchProjectsPage, not a raw API object.
                    ArrayList userProjects = (ArrayList)response.getResponse();

                    getDatabaseApi().saveAPICall(ConfigManager.getInstance().getConfigApp().getAppStudioId(),UsersManager.getInstance().getUserId(), dbnShelfKey, userProjects);
                    // getLastContents passes true for the same argument when replaying cached
                    // data.
                    ContentManager.getInstance().setContents(userProjects, false);
                    callback.onSuccess();
                }

                @Override
                public void onError(APIError error) {
                    callback.onError();
                }
            });

        }else{
            APIStoreParamsDistrib params = new APIStoreParamsDistrib(ConfigManager.getInstance().getConfigApp().getAppStudioId());

            APIManager.getCurrentAPI().shelf(params, new APICallback() {
                @Override
                public void onSuccess(APIResponse response) {
                    APIStoreResponseV2 shelfResponse = (APIStoreResponseV2) response.getResponse();

                    getDatabaseApi().saveAPICall(ConfigManager.getInstance().getConfigApp().getAppStudioId(),UsersManager.getInstance().getUserId(), shelfKey, shelfResponse);
                    ContentManager.getInstance().setContents(UsersManager.getInstance().getUserId(), shelfResponse, false, true);
                    callback.onSuccess();
                }

                @Override
                public void onError(APIError error) {
                    callback.onError();
                }
            });
        }


        return true;
    }

    public boolean getLastContents(){
        Log.d("SHELF","getLastContents...");
        if(ConfigManager.getInstance().getConfigApp().hasDbnExportsEnabled()){
            // Saved as a list but read back as UserProjects. Any parse failure is logged and
            // ignored, and the method still returns true.
            String jsonResponse = getDatabaseApi().loadLastAPICall(ConfigManager.getInstance().getConfigApp().getAppStudioId(), UsersManager.getInstance().getUserId(), dbnShelfKey);
            if(jsonResponse != null){
                try {
                    UserProjects userProjects = new Gson().fromJson(jsonResponse, UserProjects.class);
                    ContentManager.getInstance().setContents(userProjects, true);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }else {
            Object userInfos = UsersManager.getInstance().getUserInfos();
            String jsonResponse = null;
            String userId = UsersManager.getInstance().getUserId();
            // A V2 login reads the cache under the studio id, as does a library app.
            if (userInfos instanceof APILoginResponseV2) {
                jsonResponse = getDatabaseApi().loadLastAPICall(ConfigManager.getInstance().getConfigApp().getAppStudioId(), userId, shelfKey);
            } else {
                switch (ConfigManager.getInstance().getConfigApp().getAppType()) {
                    case Library:
                        jsonResponse = getDatabaseApi().loadLastAPICall(ConfigManager.getInstance().getConfigApp().getAppStudioId(), userId, shelfKey);
                        break;
                    default:
                        // The only false result: a non-V2 login in an app that is not Library has
                        // no shelf cache to restore, and contents are left untouched.
                        return false;
                }
            }
            // A missing cache entry leaves contents untouched but still returns true.
            if (jsonResponse != null) {
                // Unlike the dbn branch, this parse is not wrapped, so a Gson exception reaches
                // the caller.
                APIStoreResponseV2 shelfResponse = new Gson().fromJson(jsonResponse, APIStoreResponseV2.class);
                ContentManager.getInstance().setContents(userId, shelfResponse, true, true);
            }
        }


        return true;
    }

    /**
     * An empty list with a null cursor starts from the first page.
     */
    private void fetchAllProjects(APICallback callback) {
        ArrayList projects = new ArrayList();
        fetchProjectsPage(projects, null, callback);
    }

    // Loads the user projects page by page, accumulating them until the last page
    private void fetchProjectsPage(ArrayList projects, String cursor, APICallback callback) {
        // A missing "dbn" API is reported as error code 0 through the callback, and no request is
        // made.
        APIServiceDbn api = (APIServiceDbn)APIManager.getAPI("dbn");
        if (api == null) {
            callback.onError(new APIError(0,"API dbn not found!"));
            return;
        }
        api.userProjects(cursor, new APICallback() {
            @Override
            public void onSuccess(APIResponse response) {
                APIUserProjectsResponse resp = (APIUserProjectsResponse)response.getResponse();
                // A page with null projects adds nothing, but paging still follows its page info.
                if (resp.getProjects() != null) {
                    projects.addAll(resp.getProjects());
                }
                // Each page requests the next one with its endCursor, sharing one list. Example:
                // three pages make three requests and a single onSuccess with all projects. An
                // error on any page ends the whole fetch, and the projects gathered so far are
                // dropped.
                if (resp.getPageInfo().hasNextPage) fetchProjectsPage(projects, resp.getPageInfo().endCursor, callback);
                else {
                    APIResponse finalResponse = new APIResponse(projects);
                    callback.onSuccess(finalResponse);
                }
            }

            @Override
            public void onError(APIError error) {
                callback.onError(error);
            }
        });
    }

    private IDatabaseApi getDatabaseApi() {
        return (IDatabaseApi) DatabaseManager.getManagerByCategory("Api");
    }

    /**
     * Does nothing; the manager needs no setup before use.
     */
    public void init() {
    }
}
