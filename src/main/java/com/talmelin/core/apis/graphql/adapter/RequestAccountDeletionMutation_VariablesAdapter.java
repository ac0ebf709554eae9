/*
 * Writes the variables of RequestAccountDeletionMutation: an optional clientMutationId followed by
 * the required id string; reading variables back throws.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.RequestAccountDeletionMutation;

import java.io.IOException;

public enum RequestAccountDeletionMutation_VariablesAdapter implements Adapter<RequestAccountDeletionMutation> {
  INSTANCE;

  public RequestAccountDeletionMutation fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      RequestAccountDeletionMutation value) throws IOException {
    // With Optional.Absent the clientMutationId key is skipped, so the object holds only id;
    // Optional.Present writes the key, as JSON null if the wrapped value is null.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      (new ApolloOptionalAdapter(Adapters.NullableStringAdapter)).toJson(writer, customScalarAdapters, value.clientMutationId);
    }
    writer.name("id");
    // id is always written, with no Optional wrapper around it.
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);
  }
}
