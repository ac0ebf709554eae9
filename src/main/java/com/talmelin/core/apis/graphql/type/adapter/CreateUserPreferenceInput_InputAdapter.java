/*
 * Writes a CreateUserPreferenceInput as four keys that are always present (id,
 * distributionChannelId, key and value) into a JSON object the caller has opened. Decoding throws
 * because the type is input only.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.CreateUserPreferenceInput;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public enum CreateUserPreferenceInput_InputAdapter implements Adapter<CreateUserPreferenceInput> {
  INSTANCE;

  @Override
  public CreateUserPreferenceInput fromJson(@NotNull JsonReader reader,
      @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
      @NotNull CreateUserPreferenceInput value) throws IOException {
    writer.name("id");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    writer.name("key");
    // The key enum is delegated to UserPreferenceKey_ResponseAdapter rather than written as a
    // plain string here.
    UserPreferenceKey_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.key);
    writer.name("value");
    // value is untyped, so AnyAdapter writes it according to its runtime shape. This lets a
    // preference hold a string, number, boolean, list or map.
    Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.value);
  }
}
