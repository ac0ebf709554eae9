/*
 * Writes the variables of RemoveAnnotationsMutation: its input value goes out under the name
 * "input" as an object through RemoveUserDataInput_InputAdapter, and reading variables back is not
 * supported.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.RemoveAnnotationsMutation;
import com.talmelin.core.apis.graphql.type.adapter.RemoveUserDataInput_InputAdapter;

import java.io.IOException;

public enum RemoveAnnotationsMutation_VariablesAdapter implements Adapter<RemoveAnnotationsMutation> {
  INSTANCE;

  @Override public RemoveAnnotationsMutation fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Variables only travel outward, so any attempt to parse them fails immediately with this
    // exception.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      RemoveAnnotationsMutation value) throws IOException {
    writer.name("input");
    // ObjectAdapter opens and closes the object around the fields that
    // RemoveUserDataInput_InputAdapter writes.
    new ObjectAdapter<>(RemoveUserDataInput_InputAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, value.input);
  }
}
