/*
 * Writes a UserDataSort as two required named fields, field and then direction, into a JSON object
 * the caller has already opened. fromJson always throws, so this adapter can only encode.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.UserDataSort;

import java.io.IOException;

public enum UserDataSort_InputAdapter implements Adapter<UserDataSort> {
  INSTANCE;

  @Override
  public UserDataSort fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
      IOException {
    // This type is used as an Input only so we don't need to implement this.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, UserDataSort value)
      throws IOException {
    writer.name("field");
    // Unlike the enum field in UserDataFilter, field here is free text sent as a JSON string.
    // direction goes through UserDataSortDirection_ResponseAdapter and comes out as that
    // constant's rawValue.
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.field);
    writer.name("direction");
    UserDataSortDirection_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.direction);
  }
}
