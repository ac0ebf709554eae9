/*
 * Converts UserPreferenceKey values to and from their GraphQL string form. fromJson reads one JSON
 * string and resolves it with safeValueOf, and toJson writes the constant's rawValue, so the text
 * on the wire is rawValue and not name().
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.UserPreferenceKey;

import java.io.IOException;

public enum UserPreferenceKey_ResponseAdapter implements Adapter<UserPreferenceKey> {
  INSTANCE;

  @Override
  public UserPreferenceKey fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
      IOException {
    String rawValue = reader.nextString();
    return UserPreferenceKey.safeValueOf(rawValue);
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      UserPreferenceKey value) throws IOException {
    writer.value(value.rawValue);
  }
}
