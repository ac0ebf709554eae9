/*
 * Serializes a MediaParams input object for a GraphQL request, writing each of its four fields
 * only when its Optional is Present, and refuses to read because the type is only sent.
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

public enum MediaParams_InputAdapter implements Adapter<com.talmelin.core.apis.graphql.type.MediaParams> {
  INSTANCE;

  @java.lang.Override
  public com.talmelin.core.apis.graphql.type.MediaParams fromJson(
      JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @java.lang.Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      com.talmelin.core.apis.graphql.type.MediaParams value) throws IOException {
    // Each branch stands alone, so a caller can send, for example, only startTimestamp and
    // endTimestamp. A Present(null) mediaCGI writes "mediaCGI": null rather than dropping the key.
    if (value.mediaCGI instanceof Optional.Present) {
      writer.name("mediaCGI");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.mediaCGI);
    }
    if (value.startTimestamp instanceof Optional.Present) {
      writer.name("startTimestamp");
      // Both timestamps use the untyped Any adapter and are written exactly as stored, whereas
      // mediaDuration goes through the double adapter and is emitted as a JSON number.
      new ApolloOptionalAdapter<>(Adapters.NullableAnyAdapter).toJson(writer, customScalarAdapters, value.startTimestamp);
    }
    if (value.endTimestamp instanceof Optional.Present) {
      writer.name("endTimestamp");
      new ApolloOptionalAdapter<>(Adapters.NullableAnyAdapter).toJson(writer, customScalarAdapters, value.endTimestamp);
    }
    if (value.mediaDuration instanceof Optional.Present) {
      writer.name("mediaDuration");
      new ApolloOptionalAdapter<>(Adapters.NullableDoubleAdapter).toJson(writer, customScalarAdapters, value.mediaDuration);
    }
  }
}
