/*
 * Describes the register mutation: the input object it sends, built from six operation variables,
 * and the fields it reads back. __root nests __register, which nests __user and __userErrors.
 * These two children are declared first because Java runs static initializers in textual order,
 * and a parent cannot refer to a list declared below it.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.ImmutableMapBuilder;
import com.talmelin.core.apis.graphql.type.GraphQLID;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.RegisterError;
import com.talmelin.core.apis.graphql.type.RegisterErrorCode;
import com.talmelin.core.apis.graphql.type.RegisterPayload;
import com.talmelin.core.apis.graphql.type.User;

import java.util.Arrays;
import java.util.List;

public class RegisterMutationSelections {
  /**
   * Returned user: id and email are non-null, firstName and lastName may be null.
   */
  private static List<CompiledSelection> __user = Arrays.asList(
        new CompiledField.Builder(
            "id",
            new CompiledNotNullType(GraphQLID.type)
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
            "lastName",
            GraphQLString.type
        ).build()
      );

  /**
   * Same shape as the login errors but typed with RegisterErrorCode: code and message are
   * non-null, and path is a nullable list of non-null strings.
   */
  private static List<CompiledSelection> __userErrors = Arrays.asList(
        new CompiledField.Builder(
            "code",
            new CompiledNotNullType(RegisterErrorCode.type)
        ).build(),
        new CompiledField.Builder(
            "message",
            new CompiledNotNullType(GraphQLString.type)
        ).build(),
        new CompiledField.Builder(
            "path",
            new CompiledListType(new CompiledNotNullType(GraphQLString.type))
        ).build()
      );

  /**
   * user and userErrors are read side by side. user may be null, while userErrors is non-null at
   * both the list and item level.
   */
  private static List<CompiledSelection> __register = Arrays.asList(
        new CompiledField.Builder(
            "clientMutationId",
            GraphQLString.type
        ).build(),
        new CompiledField.Builder(
            "user",
            User.type
        ).selections(__user).build(),
        new CompiledField.Builder(
            "userErrors",
            new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RegisterError.type)))
        ).selections(__userErrors).build()
      );

  /**
   * Input object with six keys, each mapped to the variable of the same name. The order of the put
   * calls only sets map insertion order, since GraphQL input object fields are matched by name.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
        new CompiledField.Builder(
            "register",
            RegisterPayload.type
        )        .arguments(Arrays.<CompiledArgument>asList(
        new CompiledArgument.Builder(
            "input",
            new ImmutableMapBuilder<String, Object>()
            .put("clientMutationId", new CompiledVariable(
                "clientMutationId"
            ))
            .put("distributionChannelId", new CompiledVariable(
                "distributionChannelId"
            ))
            .put("email", new CompiledVariable(
                "email"
            ))
            .put("firstName", new CompiledVariable(
                "firstName"
            ))
            .put("lastName", new CompiledVariable(
                "lastName"
            ))
            .put("password", new CompiledVariable(
                "password"
            ))
        .build()
        ).build()
        ))
        .selections(__register).build()
      );
}
