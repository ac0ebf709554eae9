/*
 * Serializes a PaginationInput input object into GraphQL request JSON. userId is required and
 * always written; every other field is sent only when its Optional is Present, with Absent keys
 * omitted and Present(null) written as JSON null. Nested sort and filter objects are delegated to
 * their own input adapters wrapped in ObjectAdapter, and list fields use ListAdapter around an
 * element adapter. Reading throws because the type is only sent.
 */
package com.talmelin.core.apis.graphql.type.adapter;

import com.apollographql.apollo3.api.Adapter;
import com.apollographql.apollo3.api.Adapters;
import com.apollographql.apollo3.api.ApolloOptionalAdapter;
import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.ListAdapter;
import com.apollographql.apollo3.api.NullableAdapter;
import com.apollographql.apollo3.api.ObjectAdapter;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.JsonReader;
import com.apollographql.apollo3.api.json.JsonWriter;

import java.io.IOException;

public enum PaginationInput_InputAdapter implements Adapter<com.talmelin.core.apis.graphql.type.PaginationInput> {
  INSTANCE;

  @java.lang.Override
  public com.talmelin.core.apis.graphql.type.PaginationInput fromJson(
      JsonReader reader, CustomScalarAdapters customScalarAdapters) throws IOException {
    throw new IllegalStateException("Input type used in output position");
  }

  @java.lang.Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      com.talmelin.core.apis.graphql.type.PaginationInput value) throws IOException {
    writer.name("userId");
    // userId uses the non-null string adapter and so must be set.
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId);
    if (value.after instanceof Optional.Present) {
      writer.name("after");
      // after is a single untyped value written as stored, while before below is a list of untyped
      // values, so a single value for before must be wrapped in a list.
      new ApolloOptionalAdapter<>(Adapters.NullableAnyAdapter).toJson(writer, customScalarAdapters, value.after);
    }
    if (value.before instanceof Optional.Present) {
      writer.name("before");
      new ApolloOptionalAdapter<>(new NullableAdapter<>(new ListAdapter<>(Adapters.NullableAnyAdapter))).toJson(writer, customScalarAdapters, value.before);
    }
    if (value.first instanceof Optional.Present) {
      writer.name("first");
      new ApolloOptionalAdapter<>(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, value.first);
    }
    if (value.last instanceof Optional.Present) {
      writer.name("last");
      new ApolloOptionalAdapter<>(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, value.last);
    }
    if (value.sort instanceof Optional.Present) {
      writer.name("sort");
      // ObjectAdapter with buffering off opens a JSON object, lets the nested adapter stream its
      // pairs straight into the writer, and then closes it, so sort appears as a nested object
      // such as {"sort": {...}}; filter follows the same path.
      new ApolloOptionalAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(UserDataSort_InputAdapter.INSTANCE, false))).toJson(writer, customScalarAdapters, value.sort);
    }
    if (value.filter instanceof Optional.Present) {
      writer.name("filter");
      new ApolloOptionalAdapter<>(new NullableAdapter<>(new ObjectAdapter<>(UserDataFilter_InputAdapter.INSTANCE, false))).toJson(writer, customScalarAdapters, value.filter);
    }
    if (value.projectId instanceof Optional.Present) {
      writer.name("projectId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.projectId);
    }
    if (value.distributionChannelId instanceof Optional.Present) {
      writer.name("distributionChannelId");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.distributionChannelId);
    }
    if (value.pageIds instanceof Optional.Present) {
      writer.name("pageIds");
      // Elements may be null here because the element adapter is nullable, so ["a", null] is
      // written as is.
      new ApolloOptionalAdapter<>(new NullableAdapter<>(new ListAdapter<>(Adapters.NullableStringAdapter))).toJson(writer, customScalarAdapters, value.pageIds);
    }
    if (value.search instanceof Optional.Present) {
      writer.name("search");
      new ApolloOptionalAdapter<>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.search);
    }
    if (value.mustIncludeFields instanceof Optional.Present) {
      writer.name("mustIncludeFields");
      // The outer list may be null, but its elements use the non-null string adapter, so every
      // entry of mustIncludeFields and mustNotIncludeFields must be a string.
      new ApolloOptionalAdapter<>(new NullableAdapter<>(new ListAdapter<>(Adapters.StringAdapter))).toJson(writer, customScalarAdapters, value.mustIncludeFields);
    }
    if (value.mustNotIncludeFields instanceof Optional.Present) {
      writer.name("mustNotIncludeFields");
      new ApolloOptionalAdapter<>(new NullableAdapter<>(new ListAdapter<>(Adapters.StringAdapter))).toJson(writer, customScalarAdapters, value.mustNotIncludeFields);
    }
    if (value.annotationType instanceof Optional.Present) {
      writer.name("annotationType");
      // Three layers apply here: the outer NullableAdapter permits a null list, ListAdapter writes
      // the array, and the inner NullableAdapter lets individual enum entries be null before the
      // enum adapter writes the rest.
      new ApolloOptionalAdapter<>(new NullableAdapter<>(new ListAdapter<>(new NullableAdapter<>(UserAnnotationType_ResponseAdapter.INSTANCE)))).toJson(writer, customScalarAdapters, value.annotationType);
    }
  }
}
