/*
 * Builds GraphQL TrackedEvent inputs from stats events held as JSONObjects.
 * trackedEventsFromJSONObjects parses each object through parseTrackedEvent. That method hands the
 * nested actor, context, verb, authority, object and result objects to one private parser each,
 * and copies the two timestamp strings. Every key is optional: a missing key leaves that builder
 * field unset. Any JSONException is rethrown unchecked, so one malformed event aborts the whole
 * batch and no partial list is returned.
 */
package com.talmelin.core.apis.dbn.stats;

import com.talmelin.core.apis.graphql.type.Actor;
import com.talmelin.core.apis.graphql.type.Authority;
import com.talmelin.core.apis.graphql.type.AuthorityReader;
import com.talmelin.core.apis.graphql.type.Context;
import com.talmelin.core.apis.graphql.type.EventObject;
import com.talmelin.core.apis.graphql.type.Result;
import com.talmelin.core.apis.graphql.type.TrackedEvent;
import com.talmelin.core.apis.graphql.type.Verb;
import com.talmelin.core.apis.graphql.type.VerbAction;
import com.talmelin.core.apis.graphql.type.VerbName;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsUtils {
    private static final String TAG = "StatsUtils";

    /**
     * Copies the user id, email and external user id strings when they are present, reading
     * snake_case keys into the builder's camelCase setters.
     */
    private static Actor parseActor(JSONObject obj) {
        Actor.Builder actorBuilder = Actor.builder();
        try {
            if (obj.has("user_id")) {
                actorBuilder.userId(obj.getString("user_id"));
            }
            if (obj.has("email")) {
                actorBuilder.email(obj.getString("email"));
            }
            if (obj.has("external_user_id")) {
                actorBuilder.externalUserId(obj.getString("external_user_id"));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return actorBuilder.build();
    }

    private static Authority parseAuthority(JSONObject obj) {
        Authority.Builder authorityBuilder = Authority.builder();
        try {
            // Only the key's presence matters: whatever value "reader" holds, the reader is set to
            // ANDROID.
            if (obj.has("reader")) {
                authorityBuilder.reader(AuthorityReader.ANDROID);
            }
            if (obj.has("osVersion")) {
                authorityBuilder.osVersion(obj.getString("osVersion"));
            }
            if (obj.has("appVersion")) {
                authorityBuilder.appVersion(obj.getString("appVersion"));
            }
            if (obj.has("device")) {
                authorityBuilder.device(obj.getString("device"));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return authorityBuilder.build();
    }

    private static Context parseContext(JSONObject obj) {
        Context.Builder contextBuilder = Context.builder();
        try {
            if (obj.has("project_id")) {
                contextBuilder.projectId(obj.getString("project_id"));
            }
            if (obj.has("app_id")) {
                // The app_id key feeds distributionChannelId, the same field that the
                // content-infos conversions store as appId.
                contextBuilder.distributionChannelId(obj.getString("app_id"));
            }
            if (obj.has("page_id")) {
                contextBuilder.pageId(obj.getString("page_id"));
            }
            // Extra details sit in a nested additional_info object: eISBN becomes
            // externalProjectId and page_index becomes an int page index. The nested value must be
            // a JSON object, or the parse throws.
            if (obj.has("additional_info")) {
                JSONObject additionalInfo = obj.getJSONObject("additional_info");
                if (additionalInfo.has("eISBN")) {
                    contextBuilder.externalProjectId(additionalInfo.getString("eISBN"));
                }
                if (additionalInfo.has("page_index")) {
                    contextBuilder.pageIndex(additionalInfo.getInt("page_index"));
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return contextBuilder.build();
    }

    /**
     * Copies the event object's type, id and value, all read as strings, when they are present.
     */
    private static EventObject parseEventObject(JSONObject obj) {
        EventObject.Builder eventObjectBuilder = EventObject.builder();
        try {
            if (obj.has("type")) {
                eventObjectBuilder.type(obj.getString("type"));
            }
            if (obj.has("id")) {
                eventObjectBuilder.id(obj.getString("id"));
            }
            if (obj.has("value")) {
                eventObjectBuilder.value(obj.getString("value"));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return eventObjectBuilder.build();
    }

    private static Result parseResult(JSONObject obj) {
        Result.Builder resultBuilder = Result.builder();
        try {
            if (obj.has("duration")) {
                // The long duration is narrowed to int, which keeps only the low 32 bits. For
                // example, 4294967301 (2^32 + 5) becomes 5, and 2147483648 becomes -2147483648.
                resultBuilder.duration((int) obj.getLong("duration"));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return resultBuilder.build();
    }

    /**
     * The nested parsers run inside this try and wrap their own JSONExceptions, so errors from
     * either level reach the caller as RuntimeException.
     */
    private static TrackedEvent parseTrackedEvent(JSONObject obj) {
        TrackedEvent.Builder trackedEventBuilder = TrackedEvent.builder();
        try {
            // Each nested key must hold a JSON object. A string or number there makes
            // getJSONObject throw, which surfaces as a RuntimeException.
            if (obj.has("actor")) {
                trackedEventBuilder.actor(parseActor(obj.getJSONObject("actor")));
            }
            if (obj.has("context")) {
                trackedEventBuilder.context(parseContext(obj.getJSONObject("context")));
            }

            if (obj.has("verb")) {
                trackedEventBuilder.verb(parseVerb(obj.getJSONObject("verb")));
            }
            if (obj.has("authority")) {
                trackedEventBuilder.authority(parseAuthority(obj.getJSONObject("authority")));
            }
            if (obj.has("object")) {
                trackedEventBuilder.object(parseEventObject(obj.getJSONObject("object")));
            }
            if (obj.has("result")) {
                trackedEventBuilder.result(parseResult(obj.getJSONObject("result")));
            }
            // Timestamps are copied as strings without parsing, so their format is whatever the
            // stored event carried.
            if (obj.has("timestamp")) {
                trackedEventBuilder.timestamp(obj.getString("timestamp"));
            }
            if (obj.has("localTimestamp")) {
                trackedEventBuilder.localTimestamp(obj.getString("localTimestamp"));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return trackedEventBuilder.build();
    }

    /**
     * Maps the verb name and action strings onto the schema enums. Matching is exact and
     * case-sensitive, and an unlisted name or action leaves that builder field unset instead of
     * failing.
     */
    private static Verb parseVerb(JSONObject obj) {
        Verb.Builder verbBuilder = Verb.builder();

        try {
            if (obj.has("name")) {
                String value = obj.getString("name");
                switch (value) {
                    case "graded": verbBuilder.name(VerbName.GRADED); break;
                    case "search": verbBuilder.name(VerbName.SEARCH); break;
                    case "listen": verbBuilder.name(VerbName.LISTEN); break;
                    case "highlight": verbBuilder.name(VerbName.HIGHLIGHT); break;
                    case "note": verbBuilder.name(VerbName.NOTE); break;
                    case "bookmark": verbBuilder.name(VerbName.BOOKMARK); break;
                    case "viewed": verbBuilder.name(VerbName.VIEWED); break;
                    case "launch": verbBuilder.name(VerbName.LAUNCH); break;
                    case "login": verbBuilder.name(VerbName.LOGIN); break;
                }
            }

            // The uppercase ACTION key wins when both spellings are present; the lowercase action
            // key is read only if ACTION is absent.
            String value = null;
            if (obj.has("ACTION")) {
                value = obj.getString("ACTION");
            } else if (obj.has("action")) {
                value = obj.getString("action");
            }
            // The blank check keeps a null value out of the switch, where switching on a null
            // String would throw NullPointerException. It also skips empty or whitespace-only
            // actions.
            if (StringUtils.isNotBlank(value)) {
                switch(value) {
                    case "create": verbBuilder.action(VerbAction.CREATE); break;
                    case "update": verbBuilder.action(VerbAction.UPDATE); break;
                    case "delete": verbBuilder.action(VerbAction.DELETE); break;
                    case "play": verbBuilder.action(VerbAction.PLAY); break;
                    case "pause": verbBuilder.action(VerbAction.PAUSE); break;
                    case "change_speed": verbBuilder.action(VerbAction.CHANGE_SPEED); break;
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return verbBuilder.build();
    }

    /**
     * Output order matches input order, with one event per object; an empty input list yields an
     * empty list.
     */
    public static ArrayList<TrackedEvent> trackedEventsFromJSONObjects(ArrayList<JSONObject> jsonObjects) {
        ArrayList<TrackedEvent> events = new ArrayList<>();
        for (JSONObject jsonObject : jsonObjects) {
            TrackedEvent trackedEvent = parseTrackedEvent(jsonObject);
            events.add(trackedEvent);
        }
        return events;
    }
}
