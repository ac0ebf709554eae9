/*
 * Describes the upsertExerciseAnswers mutation's selection set as Apollo compiled selections. One
 * input variable goes in, and the payload returns clientMutationId, the upserted exercise answers
 * and user errors. The three private lists nest into one another through selections() and meet in
 * the public __root. They must keep their top-to-bottom order, because static fields initialise in
 * that order and a parent embeds its child's list when it is built.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.talmelin.core.apis.graphql.type.Date;
import com.talmelin.core.apis.graphql.type.ExerciseAnswerScoreType;
import com.talmelin.core.apis.graphql.type.GraphQLBoolean;
import com.talmelin.core.apis.graphql.type.GraphQLID;
import com.talmelin.core.apis.graphql.type.GraphQLInt;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.JSON;
import com.talmelin.core.apis.graphql.type.UpsertExerciseAnswersPayload;
import com.talmelin.core.apis.graphql.type.UserDataError;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;
import com.talmelin.core.apis.graphql.type.UserExerciseAnswer;

import java.util.Arrays;
import java.util.List;

public class UpsertExerciseAnswersMutationSelections {
  /**
   * Answer fields, all leaves with no sub-selections. The scoring fields score, scorePercentage,
   * currentQuestion, submitted and scoreType are declared non-null, while nbQuestions,
   * attemptsRemaining, difficulty, annotationId and exerciseId may be null. Questions uses the
   * JSON scalar, so this selection does not fix its inner shape.
   */
  private static List<CompiledSelection> __exerciseAnswers = Arrays.asList(
      new CompiledField.Builder( "id",  new CompiledNotNullType(GraphQLID.type)).build(), 
      new CompiledField.Builder( "userId",  new CompiledNotNullType(GraphQLID.type)).build(), 
      new CompiledField.Builder( "distributionChannelId",  new CompiledNotNullType(GraphQLID.type)).build(), 
      new CompiledField.Builder( "createdAt",  Date.type).build(), 
      new CompiledField.Builder( "updatedAt",  Date.type).build(), 
      new CompiledField.Builder( "deletedAt",  Date.type).build(), 
      new CompiledField.Builder( "updatedByUserAt",  Date.type).build(), 
      new CompiledField.Builder( "projectId",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "bookVersion",  new CompiledNotNullType(GraphQLInt.type)).build(), 
      new CompiledField.Builder( "pageId",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "pageTitle",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "pageNumber",  new CompiledNotNullType(GraphQLInt.type)).build(), 
      new CompiledField.Builder( "pageNumberRef",  GraphQLString.type).build(), 
      new CompiledField.Builder( "score",  new CompiledNotNullType(GraphQLInt.type)).build(), 
      new CompiledField.Builder( "questions",  JSON.type).build(), 
      new CompiledField.Builder( "currentQuestion",  new CompiledNotNullType(GraphQLInt.type)).build(), 
      new CompiledField.Builder( "submitted",  new CompiledNotNullType(GraphQLBoolean.type)).build(), 
      new CompiledField.Builder( "scoreType",  new CompiledNotNullType(ExerciseAnswerScoreType.type)).build(), 
      new CompiledField.Builder( "scorePercentage",  new CompiledNotNullType(GraphQLInt.type)).build(), 
      new CompiledField.Builder( "nbQuestions",  GraphQLInt.type).build(), 
      new CompiledField.Builder( "attemptsRemaining",  GraphQLInt.type).build(), 
      new CompiledField.Builder( "difficulty",  GraphQLInt.type).build(), 
      new CompiledField.Builder( "annotationId",  GraphQLString.type).build(), 
      new CompiledField.Builder( "exerciseId",  GraphQLString.type).build()
  );

  /**
   * Errors share UserDataErrorCode with the annotation and bookmark mutations: code and message
   * are non-null, and path is an optional list of non-null strings.
   */
  private static List<CompiledSelection> __userErrors = Arrays.asList(
      new CompiledField.Builder( "code",  new CompiledNotNullType(UserDataErrorCode.type)).build(), 
      new CompiledField.Builder( "message",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "path",  new CompiledListType(new CompiledNotNullType(GraphQLString.type))).build()
  );

  /**
   * ExerciseAnswers is [UserExerciseAnswer!], a list that may be null but holds no null entries.
   * UserErrors is [UserDataError!]!, so it is declared present in every response.
   */
  private static List<CompiledSelection> __upsertExerciseAnswers = Arrays.asList(
      new CompiledField.Builder( "clientMutationId",  GraphQLString.type).build(), 
      new CompiledField.Builder( "exerciseAnswers",  new CompiledListType(new CompiledNotNullType(UserExerciseAnswer.type))).selections(__exerciseAnswers).build(), 
      new CompiledField.Builder( "userErrors",  new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UserDataError.type)))).selections(__userErrors).build()
  );

  /**
   * Only __root is public, and reaching any other list means walking down from it. It holds the
   * single upsertExerciseAnswers field, whose input argument is the variable named input, passed
   * through whole.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder( "upsertExerciseAnswers",  UpsertExerciseAnswersPayload.type).arguments(Arrays.asList(
          new CompiledArgument.Builder( "input",  new CompiledVariable("input")).build()
      )).selections(__upsertExerciseAnswers).build()
  );
}
