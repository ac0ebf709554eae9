/*
 * Turns the JSON response of the user-projects query into UserProjectsQuery model objects and
 * writes them back. Each nested enum singleton handles one object level. Data reads userProjects.
 * UserProjects reads a total count, edge and node lists, and page info. Edge reads a cursor and a
 * small Node, while Node1 and PageInfo read leaf objects. Parsing descends through this chain, and
 * each parent wraps its child in ObjectAdapter, NullableAdapter and ListAdapter layers that match
 * the field's nullability and list shape. Each fromJson collects values into locals, checks any
 * required ones, and only then builds the model.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.Assertions;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.UserProjectsQuery;
import com.talmelin.core.apis.graphql.type.DistributionAvailability;
import com.talmelin.core.apis.graphql.type.ProjectVersionFormat;
import com.talmelin.core.apis.graphql.type.ProjectVersionProvider;
import com.talmelin.core.apis.graphql.type.ProjectVersionType;
import com.talmelin.core.apis.graphql.type.adapter.DistributionAvailability_ResponseAdapter;
import com.talmelin.core.apis.graphql.type.adapter.ProjectVersionFormat_ResponseAdapter;
import com.talmelin.core.apis.graphql.type.adapter.ProjectVersionProvider_ResponseAdapter;
import com.talmelin.core.apis.graphql.type.adapter.ProjectVersionType_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"unchecked", "unused"})
public class UserProjectsQuery_ResponseAdapter {
  // Reads and writes the paging cursors and flags. Both booleans are required, while the two
  // cursors may be absent or null.
  public enum PageInfo implements Adapter<UserProjectsQuery.PageInfo> {
    INSTANCE;

    /**
     * Order matters here. selectName returns the position of the matched key in this list, and the
     * switch cases below use those positions. Reordering names without renumbering the cases would
     * store values in the wrong locals.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("endCursor", "hasNextPage", "hasPreviousPage", "startCursor");

    @Override
    public UserProjectsQuery.PageInfo fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      // Locals start as null so that a key which never appeared can be detected. For the two
      // booleans, that null is what the checks in the default branch catch.
      String endCursor = null;
      Boolean hasNextPage = null;
      Boolean hasPreviousPage = null;
      String startCursor = null;
      while (true) {
        // Keys may arrive in any order, and each loop pass handles one key. For example, a body
        // listing hasNextPage before endCursor fills case 1 first, then case 0. Once no further
        // key from the list is found, selectName yields a value outside 0..3 and the default
        // branch finishes the object.
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: endCursor = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 1: hasNextPage = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters); break;
          case 2: hasPreviousPage = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters); break;
          case 3: startCursor = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          default: {
            // Throws if either flag never appeared, so a PageInfo is never built with a null
            // hasNextPage or hasPreviousPage.
            Assertions.checkFieldNotMissing(hasNextPage, "hasNextPage");
            Assertions.checkFieldNotMissing(hasPreviousPage, "hasPreviousPage");
            return new UserProjectsQuery.PageInfo(endCursor, hasNextPage, hasPreviousPage, startCursor);
          }
        }
      }
    }

    /**
     * Writes only the four name/value pairs. The surrounding braces come from the ObjectAdapter
     * that UserProjects wraps around this adapter.
     */
    @Override
    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, UserProjectsQuery.PageInfo value) throws IOException {
      jsonWriter.name("endCursor");
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.endCursor);
      jsonWriter.name("hasNextPage");
      Adapters.BooleanAdapter.toJson(jsonWriter, customScalarAdapters, value.hasNextPage);
      jsonWriter.name("hasPreviousPage");
      Adapters.BooleanAdapter.toJson(jsonWriter, customScalarAdapters, value.hasPreviousPage);
      jsonWriter.name("startCursor");
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.startCursor);
    }
  }

  // Handles the full project entries listed under nodes. Of its sixteen fields, only format is
  // required; every other one is read through a nullable adapter.
  public enum Node1 implements Adapter<UserProjectsQuery.Node1> {
    INSTANCE;

    /**
     * Positions 0 to 15 in this list are the case labels in fromJson. For example, "format" sits
     * at position 13, so a "format" key lands in case 13.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("availability", "coverUrl", "description", "exportAt", "expiredAt", "projectId", "projectVersionId", "externalId", "provider", "title", "subtitle", "size", "type", "format", "version", "metadata");

    @Override
    public UserProjectsQuery.Node1 fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      DistributionAvailability availability = null;
      String coverUrl = null;
      String description = null;
      Object exportAt = null;
      Object expiredAt = null;
      String projectId = null;
      String projectVersionId = null;
      String externalId = null;
      ProjectVersionProvider provider = null;
      String title = null;
      String subtitle = null;
      Integer size = null;
      ProjectVersionType type = null;
      ProjectVersionFormat format = null;
      Integer version = null;
      Object metadata = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // The enum-typed fields availability, provider and type are wrapped in NullableAdapter.
          // A JSON null therefore gives a null field instead of being passed to the enum adapter.
          case 0: availability = new NullableAdapter<DistributionAvailability>(DistributionAvailability_ResponseAdapter.INSTANCE).fromJson(reader, customScalarAdapters); break;
          case 1: coverUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 2: description = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          // exportAt, expiredAt and metadata are read with NullableAnyAdapter. They hold whatever
          // JSON value appeared, as a generic Object, with no conversion to a date or typed class.
          case 3: exportAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); break;
          case 4: expiredAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); break;
          case 5: projectId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 6: projectVersionId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 7: externalId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 8: provider = new NullableAdapter<ProjectVersionProvider>(ProjectVersionProvider_ResponseAdapter.INSTANCE).fromJson(reader, customScalarAdapters); break;
          case 9: title = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 10: subtitle = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 11: size = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters); break;
          case 12: type = new NullableAdapter<ProjectVersionType>(ProjectVersionType_ResponseAdapter.INSTANCE).fromJson(reader, customScalarAdapters); break;
          // format is the one field read without a null wrapper, which matches the missing-field
          // check in the default branch.
          case 13: format = ProjectVersionFormat_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters); break;
          case 14: version = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters); break;
          case 15: metadata = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); break;
          default: {
            // Only format is checked. A body lacking every other key still yields a Node1 with
            // those fields null.
            Assertions.checkFieldNotMissing(format, "format");
            return new UserProjectsQuery.Node1(availability, coverUrl, description, exportAt, expiredAt, projectId, projectVersionId, externalId, provider, title, subtitle, size, type, format, version, metadata);
          }
        }
      }
    }

    /**
     * Writes all sixteen keys in RESPONSE_NAMES order, including keys whose value is null, using
     * the same adapter for each field as fromJson.
     */
    @Override
    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, UserProjectsQuery.Node1 value) throws IOException {
      jsonWriter.name("availability");
      new NullableAdapter<DistributionAvailability>(DistributionAvailability_ResponseAdapter.INSTANCE).toJson(jsonWriter, customScalarAdapters, value.availability);
      jsonWriter.name("coverUrl");
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.coverUrl);
      jsonWriter.name("description");
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.description);
      jsonWriter.name("exportAt");
      Adapters.NullableAnyAdapter.toJson(jsonWriter, customScalarAdapters, value.exportAt);
      jsonWriter.name("expiredAt");
      Adapters.NullableAnyAdapter.toJson(jsonWriter, customScalarAdapters, value.expiredAt);
      jsonWriter.name("projectId");
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.projectId);
      jsonWriter.name("projectVersionId");
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.projectVersionId);
      jsonWriter.name("externalId");
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.externalId);
      jsonWriter.name("provider");
      new NullableAdapter<ProjectVersionProvider>(ProjectVersionProvider_ResponseAdapter.INSTANCE).toJson(jsonWriter, customScalarAdapters, value.provider);
      jsonWriter.name("title");
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.title);
      jsonWriter.name("subtitle");
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.subtitle);
      jsonWriter.name("size");
      Adapters.NullableIntAdapter.toJson(jsonWriter, customScalarAdapters, value.size);
      jsonWriter.name("type");
      new NullableAdapter<ProjectVersionType>(ProjectVersionType_ResponseAdapter.INSTANCE).toJson(jsonWriter, customScalarAdapters, value.type);
      jsonWriter.name("format");
      ProjectVersionFormat_ResponseAdapter.INSTANCE.toJson(jsonWriter, customScalarAdapters, value.format);
      jsonWriter.name("version");
      Adapters.NullableIntAdapter.toJson(jsonWriter, customScalarAdapters, value.version);
      jsonWriter.name("metadata");
      Adapters.NullableAnyAdapter.toJson(jsonWriter, customScalarAdapters, value.metadata);
    }
  }

  // Reads the slim node inside each edge, which carries only projectVersionId. Nothing is
  // required, so an empty object yields a Node with a null id.
  public enum Node implements Adapter<UserProjectsQuery.Node> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("projectVersionId");

    @Override
    public UserProjectsQuery.Node fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      String projectVersionId = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: projectVersionId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          // No checks are made here: projectVersionId is nullable, and an absent key leaves it
          // null.
          default: return new UserProjectsQuery.Node(projectVersionId);
        }
      }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, UserProjectsQuery.Node value) throws IOException {
      jsonWriter.name("projectVersionId");
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.projectVersionId);
    }
  }

  // Pairs a required cursor string with an optional Node object.
  public enum Edge implements Adapter<UserProjectsQuery.Edge> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("cursor", "node");

    @Override
    public UserProjectsQuery.Edge fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      String cursor = null;
      UserProjectsQuery.Node node = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // Read with the non-nullable StringAdapter, unlike the nullable cursors in PageInfo.
          case 0: cursor = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          // node may be null. NullableAdapter returns null for a JSON null; otherwise
          // ObjectAdapter enters the object and lets Node read its fields.
          case 1: node = new NullableAdapter<UserProjectsQuery.Node>(new ObjectAdapter<UserProjectsQuery.Node>(Node.INSTANCE, false)).fromJson(reader, customScalarAdapters); break;
          default: {
            // Throws when the cursor key never appeared. node may still be null.
            Assertions.checkFieldNotMissing(cursor, "cursor");
            return new UserProjectsQuery.Edge(cursor, node);
          }
        }
      }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, UserProjectsQuery.Edge value) throws IOException {
      jsonWriter.name("cursor");
      Adapters.StringAdapter.toJson(jsonWriter, customScalarAdapters, value.cursor);
      jsonWriter.name("node");
      new NullableAdapter<UserProjectsQuery.Node>(new ObjectAdapter<UserProjectsQuery.Node>(Node.INSTANCE, false)).toJson(jsonWriter, customScalarAdapters, value.node);
    }
  }

  // Reads the connection object: a required totalCount and pageInfo, plus two optional lists.
  // edges holds Edge entries and nodes holds Node1 entries.
  public enum UserProjects implements Adapter<UserProjectsQuery.UserProjects> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("totalCount", "edges", "nodes", "pageInfo");

    @Override
    public UserProjectsQuery.UserProjects fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      // Locals are declared in a different order from RESPONSE_NAMES. Only the list order drives
      // the cases, so pageInfo, fourth in the list, is case 3.
      Integer totalCount = null;
      UserProjectsQuery.PageInfo pageInfo = null;
      List<UserProjectsQuery.Edge> edges = null;
      List<UserProjectsQuery.Node1> nodes = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: totalCount = Adapters.IntAdapter.fromJson(reader, customScalarAdapters); break;
          // Four layers, from the outside in: the whole list may be null, it is a JSON array, each
          // element may be null, and each non-null element is an object read by Edge. So [null,
          // {...}] yields a two-item list whose first item is null.
          case 1: edges = new NullableAdapter<List<UserProjectsQuery.Edge>>(new ListAdapter<UserProjectsQuery.Edge>(new NullableAdapter<UserProjectsQuery.Edge>(new ObjectAdapter<UserProjectsQuery.Edge>(Edge.INSTANCE, false)))).fromJson(reader, customScalarAdapters); break;
          // Same layering as edges, except that each non-null element is read by Node1.
          case 2: nodes = new NullableAdapter<List<UserProjectsQuery.Node1>>(new ListAdapter<UserProjectsQuery.Node1>(new NullableAdapter<UserProjectsQuery.Node1>(new ObjectAdapter<UserProjectsQuery.Node1>(Node1.INSTANCE, false)))).fromJson(reader, customScalarAdapters); break;
          // pageInfo has no NullableAdapter, so its value must be an object. It is also checked as
          // required in the default branch.
          case 3: pageInfo = new ObjectAdapter<UserProjectsQuery.PageInfo>(PageInfo.INSTANCE, false).fromJson(reader, customScalarAdapters); break;
          default: {
            // totalCount and pageInfo are the required fields; if either is missing, the method
            // throws before any model is built.
            Assertions.checkFieldNotMissing(totalCount, "totalCount");
            Assertions.checkFieldNotMissing(pageInfo, "pageInfo");
            return new UserProjectsQuery.UserProjects(totalCount, edges, nodes, pageInfo);
          }
        }
      }
    }

    /**
     * Writes keys in RESPONSE_NAMES order and reuses the same adapter layering as fromJson, so
     * writing and reading agree on shape.
     */
    @Override
    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, UserProjectsQuery.UserProjects value) throws IOException {
      jsonWriter.name("totalCount");
      Adapters.IntAdapter.toJson(jsonWriter, customScalarAdapters, value.totalCount);
      jsonWriter.name("edges");
      new NullableAdapter<List<UserProjectsQuery.Edge>>(new ListAdapter<UserProjectsQuery.Edge>(new NullableAdapter<UserProjectsQuery.Edge>(new ObjectAdapter<UserProjectsQuery.Edge>(Edge.INSTANCE, false)))).toJson(jsonWriter, customScalarAdapters, value.edges);
      jsonWriter.name("nodes");
      new NullableAdapter<List<UserProjectsQuery.Node1>>(new ListAdapter<UserProjectsQuery.Node1>(new NullableAdapter<UserProjectsQuery.Node1>(new ObjectAdapter<UserProjectsQuery.Node1>(Node1.INSTANCE, false)))).toJson(jsonWriter, customScalarAdapters, value.nodes);
      jsonWriter.name("pageInfo");
      new ObjectAdapter<UserProjectsQuery.PageInfo>(PageInfo.INSTANCE, false).toJson(jsonWriter, customScalarAdapters, value.pageInfo);
    }
  }

  // Top of the query's response data. It holds the userProjects connection, which may be null.
  public enum Data implements Adapter<UserProjectsQuery.Data> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("userProjects");

    @Override
    public UserProjectsQuery.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      UserProjectsQuery.UserProjects userProjects = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // userProjects may be JSON null or absent; both leave the field null.
          case 0: userProjects = new NullableAdapter<UserProjectsQuery.UserProjects>(new ObjectAdapter<UserProjectsQuery.UserProjects>(UserProjects.INSTANCE, false)).fromJson(reader, customScalarAdapters); break;
          // No field at this level is required, so the object ends without any check.
          default: return new UserProjectsQuery.Data(userProjects);
        }
      }
    }

    /**
     * Writes the single userProjects key, with null written as JSON null through the outer
     * NullableAdapter.
     */
    @Override
    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, UserProjectsQuery.Data value) throws IOException {
      jsonWriter.name("userProjects");
      new NullableAdapter<UserProjectsQuery.UserProjects>(new ObjectAdapter<UserProjectsQuery.UserProjects>(UserProjects.INSTANCE, false)).toJson(jsonWriter, customScalarAdapters, value.userProjects);
    }
  }
}
