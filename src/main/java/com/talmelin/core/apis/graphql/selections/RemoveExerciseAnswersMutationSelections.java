/*
 * Describes, as Apollo compiled selections, the response fields of the removeExerciseAnswers
 * mutation and its single input argument. The id and deletedAt of each answer and the code,
 * message and path of each error nest under the payload list, which nests under the public __root.
 * The shape matches the bookmark removal selections, with exerciseAnswers in place of bookmarks.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.talmelin.core.apis.graphql.type.Date;
import com.talmelin.core.apis.graphql.type.GraphQLID;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.RemoveExerciseAnswersPayload;
import com.talmelin.core.apis.graphql.type.UserDataError;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;
import com.talmelin.core.apis.graphql.type.UserExerciseAnswer;

import java.util.Arrays;
import java.util.List;

public class RemoveExerciseAnswersMutationSelections {
  /**
   * Fields read per removed answer; id is non-null while deletedAt, a Date, may be null.
   */
  private static List<CompiledSelection> __exerciseAnswers = Arrays.asList(
      new CompiledField.Builder(
          "id",
          new CompiledNotNullType(GraphQLID.type)
      )
      .build(),
      new CompiledField.Builder(
          "deletedAt",
          Date.type
      )
      .build()
  );

  /**
   * code and message are non-null; path may be null, but when present its strings are not.
   */
  private static List<CompiledSelection> __userErrors = Arrays.asList(
      new CompiledField.Builder(
          "code",
          new CompiledNotNullType(UserDataErrorCode.type)
      )
      .build(),
      new CompiledField.Builder(
          "message",
          new CompiledNotNullType(GraphQLString.type)
      )
      .build(),
      new CompiledField.Builder(
          "path",
          new CompiledListType(new CompiledNotNullType(GraphQLString.type))
      )
      .build()
  );

  /**
   * exerciseAnswers is [UserExerciseAnswer]!: the list is always present but an entry may be null,
   * unlike userErrors, whose entries are wrapped non-null as well.
   */
  private static List<CompiledSelection> __removeExerciseAnswers = Arrays.asList(
      new CompiledField.Builder(
          "clientMutationId",
          GraphQLString.type
      )
      .build(),
      new CompiledField.Builder(
          "exerciseAnswers",
          new CompiledNotNullType(new CompiledListType(UserExerciseAnswer.type))
      )
      .selections(__exerciseAnswers)
      .build(),
      new CompiledField.Builder(
          "userErrors",
          new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UserDataError.type)))
      )
      .selections(__userErrors)
      .build()
  );

  /**
   * The input argument is bound to the operation variable input as a whole, so the input object's
   * fields are chosen by whoever supplies that variable rather than listed here. The nested lists
   * above must be initialized first, which their order in the class ensures.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder(
          "removeExerciseAnswers",
          RemoveExerciseAnswersPayload.type
      )
      .arguments(Arrays.asList(
          new CompiledArgument.Builder("input",
          new CompiledVariable("input"))
          .build()
      ))
      .selections(__removeExerciseAnswers)
      .build()
  );
}
