/*
 * Serialises EventObject into request JSON as a stateless enum singleton; because every field is
 * optional, it may write nothing at all. Like the Entity adapter, it writes only the fields, not
 * the surrounding braces, and refuses to read.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.EventObject;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Writes an EventObject input object; every field is optional and is emitted only when Present.
 */
public enum EventObject_InputAdapter implements Adapter<EventObject> {
  INSTANCE;

  @Override
  public EventObject fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    // Input-only type: deserialising it is a wiring error.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull EventObject value) throws
      IOException {
    // Absent fields are omitted and Present(null) fields are sent as explicit null.
    if (value.type instanceof Optional.Present) {
      // The name is written first, then the value. The value adapter is created on each call,
      // which allocates but keeps no state.
      writer.name("type");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.type);
    }
    if (value.id instanceof Optional.Present) {
      writer.name("id");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.id);
    }
    // A Java null in value.value fails the instanceof test, so it is omitted like absent rather
    // than sent as null.
    if (value.value instanceof Optional.Present) {
      writer.name("value");
      // For example, present("x") writes "value":"x" and present(null) writes "value":null.
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.value);
    }
  }
}
