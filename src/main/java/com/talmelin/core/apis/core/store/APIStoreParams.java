/*
 * Parameter object for shelf calls, carrying a public mCacheToken that starts as null.
 */
package com.talmelin.core.apis.core.store;

public class APIStoreParams
{
    public String mCacheToken = null;
}
