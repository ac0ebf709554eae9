/*
 * Maps UserDataErrorCode to and from its GraphQL string form. fromJson reads one JSON string and
 * resolves it with safeValueOf, and toJson writes back the rawValue field, so a round trip uses
 * the same wire text and not name().
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;

import java.io.IOException;

public enum UserDataErrorCode_ResponseAdapter implements Adapter<UserDataErrorCode> {
  INSTANCE;

  @Override
  public UserDataErrorCode fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
      IOException {
    String rawValue = reader.nextString();
    return UserDataErrorCode.safeValueOf(rawValue);
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      UserDataErrorCode value) throws IOException {
    writer.value(value.rawValue);
  }
}
