/*
 * Maps FilterField to and from the string used on the wire. It decodes through
 * FilterField.safeValueOf on the next JSON string and encodes with the constant's rawValue. A
 * non-null value is expected in both directions; null handling belongs to a wrapping adapter.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.FilterField;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public enum FilterField_ResponseAdapter implements Adapter<FilterField> {
  INSTANCE;

  @Override
  public FilterField fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    return FilterField.safeValueOf(reader.nextString());
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull FilterField value) throws
      IOException {
    writer.value(value.rawValue);
  }
}
