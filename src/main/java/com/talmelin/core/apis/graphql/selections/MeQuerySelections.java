/*
 * Describes the fields the me query reads about the user it returns, including each distribution
 * channel and that channel's conditions. The chain runs from __root to __me to
 * __distributionChannels to __conditions, each nesting the next via selections(). The lists are
 * declared innermost first, so static initialization fills every child before its parent uses it.
 * The query takes no arguments, so no CompiledVariable appears.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.talmelin.core.apis.graphql.type.Condition;
import com.talmelin.core.apis.graphql.type.ConditionType;
import com.talmelin.core.apis.graphql.type.Date;
import com.talmelin.core.apis.graphql.type.DistributionChannel;
import com.talmelin.core.apis.graphql.type.GraphQLBoolean;
import com.talmelin.core.apis.graphql.type.GraphQLID;
import com.talmelin.core.apis.graphql.type.GraphQLInt;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.User;

import java.util.Arrays;
import java.util.List;

public class MeQuerySelections {
  /**
   * Per condition: id and type are non-null, while isRequired, link and version may each be null.
   */
  private static List<CompiledSelection> __conditions = Arrays.asList(
        new CompiledField.Builder(
            "id",
            new CompiledNotNullType(GraphQLID.type)
        ).build(),
        new CompiledField.Builder(
            "isRequired",
            GraphQLBoolean.type
        ).build(),
        new CompiledField.Builder(
            "link",
            GraphQLString.type
        ).build(),
        new CompiledField.Builder(
            "type",
            new CompiledNotNullType(ConditionType.type)
        ).build(),
        new CompiledField.Builder(
            "version",
            GraphQLInt.type
        ).build()
      );

  /**
   * Per channel: conditions is a nullable list of nullable Condition entries, read with
   * __conditions. id is non-null. hasUserSignedRequiredCondition is a nullable boolean, so null
   * and false are distinct values.
   */
  private static List<CompiledSelection> __distributionChannels = Arrays.asList(
        new CompiledField.Builder(
            "conditions",
            new CompiledListType(Condition.type)
        ).selections(__conditions).build(),
        new CompiledField.Builder(
            "id",
            new CompiledNotNullType(GraphQLID.type)
        ).build(),
        new CompiledField.Builder(
            "hasUserSignedRequiredCondition",
            GraphQLBoolean.type
        ).build()
      );

  /**
   * User record: id, email, createdAt and updatedAt are non-null. firstName, lastName,
   * isActivated, watermark, workspaceId and externalUserId may be null. distributionChannels is a
   * nullable list of nullable entries.
   */
  private static List<CompiledSelection> __me = Arrays.asList(
        new CompiledField.Builder(
            "id",
            new CompiledNotNullType(GraphQLID.type)
        ).build(),
        new CompiledField.Builder(
            "createdAt",
            new CompiledNotNullType(Date.type)
        ).build(),
        new CompiledField.Builder(
            "email",
            new CompiledNotNullType(GraphQLString.type)
        ).build(),
        new CompiledField.Builder(
            "firstName",
            GraphQLString.type
        ).build(),
        new CompiledField.Builder(
            "isActivated",
            GraphQLBoolean.type
        ).build(),
        new CompiledField.Builder(
            "lastName",
            GraphQLString.type
        ).build(),
        new CompiledField.Builder(
            "updatedAt",
            new CompiledNotNullType(Date.type)
        ).build(),
        new CompiledField.Builder(
            "watermark",
            GraphQLString.type
        ).build(),
        new CompiledField.Builder(
            "workspaceId",
            GraphQLString.type
        ).build(),
        new CompiledField.Builder(
            "distributionChannels",
            new CompiledListType(DistributionChannel.type)
        ).selections(__distributionChannels).build(),
        new CompiledField.Builder(
            "externalUserId",
            GraphQLString.type
        ).build()
      );

  /**
   * Root field me is a nullable User with no arguments, so a null result fits this shape and all
   * user data sits under it.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
        new CompiledField.Builder(
            "me",
            User.type
        )        .selections(__me).build()
      );
}
