/*
 * Writes a UserDataFilter as three required named fields into a JSON object the caller has already
 * opened. The fields are written in a fixed order: field, then comparisonOperator, then value.
 * fromJson always throws, so this adapter can only encode.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.UserDataFilter;

import java.io.IOException;

public enum UserDataFilter_InputAdapter implements Adapter<UserDataFilter> {
  INSTANCE;

  @Override
  public UserDataFilter fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
      IOException {
    // This type is used as an Input only so we don't need to implement this.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, UserDataFilter value)
      throws IOException {
    writer.name("field");
    // Both enum fields reuse their response adapters, which write each constant's rawValue as a
    // plain JSON string. The value that follows always goes out as a JSON string through
    // StringAdapter, whatever the field it is compared with.
    FilterField_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.field);
    writer.name("comparisonOperator");
    FilterComparisonOperator_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.comparisonOperator);
    writer.name("value");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.value);
  }
}
