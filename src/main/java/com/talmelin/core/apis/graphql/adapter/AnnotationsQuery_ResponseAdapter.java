/*
 * Converts the JSON response of the annotations query into AnnotationsQuery value objects and
 * writes those objects back as JSON. Each nested enum is a stateless singleton adapter for one
 * object level. Data holds Annotations, which holds a list of Edge (each with a Node), a list of
 * Node1 (each with an optional Highlighter) and a PageInfo. Nested objects pass through
 * ObjectAdapter, which opens and closes each JSON object, so every fromJson here only walks the
 * keys of an object its caller has already opened, and every toJson only writes name-value pairs
 * inside it.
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
import com.talmelin.core.apis.graphql.AnnotationsQuery;
import com.talmelin.core.apis.graphql.type.BrokenStatus;
import com.talmelin.core.apis.graphql.type.adapter.BrokenStatus_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class AnnotationsQuery_ResponseAdapter {
  /**
   * Top-level adapter for the response data. The enclosing JSON object is opened by the caller, so
   * only the annotations key is looked up here.
   */
  public enum Data implements Adapter<AnnotationsQuery.Data> {
    INSTANCE;

    /**
     * A name's position in this list is the index selectName returns, so it must stay aligned with
     * the case labels below.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("annotations");

    @Override
    public AnnotationsQuery.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      AnnotationsQuery.Annotations annotations = null;
      // Reads key by key. selectName yields the list position of a recognised key, and any other
      // result reaches default, which builds the result from whatever was read. Nothing is checked
      // here, so annotations stays null if the key is absent or holds JSON null.
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: annotations = new NullableAdapter<>(new ObjectAdapter<>(Annotations.INSTANCE,
              false)).fromJson(reader, customScalarAdapters);
          break;
          default: return new AnnotationsQuery.Data(annotations);
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        AnnotationsQuery.Data value) throws IOException {
      writer.name("annotations");
      // Writes JSON null when value.annotations is null; otherwise ObjectAdapter wraps the nested
      // fields in their own JSON object.
      new NullableAdapter<>(new ObjectAdapter<>(Annotations.INSTANCE, false)).toJson(writer,
          customScalarAdapters, value.annotations);
    }
  }

  public enum Annotations implements Adapter<AnnotationsQuery.Annotations> {
    INSTANCE;

    /**
     * Order fixes the case numbers: 0 is totalCount, 1 is edges, 2 is nodes and 3 is pageInfo.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("totalCount", "edges", "nodes",
        "pageInfo");

    @Override
    public AnnotationsQuery.Annotations fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      Integer totalCount = null;
      List<AnnotationsQuery.Edge> edges = null;
      List<AnnotationsQuery.Node1> nodes = null;
      AnnotationsQuery.PageInfo pageInfo = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: totalCount = Adapters.IntAdapter.fromJson(reader, customScalarAdapters);
          break;
          // Two nullable layers: the list itself may be null, and so may each element. For
          // example, [null, {...}] yields a two-element list whose first entry is null.
          case 1: edges = new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Edge.INSTANCE, false)))).fromJson(reader, customScalarAdapters);
          break;
          case 2: nodes = new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Node1.INSTANCE, false)))).fromJson(reader, customScalarAdapters);
          break;
          // pageInfo has no NullableAdapter wrapper, unlike edges and nodes. A missing key is
          // caught by the check in the default branch.
          case 3: pageInfo = new ObjectAdapter<>(PageInfo.INSTANCE, false).fromJson(reader, customScalarAdapters);
          break;
          default:
          // Only totalCount and pageInfo are required. If either was never set,
          // checkFieldNotMissing throws instead of returning a half-built object, while edges and
          // nodes may stay null.
          Assertions.checkFieldNotMissing(totalCount, "totalCount");
          Assertions.checkFieldNotMissing(pageInfo, "pageInfo");
          return new AnnotationsQuery.Annotations(totalCount, edges, nodes, pageInfo);
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        AnnotationsQuery.Annotations value) throws IOException {
      // Writes every key in RESPONSE_NAMES order, with null lists as JSON null, so the output
      // carries the same keys fromJson reads.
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

  /**
   * Adapter for one element of the edges list: a cursor and a node, either of which may be null.
   */
  public enum Edge implements Adapter<AnnotationsQuery.Edge> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("cursor", "node");

    @Override
    public AnnotationsQuery.Edge fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      // cursor is a nullable list whose elements are read by NullableAnyAdapter as untyped values,
      // without any schema type.
      List<Object> cursor = null;
      AnnotationsQuery.Node node = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: cursor = new NullableAdapter<>(new ListAdapter<>(Adapters.NullableAnyAdapter)).fromJson(reader, customScalarAdapters);
          break;
          case 1: node = new NullableAdapter<>(new ObjectAdapter<>(Node.INSTANCE, false)).fromJson(reader, customScalarAdapters);
          break;
          // Neither field is checked, so an edge object with no recognised keys produces an Edge
          // with both values null.
          default: return new AnnotationsQuery.Edge(cursor, node);
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        AnnotationsQuery.Edge value) throws IOException {
      writer.name("cursor");
      new NullableAdapter<>(new ListAdapter<>(Adapters.NullableAnyAdapter)).toJson(writer, customScalarAdapters, value.cursor);
      writer.name("node");
      new NullableAdapter<>(new ObjectAdapter<>(Node.INSTANCE, false)).toJson(writer, customScalarAdapters, value.node);
    }
  }

  /**
   * Reads the node nested in each edge. Unlike Node1, it carries only identifiers and page fields,
   * all as strings.
   */
  public enum Node implements Adapter<AnnotationsQuery.Node> {
    INSTANCE;

    /**
     * Positions 0 to 4 here correspond to cases 0 to 4 below, so adding or reordering names means
     * renumbering the cases.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "distributionChannelId",
        "projectId", "pageId", "pageTitle");

    @Override
    public AnnotationsQuery.Node fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String id = null;
      String distributionChannelId = null;
      String projectId = null;
      String pageId = null;
      String pageTitle = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 1: distributionChannelId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 2: projectId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 3: pageId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 4: pageTitle = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          default:
          // All five strings are required. The first absent key makes checkFieldNotMissing throw,
          // so the Node constructor is reached only after every field was read.
          Assertions.checkFieldNotMissing(id, "id");
          Assertions.checkFieldNotMissing(distributionChannelId, "distributionChannelId");
          Assertions.checkFieldNotMissing(projectId, "projectId");
          Assertions.checkFieldNotMissing(pageId, "pageId");
          Assertions.checkFieldNotMissing(pageTitle, "pageTitle");
          return new AnnotationsQuery.Node(id, distributionChannelId, projectId, pageId, pageTitle);
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        AnnotationsQuery.Node value) throws IOException {
      // Writes the keys in RESPONSE_NAMES order, mirroring what fromJson expects.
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

  /**
   * Reads a full annotation record from the nodes list. Its twenty keys are matched by position in
   * RESPONSE_NAMES to cases 0 through 19.
   */
  public enum Node1 implements Adapter<AnnotationsQuery.Node1> {
    INSTANCE;

    /**
     * Index i here must match case i below. For example, case 13 reads brokenStatus and case 18
     * reads highlighter, so inserting a name shifts every later case.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "userId",
        "distributionChannelId", "createdAt", "updatedAt", "deletedAt", "updatedByUserAt",
        "projectId", "bookVersion", "pageId", "pageTitle", "pageNumber", "pageNumberRef",
        "brokenStatus", "color", "selectedText", "noteText", "serializedData", "highlighter", "cfi");

    @Override
    public AnnotationsQuery.Node1 fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String id = null;
      String userId = null;
      String distributionChannelId = null;
      // The four timestamp fields are kept as untyped values read by NullableAnyAdapter, so each
      // may be null or any JSON value.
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
      String color = null;
      String selectedText = null;
      String noteText = null;
      String serializedData = null;
      AnnotationsQuery.Highlighter highlighter = null;
      String cfi = null;
      // A key not in RESPONSE_NAMES does not match any case from 0 to 19, and the loop only ends
      // through default.
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 1: userId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 2: distributionChannelId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 3: createdAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 4: updatedAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 5: deletedAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 6: updatedByUserAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 7: projectId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 8: bookVersion = Adapters.IntAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 9: pageId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 10: pageTitle = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 11: pageNumber = Adapters.IntAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 12: pageNumberRef = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          break;
          // brokenStatus is decoded by the generated BrokenStatus enum adapter, wrapped in
          // NullableAdapter so that JSON null becomes a null field.
          case 13: brokenStatus = new NullableAdapter<>(BrokenStatus_ResponseAdapter.INSTANCE).fromJson(reader, customScalarAdapters);
          break;
          case 14: color = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 15: selectedText = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 16: noteText = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 17: serializedData = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          // highlighter is optional. A nested object is read through the Highlighter adapter
          // below, and null stays null.
          case 18: highlighter = new NullableAdapter<>(new ObjectAdapter<>(Highlighter.INSTANCE, false)).fromJson(reader, customScalarAdapters);
          break;
          case 19: cfi = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          break;
          default:
          // Eleven fields are required: id, userId, distributionChannelId, projectId, bookVersion,
          // pageId, pageTitle, pageNumber, color, selectedText and serializedData. The timestamps,
          // pageNumberRef, brokenStatus, noteText, highlighter and cfi pass through unchecked and
          // may be null.
          Assertions.checkFieldNotMissing(id, "id");
          Assertions.checkFieldNotMissing(userId, "userId");
          Assertions.checkFieldNotMissing(distributionChannelId, "distributionChannelId");
          Assertions.checkFieldNotMissing(projectId, "projectId");
          Assertions.checkFieldNotMissing(bookVersion, "bookVersion");
          Assertions.checkFieldNotMissing(pageId, "pageId");
          Assertions.checkFieldNotMissing(pageTitle, "pageTitle");
          Assertions.checkFieldNotMissing(pageNumber, "pageNumber");
          Assertions.checkFieldNotMissing(color, "color");
          Assertions.checkFieldNotMissing(selectedText, "selectedText");
          Assertions.checkFieldNotMissing(serializedData, "serializedData");
          // Arguments are passed in RESPONSE_NAMES order, and that order must match the Node1
          // constructor's parameters.
          return new AnnotationsQuery.Node1(id, userId, distributionChannelId, createdAt, updatedAt, deletedAt, updatedByUserAt, projectId, bookVersion, pageId, pageTitle, pageNumber, pageNumberRef, brokenStatus, color, selectedText, noteText, serializedData, highlighter, cfi);
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        AnnotationsQuery.Node1 value) throws IOException {
      // Emits all twenty keys in RESPONSE_NAMES order. Nullable fields go through nullable
      // adapters, so they are written as JSON null rather than skipped.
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
      writer.name("color");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.color);
      writer.name("selectedText");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.selectedText);
      writer.name("noteText");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.noteText);
      writer.name("serializedData");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.serializedData);
      writer.name("highlighter");
      new NullableAdapter<>(new ObjectAdapter<>(Highlighter.INSTANCE, false)).toJson(writer, customScalarAdapters, value.highlighter);
      writer.name("cfi");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.cfi);
    }
  }

  /**
   * Both fields are nullable strings and nothing is checked, so a highlighter object with neither
   * key gives a Highlighter with name and version both null.
   */
  public enum Highlighter implements Adapter<AnnotationsQuery.Highlighter> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("name", "version");

    @Override
    public AnnotationsQuery.Highlighter fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String name = null;
      String version = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: name = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 1: version = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          break;
          default: return new AnnotationsQuery.Highlighter(name, version);
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        AnnotationsQuery.Highlighter value) throws IOException {
      writer.name("name");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.name);
      writer.name("version");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.version);
    }
  }

  /**
   * Reads paging state. Both cursors are untyped and may be null, while the two flags are required
   * booleans.
   */
  public enum PageInfo implements Adapter<AnnotationsQuery.PageInfo> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("endCursor", "hasNextPage",
        "hasPreviousPage", "startCursor");

    @Override
    public AnnotationsQuery.PageInfo fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      Object endCursor = null;
      Boolean hasNextPage = null;
      Boolean hasPreviousPage = null;
      Object startCursor = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: endCursor = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 1: hasNextPage = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 2: hasPreviousPage = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 3: startCursor = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
          break;
          default:
          // A missing hasNextPage or hasPreviousPage throws rather than defaulting to false, so
          // callers can rely on both flags being set.
          Assertions.checkFieldNotMissing(hasNextPage, "hasNextPage");
          Assertions.checkFieldNotMissing(hasPreviousPage, "hasPreviousPage");
          return new AnnotationsQuery.PageInfo(endCursor, hasNextPage, hasPreviousPage, startCursor);
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        AnnotationsQuery.PageInfo value) throws IOException {
      // Writes the keys in RESPONSE_NAMES order, with cursors passed through as untyped values.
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
}
