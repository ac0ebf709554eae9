/*
 * Converts the JSON payload of the activation-code resend mutation into
 * ResendActivationCodeMutation.Data and back. Data reads the one top-level field and delegates its
 * object to ResendActivationCode. ResendActivationCode reads clientMutationId and a list whose
 * elements UserError decodes, including the code enum via
 * ResendActivationCodeErrorCode_ResponseAdapter. Each fromJson collects fields into locals in
 * whatever order the JSON presents them, then checks the required ones before building the value.
 * Each toJson writes every field in list order into an object the caller has opened.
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
import com.talmelin.core.apis.graphql.ResendActivationCodeMutation;
import com.talmelin.core.apis.graphql.type.ResendActivationCodeErrorCode;
import com.talmelin.core.apis.graphql.type.adapter.ResendActivationCodeErrorCode_ResponseAdapter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * An adapter for the response of the mutation ResendActivationCode
 */
public class ResendActivationCodeMutation_ResponseAdapter {
  /**
   * An adapter for data in the response of the mutation ResendActivationCode
   */
  public enum Data implements Adapter<ResendActivationCodeMutation.Data> {
    INSTANCE;

    @NotNull
    private static final List<String> RESPONSE_NAMES = Arrays.asList("resendActivationCode");

    @NotNull
    @Override
    public ResendActivationCodeMutation.Data fromJson(@NotNull JsonReader reader,
        @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
      ResendActivationCodeMutation.ResendActivationCode resendActivationCode = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            // Null or object: NullableAdapter returns null for a JSON null; otherwise
            // ObjectAdapter consumes the braces and ResendActivationCode reads the inside.
            resendActivationCode = new NullableAdapter<>(new ObjectAdapter<>(ResendActivationCode.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            break;
          default:
          // There is no required-field check at this level, so a missing resendActivationCode
          // gives a Data with a null field.
          return new ResendActivationCodeMutation.Data(resendActivationCode);
        }
      }
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
        @NotNull ResendActivationCodeMutation.Data value) throws IOException {
      writer.name("resendActivationCode");
      new NullableAdapter<>(new ObjectAdapter<>(ResendActivationCode.INSTANCE, false)).toJson(writer, customScalarAdapters, value.resendActivationCode);
    }
  }

  /**
   * An adapter for resendActivationCode in the response of the mutation ResendActivationCode
   */
  public enum ResendActivationCode implements Adapter<ResendActivationCodeMutation.ResendActivationCode> {
    INSTANCE;

    /**
     * Indexes 0 and 1 map to the case labels in fromJson; inserting a name in the middle would
     * shift userErrors to the wrong case.
     */
    @NotNull
    private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId",
        "userErrors");

    @NotNull
    @Override
    public ResendActivationCodeMutation.ResendActivationCode fromJson(@NotNull JsonReader reader,
        @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
      String clientMutationId = null;
      List<ResendActivationCodeMutation.UserError> userErrors = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 1:
            // The list itself is not wrapped in NullableAdapter, and each element is decoded as an
            // object by UserError. An empty array gives an empty list, which passes the check
            // below.
            userErrors = new ListAdapter<>(new ObjectAdapter<>(UserError.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            break;
          default:
          // Only userErrors is required. If its key never appeared, the local is still null and
          // checkFieldNotMissing throws instead of returning a value; clientMutationId may stay
          // null.
          Assertions.checkFieldNotMissing(userErrors, "userErrors");
          return new ResendActivationCodeMutation.ResendActivationCode(clientMutationId, userErrors);
        }
      }
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
        @NotNull ResendActivationCodeMutation.ResendActivationCode value) throws IOException {
      writer.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);
      writer.name("userErrors");
      // Writes an array of objects; no NullableAdapter guards value.userErrors here.
      new ListAdapter<>(new ObjectAdapter<>(UserError.INSTANCE, false)).toJson(writer, customScalarAdapters, value.userErrors);
    }
  }

  /**
   * An adapter for userErrors in the response of the mutation ResendActivationCode
   */
  public enum UserError implements Adapter<ResendActivationCodeMutation.UserError> {
    INSTANCE;

    @NotNull
    private static final List<String> RESPONSE_NAMES = Arrays.asList("code", "message", "path");

    @NotNull
    @Override
    public ResendActivationCodeMutation.UserError fromJson(@NotNull JsonReader reader,
        @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
      ResendActivationCodeErrorCode code = null;
      String message = null;
      List<String> path = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            // Decoding of the code is delegated entirely to
            // ResendActivationCodeErrorCode_ResponseAdapter.
            code = ResendActivationCodeErrorCode_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters);
            break;
          case 1:
            message = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 2:
            // path is null when absent or JSON null; otherwise it is an array of strings such as
            // ["input","email"], whose elements are read with the non-null StringAdapter.
            path = new NullableAdapter<>(new ListAdapter<>(Adapters.StringAdapter)).fromJson(reader, customScalarAdapters);
            break;
          default:
          // code and message are required, so a UserError JSON like {"path":null} fails here on
          // code before message is checked.
          Assertions.checkFieldNotMissing(code, "code");
          Assertions.checkFieldNotMissing(message, "message");
          return new ResendActivationCodeMutation.UserError(code, message, path);
        }
      }
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
        @NotNull ResendActivationCodeMutation.UserError value) throws IOException {
      writer.name("code");
      ResendActivationCodeErrorCode_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.code);
      writer.name("message");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.message);
      writer.name("path");
      new NullableAdapter<>(new ListAdapter<>(Adapters.StringAdapter)).toJson(writer, customScalarAdapters, value.path);
    }
  }
}
