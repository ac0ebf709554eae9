/*
 * Gives the FilterComparisonOperator enum its JSON form in both directions. The next string from
 * the reader becomes a constant through FilterComparisonOperator.safeValueOf, and a constant is
 * written back as its rawValue string. The enum singleton holds no state, so one instance serves
 * every call.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.FilterComparisonOperator;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public enum FilterComparisonOperator_ResponseAdapter implements Adapter<FilterComparisonOperator> {
  INSTANCE;

  @Override
  public FilterComparisonOperator fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws
      IOException {
    return FilterComparisonOperator.safeValueOf(reader.nextString());
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
      @NotNull FilterComparisonOperator value) throws IOException {
    writer.value(value.rawValue);
  }
}
