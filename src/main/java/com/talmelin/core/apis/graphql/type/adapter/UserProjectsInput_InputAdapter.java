/*
 * Encodes a UserProjectsInput into named fields of a JSON object the caller has already opened.
 * after, before, last and sort are written only when they are Present. distributionChannelId,
 * first and status are written every time. For example, an input holding only the required values,
 * with first = 10, produces distributionChannelId, then "first": 10, then status, and nothing
 * more. fromJson always throws, so this adapter can only encode.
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
import com.talmelin.core.apis.graphql.type.UserProjectsInput;

import java.io.IOException;

public enum UserProjectsInput_InputAdapter implements Adapter<UserProjectsInput> {
  INSTANCE;

  @Override
  public UserProjectsInput fromJson(JsonReader reader, CustomScalarAdapters customScalarAdapters) throws
      IOException {
    // This type is used as an Input only so we don't need to implement this.
    throw new IllegalStateException("Input type used in output position");
  }

  @Override
  public void toJson(JsonWriter writer, CustomScalarAdapters customScalarAdapters,
      UserProjectsInput value) throws IOException {
    // When after is Absent, its key is omitted. When it is Present but holds null, an explicit
    // null is written. The same rule applies to before, last and sort below.
    if (value.after instanceof Optional.Present) {
      writer.name("after");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.after);
    }
    if (value.before instanceof Optional.Present) {
      writer.name("before");
      new ApolloOptionalAdapter<String>(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, value.before);
    }
    writer.name("distributionChannelId");
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.distributionChannelId);
    writer.name("first");
    // first is required and is written through the non-null IntAdapter, unlike last below, which
    // uses the nullable int adapter inside the optional wrapper.
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.first);
    if (value.last instanceof Optional.Present) {
      writer.name("last");
      new ApolloOptionalAdapter<Integer>(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, value.last);
    }
    if (value.sort instanceof Optional.Present) {
      writer.name("sort");
      // sort passes through three layers of adapters. The optional wrapper unwraps the Present
      // value. The nullable layer writes JSON null when that value is null. Otherwise the list is
      // written as an array, with each element an object encoded by ProjectSort_InputAdapter.
      new ApolloOptionalAdapter<>(new NullableAdapter<>(new ListAdapter<>(new ObjectAdapter<>(ProjectSort_InputAdapter.INSTANCE, false)))).toJson(writer, customScalarAdapters, value.sort);
    }
    writer.name("status");
    // status is required and is written last, as the rawValue string produced by
    // ProjectStatusFilter_ResponseAdapter.
    ProjectStatusFilter_ResponseAdapter.INSTANCE.toJson(writer, customScalarAdapters, value.status);
  }
}
