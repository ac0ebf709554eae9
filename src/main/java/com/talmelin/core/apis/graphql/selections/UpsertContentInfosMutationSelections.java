/*
 * Describes the upsertContentInfos mutation's selection set as Apollo compiled selections. The
 * root field builds its input object from three separate variables. Its payload, typed
 * UpsertUserContentInfosPayload, returns clientMutationId, the upserted content infos, and errors
 * coded with UserContentInfoErrorCode rather than UserDataErrorCode. Each content info pulls in
 * two nested objects, the last open page and the accessibility settings, so those leaf lists are
 * declared first: static initialisers run in source order and __contentInfos embeds them.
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
import com.talmelin.core.apis.graphql.type.GraphQLBoolean;
import com.talmelin.core.apis.graphql.type.GraphQLFloat;
import com.talmelin.core.apis.graphql.type.GraphQLID;
import com.talmelin.core.apis.graphql.type.GraphQLInt;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.UpsertUserContentInfosPayload;
import com.talmelin.core.apis.graphql.type.UserContentInfo;
import com.talmelin.core.apis.graphql.type.UserContentInfoError;
import com.talmelin.core.apis.graphql.type.UserContentInfoErrorCode;
import com.talmelin.core.apis.graphql.type.UserDataAccessibility;
import com.talmelin.core.apis.graphql.type.UserDataLastOpenPage;

import java.util.Arrays;
import java.util.List;

public class UpsertContentInfosMutationSelections {
  /**
   * Every field of the last open page is nullable, including the date.
   */
  private static List<CompiledSelection> __lastOpenPage = Arrays.asList(
      new CompiledField.Builder( "date",  Date.type).build(), 
      new CompiledField.Builder( "pageId",  GraphQLString.type).build(), 
      new CompiledField.Builder( "pageTitle",  GraphQLString.type).build()
  );

  /**
   * Accessibility settings, with all six fields nullable; volume and speechRate are read as floats
   * and fontSize as an int.
   */
  private static List<CompiledSelection> __accessibility = Arrays.asList(
      new CompiledField.Builder( "contrastName",  GraphQLString.type).build(), 
      new CompiledField.Builder( "fontName",  GraphQLString.type).build(), 
      new CompiledField.Builder( "fontSize",  GraphQLInt.type).build(), 
      new CompiledField.Builder( "volume",  GraphQLFloat.type).build(), 
      new CompiledField.Builder( "speechRate",  GraphQLFloat.type).build(), 
      new CompiledField.Builder( "altMediaEnabled",  GraphQLBoolean.type).build()
  );

  /**
   * Only id, distributionChannelId and projectId are non-null here, and unlike the bookmark and
   * annotation selections this one asks for no userId.
   */
  private static List<CompiledSelection> __contentInfos = Arrays.asList(
      new CompiledField.Builder( "id",  new CompiledNotNullType(GraphQLID.type)).build(), 
      new CompiledField.Builder( "createdAt",  Date.type).build(), 
      new CompiledField.Builder( "updatedAt",  Date.type).build(), 
      new CompiledField.Builder( "distributionChannelId",  new CompiledNotNullType(GraphQLID.type)).build(), 
      new CompiledField.Builder( "projectId",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "favorite",  GraphQLBoolean.type).build(), 
      new CompiledField.Builder( "lastOpenPage",  UserDataLastOpenPage.type).selections(__lastOpenPage).build(), 
      new CompiledField.Builder( "accessibility",  UserDataAccessibility.type).selections(__accessibility).build()
  );

  /**
   * Errors use UserContentInfoErrorCode for code. Message is non-null, and path is an optional
   * list of non-null strings.
   */
  private static List<CompiledSelection> __userErrors = Arrays.asList(
      new CompiledField.Builder( "code",  new CompiledNotNullType(UserContentInfoErrorCode.type)).build(), 
      new CompiledField.Builder( "message",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "path",  new CompiledListType(new CompiledNotNullType(GraphQLString.type))).build()
  );

  /**
   * Here contentInfos is wrapped twice, as [UserContentInfo!]!, so unlike the bookmark and
   * annotation payloads the result list is declared non-null as well as its elements.
   */
  private static List<CompiledSelection> __upsertContentInfos = Arrays.asList(
      new CompiledField.Builder( "clientMutationId",  GraphQLString.type).build(), 
      new CompiledField.Builder( "contentInfos",  new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UserContentInfo.type)))).selections(__contentInfos).build(), 
      new CompiledField.Builder( "userErrors",  new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(UserContentInfoError.type)))).selections(__userErrors).build()
  );

  /**
   * The input object maps the keys clientMutationId, userId and contentInfos to variables of the
   * same names, so the operation must declare all three.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder( "upsertContentInfos",  UpsertUserContentInfosPayload.type).arguments(Arrays.asList(
          new CompiledArgument.Builder( "input",  new ImmutableMapBuilder<String, Object>().put("clientMutationId", new CompiledVariable("clientMutationId")).put("userId", new CompiledVariable("userId")).put("contentInfos", new CompiledVariable("contentInfos")).build()).build()
      )).selections(__upsertContentInfos).build()
  );
}
