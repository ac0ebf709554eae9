/*
 * Converts the JSON result of the login mutation into LoginMutation.Data, LoginMutation.Login and
 * LoginMutation.UserError objects, and writes them back in the same shape. Data reads its single
 * "login" field through Login, and Login reads its "userErrors" array through UserError. Each
 * level hands nested objects to the next adapter's INSTANCE, wrapped in an ObjectAdapter. Each
 * fromJson starts every field at null and fills fields by their position in RESPONSE_NAMES. It
 * checks the required fields only after the loop leaves through its default branch.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Assertions;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.LoginMutation;
import com.talmelin.core.apis.graphql.type.LoginErrorCode;
import com.talmelin.core.apis.graphql.type.adapter.LoginErrorCode_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static com.apollographql.apollo3.api.Adapters.NullableStringAdapter;
import static com.apollographql.apollo3.api.Adapters.StringAdapter;

public class LoginMutation_ResponseAdapter {
  public enum Data implements Adapter<LoginMutation.Data> {
    INSTANCE;

    /**
     * The index of each name here is the case label used in fromJson, so reordering or inserting a
     * name means renumbering the cases.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("login");

    @Override
    public LoginMutation.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
        IOException {
      LoginMutation.Login login = null;
      while (true) {
        // The default branch is the loop's only exit: any value selectName returns other than 0
        // ends reading and builds the result.
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            // Because of the NullableAdapter wrapper, a JSON null for "login" yields a Data whose
            // login is null. The default branch checks nothing, so an absent "login" also leaves
            // it null.
            login = new NullableAdapter<>(new ObjectAdapter<LoginMutation.Login>(Login.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            break;
          default:
            return new LoginMutation.Data(
                login
            );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        LoginMutation.Data value) throws IOException {
      writer.name("login");
      new NullableAdapter<>(new ObjectAdapter<LoginMutation.Login>(Login.INSTANCE, false)).toJson(writer, customScalarAdapters, value.login);
    }
  }

  public enum Login implements Adapter<LoginMutation.Login> {
    INSTANCE;

    /**
     * Positions 0 to 3 match the case labels below; for example "refreshToken" sits at index 2 and
     * is read by case 2.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId", "accessToken", "refreshToken", "userErrors");

    @Override
    public LoginMutation.Login fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
        IOException {
      String clientMutationId = null;
      String accessToken = null;
      String refreshToken = null;
      List<LoginMutation.UserError> userErrors = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            clientMutationId = NullableStringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 1:
            accessToken = NullableStringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 2:
            refreshToken = NullableStringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 3:
            // Neither the list nor its items are wrapped in NullableAdapter, unlike "login" above,
            // so userErrors is read as a non-null array of non-null objects.
            userErrors = new ListAdapter<LoginMutation.UserError>(new ObjectAdapter<LoginMutation.UserError>(UserError.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            break;
          default:
            // userErrors is the only field checked, since it is the only one read without a
            // nullable adapter; the three string fields stay null when missing.
            Assertions.checkFieldNotMissing(userErrors, "userErrors");
            return new LoginMutation.Login(
                clientMutationId,
                accessToken,
                refreshToken,
                userErrors
            );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        LoginMutation.Login value) throws IOException {
      // Fields are written in the same order as RESPONSE_NAMES, and null strings are still written
      // with their name.
      writer.name("clientMutationId");
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);
      writer.name("accessToken");
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.accessToken);
      writer.name("refreshToken");
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.refreshToken);
      writer.name("userErrors");
      new ListAdapter<LoginMutation.UserError>(new ObjectAdapter<LoginMutation.UserError>(UserError.INSTANCE, false)).toJson(writer, customScalarAdapters, value.userErrors);
    }
  }

  public enum UserError implements Adapter<LoginMutation.UserError> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("code", "message", "path");

    @Override
    public LoginMutation.UserError fromJson(JsonReader reader, CustomScalarAdapters
        customScalarAdapters) throws IOException {
      LoginErrorCode code = null;
      String message = null;
      List<String> path = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            // The error code is decoded by its own adapter into a LoginErrorCode value rather than
            // kept as a plain string.
            code = LoginErrorCode_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters);
            break;
          case 1:
            message = StringAdapter.fromJson(reader, customScalarAdapters);
            break;
          case 2:
            // path may be null as a whole, but each element goes through the non-null
            // StringAdapter.
            path = new NullableAdapter<>(new ListAdapter<String>(StringAdapter)).fromJson(reader, customScalarAdapters);
            break;
          default:
            // code and message are required, while path may stay null when the server leaves it
            // out.
            Assertions.checkFieldNotMissing(code, "code");
            Assertions.checkFieldNotMissing(message, "message");
            return new LoginMutation.UserError(
                code,
                message,
                path
            );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        LoginMutation.UserError value) throws IOException {
      writer.name("code");
      LoginErrorCode_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.code);
      writer.name("message");
      StringAdapter.toJson(writer, customScalarAdapters, value.message);
      writer.name("path");
      new NullableAdapter<>(new ListAdapter<String>(StringAdapter)).toJson(writer, customScalarAdapters, value.path);
    }
  }
}
