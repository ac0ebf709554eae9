/*
 * Writes the upsert mutation's variables into request JSON: an optional clientMutationId, a userId
 * and a list of preference inputs. Reading them back always fails.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.UpsertPreferencesMutation;
import com.talmelin.core.apis.graphql.type.adapter.CreateUserPreferenceInput_InputAdapter;

import java.io.IOException;

public enum UpsertPreferencesMutation_VariablesAdapter implements Adapter<UpsertPreferencesMutation> {
  INSTANCE;

  @Override
  public UpsertPreferencesMutation fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Variables are only ever sent, so decoding them always throws an IllegalStateException.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      UpsertPreferencesMutation value) throws IOException {
    // An Absent clientMutationId leaves the key out entirely, whereas Present(null) writes the key
    // with a JSON null through NullableStringAdapter.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId);
    }
    writer.name("userId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
    writer.name("preferences");
    // CreateUserPreferenceInput_InputAdapter encodes each preference input as its own object. Like
    // the other writes here, this adds only name and value pairs, so the caller must already have
    // begun the enclosing object.
    new ListAdapter<>(new ObjectAdapter<>(CreateUserPreferenceInput_InputAdapter.INSTANCE, false)).toJson(writer, customScalarAdapters, value.preferences);
  }
}
