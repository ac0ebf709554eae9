/*
 * Writes the variables of the upsert-annotations mutation as JSON: the single input value goes
 * under the key input and is serialized as an object by the generated UpsertAnnotationInput
 * adapter.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.UpsertAnnotationsMutation;

import java.io.IOException;

public enum UpsertAnnotationsMutation_VariablesAdapter implements Adapter<UpsertAnnotationsMutation> {
  INSTANCE;

  @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      UpsertAnnotationsMutation value) throws IOException {
    writer.name("input");
    new ObjectAdapter<>(com.talmelin.core.apis.graphql.type.adapter.UpsertAnnotationInput_InputAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, value.input);
  }

  @Override public UpsertAnnotationsMutation fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Only the writing direction is supported; every fromJson call throws.
    throw new IllegalStateException("Input type used in output position");
  }
}
