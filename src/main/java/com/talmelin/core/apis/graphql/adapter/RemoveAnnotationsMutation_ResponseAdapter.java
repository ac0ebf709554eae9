/*
 * Converts the JSON response of the removeAnnotations mutation to and from the
 * RemoveAnnotationsMutation model classes, with one singleton adapter per nested object. Data
 * reads the root and passes the "removeAnnotations" object to RemoveAnnotations, which passes each
 * list element on to Annotation or UserError. Every nested object goes through ObjectAdapter, so
 * each inner fromJson and toJson only handles the fields of an object that is already open. Each
 * fromJson gathers fields into locals in whatever order the keys arrive, checks the required ones,
 * then builds the model; each toJson writes every field in the order of its RESPONSE_NAMES.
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
import com.talmelin.core.apis.graphql.RemoveAnnotationsMutation;
import com.talmelin.core.apis.graphql.type.UserDataErrorCode;
import com.talmelin.core.apis.graphql.type.adapter.UserDataErrorCode_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class RemoveAnnotationsMutation_ResponseAdapter {
  public enum Data implements Adapter<RemoveAnnotationsMutation.Data> {
    INSTANCE;

    /**
     * The index of each name here is the case number used in fromJson, so reordering or inserting
     * names without renumbering the switch would store values in the wrong fields.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList(
        "removeAnnotations"
    );

    @Override public RemoveAnnotationsMutation.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      RemoveAnnotationsMutation.RemoveAnnotations removeAnnotations = null;

      // Loops over the object's keys until selectName yields no index of RESPONSE_NAMES; the
      // default branch then returns the finished object.
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null becomes null through NullableAdapter; otherwise ObjectAdapter opens and
          // closes the object around RemoveAnnotations.fromJson.
          case 0: removeAnnotations = new NullableAdapter<RemoveAnnotationsMutation.RemoveAnnotations>(new ObjectAdapter<RemoveAnnotationsMutation.RemoveAnnotations>(RemoveAnnotations.INSTANCE, false)).fromJson(reader, customScalarAdapters);
          break;
          // There is no presence check here, so a missing "removeAnnotations" key gives a Data
          // with null, just as an explicit null does.
          default: return new RemoveAnnotationsMutation.Data(removeAnnotations);
        }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RemoveAnnotationsMutation.Data data) throws IOException {
      writer.name("removeAnnotations");
      // A null data.removeAnnotations is written as a JSON null, not left out.
      new NullableAdapter<RemoveAnnotationsMutation.RemoveAnnotations>(new ObjectAdapter<RemoveAnnotationsMutation.RemoveAnnotations>(RemoveAnnotations.INSTANCE, false)).toJson(writer, customScalarAdapters, data.removeAnnotations);
    }
  }

  public enum RemoveAnnotations implements Adapter<RemoveAnnotationsMutation.RemoveAnnotations> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList(
        "clientMutationId",
        "annotations",
        "userErrors"
    );

    @Override public RemoveAnnotationsMutation.RemoveAnnotations fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String clientMutationId = null;
      List<RemoveAnnotationsMutation.Annotation> annotations = null;
      List<RemoveAnnotationsMutation.UserError> userErrors = null;

      // Example: for {"userErrors":[],"annotations":[]} selectName returns 2 and then 1, filling
      // userErrors before annotations, so the key order in the response does not matter.
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          break;
          // Elements of the annotations array may be null, but the array itself is wrapped only in
          // ListAdapter, not in NullableAdapter.
          case 1: annotations = new ListAdapter<RemoveAnnotationsMutation.Annotation>(new NullableAdapter<RemoveAnnotationsMutation.Annotation>(new ObjectAdapter<RemoveAnnotationsMutation.Annotation>(Annotation.INSTANCE, false))).fromJson(reader, customScalarAdapters);
          break;
          // Unlike annotations, userErrors elements have no NullableAdapter wrapper, so every
          // element is read as an object.
          case 2: userErrors = new ListAdapter<RemoveAnnotationsMutation.UserError>(new ObjectAdapter<RemoveAnnotationsMutation.UserError>(UserError.INSTANCE, false)).fromJson(reader, customScalarAdapters);
          break;
          // clientMutationId is optional, but annotations and userErrors are required;
          // checkFieldNotMissing rejects either one that is still null because its key never
          // arrived.
          default: Assertions.checkFieldNotMissing(annotations, "annotations");Assertions.checkFieldNotMissing(userErrors, "userErrors");
        return new RemoveAnnotationsMutation.RemoveAnnotations(
            clientMutationId,
            annotations,
            userErrors
        ); }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RemoveAnnotationsMutation.RemoveAnnotations removeAnnotations) throws IOException {
      // Writes all three fields in RESPONSE_NAMES order, including a null clientMutationId.
      writer.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, removeAnnotations.clientMutationId);

      writer.name("annotations");
      new ListAdapter<RemoveAnnotationsMutation.Annotation>(new NullableAdapter<RemoveAnnotationsMutation.Annotation>(new ObjectAdapter<RemoveAnnotationsMutation.Annotation>(Annotation.INSTANCE, false))).toJson(writer, customScalarAdapters, removeAnnotations.annotations);

      writer.name("userErrors");
      new ListAdapter<RemoveAnnotationsMutation.UserError>(new ObjectAdapter<RemoveAnnotationsMutation.UserError>(UserError.INSTANCE, false)).toJson(writer, customScalarAdapters, removeAnnotations.userErrors);
    }
  }

  public enum Annotation implements Adapter<RemoveAnnotationsMutation.Annotation> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList(
        "id",
        "deletedAt"
    );

    @Override public RemoveAnnotationsMutation.Annotation fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String id = null;
      // deletedAt stays untyped: NullableAnyAdapter hands back whatever value the reader produces,
      // or null.
      Object deletedAt = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // id uses the non-null StringAdapter, and a missing "id" key is caught by the check in
          // the default branch.
          case 0: id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 1: deletedAt = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters);
          break;
          default: Assertions.checkFieldNotMissing(id, "id");
        return new RemoveAnnotationsMutation.Annotation(
            id,
            deletedAt
        ); }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RemoveAnnotationsMutation.Annotation annotation) throws IOException {
      writer.name("id");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, annotation.id);

      writer.name("deletedAt");
      Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, annotation.deletedAt);
    }
  }

  public enum UserError implements Adapter<RemoveAnnotationsMutation.UserError> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList(
        "code",
        "message",
        "path"
    );

    @Override public RemoveAnnotationsMutation.UserError fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      UserDataErrorCode code = null;
      String message = null;
      List<String> path = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // code is decoded by UserDataErrorCode_ResponseAdapter, the same enum adapter the
          // bookmarks mutation uses.
          case 0: code = UserDataErrorCode_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters);
          break;
          case 1: message = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          // path may be null as a whole, but its elements go through the non-null StringAdapter.
          case 2: path = new NullableAdapter<List<String>>(new ListAdapter<String>(Adapters.StringAdapter)).fromJson(reader, customScalarAdapters);
          break;
          // code and message must both have arrived, while path may stay null.
          default: Assertions.checkFieldNotMissing(code, "code");Assertions.checkFieldNotMissing(message, "message");
        return new RemoveAnnotationsMutation.UserError(
            code,
            message,
            path
        ); }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RemoveAnnotationsMutation.UserError userError) throws IOException {
      writer.name("code");
      UserDataErrorCode_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, userError.code);

      writer.name("message");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, userError.message);

      writer.name("path");
      // A null path is written as a JSON null rather than omitted.
      new NullableAdapter<List<String>>(new ListAdapter<String>(Adapters.StringAdapter)).toJson(writer, customScalarAdapters, userError.path);
    }
  }
}
