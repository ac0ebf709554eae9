/*
 * Serialises the three input variables of the password-reset request mutation into the JSON object
 * the caller has already opened. Reading variables back is refused, because they only travel
 * outward.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.RequestResetPasswordMutation;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * An adapter for the input variables of the mutation RequestResetPassword
 */
public enum RequestResetPasswordMutation_VariablesAdapter implements Adapter<RequestResetPasswordMutation> {
  INSTANCE;

  @NotNull
  @Override
  public RequestResetPasswordMutation fromJson(@NotNull JsonReader reader,
      @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
      @NotNull RequestResetPasswordMutation value) throws IOException {
    // An Absent optional omits the key entirely, while Present(null) still writes an explicit
    // null, so the request distinguishes "not sent" from "sent as null".
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId);
    }
    // distributionChannelId and email use the non-null StringAdapter and are always written, after
    // the optional key when it is present.
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    writer.name("email");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.email);
  }
}
