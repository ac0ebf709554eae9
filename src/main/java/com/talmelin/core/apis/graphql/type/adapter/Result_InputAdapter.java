/*
 * Writes the fields of a Result input, whose only key is an optional nullable integer duration.
 * TrackedEvent_InputAdapter wraps this adapter in ObjectAdapter, which supplies the braces.
 * Decoding throws, because the type is only sent.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.Result;

import java.io.IOException;

public enum Result_InputAdapter implements Adapter<Result> {
  INSTANCE;

  @Override
  public Result fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters)
      throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      Result value) throws IOException {
    // If duration is Absent, nothing is written, so the wrapping object comes out as {}.
    // Present(30) gives {"duration":30}, and Present(null) gives {"duration":null}.
    if (value.duration instanceof Optional.Present) {
      writer.name("duration");
      new ApolloOptionalAdapter<>(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters,
          value.duration);
    }
  }
}
