/*
 * Describes, as static lists, the tree of fields the upsertPreferences mutation selects and the
 * argument it sends, so each response field can be matched to a type. The preference and error
 * lists feed the payload list, which feeds __root, the only public list. Static fields initialize
 * in textual order, so each child list must stay declared above the list that references it. If a
 * child were moved below its parent, the parent would receive null in place of that child's list.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.ImmutableMapBuilder;
import com.talmelin.core.apis.graphql.type.Date;
import com.talmelin.core.apis.graphql.type.GraphQLID;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.JSON;
import com.talmelin.core.apis.graphql.type.UpsertUserPreferencesPayload;
import com.talmelin.core.apis.graphql.type.UserPreference;
import com.talmelin.core.apis.graphql.type.UserPreferenceError;
import com.talmelin.core.apis.graphql.type.UserPreferenceErrorCode;
import com.talmelin.core.apis.graphql.type.UserPreferenceKey;

import java.util.Arrays;
import java.util.List;

public class UpsertPreferencesMutationSelections {
  /**
   * Seven scalar fields of each returned preference. Only createdAt and updatedAt are nullable;
   * the others are wrapped in CompiledNotNullType.
   */
  private static List<CompiledSelection> __preferences = Arrays.asList(
      new CompiledField.Builder(
          "id", new CompiledNotNullType(GraphQLID.type))
        .build(),
      new CompiledField.Builder(
          "createdAt", Date.type)
        .build(),
      new CompiledField.Builder(
          "updatedAt", Date.type)
        .build(),
      new CompiledField.Builder(
          "userId", new CompiledNotNullType(GraphQLID.type))
        .build(),
      new CompiledField.Builder(
          "distributionChannelId", new CompiledNotNullType(GraphQLID.type))
        .build(),
      new CompiledField.Builder(
          "key", new CompiledNotNullType(UserPreferenceKey.type))
        .build(),
      new CompiledField.Builder(
          "value", new CompiledNotNullType(JSON.type))
        .build()
  );

  /**
   * Each error has a non-null code and message. Path is a nullable list whose items are non-null
   * strings, that is [String!].
   */
  private static List<CompiledSelection> __userErrors = Arrays.asList(
      new CompiledField.Builder(
          "code", new CompiledNotNullType(UserPreferenceErrorCode.type))
        .build(),
      new CompiledField.Builder(
          "message", new CompiledNotNullType(GraphQLString.type))
        .build(),
      new CompiledField.Builder(
          "path", new CompiledListType(new CompiledNotNullType(GraphQLString.type)))
        .build()
  );

  /**
   * Wrappers read from the outside in: NotNull(List(NotNull(UserPreference))) is
   * [UserPreference!]!, so both the list and every element must be present. userErrors has the
   * same shape, and only clientMutationId may be null.
   */
  private static List<CompiledSelection> __upsertPreferences = Arrays.asList(
      new CompiledField.Builder(
          "clientMutationId", GraphQLString.type)
        .build(),
      new CompiledField.Builder(
          "preferences", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UserPreference.type))))
        .selections(__preferences)
        .build(),
      new CompiledField.Builder(
          "userErrors", new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UserPreferenceError.type))))
        .selections(__userErrors)
        .build()
  );

  /**
   * The input argument is one object whose three entries each point at a variable of the same
   * name. The variables clientMutationId, userId and preferences are read under exactly those
   * names. The payload field itself is nullable.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder(
          "upsertPreferences", UpsertUserPreferencesPayload.type)
        .arguments(Arrays.asList(
            new CompiledArgument.Builder(
                "input", new ImmutableMapBuilder<String, Object>().put("clientMutationId", new CompiledVariable("clientMutationId")).put("userId", new CompiledVariable("userId")).put("preferences", new CompiledVariable("preferences")).build())
              .build()))
        .selections(__upsertPreferences)
        .build()
  );
}
