/*
 * Encodes a Context input value into the fields of an already open JSON object for a GraphQL
 * request, and throws if asked to decode one. distributionChannelId is always written. projectId,
 * pageId, externalProjectId and pageIndex appear only when their Optional is Present, so a caller
 * can either omit them or send explicit nulls.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.Context;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public enum Context_InputAdapter implements Adapter<Context> {
  INSTANCE;

  @Override
  public Context fromJson(@NotNull JsonReader reader, @NotNull CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(@NotNull JsonWriter writer, @NotNull CustomScalarAdapters customScalarAdapters, @NotNull Context value) throws
      IOException {
    // distributionChannelId goes through the non-nullable StringAdapter with no Present check, so
    // every Context carries this key, and it is written ahead of the optional ones.
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    if (value.projectId instanceof Optional.Present) {
      writer.name("projectId");
      new ApolloOptionalAdapter<java.lang.String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.projectId);
    }
    if (value.pageId instanceof Optional.Present) {
      writer.name("pageId");
      new ApolloOptionalAdapter<java.lang.String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.pageId);
    }
    if (value.externalProjectId instanceof Optional.Present) {
      writer.name("externalProjectId");
      new ApolloOptionalAdapter<java.lang.String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.externalProjectId);
    }
    if (value.pageIndex instanceof Optional.Present) {
      writer.name("pageIndex");
      // pageIndex is the only numeric field. For Present(3) this writes "pageIndex":3, and for
      // Present(null) it writes "pageIndex":null.
      new ApolloOptionalAdapter<java.lang.Integer>(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, value.pageIndex);
    }
  }
}
