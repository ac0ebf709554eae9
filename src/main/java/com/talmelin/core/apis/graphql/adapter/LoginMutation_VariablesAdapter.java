/*
 * Writes the variables of a LoginMutation as JSON fields. email, password and
 * distributionChannelId are always written, while clientMutationId and linkToDistributionChannel
 * are written only when set.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.LoginMutation;

import java.io.IOException;

import static com.apollographql.apollo3.api.Adapters.NullableBooleanAdapter;
import static com.apollographql.apollo3.api.Adapters.NullableStringAdapter;
import static com.apollographql.apollo3.api.Adapters.StringAdapter;

public enum LoginMutation_VariablesAdapter implements Adapter<LoginMutation> {
  INSTANCE;

  @Override
  public LoginMutation fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
      IOException {
    // This adapter only serializes variables, so any attempt to read them throws.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      LoginMutation value) throws IOException {
    // An Optional that is not Present is skipped entirely, so the field is left out of the JSON
    // instead of being sent as null.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      new ApolloOptionalAdapter<String>(NullableStringAdapter).toJson(writer, customScalarAdapters, value.clientMutationId);
    }
    // The required string variables use the non-null StringAdapter and are written
    // unconditionally, in this fixed order.
    writer.name("email");
    StringAdapter.toJson(writer, customScalarAdapters, value.email);
    writer.name("password");
    StringAdapter.toJson(writer, customScalarAdapters, value.password);
    writer.name("distributionChannelId");
    StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    // The boolean flag follows the same rule as clientMutationId: it is written only when Present,
    // through an optional adapter over the nullable boolean adapter.
    if (value.linkToDistributionChannel instanceof Optional.Present) {
      writer.name("linkToDistributionChannel");
      new ApolloOptionalAdapter<Boolean>(NullableBooleanAdapter).toJson(writer, customScalarAdapters, value.linkToDistributionChannel);
    }
  }
}
