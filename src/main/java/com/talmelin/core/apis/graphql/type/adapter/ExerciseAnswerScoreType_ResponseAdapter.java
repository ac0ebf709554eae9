/*
 * Converts ExerciseAnswerScoreType values between JSON strings and enum constants. It decodes by
 * calling ExerciseAnswerScoreType.safeValueOf on the next string token and encodes the rawValue
 * field. No null handling happens here; callers that allow null wrap an adapter like this INSTANCE
 * in a NullableAdapter, as the input adapters do for other enums.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.ExerciseAnswerScoreType;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public enum ExerciseAnswerScoreType_ResponseAdapter implements Adapter<ExerciseAnswerScoreType> {
  INSTANCE;

  @Override
  public ExerciseAnswerScoreType fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws
      IOException {
    return ExerciseAnswerScoreType.safeValueOf(reader.nextString());
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
      @NotNull ExerciseAnswerScoreType value) throws IOException {
    writer.value(value.rawValue);
  }
}
