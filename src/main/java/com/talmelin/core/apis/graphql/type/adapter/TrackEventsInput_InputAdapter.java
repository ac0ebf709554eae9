/*
 * Serializes a TrackEventsInput as an optional clientMutationId followed by the required events
 * array. Each event is delegated to TrackedEvent_InputAdapter inside its own JSON object. Decoding
 * throws, because the type is only sent. The caller must have opened the outer object.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.TrackEventsInput;

import java.io.IOException;

public enum TrackEventsInput_InputAdapter implements Adapter<TrackEventsInput> {
  INSTANCE;

  @Override
  public TrackEventsInput fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      TrackEventsInput value) throws IOException {
    // Absent omits the key, while Present(null) writes an explicit null.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.clientMutationId);
    }
    writer.name("events");
    // ListAdapter opens the array, and for each element ObjectAdapter writes the braces around the
    // fields that TrackedEvent_InputAdapter writes. The false flag selects the unbuffered path,
    // which writes directly to the writer. An empty list becomes "events": [].
    new ListAdapter<>(new ObjectAdapter<>(TrackedEvent_InputAdapter.INSTANCE, false)).toJson(writer, customScalarAdapters, value.events);
  }
}
