/*
 * Converts the JSON response of the removeBookmarks mutation to and from the
 * RemoveBookmarksMutation models, with one singleton adapter per nesting level: Data,
 * RemoveBookmarks, Bookmark and UserError. Data hands the "removeBookmarks" object to
 * RemoveBookmarks, which hands each array element to Bookmark or UserError, and ObjectAdapter
 * wraps each nested object so that the inner methods see only its fields. Each fromJson collects
 * values into locals as keys arrive, in any order, then checks required fields before
 * constructing; each toJson writes every field, nulls included, in RESPONSE_NAMES order.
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
import com.talmelin.core.apis.graphql.RemoveBookmarksMutation;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;
import com.talmelin.core.apis.graphql.type.adapter.UserDataErrorCode_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class RemoveBookmarksMutation_ResponseAdapter {
  public enum Data implements Adapter<RemoveBookmarksMutation.Data> {
    INSTANCE;

    /**
     * selectName returns the index of a key in this list, so index 0 here corresponds to case 0
     * below.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList(
        "removeBookmarks"
    );

    @Override public RemoveBookmarksMutation.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      RemoveBookmarksMutation.RemoveBookmarks removeBookmarks = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // NullableAdapter turns a JSON null into null; a non-null value is read as an object by
          // RemoveBookmarks.fromJson inside ObjectAdapter.
          case 0: removeBookmarks = new NullableAdapter<RemoveBookmarksMutation.RemoveBookmarks>(new ObjectAdapter<RemoveBookmarksMutation.RemoveBookmarks>(RemoveBookmarks.INSTANCE, false)).fromJson(reader, customScalarAdapters);
          break;
          // Reached once selectName gives no index of RESPONSE_NAMES; a key that never appeared
          // leaves removeBookmarks null, with no error.
          default: return new RemoveBookmarksMutation.Data(removeBookmarks);
        }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RemoveBookmarksMutation.Data data) throws IOException {
      writer.name("removeBookmarks");
      // data.removeBookmarks may be null, and is then written as a JSON null.
      new NullableAdapter<RemoveBookmarksMutation.RemoveBookmarks>(new ObjectAdapter<RemoveBookmarksMutation.RemoveBookmarks>(RemoveBookmarks.INSTANCE, false)).toJson(writer, customScalarAdapters, data.removeBookmarks);
    }
  }

  public enum RemoveBookmarks implements Adapter<RemoveBookmarksMutation.RemoveBookmarks> {
    INSTANCE;

    /**
     * The case numbers in fromJson depend on this order: "clientMutationId" is 0, "bookmarks" is
     * 1, "userErrors" is 2.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList(
        "clientMutationId",
        "bookmarks",
        "userErrors"
    );

    @Override public RemoveBookmarksMutation.RemoveBookmarks fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String clientMutationId = null;
      List<RemoveBookmarksMutation.Bookmark> bookmarks = null;
      List<RemoveBookmarksMutation.UserError> userErrors = null;

      // Example: for {"bookmarks":[null],"clientMutationId":null,"userErrors":[]} the cases run 1,
      // 0, 2, giving a one-element list holding null, a null id and an empty error list.
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          break;
          // A bookmark entry may be null, but the bookmarks array itself has no NullableAdapter
          // around it.
          case 1: bookmarks = new ListAdapter<RemoveBookmarksMutation.Bookmark>(new NullableAdapter<RemoveBookmarksMutation.Bookmark>(new ObjectAdapter<RemoveBookmarksMutation.Bookmark>(Bookmark.INSTANCE, false))).fromJson(reader, customScalarAdapters);
          break;
          // userErrors elements are never null-wrapped, so each element is read as an object by
          // UserError.
          case 2: userErrors = new ListAdapter<RemoveBookmarksMutation.UserError>(new ObjectAdapter<RemoveBookmarksMutation.UserError>(UserError.INSTANCE, false)).fromJson(reader, customScalarAdapters);
          break;
          // bookmarks and userErrors are required and clientMutationId is not;
          // checkFieldNotMissing rejects a required local still null because its key never
          // arrived.
          default: Assertions.checkFieldNotMissing(bookmarks, "bookmarks");Assertions.checkFieldNotMissing(userErrors, "userErrors");
        return new RemoveBookmarksMutation.RemoveBookmarks(
            clientMutationId,
            bookmarks,
            userErrors
        ); }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RemoveBookmarksMutation.RemoveBookmarks removeBookmarks) throws IOException {
      // Fields are written in the same order as RESPONSE_NAMES, and a null clientMutationId is
      // still written.
      writer.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, removeBookmarks.clientMutationId);

      writer.name("bookmarks");
      new ListAdapter<RemoveBookmarksMutation.Bookmark>(new NullableAdapter<RemoveBookmarksMutation.Bookmark>(new ObjectAdapter<RemoveBookmarksMutation.Bookmark>(Bookmark.INSTANCE, false))).toJson(writer, customScalarAdapters, removeBookmarks.bookmarks);

      writer.name("userErrors");
      new ListAdapter<RemoveBookmarksMutation.UserError>(new ObjectAdapter<RemoveBookmarksMutation.UserError>(UserError.INSTANCE, false)).toJson(writer, customScalarAdapters, removeBookmarks.userErrors);
    }
  }

  public enum Bookmark implements Adapter<RemoveBookmarksMutation.Bookmark> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList(
        "id",
        "deletedAt"
    );

    @Override public RemoveBookmarksMutation.Bookmark fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String id = null;
      // Held as a plain Object because NullableAnyAdapter returns whatever value the reader yields
      // for deletedAt, or null.
      Object deletedAt = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter is the non-null string adapter; the absence of "id" is detected later by
          // checkFieldNotMissing.
          case 0: id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 1: deletedAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
          break;
          // Only id is required, so a bookmark without "deletedAt" still builds, with null there.
          default: Assertions.checkFieldNotMissing(id, "id");
        return new RemoveBookmarksMutation.Bookmark(
            id,
            deletedAt
        ); }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RemoveBookmarksMutation.Bookmark bookmark) throws IOException {
      writer.name("id");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, bookmark.id);

      writer.name("deletedAt");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, bookmark.deletedAt);
    }
  }

  public enum UserError implements Adapter<RemoveBookmarksMutation.UserError> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList(
        "code",
        "message",
        "path"
    );

    @Override public RemoveBookmarksMutation.UserError fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      UserDataErrorCode code = null;
      String message = null;
      List<String> path = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // The shared UserDataErrorCode_ResponseAdapter decodes code, as in the annotations
          // mutation.
          case 0: code = UserDataErrorCode_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters);
          break;
          case 1: message = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          // The path list as a whole is nullable; each string inside it is not.
          case 2: path = new NullableAdapter<List<String>>(new ListAdapter<String>(Adapters.StringAdapter)).fromJson(reader, customScalarAdapters);
          break;
          // code and message must both have been read before construction, while path may remain
          // null.
          default: Assertions.checkFieldNotMissing(code, "code");Assertions.checkFieldNotMissing(message, "message");
        return new RemoveBookmarksMutation.UserError(
            code,
            message,
            path
        ); }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RemoveBookmarksMutation.UserError userError) throws IOException {
      writer.name("code");
      UserDataErrorCode_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, userError.code);

      writer.name("message");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, userError.message);

      writer.name("path");
      // A null path comes out as a JSON null, not as a missing key.
      new NullableAdapter<List<String>>(new ListAdapter<String>(Adapters.StringAdapter)).toJson(writer, customScalarAdapters, userError.path);
    }
  }
}
