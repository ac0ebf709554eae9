/*
 * Writes the input variables of the activation-code resend mutation as name-value pairs into an
 * object the caller has opened. fromJson always throws, since these variables are never parsed
 * back.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.ResendActivationCodeMutation;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * An adapter for the input variables of the mutation ResendActivationCode
 */
public enum ResendActivationCodeMutation_VariablesAdapter implements Adapter<ResendActivationCodeMutation> {
  INSTANCE;

  @NotNull
  @Override
  public ResendActivationCodeMutation fromJson(@NotNull JsonReader reader,
      @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
      @NotNull ResendActivationCodeMutation value) throws IOException {
    // The key is emitted only for Optional.Present. Absent leaves it out of the request, and a
    // Present wrapping null writes JSON null through ApolloOptionalAdapter and
    // NullableStringAdapter.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId);
    }
    // Both remaining variables are written on every call, in this order, with the non-null
    // StringAdapter.
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    writer.name("email");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.email);
  }
}
