/*
 * Serializes a RefreshTokenInput as the optional keys clientMutationId and refreshToken, and
 * writes a key only when its Optional is Present. Decoding is rejected because the type is only
 * ever sent. The caller must already have opened the enclosing JSON object, because no braces are
 * written here.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.RefreshTokenInput;

import java.io.IOException;

public enum RefreshTokenInput_InputAdapter implements Adapter<RefreshTokenInput> {
  INSTANCE;

  @Override
  public RefreshTokenInput fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters)
      throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      RefreshTokenInput value) throws IOException {
    // Absent skips the key entirely, but Present is written even when it wraps null. For example,
    // Present(null) yields "clientMutationId": null, while Absent yields no key at all.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.clientMutationId);
    }
    // Same rule as above, so an input with both fields Absent produces an empty object body.
    if (value.refreshToken instanceof Optional.Present) {
      writer.name("refreshToken");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.refreshToken);
    }
  }
}
