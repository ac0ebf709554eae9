/*
 * Turns an UpsertBookmarkInput into named JSON fields for a GraphQL request. toJson only writes
 * names and values and never begins or ends an object, so the caller must already have opened one.
 * Each field goes to a shared Apollo adapter, and the bookmarks are written one by one through
 * InputUserBookmark_InputAdapter. fromJson always throws, so this adapter can only encode.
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
import com.talmelin.core.apis.graphql.type.UpsertBookmarkInput;

import java.io.IOException;

public enum UpsertBookmarkInput_InputAdapter implements Adapter<UpsertBookmarkInput> {
  INSTANCE;

  @Override
  public UpsertBookmarkInput fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
      IOException {
    // This type is used as an Input only so we don't need to implement this.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      UpsertBookmarkInput value) throws IOException {
    // When clientMutationId is Absent, the key is left out entirely. When it is Present but holds
    // null, "clientMutationId": null is written through the nullable string adapter, so the
    // request keeps the two cases apart.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId);
    }
    writer.name("userId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    writer.name("bookmarks");
    // Each list element is written as a nested object by the bookmark input adapter. The list is
    // required, so it is written every time, and an empty list comes out as [].
    new ListAdapter<>(new ObjectAdapter<>(InputUserBookmark_InputAdapter.INSTANCE, false)).toJson(writer, customScalarAdapters, value.bookmarks);
  }
}
