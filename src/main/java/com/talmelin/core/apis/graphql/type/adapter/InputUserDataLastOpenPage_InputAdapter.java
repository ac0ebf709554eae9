/*
 * Writes an InputUserDataLastOpenPage input object into request JSON, including date, pageId and
 * pageTitle only when their Optional is Present, and rejects reading because the type is only
 * sent.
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

public enum InputUserDataLastOpenPage_InputAdapter implements Adapter<com.talmelin.core.apis.graphql.type.InputUserDataLastOpenPage> {
  INSTANCE;

  @java.lang.Override
  public com.talmelin.core.apis.graphql.type.InputUserDataLastOpenPage fromJson(
      JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @java.lang.Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      com.talmelin.core.apis.graphql.type.InputUserDataLastOpenPage value) throws IOException {
    // The pairs are appended to an object the caller has already opened. The three checks are
    // independent, so any subset of keys may appear, including none, which leaves the object
    // empty.
    if (value.date instanceof Optional.Present) {
      writer.name("date");
      // date uses the untyped Any adapter, so whatever the caller stored (string, number, map or
      // list) is written as its JSON form unchanged; no date formatting happens here.
      new ApolloOptionalAdapter<>(Adapters.NullableAnyAdapter).toJson(writer, customScalarAdapters, value.date);
    }
    if (value.pageId instanceof Optional.Present) {
      writer.name("pageId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.pageId);
    }
    if (value.pageTitle instanceof Optional.Present) {
      writer.name("pageTitle");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.pageTitle);
    }
  }
}
