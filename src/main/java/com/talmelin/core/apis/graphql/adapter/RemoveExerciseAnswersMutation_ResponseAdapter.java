/*
 * Parses and writes the response of RemoveExerciseAnswersMutation, with one enum singleton per
 * level of the result: Data holds the nullable removeExerciseAnswers payload, which holds a
 * clientMutationId, a list of ExerciseAnswer entries and a list of UserError entries. Each
 * fromJson walks the object's keys through reader.selectName against its RESPONSE_NAMES list and
 * dispatches on the returned index, so the list order must match the case numbers. Nested objects
 * go through ObjectAdapter, which opens and closes the JSON object around the inner enum's
 * fromJson or toJson. Required fields are checked after the loop, and toJson writes every field,
 * nulls included, in RESPONSE_NAMES order.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.Assertions;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.RemoveExerciseAnswersMutation;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;
import com.talmelin.core.apis.graphql.type.adapter.UserDataErrorCode_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class RemoveExerciseAnswersMutation_ResponseAdapter {
  public enum Data implements Adapter<RemoveExerciseAnswersMutation.Data> {
    INSTANCE;

    /**
     * The single key this level reads; selectName returns 0 for it, which selects case 0 below.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("removeExerciseAnswers");

    public RemoveExerciseAnswersMutation.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      RemoveExerciseAnswersMutation.RemoveExerciseAnswers removeExerciseAnswers = null;
      while (true) {
         // The break in case 0 leaves only the switch, so the loop asks for the next key; any
         // other result returns Data, with removeExerciseAnswers still null if the key never
         // appeared.
         switch (reader.selectName(RESPONSE_NAMES)) {
            // NullableAdapter lets a JSON null payload map to a null field rather than being
            // handed to the object adapter.
            case 0: removeExerciseAnswers = (RemoveExerciseAnswersMutation.RemoveExerciseAnswers)(new NullableAdapter(new ObjectAdapter(RemoveExerciseAnswers.INSTANCE, false))).fromJson(reader, customScalarAdapters); break;
            default: return new RemoveExerciseAnswersMutation.Data(removeExerciseAnswers);
         }
      }
    }

    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RemoveExerciseAnswersMutation.Data value) throws IOException {
      writer.name("removeExerciseAnswers");
      (new NullableAdapter(new ObjectAdapter(RemoveExerciseAnswers.INSTANCE, false))).toJson(writer, customScalarAdapters, value.removeExerciseAnswers);
    }
  }

  public enum RemoveExerciseAnswers implements Adapter<RemoveExerciseAnswersMutation.RemoveExerciseAnswers> {
    INSTANCE;

    /**
     * Indexes 0, 1 and 2 here are the case labels in fromJson: for the key "userErrors",
     * selectName gives 2 and the userErrors list is read.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId", "exerciseAnswers", "userErrors");

    public RemoveExerciseAnswersMutation.RemoveExerciseAnswers fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      List userErrors = null;
      List exerciseAnswers = null;
      String clientMutationId = null;
      // Each matched key reads its value and continues the labelled loop; a result with no case
      // falls through to the break after the switch.
      loop: while (true) {
         switch (reader.selectName(RESPONSE_NAMES)) {
            case 0: clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); continue loop;
            // The list itself is required but each element may be null, hence the NullableAdapter
            // inside the ListAdapter.
            case 1: exerciseAnswers = (new ListAdapter((Adapter)(new NullableAdapter((Adapter)(new ObjectAdapter(RemoveExerciseAnswersMutation_ResponseAdapter.ExerciseAnswer.INSTANCE, false)))))).fromJson(reader, customScalarAdapters); continue loop;
            // Unlike exerciseAnswers, elements here carry no NullableAdapter, so every user error
            // must be a JSON object.
            case 2: userErrors = (new ListAdapter((Adapter)(new ObjectAdapter(UserError.INSTANCE, false)))).fromJson(reader, customScalarAdapters); continue loop;
         }
         break;
      }

      // Fields still null after the loop were absent from the input; clientMutationId is left
      // unchecked because it is read with the nullable adapter.
      Assertions.checkFieldNotMissing(exerciseAnswers, "exerciseAnswers");
      Assertions.checkFieldNotMissing(userErrors, "userErrors");
      return new RemoveExerciseAnswersMutation.RemoveExerciseAnswers(clientMutationId, exerciseAnswers, userErrors);
    }

    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RemoveExerciseAnswersMutation.RemoveExerciseAnswers value) throws IOException {
      // The key is written even when clientMutationId is null, so the output always has all three
      // keys.
      writer.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);
      writer.name("exerciseAnswers");
      (new ListAdapter((new NullableAdapter((Adapter)(new ObjectAdapter(RemoveExerciseAnswersMutation_ResponseAdapter.ExerciseAnswer.INSTANCE, false)))))).toJson(writer, customScalarAdapters, value.exerciseAnswers);
      writer.name("userErrors");
      (new ListAdapter(new ObjectAdapter(UserError.INSTANCE, false))).toJson(writer, customScalarAdapters, value.userErrors);
    }
  }

  public enum ExerciseAnswer implements Adapter<RemoveExerciseAnswersMutation.ExerciseAnswer> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "deletedAt");

    public RemoveExerciseAnswersMutation.ExerciseAnswer fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      // deletedAt is kept as an untyped Object because it is read with NullableAnyAdapter, which
      // accepts any JSON value, null included.
      Object deletedAt = null;
      String id = null;
      loop: while (true) {
         switch (reader.selectName(RESPONSE_NAMES)) {
            case 0: id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); continue loop;
            case 1: deletedAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); continue loop;
         }
         break;
      }

      // Only id is required; an object with "id" and no "deletedAt" yields an ExerciseAnswer whose
      // deletedAt is null.
      Assertions.checkFieldNotMissing(id, "id");
      return new RemoveExerciseAnswersMutation.ExerciseAnswer(id, deletedAt);
    }

    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RemoveExerciseAnswersMutation.ExerciseAnswer value) throws IOException {
      writer.name("id");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);
      writer.name("deletedAt");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.deletedAt);
    }
  }

  public enum UserError implements Adapter<RemoveExerciseAnswersMutation.UserError> {
    INSTANCE;

    /**
     * Same order as the cases below: code is 0, message 1, path 2.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("code", "message", "path");

    public RemoveExerciseAnswersMutation.UserError fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      List path = null;
      String message = null;
      UserDataErrorCode code = null;
      loop: while (true) {
         switch (reader.selectName(RESPONSE_NAMES)) {
            // code is decoded by the UserDataErrorCode adapter rather than kept as a plain string.
            case 0: code = UserDataErrorCode_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters);
            continue loop;
            case 1: message = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); continue loop;
            // path may be null as a whole, but any list present must hold only strings.
            case 2: path = (List)(new NullableAdapter((Adapter)(new ListAdapter(Adapters.StringAdapter)))).fromJson(reader, customScalarAdapters); continue loop;
         }
         break;
      }

      // code and message are required: an error object with only a message fails on code here,
      // while one with code and message but no path passes with path null.
      Assertions.checkFieldNotMissing(code, "code");
      Assertions.checkFieldNotMissing(message, "message");
      return new RemoveExerciseAnswersMutation.UserError(code, message, path);
    }

    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RemoveExerciseAnswersMutation.UserError value) throws IOException {
      writer.name("code");
      UserDataErrorCode_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.code);
      writer.name("message");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.message);
      // A null path is written as JSON null, so the key is always present.
      writer.name("path");
      (new NullableAdapter((Adapter)(new ListAdapter(Adapters.StringAdapter)))).toJson(writer, customScalarAdapters, value.path);
    }
  }
}
