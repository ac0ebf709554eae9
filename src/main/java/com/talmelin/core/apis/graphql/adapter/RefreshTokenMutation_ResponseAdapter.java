/*
 * Converts a token-refresh mutation response between JSON and model objects. Data reads the
 * top-level refreshToken object and hands it to RefreshToken, which reads three string fields that
 * may all be null. Parsing loops over selectName, filling slots by index until no listed name
 * remains, and then constructs the object. Writing emits the same keys in list order, using the
 * same nullable wrappers, so output can be read back by fromJson.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.RefreshTokenMutation;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class RefreshTokenMutation_ResponseAdapter {
  public enum RefreshToken implements Adapter<RefreshTokenMutation.RefreshToken> {
    INSTANCE;

    /**
     * List positions are the case labels: 0 accessToken, 1 clientMutationId, 2 refreshToken.
     */
    private static final List<String> RESPONSE_NAMES = Arrays.asList("accessToken",
        "clientMutationId", "refreshToken");

    @Override
    public RefreshTokenMutation.RefreshToken fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      String accessToken = null;
      String clientMutationId = null;
      String refreshToken = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // Every field here goes through NullableStringAdapter, so a JSON null is accepted and
          // stored as null.
          case 0: accessToken = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 1: clientMutationId = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          break;
          case 2: refreshToken = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters);
          break;
          // No field is required, so a partial object still builds: {"accessToken":"a"} yields a
          // RefreshToken whose clientMutationId and refreshToken are null.
          default: return new RefreshTokenMutation.RefreshToken(accessToken,
              clientMutationId, refreshToken);

        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RefreshTokenMutation.RefreshToken value) throws IOException {
      writer.name("accessToken");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.accessToken);

      writer.name("clientMutationId");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId);

      writer.name("refreshToken");
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.refreshToken);
    }
  }

  public enum Data implements Adapter<RefreshTokenMutation.Data> {
    INSTANCE;

    private static final List<String> RESPONSE_NAMES = Arrays.asList("refreshToken");

    @Override
    public RefreshTokenMutation.Data fromJson(JsonReader reader,
        CustomScalarAdapters customScalarAdapters) throws IOException {
      RefreshTokenMutation.RefreshToken refreshToken = null;
      while (true) {
        switch (reader.selectName(RESPONSE_NAMES)) {
          // The nested object is read with its braces handled by ObjectAdapter, and a JSON null
          // here leaves refreshToken null rather than failing.
          case 0: refreshToken = new NullableAdapter<>(
          new ObjectAdapter<>(
          RefreshTokenMutation_ResponseAdapter.RefreshToken.INSTANCE,
          false
          )
          ).fromJson(reader, customScalarAdapters);
          break;
          default: return new RefreshTokenMutation.Data(refreshToken);

        }
      }
    }

    @Override
    public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
        RefreshTokenMutation.Data value) throws IOException {
      // Writes null when value.refreshToken is null, mirroring what fromJson accepts.
      writer.name("refreshToken");
      new NullableAdapter<>(
              new ObjectAdapter<>(
                      RefreshToken.INSTANCE,
                      false
              )
      ).toJson(writer, customScalarAdapters, value.refreshToken);
    }
  }
}
