/*
 * Serializes a ProjectSort input as its two keys, field and direction, and hands each enum to its
 * response adapter, which writes the enum's rawValue string. Only the outgoing direction is
 * supported, because reading throws.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.ProjectSort;

import java.io.IOException;

public enum ProjectSort_InputAdapter implements Adapter<ProjectSort> {
  INSTANCE;

  @Override
  public ProjectSort fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters)
      throws IOException {
    // Input values only go from client to server, so any attempt to decode one fails immediately
    // instead of producing a partial object.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      ProjectSort value) throws IOException {
    // No beginObject is written here, so the writer must already be inside an open JSON object.
    // Keys always come out in this order, field and then direction.
    writer.name("field");
    ProjectSortField_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.field);
    writer.name("direction");
    ProjectSortDirection_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.direction);
  }
}
