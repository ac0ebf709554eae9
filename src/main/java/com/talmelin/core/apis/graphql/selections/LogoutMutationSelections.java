/*
 * Holds the field tree of the logout mutation: __root requests logout with an input object and
 * reads back only the nullable clientMutationId through __logout, which is declared first so it
 * exists when __root is built.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.ImmutableMapBuilder;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.LogoutPayload;

import java.util.Arrays;
import java.util.List;

public class LogoutMutationSelections {
  private static List<CompiledSelection> __logout = Arrays.asList(
        new CompiledField.Builder(
            "clientMutationId",
            GraphQLString.type
        ).build()
      );

  /**
   * The input object has one key, clientMutationId, bound to the variable of that name, so this
   * mutation sends no other value.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
        new CompiledField.Builder(
            "logout",
            LogoutPayload.type
        )        .arguments(Arrays.<CompiledArgument>asList(
        new CompiledArgument.Builder(
            "input",
            new ImmutableMapBuilder<String, Object>()
            .put("clientMutationId", new CompiledVariable(
                "clientMutationId"
            ))
        .build()
        ).build()
        ))
        .selections(__logout).build()
      );
}
