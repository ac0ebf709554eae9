/*
 * Serializes an UpsertAnnotationInput as an optional clientMutationId and the required userId,
 * distributionChannelId and annotations. Each annotation is delegated to
 * InputUserAnnotation_InputAdapter inside its own object. Decoding throws, because the type is
 * only sent. The caller must have already opened the enclosing object, since no braces are written
 * here.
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
import com.talmelin.core.apis.graphql.type.UpsertAnnotationInput;

import java.io.IOException;

public enum UpsertAnnotationInput_InputAdapter implements Adapter<UpsertAnnotationInput> {
  INSTANCE;

  @Override
  public UpsertAnnotationInput fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      UpsertAnnotationInput value) throws IOException {
    // Only Present is written: Present(null) becomes an explicit null, and Absent leaves out the
    // key.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.clientMutationId);
    }
    // These two required strings are always written, in this order, with the non-null
    // StringAdapter.
    writer.name("userId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    writer.name("annotations");
    // ListAdapter writes the array, and ObjectAdapter, unbuffered because of the false flag, wraps
    // each annotation's fields in braces. An empty list becomes "annotations": [].
    new ListAdapter<>(new ObjectAdapter<>(InputUserAnnotation_InputAdapter.INSTANCE, false)).toJson(writer, customScalarAdapters, value.annotations);
  }
}
