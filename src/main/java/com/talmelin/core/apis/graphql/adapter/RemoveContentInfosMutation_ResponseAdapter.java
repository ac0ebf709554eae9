/*
 * Converts the JSON response of the removeContentInfos mutation to and from the
 * RemoveContentInfosMutation models, using three singleton adapters: Data, RemoveContentInfos and
 * UserError. Data hands the "removeContentInfos" object to RemoveContentInfos, which reads only a
 * client mutation id and a list of user errors, handing each error to UserError. ObjectAdapter
 * wraps every nested object, so each inner fromJson reads fields from an object that is already
 * open. Each fromJson collects keys in any order and checks required ones before building, and
 * errors carry UserContentInfoErrorCode rather than the code used by the annotation and bookmark
 * mutations.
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
import com.talmelin.core.apis.graphql.RemoveContentInfosMutation;
import com.talmelin.core.apis.graphql.type.UserContentInfoErrorCode;
import com.talmelin.core.apis.graphql.type.adapter.UserContentInfoErrorCode_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class RemoveContentInfosMutation_ResponseAdapter {
  public enum Data implements Adapter<RemoveContentInfosMutation.Data> {
    INSTANCE;

    /**
     * The index in this list is the case number that selectName feeds to the switch in fromJson.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList(
        "removeContentInfos"
    );

    @Override public RemoveContentInfosMutation.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      RemoveContentInfosMutation.RemoveContentInfos removeContentInfos = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null yields null through NullableAdapter; otherwise RemoveContentInfos.fromJson
          // reads the object inside ObjectAdapter.
          case 0: removeContentInfos = new NullableAdapter<RemoveContentInfosMutation.RemoveContentInfos>(new ObjectAdapter<RemoveContentInfosMutation.RemoveContentInfos>(RemoveContentInfos.INSTANCE, false)).fromJson(reader, customScalarAdapters);
          break;
          // Returns once selectName yields no index of RESPONSE_NAMES; if the key never appeared,
          // the result holds null without any error.
          default: return new RemoveContentInfosMutation.Data(removeContentInfos);
        }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RemoveContentInfosMutation.Data data) throws IOException {
      writer.name("removeContentInfos");
      // A null data.removeContentInfos is written as a JSON null.
      new NullableAdapter<RemoveContentInfosMutation.RemoveContentInfos>(new ObjectAdapter<RemoveContentInfosMutation.RemoveContentInfos>(RemoveContentInfos.INSTANCE, false)).toJson(writer, customScalarAdapters, data.removeContentInfos);
    }
  }

  public enum RemoveContentInfos implements Adapter<RemoveContentInfosMutation.RemoveContentInfos> {
    INSTANCE;

    /**
     * Unlike the other remove mutations there is no list of removed items, so "userErrors" is case
     * 1 here, not case 2.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList(
        "clientMutationId",
        "userErrors"
    );

    @Override public RemoveContentInfosMutation.RemoveContentInfos fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String clientMutationId = null;
      List<RemoveContentInfosMutation.UserError> userErrors = null;

      // Example: for {"userErrors":[{"code":…,"message":"x"}]} only case 1 runs, clientMutationId
      // stays null, and the default branch builds the result with one error.
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          break;
          // Each userErrors element is read as an object by UserError, with no null allowed per
          // element.
          case 1: userErrors = new ListAdapter<RemoveContentInfosMutation.UserError>(new ObjectAdapter<RemoveContentInfosMutation.UserError>(UserError.INSTANCE, false)).fromJson(reader, customScalarAdapters);
          break;
          // Only userErrors is required; checkFieldNotMissing rejects it if its key never arrived,
          // while clientMutationId may stay null.
          default: Assertions.checkFieldNotMissing(userErrors, "userErrors");
        return new RemoveContentInfosMutation.RemoveContentInfos(
            clientMutationId,
            userErrors
        ); }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RemoveContentInfosMutation.RemoveContentInfos removeContentInfos) throws IOException {
      writer.name("clientMutationId");
      // Both fields are always written, with a null clientMutationId emitted as a JSON null.
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, removeContentInfos.clientMutationId);

      writer.name("userErrors");
      new ListAdapter<RemoveContentInfosMutation.UserError>(new ObjectAdapter<RemoveContentInfosMutation.UserError>(UserError.INSTANCE, false)).toJson(writer, customScalarAdapters, removeContentInfos.userErrors);
    }
  }

  public enum UserError implements Adapter<RemoveContentInfosMutation.UserError> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList(
        "code",
        "message",
        "path"
    );

    @Override public RemoveContentInfosMutation.UserError fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      UserContentInfoErrorCode code = null;
      String message = null;
      List<String> path = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // code uses UserContentInfoErrorCode_ResponseAdapter, so these errors have a different
          // code type from the user-data mutations.
          case 0: code = UserContentInfoErrorCode_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters);
          break;
          case 1: message = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          break;
          // path may be null as a whole, but each element is read by the non-null StringAdapter.
          case 2: path = new NullableAdapter<List<String>>(new ListAdapter<String>(Adapters.StringAdapter)).fromJson(reader, customScalarAdapters);
          break;
          // code and message are both required before the error is built, while path may remain
          // null.
          default: Assertions.checkFieldNotMissing(code, "code");Assertions.checkFieldNotMissing(message, "message");
        return new RemoveContentInfosMutation.UserError(
            code,
            message,
            path
        ); }
      }
    }

    @Override public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RemoveContentInfosMutation.UserError userError) throws IOException {
      writer.name("code");
      UserContentInfoErrorCode_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, userError.code);

      writer.name("message");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, userError.message);

      writer.name("path");
      // A null path is written out as a JSON null rather than left out.
      new NullableAdapter<List<String>>(new ListAdapter<String>(Adapters.StringAdapter)).toJson(writer, customScalarAdapters, userError.path);
    }
  }
}
