/*
 * Writes the variables of a LogoutMutation, whose only variable is the optional clientMutationId;
 * reading variables back is not supported and throws.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.LogoutMutation;

import java.io.IOException;

import static com.apollographql.apollo3.api.Adapters.NullableStringAdapter;

public enum LogoutMutation_VariablesAdapter implements Adapter<LogoutMutation> {
  INSTANCE;

  @Override
  public LogoutMutation fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
      IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      LogoutMutation value) throws IOException {
    // When clientMutationId is not Present, this method writes no field at all. When it is
    // Present, the name is written before the value, so both appear together or not at all.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      new ApolloOptionalAdapter<String>(NullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId);
    }
  }
}
