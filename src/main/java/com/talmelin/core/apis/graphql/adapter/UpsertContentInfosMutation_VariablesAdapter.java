/*
 * Serializes the mutation's variables into JSON; reading variables back is not supported and
 * throws. The optional clientMutationId is written only when it holds Optional.Present, while
 * userId and the list of content info inputs are written on every call.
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
import com.talmelin.core.apis.graphql.UpsertContentInfosMutation;
import com.talmelin.core.apis.graphql.type.adapter.CreateUserContentInfoInput_InputAdapter;

import java.io.IOException;

public enum UpsertContentInfosMutation_VariablesAdapter implements Adapter<UpsertContentInfosMutation> {
  INSTANCE;

  @Override
  public UpsertContentInfosMutation fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
    // Variables only flow from client to server, so decoding them is rejected outright.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      UpsertContentInfosMutation value) throws IOException {
    // A Present value holding null still writes the key with an explicit null, while an Absent
    // value leaves the key out of the JSON entirely.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId);
    }
    writer.name("userId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
    writer.name("contentInfos");
    // Each list element is written by the generated input adapter for CreateUserContentInfoInput,
    // wrapped in ObjectAdapter so every element gets its own JSON object.
    new ListAdapter<>(new ObjectAdapter<>(CreateUserContentInfoInput_InputAdapter.INSTANCE, false)).toJson(writer, customScalarAdapters, value.contentInfos);
  }
}
