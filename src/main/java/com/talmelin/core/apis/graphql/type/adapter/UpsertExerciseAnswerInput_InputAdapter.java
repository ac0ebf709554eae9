/*
 * Turns an UpsertExerciseAnswerInput into named JSON fields inside an object the caller has
 * already opened, because toJson never begins or ends one itself. The optional clientMutationId is
 * written only when set. userId, distributionChannelId and exerciseAnswers are written every time,
 * and each answer goes through InputUserExerciseAnswer_InputAdapter. fromJson always throws, so
 * this adapter can only encode.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.UpsertExerciseAnswerInput;

import java.io.IOException;

public enum UpsertExerciseAnswerInput_InputAdapter implements Adapter<UpsertExerciseAnswerInput> {
  INSTANCE;

  @Override
  public UpsertExerciseAnswerInput fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
      IOException {
    // This type is used as an Input only so we don't need to implement this.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      UpsertExerciseAnswerInput value) throws IOException {
    // When clientMutationId is Absent, neither the key nor a value is written. When it is Present
    // but holds null, an explicit JSON null is written, which keeps "not sent" and "sent as null"
    // apart.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId);
    }
    writer.name("userId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    writer.name("exerciseAnswers");
    // Each answer becomes a nested object written by InputUserExerciseAnswer_InputAdapter, and an
    // empty list is still written, as [].
    new ListAdapter<>(new ObjectAdapter<>(InputUserExerciseAnswer_InputAdapter.INSTANCE, false)).toJson(writer, customScalarAdapters, value.exerciseAnswers);
  }
}
