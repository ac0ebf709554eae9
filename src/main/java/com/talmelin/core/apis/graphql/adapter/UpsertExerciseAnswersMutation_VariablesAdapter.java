/*
 * Serializes the mutation's variables for a request by writing its single input object under the
 * name "input". Reading variables back is not supported, because fromJson always throws.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.UpsertExerciseAnswersMutation;
import com.talmelin.core.apis.graphql.type.adapter.UpsertExerciseAnswerInput_InputAdapter;

import java.io.IOException;

public enum UpsertExerciseAnswersMutation_VariablesAdapter implements Adapter<UpsertExerciseAnswersMutation> {
   INSTANCE;

   public UpsertExerciseAnswersMutation fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      // Always throws, because this adapter only supports writing.
      throw new IllegalStateException("Input type used in output position");
   }

   public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, UpsertExerciseAnswersMutation value) throws IOException {
      writer.name("input");
      // ObjectAdapter wraps the input adapter, so the input's fields are written inside object
      // brackets under the "input" name.
      new ObjectAdapter<>(UpsertExerciseAnswerInput_InputAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, value.input);
   }
}
