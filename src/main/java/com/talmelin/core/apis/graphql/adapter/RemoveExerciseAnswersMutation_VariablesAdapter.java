/*
 * Writes the single input variable of RemoveExerciseAnswersMutation as a nested JSON object built
 * by RemoveUserDataInput_InputAdapter; reading variables back throws.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.RemoveExerciseAnswersMutation;
import com.talmelin.core.apis.graphql.type.adapter.RemoveUserDataInput_InputAdapter;

import java.io.IOException;

public enum RemoveExerciseAnswersMutation_VariablesAdapter implements Adapter<RemoveExerciseAnswersMutation> {
  INSTANCE;

  public RemoveExerciseAnswersMutation fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      RemoveExerciseAnswersMutation value) throws IOException {
    // The input key is always written; ObjectAdapter opens and closes the nested object while the
    // input adapter fills in its fields.
    writer.name("input");
    (new ObjectAdapter(RemoveUserDataInput_InputAdapter.INSTANCE, false)).toJson(writer, customScalarAdapters, value.input);
  }
}
