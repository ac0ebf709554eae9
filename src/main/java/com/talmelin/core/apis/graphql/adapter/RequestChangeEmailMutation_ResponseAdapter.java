/*
 * Parses and writes the response of RequestChangeEmailMutation: Data holds a nullable
 * requestChangeEmail payload made of a clientMutationId and a list of UserError entries, each with
 * a RequestChangeEmailErrorCode, a message and an optional path. Each fromJson matches keys with
 * reader.selectName against its RESPONSE_NAMES, so each list position must equal its case label.
 * ObjectAdapter supplies the object braces around the nested enums, and required fields are
 * checked once the loop ends. toJson writes all keys in list order, nulls included.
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
import com.talmelin.core.apis.graphql.RequestChangeEmailMutation;
import com.talmelin.core.apis.graphql.type.RequestChangeEmailErrorCode;
import com.talmelin.core.apis.graphql.type.adapter.RequestChangeEmailErrorCode_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class RequestChangeEmailMutation_ResponseAdapter {
  public enum Data implements Adapter<RequestChangeEmailMutation.Data> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("requestChangeEmail");

    public RequestChangeEmailMutation.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      RequestChangeEmailMutation.RequestChangeEmail requestChangeEmail = null;
      while (true) {
         // The break only leaves the switch; the loop ends when selectName gives anything other
         // than 0, returning Data with requestChangeEmail null if the key was absent.
         switch (reader.selectName(RESPONSE_NAMES)) {
            case 0: requestChangeEmail = (RequestChangeEmailMutation.RequestChangeEmail)(new NullableAdapter(new ObjectAdapter(RequestChangeEmail.INSTANCE, false))).fromJson(reader, customScalarAdapters); break;
            default: return new RequestChangeEmailMutation.Data(requestChangeEmail);
         }
      }
    }

    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RequestChangeEmailMutation.Data value) throws IOException {
      writer.name("requestChangeEmail");
      (new NullableAdapter(new ObjectAdapter(RequestChangeEmail.INSTANCE, false))).toJson(writer, customScalarAdapters, value.requestChangeEmail);
    }
  }

  public enum RequestChangeEmail implements Adapter<RequestChangeEmailMutation.RequestChangeEmail> {
    INSTANCE;

    /**
     * Index 0 is clientMutationId and 1 is userErrors, matching the cases in fromJson.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId", "userErrors");

    public RequestChangeEmailMutation.RequestChangeEmail fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      List userErrors = null;
      String clientMutationId = null;
      // Matched keys continue the labelled loop; a result with no case drops to the break below
      // and leaves the loop.
      loop: while (true) {
         switch (reader.selectName(RESPONSE_NAMES)) {
            case 0: clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); continue loop;
            // Each element is read with a plain ObjectAdapter, so a null element inside userErrors
            // is not accepted.
            case 1: userErrors = (new ListAdapter((Adapter)(new ObjectAdapter(UserError.INSTANCE, false)))).fromJson(reader, customScalarAdapters); continue loop;
         }
         break;
      }

      // userErrors must be present even when empty: a payload with only clientMutationId fails
      // here, while one with "userErrors": [] passes.
      Assertions.checkFieldNotMissing(userErrors, "userErrors");
      return new RequestChangeEmailMutation.RequestChangeEmail(clientMutationId, userErrors);
    }

    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RequestChangeEmailMutation.RequestChangeEmail value) throws IOException {
      // clientMutationId is written as JSON null when it is null, so the key is always present.
      writer.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);
      writer.name("userErrors");
      (new ListAdapter(new ObjectAdapter(UserError.INSTANCE, false))).toJson(writer, customScalarAdapters, value.userErrors);
    }
  }

  public enum UserError implements Adapter<RequestChangeEmailMutation.UserError> {
    INSTANCE;

    /**
     * The order fixes the indexes: code is 0, message 1, path 2.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("code", "message", "path");

    public RequestChangeEmailMutation.UserError fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      List path = null;
      String message = null;
      RequestChangeEmailErrorCode code = null;
      loop: while (true) {
         switch (reader.selectName(RESPONSE_NAMES)) {
            // The error code is decoded through its enum adapter rather than kept as a plain
            // string.
            case 0: code = RequestChangeEmailErrorCode_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters);
            continue loop;
            case 1: message = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); continue loop;
            // path may be null as a whole; when present, its entries must be strings.
            case 2: path = (List)(new NullableAdapter((Adapter)(new ListAdapter(Adapters.StringAdapter)))).fromJson(reader, customScalarAdapters); continue loop;
         }
         break;
      }

      // code and message are required: an error with both but no path passes with path null, while
      // one missing code fails here.
      Assertions.checkFieldNotMissing(code, "code");
      Assertions.checkFieldNotMissing(message, "message");
      return new RequestChangeEmailMutation.UserError(code, message, path);
    }

    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RequestChangeEmailMutation.UserError value) throws IOException {
      writer.name("code");
      RequestChangeEmailErrorCode_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.code);
      writer.name("message");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.message);
      // A null path is written as JSON null rather than skipped.
      writer.name("path");
      (new NullableAdapter((Adapter)(new ListAdapter(Adapters.StringAdapter)))).toJson(writer, customScalarAdapters, value.path);
    }
  }
}
