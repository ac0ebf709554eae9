/*
 * Encodes an InputUserBookmark as name/value pairs inside a JSON object the caller opened, for a
 * GraphQL request; decoding throws. It writes the same leading fields as the annotation input, in
 * the same order, from id through pageNumber. An optional brokenStatus follows, and every Optional
 * field that is absent is omitted.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.BrokenStatus;
import com.talmelin.core.apis.graphql.type.InputUserBookmark;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public enum InputUserBookmark_InputAdapter implements Adapter<InputUserBookmark> {
  INSTANCE;

  @Override
  public InputUserBookmark fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    // Fails immediately if this input-only type is ever used to parse a response.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters,
      @NotNull InputUserBookmark value) throws IOException {
    writer.name("id");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);
    writer.name("userId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    // An absent updatedByUserAt writes nothing. Present(x) writes x through NullableAnyAdapter,
    // and Present(null) writes an explicit null.
    if (value.updatedByUserAt instanceof Optional.Present) {
      writer.name("updatedByUserAt");
      new ApolloOptionalAdapter<Object>(Adapters.NullableAnyAdapter).toJson(writer, customScalarAdapters, value.updatedByUserAt);
    }
    writer.name("projectId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.projectId);
    writer.name("bookVersion");
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.bookVersion);
    writer.name("pageId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.pageId);
    writer.name("pageTitle");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.pageTitle);
    writer.name("pageNumber");
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.pageNumber);
    // brokenStatus is the last key. A bookmark without it ends after pageNumber, for example
    // ..."pageNumber":12 with no brokenStatus key.
    if (value.brokenStatus instanceof Optional.Present) {
      writer.name("brokenStatus");
      new ApolloOptionalAdapter<BrokenStatus>(new NullableAdapter<BrokenStatus>(BrokenStatus_ResponseAdapter.INSTANCE)).toJson(writer, customScalarAdapters, value.brokenStatus);
    }
  }
}
