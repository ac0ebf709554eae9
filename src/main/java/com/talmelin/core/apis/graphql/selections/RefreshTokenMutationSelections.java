/*
 * Field tree for the refreshToken mutation: __root sends the input variable as its one argument
 * and reads the three nullable strings listed in __refreshToken, which is declared first so it is
 * initialized before __root.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.RefreshTokenPayload;

import java.util.Arrays;
import java.util.List;

public class RefreshTokenMutationSelections {
  /**
   * None of the three fields has a non-null wrapper, so either token may come back null. No
   * userErrors list is requested here.
   */
  private static List<CompiledSelection> __refreshToken = Arrays.asList(
        new CompiledField.Builder(
            "accessToken",
            GraphQLString.type
        ).build(),
        new CompiledField.Builder(
            "clientMutationId",
            GraphQLString.type
        ).build(),
        new CompiledField.Builder(
            "refreshToken",
            GraphQLString.type
        ).build()
      );

  /**
   * input is passed whole from the variable named input, so the caller supplies the complete input
   * object rather than separate values as in login.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
        new CompiledField.Builder(
            "refreshToken",
            RefreshTokenPayload.type
        )        .arguments(Arrays.<CompiledArgument>asList(
        new CompiledArgument.Builder(
            "input",
            new CompiledVariable(
                "input"
            )
        ).build()
        ))
        .selections(__refreshToken).build()
      );
}
