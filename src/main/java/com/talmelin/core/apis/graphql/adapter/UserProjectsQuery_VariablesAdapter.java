/*
 * Serializes the variables of the user-projects query as a single "input" entry; reading variables
 * back is not supported.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.UserProjectsQuery;
import com.talmelin.core.apis.graphql.type.adapter.UserProjectsInput_InputAdapter;

import java.io.IOException;

public enum UserProjectsQuery_VariablesAdapter implements Adapter<UserProjectsQuery> {
  INSTANCE;

  @Override
  public UserProjectsQuery fromJson(JsonReader jsonReader, CustomScalarAdapters customScalarAdapters) throws IOException {
    // Variables are only sent, never parsed, so any attempt to read them fails with this
    // exception.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter jsonWriter, CustomScalarAdapters customScalarAdapters, UserProjectsQuery value) throws IOException {
    jsonWriter.name("input");
    // ObjectAdapter supplies the braces around the fields that the input adapter writes for
    // value.input.
    new ObjectAdapter<>(UserProjectsInput_InputAdapter.INSTANCE, false).toJson(jsonWriter, customScalarAdapters, value.input);
  }
}
