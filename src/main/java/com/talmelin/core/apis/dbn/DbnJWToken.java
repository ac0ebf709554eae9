/*
 * Splits a dot-separated token, Base64url-decodes its first two segments and parses them with Gson
 * into Header and Payload objects. Any third segment is ignored. The result is null when there are
 * fewer than two segments or when either decoded segment is not valid JSON.
 */
package com.talmelin.core.apis.dbn;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class DbnJWToken
{
    public static DbnJWToken decode(String token)
    {
        // split takes a regex, so the dot is escaped; for example "a.b.c" gives three parts, and
        // only parts[0] and parts[1] are used.
        String[] parts = token.split("\\.");
        if(parts.length < 2)
        {
            return null;
        }

        Gson gson = new Gson();
        DbnJWToken jwt = new DbnJWToken();

        try
        {
            // URL_SAFE decodes the alphabet that uses - and _, and the decoded bytes become a
            // String in the platform default charset.
            jwt.setHeader(gson.fromJson(new String(Base64.decode(parts[0], Base64.URL_SAFE)), Header.class));
            jwt.setPayload(gson.fromJson(new String(Base64.decode(parts[1], Base64.URL_SAFE)), Payload.class));
        }
        catch (JsonSyntaxException e)
        {
            // Malformed JSON is logged and gives null instead of a half-filled token.
            Log.e("JWTToken", e.getLocalizedMessage());
            return null;
        }

        return jwt;
    }

    public class Header
    {
        public String alg;
        public String typ;
    }

    /**
     * Fields are named after the payload's JSON claims; exp and iat are Long, so claims absent
     * from the JSON stay null.
     */
    public class Payload
    {
        public String distributionChannelId;
        public Long exp;
        public String externalStoreProvider;
        public Long iat;
        public Boolean isRecentlyAuthenticated;
        public String jwtId;
        public String sessionId;
        public String userId;
        public String userRole;
        public String userType;
        public String workspaceId;
    }

    public DbnJWToken.Header header;
    public DbnJWToken.Payload payload;

    public DbnJWToken setHeader(DbnJWToken.Header header)
    {
        this.header = header;

        return this;
    }

    public DbnJWToken setPayload(DbnJWToken.Payload payload)
    {
        this.payload = payload;

        return this;
    }
}
