/*
 * Describes the field tree for the userProjects query, a paginated connection that returns a total
 * count, edges with cursors, a flat list of project nodes and page info. __node feeds __edges, and
 * __edges, __nodes and __pageInfo feed __userProjects, which feeds __root. Because static fields
 * initialize in textual order, each list must remain declared above the lists that use it.
 */
package com.talmelin.core.apis.graphql.selections;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.talmelin.core.apis.graphql.type.Date;
import com.talmelin.core.apis.graphql.type.DistributionAvailability;
import com.talmelin.core.apis.graphql.type.GraphQLBoolean;
import com.talmelin.core.apis.graphql.type.GraphQLID;
import com.talmelin.core.apis.graphql.type.GraphQLInt;
import com.talmelin.core.apis.graphql.type.GraphQLString;
import com.talmelin.core.apis.graphql.type.JSON;
import com.talmelin.core.apis.graphql.type.Project;
import com.talmelin.core.apis.graphql.type.ProjectEdge;
import com.talmelin.core.apis.graphql.type.ProjectPageInfo;
import com.talmelin.core.apis.graphql.type.ProjectVersionFormat;
import com.talmelin.core.apis.graphql.type.ProjectVersionProvider;
import com.talmelin.core.apis.graphql.type.ProjectVersionType;
import com.talmelin.core.apis.graphql.type.ProjectsConnection;

import java.util.Arrays;
import java.util.List;

public class UserProjectsQuerySelections {
  /**
   * Under edges a project selects only projectVersionId. The other project fields are selected
   * only through nodes.
   */
  private static List<CompiledSelection> __node = Arrays.asList(
      new CompiledField.Builder(
          "projectVersionId", GraphQLID.type)
        .build()
  );

  /**
   * Each edge has a non-null cursor string, while its node is nullable.
   */
  private static List<CompiledSelection> __edges = Arrays.asList(
      new CompiledField.Builder(
          "cursor", new CompiledNotNullType(GraphQLString.type))
        .build(),
      new CompiledField.Builder(
          "node", Project.type)
        .selections(__node)
        .build()
  );

  /**
   * Full project fields. format is the only non-null one, so every other field may come back null.
   * size and version are integers, and metadata is JSON-typed.
   */
  private static List<CompiledSelection> __nodes = Arrays.asList(
      new CompiledField.Builder(
          "availability", DistributionAvailability.type)
        .build(),
      new CompiledField.Builder(
          "coverUrl", GraphQLString.type)
        .build(),
      new CompiledField.Builder(
          "description", GraphQLString.type)
        .build(),
      new CompiledField.Builder(
          "exportAt", Date.type)
        .build(),
      new CompiledField.Builder(
          "expiredAt", Date.type)
        .build(),
      new CompiledField.Builder(
          "projectId", GraphQLString.type)
        .build(),
      new CompiledField.Builder(
          "projectVersionId", GraphQLID.type)
        .build(),
      new CompiledField.Builder(
          "externalId", GraphQLString.type)
        .build(),
      new CompiledField.Builder(
          "provider", ProjectVersionProvider.type)
        .build(),
      new CompiledField.Builder(
          "title", GraphQLString.type)
        .build(),
      new CompiledField.Builder(
          "subtitle", GraphQLString.type)
        .build(),
      new CompiledField.Builder(
          "size", GraphQLInt.type)
        .build(),
      new CompiledField.Builder(
          "type", ProjectVersionType.type)
        .build(),
      new CompiledField.Builder(
          "format", new CompiledNotNullType(ProjectVersionFormat.type))
        .build(),
      new CompiledField.Builder(
          "version", GraphQLInt.type)
        .build(),
      new CompiledField.Builder(
          "metadata", JSON.type)
        .build()
  );

  /**
   * hasNextPage and hasPreviousPage are non-null booleans. startCursor and endCursor are nullable
   * strings.
   */
  private static List<CompiledSelection> __pageInfo = Arrays.asList(
      new CompiledField.Builder(
          "endCursor", GraphQLString.type)
        .build(),
      new CompiledField.Builder(
          "hasNextPage", new CompiledNotNullType(GraphQLBoolean.type))
        .build(),
      new CompiledField.Builder(
          "hasPreviousPage", new CompiledNotNullType(GraphQLBoolean.type))
        .build(),
      new CompiledField.Builder(
          "startCursor", GraphQLString.type)
        .build()
  );

  /**
   * totalCount and pageInfo are non-null. edges and nodes are nullable lists of nullable items,
   * [ProjectEdge] and [Project], so a reader must handle null both for the list and for each
   * element.
   */
  private static List<CompiledSelection> __userProjects = Arrays.asList(
      new CompiledField.Builder(
          "totalCount", new CompiledNotNullType(GraphQLInt.type))
        .build(),
      new CompiledField.Builder(
          "edges", new CompiledListType(ProjectEdge.type))
        .selections(__edges)
        .build(),
      new CompiledField.Builder(
          "nodes", new CompiledListType(Project.type))
        .selections(__nodes)
        .build(),
      new CompiledField.Builder(
          "pageInfo", new CompiledNotNullType(ProjectPageInfo.type))
        .selections(__pageInfo)
        .build()
  );

  /**
   * The whole input object is passed as the single variable input, so its shape comes from the
   * caller's variable. The mutations instead assemble their input from separate variables. The
   * connection field itself is nullable.
   */
  public static List<CompiledSelection> __root = Arrays.asList(
      new CompiledField.Builder(
          "userProjects", ProjectsConnection.type)
        .arguments(Arrays.asList(
            new CompiledArgument.Builder(
                "input", new CompiledVariable("input"))
              .build()))
        .selections(__userProjects)
        .build()
  );
}
