/*
 * Describes, as Apollo compiled selections, the signCondition mutation, which has the deepest
 * response shape in this group. The condition id and the user id and email nest under
 * userConditionApproval, which sits beside clientMutationId and userErrors in the payload list,
 * and that list nests under the public __root. Since each list refers to the ones above it, they
 * must stay declared in this bottom-up order. The input object is built from three operation
 * variables.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.ImmutableMapBuilder;
import com.talmelin.core.apis.graphql.type.Condition;
import com.talmelin.core.apis.graphql.type.Date;
import com.talmelin.core.apis.graphql.type.GraphQLID;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.SignConditionError;
import com.talmelin.core.apis.graphql.type.SignConditionPayload;
import com.talmelin.core.apis.graphql.type.User;
import com.talmelin.core.apis.graphql.type.UserConditionApproval;

import java.util.Arrays;
import java.util.List;

public class SignConditionMutationSelections {
  /**
   * Only the condition's id is read.
   */
  private static List<CompiledSelection> __condition = Arrays.asList(
      new CompiledField.Builder(
          "id",
          new CompiledNotNullType(GraphQLID.type)
      )
      .build()
  );

  /**
   * The user's id and email are both non-null, so a returned user always carries both.
   */
  private static List<CompiledSelection> __user = Arrays.asList(
      new CompiledField.Builder(
          "id",
          new CompiledNotNullType(GraphQLID.type)
      )
      .build(),
      new CompiledField.Builder(
          "email",
          new CompiledNotNullType(GraphQLString.type)
      )
      .build()
  );

  /**
   * condition and user are nullable object fields, each narrowed by its own sub-selection;
   * acceptedAt is a nullable Date.
   */
  private static List<CompiledSelection> __userConditionApproval = Arrays.asList(
      new CompiledField.Builder(
          "id",
          new CompiledNotNullType(GraphQLID.type)
      )
      .build(),
      new CompiledField.Builder(
          "condition",
          Condition.type
      )
      .selections(__condition)
      .build(),
      new CompiledField.Builder(
          "user",
          User.type
      )
      .selections(__user)
      .build(),
      new CompiledField.Builder(
          "acceptedAt",
          Date.type
      )
      .build()
  );

  /**
   * Unlike the other error selections here, no code field is read, only message and an optional
   * path.
   */
  private static List<CompiledSelection> __userErrors = Arrays.asList(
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
   * userConditionApproval is nullable, so a response may carry errors and no approval; userErrors
   * is [SignConditionError!]!.
   */
  private static List<CompiledSelection> __signCondition = Arrays.asList(
      new CompiledField.Builder(
          "clientMutationId",
          GraphQLString.type
      )
      .build(),
      new CompiledField.Builder(
          "userConditionApproval",
          UserConditionApproval.type
      )
      .selections(__userConditionApproval)
      .build(),
      new CompiledField.Builder(
          "userErrors",
          new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(SignConditionError.type)))
      )
      .selections(__userErrors)
      .build()
  );

  /**
   * conditionId and userId are bound to variables of the same name along with clientMutationId;
   * each map value is a CompiledVariable placeholder, not a value.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder(
          "signCondition",
          SignConditionPayload.type
      )
      .arguments(Arrays.asList(
          new CompiledArgument.Builder("input",
          new ImmutableMapBuilder<String, Object>()
          .put("clientMutationId", new CompiledVariable("clientMutationId"))
          .put("conditionId", new CompiledVariable("conditionId"))
          .put("userId", new CompiledVariable("userId"))
          .build()
          )
          .build()
      ))
      .selections(__signCondition)
      .build()
  );
}
