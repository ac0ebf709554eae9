/*
 * Writes the access-data query's variables as JSON, one key per variable, but only for variables
 * whose Optional is Present. An Absent variable leaves its key out entirely. A variable set to
 * Present(null) is written as an explicit JSON null. Reading variables back is not supported.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.CloudfrontAccessDataQuery;

import java.io.IOException;

public enum CloudfrontAccessDataQuery_VariablesAdapter implements
    Adapter<CloudfrontAccessDataQuery> {
  INSTANCE;

  @Override
  public CloudfrontAccessDataQuery fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // we shouldn't end up here
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      CloudfrontAccessDataQuery value) throws IOException {
    // The instanceof test decides whether the key appears at all. If it is Absent, nothing is
    // written. If it is Present, ApolloOptionalAdapter unwraps the value and the nullable string
    // adapter writes either the string or null.
    if(value.distributionChannelId instanceof Optional.Present) {
      writer.name("distributionChannelId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.distributionChannelId);
    }

    if(value.projectVersionId instanceof Optional.Present) {
      writer.name("projectVersionId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.projectVersionId);
    }

    if(value.userId instanceof Optional.Present) {
      writer.name("userId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.userId);
    }

    if(value.workspaceId instanceof Optional.Present) {
      writer.name("workspaceId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.workspaceId);
    }

    // The two flags follow the same rule with the nullable boolean adapter. For example,
    // Present(true) writes "isPreview": true, and Absent writes no isPreview key.
    if(value.isPreview instanceof Optional.Present) {
      writer.name("isPreview");
      new ApolloOptionalAdapter<>(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, value.isPreview);
    }

    if(value.signedURL instanceof Optional.Present) {
      writer.name("signedURL");
      new ApolloOptionalAdapter<>(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, value.signedURL);
    }
  }
}
