/*
 * Converts the JSON response of the connectWithOidc mutation into ConnectWithOidcMutation objects
 * and back. Three nested adapters mirror the shape of the response: Data reads the root and passes
 * the connectWithOidc object to ConnectWithOidc, which passes each userErrors element to
 * UserError. Each fromJson walks the names of one JSON object in any order and keeps the last
 * value seen for each name before building the result. Each toJson writes the same names in a
 * fixed order. The adapters are stateless enum singletons.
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
import com.talmelin.core.apis.graphql.ConnectWithOidcMutation;
import com.talmelin.core.apis.graphql.type.LoginErrorCode;
import com.talmelin.core.apis.graphql.type.adapter.LoginErrorCode_ResponseAdapter;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ConnectWithOidcMutation_ResponseAdapter {
  public enum Data implements Adapter<ConnectWithOidcMutation.Data> {
    INSTANCE;

    /**
     * The position of each name in this list is the index selectName returns, so the list must
     * stay in step with the case labels below.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("connectWithOidc");

    @NotNull
    @Override
    public ConnectWithOidcMutation.Data fromJson(@NotNull JsonReader reader,
        @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
      // Stays null when the response has no connectWithOidc key, so an absent key and a JSON null
      // produce the same Data.
      ConnectWithOidcMutation.ConnectWithOidc connectWithOidc = null;
      while (true) {
        // Any result other than 0 ends the loop. A repeated key simply overwrites the earlier
        // value.
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: // connectWithOidc
          // The nullable wrapper returns null for a JSON null before the object adapter opens an
          // object, so a null payload never reaches ConnectWithOidc.
          connectWithOidc = new NullableAdapter<ConnectWithOidcMutation.ConnectWithOidc>(new ObjectAdapter<ConnectWithOidcMutation.ConnectWithOidc>(ConnectWithOidc.INSTANCE, false)).fromJson(reader, customScalarAdapters);
          continue;
        }
        break;
      }
      return new ConnectWithOidcMutation.Data(connectWithOidc);
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
        @NotNull ConnectWithOidcMutation.Data value) throws IOException {
      writer.name("connectWithOidc");
      // Mirrors the read path and writes a JSON null when value.connectWithOidc is null.
      new NullableAdapter<ConnectWithOidcMutation.ConnectWithOidc>(new ObjectAdapter<ConnectWithOidcMutation.ConnectWithOidc>(ConnectWithOidc.INSTANCE, false)).toJson(writer, customScalarAdapters, value.connectWithOidc);
    }
  }

  public enum ConnectWithOidc implements Adapter<ConnectWithOidcMutation.ConnectWithOidc> {
    INSTANCE;

    /**
     * Indexes 0 to 3 here correspond to case labels 0 to 3 in fromJson.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId", "accessToken", "refreshToken", "userErrors");

    @NotNull
    @Override
    public ConnectWithOidcMutation.ConnectWithOidc fromJson(@NotNull JsonReader reader,
        @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
      String clientMutationId = null;
      String accessToken = null;
      String refreshToken = null;
      List<ConnectWithOidcMutation.UserError> userErrors = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: // clientMutationId
          clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          continue;
          case 1: // accessToken
          accessToken = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          continue;
          case 2: // refreshToken
          refreshToken = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          continue;
          case 3: // userErrors
          // Unlike the three strings, userErrors has no nullable wrapper around its list adapter.
          // Each element is read through UserError as a nested object.
          userErrors = new ListAdapter<ConnectWithOidcMutation.UserError>(new ObjectAdapter<ConnectWithOidcMutation.UserError>(UserError.INSTANCE, false)).fromJson(reader, customScalarAdapters);
          continue;
        }
        break;
      }
      // The three strings may legitimately stay null, but userErrors must have been read. If the
      // key never appeared, this throws instead of returning an object with a null list.
      Assertions.checkFieldNotMissing(userErrors, "userErrors");
      return new ConnectWithOidcMutation.ConnectWithOidc(clientMutationId, accessToken, refreshToken, userErrors);
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
        @NotNull ConnectWithOidcMutation.ConnectWithOidc value) throws IOException {
      writer.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);
      writer.name("accessToken");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.accessToken);
      writer.name("refreshToken");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.refreshToken);
      writer.name("userErrors");
      // The same list and object adapters as fromJson are used, so one round trip keeps every
      // error element's shape.
      new ListAdapter<ConnectWithOidcMutation.UserError>(new ObjectAdapter<ConnectWithOidcMutation.UserError>(UserError.INSTANCE, false)).toJson(writer, customScalarAdapters, value.userErrors);
    }
  }

  public enum UserError implements Adapter<ConnectWithOidcMutation.UserError> {
    INSTANCE;

    /**
     * Only code and message are checked after reading; path may be absent or null.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("code", "message", "path");

    @NotNull
    @Override
    public ConnectWithOidcMutation.UserError fromJson(@NotNull JsonReader reader,
        @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
      LoginErrorCode code = null;
      String message = null;
      List<String> path = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0: // code
          // Enum conversion is delegated to the LoginErrorCode adapter with no nullable wrapper,
          // matching the required check on code below.
          code = LoginErrorCode_ResponseAdapter.INSTANCE.fromJson(reader, customScalarAdapters);
          continue;
          case 1: // message
          message = Adapters.StringAdapter.fromJson(reader, customScalarAdapters);
          continue;
          case 2: // path
          // path is a nullable list of non-null strings: the whole list may be null, but each
          // element goes through the non-null string adapter.
          path = new NullableAdapter<List<String>>(new ListAdapter<String>(Adapters.StringAdapter)).fromJson(reader, customScalarAdapters);
          continue;
        }
        break;
      }
      // Both checks run only after the loop, so a missing field is reported once the whole object
      // has been consumed. For example, {"message":"x"} passes the loop and then throws on code.
      Assertions.checkFieldNotMissing(code, "code");
      Assertions.checkFieldNotMissing(message, "message");
      return new ConnectWithOidcMutation.UserError(code, message, path);
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
        @NotNull ConnectWithOidcMutation.UserError value) throws IOException {
      writer.name("code");
      LoginErrorCode_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.code);
      writer.name("message");
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.message);
      writer.name("path");
      // Writes null for a null path, keeping the key present in the output either way.
      new NullableAdapter<List<String>>(new ListAdapter<String>(Adapters.StringAdapter)).toJson(writer, customScalarAdapters, value.path);
    }
  }
}
