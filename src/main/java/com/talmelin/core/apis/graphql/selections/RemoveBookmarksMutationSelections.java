/*
 * Describes, as Apollo compiled selections, which response fields the removeBookmarks mutation
 * reads and how its one argument is bound. The lists are built bottom-up: the per-bookmark fields
 * and the per-error fields feed the payload list, which feeds __root, the only public list. Every
 * list is built once when the class loads.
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
import com.talmelin.core.apis.graphql.type.RemoveBookmarksPayload;
import com.talmelin.core.apis.graphql.type.UserBookmark;
import com.talmelin.core.apis.graphql.type.UserDataError;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;

import java.util.Arrays;
import java.util.List;

public class RemoveBookmarksMutationSelections {
  /**
   * Fields read for each removed bookmark; only id is wrapped non-null, so deletedAt may come back
   * null.
   */
  private static List<CompiledSelection> __bookmarks = Arrays.asList(
      new CompiledField.Builder(
          "id",
          new CompiledNotNullType(GraphQLID.type)
      )
      .build(),
      new CompiledField.Builder(
          "deletedAt",
          Date.type
      )
      .build()
  );

  /**
   * path is [String!]: the list itself may be null or absent, but any entry in it may not.
   */
  private static List<CompiledSelection> __userErrors = Arrays.asList(
      new CompiledField.Builder(
          "code",
          new CompiledNotNullType(UserDataErrorCode.type)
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
   * bookmarks is [UserBookmark]!, so the list is always present though single entries may be null;
   * userErrors is [UserDataError!]!, so neither the list nor its entries may be null, while the
   * list may still be empty.
   */
  private static List<CompiledSelection> __removeBookmarks = Arrays.asList(
      new CompiledField.Builder(
          "clientMutationId",
          GraphQLString.type
      )
      .build(),
      new CompiledField.Builder(
          "bookmarks",
          new CompiledNotNullType(new CompiledListType(UserBookmark.type)))
      .selections(__bookmarks)
      .build(),
      new CompiledField.Builder(
          "userErrors",
          new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UserDataError.type)))
      )
      .selections(__userErrors)
      .build()
  );

  /**
   * The whole input object is one operation variable named input; CompiledVariable holds only the
   * name, not a value. The private lists must stay declared above this one, because Java runs
   * static initializers in order and rejects a plain forward reference.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder(
          "removeBookmarks",
          RemoveBookmarksPayload.type
      )
      .arguments(Arrays.asList(
          new CompiledArgument.Builder("input",
          new CompiledVariable("input"))
          .build()
      ))
      .selections(__removeBookmarks)
      .build()
  );
}
