/*
 * Converts the JSON payload of the password-reset request mutation into
 * RequestResetPasswordMutation.Data and back. Data reads the single top-level field and hands its
 * object body to RequestResetPassword, which reads clientMutationId. Both are stateless enum
 * singletons. Neither opens or closes its own braces, so each expects the caller to have opened
 * the enclosing object already; ObjectAdapter adds braces only around the nested field.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.RequestResetPasswordMutation;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * An adapter for the response of the mutation RequestResetPassword
 */
public class RequestResetPasswordMutation_ResponseAdapter {
  /**
   * An adapter for data in the response of the mutation RequestResetPassword
   */
  public enum Data implements Adapter<RequestResetPasswordMutation.Data> {
    INSTANCE;

    /**
     * Position in this list is the case label fromJson switches on, so index 0 must stay
     * requestResetPassword.
     */
    @NotNull
    private static final List<String> RESPONSE_NAMES = Arrays.asList("requestResetPassword");

    @NotNull
    @Override
    public RequestResetPasswordMutation.Data fromJson(@NotNull JsonReader reader,
        @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
      RequestResetPasswordMutation.RequestResetPassword requestResetPassword = null;

      // Loops until selectName reports no further listed name; a repeated key simply overwrites
      // the earlier value.
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            // NullableAdapter turns a JSON null into null, and ObjectAdapter opens and closes the
            // nested braces around RequestResetPassword's reads.
            requestResetPassword = new NullableAdapter<>(new ObjectAdapter<>(RequestResetPassword.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            break;
          default:
          // An absent field is not an error here: the result holds null, the same as an explicit
          // JSON null.
          return new RequestResetPasswordMutation.Data(requestResetPassword);
        }
      }
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
        @NotNull RequestResetPasswordMutation.Data value) throws IOException {
      writer.name("requestResetPassword");
      new NullableAdapter<>(new ObjectAdapter<>(RequestResetPassword.INSTANCE, false)).toJson(writer, customScalarAdapters, value.requestResetPassword);
    }
  }

  /**
   * An adapter for requestResetPassword in the response of the mutation RequestResetPassword
   */
  public enum RequestResetPassword implements Adapter<RequestResetPasswordMutation.RequestResetPassword> {
    INSTANCE;

    @NotNull
    private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId");

    @NotNull
    @Override
    public RequestResetPasswordMutation.RequestResetPassword fromJson(@NotNull JsonReader reader,
        @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
      String clientMutationId = null;

      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
            break;
          default:
          // For example {"clientMutationId":"x"} yields index 0 and stores x, then the next
          // selectName lands here; with {} it lands here at once and clientMutationId stays null.
          return new RequestResetPasswordMutation.RequestResetPassword(clientMutationId);
        }
      }
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
        @NotNull RequestResetPasswordMutation.RequestResetPassword value) throws IOException {
      writer.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);
    }
  }
}
