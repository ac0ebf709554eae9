/*
 * Serialises the variables of RemoveBookmarksMutation by writing its input under "input" as an
 * object through RemoveUserDataInput_InputAdapter; parsing variables from JSON is rejected.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.RemoveBookmarksMutation;
import com.talmelin.core.apis.graphql.type.adapter.RemoveUserDataInput_InputAdapter;

import java.io.IOException;

public enum RemoveBookmarksMutation_VariablesAdapter implements Adapter<RemoveBookmarksMutation> {
  INSTANCE;

  @Override public RemoveBookmarksMutation fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Variables are only ever written, never read, so this method always throws.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      RemoveBookmarksMutation value) throws IOException {
    writer.name("input");
    // ObjectAdapter supplies the object's braces around the fields that
    // RemoveUserDataInput_InputAdapter writes for value.input.
    new ObjectAdapter<>(RemoveUserDataInput_InputAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, value.input);
  }
}
