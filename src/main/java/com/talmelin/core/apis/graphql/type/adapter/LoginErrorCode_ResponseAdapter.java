/*
 * Converts the LoginErrorCode enum to and from its GraphQL string form. Reading takes the next
 * JSON string and maps it through safeValueOf, and writing emits the constant's rawValue.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.LoginErrorCode;

import java.io.IOException;

public enum LoginErrorCode_ResponseAdapter implements Adapter<LoginErrorCode> {
  INSTANCE;

  @Override
  public LoginErrorCode fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters)
      throws IOException {
    String rawValue = reader.nextString();
    return LoginErrorCode.safeValueOf(rawValue);
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      LoginErrorCode value) throws IOException {
    // value must be non-null, since a null reference fails on the rawValue access.
    writer.value(value.rawValue);
  }
}
