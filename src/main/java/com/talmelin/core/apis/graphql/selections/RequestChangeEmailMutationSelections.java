/*
 * Describes, as Apollo compiled selections, the requestChangeEmail mutation: its response holds
 * clientMutationId and a typed error list, and its input object is built from four operation
 * variables. The error fields nest under the payload list, which nests under the public __root, so
 * the lists must stay declared in this order.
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
import com.talmelin.core.apis.graphql.type.RequestChangeEmailError;
import com.talmelin.core.apis.graphql.type.RequestChangeEmailErrorCode;
import com.talmelin.core.apis.graphql.type.RequestChangeEmailPayload;

import java.util.Arrays;
import java.util.List;

public class RequestChangeEmailMutationSelections {
  /**
   * Errors use RequestChangeEmailErrorCode rather than a shared code type; code and message are
   * non-null, path may be null with non-null entries.
   */
  private static List<CompiledSelection> __userErrors = Arrays.asList(
      new CompiledField.Builder(
          "code",
          new CompiledNotNullType(RequestChangeEmailErrorCode.type)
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
   * userErrors is [RequestChangeEmailError!]!, so an empty list rather than null is what a
   * response without errors carries.
   */
  private static List<CompiledSelection> __requestChangeEmail = Arrays.asList(
      new CompiledField.Builder(
          "clientMutationId",
          GraphQLString.type
      )
      .build(),
      new CompiledField.Builder(
          "userErrors",
          new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(RequestChangeEmailError.type)))
      )
      .selections(__userErrors)
      .build()
  );

  /**
   * Input keys map to variables of the same name: clientMutationId, distributionChannelId, email
   * and newEmail. Both the current email and the new one are passed, as two separate variables.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder(
          "requestChangeEmail",
          RequestChangeEmailPayload.type
      )
      .arguments(Arrays.asList(
          new CompiledArgument.Builder("input",
          new ImmutableMapBuilder<String, Object>()
          .put("clientMutationId", new CompiledVariable("clientMutationId"))
          .put("distributionChannelId", new CompiledVariable("distributionChannelId"))
          .put("email", new CompiledVariable("email"))
          .put("newEmail", new CompiledVariable("newEmail"))
          .build()
          )
          .build()
      ))
      .selections(__requestChangeEmail)
      .build()
  );
}
