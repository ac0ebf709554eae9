/*
 * Serializes the variables of the connectWithOidc mutation into JSON for sending. Reading them
 * back is not supported, and fromJson always throws.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.ConnectWithOidcMutation;
import com.talmelin.core.apis.graphql.type.adapter.OidcCallbackChecks_InputAdapter;
import com.talmelin.core.apis.graphql.type.adapter.OidcCallbackParams_InputAdapter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public enum ConnectWithOidcMutation_VariablesAdapter implements Adapter<ConnectWithOidcMutation> {
  INSTANCE;

  @NotNull
  @Override
  public ConnectWithOidcMutation fromJson(@NotNull JsonReader reader,
      @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    // Variables only travel outward in a request, so there is no JSON form to parse back into a
    // mutation.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
      @NotNull ConnectWithOidcMutation value) throws IOException {
    // Optional.Absent leaves the key out of the JSON entirely, while Present(null) writes an
    // explicit null. This lets the server tell an unset clientMutationId from one set to null.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId);
    }
    // The remaining four variables are written unconditionally, with the plain non-null string
    // adapter used for the two strings.
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    writer.name("redirectUri");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.redirectUri);
    writer.name("callbackParams");
    // Each input object adapter writes a nested JSON object for the OIDC callback parameters and
    // for the callback checks.
    new ObjectAdapter<>(OidcCallbackParams_InputAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, value.callbackParams);
    writer.name("callbackChecks");
    new ObjectAdapter<>(OidcCallbackChecks_InputAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, value.callbackChecks);
  }
}
