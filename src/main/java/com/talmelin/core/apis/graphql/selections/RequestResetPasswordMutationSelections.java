/*
 * Describes, as Apollo compiled selections, the requestResetPassword mutation. Its response
 * selection is only clientMutationId, and its input object is built from the operation variables
 * clientMutationId, distributionChannelId and email. The private list feeds the public __root.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.ImmutableMapBuilder;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.RequestResetPasswordPayload;

import java.util.Arrays;
import java.util.List;

public class RequestResetPasswordMutationSelections {
  /**
   * No error list is selected, so this selection gives the caller no userErrors to inspect.
   */
  private static List<CompiledSelection> __requestResetPassword = Arrays.asList(
      new CompiledField.Builder(
          "clientMutationId",
          GraphQLString.type
      )
      .build()
  );

  /**
   * Three input fields, each bound by name to the operation variable of the same name; adding an
   * input field here also needs a matching variable in the operation.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder(
          "requestResetPassword",
          RequestResetPasswordPayload.type
      )
      .arguments(Arrays.asList(
          new CompiledArgument.Builder("input",
          new ImmutableMapBuilder<String, Object>()
          .put("clientMutationId", new CompiledVariable("clientMutationId"))
          .put("distributionChannelId", new CompiledVariable("distributionChannelId"))
          .put("email", new CompiledVariable("email"))
          .build()
          )
          .build()
      ))
      .selections(__requestResetPassword)
      .build()
  );
}
