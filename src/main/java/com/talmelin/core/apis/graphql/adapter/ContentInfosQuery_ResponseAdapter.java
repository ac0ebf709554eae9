/*
 * Converts the JSON response of the content-infos GraphQL query into ContentInfosQuery model
 * objects and back. Each nested enum is a stateless singleton adapter for one response object.
 * Data reads contentInfos, a paged connection holding edges (each with a Node carrying only an
 * id), nodes (full Node1 records with optional LastOpenPage and Accessibility) and a PageInfo. A
 * parent reaches a child by wrapping the child's INSTANCE in ObjectAdapter, which opens and closes
 * the JSON object, and in NullableAdapter or ListAdapter where the field may be null or is an
 * array. Fields are read by name in any order, and every field is written in a fixed order.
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
import com.talmelin.core.apis.graphql.ContentInfosQuery;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ContentInfosQuery_ResponseAdapter {

  /**
   * Both cursors are read through NullableAnyAdapter, so their Java type is whatever that adapter
   * yields for the JSON token. The two page flags are required.
   */
  public enum PageInfo implements Adapter<com.talmelin.core.apis.graphql.ContentInfosQuery.PageInfo> {
    INSTANCE;

    /**
     * selectName returns a position in this list, and the case labels in fromJson are tied to
     * those positions, so reordering or inserting a name means renumbering the cases.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("endCursor", "hasNextPage", "hasPreviousPage", "startCursor");

    @Override
    public com.talmelin.core.apis.graphql.ContentInfosQuery.PageInfo
    fromJson(
        JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      Object endCursor = null;
      Boolean hasNextPage = null;
      Boolean hasPreviousPage = null;
      Object startCursor = null;
      // Each pass consumes one field, so fields may arrive in any order, and a name seen twice
      // overwrites the earlier value. The default branch, reached when selectName yields an index
      // outside this list, is the only exit.
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: endCursor = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); break;
          case 1: hasNextPage = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters); break;
          case 2: hasPreviousPage = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters); break;
          case 3: startCursor = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); break;
          default:
            // Neither flag has a fallback value, so if either never arrived the check fails before
            // construction. A missing cursor simply stays null.
            Assertions.checkFieldNotMissing(hasNextPage, "hasNextPage");
            Assertions.checkFieldNotMissing(hasPreviousPage, "hasPreviousPage");
            return new com.talmelin.core.apis.graphql.ContentInfosQuery.PageInfo(
                endCursor,
                hasNextPage,
                hasPreviousPage,
                startCursor
                );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer,
        CustomScalarAdapters customScalarAdapters,
        com.talmelin.core.apis.graphql.ContentInfosQuery.PageInfo value) throws
        IOException {
      // Only name/value pairs are written here. The enclosing braces come from the ObjectAdapter
      // that wraps this adapter, so calling it directly needs an object already opened on the
      // writer.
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

  /**
   * All six settings are optional and there is no missing-field check, so an empty object {}
   * yields an Accessibility with every field null.
   */
  public enum Accessibility implements Adapter<com.talmelin.core.apis.graphql.ContentInfosQuery.Accessibility> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("contrastName", "fontName", "fontSize", "volume", "speechRate", "altMediaEnabled");

    @Override
    public com.talmelin.core.apis.graphql.ContentInfosQuery.Accessibility
    fromJson(
        JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String contrastName = null;
      String fontName = null;
      Integer fontSize = null;
      Double volume = null;
      Double speechRate = null;
      Boolean altMediaEnabled = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // Nullable adapters accept JSON null as well as a value, so an explicit null and an
          // absent key both leave the local at null.
          case 0: contrastName = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 1: fontName = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 2: fontSize = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters); break;
          case 3: volume = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters); break;
          case 4: speechRate = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters); break;
          case 5: altMediaEnabled = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters); break;
          default: return new com.talmelin.core.apis.graphql.ContentInfosQuery.Accessibility(
              contrastName,
              fontName,
              fontSize,
              volume,
              speechRate,
              altMediaEnabled
              );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer,
        CustomScalarAdapters customScalarAdapters,
        com.talmelin.core.apis.graphql.ContentInfosQuery.Accessibility value) throws
        IOException {
      // Unset fields are written as explicit JSON nulls rather than omitted, so the output always
      // carries all six keys in this order.
      writer.name("contrastName");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.contrastName);
      writer.name("fontName");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.fontName);
      writer.name("fontSize");
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.fontSize);
      writer.name("volume");
      Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.volume);
      writer.name("speechRate");
      Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.speechRate);
      writer.name("altMediaEnabled");
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.altMediaEnabled);
    }
  }

  /**
   * The date is kept untyped through NullableAnyAdapter. pageId and pageTitle are optional
   * strings, so an empty object gives all three fields null.
   */
  public enum LastOpenPage implements Adapter<com.talmelin.core.apis.graphql.ContentInfosQuery.LastOpenPage> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("date", "pageId", "pageTitle");

    @Override
    public com.talmelin.core.apis.graphql.ContentInfosQuery.LastOpenPage
    fromJson(
        JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      Object date = null;
      String pageId = null;
      String pageTitle = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: date = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); break;
          case 1: pageId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 2: pageTitle = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          default: return new com.talmelin.core.apis.graphql.ContentInfosQuery.LastOpenPage(
              date,
              pageId,
              pageTitle
              );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer,
        CustomScalarAdapters customScalarAdapters,
        com.talmelin.core.apis.graphql.ContentInfosQuery.LastOpenPage value) throws
        IOException {
      writer.name("date");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date);
      writer.name("pageId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.pageId);
      writer.name("pageTitle");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.pageTitle);
    }
  }

  /**
   * Node1 is the full record in the nodes list. id, userId, distributionChannelId and projectId
   * use the non-null StringAdapter and are checked before construction. The timestamps are
   * untyped, and lastOpenPage and accessibility are nested objects.
   */
  public enum Node1 implements Adapter<com.talmelin.core.apis.graphql.ContentInfosQuery.Node1> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "createdAt", "updatedAt", "userId", "distributionChannelId", "projectId", "favorite", "lastOpenPage", "accessibility");

    @Override
    public com.talmelin.core.apis.graphql.ContentInfosQuery.Node1
    fromJson(
        JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String id = null;
      Object createdAt = null;
      Object updatedAt = null;
      String userId = null;
      String distributionChannelId = null;
      String projectId = null;
      Boolean favorite = null;
      com.talmelin.core.apis.graphql.ContentInfosQuery.LastOpenPage lastOpenPage = null;
      com.talmelin.core.apis.graphql.ContentInfosQuery.Accessibility accessibility = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 1: createdAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); break;
          case 2: updatedAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); break;
          case 3: userId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 4: distributionChannelId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 5: projectId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 6: favorite = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters); break;
          // NullableAdapter handles a JSON null itself and returns null. Otherwise ObjectAdapter
          // opens the object, delegates to LastOpenPage.INSTANCE and closes it, which is why the
          // child's fromJson never calls beginObject.
          case 7: lastOpenPage = new NullableAdapter<>(new ObjectAdapter<>(LastOpenPage.INSTANCE,
              false)).fromJson(reader, customScalarAdapters); break;
          case 8: accessibility = new NullableAdapter<>(new ObjectAdapter<>(Accessibility.INSTANCE,
              false)).fromJson(reader, customScalarAdapters); break;
          default:
            // A node missing any of these four ids fails the whole parse instead of producing a
            // partly filled Node1. favorite and the nested objects may stay null.
            Assertions.checkFieldNotMissing(id, "id");
            Assertions.checkFieldNotMissing(userId, "userId");
            Assertions.checkFieldNotMissing(distributionChannelId, "distributionChannelId");
            Assertions.checkFieldNotMissing(projectId, "projectId");
            return new com.talmelin.core.apis.graphql.ContentInfosQuery.Node1(
                id,
                createdAt,
                updatedAt,
                userId,
                distributionChannelId,
                projectId,
                favorite,
                lastOpenPage,
                accessibility
                );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer,
        CustomScalarAdapters customScalarAdapters,
        com.talmelin.core.apis.graphql.ContentInfosQuery.Node1 value) throws
        IOException {
      writer.name("id");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);
      writer.name("createdAt");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt);
      writer.name("updatedAt");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt);
      writer.name("userId");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
      writer.name("distributionChannelId");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
      writer.name("projectId");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.projectId);
      writer.name("favorite");
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.favorite);
      writer.name("lastOpenPage");
      // A null lastOpenPage is written as JSON null by NullableAdapter. Otherwise ObjectAdapter
      // adds the braces around the names LastOpenPage writes.
      new NullableAdapter<>(new ObjectAdapter<>(LastOpenPage.INSTANCE,
          false)).toJson(writer, customScalarAdapters, value.lastOpenPage);
      writer.name("accessibility");
      new NullableAdapter<>(new ObjectAdapter<>(Accessibility.INSTANCE,
          false)).toJson(writer, customScalarAdapters, value.accessibility);
    }
  }

  /**
   * Node is the slim shape carried inside each Edge. It has a single required id, checked before
   * construction.
   */
  public enum Node implements Adapter<com.talmelin.core.apis.graphql.ContentInfosQuery.Node> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("id");

    @Override
    public com.talmelin.core.apis.graphql.ContentInfosQuery.Node
    fromJson(
        JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String id = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          default:
            Assertions.checkFieldNotMissing(id, "id");
            return new com.talmelin.core.apis.graphql.ContentInfosQuery.Node(
                id
                );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer,
        CustomScalarAdapters customScalarAdapters,
        com.talmelin.core.apis.graphql.ContentInfosQuery.Node value) throws
        IOException {
      writer.name("id");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);
    }
  }

  /**
   * Edge has no required fields, so an empty edge object yields both cursor and node as null.
   */
  public enum Edge implements Adapter<com.talmelin.core.apis.graphql.ContentInfosQuery.Edge> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("cursor", "node");

    @Override
    public com.talmelin.core.apis.graphql.ContentInfosQuery.Edge
    fromJson(
        JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      Object cursor = null;
      com.talmelin.core.apis.graphql.ContentInfosQuery.Node node = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: cursor = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); break;
          case 1: node = new NullableAdapter<>(new ObjectAdapter<>(Node.INSTANCE,
              false)).fromJson(reader, customScalarAdapters); break;
          // The node in an edge may be absent or null, and both cases leave node null here.
          default: return new com.talmelin.core.apis.graphql.ContentInfosQuery.Edge(
              cursor,
              node
              );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer,
        CustomScalarAdapters customScalarAdapters,
        com.talmelin.core.apis.graphql.ContentInfosQuery.Edge value) throws
        IOException {
      writer.name("cursor");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.cursor);
      writer.name("node");
      new NullableAdapter<>(new ObjectAdapter<>(Node.INSTANCE,
          false)).toJson(writer, customScalarAdapters, value.node);
    }
  }

  /**
   * ContentInfos is the connection wrapper, combining a total count, the edge and node lists, and
   * paging state.
   */
  public enum ContentInfos implements Adapter<com.talmelin.core.apis.graphql.ContentInfosQuery.ContentInfos> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("totalCount", "edges", "nodes", "pageInfo");

    @Override
    public com.talmelin.core.apis.graphql.ContentInfosQuery.ContentInfos
    fromJson(
        JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      Integer totalCount = null;
      List<com.talmelin.core.apis.graphql.ContentInfosQuery.Edge> edges = null;
      List<com.talmelin.core.apis.graphql.ContentInfosQuery.Node1> nodes = null;
      com.talmelin.core.apis.graphql.ContentInfosQuery.PageInfo pageInfo = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: totalCount = Adapters.IntAdapter.fromJson(reader, customScalarAdapters); break;
          // The wrappers apply from the outside in: the field may be null, otherwise it is an
          // array, and each element may be null, otherwise an Edge object. For example, "edges":
          // [null, {"node":{"id":"1"}}] gives a two-element list whose first entry is null, while
          // "edges": null gives a null list.
          case 1: edges = new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Edge.INSTANCE,
              false)))).fromJson(reader, customScalarAdapters); break;
          case 2: nodes = new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Node1.INSTANCE,
              false)))).fromJson(reader, customScalarAdapters); break;
          // pageInfo is the only object field here without NullableAdapter, matching its required
          // status. If it never appears, the check below fails.
          case 3: pageInfo = new ObjectAdapter<>(PageInfo.INSTANCE,
              false).fromJson(reader, customScalarAdapters); break;
          default:
            // totalCount and pageInfo must both be present. edges and nodes may both remain null
            // without error.
            Assertions.checkFieldNotMissing(totalCount, "totalCount");
            Assertions.checkFieldNotMissing(pageInfo, "pageInfo");
            return new com.talmelin.core.apis.graphql.ContentInfosQuery.ContentInfos(
                totalCount,
                edges,
                nodes,
                pageInfo
                );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer,
        CustomScalarAdapters customScalarAdapters,
        com.talmelin.core.apis.graphql.ContentInfosQuery.ContentInfos value) throws
        IOException {
      writer.name("totalCount");
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.totalCount);
      writer.name("edges");
      // The writer mirrors the reader's wrapper nesting, so a null list, null elements and Edge
      // objects are each emitted in the same shape they are read from.
      new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Edge.INSTANCE,
          false)))).toJson(writer, customScalarAdapters, value.edges);
      writer.name("nodes");
      new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Node1.INSTANCE,
          false)))).toJson(writer, customScalarAdapters, value.nodes);
      writer.name("pageInfo");
      new ObjectAdapter<>(PageInfo.INSTANCE,
          false).toJson(writer, customScalarAdapters, value.pageInfo);
    }
  }

  /**
   * Data is the root adapter for the query's data object. Its single field may be null, so
   * "contentInfos": null yields a Data holding null.
   */
  public enum Data implements Adapter<ContentInfosQuery.Data> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("contentInfos");

    @Override
    public ContentInfosQuery.Data
    fromJson(
        JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      com.talmelin.core.apis.graphql.ContentInfosQuery.ContentInfos contentInfos = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: contentInfos = new NullableAdapter<>(new ObjectAdapter<>(ContentInfos.INSTANCE,
              false)).fromJson(reader, customScalarAdapters); break;
          default: return new ContentInfosQuery.Data(
              contentInfos
              );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer,
        CustomScalarAdapters customScalarAdapters,
        ContentInfosQuery.Data value) throws
        IOException {
      writer.name("contentInfos");
      // The same nullable object wrapping as in fromJson makes a null contentInfos write as JSON
      // null rather than an empty object.
      new NullableAdapter<>(new ObjectAdapter<>(ContentInfos.INSTANCE, false)).toJson(writer, customScalarAdapters, value.contentInfos);
    }
  }
}
