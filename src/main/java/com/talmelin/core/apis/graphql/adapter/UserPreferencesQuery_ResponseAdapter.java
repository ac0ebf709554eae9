/*
 * Converts the JSON response of the user preferences query into UserPreferencesQuery objects and
 * writes those objects back out as JSON. Data reads the single userPreferences field. That field
 * is a nullable list, and ObjectAdapter wrapping UserPreference reads each element as a separate
 * object. UserPreference uses the same field list, adapters and required-field checks as the
 * Preference adapter of the upsert mutation, so both must change together if the preference shape
 * changes.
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
import com.talmelin.core.apis.graphql.UserPreferencesQuery;
import com.talmelin.core.apis.graphql.type.UserPreferenceKey;
import com.talmelin.core.apis.graphql.type.adapter.UserPreferenceKey_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class UserPreferencesQuery_ResponseAdapter {
  public enum UserPreference implements Adapter<UserPreferencesQuery.UserPreference> {
    INSTANCE;

    /**
     * Positions in this list drive the switch cases in fromJson, so reordering the names means
     * renumbering the cases.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "createdAt", "updatedAt", "userId", "distributionChannelId", "key", "value");

    @Override
    public UserPreferencesQuery.UserPreference fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String id = null;

      Object createdAt = null;

      Object updatedAt = null;

      String userId = null;

      String distributionChannelId = null;

      UserPreferenceKey key = null;

      Object value = null;

      // Keys may arrive in any order. For example, an object holding only id, key and value gives
      // indexes 0, 5, 6 and then -1. The checks below then throw, because userId and
      // distributionChannelId were never set.
      while (true) {
        int __name = reader.selectName(RESPONSE_NAMES);
        switch (__name) {
          case 0 : {
            id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            break;
          }
          case 1 : {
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
      // Only id, userId, distributionChannelId, key and value are required; createdAt and
      // updatedAt may stay null.
      Assertions.checkFieldNotMissing(id, "id");
      Assertions.checkFieldNotMissing(userId, "userId");
      Assertions.checkFieldNotMissing(distributionChannelId, "distributionChannelId");
      Assertions.checkFieldNotMissing(key, "key");
      Assertions.checkFieldNotMissing(value, "value");
      return new UserPreferencesQuery.UserPreference(id, createdAt, updatedAt, userId, distributionChannelId, key, value);
    }

    /**
     * Writes the fields in list order without opening an object; the enclosing ObjectAdapter
     * supplies the braces.
     */
    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UserPreferencesQuery.UserPreference value) throws IOException {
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
   * Reads the query's data object, whose only field is userPreferences.
   */
  public enum Data implements Adapter<UserPreferencesQuery.Data> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("userPreferences");

    @Override
    public UserPreferencesQuery.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      List<UserPreferencesQuery.UserPreference> userPreferences = null;

      while (true) {
        int __name = reader.selectName(RESPONSE_NAMES);
        switch (__name) {
          case 0 : {
            // The list itself may be null, but once it is present every element must be a non-null
            // object.
            userPreferences = new NullableAdapter<List<UserPreferencesQuery.UserPreference>>(new ListAdapter<UserPreferencesQuery.UserPreference>(new ObjectAdapter<UserPreferencesQuery.UserPreference>(UserPreference.INSTANCE, false))).fromJson(reader, customScalarAdapters);
            break;
          }
          default: break;
        }
        if (__name == -1) break;
      }
      // No missing-field check is made, so an absent userPreferences key gives the same result as
      // an explicit null.
      return new UserPreferencesQuery.Data(userPreferences);
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UserPreferencesQuery.Data value) throws IOException {
      writer.name("userPreferences");
      new NullableAdapter<List<UserPreferencesQuery.UserPreference>>(new ListAdapter<UserPreferencesQuery.UserPreference>(new ObjectAdapter<UserPreferencesQuery.UserPreference>(UserPreference.INSTANCE, false))).toJson(writer, customScalarAdapters, value.userPreferences);
    }
  }
}
