/*
 * Serialises Entity values into GraphQL request JSON as a stateless enum singleton. It writes only
 * name/value pairs and leaves the enclosing object's braces to the caller. Reading is refused,
 * since the type is input-only.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.Entity;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Writes an Entity input object: type and action always, id and lessonId only when Present.
 */
public enum Entity_InputAdapter implements Adapter<Entity> {
  INSTANCE;

  @Override
  public Entity fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    // Input-only type: deserialising it is a wiring error.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull Entity value) throws
      IOException {
    // The required fields are written every time through the non-null StringAdapter, each preceded
    // by its name.
    writer.name("type");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.type);
    writer.name("action");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.action);
    // The Present check must come before writer.name; otherwise an absent id would leave a
    // dangling name with no value.
    if (value.id instanceof Optional.Present) {
      writer.name("id");
      // Unwraps the Present and writes its value; the nullable adapter writes present(null) as
      // JSON null.
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.id);
    }
    if (value.lessonId instanceof Optional.Present) {
      writer.name("lessonId");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.lessonId);
    }
  }
}
