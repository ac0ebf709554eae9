/*
 * Describes, as Apollo compiled selections, the resendActivationCode mutation: the response holds
 * clientMutationId and an error list, and the input object is built from three operation
 * variables. The error fields nest under the payload list, which nests under the public __root,
 * the only list meant for outside use.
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
import com.talmelin.core.apis.graphql.type.ResendActivationCodeError;
import com.talmelin.core.apis.graphql.type.ResendActivationCodeErrorCode;
import com.talmelin.core.apis.graphql.type.ResendActivationCodePayload;

import java.util.Arrays;
import java.util.List;

public class ResendActivationCodeMutationSelections {
  /**
   * Error code uses ResendActivationCodeErrorCode; code and message are non-null, and path is a
   * nullable list of non-null strings.
   */
  private static List<CompiledSelection> __userErrors = Arrays.asList(
      new CompiledField.Builder(
          "code",
          new CompiledNotNullType(ResendActivationCodeErrorCode.type)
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
   * userErrors is [ResendActivationCodeError!]!: always present and free of null entries, though
   * it may be empty.
   */
  private static List<CompiledSelection> __resendActivationCode = Arrays.asList(
      new CompiledField.Builder(
          "clientMutationId",
          GraphQLString.type
      )
      .build(),
      new CompiledField.Builder(
          "userErrors",
          new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(ResendActivationCodeError.type)))
      )
      .selections(__userErrors)
      .build()
  );

  /**
   * The input fields clientMutationId, distributionChannelId and email each point to the variable
   * of the same name; this is the same input as the reset-password request, with a different
   * mutation field.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder(
          "resendActivationCode",
          ResendActivationCodePayload.type
      )
      .arguments(Arrays.asList(
          new CompiledArgument.Builder("input",
          new ImmutableMapBuilder<String, Object>()
          .put("clientMutationId", new CompiledVariable("clientMutationId"))
          .put("distributionChannelId", new CompiledVariable("distributionChannelId"))
          .put("email", new CompiledVariable("email"))
          .build()
          )
          .build()
      ))
      .selections(__resendActivationCode)
      .build()
  );
}
