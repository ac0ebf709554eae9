/*
 * Serializes a RemoveUserDataInput as JSON object fields. The optional clientMutationId is written
 * only when Present, and userId, distributionChannelId and ids are always written. Decoding
 * throws, because the type only travels outward. The caller must already have opened the enclosing
 * object, since this method writes keys and values but no braces.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.type.RemoveUserDataInput;

import java.io.IOException;

public enum RemoveUserDataInput_InputAdapter implements Adapter<RemoveUserDataInput> {
  INSTANCE;

  @Override
  public RemoveUserDataInput fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      RemoveUserDataInput value) throws IOException {
    // A Present(null) writes an explicit null, while Absent omits the key.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          value.clientMutationId);
    }
    // The required keys use the non-null StringAdapter and are written unconditionally, after
    // clientMutationId, in this fixed order.
    writer.name("userId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    writer.name("ids");
    // ListAdapter writes a JSON array and passes each element to StringAdapter, so an empty list
    // becomes [] rather than being omitted.
    new ListAdapter<>(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.ids);
  }
}
