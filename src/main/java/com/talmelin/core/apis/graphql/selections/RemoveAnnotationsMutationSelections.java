/*
 * Field tree for the removeAnnotations mutation, which sends one input variable and reads back
 * annotations and userErrors. __root nests __removeAnnotations, which nests __annotations and
 * __userErrors. Those children are declared above it so they are initialized before use.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.talmelin.core.apis.graphql.type.Date;
import com.talmelin.core.apis.graphql.type.GraphQLID;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.RemoveAnnotationsPayload;
import com.talmelin.core.apis.graphql.type.UserAnnotation;
import com.talmelin.core.apis.graphql.type.UserDataError;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;

import java.util.Arrays;
import java.util.List;

public class RemoveAnnotationsMutationSelections {
  /**
   * Each returned annotation gives only its non-null id and a nullable deletedAt date.
   */
  private static List<CompiledSelection> __annotations = Arrays.asList(
        new CompiledField.Builder(
            "id",
            new CompiledNotNullType(GraphQLID.type)
        ).build(),
        new CompiledField.Builder(
            "deletedAt",
            Date.type
        ).build()
      );

  /**
   * Errors use UserDataErrorCode: code and message are non-null, and path is a nullable list of
   * non-null strings.
   */
  private static List<CompiledSelection> __userErrors = Arrays.asList(
        new CompiledField.Builder(
            "code",
            new CompiledNotNullType(UserDataErrorCode.type)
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
   * annotations is a non-null list whose UserAnnotation entries may be null. userErrors is
   * non-null at both the list and item level.
   */
  private static List<CompiledSelection> __removeAnnotations = Arrays.asList(
        new CompiledField.Builder(
            "clientMutationId",
            GraphQLString.type
        ).build(),
        new CompiledField.Builder(
            "annotations",
            new CompiledNotNullType(new CompiledListType(UserAnnotation.type))
        ).selections(__annotations).build(),
        new CompiledField.Builder(
            "userErrors",
            new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UserDataError.type)))
        ).selections(__userErrors).build()
      );

  /**
   * input comes whole from the variable named input, as in the refreshToken mutation, so its inner
   * fields are not spelled out here.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
        new CompiledField.Builder(
            "removeAnnotations",
            RemoveAnnotationsPayload.type
        )        .arguments(Arrays.<CompiledArgument>asList(
        new CompiledArgument.Builder(
            "input",
            new CompiledVariable(
                "input"
            )
        ).build()
        ))
        .selections(__removeAnnotations).build()
      );
}
