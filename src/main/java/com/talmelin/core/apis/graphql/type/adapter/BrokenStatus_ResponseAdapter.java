/*
 * Maps the BrokenStatus enum to and from the string GraphQL uses for it. Decoding takes the next
 * JSON string and resolves it with BrokenStatus.safeValueOf; encoding writes the constant's
 * rawValue. The annotation and bookmark input adapters reuse this INSTANCE for their optional
 * brokenStatus field.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.BrokenStatus;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public enum BrokenStatus_ResponseAdapter implements Adapter<BrokenStatus> {
  INSTANCE;

  @Override
  public BrokenStatus fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    return BrokenStatus.safeValueOf(reader.nextString());
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull BrokenStatus value) throws
      IOException {
    writer.value(value.rawValue);
  }
}
