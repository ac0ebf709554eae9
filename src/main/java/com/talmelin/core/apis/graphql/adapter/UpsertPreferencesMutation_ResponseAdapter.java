/*
 * Converts the JSON response of the upsertPreferences mutation into UpsertPreferencesMutation
 * objects and writes those objects back out as JSON. Data reads the top-level upsertPreferences
 * field and passes it to UpsertPreferences. UpsertPreferences reads two lists whose elements go to
 * Preference and UserError. Each nested object goes through ObjectAdapter, which opens and closes
 * the JSON object, so the enum adapters read or write only the fields inside it. Each enum is a
 * stateless singleton with a fixed list of field names. Reading accepts the fields in any order,
 * and required fields are checked only after the whole object has been read.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.Assertions;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.UpsertPreferencesMutation;
import com.talmelin.core.apis.graphql.type.UserPreferenceErrorCode;
import com.talmelin.core.apis.graphql.type.UserPreferenceKey;
import com.talmelin.core.apis.graphql.type.adapter.UserPreferenceErrorCode_ResponseAdapter;
import com.talmelin.core.apis.graphql.type.adapter.UserPreferenceKey_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class UpsertPreferencesMutation_ResponseAdapter {
  /**
   * Reads one user error object: code and message are required, and path is an optional list of
   * strings.
   */
  public enum UserError implements Adapter<UpsertPreferencesMutation.UserError> {
    INSTANCE;

    /**
     * selectName returns a position in this list, and the switch cases in fromJson are numbered
     * against it, so adding or reordering a name means renumbering the cases.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("code", "message", "path");

    @Override
    public UpsertPreferencesMutation.UserError fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      // Each field starts as null so that a key absent from the JSON stays null and is caught by
      // the checks after the loop.
      UserPreferenceErrorCode code = null;

      String message = null;

      List<String> path = null;

      // Keys are taken in whatever order they arrive, and a repeated key overwrites the earlier
      // value. For example, keys arriving as message, path, code give indexes 1, 2, 0 and then -1.
      while (true) {
        int __name = reader.selectName(RESPONSE_NAMES);
        switch (__name) {
          case 0 : {
            code = UserPreferenceErrorCode_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters);
            break;
          }
          case 1 : {
            message = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            break;
          }
          case 2 : {
            // NullableAdapter turns a JSON null path into null without reaching ListAdapter; when
            // a list is present, each element is read as a non-null string.
            path = new NullableAdapter<List<String>>(new ListAdapter<String>(Adapters.StringAdapter)).fromJson(reader, customScalarAdapters);
            break;
          }
          default: break;
        }
        // -1 means the reader has no further names in this object, so this is the only way out of
        // the loop.
        if (__name == -1) break;
      }
      // checkFieldNotMissing throws when code or message was never assigned. path is not checked
      // because null is a valid value for it.
      Assertions.checkFieldNotMissing(code, "code");
      Assertions.checkFieldNotMissing(message, "message");
      return new UpsertPreferencesMutation.UserError(code, message, path);
    }

    /**
     * Writes the three pairs in a fixed order without beginObject or endObject, so the caller (the
     * ObjectAdapter in UpsertPreferences) must wrap them in an object. A null path is written as
     * JSON null.
     */
    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertPreferencesMutation.UserError value) throws IOException {
      writer.name("code");
      UserPreferenceErrorCode_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.code);
      writer.name("message");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.message);
      writer.name("path");
      new NullableAdapter<List<String>>(new ListAdapter<String>(Adapters.StringAdapter)).toJson(writer, customScalarAdapters, value.path);
    }
  }

  /**
   * Reads one saved preference returned by the mutation.
   * UserPreferencesQuery_ResponseAdapter.UserPreference uses the same seven fields and the same
   * adapters, so a change to the preference shape must be made in both places.
   */
  public enum Preference implements Adapter<UpsertPreferencesMutation.Preference> {
    INSTANCE;

    /**
     * Positions 0 to 6 in this list map to the switch cases in fromJson.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "createdAt", "updatedAt", "userId", "distributionChannelId", "key", "value");

    @Override
    public UpsertPreferencesMutation.Preference fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String id = null;

      // createdAt and updatedAt are held as Object because they are read with the generic
      // any-value adapters rather than a typed scalar adapter.
      Object createdAt = null;

      Object updatedAt = null;

      String userId = null;

      String distributionChannelId = null;

      UserPreferenceKey key = null;

      Object value = null;

      while (true) {
        int __name = reader.selectName(RESPONSE_NAMES);
        switch (__name) {
          case 0 : {
            id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            break;
          }
          case 1 : {
            // NullableAnyAdapter accepts a JSON null for the timestamps, while value below goes
            // through the non-null AnyAdapter.
            createdAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
            break;
          }
          case 2 : {
            updatedAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
            break;
          }
          case 3 : {
            userId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            break;
          }
          case 4 : {
            distributionChannelId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            break;
          }
          case 5 : {
            key = UserPreferenceKey_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters);
            break;
          }
          case 6 : {
            value = Adapters.AnyAdapter.fromJson(reader, customScalarAdapters);
            break;
          }
          default: break;
        }
        if (__name == -1) break;
      }
      // createdAt and updatedAt are not checked, so a missing timestamp produces a Preference with
      // null in that field. The other five fields must all have been assigned.
      Assertions.checkFieldNotMissing(id, "id");
      Assertions.checkFieldNotMissing(userId, "userId");
      Assertions.checkFieldNotMissing(distributionChannelId, "distributionChannelId");
      Assertions.checkFieldNotMissing(key, "key");
      Assertions.checkFieldNotMissing(value, "value");
      return new UpsertPreferencesMutation.Preference(id, createdAt, updatedAt, userId, distributionChannelId, key, value);
    }

    /**
     * Writes the fields in the same order as RESPONSE_NAMES, with the surrounding object supplied
     * by the caller's ObjectAdapter.
     */
    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertPreferencesMutation.Preference value) throws IOException {
      writer.name("id");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);
      writer.name("createdAt");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt);
      writer.name("updatedAt");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt);
      writer.name("userId");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
      writer.name("distributionChannelId");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
      writer.name("key");
      UserPreferenceKey_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.key);
      writer.name("value");
      Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.value);
    }
  }

  /**
   * Reads the mutation payload: an optional client mutation id, plus the saved preferences and any
   * user errors.
   */
  public enum UpsertPreferences implements Adapter<UpsertPreferencesMutation.UpsertPreferences> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId", "preferences", "userErrors");

    @Override
    public UpsertPreferencesMutation.UpsertPreferences fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String clientMutationId = null;

      List<UpsertPreferencesMutation.Preference> preferences = null;

      List<UpsertPreferencesMutation.UserError> userErrors = null;

      while (true) {
        int __name = reader.selectName(RESPONSE_NAMES);
        switch (__name) {
          case 0 : {
            // NullableStringAdapter lets clientMutationId be null without failing, and the check
            // below skips it, so leaving it out is also accepted.
            clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
            break;
          }
          case 1 : {
            // ObjectAdapter wrapping Preference.INSTANCE reads each list element as a whole
            // object. No NullableAdapter surrounds the ObjectAdapter, so every element must be
            // non-null.
            preferences = new ListAdapter<UpsertPreferencesMutation.Preference>(new ObjectAdapter<UpsertPreferencesMutation.Preference>(Preference.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            break;
          }
          case 2 : {
            userErrors = new ListAdapter<UpsertPreferencesMutation.UserError>(new ObjectAdapter<UpsertPreferencesMutation.UserError>(UserError.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            break;
          }
          default: break;
        }
        if (__name == -1) break;
      }
      // Both lists are required, but an empty list passes the check, so a payload with zero
      // preferences and zero errors is accepted.
      Assertions.checkFieldNotMissing(preferences, "preferences");
      Assertions.checkFieldNotMissing(userErrors, "userErrors");
      return new UpsertPreferencesMutation.UpsertPreferences(clientMutationId, preferences, userErrors);
    }

    /**
     * Builds the same adapter chains as fromJson, so the written JSON has the same shape that
     * fromJson reads.
     */
    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertPreferencesMutation.UpsertPreferences value) throws IOException {
      writer.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);
      writer.name("preferences");
      new ListAdapter<UpsertPreferencesMutation.Preference>(new ObjectAdapter<UpsertPreferencesMutation.Preference>(Preference.INSTANCE, false)).toJson(writer, customScalarAdapters, value.preferences);
      writer.name("userErrors");
      new ListAdapter<UpsertPreferencesMutation.UserError>(new ObjectAdapter<UpsertPreferencesMutation.UserError>(UserError.INSTANCE, false)).toJson(writer, customScalarAdapters, value.userErrors);
    }
  }

  /**
   * Reads the response's data object, which holds only the upsertPreferences field.
   */
  public enum Data implements Adapter<UpsertPreferencesMutation.Data> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("upsertPreferences");

    @Override
    public UpsertPreferencesMutation.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      UpsertPreferencesMutation.UpsertPreferences upsertPreferences = null;

      while (true) {
        int __name = reader.selectName(RESPONSE_NAMES);
        switch (__name) {
          case 0 : {
            // Wrapping in NullableAdapter lets the server return null for the whole payload.
            upsertPreferences = new NullableAdapter<UpsertPreferencesMutation.UpsertPreferences>(new ObjectAdapter<UpsertPreferencesMutation.UpsertPreferences>(UpsertPreferences.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            break;
          }
          default: break;
        }
        if (__name == -1) break;
      }
      // No field check is made here. A missing or null upsertPreferences gives a Data whose field
      // is null, so callers must test it before use.
      return new UpsertPreferencesMutation.Data(upsertPreferences);
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertPreferencesMutation.Data value) throws IOException {
      writer.name("upsertPreferences");
      new NullableAdapter<UpsertPreferencesMutation.UpsertPreferences>(new ObjectAdapter<UpsertPreferencesMutation.UpsertPreferences>(UpsertPreferences.INSTANCE, false)).toJson(writer, customScalarAdapters, value.upsertPreferences);
    }
  }
}
