/*
 * Static registry of API services stored by string key, with one service marked as current. The
 * first service ever added becomes current until setCurrentAPI picks another by key.
 */
package com.talmelin.core.apis.core;

import java.util.HashMap;

public class APIManager
{
    private static final HashMap<String, IAPIService> mAPIs = new HashMap<>();
    private static IAPIService mCurrentAPI = null;

    public static void addAPI(String key, IAPIService service)
    {
        mAPIs.put(key, service);
        if(mCurrentAPI == null)
        {
            mCurrentAPI = service;
        }
    }

    public static IAPIService getAPI(String key)
    {
        return mAPIs.get(key);
    }

    public static IAPIService getCurrentAPI()
    {
        return mCurrentAPI;
    }

    public static void setCurrentAPI(String key)
    {
        // An unregistered key makes the current service null, and the next addAPI then makes its
        // own service current.
        mCurrentAPI = getAPI(key);
    }
}
