/*
 * Lists the fields the login mutation requests and shows how its input object is built from
 * operation variables. __root holds the login field. Its selections go to __login, whose
 * userErrors field nests __userErrors. Both child lists are declared first because static
 * initializers run top to bottom.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.ImmutableMapBuilder;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.LoginError;
import com.talmelin.core.apis.graphql.type.LoginErrorCode;
import com.talmelin.core.apis.graphql.type.LoginPayload;

import java.util.Arrays;
import java.util.List;

public class LoginMutationSelections {
  /**
   * Each login error carries a non-null code and message. path is a nullable list whose entries,
   * when present, are non-null strings.
   */
  private static List<CompiledSelection> __userErrors = Arrays.asList(
        new CompiledField.Builder(
            "code",
            new CompiledNotNullType(LoginErrorCode.type)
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
   * accessToken and refreshToken are both nullable. userErrors is a non-null list of non-null
   * LoginError items, so a response fitting this shape never has null at either level of that
   * list.
   */
  private static List<CompiledSelection> __login = Arrays.asList(
        new CompiledField.Builder(
            "clientMutationId",
            GraphQLString.type
        ).build(),
        new CompiledField.Builder(
            "accessToken",
            GraphQLString.type
        ).build(),
        new CompiledField.Builder(
            "refreshToken",
            GraphQLString.type
        ).build(),
        new CompiledField.Builder(
            "userErrors",
            new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(LoginError.type)))
        ).selections(__userErrors).build()
      );

  /**
   * The input argument is an object literal with five keys, each mapped to the operation variable
   * of the same name. Renaming a key changes which input field is sent; renaming a
   * CompiledVariable changes which variable is read.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
        new CompiledField.Builder(
            "login",
            LoginPayload.type
        )        .arguments(Arrays.<CompiledArgument>asList(
        new CompiledArgument.Builder(
            "input",
            new ImmutableMapBuilder<String, Object>()
            .put("clientMutationId", new CompiledVariable(
                "clientMutationId"
            ))
            .put("email", new CompiledVariable(
                "email"
            ))
            .put("password", new CompiledVariable(
                "password"
            ))
            .put("distributionChannelId", new CompiledVariable(
                "distributionChannelId"
            ))
            .put("linkToDistributionChannel", new CompiledVariable(
                "linkToDistributionChannel"
            ))
        .build()
        ).build()
        ))
        .selections(__login).build()
      );
}
