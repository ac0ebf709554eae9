/*
 * Converts the JSON response of the upsert-annotations mutation to and from the
 * UpsertAnnotationsMutation model objects, with one singleton enum adapter for each nested object
 * type. Data reads the top-level upsertAnnotations object and hands it to UpsertAnnotations, which
 * hands each list element to Annotation or UserError, and Annotation hands its highlighter to
 * Highlighter. Each fromJson loops over the keys of one object, stores each value in a local
 * variable chosen by the key's index in RESPONSE_NAMES, then checks the required fields and builds
 * the model. Each toJson writes the same keys in list order. The adapters keep no per-call state,
 * so their INSTANCE values can be shared.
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
import com.talmelin.core.apis.graphql.UpsertAnnotationsMutation;
import com.talmelin.core.apis.graphql.type.BrokenStatus;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class UpsertAnnotationsMutation_ResponseAdapter {
  public enum Data implements Adapter<UpsertAnnotationsMutation.Data> {
    INSTANCE;

    /**
     * Keys are matched by position: selectName returns the index of a name in this list, and that
     * index picks the switch case, so reordering the list without renumbering the cases would
     * route values into the wrong variables.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("upsertAnnotations");

    @Override public UpsertAnnotationsMutation.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      // Stays null when the key is absent or holds JSON null; no missing-field check follows, so
      // Data may carry a null upsertAnnotations.
      UpsertAnnotationsMutation.UpsertAnnotations upsertAnnotations = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // ObjectAdapter opens and closes the nested JSON object around the inner adapter, and
          // the outer NullableAdapter turns a JSON null into a Java null before the object adapter
          // sees it.
          case 0: upsertAnnotations = new NullableAdapter<UpsertAnnotationsMutation.UpsertAnnotations>(new ObjectAdapter<>(com.talmelin.core.apis.graphql.adapter.UpsertAnnotationsMutation_ResponseAdapter.UpsertAnnotations.INSTANCE, false)).fromJson(reader, customScalarAdapters); break;
          // Reached when selectName matches no further listed key, which is the point where the
          // object is built; the loop only exits through this branch.
          default: return new UpsertAnnotationsMutation.Data(upsertAnnotations);
        }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertAnnotationsMutation.Data value) throws IOException {
      // writer.name needs an object that is already open, which the caller or an ObjectAdapter
      // wrapper provides; only the name and value are written here.
      writer.name("upsertAnnotations");
      new NullableAdapter<UpsertAnnotationsMutation.UpsertAnnotations>(new ObjectAdapter<>(com.talmelin.core.apis.graphql.adapter.UpsertAnnotationsMutation_ResponseAdapter.UpsertAnnotations.INSTANCE, false)).toJson(writer, customScalarAdapters, value.upsertAnnotations);
    }
  }

  public enum UpsertAnnotations implements Adapter<UpsertAnnotationsMutation.UpsertAnnotations> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId",
        "annotations", "userErrors");

    @Override public UpsertAnnotationsMutation.UpsertAnnotations fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      // clientMutationId and annotations may stay null, but userErrors is required and is checked
      // once all keys are read.
      String clientMutationId = null;
      List<UpsertAnnotationsMutation.Annotation> annotations = null;
      List<UpsertAnnotationsMutation.UserError> userErrors = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          // The NullableAdapter sits outside the ListAdapter, so the whole list may be null while
          // each element is read as a non-null object.
          case 1: annotations = new NullableAdapter<List<UpsertAnnotationsMutation.Annotation>>(new ListAdapter<>(new ObjectAdapter<>(com.talmelin.core.apis.graphql.adapter.UpsertAnnotationsMutation_ResponseAdapter.Annotation.INSTANCE, false))).fromJson(reader, customScalarAdapters); break;
          // No NullableAdapter wraps this list, so userErrors is treated as a required list of
          // required objects.
          case 2: userErrors = new ListAdapter<UpsertAnnotationsMutation.UserError>(new ObjectAdapter<>(com.talmelin.core.apis.graphql.adapter.UpsertAnnotationsMutation_ResponseAdapter.UserError.INSTANCE, false)).fromJson(reader, customScalarAdapters); break;
          default: {
          // Throws if userErrors never appeared; an empty JSON array still passes because it
          // yields an empty list, not null.
          Assertions.checkFieldNotMissing(userErrors, "userErrors");
          return new UpsertAnnotationsMutation.UpsertAnnotations(clientMutationId, annotations, userErrors);
          }
        }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertAnnotationsMutation.UpsertAnnotations value) throws IOException {
      // Keys are written in RESPONSE_NAMES order; fromJson does not depend on key order, so output
      // from here can be read back by it.
      writer.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);

      writer.name("annotations");
      new NullableAdapter<List<UpsertAnnotationsMutation.Annotation>>(new ListAdapter<>(new ObjectAdapter<>(com.talmelin.core.apis.graphql.adapter.UpsertAnnotationsMutation_ResponseAdapter.Annotation.INSTANCE, false))).toJson(writer, customScalarAdapters, value.annotations);
      writer.name("userErrors");
      new ListAdapter<UpsertAnnotationsMutation.UserError>(new ObjectAdapter<>(com.talmelin.core.apis.graphql.adapter.UpsertAnnotationsMutation_ResponseAdapter.UserError.INSTANCE, false)).toJson(writer, customScalarAdapters, value.userErrors);
    }
  }

  public enum Annotation implements Adapter<UpsertAnnotationsMutation.Annotation> {
    INSTANCE;

    /**
     * For example, pageNumberRef sits at index 11, so its value is read by case 11 with the
     * nullable string adapter; all 19 names must line up with cases 0 to 18.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("id", "userId",
        "distributionChannelId", "createdAt", "updatedAt", "updatedByUserAt", "projectId",
        "bookVersion", "pageId", "pageTitle", "pageNumber", "pageNumberRef", "brokenStatus", "color",
        "selectedText", "noteText", "serializedData", "highlighter", "cfi");

    @Override public UpsertAnnotationsMutation.Annotation fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      // Every field starts null so that the checks in the default branch can tell which required
      // keys never appeared.
      String id = null;
      String userId = null;
      String distributionChannelId = null;
      // The three timestamps are read with NullableAnyAdapter, so their Java type is whatever the
      // generic reader builds from the JSON token, such as a String for a JSON string.
      Object createdAt = null;
      Object updatedAt = null;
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
      UpsertAnnotationsMutation.Highlighter highlighter = null;
      String cfi = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // Fields read with StringAdapter or IntAdapter are the required ones checked later; the
          // Nullable adapters mark optional fields.
          case 0: id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 1: userId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 2: distributionChannelId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 3: createdAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); break;
          case 4: updatedAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); break;
          case 5: updatedByUserAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters); break;
          case 6: projectId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 7: bookVersion = Adapters.IntAdapter.fromJson(reader, customScalarAdapters); break;
          case 8: pageId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 9: pageTitle = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 10: pageNumber = Adapters.IntAdapter.fromJson(reader, customScalarAdapters); break;
          case 11: pageNumberRef = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          // brokenStatus is an optional enum decoded by the generated BrokenStatus adapter; the
          // wrapper lets a JSON null become a Java null.
          case 12: brokenStatus = new NullableAdapter<BrokenStatus>(com.talmelin.core.apis.graphql.type.adapter.BrokenStatus_ResponseAdapter.INSTANCE).fromJson(reader, customScalarAdapters); break;
          case 13: color = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 14: selectedText = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 15: noteText = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 16: serializedData = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          case 17: highlighter = new NullableAdapter<UpsertAnnotationsMutation.Highlighter>(new ObjectAdapter<>(com.talmelin.core.apis.graphql.adapter.UpsertAnnotationsMutation_ResponseAdapter.Highlighter.INSTANCE, false)).fromJson(reader, customScalarAdapters); break;
          case 18: cfi = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          default: {
          // Eleven fields are checked here; createdAt, updatedAt, updatedByUserAt, pageNumberRef,
          // brokenStatus, noteText, highlighter and cfi may remain null.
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
          // Arguments must follow the constructor's parameter order; many of them are Strings, so
          // swapping two would still compile but mix up values.
          return new UpsertAnnotationsMutation.Annotation(id, userId, distributionChannelId, createdAt, updatedAt, updatedByUserAt, projectId, bookVersion, pageId, pageTitle, pageNumber, pageNumberRef, brokenStatus, color, selectedText, noteText, serializedData, highlighter, cfi);
          }
        }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertAnnotationsMutation.Annotation value) throws IOException {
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
      // Uses the same wrapper chain as fromJson so the two directions agree; a null brokenStatus
      // is written as JSON null.
      new NullableAdapter<BrokenStatus>(com.talmelin.core.apis.graphql.type.adapter.BrokenStatus_ResponseAdapter.INSTANCE).toJson(writer, customScalarAdapters, value.brokenStatus);
      writer.name("color");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.color);

      writer.name("selectedText");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.selectedText);

      writer.name("noteText");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.noteText);

      writer.name("serializedData");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.serializedData);

      writer.name("highlighter");
      // A null highlighter is written as JSON null; otherwise the nested object is opened and
      // filled by the Highlighter adapter.
      new NullableAdapter<UpsertAnnotationsMutation.Highlighter>(new ObjectAdapter<>(com.talmelin.core.apis.graphql.adapter.UpsertAnnotationsMutation_ResponseAdapter.Highlighter.INSTANCE, false)).toJson(writer, customScalarAdapters, value.highlighter);
      writer.name("cfi");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.cfi);
    }
  }

  /**
   * Both keys are optional and nothing is checked, so an empty JSON object yields a Highlighter
   * whose name and version are both null.
   */
  public enum Highlighter implements Adapter<UpsertAnnotationsMutation.Highlighter> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("name", "version");

    @Override public UpsertAnnotationsMutation.Highlighter fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String name = null;
      String version = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: name = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 1: version = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          default: return new UpsertAnnotationsMutation.Highlighter(name, version);
        }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertAnnotationsMutation.Highlighter value) throws IOException {
      writer.name("name");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.name);

      writer.name("version");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.version);
    }
  }

  /**
   * code and message are required, while path is an optional list of non-null strings.
   */
  public enum UserError implements Adapter<UpsertAnnotationsMutation.UserError> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("code", "message", "path");

    @Override public UpsertAnnotationsMutation.UserError fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      UserDataErrorCode code = null;
      String message = null;
      List<String> path = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // code is read by the enum adapter directly, with no NullableAdapter, and is then
          // checked as required.
          case 0: code = com.talmelin.core.apis.graphql.type.adapter.UserDataErrorCode_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters); break;
          case 1: message = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          // As with annotations, the NullableAdapter is outside the ListAdapter, so only the whole
          // path list may be null, not its entries.
          case 2: path = new NullableAdapter<List<String>>(new ListAdapter<>(Adapters.StringAdapter)).fromJson(reader, customScalarAdapters); break;
          default: {
          Assertions.checkFieldNotMissing(code, "code");
          Assertions.checkFieldNotMissing(message, "message");
          return new UpsertAnnotationsMutation.UserError(code, message, path);
          }
        }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        UpsertAnnotationsMutation.UserError value) throws IOException {
      // Written in the same order as RESPONSE_NAMES: code, message, then path.
      writer.name("code");
      com.talmelin.core.apis.graphql.type.adapter.UserDataErrorCode_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.code);

      writer.name("message");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.message);

      writer.name("path");
      new NullableAdapter<List<String>>(new ListAdapter<>(Adapters.StringAdapter)).toJson(writer, customScalarAdapters, value.path);
    }
  }
}
