/*
 * Maps UserPreferenceErrorCode to and from a single JSON string. fromJson resolves the text it
 * reads through safeValueOf, and toJson writes the rawValue field, so both directions use the wire
 * string and not the Java constant name.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.UserPreferenceErrorCode;

import java.io.IOException;

public enum UserPreferenceErrorCode_ResponseAdapter implements Adapter<UserPreferenceErrorCode> {
  INSTANCE;

  @Override
  public UserPreferenceErrorCode fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
      IOException {
    String rawValue = reader.nextString();
    return UserPreferenceErrorCode.safeValueOf(rawValue);
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      UserPreferenceErrorCode value) throws IOException {
    writer.value(value.rawValue);
  }
}
