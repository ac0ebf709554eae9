/*
 * Base class for API models whose toString serialises the instance's fields to JSON with Gson.
 */
package com.talmelin.core.apis.core;

import com.google.gson.Gson;

public class APIBase
{
    @Override public String toString()
    {
        return new Gson().toJson(this);
    }
}
