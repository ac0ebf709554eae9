/*
 * Writes the query's two required variables, userId and distributionChannelId, as name/value pairs
 * for the request; decoding variables always throws.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.UserPreferencesQuery;

import java.io.IOException;

public enum UserPreferencesQuery_VariablesAdapter implements Adapter<UserPreferencesQuery> {
  INSTANCE;

  @Override
  public UserPreferencesQuery fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Always throws, because these variables are only ever sent, never read back.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      UserPreferencesQuery value) throws IOException {
    // Both values go through the non-null StringAdapter. No object is opened here, so the caller
    // must wrap these pairs in an object.
    writer.name("userId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
  }
}
