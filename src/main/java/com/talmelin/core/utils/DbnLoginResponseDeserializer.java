/*
 * Builds a DbnLoginResponse by filling only mMe from the JSON "mMe" member. The work is delegated
 * to the context, so any adapter registered for MeQuery.Me applies; all other members are ignored.
 */
package com.talmelin.core.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.talmelin.core.apis.dbn.login.DbnLoginResponse;
import com.talmelin.core.apis.graphql.MeQuery;

import java.lang.reflect.Type;

public class DbnLoginResponseDeserializer implements JsonDeserializer<DbnLoginResponse> {

    @Override
    public DbnLoginResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        DbnLoginResponse response = new DbnLoginResponse();

        // Gson throws if the top-level element is not an object.
        JsonObject jsonObject = json.getAsJsonObject();
        response.mMe = context.deserialize(jsonObject.get("mMe"), MeQuery.Me.class);

        return response;
    }
}
