/*
 * Describes the selection set of the upsertAnnotations mutation as Apollo compiled selections. The
 * root field passes a single input variable, and its payload returns the echoed clientMutationId,
 * the list of upserted annotations and a list of user errors. Each nested list is a private static
 * field that the next one up embeds through selections(), ending at the public __root. Static
 * fields initialise in source order, so leaf lists such as __highlighter have to stay above the
 * lists that use them.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.talmelin.core.apis.graphql.type.BrokenStatus;
import com.talmelin.core.apis.graphql.type.Date;
import com.talmelin.core.apis.graphql.type.GraphQLID;
import com.talmelin.core.apis.graphql.type.GraphQLInt;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.UpsertAnnotationsPayload;
import com.talmelin.core.apis.graphql.type.UserAnnotation;
import com.talmelin.core.apis.graphql.type.UserDataError;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;
import com.talmelin.core.apis.graphql.type.UserDataHighlighter;

import java.util.Arrays;
import java.util.List;

public class UpsertAnnotationsMutationSelections {
  /**
   * Sub-selection for an annotation's optional highlighter object, in which both name and version
   * are nullable.
   */
  private static List<CompiledSelection> __highlighter = Arrays.asList(
      new CompiledField.Builder( "name",  GraphQLString.type).build(), 
      new CompiledField.Builder( "version",  GraphQLString.type).build()
  );

  /**
   * One entry per field read from each annotation. A field wrapped in CompiledNotNullType, such as
   * id or pageNumber, is declared non-null, while bare types like noteText or brokenStatus may be
   * null. The highlighter entry is the only one here with its own sub-selection.
   */
  private static List<CompiledSelection> __annotations = Arrays.asList(
      new CompiledField.Builder( "id",  new CompiledNotNullType(GraphQLID.type)).build(), 
      new CompiledField.Builder( "userId",  new CompiledNotNullType(GraphQLID.type)).build(), 
      new CompiledField.Builder( "distributionChannelId",  new CompiledNotNullType(GraphQLID.type)).build(), 
      new CompiledField.Builder( "createdAt",  Date.type).build(), 
      new CompiledField.Builder( "updatedAt",  Date.type).build(), 
      new CompiledField.Builder( "updatedByUserAt",  Date.type).build(), 
      new CompiledField.Builder( "projectId",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "bookVersion",  new CompiledNotNullType(GraphQLInt.type)).build(), 
      new CompiledField.Builder( "pageId",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "pageTitle",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "pageNumber",  new CompiledNotNullType(GraphQLInt.type)).build(), 
      new CompiledField.Builder( "pageNumberRef",  GraphQLString.type).build(), 
      new CompiledField.Builder( "brokenStatus",  BrokenStatus.type).build(), 
      new CompiledField.Builder( "color",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "selectedText",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "noteText",  GraphQLString.type).build(), 
      new CompiledField.Builder( "serializedData",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "highlighter",  UserDataHighlighter.type).selections(__highlighter).build(), 
      new CompiledField.Builder( "cfi",  GraphQLString.type).build()
  );

  /**
   * Each error entry carries a non-null code and message, and path is a nullable list whose
   * elements, when present, are non-null strings.
   */
  private static List<CompiledSelection> __userErrors = Arrays.asList(
      new CompiledField.Builder( "code",  new CompiledNotNullType(UserDataErrorCode.type)).build(), 
      new CompiledField.Builder( "message",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "path",  new CompiledListType(new CompiledNotNullType(GraphQLString.type))).build()
  );

  /**
   * The type wrapping reads from the outside in. Annotations is [UserAnnotation!], so the list may
   * be null but holds no nulls, whereas userErrors is [UserDataError!]!, so the list itself is
   * declared never null, though it may be empty.
   */
  private static List<CompiledSelection> __upsertAnnotations = Arrays.asList(
      new CompiledField.Builder( "clientMutationId",  GraphQLString.type).build(), 
      new CompiledField.Builder( "annotations",  new CompiledListType(new CompiledNotNullType(UserAnnotation.type))).selections(__annotations).build(), 
      new CompiledField.Builder( "userErrors",  new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UserDataError.type)))).selections(__userErrors).build()
  );

  /**
   * Unlike a mutation that assembles its input object key by key, this one takes the whole input
   * object from one variable named input.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder( "upsertAnnotations",  UpsertAnnotationsPayload.type).arguments(Arrays.asList(
          new CompiledArgument.Builder( "input",  new CompiledVariable("input")).build()
      )).selections(__upsertAnnotations).build()
  );
}
