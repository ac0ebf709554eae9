/*
 * Maps RegisterErrorCode to and from JSON: fromJson reads one string token and passes it to
 * safeValueOf, and toJson writes the constant's rawValue string. The adapter is a stateless enum
 * singleton, so every caller shares INSTANCE.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.RegisterErrorCode;

import java.io.IOException;

public enum RegisterErrorCode_ResponseAdapter implements Adapter<RegisterErrorCode> {
  INSTANCE;

  @Override
  public RegisterErrorCode fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters)
      throws IOException {
    String __typename = reader.nextString();
    return RegisterErrorCode.safeValueOf(__typename);
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      RegisterErrorCode value) throws IOException {
    writer.value(value.rawValue);
  }
}
