/*
 * Reads the JSON result of the verify-credentials mutation into VerifyCredentialsMutation models
 * and writes them back. Data holds an optional verifyCredentials object. That object carries an
 * optional client mutation id, optional access and refresh tokens, and a required list of user
 * errors. Each UserError has a required code and message and an optional path. Parsing descends
 * from Data to VerifyCredentials to UserError, with each child wrapped in ObjectAdapter for its
 * braces and in ListAdapter or NullableAdapter as the field's shape needs.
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
import com.talmelin.core.apis.graphql.VerifyCredentialsMutation;
import com.talmelin.core.apis.graphql.type.VerifyCredentialsErrorCode;
import com.talmelin.core.apis.graphql.type.adapter.VerifyCredentialsErrorCode_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"unchecked", "unused"})
public class VerifyCredentialsMutation_ResponseAdapter {
  // Decodes one error entry. code goes through the error-code enum adapter and must be present,
  // and so must message.
  public enum UserError implements Adapter<VerifyCredentialsMutation.UserError> {
    INSTANCE;

    /**
     * Positions in this list are the switch case labels: code is 0, message is 1 and path is 2.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("code", "message", "path");

    @Override
    public VerifyCredentialsMutation.UserError fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      VerifyCredentialsErrorCode code = null;
      String message = null;
      List<String> path = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: code = VerifyCredentialsErrorCode_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters); break;
          case 1: message = Adapters.StringAdapter.fromJson(reader, customScalarAdapters); break;
          // path may be null as a whole, but its elements use the non-null StringAdapter. For
          // example, ["input","email"] yields a two-item list, and a missing key leaves path null.
          case 2: path = new NullableAdapter<List<String>>(new ListAdapter<String>(Adapters.StringAdapter)).fromJson(reader, customScalarAdapters); break;
          default: {
            // These checks throw if code or message never appeared; path is not checked.
            Assertions.checkFieldNotMissing(code, "code");
            Assertions.checkFieldNotMissing(message, "message");
            return new VerifyCredentialsMutation.UserError(code, message, path);
          }
        }
      }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, VerifyCredentialsMutation.UserError value) throws IOException {
      jsonWriter.name("code");
      VerifyCredentialsErrorCode_ResponseAdapter.INSTANCE.toJson(jsonWriter, customScalarAdapters, value.code);
      jsonWriter.name("message");
      Adapters.StringAdapter.toJson(jsonWriter, customScalarAdapters, value.message);
      jsonWriter.name("path");
      // Writes path with the same nullable-list layering used when reading it.
      new NullableAdapter<List<String>>(new ListAdapter<String>(Adapters.StringAdapter)).toJson(jsonWriter, customScalarAdapters, value.path);
    }
  }

  // The mutation's payload. The tokens and client mutation id are all nullable, so a response
  // carrying only userErrors still builds.
  public enum VerifyCredentials implements Adapter<VerifyCredentialsMutation.VerifyCredentials> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId", "accessToken", "refreshToken", "userErrors");

    @Override
    public VerifyCredentialsMutation.VerifyCredentials fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      String clientMutationId = null;
      String accessToken = null;
      String refreshToken = null;
      List<VerifyCredentialsMutation.UserError> userErrors = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 1: accessToken = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          case 2: refreshToken = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters); break;
          // Neither the list nor its elements have a NullableAdapter, so the value must be an
          // array of objects. An empty array [] gives an empty list, which passes the check below.
          case 3: userErrors = new ListAdapter<VerifyCredentialsMutation.UserError>(new ObjectAdapter<VerifyCredentialsMutation.UserError>(UserError.INSTANCE, false)).fromJson(reader, customScalarAdapters); break;
          default: {
            // Only a missing userErrors key fails here; the tokens may all be null.
            Assertions.checkFieldNotMissing(userErrors, "userErrors");
            return new VerifyCredentialsMutation.VerifyCredentials(clientMutationId, accessToken, refreshToken, userErrors);
          }
        }
      }
    }

    /**
     * Writes all four keys in list order; null tokens and a null clientMutationId are written as
     * JSON null.
     */
    @Override
    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, VerifyCredentialsMutation.VerifyCredentials value) throws IOException {
      jsonWriter.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.clientMutationId);
      jsonWriter.name("accessToken");
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.accessToken);
      jsonWriter.name("refreshToken");
      Adapters.NullableStringAdapter.toJson(jsonWriter, customScalarAdapters, value.refreshToken);
      jsonWriter.name("userErrors");
      new ListAdapter<VerifyCredentialsMutation.UserError>(new ObjectAdapter<VerifyCredentialsMutation.UserError>(UserError.INSTANCE, false)).toJson(jsonWriter, customScalarAdapters, value.userErrors);
    }
  }

  // Top level of the mutation data. verifyCredentials may be null or absent, and no key is
  // checked.
  public enum Data implements Adapter<VerifyCredentialsMutation.Data> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("verifyCredentials");

    @Override
    public VerifyCredentialsMutation.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
      VerifyCredentialsMutation.VerifyCredentials verifyCredentials = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: verifyCredentials = new NullableAdapter<VerifyCredentialsMutation.VerifyCredentials>(new ObjectAdapter<VerifyCredentialsMutation.VerifyCredentials>(VerifyCredentials.INSTANCE, false)).fromJson(reader, customScalarAdapters); break;
          default: return new VerifyCredentialsMutation.Data(verifyCredentials);
        }
      }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, VerifyCredentialsMutation.Data value) throws IOException {
      jsonWriter.name("verifyCredentials");
      // Writes the one verifyCredentials key with the same null and object wrapping used when
      // reading it.
      new NullableAdapter<VerifyCredentialsMutation.VerifyCredentials>(new ObjectAdapter<VerifyCredentialsMutation.VerifyCredentials>(VerifyCredentials.INSTANCE, false)).toJson(jsonWriter, customScalarAdapters, value.verifyCredentials);
    }
  }
}
