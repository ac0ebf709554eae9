/*
 * One condition type with its current acceptance and a history list, built either from the app's
 * terms config or from a JSON object. The config path always produces a "terms" condition whose
 * history holds the current record, while the JSON path reads only the keys that are present.
 */
package com.talmelin.core.apis.v2.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talmelin.core.config.v4.app.ConfigAppTermsAndConditions;

import java.util.ArrayList;

public class Condition {
    public AcceptedCondition current;
    public ArrayList<AcceptedCondition> list = new ArrayList<>();
    public final String type;

    /**
     * Reads only version, url and date; id is never read from the JSON, so it stays null.
     */
    private AcceptedCondition parseAcceptedCondition(JsonObject jsonCondition) {
        AcceptedCondition condition = new AcceptedCondition();

        if (jsonCondition.has("version"))
            condition.version = jsonCondition.get("version").getAsInt();
        if (jsonCondition.has("url"))
            condition.url = jsonCondition.get("url").getAsString();
        // The date is read as a double and cast to long, which drops any fraction, so
        // 1700000000000.7 becomes 1700000000000.
        if (jsonCondition.has("date"))
            condition.date = (long) jsonCondition.get("date").getAsDouble();

        return condition;
    }

    public Condition(ConfigAppTermsAndConditions configAppTermsAndConditions) {
        type = "terms";
        this.current = new AcceptedCondition(configAppTermsAndConditions.id, configAppTermsAndConditions.version, configAppTermsAndConditions.url);
        // The list holds the same object as current, not a copy, so a change to one shows in the
        // other.
        this.list.add(current);
    }

    public Condition(JsonObject json) {
        // The "type" key is required: when it is absent, get returns null and getAsString throws
        // NullPointerException.
        this.type = json.get("type").getAsString();

        if (json.has("current")) {
            // Throws IllegalStateException if "current" is present but is not a JSON object.
            JsonObject jsonCurrent = json.get("current").getAsJsonObject();
            this.current = parseAcceptedCondition(jsonCurrent);
        }

        // Replaces the list created by the field initializer, so the list is empty rather than
        // null when the JSON has no "list" key.
        this.list = new ArrayList<>();
        if (json.has("list")) {
            JsonArray array = json.getAsJsonArray("list");
            for (int index = 0; index < array.size(); index++) {
                JsonObject jsonObject = array.get(index).getAsJsonObject();
                this.list.add(parseAcceptedCondition(jsonObject));
            }
        }
    }
}
