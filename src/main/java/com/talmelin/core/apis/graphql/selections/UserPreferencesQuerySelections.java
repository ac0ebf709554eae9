/*
 * Describes the fields the userPreferences query selects and the two arguments it passes. The
 * per-preference list sits above __root so that it is initialized before __root references it.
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
import com.talmelin.core.apis.graphql.type.JSON;
import com.talmelin.core.apis.graphql.type.UserPreference;
import com.talmelin.core.apis.graphql.type.UserPreferenceKey;

import java.util.Arrays;
import java.util.List;

public class UserPreferencesQuerySelections {
  /**
   * This list has the same seven fields and nullability as the preference list of the upsert
   * mutation, so only the two timestamps may be null.
   */
  private static List<CompiledSelection> __userPreferences = Arrays.asList(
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
   * The result is [UserPreference!], so the list may be null but no element may be.
   * distributionChannelId and userId are two separate top-level arguments, each bound to its own
   * variable, rather than entries nested in an input object.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder(
          "userPreferences", new CompiledListType(new CompiledNotNullType(UserPreference.type)))
        .arguments(Arrays.asList(
            new CompiledArgument.Builder(
                "distributionChannelId", new CompiledVariable("distributionChannelId"))
              .build(),
            new CompiledArgument.Builder(
                "userId", new CompiledVariable("userId"))
              .build()))
        .selections(__userPreferences)
        .build()
  );
}
