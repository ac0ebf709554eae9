/*
 * Writes an OidcCallbackChecks input object into request JSON. code_verifier is required and
 * always written, while state and nonce are added only when their Optional is Present. Reading is
 * rejected because the type is only sent.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.io.IOException;

public enum OidcCallbackChecks_InputAdapter implements Adapter<com.talmelin.core.apis.graphql.type.OidcCallbackChecks> {
  INSTANCE;

  @java.lang.Override
  public com.talmelin.core.apis.graphql.type.OidcCallbackChecks fromJson(
      JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @java.lang.Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      com.talmelin.core.apis.graphql.type.OidcCallbackChecks value) throws IOException {
    // code_verifier uses the non-null string adapter, so it must hold a value before this method
    // is called.
    writer.name("code_verifier");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.code_verifier);
    // An Absent state or nonce produces no key, and Present(null) produces an explicit JSON null.
    if (value.state instanceof Optional.Present) {
      writer.name("state");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.state);
    }
    if (value.nonce instanceof Optional.Present) {
      writer.name("nonce");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.nonce);
    }
  }
}
