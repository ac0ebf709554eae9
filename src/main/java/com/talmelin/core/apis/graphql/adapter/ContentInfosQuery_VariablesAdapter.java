/*
 * Writes the query's variables as JSON for a request. The single variable, input, is serialized
 * through PaginationInput_InputAdapter, with ObjectAdapter supplying its braces. Reading variables
 * back is unsupported, and fromJson always throws.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.ContentInfosQuery;
import com.talmelin.core.apis.graphql.type.adapter.PaginationInput_InputAdapter;

import java.io.IOException;

public enum ContentInfosQuery_VariablesAdapter implements Adapter<ContentInfosQuery> {
  INSTANCE;

  @Override
  public ContentInfosQuery
  fromJson(
      JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void
  toJson(JsonWriter writer,
      CustomScalarAdapters customScalarAdapters,
      ContentInfosQuery value) throws IOException {
    // A name is written without opening an object, so the caller must already have begun the
    // enclosing variables object.
    writer.name("input");
    new ObjectAdapter<>(PaginationInput_InputAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, value.input);
  }
}
