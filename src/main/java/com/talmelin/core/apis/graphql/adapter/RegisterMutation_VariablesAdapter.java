/*
 * Serializes the registration mutation's variables into an already opened JSON object.
 * clientMutationId is optional and is written only when it is present. The other five variables
 * are always written as plain strings in a fixed order. Variables are never read back, so fromJson
 * throws.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.RegisterMutation;

import java.io.IOException;

public enum RegisterMutation_VariablesAdapter implements Adapter<RegisterMutation> {
  INSTANCE;

  @Override
  public RegisterMutation fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
    // Variables only flow outward to the server, so parsing them is refused.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, RegisterMutation value) throws IOException {
    // An Absent value skips the key entirely, which differs from sending null: Present(null) still
    // reaches NullableStringAdapter and writes "clientMutationId": null.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId);
    }
    // These five are written unconditionally with the non-null StringAdapter, in the order listed.
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    writer.name("email");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.email);
    writer.name("firstName");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.firstName);
    writer.name("lastName");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.lastName);
    writer.name("password");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.password);
  }
}
