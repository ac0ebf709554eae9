/*
 * Serializes an InputUserDataHighlighter input object for a GraphQL request, emitting name and
 * version only when their Optional wrapper is Present. fromJson always throws because the type is
 * write-only.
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

public enum InputUserDataHighlighter_InputAdapter implements Adapter<com.talmelin.core.apis.graphql.type.InputUserDataHighlighter> {
  INSTANCE;

  @java.lang.Override
  public com.talmelin.core.apis.graphql.type.InputUserDataHighlighter fromJson(
      JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  /**
   * Appends pairs to an object the caller has already opened; if both fields are Absent, nothing
   * is written and the object stays empty.
   */
  @java.lang.Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      com.talmelin.core.apis.graphql.type.InputUserDataHighlighter value) throws IOException {
    // A Present null yields "name": null, whereas Absent leaves the key out, so the server can
    // tell an explicit clear from an omitted field.
    if (value.name instanceof Optional.Present) {
      writer.name("name");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.name);
    }
    if (value.version instanceof Optional.Present) {
      writer.name("version");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.version);
    }
  }
}
