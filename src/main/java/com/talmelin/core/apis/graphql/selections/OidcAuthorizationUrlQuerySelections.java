/*
 * Field tree for the oidcAuthorizationUrl query: __root passes two variables as arguments and
 * reads the two strings in __oidcAuthorizationUrl, which is declared above __root so it is set
 * first.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.OidcAuthorizationUrl;

import java.util.Arrays;
import java.util.List;

public class OidcAuthorizationUrlQuerySelections {
  /**
   * Both fields are non-null, so whenever the parent object is present it carries authorizationUrl
   * and codeVerifier together.
   */
  private static List<CompiledSelection> __oidcAuthorizationUrl = Arrays.asList(
        new CompiledField.Builder(
            "authorizationUrl",
            new CompiledNotNullType(GraphQLString.type)
        ).build(),
        new CompiledField.Builder(
            "codeVerifier",
            new CompiledNotNullType(GraphQLString.type)
        ).build()
      );

  /**
   * Two scalar arguments, distributionChannelId and redirectUri, are each bound to the variable of
   * the same name. Unlike the mutations in this package, no input object wraps them.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
        new CompiledField.Builder(
            "oidcAuthorizationUrl",
            OidcAuthorizationUrl.type
        )        .arguments(Arrays.<CompiledArgument>asList(
        new CompiledArgument.Builder(
            "distributionChannelId",
            new CompiledVariable(
                "distributionChannelId"
            )
        ).build(),
        new CompiledArgument.Builder(
            "redirectUri",
            new CompiledVariable(
                "redirectUri"
            )
        ).build()
        ))
        .selections(__oidcAuthorizationUrl).build()
      );
}
