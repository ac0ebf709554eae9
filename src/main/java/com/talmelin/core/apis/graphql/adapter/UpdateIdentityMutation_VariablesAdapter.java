/*
 * Writes the identity-update mutation's variables as name/value pairs. The optional
 * clientMutationId is written only when it was explicitly set, and the id, firstName and lastName
 * strings follow it every time. Reading variables back is not supported and always throws.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.UpdateIdentityMutation;

import java.io.IOException;

public enum UpdateIdentityMutation_VariablesAdapter implements Adapter<UpdateIdentityMutation> {
  INSTANCE;

  @Override
  public UpdateIdentityMutation fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters)
      throws IOException {
    // Variables never come back from the server, so reading them fails at once.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      UpdateIdentityMutation value) throws IOException {
    // If clientMutationId is absent, the key is left out entirely. If it is present with null,
    // "clientMutationId": null is written, which keeps an unset value distinct from an explicit
    // null.
    if (value.clientMutationId instanceof Optional.Present) {
      writer.name("clientMutationId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer,
          customScalarAdapters, value.clientMutationId);
    }
    // The three remaining fields use the non-null StringAdapter and are written on every call.
    writer.name("id");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id);

    writer.name("firstName");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.firstName);

    writer.name("lastName");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.lastName);
  }
}
