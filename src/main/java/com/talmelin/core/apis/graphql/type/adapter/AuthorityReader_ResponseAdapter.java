/*
 * Converts the AuthorityReader enum to and from its GraphQL string form. Reading takes the next
 * JSON string and maps it through AuthorityReader.safeValueOf; writing emits the constant's
 * rawValue. The single INSTANCE is shared by callers such as the Authority input adapter.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.AuthorityReader;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public enum AuthorityReader_ResponseAdapter implements Adapter<AuthorityReader> {
  INSTANCE;

  @Override
  public AuthorityReader fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    return AuthorityReader.safeValueOf(reader.nextString());
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull AuthorityReader value) throws
      IOException {
    writer.value(value.rawValue);
  }
}
