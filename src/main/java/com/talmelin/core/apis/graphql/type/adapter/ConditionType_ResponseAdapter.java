/*
 * Translates ConditionType between its enum constant and its GraphQL wire string. fromJson
 * consumes one JSON string and hands it to ConditionType.safeValueOf, and toJson emits rawValue.
 * Because it is an enum with one constant, the adapter is a stateless singleton that any caller
 * can share.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.ConditionType;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public enum ConditionType_ResponseAdapter implements Adapter<ConditionType> {
  INSTANCE;

  @Override
  public ConditionType fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    return ConditionType.safeValueOf(reader.nextString());
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull ConditionType value) throws
      IOException {
    writer.value(value.rawValue);
  }
}
