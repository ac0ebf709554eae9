/*
 * Serializes an InputUserDataAccessibility input object into GraphQL request JSON. It writes one
 * name/value pair for each field whose Optional is Present and skips Absent ones, so the server
 * sees an omitted field as not provided rather than as null. The enum holds a single stateless
 * INSTANCE, and fromJson refuses to read because the type only travels from client to server.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.io.IOException;

public enum InputUserDataAccessibility_InputAdapter implements Adapter<com.talmelin.core.apis.graphql.type.InputUserDataAccessibility> {
  INSTANCE;

  @java.lang.Override
  public com.talmelin.core.apis.graphql.type.InputUserDataAccessibility fromJson(
      JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
    // Input objects are never parsed from a response, so any attempt to read one fails here
    // instead of returning a partial object.
    throw new IllegalStateException("Input type used in output position");
  }

  /**
   * Writes only name/value pairs and no braces, so the caller must already have opened the
   * enclosing JSON object and must close it afterwards.
   */
  @java.lang.Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      com.talmelin.core.apis.graphql.type.InputUserDataAccessibility value) throws IOException {
    // Present(null) still enters this branch and writes an explicit JSON null through the nullable
    // adapter, while Absent writes nothing: Present(null) gives "contrastName": null, and Absent
    // gives no key at all.
    if (value.contrastName instanceof Optional.Present) {
      writer.name("contrastName");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.contrastName);
    }
    if (value.fontName instanceof Optional.Present) {
      writer.name("fontName");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.fontName);
    }
    if (value.fontSize instanceof Optional.Present) {
      writer.name("fontSize");
      new ApolloOptionalAdapter<>(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, value.fontSize);
    }
    if (value.volume instanceof Optional.Present) {
      writer.name("volume");
      new ApolloOptionalAdapter<>(Adapters.NullableDoubleAdapter).toJson(writer, customScalarAdapters, value.volume);
    }
    if (value.speechRate instanceof Optional.Present) {
      writer.name("speechRate");
      new ApolloOptionalAdapter<>(Adapters.NullableDoubleAdapter).toJson(writer, customScalarAdapters, value.speechRate);
    }
    if (value.altMediaEnabled instanceof Optional.Present) {
      writer.name("altMediaEnabled");
      new ApolloOptionalAdapter<>(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, value.altMediaEnabled);
    }
  }
}
