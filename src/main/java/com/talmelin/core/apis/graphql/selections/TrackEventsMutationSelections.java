/*
 * Describes, as Apollo compiled selections, the trackEvents mutation: its response holds
 * clientMutationId and an error list, and its one argument is the operation variable input as a
 * whole. The error fields nest under the payload list, which nests under the public __root.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.TrackEventsError;
import com.talmelin.core.apis.graphql.type.TrackEventsErrorCode;
import com.talmelin.core.apis.graphql.type.TrackEventsPayload;

import java.util.Arrays;
import java.util.List;

public class TrackEventsMutationSelections {
  /**
   * message is listed before code here, the reverse of the other error selections; each is
   * non-null, and path is a nullable list of non-null strings.
   */
  private static List<CompiledSelection> __userErrors = Arrays.asList(
      new CompiledField.Builder(
          "message",
          new CompiledNotNullType(GraphQLString.type)
      )
      .build(),
      new CompiledField.Builder(
          "code",
          new CompiledNotNullType(TrackEventsErrorCode.type)
      )
      .build(),
      new CompiledField.Builder(
          "path",
          new CompiledListType(new CompiledNotNullType(GraphQLString.type))
      )
      .build()
  );

  /**
   * userErrors is [TrackEventsError!]!, so the list is always present and has no null entries.
   */
  private static List<CompiledSelection> __trackEvents = Arrays.asList(
      new CompiledField.Builder(
          "clientMutationId",
          GraphQLString.type
      )
      .build(),
      new CompiledField.Builder(
          "userErrors",
          new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(TrackEventsError.type)))
      )
      .selections(__userErrors)
      .build()
  );

  /**
   * Binds the input argument to the single variable input, so the event data comes entirely from
   * that variable. The nested lists are declared above because Java initializes static fields in
   * order.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder(
          "trackEvents",
          TrackEventsPayload.type
      )
      .arguments(Arrays.asList(
          new CompiledArgument.Builder("input",
          new CompiledVariable("input"))
          .build()
      ))
      .selections(__trackEvents)
      .build()
  );
}
