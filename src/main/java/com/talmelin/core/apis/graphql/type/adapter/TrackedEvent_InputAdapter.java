/*
 * Writes the fields of one TrackedEvent in a fixed key order: timestamp, localTimestamp, actor,
 * authority, context, entity, verb, result, mediaParams, object. Optional keys are skipped when
 * Absent. Nested inputs go to their own input adapters, each wrapped in ObjectAdapter for its
 * braces. TrackEventsInput_InputAdapter calls this adapter once per list element, inside braces it
 * has already opened. Decoding throws.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.TrackedEvent;

import java.io.IOException;

public enum TrackedEvent_InputAdapter implements Adapter<TrackedEvent> {
  INSTANCE;

  @Override
  public TrackedEvent fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      TrackedEvent value) throws IOException {
    // timestamp is required and goes through AnyAdapter, which writes the held Java value (map,
    // list, string, number or boolean) as the matching JSON form, so its shape depends on whatever
    // the caller stored.
    writer.name("timestamp");
    Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.timestamp);
    // Uses the nullable form of the same untyped adapter, so a Present(null) writes an explicit
    // null.
    if (value.localTimestamp instanceof Optional.Present) {
      writer.name("localTimestamp");
      new ApolloOptionalAdapter<>(Adapters.NullableAnyAdapter).toJson(writer, customScalarAdapters,
          value.localTimestamp);
    }
    writer.name("actor");
    // actor, context and verb are required nested objects, so they are written unconditionally
    // with ObjectAdapter and no null handling.
    new ObjectAdapter<>(Actor_InputAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, value.actor);
    if (value.authority instanceof Optional.Present) {
      writer.name("authority");
      // Optional nested objects stack three adapters: ApolloOptionalAdapter unwraps Present,
      // NullableAdapter writes null for a null value, and ObjectAdapter writes braces around the
      // nested adapter's fields. For example, Absent omits authority, Present(null) writes
      // "authority": null, and Present(a) writes "authority": {...}.
      new ApolloOptionalAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Authority_InputAdapter.INSTANCE, false))).toJson(writer, customScalarAdapters, value.authority);
    }
    writer.name("context");
    new ObjectAdapter<>(Context_InputAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, value.context);
    if (value.entity instanceof Optional.Present) {
      writer.name("entity");
      new ApolloOptionalAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Entity_InputAdapter.INSTANCE, false))).toJson(writer, customScalarAdapters, value.entity);
    }
    writer.name("verb");
    new ObjectAdapter<>(Verb_InputAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, value.verb);
    if (value.result instanceof Optional.Present) {
      writer.name("result");
      // Result_InputAdapter may write no keys at all, so a Present result with an Absent duration
      // appears as "result": {}.
      new ApolloOptionalAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(Result_InputAdapter.INSTANCE, false))).toJson(writer, customScalarAdapters, value.result);
    }
    if (value.mediaParams instanceof Optional.Present) {
      writer.name("mediaParams");
      new ApolloOptionalAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(MediaParams_InputAdapter.INSTANCE, false))).toJson(writer, customScalarAdapters, value.mediaParams);
    }
    if (value.object instanceof Optional.Present) {
      writer.name("object");
      new ApolloOptionalAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(EventObject_InputAdapter.INSTANCE, false))).toJson(writer, customScalarAdapters, value.object);
    }
  }
}
