/*
 * Writes the mutation's single variable, input, into an already opened JSON object by delegating
 * its fields to RefreshTokenInput_InputAdapter; reading variables back is refused.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.RefreshTokenMutation;
import com.talmelin.core.apis.graphql.type.adapter.RefreshTokenInput_InputAdapter;

import java.io.IOException;

public enum RefreshTokenMutation_VariablesAdapter implements Adapter<RefreshTokenMutation> {
  INSTANCE;

  @Override
  public RefreshTokenMutation fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Variables only travel from client to server, so parsing them is rejected outright.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, RefreshTokenMutation value) throws IOException {
    writer.name("input");
    // ObjectAdapter wraps the input adapter's fields in the object's braces; there is no
    // NullableAdapter layer, so input is written as a required object.
    new ObjectAdapter<>(
            RefreshTokenInput_InputAdapter.INSTANCE,
            false
    ).toJson(writer, customScalarAdapters, value.input);
  }
}
