/*
 * Serialises an Actor input value as the fields of a JSON object for a GraphQL request; it cannot
 * read one back. Each of the three string fields is written only when it holds Optional.Present,
 * so an absent field is left out of the JSON, while a present null is sent as an explicit null.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.Actor;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public enum Actor_InputAdapter implements Adapter<Actor> {
  INSTANCE;

  @Override
  public Actor fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull Actor value) throws
      IOException {
    // Example: userId = Present("u1"), email absent and externalUserId = Present(null) give
    // "userId":"u1","externalUserId":null. Each name is written before its value, and no
    // beginObject is called here, so the caller must already have an object open.
    if (value.userId instanceof Optional.Present) {
      writer.name("userId");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.userId);
    }
    if (value.email instanceof Optional.Present) {
      writer.name("email");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.email);
    }
    if (value.externalUserId instanceof Optional.Present) {
      writer.name("externalUserId");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.externalUserId);
    }
  }
}
