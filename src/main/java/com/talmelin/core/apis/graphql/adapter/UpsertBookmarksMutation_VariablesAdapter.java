/*
 * Writes the mutation's variables as JSON: the single input value goes under the key "input"
 * through UpsertBookmarkInput_InputAdapter, which is wrapped in ObjectAdapter so it gets its own
 * braces.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.UpsertBookmarksMutation;
import com.talmelin.core.apis.graphql.type.adapter.UpsertBookmarkInput_InputAdapter;

import java.io.IOException;

public enum UpsertBookmarksMutation_VariablesAdapter implements Adapter<UpsertBookmarksMutation> {
  INSTANCE;

  @Override public UpsertBookmarksMutation fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Reading variables back from JSON is not supported, and every call throws.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      UpsertBookmarksMutation value) throws IOException {
    // Only the field name is written here; the caller supplies the object that encloses it.
    writer.name("input");
    new ObjectAdapter<>(UpsertBookmarkInput_InputAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, value.input);
  }
}
