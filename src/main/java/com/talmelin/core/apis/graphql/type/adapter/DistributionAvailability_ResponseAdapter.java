/*
 * Reads and writes the DistributionAvailability enum as a GraphQL string. fromJson pulls the next
 * string token from the reader and resolves it with DistributionAvailability.safeValueOf, while
 * toJson writes the constant's rawValue. The reader must be positioned at a string value, since
 * nextString is called directly.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.DistributionAvailability;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public enum DistributionAvailability_ResponseAdapter implements Adapter<DistributionAvailability> {
  INSTANCE;

  @Override
  public DistributionAvailability fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws
      IOException {
    return DistributionAvailability.safeValueOf(reader.nextString());
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
      @NotNull DistributionAvailability value) throws IOException {
    writer.value(value.rawValue);
  }
}
