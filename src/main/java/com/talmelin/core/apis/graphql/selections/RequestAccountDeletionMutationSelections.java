/*
 * Describes, as Apollo compiled selections, the requestAccountDeletion mutation. The response
 * selection is just clientMutationId, and the input object is built from the operation variables
 * clientMutationId and id. The single private list feeds the public __root.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.ImmutableMapBuilder;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.RequestAccountDeletionPayload;

import java.util.Arrays;
import java.util.List;

public class RequestAccountDeletionMutationSelections {
  /**
   * The payload selection has no error list, only the nullable clientMutationId.
   */
  private static List<CompiledSelection> __requestAccountDeletion = Arrays.asList(
      new CompiledField.Builder(
          "clientMutationId",
          GraphQLString.type
      )
      .build()
  );

  /**
   * Each map value is a placeholder naming an operation variable, so the key id takes the variable
   * id when the operation runs.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder(
          "requestAccountDeletion",
          RequestAccountDeletionPayload.type
      )
      .arguments(Arrays.asList(
          new CompiledArgument.Builder("input",
          new ImmutableMapBuilder<String, Object>()
          .put("clientMutationId", new CompiledVariable("clientMutationId"))
          .put("id", new CompiledVariable("id"))
          .build()
          )
          .build()
      ))
      .selections(__requestAccountDeletion)
      .build()
  );
}
