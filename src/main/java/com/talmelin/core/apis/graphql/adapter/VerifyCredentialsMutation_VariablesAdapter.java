/*
 * Serializes the mutation's variables: an optional clientMutationId, then the distribution channel
 * id, user id, email and password as strings. Reading variables back is rejected.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.VerifyCredentialsMutation;

import java.io.IOException;

public enum VerifyCredentialsMutation_VariablesAdapter implements Adapter<VerifyCredentialsMutation> {
  INSTANCE;

  @Override
  public VerifyCredentialsMutation fromJson(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) throws IOException {
    // Variables are only sent, never parsed, so fromJson always throws.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, VerifyCredentialsMutation value) throws IOException {
    // clientMutationId is only written when a value was explicitly provided
    if (value.clientMutationId instanceof Optional.Present) {
      jsonWriter.name("clientMutationId");
      // ApolloOptionalAdapter unwraps the Present value and hands it to NullableStringAdapter, so
      // a Present holding null is written as JSON null rather than skipped.
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(jsonWriter, customScalarAdapters, value.clientMutationId);
    }
    // The four remaining keys are written on every call through the non-nullable StringAdapter, in
    // this fixed order after the optional one.
    jsonWriter.name("distributionChannelId");
    Adapters.StringAdapter.toJson(jsonWriter, customScalarAdapters, value.distributionChannelId);
    jsonWriter.name("userId");
    Adapters.StringAdapter.toJson(jsonWriter, customScalarAdapters, value.userId);
    jsonWriter.name("email");
    Adapters.StringAdapter.toJson(jsonWriter, customScalarAdapters, value.email);
    jsonWriter.name("password");
    Adapters.StringAdapter.toJson(jsonWriter, customScalarAdapters, value.password);
  }
}
