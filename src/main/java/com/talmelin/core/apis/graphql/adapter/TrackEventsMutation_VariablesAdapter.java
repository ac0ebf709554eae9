/*
 * Writes the track-events mutation's variables as one "input" field. Its value is the
 * TrackEventsInput object, written by that type's own adapter inside braces that ObjectAdapter
 * opens and closes. Variables only go out, so reading them back always throws.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.TrackEventsMutation;
import com.talmelin.core.apis.graphql.type.adapter.TrackEventsInput_InputAdapter;

import java.io.IOException;

public enum TrackEventsMutation_VariablesAdapter implements Adapter<TrackEventsMutation> {
  INSTANCE;

  @Override
  public TrackEventsMutation fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters)
      throws IOException {
    // Variables are never parsed from a response, so any attempt to read them fails at once.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      TrackEventsMutation value) throws IOException {
    writer.name("input");
    new ObjectAdapter<>(TrackEventsInput_InputAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, value.input);
  }
}
