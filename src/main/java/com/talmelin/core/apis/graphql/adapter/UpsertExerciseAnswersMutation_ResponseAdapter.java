/*
 * Converts the JSON response of the upsert-exercise-answers mutation into the mutation's nested
 * data objects, and back again. Each nested enum is a singleton adapter for one level of the
 * response. Data holds the top-level field and delegates to UpsertExerciseAnswers, which passes
 * each list element to ExerciseAnswer or UserError. Readers consume the field names of an object
 * that is already open, match them against a fixed name list and dispatch on the returned index.
 * Writers emit name/value pairs in a fixed order. The ObjectAdapter wrapping each nested adapter
 * supplies the object brackets, so every level relies on its caller to open and close it.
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
import com.talmelin.core.apis.graphql.UpsertExerciseAnswersMutation;
import com.talmelin.core.apis.graphql.type.ExerciseAnswerScoreType;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;
import com.talmelin.core.apis.graphql.type.adapter.ExerciseAnswerScoreType_ResponseAdapter;
import com.talmelin.core.apis.graphql.type.adapter.UserDataErrorCode_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class UpsertExerciseAnswersMutation_ResponseAdapter {
   /**
    * Adapter for the top-level data object, which has a single field; the result holds null when
    * that field is sent as null or never appears.
    */
   public static enum Data implements Adapter<UpsertExerciseAnswersMutation.Data> {
      INSTANCE;

      /**
       * The position of each name here is the index selectName returns, so the loop below relies
       * on "upsertExerciseAnswers" being at index 0.
       */
      private static final List<String> RESPONSE_NAMES = Arrays.asList("upsertExerciseAnswers");

      public UpsertExerciseAnswersMutation.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
         UpsertExerciseAnswersMutation.UpsertExerciseAnswers upsertExerciseAnswers = null;

         // Keeps reading while the next name is the one known field; any other selectName result
         // ends the loop. A repeated field keeps its later value, and a field that never appears
         // stays null.
         while (reader.selectName(RESPONSE_NAMES) == 0) {
            // NullableAdapter passes a JSON null through as null, and ObjectAdapter opens and
            // closes the nested object around the UpsertExerciseAnswers reader, which handles only
            // the fields inside it.
            upsertExerciseAnswers = new NullableAdapter<>(new ObjectAdapter<>(UpsertExerciseAnswersMutation_ResponseAdapter.UpsertExerciseAnswers.INSTANCE, false)).fromJson(reader, customScalarAdapters);
         }

         // There is no missing-field check here because the field is nullable, so an absent field
         // yields a Data with a null value.
         return new UpsertExerciseAnswersMutation.Data(upsertExerciseAnswers);
      }

      /**
       * Writes only the field name and value; the caller begins and ends the surrounding object.
       */
      public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, UpsertExerciseAnswersMutation.Data value) throws IOException {
         writer.name("upsertExerciseAnswers");
         // Uses the same adapter chain as fromJson so that its output reads back into the same
         // structure; a null value is written as JSON null.
         new NullableAdapter<>(new ObjectAdapter<>(UpsertExerciseAnswersMutation_ResponseAdapter.UpsertExerciseAnswers.INSTANCE, false)).toJson(writer, customScalarAdapters, value.upsertExerciseAnswers);
      }
   }

   /**
    * Reads and writes the mutation payload: an optional client mutation id, an optional list of
    * saved exercise answers and a required list of user errors.
    */
   public static enum UpsertExerciseAnswers implements Adapter<UpsertExerciseAnswersMutation.UpsertExerciseAnswers> {
      INSTANCE;

      /**
       * The switch cases below use these positions: 0 is clientMutationId, 1 is exerciseAnswers
       * and 2 is userErrors. Reordering this list without changing the cases would send values to
       * the wrong variable.
       */
      private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId", "exerciseAnswers", "userErrors");

      public UpsertExerciseAnswersMutation.UpsertExerciseAnswers fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
         String clientMutationId = null;
         List<UpsertExerciseAnswersMutation.ExerciseAnswer> exerciseAnswers = null;
         List<UpsertExerciseAnswersMutation.UserError> userErrors = null;

         // Accepts the object's fields in whatever order they arrive. The default branch is the
         // only exit, reached once selectName yields no listed index.
         while (true) {
            switch (reader.selectName(RESPONSE_NAMES)) {
               case 0:
                  clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 1:
                  // The whole list may be null, but each element is a non-null object read by the
                  // ExerciseAnswer adapter.
                  exerciseAnswers = new NullableAdapter<>(new ListAdapter<>(new ObjectAdapter<>(UpsertExerciseAnswersMutation_ResponseAdapter.ExerciseAnswer.INSTANCE, false))).fromJson(reader, customScalarAdapters);
                  break;
               case 2:
                  // Unlike exerciseAnswers, this list has no NullableAdapter wrapper, so the field
                  // is treated as required; its elements are read by the UserError adapter.
                  userErrors = new ListAdapter<>(new ObjectAdapter<>(UpsertExerciseAnswersMutation_ResponseAdapter.UserError.INSTANCE, false)).fromJson(reader, customScalarAdapters);
                  break;
               default:
                  // Fails the parse when userErrors was never read, while clientMutationId and
                  // exerciseAnswers may stay null.
                  Assertions.checkFieldNotMissing(userErrors, "userErrors");
                  return new UpsertExerciseAnswersMutation.UpsertExerciseAnswers(clientMutationId, exerciseAnswers, userErrors);
            }
         }
      }

      /**
       * Always writes all three fields in list order, writing nulls for the optional ones, no
       * matter what order they were read in.
       */
      public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, UpsertExerciseAnswersMutation.UpsertExerciseAnswers value) throws IOException {
         writer.name("clientMutationId");
         Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);
         writer.name("exerciseAnswers");
         new NullableAdapter<>(new ListAdapter<>(new ObjectAdapter<>(UpsertExerciseAnswersMutation_ResponseAdapter.ExerciseAnswer.INSTANCE, false))).toJson(writer, customScalarAdapters, value.exerciseAnswers);
         writer.name("userErrors");
         new ListAdapter<>(new ObjectAdapter<>(UpsertExerciseAnswersMutation_ResponseAdapter.UserError.INSTANCE, false)).toJson(writer, customScalarAdapters, value.userErrors);
      }
   }

   /**
    * Reads and writes one saved exercise answer with 24 fields, 13 of which are required.
    */
   public static enum ExerciseAnswer implements Adapter<UpsertExerciseAnswersMutation.ExerciseAnswer> {
      INSTANCE;

      /**
       * Each name's position is its case number in fromJson; for example, "score" sits at index 13
       * and "scoreType" at 17. A new field must therefore go into both this list and the switch
       * under the same index.
       */
      private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "userId", "distributionChannelId", "createdAt", "updatedAt", "deletedAt", "updatedByUserAt", "projectId", "bookVersion", "pageId", "pageTitle", "pageNumber", "pageNumberRef", "score", "questions", "currentQuestion", "submitted", "scoreType", "scorePercentage", "nbQuestions", "attemptsRemaining", "difficulty", "annotationId", "exerciseId");

      /**
       * Every field starts as null, so the default branch can treat a required field that is still
       * null as one that was never seen.
       */
      public UpsertExerciseAnswersMutation.ExerciseAnswer fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
         String id = null;
         String userId = null;
         String distributionChannelId = null;
         // The four timestamp fields and questions are typed Object because NullableAnyAdapter
         // reads them and keeps whatever plain JSON value arrived (string, number, map, list or
         // null) without converting it to a date or other type.
         Object createdAt = null;
         Object updatedAt = null;
         Object deletedAt = null;
         Object updatedByUserAt = null;
         String projectId = null;
         Integer bookVersion = null;
         String pageId = null;
         String pageTitle = null;
         Integer pageNumber = null;
         String pageNumberRef = null;
         Integer score = null;
         Object questions = null;
         Integer currentQuestion = null;
         Boolean submitted = null;
         ExerciseAnswerScoreType scoreType = null;
         Integer scorePercentage = null;
         Integer nbQuestions = null;
         Integer attemptsRemaining = null;
         Integer difficulty = null;
         String annotationId = null;
         String exerciseId = null;

         while (true) {
            switch (reader.selectName(RESPONSE_NAMES)) {
               case 0:
                  id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 1:
                  userId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 2:
                  distributionChannelId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 3:
                  createdAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 4:
                  updatedAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 5:
                  deletedAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 6:
                  updatedByUserAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 7:
                  projectId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 8:
                  bookVersion = Adapters.IntAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 9:
                  pageId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 10:
                  pageTitle = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 11:
                  pageNumber = Adapters.IntAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 12:
                  // pageNumberRef, and from index 19 on nbQuestions, attemptsRemaining,
                  // difficulty, annotationId and exerciseId, use nullable adapters and are not
                  // checked in the default branch.
                  pageNumberRef = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 13:
                  score = Adapters.IntAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 14:
                  // questions keeps the raw JSON structure, and its shape is not checked here.
                  questions = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 15:
                  currentQuestion = Adapters.IntAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 16:
                  submitted = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 17:
                  // scoreType is decoded by the generated ExerciseAnswerScoreType adapter instead
                  // of being kept as a string.
                  scoreType = ExerciseAnswerScoreType_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters);
                  break;
               case 18:
                  scorePercentage = Adapters.IntAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 19:
                  nbQuestions = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 20:
                  attemptsRemaining = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 21:
                  difficulty = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 22:
                  annotationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 23:
                  exerciseId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
                  break;
               // Reached once no listed name remains. It checks the 13 required fields in turn and
               // fails on the first one still null, so an incomplete answer never reaches the
               // constructor.
               default:
                  Assertions.checkFieldNotMissing(id, "id");
                  Assertions.checkFieldNotMissing(userId, "userId");
                  Assertions.checkFieldNotMissing(distributionChannelId, "distributionChannelId");
                  Assertions.checkFieldNotMissing(projectId, "projectId");
                  Assertions.checkFieldNotMissing(bookVersion, "bookVersion");
                  Assertions.checkFieldNotMissing(pageId, "pageId");
                  Assertions.checkFieldNotMissing(pageTitle, "pageTitle");
                  Assertions.checkFieldNotMissing(pageNumber, "pageNumber");
                  Assertions.checkFieldNotMissing(score, "score");
                  Assertions.checkFieldNotMissing(currentQuestion, "currentQuestion");
                  Assertions.checkFieldNotMissing(submitted, "submitted");
                  Assertions.checkFieldNotMissing(scoreType, "scoreType");
                  Assertions.checkFieldNotMissing(scorePercentage, "scorePercentage");
                  // The arguments follow RESPONSE_NAMES order and must match the constructor's
                  // parameter order. Swapping two arguments of the same type, such as pageId and
                  // pageTitle, would still compile but would mix the values.
                  return new UpsertExerciseAnswersMutation.ExerciseAnswer(id, userId, distributionChannelId, createdAt, updatedAt, deletedAt, updatedByUserAt, projectId, bookVersion, pageId, pageTitle, pageNumber, pageNumberRef, score, questions, currentQuestion, submitted, scoreType, scorePercentage, nbQuestions, attemptsRemaining, difficulty, annotationId, exerciseId);
            }
         }
      }

      /**
       * Writes all 24 fields in RESPONSE_NAMES order, using the same scalar adapter for each field
       * as fromJson so that fromJson can read the output back.
       */
      public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, UpsertExerciseAnswersMutation.ExerciseAnswer value) throws IOException {
         writer.name("id");
         Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);
         writer.name("userId");
         Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
         writer.name("distributionChannelId");
         Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
         writer.name("createdAt");
         Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt);
         writer.name("updatedAt");
         Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt);
         writer.name("deletedAt");
         Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.deletedAt);
         writer.name("updatedByUserAt");
         Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedByUserAt);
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
         writer.name("pageNumberRef");
         Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.pageNumberRef);
         writer.name("score");
         Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.score);
         writer.name("questions");
         Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.questions);
         writer.name("currentQuestion");
         Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.currentQuestion);
         writer.name("submitted");
         Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.submitted);
         writer.name("scoreType");
         // Encodes the enum through its own adapter, matching the read in case 17.
         ExerciseAnswerScoreType_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.scoreType);
         writer.name("scorePercentage");
         Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.scorePercentage);
         writer.name("nbQuestions");
         Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.nbQuestions);
         writer.name("attemptsRemaining");
         Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.attemptsRemaining);
         writer.name("difficulty");
         Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.difficulty);
         writer.name("annotationId");
         Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.annotationId);
         writer.name("exerciseId");
         Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.exerciseId);
      }
   }

   /**
    * Reads and writes one user error: a required code and message, plus an optional path.
    */
   public static enum UserError implements Adapter<UpsertExerciseAnswersMutation.UserError> {
      INSTANCE;

      /**
       * Index 0 is code, 1 is message and 2 is path, matching the switch cases below.
       */
      private static final List<String> RESPONSE_NAMES = Arrays.asList("code", "message", "path");

      public UpsertExerciseAnswersMutation.UserError fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
         UserDataErrorCode code = null;
         String message = null;
         List<String> path = null;

         while (true) {
            switch (reader.selectName(RESPONSE_NAMES)) {
               case 0:
                  // The code is decoded into the UserDataErrorCode enum by its generated adapter.
                  code = UserDataErrorCode_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters);
                  break;
               case 1:
                  message = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
                  break;
               case 2:
                  // The path list may be null as a whole, but each entry is read as a non-null
                  // string.
                  path = new NullableAdapter<>(new ListAdapter<>(Adapters.StringAdapter)).fromJson(reader, customScalarAdapters);
                  break;
               default:
                  // code and message are required, so the parse fails if either was not seen; path
                  // may stay null.
                  Assertions.checkFieldNotMissing(code, "code");
                  Assertions.checkFieldNotMissing(message, "message");
                  return new UpsertExerciseAnswersMutation.UserError(code, message, path);
            }
         }
      }

      /**
       * Writes code, message and path in that order, writing JSON null for a missing path.
       */
      public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, UpsertExerciseAnswersMutation.UserError value) throws IOException {
         writer.name("code");
         UserDataErrorCode_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.code);
         writer.name("message");
         Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.message);
         writer.name("path");
         new NullableAdapter<>(new ListAdapter<>(Adapters.StringAdapter)).toJson(writer, customScalarAdapters, value.path);
      }
   }
}
