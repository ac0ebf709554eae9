package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.OidcAuthorizationUrlQuery;

import java.io.IOException;

/**
 * Serializes only the query's variables; the query is never rebuilt from JSON.
 */
public enum OidcAuthorizationUrlQuery_VariablesAdapter implements Adapter<OidcAuthorizationUrlQuery> {
  INSTANCE;

  @Override
  public OidcAuthorizationUrlQuery fromJson(JsonReader reader,
      CustomScalarAdapters customScalarAdapters) throws IOException {
    // Variables only ever flow from client to server, so reading them back is treated as a
    // programming error.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters, OidcAuthorizationUrlQuery value) throws IOException {
    // Both variables are written unconditionally with the non-null string adapter, so neither
    // value may be null.
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    writer.name("redirectUri");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.redirectUri);
  }
}
