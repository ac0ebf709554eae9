/*
 * Builds, as static Apollo compiled selections, the field tree requested by the updateIdentity
 * mutation. The root field takes one input object, and its payload selects clientMutationId plus a
 * user object with nine leaf fields. The lists nest bottom up, __user into __updateIdentity into
 * __root, and only __root is public, so it is the single entry point into the whole tree.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.ImmutableMapBuilder;
import com.talmelin.core.apis.graphql.type.Date;
import com.talmelin.core.apis.graphql.type.GraphQLBoolean;
import com.talmelin.core.apis.graphql.type.GraphQLID;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.UpdateIdentityPayload;
import com.talmelin.core.apis.graphql.type.User;

import java.util.Arrays;
import java.util.List;

public class UpdateIdentityMutationSelections {
  /**
   * Fields wrapped in CompiledNotNullType (id, createdAt, email, updatedAt) are declared non-null,
   * and the rest may come back null. This list is declared first because static initializers run
   * in source order and __updateIdentity embeds it.
   */
  private static List<CompiledSelection> __user = Arrays.asList(
      new CompiledField.Builder( "id",  new CompiledNotNullType(GraphQLID.type)).build(), 
      new CompiledField.Builder( "createdAt",  new CompiledNotNullType(Date.type)).build(), 
      new CompiledField.Builder( "email",  new CompiledNotNullType(GraphQLString.type)).build(), 
      new CompiledField.Builder( "firstName",  GraphQLString.type).build(), 
      new CompiledField.Builder( "isActivated",  GraphQLBoolean.type).build(), 
      new CompiledField.Builder( "lastName",  GraphQLString.type).build(), 
      new CompiledField.Builder( "updatedAt",  new CompiledNotNullType(Date.type)).build(), 
      new CompiledField.Builder( "watermark",  GraphQLString.type).build(), 
      new CompiledField.Builder( "workspaceId",  GraphQLString.type).build()
  );

  private static List<CompiledSelection> __updateIdentity = Arrays.asList(
      new CompiledField.Builder( "clientMutationId",  GraphQLString.type).build(), 
      new CompiledField.Builder( "user",  new CompiledNotNullType(User.type)).selections(__user).build()
  );

  /**
   * The input object is assembled key by key rather than taken from one variable. The operation
   * must therefore supply four variables, clientMutationId, id, firstName and lastName, each
   * mapped to the input key of the same name.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder( "updateIdentity",  UpdateIdentityPayload.type).arguments(Arrays.asList(
          new CompiledArgument.Builder( "input",  new ImmutableMapBuilder<String, Object>().put("clientMutationId", new CompiledVariable("clientMutationId")).put("id", new CompiledVariable("id")).put("firstName", new CompiledVariable("firstName")).put("lastName", new CompiledVariable("lastName")).build()).build()
      )).selections(__updateIdentity).build()
  );
}
