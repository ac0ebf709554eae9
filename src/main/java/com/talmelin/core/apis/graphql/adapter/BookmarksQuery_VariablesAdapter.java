/*
 * Writes the bookmarks query's variables as JSON, under the single key "input", using the
 * pagination input adapter; variables are only ever serialized, so reading them is rejected.
 */
package com.talmelin.core.apis.graphql.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;
import com.talmelin.core.apis.graphql.BookmarksQuery;
import com.talmelin.core.apis.graphql.type.adapter.PaginationInput_InputAdapter;

import java.io.IOException;

public enum BookmarksQuery_VariablesAdapter implements Adapter<BookmarksQuery> {
  INSTANCE;

  @Override
  public BookmarksQuery fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters)
      throws IOException {
    // we shouldn't end up here
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      BookmarksQuery value) throws IOException {
    // "input" is always written, and its object braces come from ObjectAdapter around
    // PaginationInput_InputAdapter.
    writer.name("input");
    new ObjectAdapter<>(PaginationInput_InputAdapter.INSTANCE, false).toJson(writer, customScalarAdapters, value.input);
  }
}
