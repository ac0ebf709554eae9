/*
 * Describes, as Apollo compiled selections, the response fields of the removeContentInfos mutation
 * and how its input argument is built. The response holds only clientMutationId and the error
 * list, with no removed items. The input object is assembled field by field, each of its four
 * fields mapped to an operation variable of the same name. __userErrors nests under
 * __removeContentInfos, which nests under the public __root.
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
import com.talmelin.core.apis.graphql.type.RemoveUserContentInfosPayload;
import com.talmelin.core.apis.graphql.type.UserContentInfoError;
import com.talmelin.core.apis.graphql.type.UserContentInfoErrorCode;

import java.util.Arrays;
import java.util.List;

public class RemoveContentInfosMutationSelections {
  /**
   * Each error has a non-null code and message; path is an optional list whose entries are
   * non-null strings.
   */
  private static List<CompiledSelection> __userErrors = Arrays.asList(
      new CompiledField.Builder(
          "code",
          new CompiledNotNullType(UserContentInfoErrorCode.type)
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
   * A caller learns the outcome only from userErrors, typed [UserContentInfoError!]!: an
   * always-present list, possibly empty, with no null entries.
   */
  private static List<CompiledSelection> __removeContentInfos = Arrays.asList(
      new CompiledField.Builder(
          "clientMutationId",
          GraphQLString.type
      )
      .build(),
      new CompiledField.Builder(
          "userErrors",
          new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UserContentInfoError.type)))
      )
      .selections(__userErrors)
      .build()
  );

  /**
   * The map keys are the input object's field names and each value is a placeholder for an
   * operation variable, so for example the key userId reads the variable userId. A key and its
   * variable name must be changed together, or the input field ends up bound to another variable.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder(
          "removeContentInfos",
          RemoveUserContentInfosPayload.type
      )
      .arguments(Arrays.asList(
          new CompiledArgument.Builder("input",
          new ImmutableMapBuilder<String, Object>()
          .put("clientMutationId", new CompiledVariable("clientMutationId"))
          .put("userId", new CompiledVariable("userId"))
          .put("distributionChannelId", new CompiledVariable("distributionChannelId"))
          .put("remove", new CompiledVariable("remove"))
          .build()
          )
          .build()
      ))
      .selections(__removeContentInfos)
      .build()
  );
}
