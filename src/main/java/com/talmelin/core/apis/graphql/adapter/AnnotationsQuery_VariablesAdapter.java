/*
 * Writes the AnnotationsQuery variables as JSON. The single input value goes under the key
 * "input", encoded as an object by the pagination input adapter, and reading variables back is not
 * supported.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.AnnotationsQuery;
import com.talmelin.core.apis.graphql.type.adapter.PaginationInput_InputAdapter;

import java.io.IOException;

public enum AnnotationsQuery_VariablesAdapter implements Adapter<AnnotationsQuery> {
  INSTANCE;

  @Override
  public AnnotationsQuery fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Variables only flow outward into the request, so any attempt to decode them throws.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      AnnotationsQuery value) throws IOException {
    writer.name("input");
    new ObjectAdapter<>(PaginationInput_InputAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, value.input);
  }
}
