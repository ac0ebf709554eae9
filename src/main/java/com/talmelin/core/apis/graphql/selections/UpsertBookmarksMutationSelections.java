/*
 * Describes the upsertBookmarks mutation's selection set in Apollo's compiled form. It follows the
 * same layout as the annotations mutation: one input variable, then a payload with
 * clientMutationId, a bookmark list and user errors. Leaf lists are declared above the lists that
 * embed them, because static fields initialise top to bottom and __root is built last from all of
 * them.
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
import com.talmelin.core.apis.graphql.type.GraphQLInt;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.UpsertBookmarksPayload;
import com.talmelin.core.apis.graphql.type.UserBookmark;
import com.talmelin.core.apis.graphql.type.UserDataError;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;

import java.util.Arrays;
import java.util.List;

public class UpsertBookmarksMutationSelections {
  /**
   * Bookmark fields. Unlike the annotation selection, this one also asks for deletedAt and has no
   * nested objects, so every entry is a leaf without its own selections. Id, userId,
   * distributionChannelId, projectId, bookVersion, pageId, pageTitle and pageNumber are declared
   * non-null.
   */
  private static List<CompiledSelection> __bookmarks = Arrays.asList(
      new CompiledField.Builder( "id",  new CompiledNotNullType(GraphQLID.type)).build(), 
      new CompiledField.Builder( "userId",  new CompiledNotNullType(GraphQLID.type)).build(), 
      new CompiledField.Builder( "distributionChannelId",  new CompiledNotNullType(GraphQLID.type)).build(), 
      new CompiledField.Builder( "createdAt",  Date.type).build(), 
      new CompiledField.Builder( "updatedAt",  Date.type).build(), 
      new CompiledField.Builder( "deletedAt",  Date.type).build(), 
      new CompiledField.Builder( "updatedByUserAt",  Date.type).build(), 
      new CompiledField.Builder( "projectId",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "bookVersion",  new CompiledNotNullType(GraphQLInt.type)).build(), 
      new CompiledField.Builder( "pageId",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "pageTitle",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "pageNumber",  new CompiledNotNullType(GraphQLInt.type)).build(), 
      new CompiledField.Builder( "pageNumberRef",  GraphQLString.type).build()
  );

  /**
   * This has the same shape as the error selection in the annotation mutation: code and message
   * are non-null, and path is an optional list of non-null strings.
   */
  private static List<CompiledSelection> __userErrors = Arrays.asList(
      new CompiledField.Builder( "code",  new CompiledNotNullType(UserDataErrorCode.type)).build(), 
      new CompiledField.Builder( "message",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "path",  new CompiledListType(new CompiledNotNullType(GraphQLString.type))).build()
  );

  /**
   * Bookmarks is typed [UserBookmark!], so a null list is allowed but null elements are not.
   * UserErrors adds an outer CompiledNotNullType, so it is declared as a list that is always
   * present.
   */
  private static List<CompiledSelection> __upsertBookmarks = Arrays.asList(
      new CompiledField.Builder( "clientMutationId",  GraphQLString.type).build(), 
      new CompiledField.Builder( "bookmarks",  new CompiledListType(new CompiledNotNullType(UserBookmark.type))).selections(__bookmarks).build(), 
      new CompiledField.Builder( "userErrors",  new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UserDataError.type)))).selections(__userErrors).build()
  );

  /**
   * The argument forwards the variable named input unchanged as the mutation's input object.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder( "upsertBookmarks",  UpsertBookmarksPayload.type).arguments(Arrays.asList(
          new CompiledArgument.Builder( "input",  new CompiledVariable("input")).build()
      )).selections(__upsertBookmarks).build()
  );
}
