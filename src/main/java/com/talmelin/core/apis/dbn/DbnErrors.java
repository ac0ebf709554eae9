/*
 * Gson model of an error list from a JSON reply, built by fromJson. It can report whether any
 * error's extensions carry the UNAUTHENTICATED code.
 */
package com.talmelin.core.apis.dbn;

import com.google.gson.Gson;

import java.util.ArrayList;

public class DbnErrors
{
    public static DbnErrors fromJson(String json)
    {
        Gson gson = new Gson();

        return gson.fromJson(json, DbnErrors.class);
    }

    public ArrayList<DbnError> errors;

    /**
     * Returns true at the first error whose extensions code equals UNAUTHENTICATED. A null list,
     * or no match, gives false.
     */
    public boolean hasUnauthenticatedError()
    {
        if(errors == null)
        {
            return false;
        }

        for (DbnError error : errors)
        {
            // errors without an extensions object carry no code
            if(error.extensions != null && error.extensions.code != null)
            {
                if(error.extensions.code.equals("UNAUTHENTICATED"))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Nested classes mirror each error's message field and its extensions.code field in the JSON.
     */
    class DbnError
    {
        public String message;
        public DbnErrors.DbnError.Extensions extensions;

        class Extensions
        {
            public String code;
        }
    }
}
