/*
 * Converts the JSON response of the bookmarks query into BookmarksQuery objects and writes those
 * objects back as JSON, with one stateless singleton adapter per response shape. Data reads the
 * top-level "bookmarks" object and hands it to Bookmarks. Bookmarks reads a count, two optional
 * lists and a page-info object, passing list items to Edge (which carries a Node) or to Node1, and
 * the page info to PageInfo. Each fromJson fills local variables by field index, then checks the
 * required ones before building the immutable result. Each toJson writes the fields in a fixed
 * order.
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
import com.talmelin.core.apis.graphql.BookmarksQuery;
import com.talmelin.core.apis.graphql.type.BrokenStatus;
import com.talmelin.core.apis.graphql.type.adapter.BrokenStatus_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class BookmarksQuery_ResponseAdapter {
  /**
   * Root adapter for the response's data object; its single field may be null, so a JSON null
   * yields a Data whose bookmarks is null rather than an error.
   */
  public enum Data implements Adapter<BookmarksQuery.Data> {
    INSTANCE;

    /**
     * The position of each name in this list is the case number that selectName returns for it, so
     * the list order and the switch cases must change together.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("bookmarks");

    @Override
    public BookmarksQuery.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
        IOException {
      BookmarksQuery.Bookmarks bookmarks = null;
      // selectName moves to the next field of the current object and returns its index in
      // RESPONSE_NAMES; the loop keeps assigning until it gets an index that is not handled, which
      // ends the read for this object.
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: bookmarks = new NullableAdapter<>(new ObjectAdapter<>(Bookmarks.INSTANCE, false)).fromJson(reader, customScalarAdapters);  break;
          // No required-field check here, so a response without "bookmarks" still produces a Data
          // with a null value.
          default: return new BookmarksQuery.Data(bookmarks);
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        BookmarksQuery.Data value) throws IOException {
      // Only the field name and value are written; the enclosing braces come from the
      // ObjectAdapter that wraps this adapter, as the nested calls below show.
      writer.name("bookmarks");
      new NullableAdapter<>(new ObjectAdapter<>(Bookmarks.INSTANCE, false)).toJson(writer, customScalarAdapters, value.bookmarks);
    }
  }

  public enum Bookmarks implements Adapter<BookmarksQuery.Bookmarks> {
    INSTANCE;

    /**
     * Cases 0 to 3 map to totalCount, edges, nodes and pageInfo in that order.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("totalCount", "edges", "nodes", "pageInfo");

    @Override
    public BookmarksQuery.Bookmarks fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
        IOException {
      Integer totalCount = null;
      List<BookmarksQuery.Edge> edges = null;
      List<BookmarksQuery.Node1> nodes = null;
      BookmarksQuery.PageInfo pageInfo = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter is not wrapped in NullableAdapter, so totalCount is treated as a non-null
          // integer.
          case 0: totalCount = Adapters.IntAdapter.fromJson(reader, customScalarAdapters);  break;
          // Two levels of nullability: the whole edges array may be null, and so may each entry.
          // For example, [ {..}, null ] gives a two-item list whose second item is null, while a
          // JSON null gives edges == null.
          case 1: edges = new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Edge.INSTANCE, false)))).fromJson(reader, customScalarAdapters);  break;
          case 2: nodes = new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Node1.INSTANCE, false)))).fromJson(reader, customScalarAdapters);  break;
          // pageInfo has no NullableAdapter wrapper, so a JSON null here is not accepted as a
          // missing value.
          case 3: pageInfo = new ObjectAdapter<>(PageInfo.INSTANCE, false).fromJson(reader, customScalarAdapters);  break;
          default: {
            // Only totalCount and pageInfo are required; edges and nodes may stay null. A field
            // that never appeared leaves its local null, and the check rejects it before the
            // object is built.
            Assertions.checkFieldNotMissing(totalCount, "totalCount");
            Assertions.checkFieldNotMissing(pageInfo, "pageInfo");
            return new BookmarksQuery.Bookmarks(totalCount, edges, nodes, pageInfo);
          }
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        BookmarksQuery.Bookmarks value) throws IOException {
      // Writing expects value.totalCount and value.pageInfo to be non-null, matching the checks in
      // fromJson.
      writer.name("totalCount");
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.totalCount);

      writer.name("edges");
      new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Edge.INSTANCE, false)))).toJson(writer, customScalarAdapters, value.edges);

      writer.name("nodes");
      new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Node1.INSTANCE, false)))).toJson(writer, customScalarAdapters, value.nodes);

      writer.name("pageInfo");
      new ObjectAdapter<>(PageInfo.INSTANCE, false).toJson(writer, customScalarAdapters, value.pageInfo);
    }
  }

  public enum Edge implements Adapter<BookmarksQuery.Edge> {
    INSTANCE;

    /**
     * An edge has two optional fields: a cursor list and a node.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("cursor", "node");

    @Override
    public BookmarksQuery.Edge fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
        IOException {
      List<Object> cursor = null;
      BookmarksQuery.Node node = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // The cursor is read as a nullable list of untyped values; NullableAnyAdapter keeps each
          // item as a plain Object, and null items are allowed.
          case 0: cursor = new NullableAdapter<>(new ListAdapter<>(Adapters.NullableAnyAdapter)).fromJson(reader, customScalarAdapters);  break;
          case 1: node = new NullableAdapter<>(new ObjectAdapter<>(Node.INSTANCE, false)).fromJson(reader, customScalarAdapters);  break;
          // Both fields are optional, so an empty edge object yields an Edge with two nulls.
          default: return new BookmarksQuery.Edge(cursor, node);
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        BookmarksQuery.Edge value) throws IOException {
      writer.name("cursor");
      new NullableAdapter<>(new ListAdapter<>(Adapters.NullableAnyAdapter)).toJson(writer, customScalarAdapters, value.cursor);

      writer.name("node");
      new NullableAdapter<>(new ObjectAdapter<>(Node.INSTANCE, false)).toJson(writer, customScalarAdapters, value.node);
    }
  }

  public enum Node implements Adapter<BookmarksQuery.Node> {
    INSTANCE;

    /**
     * Node is the short item shape reached through edges; Node1 below is the fuller shape used for
     * the nodes list.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "distributionChannelId", "projectId", "pageId", "pageTitle");

    @Override
    public BookmarksQuery.Node fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
        IOException {
      String id = null;
      String distributionChannelId = null;
      String projectId = null;
      String pageId = null;
      String pageTitle = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);  break;
          case 1: distributionChannelId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);  break;
          case 2: projectId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);  break;
          case 3: pageId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);  break;
          case 4: pageTitle = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);  break;
          default: {
            // All five Node fields are required, so an edge node that lacks any one of them fails
            // the whole read.
            Assertions.checkFieldNotMissing(id, "id");
            Assertions.checkFieldNotMissing(distributionChannelId, "distributionChannelId");
            Assertions.checkFieldNotMissing(projectId, "projectId");
            Assertions.checkFieldNotMissing(pageId, "pageId");
            Assertions.checkFieldNotMissing(pageTitle, "pageTitle");
            return new BookmarksQuery.Node(id, distributionChannelId, projectId, pageId, pageTitle);
          }
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        BookmarksQuery.Node value) throws IOException {
      writer.name("id");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);

      writer.name("distributionChannelId");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);

      writer.name("projectId");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.projectId);

      writer.name("pageId");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.pageId);

      writer.name("pageTitle");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.pageTitle);
    }
  }

  public enum PageInfo implements Adapter<BookmarksQuery.PageInfo> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("endCursor", "hasNextPage", "hasPreviousPage", "startCursor");

    @Override
    public BookmarksQuery.PageInfo fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters)
        throws IOException {
      // endCursor and startCursor are untyped and may be null; hasNextPage and hasPreviousPage are
      // boxed so that a missing flag can be detected.
      Object endCursor = null;
      Boolean hasNextPage = null;
      Boolean hasPreviousPage = null;
      Object startCursor = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: endCursor = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);  break;
          case 1: hasNextPage = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters);  break;
          case 2: hasPreviousPage = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters);  break;
          case 3: startCursor = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);  break;
          default: {
            // Only the two page flags are required; cursors may be absent, for example on an empty
            // page.
            Assertions.checkFieldNotMissing(hasNextPage, "hasNextPage");
            Assertions.checkFieldNotMissing(hasPreviousPage, "hasPreviousPage");
            return new BookmarksQuery.PageInfo(endCursor, hasNextPage, hasPreviousPage, startCursor);
          }
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        BookmarksQuery.PageInfo value) throws IOException {
      writer.name("endCursor");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.endCursor);

      writer.name("hasNextPage");
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage);

      writer.name("hasPreviousPage");
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage);

      writer.name("startCursor");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.startCursor);
    }
  }

  public enum Node1 implements Adapter<BookmarksQuery.Node1> {
    INSTANCE;

    /**
     * Fourteen names map to cases 0 to 13 in order; for example "pageNumberRef" is at index 12 and
     * is handled by case 12.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "userId", "distributionChannelId", "createdAt", "updatedAt", "deletedAt", "updatedByUserAt", "projectId", "bookVersion", "pageId", "pageTitle", "pageNumber", "pageNumberRef", "brokenStatus");

    @Override
    public BookmarksQuery.Node1 fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
        IOException {
      String id = null;
      String userId = null;
      String distributionChannelId = null;
      Object createdAt = null;
      Object updatedAt = null;
      Object deletedAt = null;
      Object updatedByUserAt = null;
      String projectId = null;
      Integer bookVersion = null;
      String pageId = null;
      String pageTitle = null;
      Integer pageNumber = null;
      String pageNumberRef = null;
      BrokenStatus brokenStatus = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);  break;
          case 1: userId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);  break;
          case 2: distributionChannelId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);  break;
          // The four timestamp-like fields are read with NullableAnyAdapter and kept as untyped
          // Objects that may be null.
          case 3: createdAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);  break;
          case 4: updatedAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);  break;
          case 5: deletedAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);  break;
          case 6: updatedByUserAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);  break;
          case 7: projectId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);  break;
          case 8: bookVersion = Adapters.IntAdapter.fromJson(reader, customScalarAdapters);  break;
          case 9: pageId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);  break;
          case 10: pageTitle = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);  break;
          case 11: pageNumber = Adapters.IntAdapter.fromJson(reader, customScalarAdapters);  break;
          // pageNumberRef uses the nullable string adapter and is not checked below, so it is
          // optional.
          case 12: pageNumberRef = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);  break;
          // brokenStatus is decoded by the BrokenStatus enum adapter, and NullableAdapter lets a
          // JSON null become a null value.
          case 13: brokenStatus = new NullableAdapter<>(BrokenStatus_ResponseAdapter.INSTANCE).fromJson(reader, customScalarAdapters);  break;
          default: {
            // Eight fields are required: id, userId, distributionChannelId, projectId,
            // bookVersion, pageId, pageTitle and pageNumber. The timestamps, pageNumberRef and
            // brokenStatus may stay null.
            Assertions.checkFieldNotMissing(id, "id");
            Assertions.checkFieldNotMissing(userId, "userId");
            Assertions.checkFieldNotMissing(distributionChannelId, "distributionChannelId");
            Assertions.checkFieldNotMissing(projectId, "projectId");
            Assertions.checkFieldNotMissing(bookVersion, "bookVersion");
            Assertions.checkFieldNotMissing(pageId, "pageId");
            Assertions.checkFieldNotMissing(pageTitle, "pageTitle");
            Assertions.checkFieldNotMissing(pageNumber, "pageNumber");
            return new BookmarksQuery.Node1(id, userId, distributionChannelId, createdAt, updatedAt, deletedAt, updatedByUserAt, projectId, bookVersion, pageId, pageTitle, pageNumber, pageNumberRef, brokenStatus);
          }
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        BookmarksQuery.Node1 value) throws IOException {
      // Fields are written in the same order as RESPONSE_NAMES, with nullable fields written as
      // explicit JSON nulls rather than left out.
      writer.name("id");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);

      writer.name("userId");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);

      writer.name("distributionChannelId");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);

      writer.name("createdAt");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt);

      writer.name("updatedAt");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt);

      writer.name("deletedAt");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.deletedAt);

      writer.name("updatedByUserAt");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedByUserAt);

      writer.name("projectId");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.projectId);

      writer.name("bookVersion");
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.bookVersion);

      writer.name("pageId");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.pageId);

      writer.name("pageTitle");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.pageTitle);

      writer.name("pageNumber");
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.pageNumber);

      writer.name("pageNumberRef");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.pageNumberRef);

      writer.name("brokenStatus");
      new NullableAdapter<>(BrokenStatus_ResponseAdapter.INSTANCE).toJson(writer, customScalarAdapters, value.brokenStatus);
    }
  }
}
