/*
 * Serializes an InputUserExerciseAnswer input object into GraphQL request JSON. Required fields
 * such as the ids, page data, score values and the submitted flag are written unconditionally with
 * non-null adapters. Optional fields go through ApolloOptionalAdapter only when Present, so Absent
 * keys are omitted and Present(null) becomes JSON null. Enum fields delegate to their own
 * adapters, and fromJson throws because the type is only ever sent.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.InputUserExerciseAnswer;

import java.io.IOException;

public enum InputUserExerciseAnswer_InputAdapter implements Adapter<InputUserExerciseAnswer> {
  INSTANCE;

  @Override
  public InputUserExerciseAnswer fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters)
      throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, InputUserExerciseAnswer value)
      throws IOException {
    // Required keys come first and are interleaved with optional ones in a fixed order. JSON
    // object key order carries no meaning, but keeping it stable gives reproducible request
    // bodies. Each required field must hold a value, since the non-null adapters have no null
    // case.
    writer.name("id");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);
    writer.name("userId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    if (value.updatedByUserAt instanceof Optional.Present) {
      writer.name("updatedByUserAt");
      // updatedByUserAt and questions use the untyped Any adapter, so whatever map, list or scalar
      // the caller stored is written as its JSON equivalent without conversion.
      new ApolloOptionalAdapter<>(Adapters.NullableAnyAdapter).toJson(writer, customScalarAdapters, value.updatedByUserAt);
    }
    writer.name("projectId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.projectId);
    writer.name("bookVersion");
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.bookVersion);
    writer.name("pageId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.pageId);
    writer.name("pageTitle");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.pageTitle);
    writer.name("pageNumber");
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.pageNumber);
    if (value.brokenStatus instanceof Optional.Present) {
      writer.name("brokenStatus");
      // The enum adapter is wrapped in NullableAdapter so that a Present(null) brokenStatus writes
      // JSON null instead of reaching the enum adapter with no value.
      new ApolloOptionalAdapter<>(new NullableAdapter<>(BrokenStatus_ResponseAdapter.INSTANCE)).toJson(writer, customScalarAdapters, value.brokenStatus);
    }
    writer.name("score");
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.score);
    if (value.questions instanceof Optional.Present) {
      writer.name("questions");
      new ApolloOptionalAdapter<>(Adapters.NullableAnyAdapter).toJson(writer, customScalarAdapters, value.questions);
    }
    writer.name("currentQuestion");
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.currentQuestion);
    writer.name("submitted");
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.submitted);
    writer.name("scoreType");
    // scoreType is required, so its enum adapter is called directly without a nullable wrapper,
    // unlike brokenStatus above; the caller must supply a constant.
    ExerciseAnswerScoreType_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.scoreType);
    writer.name("scorePercentage");
    // scorePercentage and score are written independently as supplied; this adapter derives
    // neither from the other.
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.scorePercentage);
    if (value.nbQuestions instanceof Optional.Present) {
      writer.name("nbQuestions");
      new ApolloOptionalAdapter<>(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, value.nbQuestions);
    }
    // nbQuestions, attemptsRemaining and difficulty share the nullable int adapter, so each can be
    // omitted, sent as null, or sent as a number.
    if (value.attemptsRemaining instanceof Optional.Present) {
      writer.name("attemptsRemaining");
      new ApolloOptionalAdapter<>(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, value.attemptsRemaining);
    }
    if (value.difficulty instanceof Optional.Present) {
      writer.name("difficulty");
      new ApolloOptionalAdapter<>(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, value.difficulty);
    }
    if (value.annotationId instanceof Optional.Present) {
      writer.name("annotationId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.annotationId);
    }
    if (value.exerciseId instanceof Optional.Present) {
      writer.name("exerciseId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.exerciseId);
    }
  }
}
