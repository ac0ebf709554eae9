/*
 * Describes the fields the verifyCredentials mutation selects and the input it sends. The caller's
 * variables go in, and an access token, a refresh token and a list of errors come back. The error
 * list is declared first so it is initialized before __verifyCredentials, which in turn is
 * initialized before __root uses it.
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
import com.talmelin.core.apis.graphql.type.VerifyCredentialsError;
import com.talmelin.core.apis.graphql.type.VerifyCredentialsErrorCode;
import com.talmelin.core.apis.graphql.type.VerifyCredentialsPayload;

import java.util.Arrays;
import java.util.List;

public class VerifyCredentialsMutationSelections {
  /**
   * This error list has the same shape as the preference mutation's: a non-null code and message
   * and a nullable [String!] path. Here the code uses this mutation's own error code type.
   */
  private static List<CompiledSelection> __userErrors = Arrays.asList(
      new CompiledField.Builder(
          "code", new CompiledNotNullType(VerifyCredentialsErrorCode.type))
        .build(),
      new CompiledField.Builder(
          "message", new CompiledNotNullType(GraphQLString.type))
        .build(),
      new CompiledField.Builder(
          "path", new CompiledListType(new CompiledNotNullType(GraphQLString.type)))
        .build()
  );

  /**
   * Both tokens are nullable, while userErrors is a non-null list of non-null errors. The
   * selection therefore allows a response that carries errors and no tokens.
   */
  private static List<CompiledSelection> __verifyCredentials = Arrays.asList(
      new CompiledField.Builder(
          "clientMutationId", GraphQLString.type)
        .build(),
      new CompiledField.Builder(
          "accessToken", GraphQLString.type)
        .build(),
      new CompiledField.Builder(
          "refreshToken", GraphQLString.type)
        .build(),
      new CompiledField.Builder(
          "userErrors", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(VerifyCredentialsError.type))))
        .selections(__userErrors)
        .build()
  );

  /**
   * The input object is built from five entries: clientMutationId, distributionChannelId, userId,
   * email and password. Each entry is read from the operation's variable of the same name.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder(
          "verifyCredentials", VerifyCredentialsPayload.type)
        .arguments(Arrays.asList(
            new CompiledArgument.Builder(
                "input", new ImmutableMapBuilder<String, Object>().put("clientMutationId", new CompiledVariable("clientMutationId")).put("distributionChannelId", new CompiledVariable("distributionChannelId")).put("userId", new CompiledVariable("userId")).put("email", new CompiledVariable("email")).put("password", new CompiledVariable("password")).build())
              .build()))
        .selections(__verifyCredentials)
        .build()
  );
}
