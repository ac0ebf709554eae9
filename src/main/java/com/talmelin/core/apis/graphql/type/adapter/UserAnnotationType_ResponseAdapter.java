/*
 * Converts UserAnnotationType values to and from their GraphQL string form. fromJson reads one
 * JSON string and resolves it through safeValueOf. toJson writes the constant's rawValue field, so
 * the text on the wire is rawValue and not the Java name().
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.UserAnnotationType;

import java.io.IOException;

public enum UserAnnotationType_ResponseAdapter implements Adapter<UserAnnotationType> {
  INSTANCE;

  @Override
  public UserAnnotationType fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
      IOException {
    String rawValue = reader.nextString();
    return UserAnnotationType.safeValueOf(rawValue);
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      UserAnnotationType value) throws IOException {
    writer.value(value.rawValue);
  }
}
