/*
 * Emits the three input variables of the condition-signing mutation into a JSON object the caller
 * has opened. Decoding them is not supported, and fromJson throws IllegalStateException.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.SignConditionMutation;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * An adapter for the input variables of the mutation SignCondition
 */
public enum SignConditionMutation_VariablesAdapter implements Adapter<SignConditionMutation> {
  INSTANCE;

  @NotNull
  @Override
  public SignConditionMutation fromJson(@NotNull JsonReader reader,
      @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
      @NotNull SignConditionMutation value) throws IOException {
    // Absent leaves clientMutationId out; Present writes it, as an explicit null if it holds null.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId);
    }
    // conditionId and userId are always written, in this order, after the optional key; they carry
    // no Optional wrapper and so cannot be left out.
    writer.name("conditionId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.conditionId);
    writer.name("userId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
  }
}
