/*
 * Converts UserDataSortDirection to and from a JSON string. fromJson reads the text and resolves
 * it through safeValueOf, and toJson writes the rawValue field. UserDataSort_InputAdapter reuses
 * this adapter to encode a sort's direction.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.UserDataSortDirection;

import java.io.IOException;

public enum UserDataSortDirection_ResponseAdapter implements Adapter<UserDataSortDirection> {
  INSTANCE;

  @Override
  public UserDataSortDirection fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
      IOException {
    String rawValue = reader.nextString();
    return UserDataSortDirection.safeValueOf(rawValue);
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      UserDataSortDirection value) throws IOException {
    writer.value(value.rawValue);
  }
}
