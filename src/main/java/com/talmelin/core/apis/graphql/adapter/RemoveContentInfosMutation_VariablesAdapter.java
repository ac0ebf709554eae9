/*
 * Serializes the variables of RemoveContentInfosMutation into a JSON object for the request; it
 * only writes, so reading throws. clientMutationId is written only when it is Optional.Present,
 * while userId, distributionChannelId and the remove list of strings are always written, in that
 * order.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.RemoveContentInfosMutation;

import java.io.IOException;

public enum RemoveContentInfosMutation_VariablesAdapter implements Adapter<RemoveContentInfosMutation> {
  INSTANCE;

  public RemoveContentInfosMutation fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Variables only travel outward, so any attempt to parse them back fails here instead of
    // building a half-filled mutation.
    throw new IllegalStateException("Input type used in output position");
  }

  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      RemoveContentInfosMutation value) throws IOException {
    // An Optional.Absent id leaves the key out entirely; Optional.Present still writes the key,
    // and writes JSON null when the wrapped value is null, since the wrapped adapter is the
    // nullable one.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      (new ApolloOptionalAdapter(Adapters.NullableStringAdapter)).toJson(writer, customScalarAdapters, value.clientMutationId);
    }
    writer.name("userId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    writer.name("remove");
    (new ListAdapter(Adapters.StringAdapter)).toJson(writer, customScalarAdapters, value.remove);
  }
}
