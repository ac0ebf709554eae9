/*
 * Converts the JSON response of the bookmark upsert mutation to and from the
 * UpsertBookmarksMutation model classes, with one stateless singleton enum per level of the
 * response. Data reads the top-level upsertBookmarks object and passes it to UpsertBookmarks,
 * which passes each list element to Bookmark or UserError. Reading loops over the object's keys
 * with selectName and keeps each known value in a local. When the loop reaches its default branch,
 * it checks the required fields and builds the model. Writing emits the fields in list order, and
 * the nested objects are wrapped in ObjectAdapter so their braces are written around them.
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
import com.talmelin.core.apis.graphql.UpsertBookmarksMutation;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;
import com.talmelin.core.apis.graphql.type.adapter.UserDataErrorCode_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class UpsertBookmarksMutation_ResponseAdapter {
  public enum Data implements Adapter<UpsertBookmarksMutation.Data> {
    INSTANCE;

    /**
     * Each name's position in this list is the number selectName returns for it, so the case
     * labels in fromJson must follow the same order, and adding a name means adding a matching
     * case.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList(
        "upsertBookmarks"
    );

    @Override public UpsertBookmarksMutation.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      UpsertBookmarksMutation.UpsertBookmarks upsertBookmarks = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // NullableAdapter returns null for a JSON null; otherwise ObjectAdapter enters the
          // nested object and hands its keys to UpsertBookmarks.fromJson.
          case 0: upsertBookmarks = new NullableAdapter<UpsertBookmarksMutation.UpsertBookmarks>(new ObjectAdapter<>(UpsertBookmarks.INSTANCE, false)).fromJson(reader, customScalarAdapters); break;
          // The default branch runs once selectName gives no listed index, which ends the object;
          // upsertBookmarks is not checked, so a response without that key still yields Data, with
          // a null field.
          default: return new UpsertBookmarksMutation.Data(upsertBookmarks);
        }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertBookmarksMutation.Data value) throws IOException {
      // Only the field name and value are written here; the enclosing braces come from whoever
      // calls this adapter.
      writer.name("upsertBookmarks");
      new NullableAdapter<UpsertBookmarksMutation.UpsertBookmarks>(new ObjectAdapter<>(UpsertBookmarks.INSTANCE, false)).toJson(writer, customScalarAdapters, value.upsertBookmarks);
    }
  }

  public enum UpsertBookmarks implements Adapter<UpsertBookmarksMutation.UpsertBookmarks> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList(
        "clientMutationId",
        "bookmarks",
        "userErrors"
    );

    @Override public UpsertBookmarksMutation.UpsertBookmarks fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      // The locals start as null, so a key absent from the response stays null; only userErrors
      // must end up non-null.
      String clientMutationId = null;
      List<UpsertBookmarksMutation.Bookmark> bookmarks = null;
      List<UpsertBookmarksMutation.UserError> userErrors = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: clientMutationId = com.apollographql.apollo3.api.Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          // The bookmarks list as a whole may be null, but every element that is present is read
          // as an object through Bookmark.
          case 1: bookmarks = new NullableAdapter<List<UpsertBookmarksMutation.Bookmark>>(new ListAdapter<>(new ObjectAdapter<>(Bookmark.INSTANCE, false))).fromJson(reader, customScalarAdapters); break;
          // userErrors uses no NullableAdapter, so a JSON null here is read as a plain list with
          // no null handling.
          case 2: userErrors = new ListAdapter<>(new ObjectAdapter<>(UserError.INSTANCE, false)).fromJson(reader, customScalarAdapters); break;
          default:
            // Throws when userErrors never appeared, so a returned UpsertBookmarks always carries
            // a non-null error list, which may be empty.
            Assertions.checkFieldNotMissing(userErrors, "userErrors");
            return new UpsertBookmarksMutation.UpsertBookmarks(clientMutationId, bookmarks, userErrors);
        }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertBookmarksMutation.UpsertBookmarks value) throws IOException {
      writer.name("clientMutationId");
      com.apollographql.apollo3.api.Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);
      writer.name("bookmarks");
      new NullableAdapter<List<UpsertBookmarksMutation.Bookmark>>(new ListAdapter<>(new ObjectAdapter<>(Bookmark.INSTANCE, false))).toJson(writer, customScalarAdapters, value.bookmarks);
      writer.name("userErrors");
      new ListAdapter<>(new ObjectAdapter<>(UserError.INSTANCE, false)).toJson(writer, customScalarAdapters, value.userErrors);
    }
  }

  public enum Bookmark implements Adapter<UpsertBookmarksMutation.Bookmark> {
    INSTANCE;

    /**
     * There are thirteen keys, and each one's position is its case label below: for example,
     * pageNumber sits at position 11 and is read by case 11 with IntAdapter.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList(
        "id",
        "userId",
        "distributionChannelId",
        "createdAt",
        "updatedAt",
        "deletedAt",
        "updatedByUserAt",
        "projectId",
        "bookVersion",
        "pageId",
        "pageTitle",
        "pageNumber",
        "pageNumberRef"
    );

    @Override public UpsertBookmarksMutation.Bookmark fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      // The four timestamp fields are typed Object because NullableAnyAdapter returns whatever
      // JSON value it finds, such as a string, number or map, rather than a parsed date.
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
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // Fields read with StringAdapter or IntAdapter have no null handling, unlike the
          // nullable adapters used for the timestamps and pageNumberRef.
          case 0: id = com.apollographql.apollo3.api.Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 1: userId = com.apollographql.apollo3.api.Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 2: distributionChannelId = com.apollographql.apollo3.api.Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 3: createdAt = com.apollographql.apollo3.api.Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); break;
          case 4: updatedAt = com.apollographql.apollo3.api.Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); break;
          case 5: deletedAt = com.apollographql.apollo3.api.Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); break;
          case 6: updatedByUserAt = com.apollographql.apollo3.api.Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); break;
          case 7: projectId = com.apollographql.apollo3.api.Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 8: bookVersion = com.apollographql.apollo3.api.Adapters.IntAdapter.fromJson(reader, customScalarAdapters); break;
          case 9: pageId = com.apollographql.apollo3.api.Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 10: pageTitle = com.apollographql.apollo3.api.Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 11: pageNumber = com.apollographql.apollo3.api.Adapters.IntAdapter.fromJson(reader, customScalarAdapters); break;
          case 12: pageNumberRef = com.apollographql.apollo3.api.Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          default:
            // Eight fields are required, and each check throws if its value is still null; the
            // four timestamps and pageNumberRef may stay null and go straight into the
            // constructor.
            Assertions.checkFieldNotMissing(id, "id");
            Assertions.checkFieldNotMissing(userId, "userId");
            Assertions.checkFieldNotMissing(distributionChannelId, "distributionChannelId");
            Assertions.checkFieldNotMissing(projectId, "projectId");
            Assertions.checkFieldNotMissing(bookVersion, "bookVersion");
            Assertions.checkFieldNotMissing(pageId, "pageId");
            Assertions.checkFieldNotMissing(pageTitle, "pageTitle");
            Assertions.checkFieldNotMissing(pageNumber, "pageNumber");
            return new UpsertBookmarksMutation.Bookmark(id, userId, distributionChannelId, createdAt, updatedAt, deletedAt, updatedByUserAt, projectId, bookVersion, pageId, pageTitle, pageNumber, pageNumberRef);
        }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertBookmarksMutation.Bookmark value) throws IOException {
      // Writes all thirteen fields in RESPONSE_NAMES order, including null timestamps and a null
      // pageNumberRef, which the nullable adapters emit as JSON null.
      writer.name("id");
      com.apollographql.apollo3.api.Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);
      writer.name("userId");
      com.apollographql.apollo3.api.Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
      writer.name("distributionChannelId");
      com.apollographql.apollo3.api.Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
      writer.name("createdAt");
      com.apollographql.apollo3.api.Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt);
      writer.name("updatedAt");
      com.apollographql.apollo3.api.Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedAt);
      writer.name("deletedAt");
      com.apollographql.apollo3.api.Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.deletedAt);
      writer.name("updatedByUserAt");
      com.apollographql.apollo3.api.Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.updatedByUserAt);
      writer.name("projectId");
      com.apollographql.apollo3.api.Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.projectId);
      writer.name("bookVersion");
      com.apollographql.apollo3.api.Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.bookVersion);
      writer.name("pageId");
      com.apollographql.apollo3.api.Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.pageId);
      writer.name("pageTitle");
      com.apollographql.apollo3.api.Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.pageTitle);
      writer.name("pageNumber");
      com.apollographql.apollo3.api.Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.pageNumber);
      writer.name("pageNumberRef");
      com.apollographql.apollo3.api.Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.pageNumberRef);
    }
  }

  public enum UserError implements Adapter<UpsertBookmarksMutation.UserError> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList(
        "code",
        "message",
        "path"
    );

    @Override public UpsertBookmarksMutation.UserError fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      UserDataErrorCode code = null;
      String message = null;
      List<String> path = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // code is decoded by the UserDataErrorCode adapter instead of being kept as a plain
          // string.
          case 0: code = UserDataErrorCode_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters); break;
          case 1: message = com.apollographql.apollo3.api.Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          // path as a whole is optional, but each element inside it is read as a non-null string.
          case 2: path = new NullableAdapter<List<String>>(new ListAdapter<>(com.apollographql.apollo3.api.Adapters.StringAdapter)).fromJson(reader, customScalarAdapters); break;
          default:
            // code and message must both be present, while path may remain null when the key is
            // absent or JSON null.
            Assertions.checkFieldNotMissing(code, "code");
            Assertions.checkFieldNotMissing(message, "message");
            return new UpsertBookmarksMutation.UserError(code, message, path);
        }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertBookmarksMutation.UserError value) throws IOException {
      writer.name("code");
      UserDataErrorCode_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.code);
      writer.name("message");
      com.apollographql.apollo3.api.Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.message);
      writer.name("path");
      // path is written through the same nullable list adapter used for reading, so a null path is
      // written as JSON null.
      new NullableAdapter<List<String>>(new ListAdapter<>(com.apollographql.apollo3.api.Adapters.StringAdapter)).toJson(writer, customScalarAdapters, value.path);
    }
  }
}
