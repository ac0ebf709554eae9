/*
 * Writes the variables of RequestChangeEmailMutation: an optional clientMutationId, then
 * distributionChannelId, email and newEmail as strings, in that order; reading variables back is
 * not supported.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.RequestChangeEmailMutation;

import java.io.IOException;

public enum RequestChangeEmailMutation_VariablesAdapter implements Adapter<RequestChangeEmailMutation> {
  INSTANCE;

  public RequestChangeEmailMutation fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Variables are only serialized for a request, so parsing them throws immediately.
    throw new IllegalStateException("Input type used in output position");
  }

  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      RequestChangeEmailMutation value) throws IOException {
    // An Optional.Absent value omits the key from the object; Optional.Present writes it, as JSON
    // null if the wrapped value is null.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      (new ApolloOptionalAdapter(Adapters.NullableStringAdapter)).toJson(writer, customScalarAdapters, value.clientMutationId);
    }
    // These three keys are written unconditionally, with no Optional wrapper.
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    writer.name("email");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.email);
    writer.name("newEmail");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.newEmail);
  }
}
