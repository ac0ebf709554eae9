/*
 * Turns a login JSON object into an APILoginResponseV2 by hand so that ids may be numbers or
 * strings. deserialize copies each known key only when present, then builds one App per element of
 * apps through parseApp, which in turn builds a Condition from each element of that app's
 * conditions array. Keys not handled here, such as workspaces, avatar, old_id or workspace_id,
 * keep their default values.
 */
package com.talmelin.core.apis.v2.login;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.talmelin.core.apis.v2.user.App;
import com.talmelin.core.apis.v2.user.Condition;

import java.lang.reflect.Type;

public class APILoginResponseDeserializer implements JsonDeserializer<APILoginResponseV2> {

    /**
     * Each app object must contain id, type and session as primitives and a conditions array; if
     * one is absent, get or getAsJsonArray returns null and the call throws.
     */
    private App             parseApp(final JsonObject apiApp) {
        App             app         = new App()
                .setId(apiApp.get("id").getAsString())
                .setType(apiApp.get("type").getAsString())
                .setSession(apiApp.get("session").getAsString());

        JsonArray   conditions  = apiApp.getAsJsonArray("conditions");
        for (int i = 0; i < conditions.size(); i++) {
            app.conditions.add(parseCondition(conditions.get(i).getAsJsonObject()));
        }
        return app;
    }

    private Condition   parseCondition(final JsonObject apiCondition) {
        return new Condition(apiCondition);
    }


    @Override
    public APILoginResponseV2 deserialize(final JsonElement json,
                                          final Type type,
                                          final JsonDeserializationContext context) throws JsonParseException {

        JsonObject          jsonObj = json.getAsJsonObject();
        APILoginResponseV2  answer  = new APILoginResponseV2();
        // The id key is required: when it is absent, element is null and both the try and the
        // catch path throw.
        JsonElement         element = jsonObj.get("id");
        // A number or numeric string such as 42 or "42" lands in id; a non-numeric string like
        // "u-7" makes getAsInt throw, so the value goes to new_id and id stays null.
        try {
            answer.id = element.getAsInt();
        } catch (Exception e) {
            answer.new_id = element.getAsString();
        }

        if (jsonObj.has("token"))
            answer.token = jsonObj.get("token").getAsString();

        if (jsonObj.has("firstname"))
            answer.firstname = jsonObj.get("firstname").getAsString();

        if (jsonObj.has("lastname"))
            answer.lastname = jsonObj.get("lastname").getAsString();

        if (jsonObj.has("username"))
            answer.username = jsonObj.get("username").getAsString();

        if (jsonObj.has("role"))
            answer.role = jsonObj.get("role").getAsInt();

        if (jsonObj.has("session"))
            answer.session = jsonObj.get("session").getAsString();

        if (jsonObj.has("email"))
            answer.email = jsonObj.get("email").getAsString();

        if (jsonObj.has("editor_id")) {
            // Same fallback as for id, but both paths end as a string: 7 becomes "7", while "ws-a"
            // is kept as it is.
            try {
                answer.editor_id = Integer.toString(jsonObj.get("editor_id").getAsInt());
            } catch (Exception e) {
                answer.editor_id = jsonObj.get("editor_id").getAsString();
            }
        }

        if (jsonObj.has("identity"))
            answer.identity = jsonObj.get("identity").getAsString();

        if (jsonObj.has("apps")) {
            // Appends to the apps list inherited from the base response, so that list must already
            // exist.
            JsonArray   apps    = jsonObj.getAsJsonArray("apps");
            for (int i = 0; i < apps.size(); i++) {
                answer.apps.add(parseApp(apps.get(i).getAsJsonObject()));
            }
        }

        if (jsonObj.has("watermark")) {
            answer.watermark = jsonObj.get("watermark").getAsString();
        }

        return answer;
    }
}
