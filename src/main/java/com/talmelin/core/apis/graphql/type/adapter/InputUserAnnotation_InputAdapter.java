/*
 * Serialises an InputUserAnnotation into the fields of an already open JSON object for a GraphQL
 * request, and refuses to decode one. Required strings and ints are written unconditionally in a
 * fixed order. The optional updatedByUserAt, brokenStatus, noteText, highlighter and cfi are
 * interleaved at their own positions, each written only when Present. Enum and nested object
 * fields are handed to BrokenStatus_ResponseAdapter and InputUserDataHighlighter_InputAdapter.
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
import com.talmelin.core.apis.graphql.type.BrokenStatus;
import com.talmelin.core.apis.graphql.type.InputUserAnnotation;
import com.talmelin.core.apis.graphql.type.InputUserDataHighlighter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public enum InputUserAnnotation_InputAdapter implements Adapter<InputUserAnnotation> {
  INSTANCE;

  @Override
  public InputUserAnnotation fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
      @NotNull InputUserAnnotation value) throws IOException {
    writer.name("id");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);
    writer.name("userId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    // updatedByUserAt has no typed scalar adapter, so NullableAnyAdapter writes whatever value it
    // holds, or null for Present(null). When it is absent, the key is skipped and output moves
    // straight from distributionChannelId to projectId.
    if (value.updatedByUserAt instanceof Optional.Present) {
      writer.name("updatedByUserAt");
      new ApolloOptionalAdapter<Object>(Adapters.NullableAnyAdapter).toJson(writer, customScalarAdapters, value.updatedByUserAt);
    }
    writer.name("projectId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.projectId);
    writer.name("bookVersion");
    // bookVersion and pageNumber both go through the non-nullable IntAdapter, so each annotation
    // always carries them as JSON numbers.
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.bookVersion);
    writer.name("pageId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.pageId);
    writer.name("pageTitle");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.pageTitle);
    writer.name("pageNumber");
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.pageNumber);
    if (value.brokenStatus instanceof Optional.Present) {
      writer.name("brokenStatus");
      // For a Present BrokenStatus constant this writes its rawValue string; for Present(null),
      // NullableAdapter writes null.
      new ApolloOptionalAdapter<BrokenStatus>(new NullableAdapter<BrokenStatus>(BrokenStatus_ResponseAdapter.INSTANCE)).toJson(writer, customScalarAdapters, value.brokenStatus);
    }
    writer.name("color");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.color);
    writer.name("selectedText");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.selectedText);
    if (value.noteText instanceof Optional.Present) {
      writer.name("noteText");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.noteText);
    }
    // serializedData is required and written as a plain string; its content is not inspected here.
    writer.name("serializedData");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.serializedData);
    if (value.highlighter instanceof Optional.Present) {
      writer.name("highlighter");
      // ObjectAdapter wraps the highlighter's fields in beginObject and endObject. The result is,
      // for example, "highlighter":{...} placed between serializedData and cfi.
      new ApolloOptionalAdapter<InputUserDataHighlighter>(new NullableAdapter<InputUserDataHighlighter>(new ObjectAdapter<InputUserDataHighlighter>(InputUserDataHighlighter_InputAdapter.INSTANCE,false))).toJson(writer, customScalarAdapters, value.highlighter);
    }
    if (value.cfi instanceof Optional.Present) {
      writer.name("cfi");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.cfi);
    }
  }
}
