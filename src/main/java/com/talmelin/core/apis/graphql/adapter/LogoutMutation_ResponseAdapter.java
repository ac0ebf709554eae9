/*
 * Converts the JSON result of the logout mutation into LogoutMutation.Data and its nested
 * LogoutMutation.Logout, and writes them back in the same shape. Data reads the "logout" field
 * through the Logout adapter, which in turn reads only "clientMutationId".
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.LogoutMutation;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static com.apollographql.apollo3.api.Adapters.NullableStringAdapter;

public class LogoutMutation_ResponseAdapter {
  public enum Data implements Adapter<LogoutMutation.Data> {
    INSTANCE;

    /**
     * Index 0 is the only case handled, so every other result of selectName leaves the loop
     * through default.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("logout");

    @Override
    public LogoutMutation.Data fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
        IOException {
      LogoutMutation.Logout logout = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            // The nullable wrapper lets a null "logout" object through, giving a Data whose logout
            // is null.
            logout = new NullableAdapter<>(new ObjectAdapter<LogoutMutation.Logout>(Logout.INSTANCE, false)).fromJson(reader, customScalarAdapters);
            break;
          default:
            // No field is checked before building, so a response without "logout" still yields a
            // Data, with a null logout.
            return new LogoutMutation.Data(
                logout
            );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        LogoutMutation.Data value) throws IOException {
      writer.name("logout");
      new NullableAdapter<>(new ObjectAdapter<LogoutMutation.Logout>(Logout.INSTANCE, false)).toJson(writer, customScalarAdapters, value.logout);
    }
  }

  public enum Logout implements Adapter<LogoutMutation.Logout> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("clientMutationId");

    @Override
    public LogoutMutation.Logout fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
        IOException {
      String clientMutationId = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          case 0:
            // clientMutationId is the only field and is nullable, so an empty object produces a
            // Logout with a null clientMutationId.
            clientMutationId = NullableStringAdapter.fromJson(reader, customScalarAdapters);
            break;
          default:
            return new LogoutMutation.Logout(
                clientMutationId
            );
        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        LogoutMutation.Logout value) throws IOException {
      // The name is always written, even when the value is null.
      writer.name("clientMutationId");
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);
    }
  }
}
